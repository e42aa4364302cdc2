/*
 * Checks the POS application page: each test builds a fresh activity, and WebEngine loads its
 * WebView and taps links by their text. Where a link leads depends on shared static data. An empty
 * user id makes the login link open the binding screen and finish, while a set id gives only a
 * toast. The stored QQ openid is handed back to the page as a JSON argument in a javascript: URL.
 * Other links reload the page in place with a t query parameter.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.account.ConfirmLoginActivity;
import cyrabex.qmm.object.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QiangGouPosActivityTest {
	QiangGouPosActivity activity;
	WebView web;

	@BeforeClass
	public static void startServer() throws Exception {
		StartApp.serve();
	}

	@Before
	public void openPage() {
		// Reset before every build because dataEngine is static, and a previous test may have left
		// a user id set.
		BaseApplication.dataEngine.setUserId("");
		activity = Robolectric.buildActivity(QiangGouPosActivity.class).setup().get();
		web = activity.findViewById(R.id.activity_coupon_coupon_web);
	}

	@Test
	public void applyPageComesFromItsHostAndItsLoginLinkOpensTheBindingScreen() throws Exception {
		View bar = activity.findViewById(R.id.title_progress_bar);
		assertEquals("申请pos", ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.title_bar_text)).getText());
		// The URL is already requested by setup(), before any WebEngine load runs.
		assertEquals("http://www.pos-portal.example/m_pos", shadowOf(web).getLastLoadedUrl());
		String page = WebEngine.load(web);
		assertTrue(page, page.contains("申请刷卡器"));
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.INVISIBLE, bar.getVisibility());

		assertTrue(WebEngine.tap(web, page, "已申请，去登录绑定"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ConfirmLoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("bind", false));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void boundAccountOnlyGetsAHint() throws Exception {
		BaseApplication.dataEngine.setUserId("10001");
		WebEngine.tap(web, WebEngine.load(web), "已申请，去登录绑定");
		assertEquals("喵~当前登录账号已经绑定星河账号", ShadowToast.getTextOfLatestToast());
		// The toast replaces navigation: no intent is queued and the page stays open.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void firstStepHandsTheOpenidToThePage() throws Exception {
		BaseApplication.dataEngine.setQqOpenId("0123456789abcdef0123456789abcdef");
		WebEngine.tap(web, WebEngine.load(web), "立即申请");
		// The openid is wrapped as {"openid":...} and quoted inside checkApplyPos(...), so the
		// page receives it as one string argument.
		assertEquals("javascript:checkApplyPos('{\"openid\":\"0123456789abcdef0123456789abcdef\"}')",
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void otherLinksLoadInPlaceAndTheBackImageCloses() throws Exception {
		assertTrue(WebEngine.tap(web, WebEngine.load(web), "刷新"));
		// Only the prefix is checked, since the test does not fix the value after t=.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.pos-portal.example/m_pos?t="));

		activity.getActionBar().getCustomView().findViewById(R.id.title_bar_left).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedLoadShowsTheWebViewAgain() throws Exception {
		assertNull(WebEngine.loadOffline(web));
		assertEquals(View.VISIBLE, web.getVisibility());
		// A failed load still hides the title progress bar and shows the web view again.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.title_progress_bar).getVisibility());
	}
}
