package com.jalretor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalretor.app.util.Constants;
import com.startapp.android.publish.StartAppAd;

import org.holoeverywhere.app.Activity;

/**
 * The interstitial ad of a screen: initAd prepares it with the STARTAPP ids of the meta-data,
 * displayAd shows it and prepares the next one.
 */
public class InterstitialAdFragment extends Fragment {

	private StartAppAd startAppAd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}

	public void initAd() {
		Activity activity = (Activity) getActivity();
		StartAppAd.init(activity, Constants.getMetadata(Constants.STARTAPP_DEV_ID, activity), Constants.getMetadata(Constants.STARTAPP_APP_ID, activity));
		startAppAd = new StartAppAd(activity);
		startAppAd.loadAd();
	}

	public void displayAd() {
		startAppAd.showAd();
		startAppAd.loadAd();
	}
}
