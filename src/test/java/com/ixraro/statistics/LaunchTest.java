/*
 * Checks a plain launch: all six demo buttons are shown with text, the memory log folder lies
 * inside the app's files directory, and the activation and start logs each hold a header and one
 * record. After destroy, one service connection has been unbound and the manager's context is the
 * Application, not the Activity.
 */
package com.ixraro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.ixraro.statistics.activity.MainActivity;
import com.ixraro.statistics.service.SendDataBindServiceManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsButtonsAndWritesActivationAndStart() throws Exception {
		StartApp.bindService();
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = app.get();

		int[] ids = { R.id.asdd, R.id.updata, R.id.sd, R.id.sendtwo, R.id.log, R.id.logtwo };
		for (int id : ids) {
			Button button = (Button) activity.findViewById(id);
			// isShown also needs every parent to be visible, so a hidden layout fails here.
			assertTrue(button.isShown() && button.getText().length() > 0);
		}
		File dir = new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR);
		assertTrue(dir.getPath().startsWith(activity.getFilesDir().getPath()));
		assertEquals(2, Files.readAllLines(new File(dir, CyouStatisticsConstants.ACTIVE).toPath()).size());
		assertEquals(2, Files.readAllLines(new File(dir, CyouStatisticsConstants.START).toPath()).size());

		// leaving the app releases the binding and keeps no activity in the manager
		app.pause().stop().destroy();
		assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
		Field context = SendDataBindServiceManager.class.getDeclaredField("context");
		context.setAccessible(true);
		// The private context field is read by reflection, so renaming it breaks this check.
		assertSame(activity.getApplication(), context.get(SendDataBindServiceManager.getInstance(null)));
	}
}
