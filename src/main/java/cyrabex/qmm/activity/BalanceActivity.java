/*
 * Shows a balance result taken from the shared merchantInfo: its batch number and an amount in
 * cents stored in its date field, formatted for display. When both values are nonempty, it also
 * inserts a row into BalanceDatabase with the batch number, amount, current time and a user key.
 * The database is closed in onDestroy only if it was opened.
 */
package cyrabex.qmm.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.database.BalanceDatabase;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;

public class BalanceActivity extends BaseActivity {
	private BalanceDatabase database;
	
	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_balance_display_activity);
		findViewById(R.id.buttonCloseC).setOnClickListener(new BalanceCloseListener(this));
		
		TextView title = (TextView)findViewById(R.id.txtHeader);
		title.setText(getResources().getString(R.string.home_about_item_balance));
		
		// Without merchantInfo, or with an empty amount, the views keep their layout text.
		if (BaseApplication.merchantInfo != null) {
			((TextView) findViewById(R.id.home_balance_display_activity_batchno)).setText(BaseApplication.merchantInfo.getBatchNo());
			String balance = BaseApplication.merchantInfo.getDate();
			if(balance != null && !balance.equals(""))((TextView) findViewById(R.id.home_balance_display_activity_balance)).setText("" + CommonUtils.formatCentsToAmount(BaseApplication.merchantInfo.getDate()));
		}
		((Button) findViewById(R.id.home_balance_display_activity_exit_button)).setOnClickListener(new BalanceExitListener(this));
		
		if (BaseApplication.merchantInfo != null) {
			String batchNo = BaseApplication.merchantInfo.getBatchNo();
			// Either value empty means nothing is saved, and the database stays null.
			if (batchNo == null || batchNo.equals(""))
				return;
			String amount  = BaseApplication.merchantInfo.getDate();
			if (amount == null || amount.equals(""))
				return;
			database = new BalanceDatabase(this);
			ContentValues content = new ContentValues();
			
			content.put("bl_card", batchNo);
			content.put("bl_amt", amount);
			// Epoch milliseconds, stored as text.
			content.put("bl_time", System.currentTimeMillis() + "");
			// The key joins user id and user code as text: id 12 and code 34 give "1234".
			// BalanceHistoryActivity uses the same key.
			content.put("user_id", BaseApplication.instance.merchantData.getUserId() + "" + BaseApplication.instance.merchantData.getUserCode());
			
			database.insert(content);
			Logger.debug("save data is :" + batchNo + ", " + amount + "," +
					 BaseApplication.instance.merchantData.getUserId() + 
					 BaseApplication.instance.merchantData.getUserCode()  
					 );
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database is null when onCreate returned early or merchantInfo was null.
		if (database != null) {
			database.close();
		}
	}
}
