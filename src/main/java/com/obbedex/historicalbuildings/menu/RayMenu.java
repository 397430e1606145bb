package com.obbedex.historicalbuildings.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of shortcut items behind a round control. Tapping the control opens the row, or closes
 * it again, and tapping an item runs the listener it was added with.
 */
public class RayMenu extends LinearLayout {

	private static final int CLOSED_COLOR = 0xFF34495E;
	private static final int OPEN_COLOR = 0xFFC0392B;

	private final TextView control;
	private boolean expanded;

	public RayMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		control = new TextView(context);
		control.setGravity(Gravity.CENTER);
		control.setTextColor(Color.WHITE);
		control.setTextSize(28);
		control.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expanded = !expanded;
				showState();
				for (int i = 1; i < getChildCount(); i++) {
					getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
				}
			}
		});
		showState();
		addView(control, new LayoutParams(size, size));
	}

	public void addItem(View item, View.OnClickListener listener) {
		item.setOnClickListener(listener);
		item.setVisibility(expanded ? VISIBLE : GONE);
		addView(item);
	}

	private void showState() {
		control.setText(expanded ? "\u00D7" : "+");
		control.setBackgroundColor(expanded ? OPEN_COLOR : CLOSED_COLOR);
	}
}
