/*
 * Lays out a list of ToggleItem labels as TextViews that flow left to right and wrap onto new
 * rows, coloring each by its selected state. setItems stores the list, and rebuildViews creates
 * one TextView per item, with its index as the view id and a shared ItemClickListener. onMeasure
 * computes each child's rectangle into its LayoutParams, and onLayout only places children at
 * those stored rectangles. The items list and the children must stay the same size and order,
 * because refreshItems and the click listener look items up by child index.
 */
package cyrabex.qmm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.login.R;
import cyrabex.qmm.object.ToggleItem;

/**
 * 自定义的view，内容是水平和垂直扩张的
 */
public class FilterView extends ViewGroup {

	private float textSize = 16f; // 文字大小
	private int normalColor;
	private int selectedColor;

	//表示是否屏幕第一次布局
	private boolean laidOut = false;

	private int horizontalSpacing; // 各个按钮的水平间距，不包括左右边缘的
	private int verticalSpacing; // 各个按钮的垂直间距

	/**
	 * Raw List of ToggleItem; each element is cast when read, so any other element type fails at
	 * that point.
	 */
	List items; // 原始的所有项目

	/**
	 * Index of the most recently clicked item, written by ItemClickListener; the selected state
	 * itself lives in each ToggleItem.
	 */
	int selectedId = 0; // 选择的item ID


	/**
	 * Package-visible so ItemClickListener can call it after each click.
	 */
	OnItemSelectedListener onItemSelectedListener;

	private android.content.Context context;

	// 点击项目的监听器
	private View.OnClickListener clickListener = new ItemClickListener(this);

	public FilterView(Context context) {
		this(context, null);
	}

