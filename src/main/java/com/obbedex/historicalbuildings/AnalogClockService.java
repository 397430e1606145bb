package com.obbedex.historicalbuildings;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while "pref_lock" is on. Each time the screen turns off it brings up HBClockActivity in a
 * new task, so the lock screen is waiting when the screen comes back on.
 */
public class AnalogClockService extends Service {

	private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent lockIntent = new Intent(AnalogClockService.this,
					HBClockActivity.class);
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lockIntent);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// ACTION_SCREEN_OFF reaches only receivers registered while the app runs.
		registerReceiver(screenOffReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
