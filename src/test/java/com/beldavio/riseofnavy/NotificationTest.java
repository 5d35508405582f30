/*
 * Runs the background service under Robolectric and checks that messages already due become system
 * notifications only while the app is not in front. A fresh service is created before each test
 * and destroyed after it. Its scan is driven by idling the main looper while real time passes.
 */
package com.beldavio.riseofnavy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private ServiceController<MyService> service;
	private ShadowNotificationManager notifications;

	@Before
	public void startService() {
		service = Robolectric.buildService(MyService.class).create();
		notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@After
	public void stopService() {
		service.destroy();
	}

	/** Lets the service's once-a-second scan run for about the given time. */
	private void scan(int millis) throws InterruptedException {
		// Idles every 100 ms and once more at the end. A 1500 ms wait therefore gives 15 sleeps
		// and 16 idles.
		for (int waited = 0; waited < millis; waited += 100) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dueMessagesAreNotifiedOnlyWhenTheAppIsAway() throws Exception {
		// Due times are in seconds and set a minute in the past, so each message is already due at
		// the first scan.
		long past = System.currentTimeMillis() / 1000 - 60;
		MyService.IsAppFront = true;
		Ivasion.createMsgAndSend(1, past, "资源已满");
		scan(1500);
		// With the app in front nothing is posted, but the message stays queued until
		// removeNotifyArray empties the list.
		assertEquals(0, notifications.size());
		assertEquals(1, MyService.msgList.size());
		Ivasion.removeNotifyArray();
		assertTrue(MyService.msgList.isEmpty());

		MyService.IsAppFront = false;
		Ivasion.createMsgAndSend(2, past, "舰队已返航");
		Ivasion.createMsgAndSend(3, past, "建造完成");
		// Three seconds give the scan several passes. Two due messages are still expected to
		// produce exactly two notifications, with none repeated.
		scan(3000);
		List<Notification> posted = notifications.getAllNotifications();
		assertEquals(2, posted.size());
		// The first notification posted is for the first message sent, and tapping it is expected
		// to open WelComeActivity.
		Notification first = posted.get(0);
		assertEquals("海军崛起", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("舰队已返航", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(WelComeActivity.class.getName(),
				shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
