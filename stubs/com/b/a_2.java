// Stand-in for the obfuscated com.b image loader, written for this project: a(view) picks the target
// ImageView, a(url, options) loads the URL on a background thread and sets the bitmap on the main
// thread, with memory/file caching and rounded corners as the options ask.
package com.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

import com.b.b.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class a_2 {
	private static final Map<String, Bitmap> memory = new HashMap<String, Bitmap>();
	private final Context context;
	private View view;

	public a_2(Context context) {
		this.context = context;
	}

	public a_2 a(View v) {
		view = v;
		return this;
	}

	public a_2 a(final String url, final e options) {
		final View target = view;
		if (!(target instanceof ImageView) || url == null || url.length() == 0)
			return this;
		target.setTag(url);
		Bitmap cached;
		synchronized (memory) {
			cached = memory.get(url);
		}
		if (cached != null && options.a) {
			((ImageView) target).setImageBitmap(cached);
			return this;
		}
		final File file = new File(context.getCacheDir(), "img" + url.hashCode());
		new Thread(() -> {
			Bitmap bitmap = options.b && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
			if (bitmap == null) {
				bitmap = download(url, options.b ? file : null);
			}
			if (bitmap == null)
				return;
			final Bitmap shown = options.i > 0 ? round(bitmap, options.i) : bitmap;
			if (options.a) {
				synchronized (memory) {
					memory.put(url, shown);
				}
			}
			target.post(() -> {
				if (url.equals(target.getTag()))
					((ImageView) target).setImageBitmap(shown);
			});
		}).start();
		return this;
	}

	private static Bitmap download(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			byte[] data = in.readAllBytes();
			in.close();
			conn.disconnect();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null && file != null) {
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			}
			return bitmap;
		} catch (Exception ex) {
			return null;
		}
	}

	private static Bitmap round(Bitmap src, int radius) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
		return out;
	}
}
