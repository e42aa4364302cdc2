package cyrabex.qmm.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A picked suggestion replaces only the part after the last full-width comma and is closed by one.
 */
final class MemoItemClickListener implements AdapterView.OnItemClickListener {
	final CashRecordActivity activity;

	MemoItemClickListener(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String prefix = activity.memoAdapter.getPrefix();
		String memo = (prefix == null ? "" : prefix) + view.getTag() + "，";
		activity.memoInput.setText(memo);
		activity.memoInput.setSelection(memo.length());
	}
}
