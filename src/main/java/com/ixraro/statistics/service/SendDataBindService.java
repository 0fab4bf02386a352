/*
 * A bound statistics service that does its work only when start() is called through the binder.
 * start() prepares the log directories and writes a one-time activation log and a log for each
 * start. It then runs a timer that appends an online record and calls UploadUtils.sendLog.
 * SendDataBindServiceManager binds the service, gets it from MyBinder and calls start(). Unbinding
 * cancels the timer. Destroying the service cancels the timer and sends the logs one more time.
 */
package com.ixraro.statistics.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.ixraro.statistics.CyouStatisticsConstants;
import com.ixraro.statistics.util.FileUtils;
import com.ixraro.statistics.util.LogUtils;
import com.ixraro.statistics.util.SDCardUtils;
import com.ixraro.statistics.util.SharedPreferenceUtils;
import com.ixraro.statistics.util.UploadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 在线信息
 * 
 */
public class SendDataBindService extends Service {

	private static final String TAG = "NewSendDataService";
	private Timer mTimer = null;
	/**
	 * Counts timer runs for the debug message only. It starts at 1, goes up once per run, and is
	 * changed only on the timer thread.
	 */
	private int count = 1;
	private IBinder mBinder = new MyBinder();

	/**
	 * Hands the service object straight to a client in the same process. The manager casts the
	 * IBinder to this class to reach start().
	 */
	public class MyBinder extends Binder {
		public SendDataBindService getService() {
			return SendDataBindService.this;
		}
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "---------->>>>>>>>>>统计service_onCreate");
		super.onCreate();
	}

	/**
	 * Called from onServiceConnected and onRebind. The preference map is read once at the top, so
	 * both checks use the values stored before this call.
	 */
	public void start() {
		Map<String, Object> map = SharedPreferenceUtils.getSharedPreference(CyouStatisticsConstants.SHARED_FILENAME);
		// 判断文件夹是否已经被创建，不存在则创建
		if (map.get(CyouStatisticsConstants.SHARED_FILENAME_CREATEDIR) == null) {
			// 判断老版本的目录是否存在
			if (FileUtils.isExistDir(SDCardUtils.getSDcardPath()
					+ File.separator + "nailao")) {
				File nailaoDir = new File(SDCardUtils.getSDcardPath()
						+ File.separator + "nailao");
				FileUtils.RecursionDeleteFile(nailaoDir);
			}
			FileUtils.createMemoryAndSDCardDir(
					CyouStatisticsConstants.LOG_PATH_MEMORY_DIR,
					CyouStatisticsConstants.LOG_PATH_SDCARD_DIR);
		}
		// 判断激活文件是否已经被创建，不存在则创建
		if (map.get(CyouStatisticsConstants.SHARED_FILENAME_ACTIVE) == null) {
			// 生成激活日志文件
			LogUtils.printLog(this, LogUtils.getFirstLine(),
					LogUtils.getActiveContent(this),
					CyouStatisticsConstants.ACTIVE);
			// The active flag is saved after the activation log is written, so later start() calls
			// skip that branch. The check only tests whether the value is non-null.
			Map<String, Object> activeMap = new HashMap<String, Object>();
			activeMap.put(CyouStatisticsConstants.SHARED_FILENAME_ACTIVE, true);
			SharedPreferenceUtils.saveSharedPreference(
					CyouStatisticsConstants.SHARED_FILENAME, activeMap);
		}
		/**
		 * 生成app每次启动的日志
		 */
		LogUtils.printLog(this, LogUtils.getFirstLine(),
				LogUtils.getStartContent(this),
				CyouStatisticsConstants.START);

		// A new Timer is built on each start() because a cancelled java.util.Timer cannot schedule
		// new tasks.
		mTimer = new Timer();
		// The first run comes 3000 ms after scheduling. After that, runs are spaced 180 * 1000 =
		// 180000 ms apart with a fixed delay, so roughly at 3 s, 183 s and 363 s.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Log.d(TAG, "---------->>>>>>>>>>定时任务" + (count++) + "启动");
				LogUtils.printLog(SendDataBindService.this,
						LogUtils.getOnlineFirstLine(),
						LogUtils.getOnlineContent(SendDataBindService.this,
								null),
						CyouStatisticsConstants.ONLINE);

				try {
					// This runs on the Timer's single thread, so the pause blocks only that
					// thread. It leaves one second between writing the online line and calling
					// sendLog.
					Thread.sleep(1000);
					UploadUtils.sendLog(SendDataBindService.this);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}, 3000, 180 * 1000);
	}

	public void onRebind(Intent intent) {
		start();
		Log.d(TAG, "---------->>>>>>>>>>统计service_onRebind");
		super.onRebind(intent);
	}

	public boolean onUnbind(Intent intent) {
		// A task that is already running finishes, but no further runs start.
		mTimer.cancel();
		Log.d(TAG, "---------->>>>>>>>>>统计service_onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		mTimer.cancel();
		// The timer is stopped first, so no run overlaps this last sendLog call made during
		// teardown.
		UploadUtils.sendLog(SendDataBindService.this);
		Log.d(TAG, "---------->>>>>>>>>>统计service_onDestroy()");

		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

}
