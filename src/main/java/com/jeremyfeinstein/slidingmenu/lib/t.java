/*
 * Appends one row to the local notify table for the current merchant: its user id, the given text
 * and the current date-time, opening a database helper for the insert and closing it afterwards.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cyrabex.qmm.database.DatabaseBase;
import cyrabex.qmm.database.DatabaseOpenHelper;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

public final class t {

	public static void a(String message) {
		// A null message writes nothing.
		if (message == null)
			return;
		DatabaseOpenHelper helper = new DatabaseOpenHelper(new DatabaseBase(), BaseApplication.instance);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("user_id", BaseApplication.instance.merchantData.getUserId());
		values.put("notify_content", message);
		values.put("notify_date", CommonUtils.getCurrentDateTime());
		db.insert("notify", null, values);
		helper.close();
	}
}
