/*
 * Checks that leaving the app in the background for about half a minute cancels the service's
 * timer, and that coming back writes a fresh start record.
 */
package com.ixraro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ixraro.statistics.activity.MainActivity;
import com.ixraro.statistics.service.SendDataBindService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	@Test
	public void longBackgroundCancelsTimerAndReturnStartsServiceAgain() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		// offline: the online tick's upload leaves start.log in place
		shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		SendDataBindService service = StartApp.bindService();
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		// The timer is read through the private mTimer field by reflection, so renaming that field
		// breaks this test.
		Field timerField = SendDataBindService.class.getDeclaredField("mTimer");
		timerField.setAccessible(true);
		Timer timer = (Timer) timerField.get(service);

		// With the app's only process marked cached, SystemUtils.isAppOnForeground returns false.
		RunningAppProcessInfo process = new RunningAppProcessInfo(application.getPackageName(), 1, null);
		process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(process));
		app.pause().stop();
		// The wait gives the service's background check time to run and cancel its timer.
		Thread.sleep(32500);
		try {
			// Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
			// fail means it was still running.
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("the service's timer still runs");
		} catch (IllegalStateException cancelled) {
		}

		app.restart().resume();
		// Three lines: the header, the launch's start record and the one written on return.
		assertEquals(3, Files.readAllLines(new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR,
				CyouStatisticsConstants.START).toPath()).size());
	}
}
