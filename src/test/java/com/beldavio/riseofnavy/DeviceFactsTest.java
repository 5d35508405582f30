/*
 * Checks the device and screen facts that the game reports. Robolectric supplies a fixed 360x640
 * dp xxhdpi screen, a chosen model name and a chosen subscriber id.
 */
package com.beldavio.riseofnavy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.BufferedReader;
import java.io.FileReader;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void gameReadsTheDeviceFacts() {
		Context app = RuntimeEnvironment.getApplication();
		// The space in this model name is expected to be gone from deviceModel's answer.
		ShadowBuild.setModel("Galaxy Nexus");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460011234567890");
		Robolectric.buildActivity(Ivasion.class).setup();
		assertEquals("Android", Ivasion.system());
		assertEquals(Build.VERSION.RELEASE, Ivasion.os());
		assertEquals("GalaxyNexus", Ivasion.deviceModel());
		assertEquals("data/data/com.beldavio.riseofnavy/", Ivasion.databasePath());
		// Expected to be the first five digits of the subscriber id set above.
		assertEquals("46001", Ivasion.getDeviceMccMnc());
		// The game's value is compared with currentTimeMillis divided by 1000, so it is expected
		// in seconds despite its name. One second of slack covers a tick between the two reads.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Ivasion.getCurrentMilliseconds()) <= 1);

		// 1080 x 1920 px at density 3.0 (480 dpi)
		GetPlatformInfo info = new GetPlatformInfo(app);
		assertEquals(1080, GetPlatformInfo.widthPx());
		assertEquals(360, info.widthDp());
		assertEquals(640, info.heightDp());
		assertEquals(360, info.smallestDp());
		// Physical size in inches is pixels over dpi: 1080 / 480 = 2.25 wide and 1920 / 480 = 4.0
		// high.
		assertEquals(2.25, info.physicalWidth(), 1e-9);
		assertEquals(4.0, info.physicalHeight(), 1e-9);
		assertNull(info.densityDpiText(app));
		assertEquals("normal", info.sizeClassificationText(app));
		assertEquals("1.0", info.apkVersion());
	}

	@Test
	public void totalMemoryComesFromProcMeminfo() throws Exception {
		// The expected total is the first line of the host machine's /proc/meminfo with every
		// non-digit removed. This test therefore needs a machine that has that file.
		BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
		String total = reader.readLine();
		reader.close();
		assertEquals(Long.parseLong(total.replaceAll("[^0-9]", "")), memInfo.getmem_TOTAL());
	}
}
