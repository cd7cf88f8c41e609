package com.evnoro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evnoro.app.App;

/**
 * Base of the app's screens: each registers with App so that exitApplication closes it.
 */
public class SCBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs for every subclass that calls super.onCreate, so each screen is listed in App.
		App.getInstance().addActivity(this);
	}
}
