/*
 * Uploads one certificate photo in the background as a raw JPEG POST body and reports the outcome
 * to the activity as numeric messages on its upload handler. onPreExecute checks the network, sets
 * the activity's ready flag and rebuilds the certificate entries. doInBackground then streams the
 * file named by the first entry and records the response status and body. onPostExecute turns the
 * outcome into a message code, or hands a non-empty 200 body to submitCertificate. The activity's
 * ready flag is shared state: failures while connecting or writing clear it, which sends
 * onPostExecute to code 28.
 */
package cyrabex.qmm.certificateupload;

import android.os.AsyncTask;

import gardazo.voicemodem.Tip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class ImageUploadTask extends AsyncTask<String, Integer, HttpURLConnection> {
	final CertificateUploadActivity activity;
	/**
	 * Set by onPreExecute when no network is available; postImage then does nothing and
	 * onPostExecute sends code 21.
	 */
	private boolean cancelled = false;
	/**
	 * Written by readResponse on the background thread and read by onPostExecute on the main
	 * thread; responseError keeps any exception from reading so it can be rethrown there.
	 */
	private int responseCode;
	private String responseBody;
	private Exception responseError;

	ImageUploadTask(CertificateUploadActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns null without touching the network when cancelled, or when the first entry or its
	 * path is null or the path is empty; in that case ready keeps the value onPreExecute gave it.
	 */
	private HttpURLConnection postImage(String... params) {
		OutputStream output = null;
		HttpURLConnection connection = null;
		byte[] buffer;
		if (!cancelled) {
			// Only the first certificate entry is uploaded; index 3 holds the local path of its
			// image file.
			String[] certificate = (String[]) activity.certificateEntries.get(0);
			if ((certificate != null) && (certificate[3] != null) && (!certificate[3].equals(""))) {
				URL url = null;
				try {
					url = new URL(params[0]);
				} catch (MalformedURLException e) {
					Logger.logException(e);
					activity.ready = false;
				}
				try {
					connection = (HttpURLConnection) url
							.openConnection();
				} catch (IOException e) {
					Logger.logException(e);
					activity.ready = false;
					activity.uploadHandler.sendEmptyMessage(26);
				}
				// Only the connect time is limited, to 5000 ms; reading the response uses the
				// connection's default timeout.
				connection.setConnectTimeout(5000);
				connection.setUseCaches(false);
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setUseCaches(false);
				try {
					connection.setRequestMethod("POST");
				} catch (ProtocolException e) {
					Logger.logException(e);
					activity.ready = false;
					activity.uploadHandler.sendEmptyMessage(26);
				}
				// The body is the raw file bytes, not a multipart form, so the content type names
				// the image format directly.
				connection.addRequestProperty("Content-Type", "image/jpeg");
				connection.addRequestProperty("X-Feng-Xiang-Application-Id",
						"YOUR_APPLICATION_ID");
				connection.addRequestProperty("X-Feng-Xiang-REST-API-Key",
						"YOUR_REST_API_KEY");
				File file = new File(certificate[3]);
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					Tip.e(e);
					activity.ready = false;
				}
				int len;
				try {
					output = connection.getOutputStream();
				} catch (IOException e) {
					Tip.e(e);
					activity.ready = false;
				}
				// If the file could not be opened or the body stream not obtained, ready is
				// already false, so onPostExecute sends code 28.
				if (fis == null || output == null) {
					IOUtils.closeQuietly(fis);
					IOUtils.closeQuietly(output);
					return connection;
				}
				// Copies in 1024-byte chunks until read returns -1; a short last chunk writes only
				// len bytes, e.g. a 2500-byte file is written as 1024, 1024 and 452.
				buffer = new byte[1024];
				try {
					while ((len = fis.read(buffer, 0, buffer.length)) != -1) {
						output.write(buffer, 0, len);
					}
					// Closing the output finishes the request body before the response is read
					// below.
					output.flush();
					output.close();
					fis.close();
				} catch (IOException e) {
					Logger.logException(e);
					activity.ready = false;
					activity.uploadHandler.sendEmptyMessage(26);
					IOUtils.closeQuietly(output);
					IOUtils.closeQuietly(fis);
				}
				// The response is read only if no earlier step cleared ready; a read failure is
				// stored, not reported, so onPostExecute can map it to a code.
				if (activity.ready) {
					try {
						readResponse(connection);
					} catch (Exception e) {
						responseError = e;
					}
				}
			}
		}
		return connection;
	}

	/**
	 * Reads the status first, then the normal stream for 200 or the error stream for any other
	 * status, joining lines without line breaks: lines a and b give "ab".
	 */
	private void readResponse(HttpURLConnection connection) throws IOException {
		responseCode = connection.getResponseCode();
		StringBuilder builder = new StringBuilder();
		InputStream in = responseCode == 200 ? connection.getInputStream() : connection.getErrorStream();
		BufferedReader bufReader = new BufferedReader(new InputStreamReader(in));
		String line;
		while ((line = bufReader.readLine()) != null)
			builder.append(line);
		responseBody = builder.toString();
	}

	@Override
	protected final HttpURLConnection doInBackground(String... params) {
		return postImage(params);
	}

	@Override
	protected final void onPostExecute(HttpURLConnection connection) {
		// Runs on the main thread; the response read in the background is handled here after the
		// progress dialog is hidden.
		activity.hideDialog();
		// cancelled is tested first because onPreExecute clears ready in the same case, so
		// swapping the tests would report 28 instead of 21.
		if (cancelled)
			activity.uploadHandler.sendEmptyMessage(21);
		else if (!activity.ready){
			activity.uploadHandler.sendEmptyMessage(28);
		}else {
			try {
				// Rethrowing the stored read error routes it through the catch blocks below, each
				// of which sends code 26.
				if (responseError != null)
					throw responseError;
				int response = responseCode;
				StringBuilder builder = new StringBuilder(responseBody);
				if (response == 200) {
					if (!builder.toString().equals("")) {
                        Logger.log(builder.toString());
						// All double quotes are removed, so a body of "abc" (with quotes) is
						// submitted as abc.
						activity.submitCertificate(builder.toString().replaceAll(
								"\"", ""));
					} else {
                        activity.uploadHandler.sendEmptyMessage(28);
						ToastUtil.show(activity, "上传图片失败");
					}
				} else if (500 == response){
					activity.uploadHandler.sendEmptyMessage(24);
				} else if (401 == response){
					activity.uploadHandler.sendEmptyMessage(25);
				} else if (404 == response){
					activity.uploadHandler.sendEmptyMessage(24);
				} else {
                    activity.uploadHandler.sendEmptyMessage(24);
                }
			} catch (SocketException e) {
				String info = e.toString();
				// A socket error is logged and reported as code 26.
				activity.uploadHandler.sendEmptyMessage(26);
				Logger.log("httpPost:response" + info);
			} catch (SocketTimeoutException e) {
				String info = e.toString();
				Logger.log("httpPost:response" + info);
				activity.uploadHandler.sendEmptyMessage(26);
			} catch (Exception e) {
				String info = e.toString();
				Logger.log("httpPost:response" + info);
				activity.uploadHandler.sendEmptyMessage(26);
			} finally {
				if (connection != null)
					connection.disconnect();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		// Runs on the main thread before doInBackground, so the flags and entries it sets are in
		// place before postImage reads them.
		if (!CommonUtils.isNetworkAvailable(BaseApplication.instance)) {
			activity.ready = false;
			activity.uploadHandler.sendEmptyMessage(21);
			cancelled = true;
		} else {
			cancelled = false;
			activity.ready = true;
			activity.certificateEntries = CertificateUploadActivity.buildCertificateEntries();
		}
	}
}
