/*
 * Checks that the launcher starts the game screen and then closes itself. It also checks what the
 * game screen sets up: the shared GL view as its first content child, a hidden edit box, an update
 * folder on mounted storage, the background service and the app-in-front flag. RiseOfNavy gets the
 * same GL view check.
 */
package com.beldavio.riseofnavy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherStartsTheGameScreen() {
		// Storage is marked as mounted before launch, because the update-folder check below
		// depends on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WelComeActivity welcome = Robolectric.setupActivity(WelComeActivity.class);
		Intent started = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Ivasion.class.getName(), started.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		// The game is built from the very Intent the launcher started.
		Ivasion game = Robolectric.buildActivity(Ivasion.class, started).setup().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertEquals(View.GONE, game.editbox.getVisibility());
		assertTrue(new File(Ivasion.getDeviceUpdateResourcePath()).isDirectory());
		Intent service = shadowOf(game).getNextStartedService();
		assertEquals(MyService.class.getName(), service.getComponent().getClassName());
		// Setup is expected to flag the app as in front for the service.
		assertTrue(MyService.IsAppFront);
	}

	@Test
	public void riseOfNavyShowsTheGLView() {
		RiseOfNavy screen = Robolectric.setupActivity(RiseOfNavy.class);
		ViewGroup content = screen.findViewById(android.R.id.content);
		assertNotNull(content.getChildAt(0));
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
	}
}
