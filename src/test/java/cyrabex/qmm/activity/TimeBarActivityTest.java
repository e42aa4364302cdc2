/*
 * Tests the main screen TimeBarActivity: login through the splash and phone login, the two side
 * menus, the fragment each menu item shows, redirects on an invalid session or no network, and
 * update offers. The static helpers openLoggedIn, phoneLogin, loggedIn, later and clickText are
 * also called from other test classes; for example, TradeListActivityV2Test reaches the main
 * screen through openLoggedIn. freshState resets BaseApplication's static status record, its init
 * flag and the server's newest-app offer before each test, because all three outlive a single
 * activity. mainController keeps the controller of the last screen loggedIn built.
 */
package cyrabex.qmm.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import app.login.NewIntroductionActivity;
import app.login.R;
import app.login.SplashActivity;
import app.login.StartApp;
import cyrabex.qmm.account.LoginActivityTest;
import cyrabex.qmm.fragment.HelpFragment;
import cyrabex.qmm.fragment.MenuFragment;
import cyrabex.qmm.fragment.MoreSetFragment;
import cyrabex.qmm.fragment.NotificationFragment;
import cyrabex.qmm.fragment.SettlementFragment;
import cyrabex.qmm.fragment.TouTiaoFragment;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeBarActivityTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	@Before
	public void freshState() {
		BaseApplication.statusRecord = null;
		BaseApplication.needsApiInit = true;
		// Resets the server's newest-app offer to empty values, so only the update tests set one.
		server.setNewestApp("", "", false);
	}

	/** The main screen after the phone login with the demo account, once its login is done. */
	public static TimeBarActivity openLoggedIn(StandInServer server) throws Exception {
		return loggedIn(server, phoneLogin());
	}

	/** The phone login with the demo account from the launcher; gives the main screen it opens (a reader's setup left for later). */
	public static Intent phoneLogin() throws Exception {
		Intent next = LoginActivityTest.submit(LoginActivityTest.openFromSplash(), StandInServer.DEMO_ACCOUNT, StandInServer.DEMO_PASSWORD);
		// When the login lands on ChooseVoiceOrBlueActivity, that screen is built, its action
		// button is tapped and the intent it starts is returned; otherwise the login's own intent
		// is returned unchanged.
		if (!next.getComponent().getClassName().equals(ChooseVoiceOrBlueActivity.class.getName()))
			return next;
		ChooseVoiceOrBlueActivity choice = Robolectric.buildActivity(ChooseVoiceOrBlueActivity.class, next).setup().get();
		choice.findViewById(R.id.actionButton).performClick();
		return shadowOf(choice).getNextStartedActivity();
	}

	/** The controller of the main screen the last {@link #loggedIn} built, to pause and resume it. */
	static ActivityController<TimeBarActivity> mainController;

	/** The main screen the app started, once its own login with the kept account is done. */
	public static TimeBarActivity loggedIn(StandInServer server, Intent started) throws Exception {
		// Fails at once if the intent it is given does not start the main screen.
		assertEquals(TimeBarActivity.class.getName(), started.getComponent().getClassName());
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		mainController = Robolectric.buildActivity(TimeBarActivity.class, started).setup();
		TimeBarActivity main = mainController.get();
		// apiState 2 together with the merchant data holding the demo account's user id shows that
		// the screen's own login has finished.
		StartApp.waitFor(() -> main.apiState == 2 && demo.userId.equals(BaseApplication.instance.merchantData.getUserId()));
		assertEquals(2, main.apiState);
		// Runs two more seconds of main-looper work, so posts delayed after the login are done
		// before the caller inspects the screen.
		later(2000);
		return main;
	}

	/** Lets the main looper run what is due within the next ms milliseconds. */
	public static void later(long ms) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	static Fragment content(TimeBarActivity main) {
		// The fragment currently in tab_content, which each menu item replaces.
		return main.getFragmentManager().findFragmentById(R.id.tab_content);
	}

	@Test
	public void savedLoginOpensTheHomeWithBothMenusAfterInitAndLogin() throws Exception {
		TimeBarActivity main = openLoggedIn(server);

		assertEquals(0, BaseApplication.statusRecord.getStatus());
		assertEquals(StandInServer.DEMO_ACCOUNT, BaseApplication.instance.merchantData.getUserName());
		assertEquals("Demo Shop", BaseApplication.instance.merchantData.getMerchantName());
		assertTrue(content(main) instanceof TouTiaoFragment);
		assertEquals("首页", ((TextView) main.findViewById(R.id.actionbar_title)).getText().toString());
		assertTrue(main.getFragmentManager().findFragmentById(R.id.leftmenu_fragment_container) instanceof MenuFragment);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.rightmenu_fragment_container) instanceof HelpFragment);
		// the left menu offers "my POS" once bound
		assertEquals("我的POS机", ((TextView) main.findViewById(R.id.apply_card_title_text)).getText().toString());
	}

	@Test
	public void actionBarButtonsOpenAndCloseTheMenus() throws Exception {
		TimeBarActivity main = openLoggedIn(server);

		main.findViewById(R.id.left_tab_icon).performClick();
		later(300);
		// side() reads 1 with the left menu open, -1 with the right one open and 0 with neither;
		// each click toggles a menu, and 300 ms lets the slide settle.
		assertEquals(1, main.getSlidingMenu().side());
		main.findViewById(R.id.left_tab_icon).performClick();
		later(300);
		assertEquals(0, main.getSlidingMenu().side());
		main.findViewById(R.id.right_tab_icon).performClick();
		later(300);
		assertEquals(-1, main.getSlidingMenu().side());
		main.findViewById(R.id.right_tab_icon).performClick();
		later(300);
		assertEquals(0, main.getSlidingMenu().side());
	}

	@Test
	public void menuItemsShowTheirScreens() throws Exception {
		TimeBarActivity main = openLoggedIn(server);

		main.findViewById(R.id.item_notify).performClick();
		// Each switch is awaited because the fragment replacement does not happen within the
		// click.
		StartApp.waitFor(() -> content(main) instanceof NotificationFragment);
		assertEquals("消息通知", ((TextView) main.findViewById(R.id.actionbar_title)).getText().toString());
		main.findViewById(R.id.item_settings).performClick();
		StartApp.waitFor(() -> content(main) instanceof MoreSetFragment);
		// The demo merchant is bound, so layout_qg shows SettlementFragment here; without a bound
		// merchant the same item starts QiangGouPosActivity, as the next test shows.
		main.findViewById(R.id.layout_qg).performClick();
		StartApp.waitFor(() -> content(main) instanceof SettlementFragment);
		main.findViewById(R.id.item_index).performClick();
		StartApp.waitFor(() -> content(main) instanceof TouTiaoFragment);
		assertEquals("首页", ((TextView) main.findViewById(R.id.actionbar_title)).getText().toString());
	}

	@Test
	public void withoutBoundMerchantTheMenuOffersTheReader() throws Exception {
		// The session is marked valid without any login, so the screen stays open but no merchant
		// is bound.
		BaseApplication.instance.markSessionValid();
		TimeBarActivity main = Robolectric.buildActivity(TimeBarActivity.class).setup().get();

		main.findViewById(R.id.layout_qg).performClick();
		later(300);
		assertEquals(QiangGouPosActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void invalidSessionGoesBackToTheStart() {
		// Without markSessionValid the screen starts SplashActivity straight away.
		TimeBarActivity main = Robolectric.buildActivity(TimeBarActivity.class).setup().get();

		assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutNetworkTheIntroductionShowsInsteadOfInit() {
		// A disconnected Wi-Fi network makes the screen start NewIntroductionActivity, and
		// apiState staying 0 shows that init never ran.
		shadowOf(BaseApplication.instance.getSystemService(android.net.ConnectivityManager.class))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
						android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
		TimeBarActivity main = Robolectric.buildActivity(TimeBarActivity.class).setup().get();

		assertEquals(NewIntroductionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, main.apiState);
	}

	@Test
	public void offeredUpdateIsDownloadedFromTheServer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These are the bytes the server serves as the package, and the downloaded file must match
		// them byte for byte.
		server.mainScreen.appPackage = "PK-newest-package".getBytes();
		// Offers version 9.0 at the server's /app.apk without forcing it; the screen's init then
		// records status 1 and shows the dialog tagged "update".
		server.setNewestApp("9.0", System.getProperty("qmm.server") + "/app.apk", false);
		BaseApplication.instance.markSessionValid();
		TimeBarActivity main = Robolectric.buildActivity(TimeBarActivity.class).setup().get();
		StartApp.waitFor(() -> main.getFragmentManager().findFragmentByTag("update") != null);

		assertEquals(1, BaseApplication.statusRecord.getStatus());
		android.app.Dialog dialog = ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("update")).getDialog();
		clickText(dialog.getWindow().getDecorView(), "立即更新");
		// progressLabel holds the path of the downloaded file, and the wait ends once that file
		// has content.
		StartApp.waitFor(() -> BaseApplication.progressLabel != null && new File(BaseApplication.progressLabel).length() > 0);
		assertArrayEquals(server.mainScreen.appPackage, Files.readAllBytes(new File(BaseApplication.progressLabel).toPath()));
	}

	@Test
	public void updateOfferedAtTheStartIsOfferedOnTheMainScreen() {
		// Init is skipped, and status 1 and the update URL are set as if the start screen had
		// already checked, yet the main screen must still show the update dialog.
		BaseApplication.needsApiInit = false;
		BaseApplication.statusRecord = new cyrabex.qmm.model.share.StatusRecord();
		BaseApplication.statusRecord.setStatus(1);
		BaseApplication.updateUrl = System.getProperty("qmm.server") + "/app.apk";
		BaseApplication.instance.markSessionValid();
		TimeBarActivity main = Robolectric.buildActivity(TimeBarActivity.class).setup().get();
		later(100);

		assertNotNull(main.getFragmentManager().findFragmentByTag("update"));
	}

	@Test
	public void forcedUpdateAtTheStartIsShownWithoutLater() throws Exception {
		server.setNewestApp("9.0", System.getProperty("qmm.server") + "/app.apk", true);
		// An open id is stored before SplashActivity is built, and the intent the splash starts is
		// then used to build the main screen.
		BaseApplication.dataEngine.setQqOpenId("0123456789abcdef0123456789abcdef");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TimeBarActivity main = Robolectric.buildActivity(TimeBarActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		StartApp.waitFor(() -> main.getFragmentManager().findFragmentByTag("update") != null);

		// A forced offer records status 2 and shows the dialog with its cancel button GONE, so the
		// update cannot be put off.
		assertEquals(2, BaseApplication.statusRecord.getStatus());
		android.app.Dialog dialog = ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("update")).getDialog();
		assertTrue(dialog.isShowing());
		assertEquals(android.view.View.GONE, dialog.findViewById(R.id.qmm_dialog_cancel).getVisibility());
	}

	/** Taps the view showing the text. */
	public static boolean clickText(android.view.View view, String text) {
		// Searches depth first: a TextView whose text matches exactly is clicked and its
		// performClick result returned, a ViewGroup's children are tried in order until one
		// returns true, and false means no view matched.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view.performClick();
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				if (clickText(((android.view.ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}
