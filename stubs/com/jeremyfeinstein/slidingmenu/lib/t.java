// Stand-in for the obfuscated class t shipped in the SlidingMenu package, written for this project:
// a(String) takes the payload of a push message (BaiduMessageReceiver) and stores it as a notice of
// the merchant in the app's notify table, which the notices screen lists.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cyrabex.qmm.database.DatabaseBase;
import cyrabex.qmm.database.DatabaseOpenHelper;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

public final class t {

	public static void a(String message) {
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
