package com.ixraro.statistics.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixraro.statistics.R;
import com.ixraro.statistics.service.SendDataBindServiceManager;

/**
 * This activity never calls the manager's onCreate or onDestroy. It uses the singleton already
 * built and bound by MainActivity, which keeps the application context.
 */
public class NextActivity extends Activity {
	private SendDataBindServiceManager sendDataServiceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.next);
		sendDataServiceManager = SendDataBindServiceManager
				.getInstance(NextActivity.this);
	}

	@Override
	protected void onResume() {
		sendDataServiceManager.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		sendDataServiceManager.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		sendDataServiceManager.onStop();
		super.onStop();
	}
}
