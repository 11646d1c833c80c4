/*
 * Robolectric tests of the Rings list screen. They check the three bundled titles, check that
 * tapping a row plays its raw sound through the activity's mp field, and check that stop, back and
 * destroy reset or release that player, read through ShadowMediaPlayer states.
 */
package com.daltezo.lovelyringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class RingsTest {

	private ActivityController<Rings> controller;
	private Rings activity;
	private ListView list;

	@Before
	public void setUp() {
		// The device's decoder knows each bundled sound, as it would know the real files.
		for (int raw : new int[] {R.raw.soft_bell, R.raw.morning_chime, R.raw.classic_ring}) {
			// Registers a duration of 1000 ms and no preparation delay for each sound's resource
			// uri, so the shadow player accepts that uri as a data source.
			ShadowMediaPlayer.addMediaInfo(source(raw), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		controller = Robolectric.buildActivity(Rings.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.list);
	}

	private static DataSource source(int raw) {
		// The player's data source is compared against this, so it matches only if the activity
		// plays android.resource uris built from the package and resource id.
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse("android.resource://com.daltezo.lovelyringtones/" + raw));
	}

	private void tap(int position) {
		// The row position is passed as both the position and the id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void listShowsBundledTitles() {
		assertEquals(3, list.getChildCount());
		String[] titles = {"Soft Bell", "Morning Chime", "Classic Ring"};
		for (int i = 0; i < titles.length; i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.text_view);
			assertEquals(titles[i], title.getText().toString());
		}
	}

	@Test
	public void tapPlaysRowSoundAndReleasesThePrevious() {
		tap(0);
		MediaPlayer first = activity.mp;
		assertEquals(source(R.raw.soft_bell), shadowOf(first).getDataSource());
		assertTrue(first.isPlaying());

		tap(1);
		// END shows that the first player was released when the second row was tapped.
		assertEquals(State.END, shadowOf(first).getState());
		assertEquals(source(R.raw.morning_chime), shadowOf(activity.mp).getDataSource());
		assertTrue(activity.mp.isPlaying());
	}

	@Test
	public void stopResetsPlayerAndDoesNothingBeforePlay() {
		// Before any tap, mp is still null, and stop must not create a player.
		activity.findViewById(R.id.ivStop).performClick();
		assertNull(activity.mp);

		tap(2);
		activity.findViewById(R.id.ivStop).performClick();
		// Stop is expected to reset the player rather than release it, leaving the same player in
		// the IDLE state.
		assertEquals(State.IDLE, shadowOf(activity.mp).getState());
	}

	@Test
	public void backReleasesPlayerAndFinishes() {
		tap(0);
		activity.findViewById(R.id.ivPrev).performClick();
		assertEquals(State.END, shadowOf(activity.mp).getState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerInAdRowAndDestroyReleasesPlayer() {
		// The ad banner has to be the first child of the llAdmob view.
		assertTrue(((ViewGroup) activity.findViewById(R.id.llAdmob)).getChildAt(0) instanceof AdView);
		tap(0);
		// Runs the full teardown order, after which the playing player has to be released.
		controller.pause().stop().destroy();
		assertEquals(State.END, shadowOf(activity.mp).getState());
	}
}
