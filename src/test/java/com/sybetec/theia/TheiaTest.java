/*
 * Each test launches the activity, drives CallFromCPP or the service, then checks the effect
 * through Robolectric shadows: window views, started intents, preferences, logs and the ad request
 * list. Global.activity and AdNetwork.requests are static and outlive a test, so tests that depend
 * on them reset them first.
 */
package com.sybetec.theia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import ads.AdNetwork;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/** Each test starts as the program does: launch theia226, then call CallFromCPP as the engine does. */
@RunWith(RobolectricTestRunner.class)
public class TheiaTest {

	/**
	 * setup() runs the activity through create, start and resume, so Global.activity is set and
	 * the service intent is recorded before any call.
	 */
	theia226 launch() {
		return Robolectric.buildActivity(theia226.class).setup().get();
	}

	@Test
	public void launchSetsGlobalActivityAndStartsLayerService() {
		theia226 activity = launch();
		assertSame(activity, Global.activity);
		// The service is only recorded at this point, not created.
		Intent service = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(LayerService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void overlayIsOneLoopingSixFrameAnimationUntilTheServiceStops() {
		theia226 activity = launch();
		Intent service = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
		ServiceController<LayerService> controller = Robolectric.buildService(LayerService.class, service).create().startCommand(0, 1);
		// Started again, as when the activity is created again: still the one overlay.
		controller.startCommand(0, 2);
		List<View> overlays = overlays(activity);
		assertEquals(1, overlays.size());
		assertTrue(overlays.get(0) instanceof ImageView);
		AnimationDrawable ad = (AnimationDrawable) overlays.get(0).getBackground();
		assertEquals(6, ad.getNumberOfFrames());
		// Only the total is checked, so uneven frame lengths pass as long as the six add up to
		// 1200 ms, e.g. 6 × 200.
		int total = 0;
		for (int i = 0; i < 6; i++) {
			total += ad.getDuration(i);
		}
		assertEquals(1200, total);
		assertFalse(ad.isOneShot());
		assertTrue(ad.isRunning());
		controller.destroy();
		// Destroying the service must remove its overlay from the window manager.
		assertEquals(0, overlays(activity).size());
	}

	/**
	 * Keeps only TYPE_SYSTEM_OVERLAY views, so other windows the manager holds do not count.
	 */
	List<View> overlays(theia226 activity) {
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		List<View> overlays = new ArrayList<View>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY) {
				overlays.add(v);
			}
		}
		return overlays;
	}

	@Test
	public void numbersAreStoredAndReadByANewActivity() {
		launch();
		// These calls reach the first activity through Global.activity. The restarted instance
		// reads the same file because getPreferences is keyed by the activity class, and the -1
		// default shows whether a key is missing.
		CallFromCPP.saveEventNum(5);
		CallFromCPP.saveCollectNum(7);
		theia226 restarted = launch();
		assertEquals(5, restarted.getPreferences(Context.MODE_PRIVATE).getInt("eventNum", -1));
		assertEquals(7, restarted.getPreferences(Context.MODE_PRIVATE).getInt("collectNum", -1));
	}

	@Test
	public void showPageOpensTheUrl() {
		theia226 activity = launch();
		CallFromCPP.show_page("http://example.com/a");
		// startActivity on the activity is recorded on its shadow instead of opening anything.
		Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(Uri.parse("http://example.com/a"), page.getData());
	}

	@Test
	public void adsReachTheAdNetwork() {
		launch();
		// The list is static and keeps requests from earlier tests, so it is cleared after launch
		// and only these two calls count.
		AdNetwork.requests.clear();
		CallFromCPP.showGameFeat();
		CallFromCPP.showAd(3);
		// The test runs on the main thread, where runOnUiThread runs at once, so both requests are
		// already recorded in call order.
		assertEquals(Arrays.asList("GameFeat wall", "ad 3"), AdNetwork.requests);
	}

	@Test
	public void sendGgaLavelOnlyLogsWhileForwardingNeedsTheActivity() {
		// An earlier test may have left an activity here.
		Global.activity = null;
		CallFromCPP.send_gga_lavel("stage1");
		assertEquals("send_gga_lavel stage1", ShadowLog.getLogsForTag(CallFromCPP.TAG).get(0).msg);
		try {
			// Forwarding goes through Global.activity, so with it null the call must throw
			// NullPointerException; returning normally fails the test.
			CallFromCPP.showAd(1);
			throw new AssertionError("forwarded with no activity");
		} catch (NullPointerException expected) {
		}
	}
}
