package com.ixraro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.ixraro.statistics.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsButtonsAndWritesActivationAndStart() throws Exception {
		StartApp.bindService();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		int[] ids = { R.id.asdd, R.id.updata, R.id.sd, R.id.sendtwo, R.id.log, R.id.logtwo };
		for (int id : ids) {
			Button button = (Button) activity.findViewById(id);
			assertTrue(button.isShown() && button.getText().length() > 0);
		}
		File dir = new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR);
		assertTrue(dir.getPath().startsWith(activity.getFilesDir().getPath()));
		assertEquals(2, Files.readAllLines(new File(dir, CyouStatisticsConstants.ACTIVE).toPath()).size());
		assertEquals(2, Files.readAllLines(new File(dir, CyouStatisticsConstants.START).toPath()).size());
	}
}
