package com.obbedex.historicalbuildings.homekey;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.obbedex.historicalbuildings.R;

/**
 * Keeps the home key from leaving the lock screen. lock lays a see-through, full-screen overlay
 * window in the theme R.style.OverlayDialog over the activity. Its window type stays above the
 * home screen, and it takes neither focus nor touches, so the lock screen below still gets them.
 */
public class HomeKeyLocker {

	private Dialog mOverlayDialog;

	public void lock(Activity activity) {
		if (mOverlayDialog == null) {
			mOverlayDialog = new Dialog(activity, R.style.OverlayDialog);
			Window window = mOverlayDialog.getWindow();
			window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			mOverlayDialog.setCancelable(false);
			mOverlayDialog.show();
		}
	}
}
