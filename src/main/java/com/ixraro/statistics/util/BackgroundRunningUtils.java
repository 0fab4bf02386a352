package com.ixraro.statistics.util;

import android.content.Intent;
import android.util.Log;

import com.ixraro.statistics.service.SendDataBindService;
import com.ixraro.statistics.service.SendDataBindServiceManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * <p>
 * BackgroundRunningUtils.java-- 记录时长_服务保活
 * </p>
 *
 */
public class BackgroundRunningUtils {

	private static final String TAG = "BackgroundRunningUtils";
	private static Timer backgroundTimer = null; // 后台计时
	private static int sum = 0; // 后台运行时间（秒）

	public static synchronized void onResume(SendDataBindService sendDataBindService,
			Intent intent) {
		// Above 30 the timer has already cancelled itself and unbound the service, so coming back
		// to the foreground rebinds it.
		if (sum > 30) {
			sendDataBindService.onRebind(intent);
			Log.d(TAG, "---------->>>>>>>>>>应用切回前台");
		} else if (backgroundTimer != null) { // also before the first tick
			backgroundTimer.cancel(); // 计时器停止
			Log.d(TAG, "---------->>>>>>>>>>后台时长_计时器停止");
		}
		sum = 0;
	}

	public static void onStop(final SendDataBindService sendDataBindService,
			final Intent intent) {
		Log.d(TAG, "---------->>>>>>>>>>应用进入Background");
		// Ticks every 1000 ms with no delay, so sum counts whole seconds in background, starting
		// at 1 on the first tick.
		backgroundTimer = new Timer();
		backgroundTimer.schedule(new TimerTask() {
			public void run() {
				// Locked like onResume, so a return at the 30 s mark sees either the unbind or none.
				synchronized (BackgroundRunningUtils.class) {
					sum += 1; // 计时器运行
					if (sum > 30) {
						// Resetting sum here keeps a later onResume from rebinding.
						if (SendDataBindServiceManager.isExit) { // 退出应用
							sum = 0;
							backgroundTimer.cancel();
						} else {
							backgroundTimer.cancel();
							Log.d(TAG, "---------->>>>>>>>>>后台时长_计时器超过30秒");
							sendDataBindService.onUnbind(intent);
						}
					}
				}
			}
		}, 0, 1000);
	}
}
