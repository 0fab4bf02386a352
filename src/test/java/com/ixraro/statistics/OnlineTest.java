/*
 * Checks that with no network the service's timer still writes an online record within a few
 * seconds and creates no zip staging folder.
 */
package com.ixraro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixraro.statistics.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

	@Test
	public void timerWritesOnlineRecordAndUploadsNothingOffline() throws Exception {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		StartApp.bindService();
		Robolectric.buildActivity(MainActivity.class).setup();
		// The 4.5 s wait covers the first timer tick; after it the online log holds its header and
		// one record.
		Thread.sleep(4500);

		List<String> online = Files.readAllLines(new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR,
				CyouStatisticsConstants.ONLINE).toPath());
		assertEquals(2, online.size());
		// The account column holds DEFAULT, which orDefault puts in place of a missing account.
		assertTrue(online.get(1).endsWith("|com.ixraro.statistics|" + CyouStatisticsConstants.DEFAULT));
		assertFalse(new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR
				+ CyouStatisticsConstants.LOG_PATH_FORZIP_DIR_ENDS).exists());
	}
}
