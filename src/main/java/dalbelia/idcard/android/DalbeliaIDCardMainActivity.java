/*
 * Minimal activity that only inflates the cyryadd layout on creation and keeps no state or further
 * behaviour.
 */
package dalbelia.idcard.android;

import android.app.Activity;
import android.os.Bundle;

import com.evnoro.securitygxkdjd.R;

public class DalbeliaIDCardMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cyryadd);
	}
}
