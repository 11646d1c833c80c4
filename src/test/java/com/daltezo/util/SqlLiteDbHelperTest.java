/*
 * Checks that SqlLiteDbHelper copies its bundled database only once and reads a table back as JSON
 * with string values.
 */
package com.daltezo.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqlLiteDbHelperTest {

	@Test
	public void copiesOnceAndReadsTableAsJson() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SqlLiteDbHelper helper = new SqlLiteDbHelper(context);
		helper.CopyDataBaseFromAsset();
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(context.getDatabasePath("rings.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// Deleting row 2 marks this copy: if the second copy call overwrote the file, row 2 would
		// return and the count would be 3.
		copy.execSQL("DELETE FROM rings WHERE id = ?", new Object[] {2});
		copy.close();

		// A database already in place is kept, not copied over again.
		helper.CopyDataBaseFromAsset();
		helper.openDataBase();
		JSONArray rows = new JSONArray(helper.getAllValurFromTable("rings"));
		// The three bundled rows minus the deleted one leave two, so index 1 is the row with id 3.
		assertEquals(2, rows.length());
		JSONObject last = rows.getJSONObject(1);
		// Ids come back as strings because the helper reads every column with getString.
		assertEquals("3", last.getString("id"));
		assertEquals("Classic Ring", last.getString("title"));
		assertEquals("classic_ring", last.getString("name"));
	}
}
