package app.login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class I4DbgTest {
	@org.junit.BeforeClass
	public static void st() throws Exception {
		SplashActivityTest.server = StartApp.serve();
	}

	@Test
	public void dbg() throws Exception {
		SplashActivity splash = SplashActivityTest.launch();
		SplashActivityTest.signIn(splash, R.id.weibo_login_btn, android.app.Activity.RESULT_OK);
		System.out.println("DBG after signin " + splash.openId + " " + splash.accessToken + " " + splash.cancelled);
		long t = System.nanoTime();
		StartApp.waitFor(splash::isFinishing);
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			String st = java.util.Arrays.toString(e.getValue());
			if (st.contains("http") || st.contains("ssl") || st.contains("SocialLogin") || st.contains("qmm")) System.out.println("DBG thread " + e.getKey().getName() + " " + st.substring(0, Math.min(2500, st.length())));
		}
		System.out.println("DBG finishing " + splash.isFinishing() + " after " + (System.nanoTime() - t) / 1000000 + " ms; title " + splash.shareTitle + " avatar " + splash.sinaToken + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
