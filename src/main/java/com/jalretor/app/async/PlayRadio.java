/*
 * Wraps one play attempt in a buffering dialog: onPreExecute shows it on the main thread,
 * doInBackground starts the stream and reads back whether it plays, and onPostExecute dismisses it
 * before counting the play or reporting the failure.
 */
package com.jalretor.app.async;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.radio.app.R;
import com.jalretor.app.activity.RadioPlayerActivity;
import com.jalretor.app.fragment.InterstitialAdFragment;
import com.jalretor.app.util.Constants;
import com.jalretor.app.util.RadioManagerUtil;

/**
 * Plays the station of RadioManagerUtil off the main thread. Every MAX_SUCCESFULL_PLAYS successful
 * plays show the interstitial; a stream that fails shows RADIO_ERROR_MESSAGE and enables play again.
 */
public class PlayRadio extends AsyncTask<Void, Void, Boolean> {

	private RadioPlayerActivity activity;
	private InterstitialAdFragment interstitialAdFragment;
	private ProgressDialog dialog;

	public PlayRadio(RadioPlayerActivity activity, InterstitialAdFragment interstitialAdFragment) {
		this.activity = activity;
		this.interstitialAdFragment = interstitialAdFragment;
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(activity, null, "Buffering...");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		RadioManagerUtil.getInstance().play();
		return RadioManagerUtil.getInstance().isPlaying();
	}

	@Override
	protected void onPostExecute(Boolean playing) {
		dialog.dismiss();
		if (playing) {
			// SUCCESFULL_PLAYS is static, so the count outlives this task and the screen; with
			// MAX_SUCCESFULL_PLAYS of 3, the 3rd, 6th and 9th successful plays show the ad.
			Constants.SUCCESFULL_PLAYS++;
			if (Constants.SUCCESFULL_PLAYS % Constants.MAX_SUCCESFULL_PLAYS == 0) {
				interstitialAdFragment.displayAd();
			}
		} else {
			Toast.makeText(activity, Constants.RADIO_ERROR_MESSAGE, Toast.LENGTH_LONG).show();
			activity.findViewById(R.id.playBtn).setEnabled(true);
		}
	}
}
