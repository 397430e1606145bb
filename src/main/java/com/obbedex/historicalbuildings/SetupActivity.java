package com.obbedex.historicalbuildings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sets the password from the settings screen. A non-empty entry is saved as "password" with
 * "showSetupScreen" false, so each unlock asks for it from then on.
 */
public class SetupActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setpasswordscreen);
		final EditText password = (EditText) findViewById(R.id.pass);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String entered = password.getText().toString();
				if (entered.isEmpty()) {
					Toast.makeText(SetupActivity.this, "Please enter a password",
							Toast.LENGTH_SHORT).show();
					return;
				}
				getSharedPreferences(HBClockActivity.SHARED_PREFS_NAME, MODE_PRIVATE).edit()
						.putString("password", entered)
						.putBoolean("showSetupScreen", false).commit();
				finish();
			}
		});
	}
}
