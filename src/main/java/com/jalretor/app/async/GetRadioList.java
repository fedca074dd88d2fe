/*
 * Refreshes the station table from the list service on a background thread, then binds the stored
 * stations to the list screen. doInBackground decides from the UPDATE_DATE preference whether to
 * call download. download writes each station through Radio.save into DatabaseUtil. onPostExecute
 * hands the stored list to showRadios, which GetFavRadioList shares.
 */
package com.jalretor.app.async;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.radio.app.R;
import com.jalretor.app.activity.RadioListActivity;
import com.jalretor.app.activity.RadioPlayerActivity;
import com.jalretor.app.database.DatabaseUtil;
import com.jalretor.app.model.Radio;
import com.jalretor.app.util.Constants;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.holoeverywhere.app.Activity;
import org.holoeverywhere.widget.EditText;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the stations of the RADIO_COUNTRY meta-data when none are stored or the stored list is
 * older than DAYS_BTW_UPDATES days, then lists the stored ones. A failed download keeps what is stored.
 */
public class GetRadioList extends AsyncTask<Void, Void, List<Radio>> {

	private RadioListActivity activity;

	public GetRadioList(RadioListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Radio> doInBackground(Void... params) {
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		long days = Long.parseLong(Constants.getMetadata(Constants.DAYS_BTW_UPDATES, activity));
		// A first run finds no UPDATE_DATE, reads 0 and so downloads; after that, with
		// DAYS_BTW_UPDATES of 3, it downloads again only once more than 3 × 86,400,000 ms have
		// passed.
		if (System.currentTimeMillis() - prefs.getLong(Constants.UPDATE_DATE, 0) > days * DateUtils.DAY_IN_MILLIS) {
			try {
				download();
				// Stamped only after every station is saved, so a failed download leaves the old
				// date and the next load tries again.
				prefs.edit().putLong(Constants.UPDATE_DATE, System.currentTimeMillis()).commit();
			} catch (Exception e) {
				Log.e("GetRadioList", "Failed to download the stations", e);
			}
		}
		// Read from the database even after a failure, so the list shows whatever earlier
		// downloads stored, ordered by name.
		return DatabaseUtil.getInstance().getRadios();
	}

	private void download() throws Exception {
		URL url = new URL(Constants.RADIO_LIST_SERVICE + "?" + Constants.COUNTRY_CODE + "=" + Constants.getMetadata(Constants.RADIO_COUNTRY, activity));
		InputStream in = url.openStream();
		// The \A delimiter matches only at the input's start, so next returns the whole body; an
		// empty body makes next throw, which doInBackground catches.
		JSONArray stations = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray(Constants.STATION);
		in.close();
		for (int i = 0; i < stations.length(); i++) {
			JSONObject station = stations.getJSONObject(i);
			// A refresh keeps the favorite flag of a station that is already stored.
			Radio stored = DatabaseUtil.getInstance().getRadio(station.getInt(Constants.ID));
			// DatabaseUtil.save replaces a row with the same id, so a refresh updates stations it
			// lists but never removes stored ones it no longer lists.
			new Radio(station.getInt(Constants.ID), station.getString(Constants.NAME), station.getString(Constants.DIAL),
					station.getString(Constants.TYPE), station.getString(Constants.REGION_NAME), station.getString(Constants.URL),
					station.getInt(Constants.STREAMING_TYPE), stored != null && stored.isFavorite()).save();
		}
	}

	@Override
	protected void onPostExecute(List<Radio> radios) {
		showRadios(activity, radios);
		activity.setNowPlayingVisible();
	}

	/**
	 * Lists the stations in the screen's list: typing in the search box narrows them, and a tap opens
	 * the player on the station.
	 */
	public static void showRadios(final Activity activity, List<Radio> radios) {
		final ArrayAdapter<Radio> adapter = new ArrayAdapter<Radio>(activity, android.R.layout.simple_list_item_1, radios);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, RadioPlayerActivity.class);
				// Reads the row from the adapter, not from radios, because after a search the
				// position refers to the narrowed list.
				intent.putExtra(Constants.RADIO_ID, adapter.getItem(position).getRadioId());
				activity.startActivity(intent);
			}
		});
		EditText searchBox = (EditText) activity.findViewById(R.id.searchBox);
		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// ArrayAdapter keeps a row whose lowercased toString starts with the query or has
				// a word that does, so "sol" keeps "Radio Sol - 101.3 FM, Madrid".
				adapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) { }
		});
	}
}