	public FilterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Child TextViews are created with this application context.
		this.context = context.getApplicationContext();
		this.normalColor = Color.WHITE;
		this.selectedColor = Color.parseColor("#ffff00");
		this.textSize = 16f;
		// Both spacings are used directly as pixel offsets in onMeasure.
		this.verticalSpacing = 8;
		this.horizontalSpacing = 30;
	}

	/**
	 * 设置监听器
	 */
	public final void setOnItemSelectedListener(
			OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	/**
	 * 重绘所有item
	 */
	public final void refreshItems(){
		// Pairs child i with items.get(i), so items must hold at least as many entries as there
		// are children. Padding is set after the background because a new background drawable can
		// replace a view's padding.
		int childCount = getChildCount();
		final int padding = getResources().getDimensionPixelSize(R.dimen.padding_10);
		if(childCount > 0){
			for(int i = 0; i < childCount; i ++){
				TextView temp = (TextView)getChildAt(i);
				ToggleItem item = (ToggleItem)items.get(i);
				if(item.isSelected()){
					temp.setTextColor(selectedColor);
					temp.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_frame));
					temp.setPadding(padding, padding, padding, padding);
				}else{
					temp.setTextColor(normalColor);
					temp.setBackgroundDrawable(getResources().getDrawable(R.drawable.normal_frame));
					temp.setPadding(padding, padding, padding, padding);
				}
			}
		}
	}

	/*------------------------------可以设置的样式--------------------------------*/

	/**
	 * 恢复为原始文字大小
	 */
	public final void resetTextSize(){
		// Rebuilds only when the size actually changed and views already exist; before the first
		// rebuildViews, the size is simply used when items are set.
		if(textSize != 16f){
			textSize = 16f;
			if(laidOut){
				rebuildViews();
			}
		}
	}

	/**
	 * 设置选中的某一个颜色
	 */
	public final void setSelectedColor(int selectedColor) {
		if(this.selectedColor != selectedColor){
			this.selectedColor = selectedColor;
			// Only colors change, so recoloring the existing children is enough and no re-measure
			// is requested.
			refreshItems();
		}
	}

	/**
	 * 设置文字显示列表
	 */
	public final void setItems(List items) {
		this.items = items;
		rebuildViews();
	}

	/**
	 * 一般情况下TextView的默认颜色，不包括选择和非选择的情况，这是一个默认值
	 */
	public final void clearNormalColor(){
		if(normalColor != Color.WHITE){
			this.normalColor = Color.WHITE;
			refreshItems();
		}
	}

	/**
	 * 将文字之间的间隙设置大一点，默认是30
	 */
	public final void setLargeHorizontalSpacing(){
		// Spacing only affects measurement, so a layout request is enough; before the first build,
		// the value is just stored.
		if(horizontalSpacing != 40){
			horizontalSpacing = 40;
			if(laidOut){
				requestLayout();
			}
		}
	}

	/**
	 * 将上下行文字之间的间隙设置大一点
	 */
	public final void setLargeVerticalSpacing(){
		if(verticalSpacing != 28){
			verticalSpacing = 28;
			if(laidOut){
				requestLayout();
			}
		}
	}

	/**
	 * 重建整个布局
	 */
	public final synchronized void rebuildViews(){
		// Marks the view as built so later style setters refresh it; children are discarded and
		// recreated from items on every call.
		this.laidOut = true;
		removeAllViews();
		if(items != null){
			int total = items.size();
			// 因为必须提供一个layoutParams，所以生成单独的，可以自由设置属性的layoutParams类
			TextView temp;
			ToggleItem item;
			for(int i = 0; i < total; i ++){
				temp = new TextView(context);
				item = (ToggleItem)items.get(i);
				temp.setText(item.getLabel());
				temp.setTextSize(textSize);
				temp.setGravity(Gravity.CENTER);
				temp.setOnClickListener(clickListener);
				// The id is the child's index, which ItemClickListener uses as the position in
				// items.
				temp.setId(i);
				// Each child gets a fresh FilterView.LayoutParams, whose rectangle onMeasure fills
				// in.
				addView(temp, new LayoutParams());
			}
		}
		// Colors are applied once all children exist, then layout is requested so onMeasure places
		// the new children.
		refreshItems();

		requestLayout();
	}

	/*------------------------------对布局的处理--------------------------------*/

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places each child at the rectangle stored during onMeasure; a child with null params is
		// left unplaced.
		int childCount = getChildCount();
		if(childCount > 0){
			View temp;
			LayoutParams item;
			for(int i = 0; i < childCount; i ++){
				temp = getChildAt(i);
				if(temp != null){
					item = (LayoutParams)temp.getLayoutParams();
					if(item != null){
						temp.layout(item.left, item.top, item.right, item.bottom);
					}
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure sets the size from the specs, and this method then treats it as the
		// available width and height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount = getChildCount();
		if(childCount > 0){
			int width = getMeasuredWidth(); // 可用的最大宽度
			int height = getMeasuredHeight(); // 可用的最大高度
			Rect padding = new Rect(getPaddingLeft(), getPaddingTop(),
					getPaddingRight(), getPaddingBottom());
			// With no room inside the padding, the size from super stays and children get no
			// rectangles.
			if(width <= padding.left + padding.right){
				// 宽度不够，就不布局了
				return ;
			}

			// 表示实际无上限的
			int specWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED);
			int specHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);

			int left = padding.left; // 左边的坐标，用于循环
			int top = padding.top; // 上边的坐标，用于循环

			View temp; // 当前正在验证的View元素
			LayoutParams item; // 该元素的LayoutParams

			int measuredWidth = 0;
			int measuredHeight = 0;

			// 先水平排列项目，如果不够就垂直扩展，规则是如果未达到width - padding.right，就尽可能增大

			for(int i = 0; i < childCount; i ++){
				temp = getChildAt(i);
				if(temp != null){
					item = (LayoutParams)temp.getLayoutParams();
					if(item != null){
						// Children are measured unconstrained, so each takes its natural text
						// size.
						temp.measure(specWidth, specHeight);
						measuredWidth = temp.getMeasuredWidth();
						measuredHeight = temp.getMeasuredHeight();

						int currentRight = left + measuredWidth;
						// The first child's height opens the first row; top always holds the
						// bottom edge of the current row.
						if(i == 0){
							top += measuredHeight;
						}
						// Wrap test. With width 300, padding 10 on each side, horizontalSpacing 30
						// and children 120 wide, the first two end at 130 and 280 (both ≤ 290).
						// The third would end at 430 > 290, so it starts a new row at left 10.
						if(currentRight > width - padding.right){
							// The left edge equals padding.left only for the first child in a row.
							// So a child too wide even for an empty row widens the measured width
							// instead of wrapping, and the larger width then applies to later
							// rows.
							if(currentRight - measuredWidth - padding.left == 0){
								// 只有该元素的宽度大于去除padding的宽度才执行
								width = padding.right + currentRight;
							}else{
								left = padding.left;
								currentRight = left + measuredWidth;
								top += verticalSpacing + measuredHeight;
							}
						}

						item.left = currentRight - measuredWidth;
						item.top = top - measuredHeight;
						item.right = currentRight;
						item.bottom = top;

						// Spacing goes after each child; a wrap resets left to padding.left, so no
						// spacing precedes a row's first child.
						left = currentRight + horizontalSpacing;
					}
				}
			}

			// measuredHeight now holds the last child's height h, so the cap is 2h +
			// 2*padding.bottom + verticalSpacing. With h 40, padding 10 and spacing 8, the cap is
			// 108. Three rows give usedHeight 156 and report 108; one row reports 60.
			int usedHeight = top + padding.bottom;
			if(usedHeight >= measuredHeight * 2 + padding.bottom * 2
					+ verticalSpacing){

				// 最多1页多一点点，就取2页
				measuredHeight = measuredHeight * 2 + padding.bottom * 2
						+ verticalSpacing;
			}else{
				measuredHeight = usedHeight;
			}

			// The reported height is the smaller of usedHeight and the cap, so rows past the cap
			// lie outside the measured area.
			setMeasuredDimension(width, measuredHeight);
		}
	}

	/**
	 * Holds the child rectangle that onMeasure writes and onLayout reads, in this view's
	 * coordinates.
	 */
	static class LayoutParams extends ViewGroup.LayoutParams{

		public int top;
		public int right;
		public int bottom;
		public int left;

		public LayoutParams() {
			super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}
	}
}
