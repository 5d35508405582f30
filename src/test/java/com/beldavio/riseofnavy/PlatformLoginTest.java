package com.beldavio.riseofnavy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elravik.framework.ILoginCallback;
import com.elravik.framework.QH360Wrapper;

import loginserver.LoginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {
	private LoginServer server;
	private Ivasion game;

	@Before
	public void startServer() throws Exception {
		server = new LoginServer(8360, "tok-1001:1001:海军上将");
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("qihoo.token");
	}

	private void startGame() {
		game = Robolectric.buildActivity(Ivasion.class).setup().get();
	}

	@Test
	public void gameLogsInAndLearnsTheUser() throws Exception {
		System.setProperty("qihoo.token", "tok-1001");
		startGame();
		// Login finishes on other threads, so this polls up to 100 × 50 ms, which is 5 s.
		for (int i = 0; i < 100 && !Ivasion.checkPlatformLoginFinshed(); i++) {
			Thread.sleep(50);
		}
		assertTrue(Ivasion.checkPlatformLoginFinshed());
		assertTrue(QH360Wrapper.getInstance().isLogined());
		assertEquals("海军上将", Ivasion.getPlatformUserName());
		// The device id is expected to be the user id with "Qihoo" in front.
		assertEquals("Qihoo1001", Ivasion.deviceId());
	}

	/** Logs in through QH360Wrapper and gives the code that onFailed reported, or 0 on success. */
	private int login() throws Exception {
		// A one-element array lets the anonymous callback hand back its code, and the latch waits
		// for either callback.
		final int[] code = new int[1];
		final CountDownLatch done = new CountDownLatch(1);
		QH360Wrapper.getInstance().userLogin(game, 1, new ILoginCallback() {
			public void onSuccessed(int c, String msg) {
				done.countDown();
			}

			public void onFailed(int c, String msg) {
				code[0] = c;
				done.countDown();
			}
		});
		// Runs login work posted to the main looper before waiting. The 5 s bound stops a callback
		// that never comes from hanging the test.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		return code[0];
	}

	@Test
	public void closedOrRefusedLoginFails() throws Exception {
		startGame();
		// With no token the stub reports a closed login, which is expected as code 6. An unknown
		// token is refused by the server and is expected as code 5.
		assertEquals(6, login());
		assertFalse(QH360Wrapper.getInstance().isLogined());

		System.setProperty("qihoo.token", "tok-unknown");
		assertEquals(5, login());
		assertFalse(QH360Wrapper.getInstance().isLogined());
	}

	@Test
	public void accountSwitchReloadsTheGame() {
		startGame();
		// exchangeAccount is static and is expected to reach the running activity and set its
		// flag.
		GetPlatformInfo.exchangeAccount();
		assertTrue(game.mEXChangeAccount);
	}
}
