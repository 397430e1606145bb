/*
 * Drives the password screens under Robolectric: each test builds an activity, types into its
 * password field, clicks submit, then checks the toast, whether the activity is finishing, and the
 * shared preferences. The tests cover setup saving a password, a swipe on the unlock bar leading
 * to the lock screen, and a lock-screen result on the clock turning it into a password screen.
 */
package com.obbedex.historicalbuildings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Opened under the activities' own preferences name, so values seeded here reach them and
	 * values they save can be read back.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(
			HBClockActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

	/**
	 * Works only while the current layout has both the pass and submit views.
	 */
	private static void submit(Activity activity, String password) {
		((EditText) activity.findViewById(R.id.pass)).setText(password);
		activity.findViewById(R.id.submit).performClick();
	}

	@Test
	public void setupSavesPasswordAndRefusesEmptyEntry() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		// An empty entry must keep setup open, show a toast and store nothing.
		submit(setup, "");
		assertFalse(setup.isFinishing());
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.contains("password"));

		submit(setup, "2468");
		assertEquals("2468", prefs.getString("password", null));
		assertFalse(prefs.getBoolean("showSetupScreen", true));
		assertTrue(setup.isFinishing());
	}

	@Test
	public void unlockAsksForPasswordAndOnlyTheRightOneCloses() {
		prefs.edit().putString("password", "2468").putBoolean("showSetupScreen", false).commit();
		HBClockActivity clock = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		View bar = clock.findViewById(R.id.unlock);
		// Swipes across the bar at half its height, e.g. height 40 gives a touch down at (20, 20),
		// then a move to (width, 20).
		float y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, y, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
		Intent ask = shadowOf(app).getNextStartedActivity();

		// Built from the started intent, so the lock screen gets whatever that intent carried.
		LockAppActivity lock = Robolectric.buildActivity(LockAppActivity.class, ask).setup().get();
		submit(lock, "1111");
		assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		submit(lock, "2468");
		assertTrue(lock.isFinishing());
	}

	@Test
	public void lockScreenResultShowsPasswordScreen() {
		HBClockActivity.OnlyPassword = "99";
		HBClockActivity clock = Robolectric.buildActivity(HBClockActivity.class).setup().get();
		// Any request code but RQS_1 must leave the layout without a pass field.
		clock.onActivityResult(HBClockActivity.RQS_1 + 1, Activity.RESULT_OK, null);
		assertNull(clock.findViewById(R.id.pass));

		clock.onActivityResult(HBClockActivity.RQS_1, Activity.RESULT_OK, null);
		submit(clock, "12");
		assertEquals("Incorrect password : 12", ShadowToast.getTextOfLatestToast());
		assertFalse(clock.isFinishing());
		submit(clock, "99");
		assertTrue(clock.isFinishing());
	}
}
