/*
 * Copies the bundled rings.db asset into the app's database directory unless a file already exists
 * there, then opens that copy read-only and returns every row of a named table as a JSON array
 * string. CopyDataBaseFromAsset has to run before openDataBase, and openDataBase before
 * getAllValurFromTable, which queries the db field that openDataBase sets.
 */
package com.daltezo.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bundled database: copied once from assets to the app's database path, then read as JSON.
 */
public class SqlLiteDbHelper {

	private static final String DATABASE_NAME = "rings.db";

	private Context context;
	SQLiteDatabase db;

	public SqlLiteDbHelper(Context context) {
		this.context = context;
	}

	public void CopyDataBaseFromAsset() throws IOException {
		File dbFile = context.getDatabasePath(DATABASE_NAME);
		// An existing file is kept as it is, so changes made to the copy survive later calls.
		if (dbFile.exists()) {
			return;
		}
		// FileOutputStream fails if the parent directory does not exist yet.
		dbFile.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DATABASE_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	public void openDataBase() {
		db = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	// Every row of the table as a JSON array of objects keyed by column name.
	public String getAllValurFromTable(String table) {
		JSONArray rows = new JSONArray();
		Cursor c = db.query(table, null, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				JSONObject row = new JSONObject();
				for (int i = 0; i < c.getColumnCount(); i++) {
					// Each value is read as a string, so numeric columns come out as text; an id
					// of 3 becomes "3".
					row.put(c.getColumnName(i), c.getString(i));
				}
				rows.put(row);
			}
		} catch (JSONException e) {
			// A JSON error stops the loop, but the rows built before it are still returned.
			e.printStackTrace();
		} finally {
			c.close();
		}
		return rows.toString();
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}
}
