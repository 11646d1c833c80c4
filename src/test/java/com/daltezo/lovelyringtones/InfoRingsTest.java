/*
 * Robolectric tests of Info_Rings, reached the way a user reaches it. setUp registers
 * DeviceProvider as the media store, builds the Rings list, clicks the info icon of the second row
 * and starts Info_Rings with the intent from that click. Each test then clicks one button and
 * checks the provider rows, the default tone settings, the latest toast and the copy of the sound
 * expected under external storage.
 */
package com.daltezo.lovelyringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InfoRingsTest {

	private DeviceProvider media;
	private Intent details;
	private Info_Rings activity;
	private File copied;

	@Before
	public void setUp() {
		// The provider is registered before any activity starts, so every media store call lands
		// in these rows.
		media = Robolectric.setupContentProvider(DeviceProvider.class, MediaStore.AUTHORITY);
		// The details screen is opened as the list's info icon opens it.
		Rings rings = Robolectric.buildActivity(Rings.class).setup().get();
		// Runs pending main-looper work so the list rows exist before getChildAt reads them.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) rings.findViewById(R.id.list);
		// Index 1 is the second row, which the tests expect to be Morning Chime.
		list.getChildAt(1).findViewById(R.id.iv_info).performClick();
		details = shadowOf(rings).getNextStartedActivity();
		activity = Robolectric.buildActivity(Info_Rings.class, details).setup().get();
		// The app is expected to copy the raw sound to this path before using it.
		copied = new File(Environment.getExternalStorageDirectory(), "LovelyRings_wizi/Audio/morning_chime.mp3");
	}

	@Test
	public void infoIconOpensDetailsOfThatRow() {
		assertEquals(Info_Rings.class.getName(), details.getComponent().getClassName());
		assertEquals("morning_chime", details.getStringExtra("calls"));
		assertEquals("Morning Chime", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
	}

	@Test
	public void setsRingtoneSmsToneAndAlarm() throws Exception {
		int[] buttons = {R.id.Lringtone, R.id.Lsms, R.id.Lalram};
		int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
		String[] toasts = {"Ringtone Set Successfully.", "SMS Ringtone Set Successfully.", "Alarm Ringtone Set Successfully."};
		// Each click inserts one new media row, and ids follow insert order, so pass i checks the
		// i-th row; the alarm click, for example, is the third insert.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			Uri row = (Uri) media.rows.keySet().toArray()[i];
			// The new row's uri has to become the default for that tone type.
			assertEquals(row, RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]));
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			ContentValues values = media.rows.get(row);
			assertEquals(copied.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
			assertEquals("Lovely Ringtones", values.getAsString(MediaStore.Audio.Media.ARTIST));
		}
		// The copy must match the raw resource byte for byte.
		try (InputStream raw = activity.getResources().openRawResource(R.raw.morning_chime)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copied.toPath()));
		}
	}

	@Test
	public void failedCopyOrMissingSoundSetsNothing() {
		// The copy can't be written where a folder takes the file's name.
		copied.mkdirs();
		activity.findViewById(R.id.Lringtone).performClick();
		assertEquals("Ringtone failed.", ShadowToast.getTextOfLatestToast());

		// Reusing the intent with a name that matches no raw sound starts a second screen whose
		// copy cannot succeed.
		details.putExtra("calls", "missing");
		Robolectric.buildActivity(Info_Rings.class, details).setup().get().findViewById(R.id.Lsms).performClick();
		assertEquals("SMS failed.", ShadowToast.getTextOfLatestToast());
		// Neither failure may insert a row or change the default ringtone.
		assertTrue(media.rows.isEmpty());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void contactRingtoneSetOnPickAndLeftOnCancel() {
		// A second provider under the contacts authority holds the contact that gets picked.
		DeviceProvider contacts = Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
		ContentValues contact = new ContentValues();
		contact.put(BaseColumns._ID, 7);
		// The provider is empty, so this insert returns the contacts content uri ending in /1,
		// which is later returned as the pick result.
		Uri picked = activity.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);

		activity.findViewById(R.id.LCringtone).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A canceled result has to leave the contact without a custom ringtone.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertFalse(contacts.rows.get(picked).containsKey(ContactsContract.Contacts.CUSTOM_RINGTONE));

		// A successful result carrying the contact uri has to set its custom ringtone to the file
		// uri of the copied sound.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(Uri.fromFile(copied).toString(),
				contacts.rows.get(picked).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
	}

	@Test
	public void shareSendsFileToWhatsapp() {
		activity.findViewById(R.id.Lshare).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The send is aimed at one package, with an audio type and a file uri of the copy as the
		// stream.
		assertEquals("com.whatsapp", share.getPackage());
		assertEquals("audio/*", share.getType());
		assertEquals(Uri.parse("file://" + copied.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
		// Sharing also has to create the copy on disk.
		assertTrue(copied.exists());
	}

	@Test
	public void backFinishes() {
		// ivPrev works as the back control and has to finish the screen.
		activity.findViewById(R.id.ivPrev).performClick();
		assertTrue(activity.isFinishing());
	}
}
