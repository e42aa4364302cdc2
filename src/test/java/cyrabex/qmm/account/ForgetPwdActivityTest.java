/*
 * Follows the forgot-password link from the phone login screen into ForgetPwdActivity, which shows
 * a web view. The first test checks the reset URL it loads, that a download started in the page
 * becomes an ACTION_VIEW intent for that file, and that the back button finishes the screen. The
 * second test fills the reset form through WebEngine, sets a new password and then logs in with it
 * on the same login screen.
 */
package cyrabex.qmm.account;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.activity.WebEngine;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		// Only a seeded server is needed, and neither test inspects its state, so the returned
		// instance is not kept.
		StartApp.serve().seedDemo();
	}

	@Test
	public void loginLinkShowsTheResetPageWithBackAndDownloads() throws Exception {
		LoginActivity login = LoginActivityTest.openFromSplash();
		login.findViewById(R.id.forget_pwd).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();

		WebView web = (WebView) forget.findViewById(R.id.web_view);
		assertEquals("https://merchant.example/mobile/account/resetpassword", shadowOf(web).getLastLoadedUrl());
		String file = "https://merchant.example/mobile/account/form.pdf";
		// Calls the listener directly, as the web view would for a linked file: a PDF URL, an
		// empty user agent and content disposition, and a length of 10.
		shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
		Intent view = shadowOf(forget).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(file, view.getDataString());

		forget.findViewById(R.id.title_back).performClick();
		assertTrue(forget.isFinishing());
	}

	@Test
	public void resetPageSetsTheNewPasswordThatThePhoneLoginTakes() throws Exception {
		LoginActivity login = LoginActivityTest.openFromSplash();
		login.findViewById(R.id.forget_pwd).performClick();
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		WebView web = (WebView) forget.findViewById(R.id.web_view);
		String page = WebEngine.load(web);
		// Fills the page's mobile and password fields and submits them; the resulting page is also
		// the assertion message, so a failure prints it.
		String done = WebEngine.submit(web, page, "mobile", StandInServer.DEMO_ACCOUNT, "password", "654321");
		assertTrue(done, done.contains("密码已重置"));
		forget.findViewById(R.id.title_back).performClick();

		// The login screen from openFromSplash stays usable after the reset screen closes, so the
		// new password 654321 goes through the same form.
		Intent next = LoginActivityTest.submit(login, StandInServer.DEMO_ACCOUNT, "654321");
		assertEquals(TimeBarActivity.class.getName(), next.getComponent().getClassName());
	}
}
