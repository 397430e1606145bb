/*
 * Checks HBClockActivity through Robolectric. Each test seeds the shared preferences, builds a
 * fresh activity, then drives it with broadcasts, clicks and hand-made touch events. The puts
 * always come before the build that should see them. Results are read from the views and from the
 * intents and broadcasts queued on the application shadow. Private fields, reached by reflection,
 * give the sound pool, the ticking thread and the rotation angles.
 */
package com.obbedex.historicalbuildings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HBClockActivityTest {

	/**
	 * Robolectric's application; preferences, broadcasts and started activities all go through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Writes one value into the file HBClockActivity reads, choosing the typed setter by the
	 * value's class. Anything that is not a Boolean is cast to String.
	 */
	private void put(String key, Object value) {
		SharedPreferences.Editor editor = app.getSharedPreferences(
				HBClockActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, (String) value);
		}
		// commit writes synchronously, so an activity built on the next line already sees the
		// value.
		editor.commit();
	}

	/**
	 * Stores the same two keys SetupActivity saves, so the activity behaves as if a password had
	 * been set from the settings screen.
	 */
	private void setPassword(String password) {
		put("password", password);
		put("showSetupScreen", false);
	}

	/**
	 * Depends on the private field names mSoundManager and soundPool; renaming either breaks every
	 * sound check. The SoundPool shadow records which resource ids were played.
	 */
	private static boolean played(HBClockActivity activity, int sound) {
		Object manager = ReflectionHelpers.getField(activity, "mSoundManager");
		SoundPool pool = ReflectionHelpers.getField(manager, "soundPool");
		return shadowOf(pool).wasResourcePlayed(sound);
	}

	private static String text(HBClockActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are the same instant, and meta state is 0; dispatchTouchEvent
		// runs the view's own touch handling.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Drags the unlock bar's thumb from the left to x and lets go. */
	private static void slide(HBClockActivity activity, float x) {
		View bar = activity.findViewById(R.id.unlock);
		float y = bar.getHeight() / 2f;
		// Pressing at x = height/2 lands on the thumb, which starts at the left and spans 0 to
		// height. Moving to x puts the thumb's left edge at x - height/2, clamped to width -
		// height. So x = width passes the end and unlocks, while x = width/2 stops short, and the
		// up event snaps the thumb back.
		touch(bar, MotionEvent.ACTION_DOWN, y, y);
		touch(bar, MotionEvent.ACTION_MOVE, x, y);
		touch(bar, MotionEvent.ACTION_UP, x, y);
	}

	private static void swipe(View view, float dx, float dy) {
		// OnSwipeTouchListener fires only past 100 pixels, so moves of 30 do nothing and moves of
		// 300 count.
		touch(view, MotionEvent.ACTION_DOWN, 200, 200);
		touch(view, MotionEvent.ACTION_UP, 200 + dx, 200 + dy);
	}

	/**
	 * Pops the oldest started activity not yet read, or null when none is queued.
	 */
	private Intent nextActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void showsCityDateBatteryAlarmAndTurnsSecondHand() throws InterruptedException {
		put("background_settings", "Paris");
		Settings.System.putString(app.getContentResolver(),
				Settings.System.NEXT_ALARM_FORMATTED, "Fri 7:00 am");
		ActivityController<HBClockActivity> controller = Robolectric
				.buildActivity(HBClockActivity.class).setup();
		HBClockActivity activity = controller.get();
		// The battery text is expected to read ": 57%" from this level extra.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
		activity.doRotate();
		shadowOf(Looper.getMainLooper()).idle();

		ImageView background = (ImageView) activity.findViewById(R.id.bgimageview);
		assertEquals(R.drawable.paris,
				shadowOf(background.getBackground()).getCreatedFromResId());
		// Built the same way as the expected calendar text, then upper-cased, so the check holds
		// on any day.
		String today = new SimpleDateFormat("EEE, MMM d, yyyy").format(new Date()).toUpperCase();
		assertEquals(today, text(activity, R.id.calendar));
		assertEquals(": 57%", text(activity, R.id.textViewBatteryInfo));
		assertEquals("FRI 7:00 AM", text(activity, R.id.alarmtext));
		RotateAnimation hand = (RotateAnimation) activity.findViewById(R.id.imgsecond)
				.getAnimation();
		float from = ReflectionHelpers.getField(hand, "mFromDegrees");
		float to = ReflectionHelpers.getField(hand, "mToDegrees");
		// One tick turns the second hand by 360 / 60 = 6 degrees.
		assertEquals(6f, to - from, 0f);

		((TextView) activity.findViewById(R.id.calendar)).setText("");
		// The calendar was blanked just before, so seeing the date again shows the resume path
		// redraws it.
		controller.pause().resume();
		assertEquals(today, text(activity, R.id.calendar));
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		// With no next alarm set, the alarm line is expected to be empty, and a new tick still
		// starts an animation.
		Settings.System.putString(app.getContentResolver(),
				Settings.System.NEXT_ALARM_FORMATTED, null);
		activity.findViewById(R.id.imgsecond).clearAnimation();
		activity.doRotate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(activity, R.id.alarmtext));
		assertTrue(activity.findViewById(R.id.imgsecond).getAnimation() != null);

		Thread ticker = ReflectionHelpers.getField(activity, "thread");
		controller.pause().stop().destroy();
		// Destroying the activity must end the ticking thread within three seconds, or the thread
		// would outlive the screen.
		ticker.join(3000);
		assertFalse(ticker.isAlive());
	}

	@Test
	public void unknownBackgroundNameShowsNone() {
		// A name with no matching drawable leaves the background unset.
		put("background_settings", "Atlantis");
		HBClockActivity activity = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		assertNull(activity.findViewById(R.id.bgimageview).getBackground());
	}

	@Test
	public void dateAndClockOpenTheirSettingsWithClickUnlessMuted() {
		HBClockActivity activity = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		activity.findViewById(R.id.calendar).performClick();
		assertEquals(Settings.ACTION_DATE_SETTINGS, nextActivity().getAction());
		assertTrue(played(activity, R.raw.click));

		// With pref_sound true the click is expected not to play, while the tap still opens the
		// alarm screen.
		put("pref_sound", true);
		activity = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		activity.doRotate();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.AnalogClock).performClick();
		assertEquals(AlarmClock.ACTION_SET_ALARM, nextActivity().getAction());
		assertFalse(played(activity, R.raw.click));
	}

	@Test
	public void slideToEndUnlocksWithSoundAndNoPassword() {
		HBClockActivity activity = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		View bar = activity.findViewById(R.id.unlock);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.swipetext).getVisibility());
		// Half way leaves the lock screen open.
		slide(activity, bar.getWidth() / 2f);
		assertFalse(activity.isFinishing());

		slide(activity, bar.getWidth());
		assertTrue(activity.isFinishing());
		assertTrue(played(activity, R.raw.unlock));
		// With no password set, unlocking only finishes and starts nothing.
		assertNull(nextActivity());
	}

	@Test
	public void slideWithPasswordOpensLockAppActivityWithoutMutedSound() {
		setPassword("1234");
		put("pref_unlocksound", true);
		HBClockActivity activity = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		slide(activity, activity.findViewById(R.id.unlock).getWidth());
		assertEquals(LockAppActivity.class.getName(), nextActivity().getComponent().getClassName());
		// HBClockActivity copies the saved password into this static field for LockAppActivity to
		// compare against.
		assertEquals("1234", HBClockActivity.OnlyPassword);
		assertTrue(activity.isFinishing());
		// pref_unlocksound true keeps the unlock sound from playing.
		assertFalse(played(activity, R.raw.unlock));
	}

	@Test
	public void swipeInEachDirectionUnlocks() {
		put("pref_stu", true);
		// Right, left, up and down. A fresh activity is built for each move because a successful
		// swipe finishes the previous one.
		float[][] moves = { { 300, 0 }, { -300, 0 }, { 0, -300 }, { 0, 300 } };
		for (float[] move : moves) {
			HBClockActivity activity = Robolectric.buildActivity(HBClockActivity.class).setup()
					.get();
			assertEquals(View.GONE, activity.findViewById(R.id.unlock).getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.swipetext).getVisibility());
			View background = activity.findViewById(R.id.bgimageview);
			// A tenth of each move is 30 pixels, under the swipe threshold.
			swipe(background, move[0] / 10, move[1] / 10);
			assertFalse(activity.isFinishing());
			swipe(background, move[0], move[1]);
			assertTrue(activity.isFinishing());
			assertTrue(played(activity, R.raw.unlock));
		}
		// Same swipe once a password exists must hand over to LockAppActivity.
		setPassword("77");
		HBClockActivity activity = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		swipe(activity.findViewById(R.id.bgimageview), 300, 0);
		assertEquals(LockAppActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void rayMenuOpensAndEachShortcutSendsItsIntent() {
		HBClockActivity activity = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		ViewGroup menu = (ViewGroup) activity.findViewById(R.id.ray_menu);
		// Child 0 is the round control and children 1 to 5 are the shortcuts, all hidden until the
		// control is tapped.
		assertEquals(6, menu.getChildCount());
		assertEquals(View.GONE, menu.getChildAt(1).getVisibility());
		menu.getChildAt(0).performClick();
		for (int i = 1; i < 6; i++) {
			assertEquals(View.VISIBLE, menu.getChildAt(i).getVisibility());
			menu.getChildAt(i).performClick();
		}
		// Four shortcuts start activities, read back in the order they were started; the fifth
		// sends a camera-button broadcast instead.
		assertEquals("com.whatsapp.Main", nextActivity().getComponent().getClassName());
		assertEquals("com.facebook.katana", nextActivity().getComponent().getPackageName());
		Intent messaging = nextActivity();
		assertEquals("vnd.android-dir/mms-sms", messaging.getType());
		assertTrue((messaging.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(Intent.ACTION_DIAL, nextActivity().getAction());
		Intent camera = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.CAMERA_BUTTON", camera.getAction());

		// A second tap on the control hides the shortcuts again.
		menu.getChildAt(0).performClick();
		assertEquals(View.GONE, menu.getChildAt(5).getVisibility());
	}

	@Test
	public void oddDoubleTapOpensSettingsEvenDoesNot() {
		HBClockActivity activity = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		for (int i = 0; i < 2; i++) {
			// Each round is a double tap at the same point, 150 ms apart, and the rounds are one
			// second apart. Only the first round is expected to open HBSettings and finish.
			long t = SystemClock.uptimeMillis() + i * 1000;
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 300, 0));
			activity.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 50, 300, 0));
			activity.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 50, 300, 0));
			if (i == 0) {
				assertEquals(HBSettings.class.getName(), nextActivity().getComponent().getClassName());
				assertTrue(activity.isFinishing());
			}
		}
		// The second round queued nothing.
		assertNull(nextActivity());
	}

	@Test
	public void offHookCallClosesButRingingAndBackDoNot() {
		HBClockActivity activity = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Back alone must not close the lock screen, and neither may a ringing call; only a call
		// taken off hook finishes it.
		activity.onBackPressed();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(activity.isFinishing());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(activity.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void savedPhotoShowsCutToCircle() {
		Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Stored as Base64 PNG text under image_data, the form the activity decodes at start.
		put("image_data", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
		HBClockActivity activity = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_photo))
				.getDrawable()).getBitmap();
		// The circle is as wide as the shorter side: min(60, 40) = 40.
		assertEquals(40, shown.getWidth());
		assertEquals(40, shown.getHeight());
		// The corner lies outside the circle and stays transparent; the centre keeps the photo's
		// red.
		assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
		assertEquals(Color.RED, shown.getPixel(20, 20));
		// Two pixels in from the top edge on the centre column falls inside the white border ring.
		assertEquals(Color.WHITE, shown.getPixel(20, 2));
	}

	@Test
	public void homeKeyIsLockedByAnOverlay() {
		Robolectric.buildActivity(HBClockActivity.class).setup();
		// The overlay HomeKeyLocker shows is the latest dialog created while the activity starts.
		Dialog overlay = ShadowDialog.getLatestDialog();
		assertTrue(overlay.isShowing());
		WindowManager.LayoutParams params = overlay.getWindow().getAttributes();
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
		assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
	}
}
