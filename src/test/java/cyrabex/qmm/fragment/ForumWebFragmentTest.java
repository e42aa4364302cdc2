package cyrabex.qmm.fragment;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.activity.TimeBarActivityTest;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumWebFragmentTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	@Test
	public void forumOpensForTheSocialAccountWithItsSessionCookie() throws Exception {
		String forum = System.getProperty("qmm.server") + "/forum?";
		MobclickAgent.setConfigParams("forumUrl", forum);
		Intent started = TimeBarActivityTest.phoneLogin();
		BaseApplication.dataEngine.setQqOpenId("qq-openid");
		BaseApplication.dataEngine.saveAccount("qq-openid", "QQ");
		BaseApplication.dataEngine.setNickname("小店");
		BaseApplication.dataEngine.setGravator("http://a/b.png");
		TimeBarActivity main = TimeBarActivityTest.loggedIn(server, started);
		BaseApplication.instance.cachedToken = "sid=abc";

		main.findViewById(R.id.item_bbs).performClick();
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
		TimeBarActivityTest.later(1000);
		assertNull(main.findViewById(R.id.forum_webview));
	}
}
