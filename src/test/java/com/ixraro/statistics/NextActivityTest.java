/*
 * Checks that a second activity records time on its own: pausing stores endTime but no stopTime,
 * and stopping then stores stopTime.
 */
package com.ixraro.statistics;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.ixraro.statistics.activity.MainActivity;
import com.ixraro.statistics.activity.NextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NextActivityTest {

	@Test
	public void nextActivityPauseAndStopStoreEndAndStopTime() {
		StartApp.bindService();
		Robolectric.buildActivity(MainActivity.class).setup();
		ActivityController<NextActivity> next = Robolectric.buildActivity(NextActivity.class).setup();
		SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences(
				CyouStatisticsConstants.SHARED_FILENAME, 0);
		// now is taken before pause, so both stored times, in whole seconds, must be at least now;
		// stopTime 0 is the getLong default for an absent key.
		long now = System.currentTimeMillis() / 1000;

		next.pause();
		assertTrue(data.getLong("endTime", 0) >= now && data.getLong("stopTime", 0) == 0);
		next.stop();
		assertTrue(data.getLong("stopTime", 0) >= now);
	}
}
