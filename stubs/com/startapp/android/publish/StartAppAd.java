/* Stand-in for the StartApp ad SDK, an ad service that is not rebuilt: it shows no ad and logs what it is asked. */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	public static void init(Context context, String devId, String appId) {
		Log.i("StartAppAd", "init " + devId + " " + appId);
	}

	public StartAppAd(Context context) {
	}

	public void loadAd() {
		Log.i("StartAppAd", "loadAd");
	}

	public void showAd() {
		Log.i("StartAppAd", "showAd");
	}
}
