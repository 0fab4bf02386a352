/*
 * A demo activity that hooks the statistics manager into its lifecycle and turns six button taps
 * into handler messages. The 4000 message writes a recharge log line. onCreate sets the log
 * directory name, then lets the manager bind the service. The other lifecycle callbacks pass
 * straight to the manager. onDestroy calls the manager before super.
 */
package com.ixraro.statistics.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.ixraro.statistics.CyouStatisticsConstants;
import com.ixraro.statistics.R;
import com.ixraro.statistics.service.SendDataBindServiceManager;
import com.ixraro.statistics.util.LogUtils;

public class MainActivity extends Activity implements View.OnClickListener {
	private SendDataBindServiceManager sendDataServiceManager;
	private Button login, register, upgrade, recharge, buy, use;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The manager is created once and keeps this first context's application context. Later
		// getInstance calls return it with that context.
		sendDataServiceManager = SendDataBindServiceManager
				.getInstance(MainActivity.this);

		/**
		 * 这个方法需要在启动服务的前面 设置日志存储位置
		 */
		sendDataServiceManager.setLogDirName("cyoudataSDK");

		// The directory name must already be set at this point. CyouStatisticsConstants builds
		// LOG_PATH_MEMORY_DIR and LOG_PATH_SDCARD_DIR from getLogDirName only once, when that
		// class is first loaded. The service's start() then creates the log directories from those
		// paths.
		sendDataServiceManager.onCreate();
		initUi();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sendDataServiceManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sendDataServiceManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sendDataServiceManager.onStop();
	}

	@Override
	protected void onDestroy() {
		// The manager is torn down before super.onDestroy. That unbinds the service and sets
		// isExit while the activity is still in its destroy callback.
		sendDataServiceManager.onDestroy();
		super.onDestroy();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.client, menu);
		return true;
	}

	/**
	 * All six buttons use this activity as their listener. onClick tells them apart by view id,
	 * not by which field holds them.
	 */
	private void initUi() {
		login = findViewById(R.id.asdd);
		register = findViewById(R.id.updata);
		upgrade = findViewById(R.id.sd);
		recharge = findViewById(R.id.sendtwo);
		buy = findViewById(R.id.log);
		use = findViewById(R.id.logtwo);

		login.setOnClickListener(this);
		register.setOnClickListener(this);
		upgrade.setOnClickListener(this);
		recharge.setOnClickListener(this);
		buy.setOnClickListener(this);
		use.setOnClickListener(this);

	}

	/**
	 * The no-argument Handler attaches to the looper of the thread that creates the activity,
	 * which is the main thread. So the messages posted in onClick are handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 4000: {
				// Builds the recharge header and a content line with "yz", zero amounts, nulls and
				// the payment channel text. printLog is given the file name "recharge.log".
				LogUtils.printLog(
						MainActivity.this,
						LogUtils.getRechargeFirstLine(),
						LogUtils.getRechargeContent(MainActivity.this, "yz",
								null, 0, 0.0, null, null, null, "支付宝"),
						CyouStatisticsConstants.RECHARGE);

			}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Each view id maps to its own code from 1000 to 6000 in steps of 1000. For example, tapping
	 * R.id.sendtwo posts 4000, which leads to the recharge log write.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.asdd) {
			handler.sendEmptyMessage(1000);
		} else if (view.getId() == R.id.updata) {
			handler.sendEmptyMessage(2000);
		} else if (view.getId() == R.id.sd) {
			handler.sendEmptyMessage(3000);
		} else if (view.getId() == R.id.sendtwo) {
			handler.sendEmptyMessage(4000);
		} else if (view.getId() == R.id.log) {
			handler.sendEmptyMessage(5000);
		} else if (view.getId() == R.id.logtwo) {
			handler.sendEmptyMessage(6000);
		}
	}
}
