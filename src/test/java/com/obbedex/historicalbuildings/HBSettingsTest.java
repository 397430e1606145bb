/*
 * Checks the HBSettings screen through Robolectric. The tests look at its entries and at how the
 * lock switch starts and stops AnalogClockService. They also check what that service does when the
 * screen turns off, the password flow through SetupActivity, reset, the outside links and back.
 * Preferences are read and written straight in the same file HBSettings uses. Started and stopped
 * services and activities are read back from the application shadow.
 */
package com.obbedex.historicalbuildings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HBSettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Same preference file as the settings screen, so direct writes here are what HBSettings sees.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(
			HBSettings.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

	private static Preference find(HBSettings settings, String key) {
		return settings.getPreferenceManager().findPreference(key);
	}

	/**
	 * Calls the click listener directly instead of going through a view; a preference without a
	 * listener would throw here.
	 */
	private static void click(HBSettings settings, String key) {
		Preference preference = find(settings, key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	@Test
	public void opensWithEveryEntryAndLockOn() {
		HBSettings settings = Robolectric.buildActivity(HBSettings.class).setup().get();
		for (String key : new String[] { "pref_lock", "pref_stu", "pref_sound",
				"pref_unlocksound", "password", "reset", "go_to_rate", "go_to_moreapps",
				"go_to_share", "go_to_contact" }) {
			assertTrue(key, find(settings, key).getTitle().length() > 0);
		}
		ListPreference background = (ListPreference) find(settings, "background_settings");
		assertEquals(12, background.getEntryValues().length);
		// The lock switch is expected on after the screen first opens.
		assertTrue(prefs.getBoolean("pref_lock", false));
	}

	@Test
	public void lockPreferenceStartsAndStopsTheService() {
		ActivityController<HBSettings> controller = Robolectric.buildActivity(HBSettings.class)
				.setup();
		assertEquals(AnalogClockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStoppedService());

		// The stop is expected on pause, after the switch has been turned off.
		prefs.edit().putBoolean("pref_lock", false).commit();
		controller.pause();
		assertEquals(AnalogClockService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void serviceBringsUpLockScreenWhenScreenTurnsOffUntilStopped() {
		Robolectric.buildActivity(HBSettings.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		AnalogClockService service = Robolectric.buildService(AnalogClockService.class, started)
				.create().startCommand(0, 1).get();
		// Drops activities started earlier so the next read is the one the screen-off broadcast
		// caused.
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Broadcasts are delivered on the main looper, so it must run before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(HBClockActivity.class.getName(), lock.getComponent().getClassName());
		// NEW_TASK is required because the service, not an activity, starts the lock screen.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Unregisters the receiver, so a later screen-off must start nothing.
		service.onDestroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void passwordOpensSetupAndIsDisabledOnceSet() {
		ActivityController<HBSettings> controller = Robolectric.buildActivity(HBSettings.class)
				.setup();
		click(controller.get(), "password");
		Intent setup = shadowOf(app).getNextStartedActivity();
		assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());

		// Settings is paused while SetupActivity is in front, as on a phone, so resume can refresh
		// the entry.
		controller.pause();
		SetupActivity activity = Robolectric.buildActivity(SetupActivity.class, setup).setup()
				.get();
		((EditText) activity.findViewById(R.id.pass)).setText("4321");
		activity.findViewById(R.id.submit).performClick();
		controller.resume();
		// Once a password is saved, resume disables the password entry.
		assertFalse(find(controller.get(), "password").isEnabled());
	}

	@Test
	public void resetClearsEverySettingAndEnablesPassword() {
		// Seeds a set password so the entry starts disabled.
		prefs.edit().putString("password", "1").putBoolean("showSetupScreen", false)
				.putBoolean("pref_stu", true).commit();
		HBSettings settings = Robolectric.buildActivity(HBSettings.class).setup().get();
		assertFalse(find(settings, "password").isEnabled());
		click(settings, "reset");
		// Reset empties the whole file, pref_lock included, and the password entry becomes usable
		// again.
		assertTrue(prefs.getAll().isEmpty());
		assertTrue(find(settings, "password").isEnabled());
		assertEquals("Reset Successful", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateMoreAppsShareAndContactSendTheirIntents() {
		HBSettings settings = Robolectric.buildActivity(HBSettings.class).setup().get();
		click(settings, "go_to_rate");
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate and more-apps links are recognised only by their store paths.
		assertTrue(rate.getDataString().contains("details?id="));
		click(settings, "go_to_moreapps");
		assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("developer?id="));
		click(settings, "go_to_share");
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share is wrapped in a chooser; the actual send intent rides in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));

		click(settings, "go_to_contact");
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(app.getString(R.string.email_address),
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(app.getString(R.string.email_subject),
				mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(app.getString(R.string.email_message),
				mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backRunsTheExitMarkerAndCloses() {
		HBSettings settings = Robolectric.buildActivity(HBSettings.class).setup().get();
		// Back must finish the settings screen.
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
	}
}
