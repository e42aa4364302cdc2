package cyrabex.qmm.view;

import java.util.List;

/**
 * 项目选择的监听
 */
public interface OnItemSelectedListener {

	/**
	 * 当一个项目选择的时候调用
	 * @param items 当前所有的项目列表
	 * @param position 当前点击的项目的位置
	 */
	public void onItemSelected(List items, int position);
}
