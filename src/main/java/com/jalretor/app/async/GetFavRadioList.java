/*
 * Loads the favorite stations on a background thread, then reuses GetRadioList.showRadios to fill
 * this screen's list and search box before showing the now-playing entry.
 */
package com.jalretor.app.async;

import android.os.AsyncTask;

import com.jalretor.app.activity.RadioFavListActivity;
import com.jalretor.app.database.DatabaseUtil;
import com.jalretor.app.model.Radio;

import java.util.List;

/**
 * Lists the stations marked favorite; a tap opens the player on the station.
 */
public class GetFavRadioList extends AsyncTask<Void, Void, List<Radio>> {

	private RadioFavListActivity activity;

	public GetFavRadioList(RadioFavListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Radio> doInBackground(Void... params) {
		// Runs off the main thread; DatabaseUtil.getInstance returns null until RadioApplication
		// has called init.
		return DatabaseUtil.getInstance().getFavRadios();
	}

	@Override
	protected void onPostExecute(List<Radio> radios) {
		GetRadioList.showRadios(activity, radios);
		activity.setNowPlayingVisible();
	}
}
