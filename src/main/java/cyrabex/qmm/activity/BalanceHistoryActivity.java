/*
 * Shows saved balance records for the current user, keyed by user id joined to user code. The
 * records list backs the adapter, and reloadHistory refills it with the first page on every
 * resume. A header view holds the add button and the empty layout, so list positions are one ahead
 * of record indexes. The database is opened on first use and closed in onDestroy.
 */
package cyrabex.qmm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.login.R;
import cyrabex.qmm.database.BalanceDatabase;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.TransactionInfo;
import cyrabex.qmm.util.Logger;

public class BalanceHistoryActivity extends Activity {

	private BalanceHistoryAdapter adapter;
	/**
	 * Holds TransactionInfo entries; the entry for list position p is at index p - 1 because of
	 * the header.
	 */
	ArrayList records;
	private ListView listView;
	private View headerView;
	LayoutInflater inflater;
	private static int PAGE_SIZE = 10;
	/**
	 * Post-incremented after each query, so it reads 1 after a reload; only page 0 is ever
	 * queried.
	 */
	private int pageIndex = 0;
	private BalanceDatabase database;
	AlertDialog dialog;

	// Shows the item menu for the record at the given list position
	static void showItemMenu(BalanceHistoryActivity activity, int position) {
		// No new menu is built while one is already showing, so repeated taps don't stack menus.
		if (activity.dialog == null || !activity.dialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setItems(activity.itemLabels, new BalanceDeleteDialogListener(activity, position));
			activity.dialog = builder.create();
			activity.dialog.setCanceledOnTouchOutside(true);
			activity.dialog.show();
		}
	}

	/**
	 * Resets to page 0, replaces the records, notifies the adapter, then updates the header.
	 */
	final void reloadHistory() {
		pageIndex = 0;
		if (database == null) {
			database = new BalanceDatabase(this);
		}
		ArrayList data = database.queryRecords(BaseApplication.instance.merchantData.getUserId() + "" + BaseApplication.instance.merchantData.getUserCode(), pageIndex++, PAGE_SIZE);
		records.clear();
		if (data.size() > 0) {
			records.addAll(data);
		}
		adapter.notifyDataSetChanged();
		Logger.debug("data size : " + records.size());
		updateEmptyView();
	}

	/**
	 * The header's empty layout is visible when there are records and hidden when there are none.
	 */
	private void updateEmptyView() {
		View empty = headerView.findViewById(R.id.emptylayout);
		if (records.size() > 0)
			empty.setVisibility(View.VISIBLE);
		else
			empty.setVisibility(View.GONE);

	}

	/**
	 * Clears the list on screen first, then deletes every row under the user key. It uses the
	 * database opened by an earlier reload.
	 */
	protected final void clearHistory() {
		records.clear();
		adapter.notifyDataSetChanged();
		updateEmptyView();
		database.deleteUserRecords(BaseApplication.instance.merchantData.getUserId() + "" + BaseApplication.instance.merchantData.getUserCode());
	}

	/**
	 * A position of 1 maps to records[0]. The row is deleted by the record's amount, and records
	 * and the adapter are left unchanged.
	 */
	protected final void deleteRecord(int position) {
		if (database == null) {
			database = new BalanceDatabase(this);
		}
		if (records != null) {
			TransactionInfo data = (TransactionInfo) records.get(position - 1);
			if (data != null) {
				database.deleteRecord(BaseApplication.instance.merchantData.getUserId() + "" + BaseApplication.instance.merchantData.getUserCode(), data.getAmount());
			}

		}
	}
	
	/**
	 * Deletes by row id under the user key; the list is not refreshed here.
	 */
	protected final void deleteRecordById(long id) {
		if (database == null) {
			database = new BalanceDatabase(this);
		}
		if (records != null) {
			database.deleteRecord(BaseApplication.instance.merchantData.getUserId() + "" + BaseApplication.instance.merchantData.getUserCode(), id);
		}		
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Loaded before any item menu can be shown.
		itemLabels = getResources().getStringArray(R.array.acquiring_history_menu);
		setContentView(R.layout.home_bind_card_activity);
		this.inflater = LayoutInflater.from(this);

		((TextView) findViewById(R.id.txtHeader)).setText("");
		Button closeBtn = (Button) findViewById(R.id.buttonCloseC);
		// setCompoundDrawables uses the bounds already set on the drawable, so they must be set
		// first.
		Drawable drawable = getResources().getDrawable(R.drawable.list_menu);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		closeBtn.setCompoundDrawables(null, null, drawable, null);
		closeBtn.setOnClickListener(new BalanceHistoryCloseListener(this));

		this.listView = (ListView) this
				.findViewById(R.id.home_bind_card_activity_listView);
		this.headerView = inflater.inflate(R.layout.home_balance_input_card_layout,
				null);
		// add clear button to headview
		headerView.findViewById(R.id.emptyview)
				.setOnClickListener(new BalanceAddClickListener(this));

		// The header is added before setAdapter, which older list views require.
		this.listView.addHeaderView(this.headerView);
		this.listView.setHeaderDividersEnabled(false);
		this.records = new ArrayList();
		adapter = new BalanceHistoryAdapter(this);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new BalanceItemClickListener(this));
		this.listView.setOnItemLongClickListener(new BalanceItemLongClickListener(this));
		
	}


	@Override
	protected Dialog onCreateDialog(int paramInt) {
		AlertDialog dialog = null;
		switch (paramInt) {
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.network)
					.setMessage(getString(R.string.msg_network_permission))
					.setPositiveButton(R.string.sure,
							new BalanceUpdateKeysListener(this)).create();
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		database.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one after onCreate.
		reloadHistory();
	}

	private String[] itemLabels;
}
