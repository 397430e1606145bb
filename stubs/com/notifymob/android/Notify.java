// Stand-in for the Notify ad service: no marker ad is ever available, so each listener hears
// onUnavailable at once.
package com.notifymob.android;

import android.app.Activity;

public class Notify {

	public Notify(Activity activity, String appId) {
	}

	public void startMarker(String marker, int position, NotifyMarkerListener listener) {
		listener.onUnavailable();
	}
}
