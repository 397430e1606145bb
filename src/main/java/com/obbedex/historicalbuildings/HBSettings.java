/*
 * Hosts the lock screen's settings screen, stored in a named preferences file, and shows ads from
 * the MobileCore, Supersonic and Notify SDKs. onCreate binds the preference XML to that file,
 * starts or stops AnalogClockService from the "pref_lock" flag, and attaches click handlers for
 * setup, reset, rating, more apps, sharing and email. onResume, onPause, onBackPressed and the
 * preference-change callback repeat the same checks: "pref_lock" decides the service, and
 * "showSetupScreen" enables or disables the "password" item. Back closes the screen only through
 * the Notify exit-marker callbacks.
 */
package com.obbedex.historicalbuildings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ironsource.mobilcore.MobileCore;
import com.notifymob.android.Notify;
import com.notifymob.android.NotifyMarkerListener;
import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.SSAPublisher;

public class HBSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * The preference widgets read and write this file because onCreate passes the name to the
	 * manager before loading the XML; the reset handler and onSharedPreferenceChanged open the
	 * same name as a literal, so the two must stay equal.
	 */
	public static final String SHARED_PREFS_NAME = "lockscreenpreference";
	private Notify notifyInstance;

	final int CAMERA_CAPTURE = 1;
	final int PIC_CROP = 2;

	private PreferenceManager pm;

	/**
	 * prefs is reassigned in the reset handler and in onSharedPreferenceChanged; preferenceManager
	 * is set in onCreate and again in onBackPressed before it is read.
	 */
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	PreferenceManager preferenceManager;

	SSAPublisher ssaPub;
	String appKey = "YOUR_SSA_APP_KEY";
	String userId = "YOUR_SSA_USER_ID";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Used only in onBackPressed, where it shows the exit ad and finishes the activity.
		notifyInstance = new Notify(this,"YOUR_NOTIFY_APP_ID");
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG,
				MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.STICKEEZ);

		MobileCore.showStickee(this);
		
		
		
		// Ads

		ssaPub = SSAFactory.getPublisherInstance(this);

		// The interstitial is initialised before it is shown, and the reset handler shows it again
		// later through the same publisher.
		ssaPub.initInterstitial(appKey, userId, null, null);
		ssaPub.showInterstitial();

		pm = getPreferenceManager();

		// This must come before addPreferencesFromResource; otherwise the widgets would bind to
		// the default preferences file instead of this one.
		pm.setSharedPreferencesName(SHARED_PREFS_NAME);
		// Load the preference screen from resources

		addPreferencesFromResource(R.xml.locksettings_pref);

		// Paired with the unregister in onDestroy and the one in onSharedPreferenceChanged.
		pm.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		preferenceManager = getPreferenceManager();
		// The default is true, so on a first run with no stored key the clock service is started.
		boolean clockpref = preferenceManager.getSharedPreferences()
				.getBoolean("pref_lock", true);
		if (clockpref) {
			startService(new Intent(HBSettings.this, AnalogClockService.class));
		} else {
			stopService(new Intent(HBSettings.this, AnalogClockService.class));

		}

		// Each key looked up here must exist in locksettings_pref, because the result of
		// findPreference is used directly.
		getPreferenceManager().findPreference("password")
				.setOnPreferenceClickListener(
						new Preference.OnPreferenceClickListener() {
							@Override
							public boolean onPreferenceClick(Preference preference) {
								Intent i = new Intent(HBSettings.this,
										SetupActivity.class);
								startActivity(i);
								return true;
							}
						});

		getPreferenceManager().findPreference("reset")
				.setOnPreferenceClickListener(
						new Preference.OnPreferenceClickListener() {
							@Override
							public boolean onPreferenceClick(Preference preference) {
								prefs = getSharedPreferences("lockscreenpreference",
										Context.MODE_PRIVATE);

								getPreferenceScreen()
										.findPreference("password")
										.setEnabled(true);
								// clear() removes every key, "pref_lock" and "showSetupScreen"
								// included, so later reads fall back to their defaults of true:
								// the service starts and the password item stays enabled. commit()
								// writes synchronously before the toast is shown.
								prefs.edit().clear().commit();

								Toast.makeText(HBSettings.this, "Reset Successful",
										Toast.LENGTH_SHORT).show();
								ssaPub.showInterstitial();
								// Returning true marks the click as handled.
								return true;
							}
						});

		getPreferenceManager().findPreference("go_to_rate")
				.setOnPreferenceClickListener(
						new Preference.OnPreferenceClickListener() {
							@Override
							public boolean onPreferenceClick(Preference preference) {

								Intent intent = new Intent(
										android.content.Intent.ACTION_VIEW);
								intent.setData(Uri
										.parse("https://play.google.com/store/apps/details?id=com.example.historicalbuildings"));
								startActivity(intent);
								return true;
							}
						});
		getPreferenceManager().findPreference("go_to_moreapps")
				.setOnPreferenceClickListener(
						new Preference.OnPreferenceClickListener() {
							@Override
							public boolean onPreferenceClick(Preference preference) {

								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri
										.parse("https://play.google.com/store/apps/developer?id=exampledev"));
								startActivity(intent);
								return true;
							}
						});

		getPreferenceManager().findPreference("go_to_share")
				.setOnPreferenceClickListener(
						new Preference.OnPreferenceClickListener() {
							@Override
							public boolean onPreferenceClick(Preference preference) {

								Intent intent = new Intent(Intent.ACTION_SEND);
								intent.setType("text/plain");
								String shareBody = "https://play.google.com/store/apps/details?id=com.example.historicalbuildings";
								intent.putExtra(
										android.content.Intent.EXTRA_TEXT,
										shareBody);
								intent.putExtra(
										android.content.Intent.EXTRA_SUBJECT,
										"Check out this app!");
								// The chooser lets the user pick any app that accepts plain-text
								// sends.
								startActivity(Intent.createChooser(intent,
										"Share"));
								return true;
							}
						});

		getPreferenceManager().findPreference("go_to_contact")
				.setOnPreferenceClickListener(
						new Preference.OnPreferenceClickListener() {
							@Override
							public boolean onPreferenceClick(Preference preference) {

								Intent emailIntent = new Intent(
										Intent.ACTION_SEND);

								// The recipient is a single-element array, because EXTRA_EMAIL
								// expects a String array.
								String[] aEmailList = { getResources()
										.getString(R.string.email_address) };

								emailIntent.putExtra(Intent.EXTRA_EMAIL,
										aEmailList);
								emailIntent
										.putExtra(
												Intent.EXTRA_SUBJECT,
												getResources()
														.getString(
																R.string.email_subject));
								emailIntent.setType("text/plain");
								emailIntent
										.putExtra(
												android.content.Intent.EXTRA_TEXT,
												getResources()
														.getString(
																R.string.email_message));

								// Unlike the share handler, this starts the send intent directly,
								// without a chooser.
								startActivity(emailIntent);

								return true;
							}
						});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Guarded because the Supersonic publisher is assigned only in onCreate.
		if (ssaPub != null) {
			ssaPub.onResume(this);
		}
		// Reapplies the clock flag each time the screen returns, so a change made elsewhere takes
		// effect.
		boolean clockpref = preferenceManager.getSharedPreferences()
				.getBoolean("pref_lock", true);
		if (clockpref) {
			startService(new Intent(HBSettings.this, AnalogClockService.class));
		} else {
			stopService(new Intent(HBSettings.this, AnalogClockService.class));
		}
		// A missing key or true enables the password item; only a stored false disables it.
		if (preferenceManager.getSharedPreferences().getBoolean(
				"showSetupScreen", true)) {
			getPreferenceScreen().findPreference("password").setEnabled(true);
		} else if (!preferenceManager.getSharedPreferences().getBoolean(
				"showSetupScreen", true)) {
			getPreferenceScreen().findPreference("password").setEnabled(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (ssaPub != null) {
			ssaPub.onPause(this);
		}
		boolean clockpref = preferenceManager.getSharedPreferences()
				.getBoolean("pref_lock", true);
		if (clockpref) {
			startService(new Intent(HBSettings.this, AnalogClockService.class));
		} else {
			stopService(new Intent(HBSettings.this, AnalogClockService.class));
		}
		if (preferenceManager.getSharedPreferences().getBoolean(
				"showSetupScreen", true)) {
			getPreferenceScreen().findPreference("password").setEnabled(true);
		} else if (!preferenceManager.getSharedPreferences().getBoolean(
				"showSetupScreen", true)) {
			getPreferenceScreen().findPreference("password").setEnabled(false);
		}
	}

	@Override
	public void onDestroy() {
		// Removes the listener registered in onCreate before the activity is torn down.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// This reassignment does not affect the checks below, which read preferenceManager's
		// preferences.
		prefs = getSharedPreferences("lockscreenpreference",
				Context.MODE_PRIVATE);

		if (preferenceManager.getSharedPreferences().getBoolean(
				"showSetupScreen", true)) {
			getPreferenceScreen().findPreference("password").setEnabled(true);
		} else if (!preferenceManager.getSharedPreferences().getBoolean(
				"showSetupScreen", true)) {
			getPreferenceScreen().findPreference("password").setEnabled(false);
		}
		// The listener removes itself here, so after the first change it receives no more
		// callbacks from this registration.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);

	}

	@Override
	public void onBackPressed() {

		// Fetched again here, so the reads below use the activity's current manager.
		preferenceManager = getPreferenceManager();
		
		boolean clockpref = preferenceManager.getSharedPreferences()
				.getBoolean("pref_lock", true);
		if (clockpref) {
			startService(new Intent(HBSettings.this, AnalogClockService.class));
		} else {
			stopService(new Intent(HBSettings.this, AnalogClockService.class));
		}
		if (preferenceManager.getSharedPreferences().getBoolean(
				"showSetupScreen", true)) {
			getPreferenceScreen().findPreference("password").setEnabled(true);
		} else if (!preferenceManager.getSharedPreferences().getBoolean(
				"showSetupScreen", true)) {
			getPreferenceScreen().findPreference("password").setEnabled(false);
		}
		// super.onBackPressed is not called, so the activity closes only when one of the two
		// callbacks below calls finish().
		notifyInstance.startMarker("exitad", 18, new NotifyMarkerListener() {
            @Override
            public boolean onUnavailable() {

                    // If no ad is available, the screen closes at once.
                    HBSettings.this.finish();
                    return false;
            }

            @Override
            public void onDismissed() {
                    // Once the user closes the ad, the screen finishes.
                    HBSettings.this.finish();
            }
		});

	}

}
