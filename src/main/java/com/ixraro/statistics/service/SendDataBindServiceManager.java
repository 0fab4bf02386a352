/*
 * A process-wide singleton that connects the host activities' lifecycle to SendDataBindService and
 * DurationNewUitls. onCreate stores the context in the utility singletons and binds the service,
 * which starts once connected. onResume, onPause and onStop forward to the duration and background
 * helpers. onDestroy unbinds the service. The log directory name is kept statically so the
 * constants class can read it.
 */
package com.ixraro.statistics.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ixraro.statistics.util.BackgroundRunningUtils;
import com.ixraro.statistics.util.DurationNewUitls;
import com.ixraro.statistics.util.SharedPreferenceUtils;
import com.ixraro.statistics.util.SystemUtils;

public class SendDataBindServiceManager {

	private static final String TAG = "NewSendDataServiceManager";
	private static SendDataBindServiceManager instance = null;
	/**
	 * Static so that CyouStatisticsConstants can read it without an instance. It stays null until
	 * setLogDirName is called.
	 */
	private static String logDirName = null;
	private SendDataBindService mService;
	private Intent intent;

	/**
	 * Set to false by onCreate and to true by onDestroy.
	 */
	public static boolean isExit = false;
	private Context context;

	/**
	 * 禁止初始化SendDataServiceManager
	 */
	private SendDataBindServiceManager(Context context) {
		// Only the application context is kept, so the singleton does not hold on to the activity
		// that created it.
		this.context = context.getApplicationContext();
	}

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "---------->>>>>>>>>>ComponentName:" + name);

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "---------->>>>>>>>>>ComponentName:" + name);
			SendDataBindService.MyBinder binder = (SendDataBindService.MyBinder) service;
			// This callback arrives asynchronously after bindService, and mService stays null
			// until then. From here start() begins the logs and the timer.
			mService = binder.getService();
			mService.start();

		}
	};

	public static SendDataBindServiceManager getInstance(Context context) {
		if (instance == null) {
			instance = new SendDataBindServiceManager(context);
		}
		return instance;
	}
    /**
     * 这个方法需要写在onCreate方法中的第一行代码
     * @param dirName
     */
	public void setLogDirName(String dirName) {
		logDirName = dirName;
	}

	public static String getLogDirName() {
		return logDirName;
	}

	public void onCreate() {
		isExit = false;
		// init runs before binding, so SystemUtils and SharedPreferenceUtils already hold the
		// context when start() reads the preferences.
		init();
		intent = new Intent(context, SendDataBindService.class);
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
		DurationNewUitls.onCreate(context);

	}

	public void onResume() {

		DurationNewUitls.onResume(context);
		// mService is passed on unchanged. On the first onResume after onCreate, the connection
		// may not have arrived yet, so it can be null.
		BackgroundRunningUtils.onResume(mService, intent);

	}

	public void onPause() {
		DurationNewUitls.onPause();
	}

	public void onStop() {
		DurationNewUitls.onStop();
		// init() has already called getInstance with the context, so null is passed here. The
		// background helper is reached only when isAppOnForeground returns false.
		if (!SystemUtils.getInstance(null).isAppOnForeground()) {
			BackgroundRunningUtils.onStop(mService, intent);
		}
	}

	public void onDestroy() {
		DurationNewUitls.onDestroy(context);
		// This unbinds the same conn that onCreate bound. Once no client is bound, the service may
		// be destroyed, and its onDestroy cancels the timer and sends the logs.
		context.unbindService(conn);
		isExit = true;
	}

	private void init() {
		SystemUtils.getInstance(context);
		// 实例化一个保存sharedPreferences手机信息的工具类
		SharedPreferenceUtils
				.getInstance(context);
	}

}
