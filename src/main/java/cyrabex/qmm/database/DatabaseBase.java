/*
 * Shared base for the database wrappers, providing a column check that is used during upgrades.
 * columnExists reads the column names from an empty query, and any error, such as a missing table,
 * makes it return false.
 */
package cyrabex.qmm.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cyrabex.qmm.util.Logger;

public class DatabaseBase {
	
	static boolean columnExists(final SQLiteDatabase db,final String table,final String column){

		boolean result=false;
		Cursor cursor=null;
		try {
			// LIMIT 0 returns no rows but still exposes the column list. The table name is joined
			// into the SQL directly, so it must be a fixed, known name.
			cursor=db.rawQuery("SELECT * FROM "+table+" LIMIT 0", null);

			if(cursor!=null){
				final int index=cursor.getColumnIndex(column);
				if(index!=-1)
					result=true;

			}
		} catch (Exception e) {
 			Logger.log(e);
		}finally{
			if(cursor!=null&&!cursor.isClosed())
				cursor.close();
		}
		return result;
	}
}
