/*
 * Reads a user's notifications from the notify table, newest first. open must be called before
 * queryNotifies or close, since both use the helper and the database it sets. open returns this so
 * the calls can be chained.
 */
package cyrabex.qmm.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class NotifyDatabase extends DatabaseBase {

	private DatabaseOpenHelper helper;
	private SQLiteDatabase db;
	private final Context context;

	public NotifyDatabase(Context ctx) {
		this.context = ctx;
	}

	
	
	public final Cursor queryNotifies(String userid,String date){
		Cursor cursor=null;
		// Given a date, the query returns only rows whose notify_date sorts after it as text; a
		// null or empty date returns all of the user's rows.
		if(date!=null&&!date.equals(""))
			cursor = db.query("notify",
					new String[] { "_id", "notify_date", "notify_content" },
					"user_id= ? and notify_date> ?", new String[] { userid, date }, null, null, "notify_date desc");
			else {
				cursor = db.query("notify",
						new String[] { "_id", "notify_date", "notify_content" },
						"user_id= ?", new String[] { userid }, null, null, "notify_date desc");
				
			}
		// The caller owns the returned cursor and must close it.
		return cursor;
	}

	
	public final void close() {
		helper.close();
	}

	public final NotifyDatabase open() { 
		helper = new DatabaseOpenHelper(this,this.context);
		db = helper.getWritableDatabase();
		return this;
	}

}
