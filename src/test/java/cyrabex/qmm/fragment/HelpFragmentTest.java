/*
 * Checks the help entries of the signed-in main screen. The messaging and instruction items each
 * start their own activity. When the main screen is built with only a valid session and no reader
 * set up in the test, the booklet entry is hidden.
 */
package cyrabex.qmm.fragment;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.activity.InstructionBookletActivity;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.activity.TimeBarActivityTest;
import cyrabex.qmm.activity.WeixinQmmActivity;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	@Test
	public void helpMenuOpensWeixinAndTheReaderBooklet() throws Exception {
		TimeBarActivity main = TimeBarActivityTest.openLoggedIn(server);

		main.findViewById(R.id.item_weixin).performClick();
		assertEquals(WeixinQmmActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.item_instruction).performClick();
		// Each getNextStartedActivity call consumes one intent, so this one sees only the booklet
		// screen started by the second click.
		assertEquals(InstructionBookletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutReaderTheBookletIsHidden() {
		// Marks the session valid so the main screen can be built directly, without going through
		// a sign-in.
		BaseApplication.instance.markSessionValid();
		TimeBarActivity main = Robolectric.buildActivity(TimeBarActivity.class).setup().get();

		assertEquals(View.GONE, main.findViewById(R.id.layout_booklet).getVisibility());
	}
}
