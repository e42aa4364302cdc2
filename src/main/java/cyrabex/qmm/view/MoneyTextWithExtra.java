/*
 * Extends the money input with an optional TextView that is shown while the input has text and
 * hidden while it is empty. This works through an ExtraVisibilityWatcher that every constructor
 * adds after the format watchers.
 */
package cyrabex.qmm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带有一个额外TextView的金额输入框，额外的View随输入内容显示或隐藏
 */
public class MoneyTextWithExtra extends MoneyEditTextView {

	TextView extraView; // 输入框有内容时显示，为空时隐藏

	public MoneyTextWithExtra(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addExtraWatcher();
	}

	public MoneyTextWithExtra(Context context, AttributeSet attrs) {
		super(context, attrs);
		addExtraWatcher();
	}

	public MoneyTextWithExtra(Context context) {
		super(context);
		addExtraWatcher();
	}

	/**
	 * 文本变化监听
	 */
	private void addExtraWatcher(){
		addTextChangedListener(new ExtraVisibilityWatcher(this));
	}

	/**
	 * 设置要扩展的TextView元素，该元素可以在输入框的内容为空的时候隐藏，有内容的时候就呈现
	 */
	public final void setExtraView(TextView extraView){
		// Setting the view does not change its visibility at once; visibility changes at the next
		// text edit.
		this.extraView = extraView;
	}
}
