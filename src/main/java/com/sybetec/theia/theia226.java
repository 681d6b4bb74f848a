package com.sybetec.theia;

import ads.AdNetwork;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * The game's activity: CallFromCPP forwards the native engine's calls to it through Global.activity.
 */
public class theia226 extends Activity {
	static final String TAG = "theia226";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "onCreate");
		Global.activity = this;
		startService(new Intent(this, LayerService.class));
	}

	// The engine calls from its own thread; the ads are shown on the UI thread.
	public void showGameFeat() {
		runOnUiThread(new Runnable() {
			public void run() {
				AdNetwork.showGameFeat();
			}
		});
	}

	public void showAd(final int n) {
		runOnUiThread(new Runnable() {
			public void run() {
				AdNetwork.showAd(n);
			}
		});
	}

	public void putEventNum(int n) {
		getPreferences(MODE_PRIVATE).edit().putInt("eventNum", n).commit();
	}

	public void putCollectNum(int n) {
		getPreferences(MODE_PRIVATE).edit().putInt("collectNum", n).commit();
	}

	public void show_page(String s) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
	}
}
