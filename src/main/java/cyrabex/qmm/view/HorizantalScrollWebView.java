/*
 * A WebView that claims every hover event: onInterceptHoverEvent always returns true, so hover
 * events stop at this view instead of reaching its children. The constructors only pass their
 * arguments on to WebView.
 */
package cyrabex.qmm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class HorizantalScrollWebView extends WebView {

	public HorizantalScrollWebView(Context context, AttributeSet attrs,
			int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	public HorizantalScrollWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public HorizantalScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 拦截所有的hover事件
	 */
	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		return true;
	}

	public HorizantalScrollWebView(Context context) {
		super(context);
	}
}
