/*
 * Opens the month's business report from the home summary for an account logged in both by phone
 * and through CashRecordActivityTest's social login. The test checks that the web view's URL is
 * the businessRecordUrl parameter set by StartApp.serve followed by the account's open id. It then
 * fetches that URL to check that the page totals the single cash record saved.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static cyrabex.qmm.activity.CashRecordActivityTest.OPENID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessRecordActivityTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	/**
	 * The intent from the phone login, which TimeBarActivityTest.loggedIn uses to build the main
	 * screen.
	 */
	Intent started;

	@Before
	public void loggedIn() throws Exception {
		started = TimeBarActivityTest.phoneLogin();
		CashRecordActivityTest.login(server);
		// Cleared before each test and used by its name as it stands.
		BaseApplication.emptyStringA = null;
	}

	@Test
	public void homeSummaryOpensTheMonthsReportOfTheAccount() throws Exception {
		// A single cash record of 12 should give the report an income of 12.00 and a count of 1.
		CashRecordActivityTest.saveCash(server, "12", "午餐");
		TimeBarActivity main = TimeBarActivityTest.loggedIn(server, started);
		main.findViewById(R.id.ll_qmtrans_today_summary_container).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(BusinessRecordActivity.class.getName(), open.getComponent().getClassName());

		BusinessRecordActivity report = Robolectric.buildActivity(BusinessRecordActivity.class, open).setup().get();
		WebView web = (WebView) report.findViewById(R.id.home_more_activity_webView);
		StartApp.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		// The prefix is the qmm.server base plus /qmm/business/record?, the same value serve()
		// gives businessRecordUrl.
		assertEquals(System.getProperty("qmm.server") + "/qmm/business/record?openid=" + OPENID, url);
		// the page the web view shows: this month's totals of the account
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter makes the whole stream a single token, so next() returns the entire
			// page.
			String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			assertTrue(page, page.contains("<p id=\"income\">12.00</p>") && page.contains("<p id=\"count\">1</p>"));
		}
	}
}
