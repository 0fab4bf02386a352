/*
 * Checks service start with the SD card mounted: an old folder under external storage is removed,
 * the memory log folder and the created-folder flag exist, logs go to the SD-card folder, and a
 * rebind adds a start record but no second activation record.
 */
package com.ixraro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.ixraro.statistics.activity.MainActivity;
import com.ixraro.statistics.service.SendDataBindService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest {

	@Test
	public void startMakesFoldersAndWritesToSdCardActivationOnce() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File nailao = new File(Environment.getExternalStorageDirectory(), "nailao");
		// mkdirs on old.log gives nailao a child directory, so the folder to remove is not empty.
		new File(nailao, "old.log").mkdirs();
		SendDataBindService service = StartApp.bindService();
		Robolectric.buildActivity(MainActivity.class).setup();

		assertFalse(nailao.exists());
		assertTrue(new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR).isDirectory());
		assertEquals(true, RuntimeEnvironment.getApplication().getSharedPreferences(
				CyouStatisticsConstants.SHARED_FILENAME, 0).getAll()
				.get(CyouStatisticsConstants.SHARED_FILENAME_CREATEDIR));
		File sdCardDir = new File(CyouStatisticsConstants.LOG_PATH_SDCARD_DIR);
		assertTrue(sdCardDir.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
		// The memory folder exists but stays empty, because printLog writes to the SD-card folder
		// while the card is available.
		assertEquals(0, new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR).list().length);

		// the manager's unbind and rebind: a second start
		service.onUnbind(null);
		service.onRebind(null);
		service.onUnbind(null);
		// Activation still has header plus one record, while start has header plus two.
		assertEquals(2, Files.readAllLines(new File(sdCardDir, CyouStatisticsConstants.ACTIVE).toPath()).size());
		assertEquals(3, Files.readAllLines(new File(sdCardDir, CyouStatisticsConstants.START).toPath()).size());
	}
}
