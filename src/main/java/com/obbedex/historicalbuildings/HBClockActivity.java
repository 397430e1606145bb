/*
 * Runs a full-screen lock-screen clock. onCreate builds the window, a radial app menu, a profile
 * photo and date and battery readouts, then wires one of two unlock paths chosen by the pref_stu
 * preference. A background CountDownRunner thread calls doRotate about once a second; doRotate
 * hops to the UI thread to refresh the next-alarm text and turn the second-hand image by one
 * 6-degree step. Settings live in the SHARED_PREFS_NAME file. Each unlock path copies the stored
 * password into the static OnlyPassword, which submitaction later compares against, and onDestroy
 * releases the receivers, thread and phone listener that onCreate set up.
 */
package com.obbedex.historicalbuildings;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obbedex.historicalbuildings.homekey.HomeKeyLocker;
import com.obbedex.historicalbuildings.menu.RayMenu;
import com.obbedex.historicalbuildings.slidelock.UnlockBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HBClockActivity extends Activity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	SharedPreferences.Editor editor;
	private String selectedBackground;
	private AnalogClock clk;
	Handler mHandler;

	private Animation anim;
	Drawable dial, hand_hour, hand_minute;

	boolean tapped;

	protected static final String TAG = HBClockActivity.class.getName();
	GestureDetector gestureDetector;
	private ImageView ivRipple;
	private TextView alarm;
	private TextView weekday;
	private TextView messagecount;
	private TextView callnotify;
	private Animation.AnimationListener animListener;
	RelativeLayout layout;
	private TextView calendar;
	private TextView batteryInfo;
	/**
	 * unlocksound, clicksound and swipetounlock mirror preferences and are refreshed together by
	 * onSharedPreferenceChanged.
	 */
	private boolean unlocksound;
	private boolean clicksound;
	private boolean swipetounlock;
	private boolean passwordlock;

	private ImageView img;
	private HomeKeyLocker mHomeKeyLocker;

	private Button camerabutton;
	Button submit;
	ImageView photoimage;
	ImageView bgimage;
	EditText password;
	/**
	 * The order matters: the position of each drawable is the case number handled by the menu
	 * click switch in onCreate.
	 */
	private static final int[] ITEM_DRAWABLES = { R.drawable.phone,
			R.drawable.messaging, R.drawable.camera, R.drawable.facebook,
			R.drawable.whatsapp };
	private ImageView phone;
	private ImageView message;
	private SharedPreferences mPrefs;
	/**
	 * Every preference read in this class uses this file.
	 */
	public static final String SHARED_PREFS_NAME = "lockscreenpreference";
	TextView nametext;
	private TextView swipetext;
	private LockSoundManager mSoundManager;

	/**
	 * Request code that onActivityResult must see, together with RESULT_OK, before it switches to
	 * the password screen.
	 */
	static final int RQS_1 = 1;
	private int background;
	TimePickerDialog timePickerDialog;
	TimePicker myTimePicker;

	/**
	 * Static, so it is shared across instances; it stays null until one of the unlock handlers
	 * copies the "password" preference into it.
	 */
	public static String OnlyPassword = null;
	public static int setting = 0;
	int defTimeOut = 0;
	Thread thread;
	StateListener phoneStateListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The listener is registered here, but onSharedPreferenceChanged is also called directly
		// at the end of onCreate so the flags are set before any preference changes.
		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		gestureDetector = new GestureDetector(this, new GestureListener());
		mSoundManager = new LockSoundManager();
		// Sound ids 1 and 2 are the keys later passed to playSound: 1 for unlocking, 2 for taps on
		// the date and clock.
		mSoundManager.initSounds(getBaseContext());
		mSoundManager.addSound(1, R.raw.unlock);
		mSoundManager.addSound(2, R.raw.click);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.screenBrightness = 0.1F;
		getWindow().setAttributes(params);
		// requestWindowFeature must run before setContentView, which comes later; the second
		// setAttributes overrides the first, so the brightness ends at 0.9.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.screenBrightness = 0.9F;
		getWindow().setAttributes(params);

		params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.home_title);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level is delivered right
		// after registering, and the text fills in without waiting for a change.
		registerReceiver(this.batteryInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		registerReceiver(this.time, new IntentFilter(Intent.ACTION_TIME_TICK));

		layout = (RelativeLayout) findViewById(R.id.relativelayout);
		photoimage = (ImageView) findViewById(R.id.iv_photo);
		animListener = new AnimListener(layout);
		RayMenu rayMenu = (RayMenu) findViewById(R.id.ray_menu);
		int itemCount = ITEM_DRAWABLES.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(ITEM_DRAWABLES[i]);

			final int position = i;
			rayMenu.addItem(item, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cases 0 and 1 open the dialer and a messaging app; case 2 sends an ordered
					// camera-button broadcast carrying a key-down event; cases 3 and 4 launch
					// fixed activities in other packages by explicit component name.
					switch (position) {
					case 0:
						Intent phoneintent = new Intent(
								Intent.ACTION_DIAL);
						startActivity(phoneintent);
						break;
					case 1:
						String SMS_MIME_TYPE = "vnd.android-dir/mms-sms";
						Intent messageintent = new Intent(
								Intent.ACTION_MAIN);
						messageintent.setType(SMS_MIME_TYPE);
						int flags = Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP;
						messageintent.setFlags(flags);
						startActivity(messageintent);

						break;
					case 2:
						Intent cameraintent = new Intent();
						cameraintent.setAction("android.intent.action.CAMERA_BUTTON");
						cameraintent.putExtra(Intent.EXTRA_KEY_EVENT,
								new KeyEvent(KeyEvent.ACTION_DOWN,
										KeyEvent.KEYCODE_CAMERA));
						sendOrderedBroadcast(cameraintent, null);
						break;
					case 3:
						Intent facebookintent = new Intent();
						ComponentName facebookActivity = new ComponentName(
								"com.facebook.katana",
								"com.facebook.katana.LoginActivity");
						facebookintent.setComponent(facebookActivity);
						facebookintent.setAction(Intent.ACTION_MAIN);
						startActivity(facebookintent);
						break;
					case 4:
						Intent whatsappintent = new Intent();
						ComponentName whatsappActivity = new ComponentName(
								"com.whatsapp", "com.whatsapp.Main");
						whatsappintent.setComponent(whatsappActivity);
						whatsappintent.setAction(Intent.ACTION_MAIN);
						startActivity(whatsappintent);
						break;
					}
				}
			});
		}
		String userName = mPrefs.getString("username", "ENTER YOUR NAME");
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		// An empty string means no photo was saved; otherwise the Base64 text is decoded to bytes,
		// then to a bitmap, and shown cropped to a circle.
		String previouslyEncodedImage = prefs.getString("image_data", "");
		if (!previouslyEncodedImage.equalsIgnoreCase("")) {
			byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
			GraphicsUtil graphicUtil = new GraphicsUtil();
			photoimage.setImageBitmap(graphicUtil.getCircleBitmap(bitmap, 16));
		}
		alarm = (TextView) findViewById(R.id.alarmtext);

		mHomeKeyLocker = new HomeKeyLocker();
		mHomeKeyLocker.lock(this);

		// Starts the once-a-second loop that drives doRotate; onDestroy interrupts this thread.
		Runnable runnable = new CountDownRunner();
		thread = new Thread(runnable);
		thread.start();

		// Any exception here is swallowed, so phoneStateListener may stay null; onDestroy checks
		// for that before unregistering it.
		try {
			startService(new Intent(this, AnalogClockService.class));
			phoneStateListener = new StateListener();
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
		} catch (Exception e) {

		}

		calendar = (TextView) findViewById(R.id.calendar);
		calendar.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/cubano.ttf"));
		calendar.setTextColor(Color.WHITE);
		calendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!clicksound) {
					mSoundManager.playSound(2);
				}
				startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
			}
		});

		java.util.Calendar cal = java.util.Calendar.getInstance();
		Date d = new Date();
		SimpleDateFormat dateFormatter = new SimpleDateFormat(
				"EEE, MMM d, yyyy");
		// The pattern gives abbreviated weekday and month, day and four-digit year; it is
		// upper-cased for display and refreshed again in onResume.
		String calend = dateFormatter.format(d);
		calendar.setText(calend.toUpperCase());

		batteryInfo = (TextView) findViewById(R.id.textViewBatteryInfo);
		batteryInfo.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/cubano.ttf"));
		bgimage = (ImageView) findViewById(R.id.bgimageview);

		// The unlock mode is chosen once here; a later change to pref_stu only updates the
		// swipetounlock field and does not rebuild these listeners.
		if (mPrefs.getBoolean("pref_stu", false)) {

			findViewById(R.id.unlock).setVisibility(View.GONE);
			swipetext = (TextView) findViewById(R.id.swipetext);
			swipetext.setTextColor(Color.WHITE);
			swipetext.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/cubano.ttf"));
			swipetext.setVisibility(View.VISIBLE);
			bgimage.setOnTouchListener(new OnSwipeTouchListener() {

				// The four swipe directions run the same steps: hide the layout, maybe play sound
				// 1, load the password into OnlyPassword, then open LockAppActivity only when
				// showSetupScreen is stored as false; an absent key defaults to true and just
				// finishes.
				public void onSwipeRight() {
					layout.setVisibility(View.GONE);
					if (!unlocksound) {
						mSoundManager.playSound(1);
					}
					SharedPreferences prefs = getSharedPreferences(
							SHARED_PREFS_NAME, MODE_PRIVATE);
					OnlyPassword = prefs.getString("password", "");
					boolean showSetupScreen = prefs.getBoolean(
							"showSetupScreen", true);
					if (showSetupScreen == false) {
						Intent in = new Intent(HBClockActivity.this,
								LockAppActivity.class);
						startActivity(in);
						finish();
					} else {
						finish();
					}

				}

				public void onSwipeLeft() {
					layout.setVisibility(View.GONE);
					if (!unlocksound) {
						mSoundManager.playSound(1);
					}
					SharedPreferences prefs = getSharedPreferences(
							SHARED_PREFS_NAME, MODE_PRIVATE);
					OnlyPassword = prefs.getString("password", "");
					boolean showSetupScreen = prefs.getBoolean(
							"showSetupScreen", true);
					if (showSetupScreen == false) {
						Intent in = new Intent(HBClockActivity.this,
								LockAppActivity.class);
						startActivity(in);
						finish();
					} else {
						finish();
					}

				}

				public void onSwipeTop() {
					layout.setVisibility(View.GONE);
					if (!unlocksound) {
						mSoundManager.playSound(1);
					}
					SharedPreferences prefs = getSharedPreferences(
							SHARED_PREFS_NAME, MODE_PRIVATE);
					OnlyPassword = prefs.getString("password", "");
					boolean showSetupScreen = prefs.getBoolean(
							"showSetupScreen", true);
					if (showSetupScreen == false) {
						Intent in = new Intent(HBClockActivity.this,
								LockAppActivity.class);
						startActivity(in);
						finish();
					} else {
						finish();
					}
				}

				public void onSwipeBottom() {
					layout.setVisibility(View.GONE);
					if (!unlocksound) {
						mSoundManager.playSound(1);
					}
					SharedPreferences prefs = getSharedPreferences(
							SHARED_PREFS_NAME, MODE_PRIVATE);
					OnlyPassword = prefs.getString("password", "");
					boolean showSetupScreen = prefs.getBoolean(
							"showSetupScreen", true);
					if (showSetupScreen == false) {
						Intent in = new Intent(HBClockActivity.this,
								LockAppActivity.class);
						startActivity(in);
						finish();
					} else {
						finish();
					}
				}
			});

		} else {
			UnlockBar unlock = (UnlockBar) findViewById(R.id.unlock);
			unlock.setVisibility(View.VISIBLE);
			swipetext = (TextView) findViewById(R.id.swipetext);
			swipetext.setTextColor(Color.WHITE);
			swipetext.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/cubano.ttf"));
			swipetext.setVisibility(View.GONE);
			// Same decision as the swipe handlers, but triggered by the UnlockBar, and the layout
			// is not hidden first.
			unlock.setOnUnlockListener(new UnlockBar.OnUnlockListener() {
				@Override
				public void onUnlock() {
					if (!unlocksound) {
						mSoundManager.playSound(1);
					}
					SharedPreferences prefs = getSharedPreferences(
							SHARED_PREFS_NAME, MODE_PRIVATE);
					OnlyPassword = prefs.getString("password", "");
					boolean showSetupScreen = prefs.getBoolean(
							"showSetupScreen", true);
					if (showSetupScreen == false) {
						Intent in = new Intent(HBClockActivity.this,
								LockAppActivity.class);
						startActivity(in);
						finish();
					} else {
						finish();
					}

				}
			});

		}
		selectedBackground = mPrefs.getString("background_settings",
				"Background 1");
		background = getWallpaperResource();
		bgimage.setBackgroundResource(getWallpaperResource());
		onSharedPreferenceChanged(mPrefs, null);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {
		// Both conditions must hold; on success the screen is replaced with the password layout,
		// and its views are looked up only after setContentView so findViewById finds them.
		if (resultCode == RESULT_OK && requestCode == RQS_1) {
			setContentView(R.layout.setpasswordscreen);
			password = (EditText) findViewById(R.id.pass);
			submit = (Button) findViewById(R.id.submit);
			submitaction(submit);
			Toast.makeText(HBClockActivity.this, "BACK", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * A match finishes the activity; a mismatch, including the case where OnlyPassword is still
	 * null, shows a toast with the text entered.
	 */
	private void submitaction(Button submit) {
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (password.getText().toString().equals(OnlyPassword)) {
					finish();
				} else {
					Toast.makeText(
							getApplicationContext(),
							"Incorrect password : "
									+ password.getText().toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Maps a stored city name to its drawable. A name that matches none, such as the default
	 * "Background 1", leaves the background field unchanged; on the first call from onCreate that
	 * value is still 0.
	 */
	private int getWallpaperResource() {
		if (selectedBackground.equals("Athens")) {
			background = R.drawable.athens;
		} else if (selectedBackground.equals("Bangkok")) {
			background = R.drawable.bangkok;
		} else if (selectedBackground.equals("Beijing")) {
			background = R.drawable.beijing;
		} else if (selectedBackground.equals("Hamburg")) {
			background = R.drawable.hamburg;
		} else if (selectedBackground.equals("India")) {
			background = R.drawable.india;
		} else if (selectedBackground.equals("London")) {
			background = R.drawable.london;
		} else if (selectedBackground.equals("Miami")) {
			background = R.drawable.miami;
		} else if (selectedBackground.equals("New York")) {
			background = R.drawable.newyork;
		} else if (selectedBackground.equals("Paris")) {
			background = R.drawable.paris;
		} else if (selectedBackground.equals("Rio De Janeiro")) {
			background = R.drawable.riodejaneiro;
		} else if (selectedBackground.equals("Rome")) {
			background = R.drawable.rome;
		} else if (selectedBackground.equals("Vatican")) {
			background = R.drawable.vatican;
		}
		return background;
	}

	private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "level" extra, 0 when absent, and shows it with a percent sign.
			int level = intent.getIntExtra("level", 0);
			batteryInfo.setText(": " + level + "%");
			batteryInfo.setTextColor(Color.WHITE);
			batteryInfo.setTextSize(16);

		}

	};

	private BroadcastReceiver time = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction().compareTo(Intent.ACTION_TIME_TICK);
		}
	};

	/**
	 * Finishes the activity when the call state becomes off-hook; the other states are ignored.
	 */
	class StateListener extends PhoneStateListener {

		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				finish();
				break;

			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Both parameters are ignored: all three flags are re-read from mPrefs on every call,
		// which lets onCreate call this with a null key.
		unlocksound = mPrefs.getBoolean("pref_unlocksound", false);
		clicksound = mPrefs.getBoolean("pref_sound", false);
		swipetounlock = mPrefs.getBoolean("pref_stu", false);

	}

	/**
	 * Called from the CountDownRunner thread, so all view work is posted with runOnUiThread; any
	 * exception inside is dropped, and the next tick tries again.
	 */
	public void doRotate() {
		runOnUiThread(new Runnable() {

			private boolean alarmclock;

			public void run() {
				try {
					clk = (AnalogClock) findViewById(R.id.AnalogClock);
					String nextAlarm = Settings.System.getString(
							getContentResolver(),
							Settings.System.NEXT_ALARM_FORMATTED);
					// A null NEXT_ALARM_FORMATTED value shows as empty text.
					alarm.setText(nextAlarm == null ? "" : nextAlarm.toUpperCase());
					alarm.setTextColor(Color.WHITE);
					alarm.setTypeface(Typeface.createFromAsset(getAssets(),
							"fonts/cubano.ttf"));
					clk.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (!clicksound) {
								mSoundManager.playSound(2);
							}
							Intent i = new Intent(AlarmClock.ACTION_SET_ALARM);
							startActivity(i);
						}
					});

					Date dt = new Date();

					int hours = dt.getHours();
					int minutes = dt.getMinutes();
					int seconds = dt.getSeconds();
					String curTime = hours + ":" + minutes + ":" + ":"
							+ seconds;

					Log.v("log_tag", "Log is here Time is now" + curTime);

					img = (ImageView) findViewById(R.id.imgsecond);

					RotateAnimation anim;

					// Each second covers 6 degrees, because 360 / 60 = 6; at 15 seconds the hand
					// turns from 84 to 90 degrees, and at 0 seconds it turns from -6 to 0. Because
					// of setFillAfter, the image stays at the end angle until the next tick.
					anim = new RotateAnimation(6 * (seconds - 1), 6 * seconds,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);

					anim.setInterpolator(new LinearInterpolator());
					anim.setDuration(1000);
					anim.setFillAfter(true);
					img.startAnimation(anim);

				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch also reaches gestureDetector, even one the views below consume.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onResume() {
		super.onResume();

		// Repeats the date formatting from onCreate so the text is current whenever the activity
		// returns to the foreground.
		java.util.Calendar cal = java.util.Calendar.getInstance();
		Date d = new Date();
		SimpleDateFormat dateFormatter = new SimpleDateFormat(
				"EEE, MMM d, yyyy");
		String calend = dateFormatter.format(d);
		calendar.setText(calend.toUpperCase());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Undoes onCreate in reverse: it unregisters both receivers, interrupts the clock thread,
		// and stops call-state updates with LISTEN_NONE.
		if (time != null) {
			this.unregisterReceiver(time);
		}
		if (this.batteryInfoReceiver != null) {
			this.unregisterReceiver(batteryInfoReceiver);
		}
		thread.interrupt();
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(
					phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}

	}

	/**
	 * Loops until interrupted. An interrupt that arrives during sleep clears the flag and throws
	 * InterruptedException, so the catch sets the flag again, and the while test then ends the
	 * loop.
	 */
	class CountDownRunner implements Runnable {
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					doRotate();

					Thread.sleep(1000);
				} catch (InterruptedException e) {

					Thread.currentThread().interrupt();
				} catch (Exception e) {
					Log.e("log_tag", "Error is " + e.toString());
				}
			}
		}
	}

	class AnimListener implements Animation.AnimationListener {
		private RelativeLayout layout;

		public AnimListener(RelativeLayout rl) {
			layout = rl;
		}

		@Override
		public void onAnimationEnd(Animation arg0) {

		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		/**
		 * Once an animation starts, this posts a task on the current thread's looper that hides
		 * the layout and finishes the activity 3000 ms later.
		 */
		@Override
		public void onAnimationStart(Animation arg0) {
			try {

				final Handler handlerTimer = new Handler();
				handlerTimer.postDelayed(new Runnable() {
					@Override
					public void run() {
						layout.setVisibility(View.GONE);
						finish();
					}
				}, 3000);
			} catch (Exception e) {

			}

		}
	}

	/**
	 * onDown returns true so GestureDetector keeps tracking the gesture; without that, the double
	 * tap would not be recognised.
	 */
	public class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// tapped toggles on each double tap. The first double tap sets it true, opens
			// HBSettings and finishes this activity.
			tapped = !tapped;
			if (tapped) {
				Intent i = new Intent(HBClockActivity.this, HBSettings.class);
				HBClockActivity.this.startActivity(i);
				finish();
			}
			return true;
		}
	}
	
}
