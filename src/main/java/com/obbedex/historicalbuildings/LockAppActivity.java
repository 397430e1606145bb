package com.obbedex.historicalbuildings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for the password after an unlock while one is set. HBClockActivity copies the saved
 * password into OnlyPassword before it opens this screen, and only that entry closes it.
 */
public class LockAppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setpasswordscreen);
		final EditText password = (EditText) findViewById(R.id.pass);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.getText().toString().equals(HBClockActivity.OnlyPassword)) {
					finish();
				} else {
					Toast.makeText(LockAppActivity.this, "Incorrect password",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Left empty as on the lock screen, so back cannot pass the password.
	 */
	@Override
	public void onBackPressed() {

	}
}
