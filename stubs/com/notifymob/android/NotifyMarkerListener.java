// Stand-in for the Notify ad service's marker listener.
package com.notifymob.android;

public interface NotifyMarkerListener {

	boolean onUnavailable();

	void onDismissed();
}
