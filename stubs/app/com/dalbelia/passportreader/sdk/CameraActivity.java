/*
 * Stand-in for the OCR vendor's camera screen (its SDK is licensed and not served by any
 * registry). The real screen reads an ID card only on a licensed device; this stand-in has no
 * licence and never can, so it always refuses: it answers on OCRParams.SCANRESULTACTION with
 * OCRParams.RESULTERR and the reason under "exception", then closes. See README, "Stand-ins".
 */
package com.dalbelia.passportreader.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent(OCRParams.SCANRESULTACTION);
		result.putExtra("resultCode", OCRParams.RESULTERR);
		result.putExtra("exception", "证件识别未授权，无法识别");
		sendBroadcast(result);
		finish();
	}
}
