/*
 * Opens the forum page from the main screen's menu and checks how the social profile reaches it.
 * With a stored open id, social type, nickname and avatar, the web view loads the server's forum
 * URL with those values as query parameters, and the session token is set as a cookie for that
 * URL. Without a social profile no forum web view is created. A QQ sign-in through the splash
 * screen leads to a forum page, fetched with WebEngine, that shows that account's open id and
 * nickname. After each test needsApiInit is set back to true, because a social sign-in's main
 * screen marks it done for the whole process.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import app.login.SplashActivityTest;
import app.login.StartApp;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.activity.TimeBarActivityTest;
import cyrabex.qmm.activity.WebEngine;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumWebFragmentTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	/** A social sign-in's main screen marks the start's init done for the process; the next start needs it again. */
	@After
	public void nextStartInits() {
		BaseApplication.needsApiInit = true;
	}

	@Test
	public void forumOpensForTheSocialAccountWithItsSessionCookie() throws Exception {
		// The forum lives on the same server the app talks to, under /forum.
		String forum = System.getProperty("qmm.server") + "/forum?";
		BaseApplication.emptyStringB = null;
		Intent started = TimeBarActivityTest.phoneLogin();
		BaseApplication.dataEngine.setQqOpenId("qq-openid");
		BaseApplication.dataEngine.saveAccount("qq-openid", "QQ");
		BaseApplication.dataEngine.setNickname("小店");
		BaseApplication.dataEngine.setGravator("http://a/b.png");
		TimeBarActivity main = TimeBarActivityTest.loggedIn(server, started);
		// The cached token is what ends up in the cookie for the forum URL.
		BaseApplication.instance.cachedToken = "sid=abc";

		main.findViewById(R.id.item_bbs).performClick();
		// The fragment is added and its page requested asynchronously, so the test waits for the
		// web view to exist and to have a URL.
		StartApp.waitFor(() -> main.findViewById(R.id.forum_webview) != null
				&& shadowOf((WebView) main.findViewById(R.id.forum_webview)).getLastLoadedUrl() != null);
		String url = shadowOf((WebView) main.findViewById(R.id.forum_webview)).getLastLoadedUrl();
		assertEquals(forum + "openid=qq-openid&avatar=http%3A%2F%2Fa%2Fb.png&nickname=%E5%B0%8F%E5%BA%97"
				+ "&platform=android&app_type=qmm&social_type=QQ", url);
		assertEquals("sid=abc", CookieManager.getInstance().getCookie(url));
	}

	@Test
	public void withoutSocialProfileTheForumStaysClosed() throws Exception {
		TimeBarActivity main = TimeBarActivityTest.openLoggedIn(server);

		main.findViewById(R.id.item_bbs).performClick();
		// Gives any delayed fragment change time to appear before asserting that there is none.
		TimeBarActivityTest.later(1000);
		assertNull(main.findViewById(R.id.forum_webview));
	}

	@Test
	public void qqUserOpensTheForumFromTheMenu() throws Exception {
		BaseApplication.emptyStringB = null;
		Intent next = SplashActivityTest.signInAndWait(R.id.qq_login_btn);
		TimeBarActivity main = Robolectric.buildActivity(TimeBarActivity.class, next).setup().get();

		main.findViewById(R.id.item_bbs).performClick();
		StartApp.waitFor(() -> main.findViewById(R.id.forum_webview) != null
				&& shadowOf((WebView) main.findViewById(R.id.forum_webview)).getLastLoadedUrl() != null);
		// The shadow web view loads nothing itself, so WebEngine fetches the page the view was
		// told to load.
		String page = WebEngine.load((WebView) main.findViewById(R.id.forum_webview));
		assertTrue(page, page.contains("<p id=\"openid\">" + BaseApplication.dataEngine.getQqOpenId() + "</p>")
				&& page.contains("<p id=\"nickname\">" + BaseApplication.dataEngine.getNickname() + "</p>"));
	}
}
