// Stand-in for the MobileCore ad service: it takes the calls HBSettings makes and shows no ad.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

	public enum LOG_TYPE {
		DEBUG
	}

	public enum AD_UNITS {
		INTERSTITIAL, STICKEEZ
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType,
			AD_UNITS... adUnits) {
	}

	public static void showStickee(Activity activity) {
	}
}
