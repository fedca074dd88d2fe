/*
 * Builds the More dialog and routes the tapped row to a store page or a mail intent.
 */
package com.jalretor.app.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.holoeverywhere.app.Activity;

public class DialogUtils {

	/**
	 * Offers REVIEW, which opens the app's store page, and SUPPORT, which writes an e-mail to
	 * EMAIL_SUPPORT.
	 */
	public static void showMoreDialog(final Activity activity) {
		// REVIEW and SUPPORT index this two-slot array, so they must be 0 and 1; the dialog
		// reports the tapped index back as which.
		String[] items = new String[2];
		items[Constants.REVIEW] = "Review this app";
		items[Constants.SUPPORT] = "Contact support";
		new AlertDialog.Builder(activity).setTitle("More").setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == Constants.REVIEW) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
				} else if (which == Constants.SUPPORT) {
					// ACTION_SENDTO with a mailto URI is taken only by apps that handle e-mail.
					activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constants.EMAIL_SUPPORT)));
				}
			}
		}).show();
	}
}
