/*
 * Robolectric tests of the splash screen against a local StandInServer that is started once for
 * the class. freshState resets the static app and server state before each test, so results do not
 * carry over between tests. launch binds a real MemberService, and signIn clicks a login button
 * and feeds back the platform's authorisation result. signInAndWait waits with StartApp.waitFor
 * until the splash finishes and returns the screen it started.
 */
package app.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import org.json.JSONObject;

import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.activity.TipUseQfAccountLoginAct;
import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.services.MemberService;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	/**
	 * Shared by all tests. It is started once by startServer, reset field by field in freshState
	 * and never restarted.
	 */
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Tests read the server's stats, socialLogin and socialUsers to check what the app sent.
		server = StartApp.serve();
	}

	@Before
	public void freshState() {
		// Cleared so the tests that wait for statusRecord != null see this run's init answer, not
		// the previous test's.
		BaseApplication.statusRecord = null;
		// Reset to empty values so an update advertised by one test is not offered in the next.
		server.setNewestApp("", "", false);
		server.socialUsers.clear();
		server.socialLogin.profiles.clear();
		server.socialLogin.weiboPosts.clear();
		// The share picture parameter is empty by default; only firstLoginPostsTheShareOnce sets
		// it.
		MobclickAgent.setConfigParams("qq_share_text_pic", "");
		TradeDatabase.getInstance().close();
	}

	/** Starts the splash with no account selected; binding MemberService hands over the service's binder. */
	static SplashActivity launch() {
		MemberService service = Robolectric.setupService(MemberService.class);
		// Robolectric's bindService then delivers this binder for MemberService instead of
		// starting a service connection of its own.
		shadowOf(BaseApplication.instance).setComponentNameAndServiceForBindService(
				new ComponentName(BaseApplication.instance, MemberService.class), service.onBind(null));
		// setup drives create, start and resume, so the splash's start-up code has already run
		// when it returns.
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	/** Clicks a sign-in button and answers the platform's authorisation screen (approve or cancel). */
	static void signIn(SplashActivity splash, int button, int result) throws InterruptedException {
		Thread.sleep(800); // a click within 800 ms of the last one is taken as repeated and dropped
		splash.findViewById(button).performClick();
		// The click opens the authorisation screen for a result. The test takes that intent and
		// replies with the result and no data, as the screen itself would.
		ShadowActivity.IntentForResult auth = shadowOf(splash).getNextStartedActivityForResult();
		shadowOf(splash).receiveResult(auth.intent, result, null);
	}

	/** Signs in and waits until the splash hands over to the next screen, which it returns (the latest started). */
	public static Intent signInAndWait(int button) throws Exception {
		SplashActivity splash = launch();
		signIn(splash, button, Activity.RESULT_OK);
		// Finishing marks the hand-over, so the started activity read next is the screen the
		// splash chose.
		StartApp.waitFor(splash::isFinishing);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void freshStartShowsIntroductionThenLoginChoiceAfterInit() throws Exception {
		// Built without launch's MemberService binding, since no one is signed in here.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StartApp.waitFor(() -> BaseApplication.statusRecord != null);

		// On a first start the introduction is launched while the splash stays up with all three
		// login buttons shown.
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
		// Records are kept in arrival order, so the init timing report must be the first one.
		assertEquals("InitApiTime", server.stats.records.get(0).optString("class"));
	}

	@Test
	public void savedAccountGoesStraightToTheMainScreen() throws Exception {
		// A stored QQ openid counts as a signed-in account, so no login choice is shown.
		BaseApplication.dataEngine.setQqOpenId("0123456789abcdef0123456789abcdef");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		// The main screen is already started during setup, without waiting for init.
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(TimeBarActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void olderAppIsOfferedTheServersUpdate() throws Exception {
		String url = System.getProperty("qmm.server") + "/app.apk";
		server.setNewestApp("9.0", url, false);
		Robolectric.buildActivity(SplashActivity.class).setup();
		StartApp.waitFor(() -> BaseApplication.statusRecord != null);

		// Status 1 marks an offered update, taken from the server's newest-app answer.
		assertEquals(1, BaseApplication.statusRecord.getStatus());
		assertEquals(url, BaseApplication.updateUrl);
	}

	@Test
	public void serverCodesReadTheirMessageAndUnknownCodesFallBack() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		StartApp.waitFor(() -> BaseApplication.statusRecord != null);

		// Codes are looked up in the parameters loaded at init. 1102 has its own text there, while
		// 9999 has none, so getParam falls back to the generic server-error string.
		assertEquals("账号或密码错误", BaseApplication.instance.getParam("1102"));
		String fallback = BaseApplication.instance.getString(R.string.tip_server_error);
		assertEquals(fallback, BaseApplication.instance.getParam("9999"));
		// A non-numeric key is also resolved from the loaded parameters rather than the fallback.
		assertNotEquals(fallback, BaseApplication.instance.getParam("usercd_default"));
	}

	@Test
	public void qqLoginCreatesTheUserSyncsAndOpensTheMainScreen() throws Exception {
		Intent main = signInAndWait(R.id.qq_login_btn);

		// The profile is found under the openid the app saved, which shows that the saved id and
		// the one sent to the server match.
		JSONObject user = server.socialLogin.profiles.get(BaseApplication.dataEngine.getQqOpenId());
		assertEquals("QQ", user.getString("logintype"));
		assertTrue(user.getString("nickname").startsWith("qq_"));
		// The flag in the qianfang.register preferences is set once the first-time record sync has
		// run after sign-in.
		assertTrue(BaseApplication.instance.getSharedPreferences("qianfang.register", 0).getBoolean("load_first_time_record", false));
		assertEquals(TimeBarActivity.class.getName(), main.getComponent().getClassName());
		// The splash passes the sign-in outcome to the main screen in the socialLogin extra.
		assertEquals("success", main.getStringExtra("socialLogin"));
	}

	@Test
	public void olderDatabaseWithoutTheTimelineIsUpgradedAtSignIn() throws Exception {
		// the database of an older version that holds notices only
		BaseApplication.instance.getDatabasePath("qianfang.db").getParentFile().mkdirs();
		// Written before any sign-in, so the app finds version 8 with only the notify table when
		// it opens qianfang.db.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(BaseApplication.instance.getDatabasePath("qianfang.db"), null);
		old.execSQL("CREATE TABLE notify (_id INTEGER primary key autoincrement, user_id text, notify_content text, notify_date text)");
		old.setVersion(8);
		old.close();

		signInAndWait(R.id.qq_login_btn);
		// An empty result, rather than an error from a missing table, shows that the upgrade at
		// sign-in added the table the query reads.
		assertTrue(TradeDatabase.getInstance().queryUnsettledTrades().isEmpty());
	}

	@Test
	public void openidWithAMerchantAccountIsAskedToSignInWithIt() throws Exception {
		// The first sign-in creates the openid's social profile on the server.
		signInAndWait(R.id.qq_login_btn);
		// the openid gets bound to the merchant account; signed out, the user comes back by QQ
		server.socialUsers.put(BaseApplication.dataEngine.getQqOpenId(), server.seedDemo());
		// Clearing the saved openid signs the user out, so the next launch shows the login choice
		// again.
		BaseApplication.dataEngine.setQqOpenId("");
		Intent tip = signInAndWait(R.id.qq_login_btn);

		assertEquals(TipUseQfAccountLoginAct.class.getName(), tip.getComponent().getClassName());
		// The tip screen is given the bound merchant account's mobile number.
		assertEquals(StandInServer.DEMO_ACCOUNT, tip.getStringExtra("mobile"));
	}

	@Test
	public void weiboLoginReadsTheProfileChecksTheFollowAndSignsIn() throws Exception {
		Intent main = signInAndWait(R.id.weibo_login_btn);

		// A Weibo sign-in saves the uid as the Sina openid and leaves the QQ openid empty.
		String uid = BaseApplication.dataEngine.getSinaOpenId();
		JSONObject user = server.socialLogin.profiles.get(uid);
		assertEquals("SINA", user.getString("logintype"));
		assertEquals("微博用户" + uid, user.getString("nickname"));
		// After a Weibo sign-in the app flags the follow prompt to be shown.
		assertTrue(BaseApplication.dataEngine.isNeedShowDialogAttention());
		assertEquals("", BaseApplication.dataEngine.getQqOpenId());
		assertEquals(TimeBarActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void firstLoginPostsTheShareOnce() throws Exception {
		MobclickAgent.setConfigParams("weiboPlatform_Share", "我在用喵喵记账");
		MobclickAgent.setConfigParams("qq_share_text_pic", System.getProperty("qmm.server") + "/share/pic.png");
		signInAndWait(R.id.weibo_login_btn);
		// The flag in the qianfang.register preferences marks that the first-login share has been
		// posted.
		StartApp.waitFor(() -> BaseApplication.instance.getSharedPreferences("qianfang.register", 0)
				.getBoolean("firstLoginShareQQWeibo", false));
		List<JSONObject> posts = server.socialLogin.weiboPosts;
		assertEquals(1, posts.size());
		assertEquals("我在用喵喵记账", posts.get(0).getString("text"));
		assertTrue(posts.get(0).getInt("picture") > 0);

		BaseApplication.dataEngine.setSinaOpenId("");
		// A second sign-in after signing out must not post again, because the stored flag is
		// already set.
		signInAndWait(R.id.weibo_login_btn);
		assertEquals(1, posts.size());
	}

	@Test
	public void refusedSignUpShowsAnErrorAndLetsTheUserTryAgain() throws Exception {
		signInAndWait(R.id.qq_login_btn);
		// the server holds this openid as a Weibo sign-up: it refuses it as a QQ account
		server.socialLogin.profiles.get(BaseApplication.dataEngine.getQqOpenId()).put("logintype", "SINA");
		BaseApplication.dataEngine.setQqOpenId("");
		SplashActivity splash = launch();
		signIn(splash, R.id.qq_login_btn, Activity.RESULT_OK);
		String error = splash.getString(R.string.error_default);
		// Waits for the generic error toast, the sign that the refused sign-up reached the splash.
		StartApp.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(error, ShadowToast.getTextOfLatestToast());
		// The splash stays usable: not cancelled, progress dialog closed and not finishing, so the
		// user can choose a login again.
		assertFalse(splash.cancelled);
		assertFalse(splash.progressDialog.isShowing());
		assertFalse(splash.isFinishing());
	}

	@Test
	public void cancelledAuthorizeLetsTheUserChooseAgain() throws Exception {
		SplashActivity splash = launch();
		signIn(splash, R.id.weibo_login_btn, Activity.RESULT_CANCELED);
		// Both platforms are tried in turn and each is cancelled; the second click must still be
		// accepted after the first cancel.
		signIn(splash, R.id.qq_login_btn, Activity.RESULT_CANCELED);
		// The progress dialog closes after a cancel, and waiting for that lets any late sign-in
		// work end before the checks.
		StartApp.waitFor(() -> !splash.progressDialog.isShowing());

		assertFalse(splash.cancelled);
		assertFalse(splash.isFinishing());
		// No profile exists on the server, so neither cancelled authorisation reached sign-up.
		assertTrue(server.socialLogin.profiles.isEmpty());
	}
}
