package com.obbedex.historicalbuildings.slidelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obbedex.historicalbuildings.R;

/**
 * A slide-to-unlock bar. The round thumb, as tall as the bar, starts at the left; dragging it to
 * the far right end calls onUnlock, and letting go before the end puts it back.
 */
public class UnlockBar extends View {

	public interface OnUnlockListener {
		void onUnlock();
	}

	private static final int DRAGGING_COLOR = 0xFF2ECC71;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnUnlockListener listener;
	private float thumbLeft;
	/** Where the finger holds the thumb, or -1 while the thumb is not held. */
	private float grab = -1;

	public UnlockBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnUnlockListener(OnUnlockListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float end = getWidth() - getHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (x < thumbLeft || x > thumbLeft + getHeight()) {
				return false;
			}
			grab = x - thumbLeft;
			break;
		case MotionEvent.ACTION_MOVE:
			if (grab < 0) {
				return false;
			}
			thumbLeft = Math.max(0, Math.min(end, x - grab));
			if (thumbLeft >= end) {
				grab = -1;
				if (listener != null) {
					listener.onUnlock();
				}
			}
			break;
		default:
			grab = -1;
			thumbLeft = 0;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		paint.setColor(0x99000000);
		canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(h / 3);
		canvas.drawText(getResources().getString(R.string.unlock_instructions),
				getWidth() / 2f, h * 0.6f, paint);
		paint.setColor(grab < 0 ? Color.LTGRAY : DRAGGING_COLOR);
		canvas.drawCircle(thumbLeft + h / 2, h / 2, h / 2, paint);
	}
}
