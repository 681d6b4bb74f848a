/*
 * Launches the app under Robolectric the way a host would, replays engine calls from the "calls"
 * system property against CallFromCPP by reflection, then prints what was left behind. The order
 * matters: the activity's onCreate sets Global.activity and requests LayerService; the service
 * queue is drained next; only then can the calls be forwarded. The report reads shared static
 * state such as AdNetwork.requests.
 */
package com.sybetec.theia;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import ads.AdNetwork;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.WindowManager;

/**
 * The start: plays the host's part. Android launches theia226 and runs the service it asked for;
 * the native engine (not here) makes the calls given in -Dcalls, e.g. "showAd 2;saveEventNum 5".
 * At the end it prints what the app left for a user.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		// Sends android.util.Log output to stdout, so activity and ad logs appear alongside the
		// printed report.
		ShadowLog.stream = System.out;
		theia226 activity = Robolectric.buildActivity(theia226.class).setup().get();
		ShadowApplication app = Shadows.shadowOf(activity.getApplication());
		Intent service;
		// Robolectric only records startService intents, so each one is taken off the queue and
		// run here; otherwise the service's windows would never be added.
		while ((service = app.getNextStartedService()) != null) {
			Robolectric.buildService(LayerService.class, service).create().startCommand(0, 1);
		}
		// With no property the default "" splits to [""], which the empty-name check skips.
		// "showAd 2;saveEventNum 5" gives two calls.
		for (String call : System.getProperty("calls", "").split(";")) {
			// The limit of 2 keeps any spaces inside the argument, so "show_page a b" passes "a
			// b".
			String[] words = call.trim().split(" ", 2);
			if (words[0].isEmpty()) {
				continue;
			}
			// Every public method with a matching name is invoked with a null receiver, which
			// works only for static methods.
			for (Method m : CallFromCPP.class.getMethods()) {
				if (m.getName().equals(words[0])) {
					Class<?>[] types = m.getParameterTypes();
					// Only the first parameter type is looked at: int parses the word, e.g. "2"
					// becomes 2, and anything else gets the raw string.
					m.invoke(null, types.length == 0 ? new Object[0]
							: new Object[] { types[0] == int.class ? Integer.valueOf(words[1]) : words[1] });
				}
			}
		}

		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
			String s = "window: " + v.getClass().getSimpleName() + ", type " + p.type;
			if (v.getBackground() instanceof AnimationDrawable) {
				AnimationDrawable ad = (AnimationDrawable) v.getBackground();
				s += ", animation of " + ad.getNumberOfFrames() + " frames" + (ad.isOneShot() ? "" : ", looping")
						+ (ad.isRunning() ? ", running" : "");
			}
			System.out.println(s);
		}
		Intent started;
		// Drains activities started during the calls, such as the ACTION_VIEW intent from
		// show_page.
		while ((started = app.getNextStartedActivity()) != null) {
			System.out.println("activity started: " + started.getAction() + " " + started.getData());
		}
		System.out.println("preferences: " + activity.getPreferences(Context.MODE_PRIVATE).getAll());
		System.out.println("ad requests: " + AdNetwork.requests);
	}
}
