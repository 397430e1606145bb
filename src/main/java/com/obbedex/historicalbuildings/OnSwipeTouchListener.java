package com.obbedex.historicalbuildings;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells which way a finger swiped across the view: when it lifts after moving more than
 * SWIPE_THRESHOLD pixels, mostly sideways or mostly up or down, onSwipeRight, onSwipeLeft,
 * onSwipeBottom or onSwipeTop is called. Subclasses override the ones they need.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	private static final int SWIPE_THRESHOLD = 100;
	private float downX;
	private float downY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			if (Math.abs(dx) > Math.abs(dy)) {
				if (dx > SWIPE_THRESHOLD) {
					onSwipeRight();
				} else if (dx < -SWIPE_THRESHOLD) {
					onSwipeLeft();
				}
			} else if (dy > SWIPE_THRESHOLD) {
				onSwipeBottom();
			} else if (dy < -SWIPE_THRESHOLD) {
				onSwipeTop();
			}
		}
		return true;
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	public void onSwipeTop() {
	}

	public void onSwipeBottom() {
	}
}
