package cyrabex.qmm.activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TimeBarActivityTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StandInServer();
		System.setProperty("qmm.server", server.start());
	}

	@Test
	public void opens() throws Exception {
		BaseApplication.dataEngine.setQqOpenId("0123456789abcdef0123456789abcdef");
		TimeBarActivity a = Robolectric.buildActivity(TimeBarActivity.class).setup().get();
	}
}
