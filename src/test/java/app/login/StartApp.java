package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.umeng.analytics.MobclickAgent;

import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in server, launches the manifest's launcher
 * activity under Robolectric pointed at it by the qmm.server setting, and prints the visible texts of
 * each screen it reaches. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = serve();
	}

	/**
	 * Starts a stand-in server and points the app at it: its servers by the qmm.server setting, the
	 * fixed outside hosts it names by the JVM's http and https proxy settings (https through the
	 * stand-in's CONNECT port, see server.SocialLogin), and the pages named by online parameters
	 * (forum, business report) by those parameters.
	 */
	public static StandInServer serve() throws java.io.IOException {
		StandInServer server = new StandInServer();
		String base = server.start();
		System.setProperty("qmm.server", base);
		MobclickAgent.setConfigParams("forumUrl", base + "/forum?");
		MobclickAgent.setConfigParams("businessRecordUrl", base + "/qmm/business/record?");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.socialLogin.startTunnel()));
		return server;
	}

	/** Runs the main looper until the condition holds or ten seconds pass. */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a person sees on the screen, in layout order. */
	public static List<String> texts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<String>())) {
			System.out.println("  " + text);
		}
	}

	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> BaseApplication.statusRecord != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		if (next != null && next.getComponent().getClassName().equals(NewIntroductionActivity.class.getName())) {
			Activity intro = Robolectric.buildActivity(NewIntroductionActivity.class, next).setup().get();
			print(intro);
			intro.findViewById(R.id.immed_expriment_btn).performClick();
			System.out.println("  (tapped; introduction finished: " + intro.isFinishing() + ")");
		}
		print(splash);
		System.out.println("  (init answered by the stand-in server: status " + BaseApplication.statusRecord.getStatus() + ")");
		server.stop();
	}
}
