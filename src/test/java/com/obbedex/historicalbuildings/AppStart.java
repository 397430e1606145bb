package com.obbedex.historicalbuildings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric (mvn test -Dtest=AppStart), doing the phone's part and
 * no more: it opens the launcher activity, then turns the screen off and shows the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo main = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> mainClass = Class.forName(main.activityInfo.name)
				.asSubclass(Activity.class);
		PreferenceActivity settings = (PreferenceActivity) Robolectric.buildActivity(mainClass)
				.setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		System.out.println("== " + mainClass.getSimpleName());
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			System.out.println("  " + screen.getPreference(i).getTitle()
					+ (screen.getPreference(i).isEnabled() ? "" : " (disabled)"));
		}

		// The phone runs the service the settings screen started, tells the running app when the
		// screen turns off, and sends the battery level to the receivers it has.
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(AnalogClockService.class, service).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		HBClockActivity clock = Robolectric.buildActivity(HBClockActivity.class, lock)
				.setup().get();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== screen off: " + lock.getComponent().getShortClassName());
		System.out.println("  date: " + text(clock, R.id.calendar));
		System.out.println("  battery" + text(clock, R.id.textViewBatteryInfo));
		System.out.println("  background: " + clock.getSharedPreferences(
				HBClockActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getString("background_settings", "none"));
		System.out.println("  unlock with: "
				+ (clock.findViewById(R.id.unlock).getVisibility() == View.VISIBLE
						? "slide bar" : text(clock, R.id.swipetext)));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
