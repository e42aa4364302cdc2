/*
 * A finger signature pad: the stroke in progress is a smoothed Path, painted into an offscreen
 * bitmap sized screen minus offsets when the finger lifts, and onDraw shows that bitmap with the
 * live path on top. Along the way it tracks each stroke's bounding box, the union box of counted
 * strokes, their count and summed duration, which getStrokeQuality scores from 0 to 3. It also
 * swaps backgrounds on undo and clear buttons found in the hosting PaintActivity.
 */
package cyrabex.qmm.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

import app.login.R;
import cyrabex.qmm.activity.PaintActivity;

public final class SignatureView extends View {

	/**
	 * strokePath holds only the stroke in progress; finished strokes live in bitmap, drawn through
	 * canvas.
	 */
	private Path strokePath;
	private Paint strokePaint;
	private Paint bitmapPaint;
	private Bitmap bitmap;
	private Canvas canvas;

	// hint View
	private ImageView hintView;
	// 下队保存的画笔的起始坐标
	private float lastX;
	private float lastY;
	// 用于判断手指是否移动
	private final float moveThreshold = 4f;

	// 当前笔划边框的最小坐标
	private float strokeMinX;
	private float strokeMinY;
	// 当前笔划边框的最大坐标
	private float strokeMaxX;
	private float strokeMaxY;
	// 总体上画出的笔划的最小边框
	private float boundMinX;
	private float boundMinY;
	private float boundMaxX;
	private float boundMaxY;

	// 按下时的坐标
	private float downX;
	private float downY;
	// 开始画笔的时间
	private long toucherTime;
	/**
	 * Counts only strokes whose lift point is more than moveThreshold from the press point.
	 */
	private int strokeCount = 0;
	// 判断是否是第一个画笔的标志
	private boolean firstStroke = true;
	// 签名时间
	private long strokeStartTime;

	// 撤销与清除按钮
	private Button undoButton;
	private Button clearButton;

	// 屏幕宽度
	private int screenWidth;
	private int screenHeight;
	/**
	 * The pad is the screen width minus offsetX wide and the screen height minus offsetY tall; the
	 * bitmap and all clamps use that size.
	 */
	private int offsetY;
	private int offsetX;

	public SignatureView(Context context, int offsetX, int offsetY, ImageView tv) {
		super(context);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
		this.offsetY = offsetY;
		this.offsetX = offsetX;

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);// 防抖动
		strokePaint.setColor(0xFF000000);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		final float scale = context.getResources().getDisplayMetrics().density;
		// Four dp rounded to pixels: for example, density 2.0 gives 8.5, which the cast truncates
		// to 8 px.
		int strokeWidth = (int) (scale * 4 + 0.5f);
		strokePaint.setStrokeWidth(strokeWidth);

		strokePath = new Path();

		// 位图
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		bitmapPaint.setAntiAlias(true);// 抗锯齿
		bitmap = Bitmap.createBitmap(screenWidth - offsetX, screenHeight - offsetY, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);

		this.hintView = tv;

		// The context must be a PaintActivity whose layout holds both buttons, or the cast or the
		// calls below throw.
		PaintActivity parent = (PaintActivity) context;
		// 撤销与清除按钮
		undoButton = (Button) parent.findViewById(R.id.paint_undo_btn);
		clearButton = (Button) parent.findViewById(R.id.paint_clear_btn);

