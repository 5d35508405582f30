/*
 * Drives the game activity under Robolectric: text entry triggered through the game's handler, the
 * back key, teardown, and recording a purchase. Before each test a fresh activity is set up, and a
 * touch listener is placed on the shared GL view. The listener counts ACTION_DOWN events that
 * reach it, so a test can tell whether a touch went to the engine or was held back.
 */
package com.beldavio.riseofnavy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	private ActivityController<Ivasion> controller;
	private Ivasion game;
	/**
	 * Touches that got through to the GL view. JUnit makes a new instance for each test, so the
	 * count starts at 0 every time.
	 */
	private int engineTouches;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(Ivasion.class).setup();
		game = controller.get();
		// Set after setup so the listener lands on the view the activity created. Returning true
		// consumes the event.
		Cocos2dxGLSurfaceView.getInstance().setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					engineTouches++;
				}
				return true;
			}
		});
	}

	private void touch() {
		// Pending main-looper tasks run first, so the touch meets the state they leave behind.
		shadowOf(Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
	}

	private void askForText() {
		// Sends message 7 on the game's handler and runs it. The test below expects this to show
		// an empty, focused edit box.
		Ivasion.handler.sendMessage(Message.obtain(Ivasion.handler, 7));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gameAsksForTextAndGetsIt() {
		game.editbox.setText("old");
		askForText();
		assertEquals(View.VISIBLE, game.editbox.getVisibility());
		assertEquals("", game.editbox.getText().toString());
		assertTrue(game.editbox.isFocused());
		// While the box is up, a touch is expected not to reach the engine, so the count stays 0.
		touch();
		assertEquals(0, engineTouches);

		game.editbox.setText("Nelson");
		// Done is expected to hide the box and let the next touch through, which makes the count
		// 1.
		game.editbox.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(View.GONE, game.editbox.getVisibility());
		touch();
		assertEquals(1, engineTouches);

		askForText();
		// Back is a second way to close the box. Afterwards touches reach the engine again, which
		// makes the count 2.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, game.editbox.getVisibility());
		touch();
		assertEquals(2, engineTouches);
	}

	@Test
	public void firstBackPressAsksToPressAgain() {
		// A full back press, down then up, is expected only to show the toast asking for a second
		// press, and to leave the activity open.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出。。。", ShadowToast.getTextOfLatestToast());
		assertFalse(game.isFinishing());
	}

	@Test
	public void destroyReachesThePlugInAndDropsObserver() {
		assertSame(Ivasion.handler, MessageCenter.getInstance().getObserver(Ivasion.MESSAGE_IVASION_MEMORY));
		// Full teardown is expected to call the sign-in SDK's destroy, which shows up under the
		// "Matrix" log tag. It is also expected to unregister the handler as the memory-message
		// observer.
		controller.pause().stop().destroy();
		assertTrue(ShadowLog.getLogsForTag("Matrix").toString().contains("destroy"));
		assertNull(MessageCenter.getInstance().getObserver(Ivasion.MESSAGE_IVASION_MEMORY));
	}

	@Test
	public void purchaseOrderIsRecordedOnceAtATime() {
		// IsBuying is static and another test may have left it set, so it is reset first.
		Ivasion.IsBuying = false;
		// The price "6.5" is expected to be stored as "650", that is 6.5 × 100, and the last
		// argument "60" to become the medal count.
		assertEquals(1, Ivasion.startAlipayActivity("勋章", "60枚勋章", "6.5", "order-42", "http://127.0.0.1/notify", "60"));
		PlatfomUserInfo order = PlatfomUserInfo.getInstance();
		assertEquals("650", order.getMoneyAmount());
		assertEquals("勋章", order.getProductName());
		assertEquals("order-42", order.getAppOrderId());
		assertEquals("http://127.0.0.1/notify", order.getNotifyUri());
		assertEquals(60, order.getMedalNum());
		// A second purchase while IsBuying is still set returns 0 and leaves order-42 recorded.
		assertEquals(0, Ivasion.startAlipayActivity("勋章", "10枚勋章", "1", "order-43", "http://127.0.0.1/notify", "10"));
		assertEquals("order-42", order.getAppOrderId());
	}
}
