/*
 * Loads numbered icon images from the app's assets and shows a grid for picking one. Both static
 * loaders build the asset name "mod" + index + ".png" and decode it, returning null when the asset
 * can't be opened or decoded; the record screen uses loadIconBitmap to show a chosen icon.
 * onCreate sets up a custom action bar with a cancel listener and title, and stores the column
 * count and an inflater in package-visible fields. It then attaches IconGridAdapter and
 * IconItemClickListener, both given this activity.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.util.Logger;

public class CashPicChooseActivity extends BaseActivity {
	private GridView iconGrid;
	int columnCount;
	LayoutInflater inflater;

	/**
	 * For index 3 this opens "mod3.png". An IOException only prints a trace, so the caller gets
	 * null, and the finally block closes the stream even when open failed and left it null.
	 */
	public static Bitmap loadIconBitmap(Context ctx, int index) {
		AssetManager am = ctx.getResources().getAssets();
		String name = "mod" + index + ".png";
		Bitmap bmp = null;
		InputStream is = null;
		try {
			is = am.open(name);
			bmp = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(is);
		}

		return bmp;
	}

	public static Drawable loadIconDrawable(Context ctx, int index) {
		AssetManager am = ctx.getResources().getAssets();
		Bitmap bmp = null;
		String name = "mod" + index + ".png";
		InputStream is = null;
		try {
			is = am.open(name);
			bmp = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			Logger.logError(e);
		} finally {
			IOUtils.closeQuietly(is);
		}

		// Only a non-null bitmap is wrapped, so this keeps the same contract as loadIconBitmap: a
		// missing or undecodable asset yields null rather than an empty drawable.
		BitmapDrawable drawable = null;

		if (bmp != null) {
			drawable = new BitmapDrawable(bmp);
		}

		return drawable;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_icon_choose);

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.actionbar_transparent);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		View customView = actionBar.getCustomView();
		customView.findViewById(R.id.cancel_button).setOnClickListener(
				new CancelClickListener(this));
		((TextView) customView.findViewById(R.id.title)).setText("选择图标");

		iconGrid = (GridView) findViewById(R.id.cash_icon_grid);
		columnCount = getResources().getInteger(R.integer.icon_column_num);
		inflater = LayoutInflater.from(this);

		IconGridAdapter adapter = new IconGridAdapter(this);
		iconGrid.setAdapter(adapter);
		iconGrid.setOnItemClickListener(new IconItemClickListener(this));
	}
}