		undoButton.setBackgroundResource(R.drawable.button_background_orange_unable);
		undoButton.setTextColor(getResources().getColor(R.color.color_white));
		clearButton.setBackgroundResource(R.drawable.button_background_orange_unable);
		clearButton.setTextColor(getResources().getColor(R.color.color_white));

	}

	/**
	 * Widens the current stroke's box to include the point, then caps each edge at the pad's width
	 * or height; nothing raises values below zero.
	 */
	private void updateBounds(float x, float y) {
		if (x < strokeMinX)
			strokeMinX = x;
		if (x > strokeMaxX)
			strokeMaxX = x;
		if (y < strokeMinY)
			strokeMinY = y;
		if (y > strokeMaxY)
			strokeMaxY = y;

		int pad_height = screenHeight - offsetY;
		if (strokeMaxY > pad_height)
			strokeMaxY = pad_height;
		if (strokeMinY > pad_height)
			strokeMinY = pad_height;

		int pad_width = screenWidth - offsetX;
		if (strokeMaxX > pad_width)
			strokeMaxX = pad_width;
		if (strokeMinX > pad_width)
			strokeMinX = pad_width;
	}

	/**
	 * Example: a 720 by 1000 pad gives area_a 720000; a 300 by 500 box gives 150000, and 1500000 <
	 * 2160000 adds a point.
	 */
	public final int getStrokeQuality() {
		int ret = 0;
		if (this.strokeCount < 5)
			ret++;
		if (this.strokeStartTime < 3 * 1000)
			ret++;

		int area_a = (screenHeight - offsetY) * (screenWidth - offsetX);
		int area_b = (int) (Math.abs(boundMaxX - boundMinX) * Math.abs(boundMaxY - boundMinY));
		if ((area_b * 10) < (3 * area_a))
			ret++;

		return ret;
	}

	public final int getStrokeCount() {
		return strokeCount;
	}

	/**
	 * The divisor depends on screen width: 720 gives 4 and 1200 gives 5, while both 500 and 1000
	 * fall through to 3 because the bounds are exclusive.
	 */
	public final byte[] toPngBytes() {
		Bitmap bmp = this.bitmap;
		int scale = 3;
		if (screenWidth > 500 && screenWidth < 1000)
			scale = 4;
		if (screenWidth > 1000)
			scale = 5;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp = Bitmap.createScaledBitmap(bmp, (screenWidth - offsetX) / scale, (screenHeight - offsetY) / scale, true);
		bmp.compress(Bitmap.CompressFormat.PNG, 0, baos);
		return baos.toByteArray();
	}

	/**
	 * Bounds and summed time are not reset here; they are overwritten when the next counted stroke
	 * takes the firstStroke branch.
	 */
	public final void clear() {
		hintView.setVisibility(View.VISIBLE);
		strokeCount = 0;
		bitmap.recycle();
		bitmap = null;
		bitmap = Bitmap.createBitmap(screenWidth - offsetX, screenHeight - offsetY, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		firstStroke = true;
		invalidate();
		undoButton.setBackgroundResource(R.drawable.button_background_orange_unable);
		clearButton.setBackgroundResource(R.drawable.button_background_orange_unable);
		undoButton.setTextColor(getResources().getColor(R.color.color_white));
		clearButton.setTextColor(getResources().getColor(R.color.color_white));
	}

	public final void releaseBitmap() {
		if (null != bitmap) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseBitmap();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Committed strokes are drawn first, then the live path over them, so the stroke in
		// progress shows before it is stored.
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		canvas.drawPath(strokePath, strokePaint);
		super.onDraw(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = eventX;
			downY = eventY;

			strokeMinX = eventX;
			strokeMinY = eventY;
			strokeMaxX = eventX;
			strokeMaxY = eventY;

			toucherTime = System.currentTimeMillis();

			hintView.setVisibility(View.GONE);

			strokePath.reset();
			strokePath.moveTo(eventX, eventY);
			lastX = eventX;
			lastY = eventY;
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			updateBounds(eventX, eventY);

			float dx = Math.abs(eventX - lastX);
			float dy = Math.abs(eventY - lastY);

			// Points closer than 4 px on both axes are skipped to reduce jitter; the bounds were
			// already updated with them.
			if (dx >= moveThreshold || dy >= moveThreshold) {
				// The last kept point is the control point and the midpoint is the end, so
				// consecutive curves join smoothly. Example: last (10,10) and new (20,30) end the
				// segment at (15,20).
				strokePath.quadTo(lastX, lastY, (eventX + lastX) / 2, (eventY + lastY) / 2);
				lastX = eventX;
				lastY = eventY;
			}
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			updateBounds(eventX, eventY);
			strokePath.lineTo(lastX, lastY);
			// The path is painted into the bitmap before the movement check below, so even an
			// uncounted tap leaves a mark.
			canvas.drawPath(strokePath, strokePaint);
			strokePath.reset();

			invalidate();

			long until = System.currentTimeMillis() - toucherTime;

			// 没有移动，是一个点，签名无效
			if ((Math.abs(eventX - downX) > moveThreshold) || (Math.abs(eventY - downY) > moveThreshold)) {
				strokeCount++;

				// 判断之前是否是第一个画笔
				if (firstStroke) {
					// 设置画笔保存起始点坐标
					boundMinX = this.strokeMinX;
					boundMinY = this.strokeMinY;
					boundMaxX = this.strokeMaxX;
					boundMaxY = this.strokeMaxY;

					// Inside this branch firstStroke is true, so this sets it to false.
					firstStroke = firstStroke ? false : true;

					// Timing restarts with the first counted stroke; the += below then adds its
					// duration.
					strokeStartTime = 0L;
					undoButton.setBackgroundResource(R.drawable.button_background_orange);
				} else {

					float innerMinX = this.strokeMinX;
					float innerMinY = this.strokeMinY;
					float innerMaxX = this.strokeMaxX;
					float innerMaxY = this.strokeMaxY;

					if (innerMinX < boundMinX)
						boundMinX = innerMinX;
					if (innerMinY < boundMinY)
						boundMinY = innerMinY;
					if (innerMaxX > boundMaxX)
						boundMaxX = innerMaxX;
					if (innerMaxY > boundMaxY)
						boundMaxY = innerMaxY;

					int pad_height = screenHeight - offsetY;
					if (boundMaxY > pad_height)
						boundMaxY = pad_height;
					if (boundMinY > pad_height)
						boundMinY = pad_height;
					int pad_width = screenWidth - offsetX;
					if (boundMaxX > pad_width)
						boundMaxX = pad_width;
					if (boundMinX > pad_width)
						boundMinX = pad_width;

				}

				strokeStartTime += until;

				int quality = getStrokeQuality();
				// A score of 2 or less gives the clear button its pressed background.
				if (quality <= 2)
					clearButton.setBackgroundResource(R.drawable.button_background_orange_press);

			} else {
				// A tap before any counted stroke brings the hint back, since no stroke has been
				// counted yet.
				if (firstStroke) {
					hintView.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
		return true;
	}

}
