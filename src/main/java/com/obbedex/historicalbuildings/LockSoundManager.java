package com.obbedex.historicalbuildings;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Loads short sounds into a SoundPool and plays them at the current
 * music stream volume.
 */
public class LockSoundManager {


		
	    private SoundPool soundPool;
	    private HashMap<Integer,Integer> soundPoolMap;
	    private AudioManager  mAudioManager;
	    private Context context;
	    /** Maximum number of sounds that can be played simultaneously **/
	    public static final int maxSounds = 1;

		/**
		 * Must be called before addSound or playSound. Until then the pool, map and audio manager
		 * are null.
		 */
		public void initSounds(Context theContext) {
			context = theContext;	     
		  	 // maxSounds is 1, so only one stream plays at a time.
		  	 soundPool = new SoundPool(maxSounds,AudioManager.STREAM_MUSIC,0);
		     soundPoolMap = new HashMap<Integer, Integer>();
		     mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		}
		
		public void addSound(int index,int soundId)
		{
			// load the sound now and map the index to its pool id
			soundPoolMap.put(index, soundPool.load(context, soundId, 1));
		}
		
		public void playSound(int index) {
			  
			float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// An index never passed to addSound gives null from the map, and unboxing it throws
			// NullPointerException.
			soundPool.play(soundPoolMap.get(index), streamVolume, 
					streamVolume, 1, 0, 1f);
		}
	
			/*********** The methods below are just stub methods. ***********/
		
			public void on() {
				
			}
			
			public void off() {
				
			}
			
			
	
}
