package com.jalretor.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.app.activity.RadioListActivity;
import com.jalretor.app.activity.RadioPlayerActivity;
import com.jalretor.app.util.Constants;
import com.jalretor.app.util.RadioManagerUtil;
import com.radio.app.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import radioservice.StationListService;

/**
 * The app's start under Robolectric, its host here (mvn -B test -Dtest=AppStart): does the host's
 * part, launches MainActivity, follows each screen that the app starts and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	private static String service;

	/** The host's part, shared with the tests: the station list service on 127.0.0.1 and playable streams. */
	public static void host() throws Exception {
		if (service == null) {
			service = StationListService.start();
		}
		Constants.RADIO_LIST_SERVICE = service;
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	/** Runs the main looper until done holds, while the app's background threads work. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void start() throws Exception {
		host();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		RadioListActivity list = Robolectric.buildActivity(RadioListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView stations = list.findViewById(android.R.id.list);
		await(() -> stations.getAdapter() != null);
		System.out.println("== " + list.getTitle());
		for (int i = 0; i < stations.getCount(); i++) {
			System.out.println(stations.getItemAtPosition(i));
		}
		stations.performItemClick(null, 0, 0);
		RadioPlayerActivity player = Robolectric.buildActivity(RadioPlayerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		System.out.println("== " + player.getTitle() + ": " + ((TextView) player.findViewById(R.id.playerRadioName)).getText() + ", "
				+ ((TextView) player.findViewById(R.id.playerRadioDialCountry)).getText() + ", playing: " + RadioManagerUtil.getInstance().isPlaying());
	}
}
