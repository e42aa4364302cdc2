/*
 * An EditText for money amounts; every constructor attaches three format watchers: at most two
 * decimals, at most seven integer digits, and a zero added before a leading dot.
 */
package cyrabex.qmm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 用于输入钱的一个对象
 * 自动有以下的格式限制：<br>
 * 1、只能小数点后两位<br>
 * 2、小数点前只能7位<br>
 */
public class MoneyEditTextView extends EditText {

	public MoneyEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addFormatWatchers();
	}

	public MoneyEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addFormatWatchers();
	}

	public MoneyEditTextView(Context context) {
		super(context);
		addFormatWatchers();
	}
	/**
	 * 格式限制的监听
	 */
	private void addFormatWatchers(){
		// A watcher that rewrites the text calls setText, which runs all attached watchers again
		// on the new text.
		addTextChangedListener(new DecimalLimitWatcher(this));
		addTextChangedListener(new IntegerLimitWatcher(this));
		addTextChangedListener(new LeadingDotWatcher(this));
	}
}
