/*
 * Creates and upgrades the qianfang.db SQLite file shared by the database classes, which holds the
 * notify, balance and trade_time_line tables. onCreate uses IF NOT EXISTS, so it can run again on
 * a database that already has those tables. onUpgrade calls it, then adds each trade_time_line
 * column that an older schema lacks, checking every one through the owner's columnExists.
 */
package cyrabex.qmm.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseOpenHelper extends SQLiteOpenHelper
{

	private final static String name="qianfang.db";

	private Context context = null;

	final DatabaseBase owner;

	public DatabaseOpenHelper(final DatabaseBase owner,final Context ctx)
	{
		// The version is 9, so when an installed file has a lower version, SQLiteOpenHelper calls
		// onUpgrade on the first getWritableDatabase.
		super(ctx, name, null, 9);
		this.owner = owner;
		context = ctx;
	}

	@Override
	public final void onCreate(final SQLiteDatabase db)
	{

		db.execSQL("CREATE TABLE IF NOT EXISTS notify ("
				+ "_id INTEGER primary key autoincrement, "
				+ "user_id text, " + "notify_content text, "
				+ "notify_date text);");

		db.execSQL("CREATE TABLE IF NOT EXISTS balance (_id INTEGER primary key autoincrement, "
				+ "user_id text, "
				+ "bl_amt text, "
				+ "bl_card text, "
				+ "bl_time text);");


		db.execSQL("CREATE TABLE IF NOT EXISTS trade_time_line ("
				+ "_id INTEGER primary key autoincrement, "
				+ "amount text, "
				+ "trade_time text, "
				+ "type text, "
				+ "syssn text, "
				+ "udid text, "
				+ "openid text, "
				+ "mark text, "
				+ "profit text, "
				+ "comment text, "
				+ "record_id text, "
				+ "extends text DEFAULT '0',"
				+ "record_del text DEFAULT '0',"
				+ "record_refund text DEFAULT '0',"
				+ "record_bq text ,"
				+ "unsettle text);");

	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldversion, final int newversion)
	{
		// A table that an older database lacks is made first, with all its columns.
		this.onCreate(db);
		// Each ALTER TABLE runs only when its column is absent, because adding a column that
		// already exists makes SQLite fail.
		if (!owner.columnExists(db, "trade_time_line", "record_id"))
		{
			db.execSQL("ALTER TABLE trade_time_line  ADD COLUMN record_id TEXT ");
		}
		if (!owner.columnExists(db, "trade_time_line", "extends"))
		{ 
			db.execSQL("ALTER TABLE trade_time_line  ADD COLUMN extends TEXT DEFAULT '0' ");
		}

		if (!owner.columnExists(db, "trade_time_line", "record_refund"))
		{
			db.execSQL("ALTER TABLE trade_time_line  ADD COLUMN record_refund TEXT DEFAULT '0' ");
		}
		if (!owner.columnExists(db, "trade_time_line", "record_del"))
		{
			db.execSQL("ALTER TABLE trade_time_line  ADD COLUMN record_del TEXT DEFAULT '0' ");
		}
		
		
		if (!owner.columnExists(db, "trade_time_line", "record_bq"))
		{
	        db.execSQL("ALTER TABLE trade_time_line  ADD COLUMN record_bq TEXT  ");
		}
		// Runs again after the column additions, which leave the tables as onCreate makes them.
		this.onCreate(db);

	}

}
