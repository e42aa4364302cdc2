package app.login;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
	}

	@Before
	public void freshState() {
		BaseApplication.statusRecord = null;
		server.setNewestApp("", "");
	}

	@Test
	public void freshStartShowsIntroductionThenLoginChoiceAfterInit() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StartApp.waitFor(() -> BaseApplication.statusRecord != null);

		Intent intro = shadowOf(splash).getNextStartedActivity();
		assertEquals(NewIntroductionActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.weibo_login_btn).getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.qq_login_btn).getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.go_login_btn).getVisibility());
		// the server's init answer is in force: no update offered, its timeouts taken
		assertEquals(0, BaseApplication.statusRecord.getStatus());
		assertEquals(60, BaseApplication.pageSize);
		assertEquals(30, BaseApplication.smallPageSize);
		// and the init time report went to the statistics host
		StartApp.waitFor(() -> !server.stats.records.isEmpty());
		assertEquals("InitApiTime", server.stats.records.get(0).optString("class"));
	}

	@Test
	public void savedAccountGoesStraightToTheMainScreen() throws Exception {
		BaseApplication.dataEngine.setQqOpenId("0123456789abcdef0123456789abcdef");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(TimeBarActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void olderAppIsOfferedTheServersUpdate() throws Exception {
		String url = System.getProperty("qmm.server") + "/app.apk";
		server.setNewestApp("9.0", url);
		Robolectric.buildActivity(SplashActivity.class).setup();
		StartApp.waitFor(() -> BaseApplication.statusRecord != null);

		assertEquals(1, BaseApplication.statusRecord.getStatus());
		assertEquals(url, BaseApplication.updateUrl);
	}

	@Test
	public void serverCodesReadTheirMessageAndUnknownCodesFallBack() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		StartApp.waitFor(() -> BaseApplication.statusRecord != null);

		assertEquals("账号或密码错误", BaseApplication.instance.getParam("1102"));
		String fallback = BaseApplication.instance.getString(R.string.tip_server_error);
		assertEquals(fallback, BaseApplication.instance.getParam("9999"));
		assertNotEquals(fallback, BaseApplication.instance.getParam("usercd_default"));
	}
}
