/*
 * Downloads a URL over HTTP into saveDir/fileName synchronously in the caller's thread, copying in
 * 8 KB chunks and sending progress and one final status to the listener. The URL and external
 * storage are checked before any connection; the cancelled flag is checked after connecting, after
 * opening the stream, on every loop pass and after the copy.
 */
package cyrabex.qmm.object;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cyrabex.qmm.util.Logger;

public final class DownloadTask {

	private boolean cancelled = false;
	private boolean statusReported = false;
	private DownloadListener listener;
	private String url;
	private String saveDir;
	private String fileName;

	public DownloadTask(DownloadListener listener, String url, String saveDir, String fileName) {
		this.listener = listener;
		this.url = url;
		this.saveDir = saveDir;
		this.fileName = fileName;
	}

	// status: 0 success, 1 failure, 2 cancelled, 3 external storage not mounted; only the first one is reported
	private void notifyStatus(int status) {
		// With a null listener no status is sent.
		if (listener != null) {
			if (statusReported)
				return;
			listener.onStatus(status);
			statusReported = true;
		}
	}

	public final void start() {
		// 下载文件
		if (url == null || url.length() == 0) {
			notifyStatus(1);
		} else {
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				notifyStatus(3);
			} else {
				statusReported = false;

				InputStream is = null;
				InputStream bis = null;
				OutputStream fos = null;
				OutputStream bos = null;
				try {
					URL idx = new URL(url);
					HttpURLConnection httpConnection = (HttpURLConnection) idx.openConnection();
					httpConnection.setConnectTimeout(10000);
					httpConnection.setReadTimeout(20000);
					httpConnection.setUseCaches(true);

					if (cancelled) {
						notifyStatus(2);
						return;
					}

					is = httpConnection.getInputStream();
					bis = new BufferedInputStream(is);

					if (cancelled) {
						notifyStatus(2);
						return;
					}

					File fileDir = new File(saveDir);
					if (!fileDir.exists())
						fileDir.mkdir();

					File file = new File(saveDir + File.separator + fileName);
					fos = new FileOutputStream(file);

					bos = new BufferedOutputStream(fos);
					byte[] buf = new byte[1024 * 8];
					// This is -1 when the response gives no length, so listeners may see total -1
					// while recv grows.
					int totalLen = httpConnection.getContentLength();
					int recvLen = 0;
					int len = 0;
					// read returns -1 at end of stream; a cancel is noticed only between chunks.
					while (!cancelled && (len = bis.read(buf)) >= 0) {
						recvLen += len;
						bos.write(buf, 0, len);
						if (listener != null)
							listener.onProgress(totalLen, recvLen);
					}
					bos.flush();
					bos.close();
					// Nulling each stream keeps the finally block from closing it again.
					bos = null;
					bis.close();
					bis = null;

					if (cancelled) {
						notifyStatus(2);
						return;
					}

					// After this, the failure call below the finally block does nothing, because a
					// status was already reported.
					notifyStatus(0);

				} catch (OutOfMemoryError e) {
					Logger.error("OutOfMemoryError");
				} catch (Exception e) {
					Logger.error("Exception");
				} finally {
					if (bis != null) {
						try {
							bis.close();
							is.close();
						} catch (Exception e) {
						}
					}
					if (bos != null) {
						try {
							bos.flush();
							bos.close();
							fos.flush();
							fos.close();
						} catch (Exception e) {
						}
					}
				}
				// Reached when the try falls through or an exception was caught and logged; the
				// cancel returns skip it.
				notifyStatus(1);
			}
		}
	}

}
