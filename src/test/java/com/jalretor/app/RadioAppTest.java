/*
 * Drives the real activities under Robolectric against the local station service that
 * AppStart.host starts, checking each feature through the screens and then through the stored
 * rows. State kept in statics carries over between tests, so setUp clears the RadioManagerUtil
 * singleton and the play counter. Helpers wait on the main looper for the app's AsyncTasks before
 * anything is asserted. The ad, analytics and rating classes are stubs that log, so tests count
 * their log lines.
 */
package com.jalretor.app;

import static com.jalretor.app.AppStart.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import com.jalretor.app.activity.*;
import com.jalretor.app.database.DatabaseUtil;
import com.jalretor.app.model.Radio;
import com.jalretor.app.util.Constants;
import com.jalretor.app.util.RadioManagerUtil;
import com.mosteknoloji.radiostreams.core.radio.MMSRadio;
import com.radio.app.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** One test for each thing the app does, then the rules those rest on, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class RadioAppTest {

	@Before
	public void setUp() throws Exception {
		AppStart.host();
		// RadioManagerUtil keeps its stream in a private static instance; clearing it by
		// reflection stops one test's stream from becoming the one the next test pauses or checks.
		Field instance = RadioManagerUtil.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Constants.SUCCESFULL_PLAYS = 0;
	}

	@After
	public void tearDown() {
		// Robolectric gives each test a new application, whose onCreate builds a new helper, so
		// the previous one is closed here.
		DatabaseUtil.getInstance().close();
	}

	private static long ads() {
		// The StartAppAd stub logs "showAd" once for each display, so this counts interstitials
		// shown.
		return ShadowLog.getLogsForTag("StartAppAd").stream().filter(log -> log.msg.equals("showAd")).count();
	}

	private static ListView stations(Activity activity) {
		return activity.findViewById(android.R.id.list);
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * setup runs create through resume, which starts the screen's list task; await gives up after
	 * 200 rounds of 25 ms, so a list that never loads fails the next assertion.
	 */
	private static <T extends Activity> ActivityController<T> load(Class<T> screen) throws Exception {
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		await(() -> stations(controller.get()).getAdapter() != null);
		return controller;
	}

	private static <T extends Activity> T loaded(Class<T> screen) throws Exception {
		return load(screen).get();
	}

	/** Opens the player on a station of the loaded list and waits for its PlayRadio, if one starts. */
	private static RadioPlayerActivity player(int id) throws Exception {
		loaded(RadioListActivity.class);
		// Opens the player straight from an Intent carrying the id; loading the list first makes
		// sure the station rows are stored.
		RadioPlayerActivity player = Robolectric.buildActivity(RadioPlayerActivity.class, new Intent().putExtra(Constants.RADIO_ID, id)).setup().get();
		played();
		return player;
	}

	private static void played() throws Exception {
		// Taken once, before waiting: when PlayRadio has started, this is its buffering dialog,
		// and its hiding means onPostExecute has run.
		Dialog buffering = ShadowDialog.getLatestDialog();
		await(() -> buffering == null || !buffering.isShowing());
	}

	@Test
	public void launcherShowsTheAdOpensTheListAndFinishes() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(1, ads());
		assertEquals(RadioListActivity.class.getName(), next(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void listShowsTheCountrysStationsNarrowsThemBySearchAndOpensTheTappedOne() throws Exception {
		RadioListActivity list = loaded(RadioListActivity.class);
		assertEquals("Stations from Spain", list.getTitle());
		ListView stations = stations(list);
		assertEquals(3, stations.getCount());
		((TextView) list.findViewById(R.id.searchBox)).setText("sol");
		// ArrayAdapter filters on a worker thread and publishes on the main looper, so the count
		// changes only after await idles it.
		await(() -> stations.getCount() == 1);
		assertEquals("Radio Sol - 101.3 FM, Madrid", stations.getItemAtPosition(0).toString());
		stations.performItemClick(null, 0, 0);
		Intent intent = next(list);
		assertEquals(RadioPlayerActivity.class.getName(), intent.getComponent().getClassName());
		// The intent carries the station's id, 1 for Radio Sol, not the row position.
		assertEquals(1, intent.getIntExtra(Constants.RADIO_ID, -1));
	}

	@Test
	public void storedListIsDownloadedAgainOnlyWhenOld() throws Exception {
		RadioListActivity list = loaded(RadioListActivity.class);
		// Renames row 1 and marks it favorite; the name surviving the next load shows that
		// UPDATE_DATE was fresh and no download ran.
		new Radio(1, "Renamed", "101.3", "FM", "Madrid", "http://streams.example/sol", 1, true).save();
		loaded(RadioListActivity.class);
		assertEquals("Renamed", DatabaseUtil.getInstance().getRadio(1).getName());
		// getPreferences(0) is the MODE_PRIVATE file GetRadioList reads; a date of 0 makes the
		// stored list look older than any update interval.
		list.getPreferences(0).edit().putLong(Constants.UPDATE_DATE, 0).commit();
		// A download that fails keeps the stored list; one that succeeds refreshes it and keeps favorites.
		String service = Constants.RADIO_LIST_SERVICE;
		// Points at a path the service does not serve, so download throws and UPDATE_DATE stays 0
		// for the next load.
		Constants.RADIO_LIST_SERVICE = service.replace("/stations", "/none");
		assertEquals(3, stations(loaded(RadioListActivity.class)).getCount());
		Constants.RADIO_LIST_SERVICE = service;
		loaded(RadioListActivity.class);
		// The name is back from the service, and the favorite flag stays set through the
		// stored-row lookup in download.
		assertEquals("Radio Sol", DatabaseUtil.getInstance().getRadio(1).getName());
		assertTrue(DatabaseUtil.getInstance().getRadio(1).isFavorite());
	}

	@Test
	public void starSavesTheFavoriteThatTheFavoritesListShows() throws Exception {
		// Starring station 2 saves it as a favorite; the stream is kept so the reopened player can
		// be checked to reuse it rather than build a new one.
		player(2).findViewById(R.id.playerRadioFavorite).performClick();
		Object stream = RadioManagerUtil.getInstance().getRadio();
		RadioFavListActivity favorites = loaded(RadioFavListActivity.class);
		assertEquals(1, stations(favorites).getCount());
		stations(favorites).performItemClick(null, 0, 0);
		assertEquals(2, next(favorites).getIntExtra(Constants.RADIO_ID, -1));
		favorites.onOptionsItemSelected(new RoboMenuItem(R.id.radioList));
		assertEquals(RadioListActivity.class.getName(), next(favorites).getComponent().getClassName());
		ImageView star = player(2).findViewById(R.id.playerRadioFavorite);
		assertSame(stream, RadioManagerUtil.getInstance().getRadio());
		assertEquals(android.R.drawable.btn_star_big_on, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		assertFalse(DatabaseUtil.getInstance().getRadio(2).isFavorite());
	}

	@Test
	public void playerPlaysTheStationByItselfAndShowsTheAdEveryMaxPlays() throws Exception {
		RadioPlayerActivity player = player(1);
		assertEquals("Radio Sol", ((TextView) player.findViewById(R.id.playerRadioName)).getText());
		assertEquals("101.3 FM, Madrid", ((TextView) player.findViewById(R.id.playerRadioDialCountry)).getText().toString());
		View play = player.findViewById(R.id.playBtn);
		// plays starts at 1 because player(1) already made one successful play; with
		// MAX_SUCCESFULL_PLAYS of 3, two pause-and-play rounds reach the third play and its single
		// ad.
		for (int plays = 1; plays < Constants.MAX_SUCCESFULL_PLAYS; plays++) {
			assertTrue(RadioManagerUtil.getInstance().isPlaying());
			assertFalse(play.isEnabled());
			assertEquals(0, ads());
			player.findViewById(R.id.pauseBtn).performClick();
			assertFalse(RadioManagerUtil.getInstance().isPlaying());
			play.performClick();
			played();
		}
		assertEquals(1, ads());
	}

	@Test
	public void streamThatFailsShowsTheErrorAndEnablesPlay() throws Exception {
		// ShadowMediaPlayer throws while opening this URL, which leaves station 2 not playing.
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://streams.example/mar"), new IOException());
		RadioPlayerActivity player = player(2);
		assertEquals(Constants.RADIO_ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
		assertTrue(player.findViewById(R.id.playBtn).isEnabled());
		// A stored URL that is no URI leaves no stream, so the station paused before it stays silent.
		player(1);
		new Radio(2, "Onda Mar", "95.0", "FM", "Valencia", "http://streams.example/no uri", 1, false).save();
		player(2).findViewById(R.id.pauseBtn).performClick();
		assertFalse(RadioManagerUtil.getInstance().isPlaying());
		// One toast for the failed stream and one for the URL that is no URI; the play of station
		// 1 in between shows none.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void volumeBarSetsTheMusicStreamAndVolumeKeysMoveTheBar() throws Exception {
		RadioPlayerActivity player = player(1);
		SeekBar bar = player.findViewById(R.id.playerVolControl);
		AudioManager audio = player.getSystemService(AudioManager.class);
		// Moving the bar sets STREAM_MUSIC; the volume key goes the other way, reading the stream
		// volume back into the bar.
		bar.setProgress(4);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		player.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, null);
		assertEquals(9, bar.getProgress());
	}

	@Test
	public void nowPlayingShowsOnTheListWhilePausedAndReopensThePlayer() throws Exception {
		// Station 3 is an MMS stream; it is paused so the list has a stopped station to offer as
		// now playing.
		player(3).findViewById(R.id.pauseBtn).performClick();
		assertTrue(RadioManagerUtil.getInstance().getRadio() instanceof MMSRadio);
		RadioListActivity list = loaded(RadioListActivity.class);
		RoboMenu menu = new RoboMenu(list);
		list.onCreateOptionsMenu(menu);
		list.onOptionsItemSelected(menu.findItem(R.id.radioPlaying));
		assertTrue(menu.findItem(R.id.radioPlaying).isVisible());
		assertEquals(3, next(list).getIntExtra(Constants.RADIO_ID, -1));
		RadioFavListActivity favorites = loaded(RadioFavListActivity.class);
		favorites.onCreateOptionsMenu(menu = new RoboMenu(favorites));
		assertFalse(menu.findItem(R.id.radioPlaying).isVisible());
	}

	@Test
	public void moreDialogOpensTheStorePageOrWritesToSupport() throws Exception {
		RadioListActivity list = loaded(RadioListActivity.class);
		// getNextStartedActivity returns the latest start first, so the mail intent of SUPPORT is
		// read before the store intent of REVIEW.
		for (int item : new int[] { Constants.REVIEW, Constants.SUPPORT }) {
			list.onOptionsItemSelected(new RoboMenuItem(R.id.about));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		}
		assertEquals("mailto:" + Constants.EMAIL_SUPPORT, next(list).getDataString());
		assertEquals("market://details?id=com.radio.app", next(list).getDataString());
	}

	@Test
	public void listAsksForARatingOnceItIsDue() throws Exception {
		ActivityController<RadioListActivity> list = load(RadioListActivity.class);
		// setup was the first launch, and each restart adds one, so no rating dialog may show
		// until the tenth.
		for (int launches = 1; launches < 10; launches++) {
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			list.pause().stop().restart().resume();
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void listScreensStartAndEndAnAnalyticsSession() throws Exception {
		load(RadioListActivity.class).pause().stop();
		load(RadioFavListActivity.class).pause().stop();
		// Each list screen must open one session when it starts and close it when it stops, in
		// that order.
		assertEquals("[onStartSession FLURRYKEY, onEndSession, onStartSession FLURRYKEY, onEndSession]",
				ShadowLog.getLogsForTag("FlurryAgent").stream().map(log -> log.msg).toList().toString());
	}

	@Test
	public void interstitialShowsOnlyWhenTheAppGoesToTheBackground() throws Exception {
		ActivityController<RadioListActivity> list = load(RadioListActivity.class);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// With the app's own screen on top, as when moving between its screens, pausing must show
		// no ad.
		task.topActivity = new ComponentName(list.get(), RadioFavListActivity.class);
		shadowOf(list.get().getSystemService(ActivityManager.class)).setTasks(List.of(task));
		list.pause();
		assertEquals(0, ads());
		// Another package on top means the app has left the foreground, so the next pause shows
		// the interstitial.
		task.topActivity = new ComponentName("com.other.app", "Other");
		list.resume().pause();
		assertEquals(1, ads());
	}

	@Test
	public void backIsIgnoredOnTheListAndReopensTheListInANewTaskFromThePlayer() throws Exception {
		RadioListActivity list = loaded(RadioListActivity.class);
		list.onBackPressed();
		assertFalse(list.isFinishing());
		RadioPlayerActivity player = player(1);
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent intent = next(player);
		assertEquals(RadioListActivity.class.getName(), intent.getComponent().getClassName());
		// Exactly these two flags, so back from the player starts a fresh task holding only the
		// list.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
	}
}
