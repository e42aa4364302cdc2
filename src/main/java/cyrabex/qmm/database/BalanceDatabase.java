/*
 * Stores a user's balance records in the balance table of the shared database and reads them back
 * one page at a time. The constructor opens the writable database at once, so the insert, query
 * and delete methods can be used straight away, with close called last. queryRecords maps bl_amt
 * to remark, bl_card to order number, bl_time to time and _id to amount. A query failure is
 * logged, and the method then returns the rows read so far.
 */
package cyrabex.qmm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import cyrabex.qmm.object.TransactionInfo;
import cyrabex.qmm.util.Logger;

public final class BalanceDatabase extends DatabaseBase
{
	private DatabaseOpenHelper helper;
	private Context context = null;
	private SQLiteDatabase	db;

	public BalanceDatabase(Context context)
	{
		this.context = context;
		helper = new DatabaseOpenHelper(this, BalanceDatabase.this.context);
		db = helper.getWritableDatabase();
	}

	public final ArrayList queryRecords(String user_id, int page, int page_size)
	{
		ArrayList<TransactionInfo> records = new ArrayList<TransactionInfo>();
		Cursor c = null;
		try {
			// Rows come newest first, and "limit ?,?" is offset, count. With page 1 and size 10,
			// the offset is 1*10 = 10 and up to 10 rows are returned.
			String sql = "select _id,bl_amt,bl_time,bl_card from balance  where user_id = ? order by bl_time desc limit ?,?  ";
			c = db.rawQuery(sql,
					new String[] { user_id, (page * page_size) + "",page_size + "" });

			Logger.log("query trade Record sql: "+sql);
			while (c.moveToNext())
			{
				String card = c.getString(c.getColumnIndex("bl_card"));
				String time = c.getString(c.getColumnIndex("bl_time"));
				String amt = c.getString(c.getColumnIndex("bl_amt"));
				// getInt narrows the row id to int before it is stored in amount as a long.
				long id = c.getInt(c.getColumnIndex("_id"));
				TransactionInfo info = new TransactionInfo();
				info.setRemark(amt);
				info.setOrderNo(card);
				info.setTime(time);
				info.setAmount(id);
				records.add(info);
			}

		} catch (Exception ex) {
			Logger.log(ex);
		} finally {
			if (c != null)
				c.close();
		}
		return records;
	}

	public final void close()
	{
		helper.close();
	}

	public final void insert(ContentValues value)
	{
		// The values must be keyed by balance column names such as user_id, bl_amt, bl_card and
		// bl_time.
		db.insert("balance", null, value);
	}

	public final void deleteUserRecords(String user_id)
	{

		String where = "user_id = ?  ";
		// Removes every balance row of this user and leaves the rows of other users in place.
		db.delete("balance", where, new String[] { user_id });
		Logger.log("del all user_iddatas");

	}

	public final void deleteRecord(String user_id, long id)
	{

		String where = "user_id = ?  and _id = ? ";
		// Both the user id and the row id must match, so a row owned by another user is left
		// untouched.
		db.delete("balance", where, new String[] { user_id, id + "" });

		Logger.log("del single sql : " + user_id+"  "+id);

	}

}
