/*
 * Tests how the game handles updates. It covers copying config tables into the database folder,
 * clearing the update folder while keeping a save, and unzipping while skipping entries that point
 * outside the target. It also covers downloading and opening a new APK once the user says Yes.
 * Each test launches the game with storage marked as mounted and creates the database folder,
 * because the copy methods write into it. A local HttpServer on a free loopback port serves the
 * downloads, and results are read from Robolectric's latest dialog, toast and started activity.
 */
package com.beldavio.riseofnavy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.beldavio.util.MyAutoUpdate;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private String updateDir;
	private Ivasion game;

	@Before
	public void launchWithStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		game = Robolectric.buildActivity(Ivasion.class).setup().get();
		// The path ends with a separator, so the tests join names to it directly, as in updateDir
		// + "ships.db".
		updateDir = Ivasion.getDeviceUpdateResourcePath();
		new File(Ivasion.databasePath()).mkdirs();
	}

	private static void write(String path, String text) throws Exception {
		// Parent folders are created first, so nested paths such as "ui/map.png" can be written.
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	private static String read(String path) throws Exception {
		RandomAccessFile file = new RandomAccessFile(path, "r");
		// Reads the whole file and decodes it as UTF-8. The int cast limits this to files under 2
		// GB, far more than the tests write.
		byte[] bytes = new byte[(int) file.length()];
		file.readFully(bytes);
		file.close();
		return new String(bytes, "UTF-8");
	}

	@Test
	public void configTablesAreCopiedToTheDatabasePath() throws Exception {
		write(updateDir + "ships.db", "updated ships");
		// Takes a table name with no extension: "ships" is expected to copy updateDir + "ships.db"
		// into the database folder. A name with no file behind it returns false.
		assertTrue(Ivasion.CopyConfigurationTableFiles("ships"));
		assertEquals("updated ships", read(Ivasion.databasePath() + "ships.db"));
		assertFalse(Ivasion.CopyConfigurationTableFiles("missing"));

		// No config.db is written to the update folder here, so the copied table is expected to
		// come from another source, one that starts with the placeholder line.
		assertTrue(Ivasion.CopyConfigurationTableFilesToAssets("config"));
		assertTrue(read(Ivasion.databasePath() + "config.db").startsWith("placeholder config table"));
		assertFalse(Ivasion.CopyConfigurationTableFilesToAssets("missing"));
	}

	@Test
	public void updateFolderIsClearedButTheSaveKept() throws Exception {
		// save3.db is expected to survive the clear, while other files and whole subfolders are
		// removed. deleteUpdateXml then removes the folder itself.
		write(updateDir + "save3.db", "save");
		write(updateDir + "ui/map.png", "map");
		write(updateDir + "version.xml", "<v/>");
		assertTrue(Ivasion.clearUpdateResources());
		assertTrue(new File(updateDir + "save3.db").exists());
		assertFalse(new File(updateDir + "ui").exists());
		assertFalse(new File(updateDir + "version.xml").exists());

		assertTrue(Ivasion.deleteUpdateXml());
		assertFalse(new File(updateDir).exists());
	}

	@Test
	public void unzipSkipsEntriesOutsideTheTarget() throws Exception {
		String zip = updateDir + "res.zip";
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// The entries are a directory, a nested file, a "../" entry that would land beside the
		// target, and a plain file.
		out.putNextEntry(new ZipEntry("maps/"));
		out.putNextEntry(new ZipEntry("maps/sea.txt"));
		out.write("sea".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("../escaped.txt"));
		out.write("out".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("ships/frigate.txt"));
		out.write("frigate".getBytes("UTF-8"));
		out.close();
		String target = updateDir + "unpacked";
		new File(target).mkdirs();

		// 0 means success. The "../" entry is expected to be skipped rather than written into
		// updateDir, and progress ends at 100.
		assertEquals(0, Ivasion.Unzip(zip, target));
		assertEquals("sea", read(target + "/maps/sea.txt"));
		assertEquals("frigate", read(target + "/ships/frigate.txt"));
		assertFalse(new File(updateDir + "escaped.txt").exists());
		assertEquals(100, Ivasion.UnzipProgress());

		// an archive cut short is not reported as unpacked
		out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("first.txt"));
		out.write("first".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("second.txt"));
		// Writes 4000 numbers of varied digits, so the second entry fills most of the archive and
		// halving the file cuts inside it while first.txt stays whole.
		for (int i = 0; i < 4000; i++) {
			out.write(String.valueOf(i * 7919L % 104729).getBytes("UTF-8"));
		}
		out.close();
		RandomAccessFile cut = new RandomAccessFile(zip, "rw");
		// Cutting the file in half also drops the directory at the end of the archive. The test
		// expects first.txt to be written anyway, an IOException rather than a return code, and
		// progress short of 100.
		cut.setLength(cut.length() / 2);
		cut.close();
		try {
			Ivasion.Unzip(zip, target);
			fail();
		} catch (java.io.IOException expected) {
		}
		assertEquals("first", read(target + "/first.txt"));
		assertFalse(Ivasion.UnzipProgress() == 100);
	}

	/** Says Yes to the update dialog and gives what the download opened. */
	private static Intent confirmAndWaitForOpen() throws InterruptedException {
		// Clicks Yes on the latest alert dialog, then polls for what the download opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return waitForOpen();
	}

	/** What the download opened, or null after 3 s. */
	private static Intent waitForOpen() throws InterruptedException {
		Intent open = null;
		// Up to 60 tries, 50 ms apart, idling the main looper each time so results posted there
		// get to run. The application's next started activity is the opener.
		for (int i = 0; i < 60 && open == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return open;
	}

	@Test
	public void newVersionIsDownloadedAndOpenedWhenOnline() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network, updateVersion is expected to show no dialog at all.
		shadowOf(cm).setActiveNetworkInfo(null);
		Ivasion.updateVersion("http://127.0.0.1:1/RiseOfNavy.apk");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		final byte[] apk = "new version of the game".getBytes("UTF-8");
		// Port 0 picks a free port. The handler answers 404 with no body for paths ending in
		// "missing.apk", and 200 with the fixed bytes for any other path.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				boolean missing = exchange.getRequestURI().getPath().endsWith("missing.apk");
				exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : apk.length);
				OutputStream os = exchange.getResponseBody();
				if (!missing) {
					os.write(apk);
				}
				os.close();
			}
		});
		server.start();
		try {
			// A connected Wi-Fi network lets updateVersion offer the update.
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/RiseOfNavy.apk";
			Ivasion.updateVersion(url);
			Intent open = confirmAndWaitForOpen();
			assertNotNull(open);
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals("application/vnd.android.package-archive", open.getType());
			// The file is expected in the update folder under the name at the end of the URL.
			assertEquals(updateDir + "RiseOfNavy.apk", open.getData().getPath());
			assertArrayEquals(apk, read(updateDir + "RiseOfNavy.apk").getBytes("UTF-8"));

			// Yes a second time on the same update: the whole file is there and is opened once
			MyAutoUpdate update = new MyAutoUpdate(game, url);
			// check is called twice on one object, and each Yes yields exactly one open. The third
			// wait has no click before it and checks that no extra open was queued.
			update.check();
			assertNotNull(confirmAndWaitForOpen());
			update.check();
			assertNotNull(confirmAndWaitForOpen());
			assertNull(waitForOpen());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			// a failed download closes the wait dialog and says so
			new MyAutoUpdate(game, url.replace("RiseOfNavy", "missing")).check();
			assertNull(confirmAndWaitForOpen());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		} finally {
			// stop(0) ends at once without waiting for open exchanges, and sits in finally so it
			// runs even when an assertion fails.
			server.stop(0);
		}
	}
}
