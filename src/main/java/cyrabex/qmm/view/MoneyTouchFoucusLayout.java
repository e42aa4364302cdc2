/*
 * A RelativeLayout that, once setInput is called, focuses the given money input and opens the soft
 * keyboard whenever a press lands on the layout. It does this through a TouchFocusListener that it
 * attaches to itself.
 */
package cyrabex.qmm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 作为金额输入框的父级，即使触摸的不是输入框，也可以让输入框获得焦点并弹出键盘
 */
public class MoneyTouchFoucusLayout extends RelativeLayout {

	MoneyTextWithExtra input; // 输入框元素
	/**
	 * Kept for the input method service lookup in TouchFocusListener.
	 */
	Context context;

	public MoneyTouchFoucusLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MoneyTouchFoucusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MoneyTouchFoucusLayout(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 设置触发focus的那个对象
	 */
	public final void setInput(MoneyTextWithExtra input){
		this.input = input;
		// Each call attaches a new listener, replacing the earlier one.
		setOnTouchListener(new TouchFocusListener(this));
	}
}
