/*
 * Infers whether the soft keyboard is open from the bottom edge passed to onLayout. The largest
 * bottom seen so far is the baseline; a smaller bottom counts as the keyboard shown, and a return
 * to the baseline as hidden. The listener gets -1 on the first layout, -3 on every layout shorter
 * than the baseline, and -2 once when the layout returns to full height.
 */
package cyrabex.qmm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 支持认为键盘开关状态的layout<br>
 * <p>这个类只适合作为最大的一个布局嵌套用</p>
 */
public class KeyboardLayout extends RelativeLayout {

	private boolean initialized; // 表示是否第一次初始化
	private int baseHeight; // 用于计算键盘按下的高度
	private boolean keyboardVisible; // 当前键盘是否显示的状态
	private OnKeyboardStateListener listener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 键盘输入状态监听
	 */
	public final void setKeyboardListener(OnKeyboardStateListener listener){
		this.listener = listener;
	}

	/**
	 * 监听onLayout方法，从而识别键盘状态<br>
	 * 如果要设置设置键盘监听，调用KeyboardLayout.setKeyboardListener
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(!initialized){
			initialized = true;
			// The first bottom becomes the baseline; a listener set after this first layout never
			// receives -1.
			baseHeight = b;
			if(listener != null){
				// 第一次显示所有的内容，键盘没有弹出
				listener.onKeyboardStateChanged(-1);
			}
		}else {
			// The baseline only grows, so a later, taller layout raises it.
			baseHeight = baseHeight < b ? b : baseHeight;
		}
		// Example: with baseline 1800, a layout with bottom 1000 reports -3, and a later layout
		// with bottom 1800 reports -2.
		if(initialized && baseHeight > b){
			// 只有初始化之后才可以判断
			keyboardVisible = true;
			if(listener != null){
				// 键盘输入状态弹出
				listener.onKeyboardStateChanged(-3);
			}
		}
		if(initialized && keyboardVisible &&
				baseHeight == b){
			// 只有初始化之后才可以判断
			keyboardVisible = false;
			if(listener != null){
				// 键盘输入状态隐藏
				listener.onKeyboardStateChanged(-2);
			}
		}
	}
}
