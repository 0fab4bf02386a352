/*
 * Checks that destroying the service uploads the activation and start logs to a local stats
 * server, then removes the zip staging folder and leaves the memory log folder in place.
 */
package com.ixraro.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixraro.statistics.activity.MainActivity;
import com.ixraro.statistics.service.SendDataBindService;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceEndTest {

	@Test
	public void destroyingServiceSendsLogsToStatsServer() throws Exception {
		StatsServer server = UploadTest.startStandIn();
		SendDataBindService service = StartApp.bindService();
		Robolectric.buildActivity(MainActivity.class).setup();
		service.onDestroy();
		// Uploads run on separate SendThread threads, so they are joined before the server stops
		// and results are checked.
		UploadTest.joinSendThreads();
		server.stop();

		assertTrue(server.entries.containsAll(Arrays.asList("active.log", "start.log")));
		assertFalse(new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR
				+ CyouStatisticsConstants.LOG_PATH_FORZIP_DIR_ENDS).exists());
		assertTrue(new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR).isDirectory());
	}
}
