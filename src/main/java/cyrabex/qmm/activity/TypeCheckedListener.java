package cyrabex.qmm.activity;

import android.widget.RadioGroup;

/**
 * The first radio button is income (mode 0), any other is expense.
 */
final class TypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final CashRecordActivity activity;

	TypeCheckedListener(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.mode = group.indexOfChild(group.findViewById(checkedId));
	}
}
