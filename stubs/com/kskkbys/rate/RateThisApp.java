/*
 * Replacement for the RateThisApp library, which no registry serves: it counts launches and the days
 * since the first launch in preferences and asks for a rating once either passes its threshold.
 */
package com.kskkbys.rate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

public class RateThisApp {
	private static final int INSTALL_DAYS = 7;
	private static final int LAUNCH_TIMES = 10;
	private static final String KEY_INSTALL_DATE = "installDate";
	private static final String KEY_LAUNCH_TIMES = "launchTimes";
	private static final String KEY_OPT_OUT = "optOut";

	public static void onStart(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (prefs.getLong(KEY_INSTALL_DATE, 0) == 0) {
			editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		}
		editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).commit();
	}

	public static void showRateDialogIfNeeded(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
		long days = (System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, 0)) / DateUtils.DAY_IN_MILLIS;
		if (prefs.getBoolean(KEY_OPT_OUT, false) || (prefs.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES && days < INSTALL_DAYS)) {
			return;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
				}
				if (which == DialogInterface.BUTTON_NEUTRAL) {
					prefs.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis()).putInt(KEY_LAUNCH_TIMES, 0).commit();
				} else {
					prefs.edit().putBoolean(KEY_OPT_OUT, true).commit();
				}
			}
		};
		new AlertDialog.Builder(context).setTitle("Rate this app").setMessage("If you enjoy this app, please take a moment to rate it.")
				.setPositiveButton("Rate now", listener).setNeutralButton("Later", listener).setNegativeButton("No, thanks", listener).show();
	}
}
