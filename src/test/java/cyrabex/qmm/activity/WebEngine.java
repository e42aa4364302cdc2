package cyrabex.qmm.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's WebView loads nothing, so this does the browser engine's part for the URL a WebView
 * was last told to load: it fetches it (through the http proxy setting, i.e. from the stand-in
 * server), tells the WebView's client that the page started and finished or failed, and taps links
 * by handing their address to the client.
 */
public final class WebEngine {

	/** Loads the WebView's last URL; returns the page, or null when it could not be fetched. */
	public static String load(WebView view) throws Exception {
		String url = shadowOf(view).getLastLoadedUrl();
		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageStarted(view, url, null);
		URI uri = new URI(url);
		if (uri.getRawPath().isEmpty()) {
			// as a browser does, an empty path asks for "/"
			uri = new URI(uri.getScheme(), uri.getAuthority(), "/", uri.getQuery(), null);
		}
		try (InputStream in = uri.toURL().openStream()) {
			String page = new String(in.readAllBytes(), "UTF-8");
			client.onPageFinished(view, url);
			return page;
		} catch (IOException e) {
			client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url);
			return null;
		}
	}

	/** Submits the page's form with the fields (name, value, ...) as a browser posts it; returns the answer page. */
	public static String submit(WebView view, String page, String... fields) throws Exception {
		Matcher m = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\">").matcher(page);
		if (!m.find()) {
			throw new AssertionError("no form in " + page);
		}
		URI action = new URI(shadowOf(view).getLastLoadedUrl()).resolve(m.group(1));
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			body.append(i > 0 ? "&" : "").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection post = (HttpURLConnection) action.toURL().openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(body.toString().getBytes("UTF-8"));
		try (InputStream in = post.getInputStream()) {
			String answer = new String(in.readAllBytes(), "UTF-8");
			shadowOf(view).getWebViewClient().onPageFinished(view, action.toString());
			return answer;
		}
	}

	/** Taps the page's link with the given text; returns the client's answer. */
	static boolean tap(WebView view, String page, String text) throws Exception {
		Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(page);
		if (!m.find()) {
			throw new AssertionError("no link " + text + " in " + page);
		}
		String url = new URI(shadowOf(view).getLastLoadedUrl()).resolve(m.group(1)).toString();
		return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	/** Loads while the network is down: the proxy points at a port where nothing listens. */
	static String loadOffline(WebView view) throws Exception {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			return load(view);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
