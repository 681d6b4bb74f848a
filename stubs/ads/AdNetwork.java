package ads;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

/**
 * Stand-in for the ad networks (the GameFeat wall and the other ads), an outside service that is
 * not rebuilt here. It fetches and shows nothing: it logs each request and keeps them in order.
 */
public class AdNetwork {
	static final String TAG = "AdNetwork";
	public static final List<String> requests = new ArrayList<String>();

	public static void showGameFeat() {
		request("GameFeat wall");
	}

	public static void showAd(int n) {
		request("ad " + n);
	}

	static void request(String s) {
		Log.v(TAG, "show " + s);
		requests.add(s);
	}
}
