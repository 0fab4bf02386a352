/*
 * Checks that a failed upload keeps its zip in the staging folder and that the next sendLog sends
 * it. The stats server is reached through the JVM's HTTP proxy properties, and the tests wait for
 * upload threads by their class name.
 */
package com.ixraro.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixraro.statistics.activity.MainActivity;
import com.ixraro.statistics.service.SendDataBindService;
import com.ixraro.statistics.util.UploadUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	/**
	 * Starts the stats-server stand-in on a free port and points the JVM's proxy setting at it.
	 */
	static StatsServer startStandIn() throws IOException {
		StatsServer server = new StatsServer(0, new File("target/stats-received"));
		// HttpURLConnection honours http.proxyHost and http.proxyPort, so plain http requests go
		// to this local server whatever their URL.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/**
	 * Waits for the upload threads that sendLog started.
	 */
	static void joinSendThreads() throws InterruptedException {
		// Threads are matched by the simple class name SendThread; with a renamed thread class
		// this would return without waiting.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("SendThread")) {
				thread.join();
			}
		}
	}

	@Test
	public void failedSendKeepsZipAndNextSendLogSendsIt() throws Exception {
		SendDataBindService service = StartApp.bindService();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		service.onUnbind(null);
		String forZip = CyouStatisticsConstants.LOG_PATH_MEMORY_DIR
				+ CyouStatisticsConstants.LOG_PATH_FORZIP_DIR_ENDS;

		// nothing listens at the proxy's port
		startStandIn().stop();
		UploadUtils.sendLog(activity);
		joinSendThreads();
		// The failed send leaves a file ending in ZIP_FILE_ENDS in the staging folder.
		assertTrue(Arrays.toString(new File(forZip).list()).contains(CyouStatisticsConstants.ZIP_FILE_ENDS));

		StatsServer server = startStandIn();
		// After the next sendLog, the test expects the kept zip's active.log and start.log to
		// reach the server, the staging folder to be gone, and the recharge.log written by this
		// click to remain in the memory folder.
		activity.findViewById(R.id.sendtwo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		UploadUtils.sendLog(activity);
		joinSendThreads();
		server.stop();
		assertTrue(server.entries.containsAll(Arrays.asList("active.log", "start.log")));
		assertFalse(new File(forZip).exists());
		assertTrue(new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR, "recharge.log").exists());
	}
}
