/*
 * Holds content rows in memory, keyed by the uri that each insert returns, so tests can register
 * it for an authority and inspect what the app wrote. Insert assigns ids 1, 2, 3 in order. Query,
 * getType and update look up one exact row uri, and delete changes nothing.
 */
package com.daltezo.lovelyringtones;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.LinkedHashMap;
import java.util.Map;

/** A provider of the device's that Robolectric leaves empty (media store, contacts): rows by uri. */
public class DeviceProvider extends ContentProvider {

	/**
	 * Insertion order is kept, so tests can pick the nth inserted row by its position.
	 */
	final Map<Uri, ContentValues> rows = new LinkedHashMap<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Ids come from the map size, and one counter serves every base uri: the first insert
		// under any uri ends in /1 and the second in /2.
		Uri row = ContentUris.withAppendedId(uri, rows.size() + 1);
		rows.put(row, new ContentValues(values));
		return row;
	}

	@Override
	public String getType(Uri uri) {
		ContentValues row = rows.get(uri);
		return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// An unknown uri returns an empty cursor with the requested columns. The projection has to
		// be non-null when a row matches.
		MatrixCursor cursor = new MatrixCursor(projection);
		ContentValues row = rows.get(uri);
		if (row != null) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		ContentValues row = rows.get(uri);
		if (row == null) {
			return 0;
		}
		// Incoming values overwrite matching keys and leave the other keys in place; returning 1
		// reports that the single row changed.
		row.putAll(values);
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
