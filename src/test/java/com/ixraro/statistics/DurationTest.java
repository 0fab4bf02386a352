/*
 * Checks when duration records are written: at service start for a span an earlier launch left in
 * preferences, on return from more than 30 seconds in the background, and when the activity is
 * destroyed. A return within 30 seconds writes nothing.
 */
package com.ixraro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.ixraro.statistics.activity.MainActivity;
import com.ixraro.statistics.service.SendDataBindService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DurationTest {

	@Test
	public void sessionSpansAreWrittenOnCreateLongBackgroundAndDestroy() throws Exception {
		SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences(
				CyouStatisticsConstants.SHARED_FILENAME, 0);
		long now = System.currentTimeMillis() / 1000;
		// a previous launch's span that was never written
		data.edit().putLong("curTime", now - 100).putLong("endTime", now - 40)
				.putString("startDate", "2026-01-01 08:00:00").commit();
		SendDataBindService service = StartApp.bindService();
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		service.onUnbind(null);
		File log = new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR, CyouStatisticsConstants.DURATION);
		// Index 0 is the header; the old span is endTime minus curTime, (now-40)-(now-100) = 60
		// seconds, next to the stored startDate.
		assertTrue(Files.readAllLines(log.toPath()).get(1).endsWith("|2026-01-01 08:00:00|60"));
		String startDate = data.getString("startDate", null);

		// back within 30 s: nothing written
		app.pause().stop();
		// A stopTime 29 seconds back makes this return a short background.
		data.edit().putLong("stopTime", System.currentTimeMillis() / 1000 - 29).commit();
		app.restart().resume();
		assertEquals(2, Files.readAllLines(log.toPath()).size());

		// back after more than 30 s: the foreground span up to the stop
		app.pause().stop();
		data.edit().putLong("curTime", now - 400).putLong("stopTime", now - 100)
				.putString("stopDate", "2026-01-01 09:00:00").commit();
		app.restart().resume();
		// Expected span is stopTime minus curTime, (now-100)-(now-400) = 300 seconds, with the
		// stored stopDate in the date column.
		assertTrue(Files.readAllLines(log.toPath()).get(2).endsWith("|2026-01-01 09:00:00|300"));

		app.pause().stop().destroy();
		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals(4, lines.size());
		// The final record must carry the startDate read after service start, which the background
		// round trips left unchanged.
		assertTrue(lines.get(3).contains("|" + startDate + "|"));
	}
}
