/*
 * Clicks all six demo buttons and checks that the only log added beside the launch's activation
 * and start logs is a single recharge record, whose every column is pinned.
 */
package com.ixraro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixraro.statistics.activity.MainActivity;
import com.ixraro.statistics.service.SendDataBindService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	@Test
	public void rechargeButtonWritesRecordWithDefaultsOtherButtonsNothing() throws Exception {
		SendDataBindService service = StartApp.bindService();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the service's timer is cancelled as on unbind: no upload moves the logs away
		service.onUnbind(null);
		int[] ids = { R.id.asdd, R.id.updata, R.id.sd, R.id.sendtwo, R.id.log, R.id.logtwo };
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
		// Idling the main looper runs work the clicks posted before the folder is listed.
		shadowOf(Looper.getMainLooper()).idle();

		File dir = new File(CyouStatisticsConstants.LOG_PATH_MEMORY_DIR);
		String[] names = dir.list();
		Arrays.sort(names);
		// File.list gives no defined order, so the names are sorted before comparing.
		assertEquals(Arrays.asList("active.log", "recharge.log", "start.log"), Arrays.asList(names));
		List<String> recharge = Files.readAllLines(new File(dir, CyouStatisticsConstants.RECHARGE).toPath());
		assertEquals(2, recharge.size());
		// The pattern pins each column in header order: time, SDK version, package, account,
		// server, role level, amount as 0.0, role id, role name, order id and pay type.
		assertTrue(recharge.get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|1\\.0\\.2\\|"
				+ "com\\.ixraro\\.statistics\\|yz\\|默认分区\\|0\\|0\\.0\\|1\\|默认角色\\|UNKNOWN\\|支付宝"));
	}
}
