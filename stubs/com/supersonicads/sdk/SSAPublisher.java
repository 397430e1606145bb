// Stand-in for the Supersonic ad service's publisher: every call is taken and no ad shows.
package com.supersonicads.sdk;

import android.app.Activity;

import java.util.Map;

public class SSAPublisher {

	public void initInterstitial(String appKey, String userId,
			Map<String, String> extraParameters, Object listener) {
	}

	public void showInterstitial() {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}
}
