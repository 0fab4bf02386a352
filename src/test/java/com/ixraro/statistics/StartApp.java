package com.ixraro.statistics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.ixraro.statistics.service.SendDataBindService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs the demo app under Robolectric, its host here. The plain test run leaves it
 * out; `mvn -q test -Dtest=StartApp -Dseconds=N` runs it for N seconds (default 8), then leaves
 * the app and prints the log files it wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * Android's part when the app binds SendDataBindService: the service is made and its binder
	 * handed to the app's connection.
	 */
	public static SendDataBindService bindService() {
		Application application = RuntimeEnvironment.getApplication();
		SendDataBindService service = Robolectric.buildService(SendDataBindService.class)
				.create().get();
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, SendDataBindService.class), service.onBind(null));
		return service;
	}

	@Test
	public void start() throws Exception {
		bindService();
		Application application = RuntimeEnvironment.getApplication();
		Intent launcher = application.getPackageManager()
				.getLaunchIntentForPackage(application.getPackageName());
		ActivityController<? extends Activity> app = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
				launcher).setup();
		Thread.sleep(Long.getLong("seconds", 8) * 1000);
		app.pause().stop().destroy();
		print(application.getFilesDir());
		print(Environment.getExternalStorageDirectory());
	}

	private static void print(File file) throws Exception {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				print(child);
			}
		} else if (file.getName().endsWith(CyouStatisticsConstants.LOG_FILE_ENDS)) {
			System.out.println("== " + file + "\n" + new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		}
	}
}
