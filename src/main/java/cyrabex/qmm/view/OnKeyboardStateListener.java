package cyrabex.qmm.view;

/**
 * 键盘状态监听器
 */
public interface OnKeyboardStateListener {

	/**
	 * 当键盘状态改变
	 * @param state
	 * -1：第一次显示所有的内容，键盘没有弹出；-3：键盘输入状态弹出；-2：键盘输入状态隐藏
	 */
	public void onKeyboardStateChanged(int state);
}
