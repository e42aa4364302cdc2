/*
 * Lists stored notifications for the current merchant. It opens NotifyDatabase, queries by user id
 * and copies each row's date and content into a HashMap in the notifications list. It shows the
 * list when rows exist and the empty view otherwise, then closes the cursor and database. The time
 * of the first row is saved as the latest notify date.
 */
package cyrabex.qmm.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.database.NotifyDatabase;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;

public class AnnounceActivity extends BaseActivity
{
	/**
	 * HashMaps with keys "time" and "content", in cursor order. It stays null when there are no
	 * rows and is cleared in onDestroy.
	 */
	ArrayList notifications;
	private AnnounceAdapter adapter;
	private LinearLayout emptyLayout;
	private ListView listView;

	/**
	 * Init widgets
	 * 
	 * @param savedInstanceState
	 */
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_history_activity);
		// 是否从通知栏启动
		getIntent().getBooleanExtra("fromNotificationBar", false);
		// 设置title
		((TextView)findViewById(R.id.txtHeader)).setText(getResources().getString(R.string.announce_title));
		// listview
		listView = (ListView)findViewById(R.id.home_history_activity_listview);
		emptyLayout = (LinearLayout)findViewById(R.id.home_history_activity_empty_view);
		// 初始化adapter
		adapter = new AnnounceAdapter(this);
				
		// get list from notifies
		int count = 0;
		Cursor cursor = null;
		NotifyDatabase db = new NotifyDatabase(this);
		db.open();
		try{
			// Any query failure is ignored; the cursor stays null and the empty view is shown.
			cursor = db.queryNotifies(BaseApplication.instance.merchantData.getUserId(), null);
		}catch(Exception e){}
		if(cursor != null) count = cursor.getCount();
		if(count > 0){
			// show list
			this.emptyLayout.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);				
			notifications = new ArrayList();
			// Walks every row from first to last.
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				String time = cursor.getString(cursor.getColumnIndexOrThrow("notify_date"));
				String content = cursor.getString(cursor.getColumnIndexOrThrow("notify_content"));
				HashMap item = new HashMap();
				item.put("time", time);
				item.put("content", content);
				notifications.add(item);
				cursor.moveToNext();
			}
			// The adapter is only attached when there are rows.
			this.listView.setAdapter(adapter);
			
		} else {
			// show empty
			this.emptyLayout.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
		}
		// The cursor is closed before the database that produced it.
		if(cursor != null) cursor.close();
		db.close();
		// 保存此版本最新通知
		if(notifications!=null && notifications.size() > 0){
			// The first row in query order is what gets saved as the latest notify date.
			HashMap nt = (HashMap)notifications.get(0);
			String lastestShow = (String)nt.get("time");
			BaseApplication.dataEngine.setLatestNotifyDate(lastestShow);
		}
		if(BaseApplication.currentActivity!=null)BaseApplication.currentActivity.emptyHook();				
		((Button)findViewById(R.id.buttonCloseC)).setOnClickListener(new AnnounceCloseListener(this));
	}
	
	@Override
	protected void onDestroy(){
		notifications = null;
		super.onDestroy();
	}

}
