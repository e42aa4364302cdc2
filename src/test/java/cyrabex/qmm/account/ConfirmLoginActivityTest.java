/*
 * Drives ConfirmLoginActivity opened with the bind extra, against a StandInServer seeded with the
 * demo account, by submitting the demo credentials for the QQ open id OPENID. Before each test
 * freshState resets Login.sequence, empties the server's socialUsers map and stores OPENID as the
 * app's QQ open id. Whether the bind succeeds then depends only on whether the test puts OPENID
 * into socialUsers before submitting.
 */
package cyrabex.qmm.account;

import android.content.Intent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.login.StartApp;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.model.management.Login;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmLoginActivityTest {
	static final String OPENID = "0123456789abcdef0123456789abcdef";
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	@Before
	public void freshState() {
		// Static state is set back here so each test starts from the same sequence value.
		Login.sequence = 1;
		// Emptied so that OPENID is unknown to the server unless a test adds it.
		server.socialUsers.clear();
		BaseApplication.dataEngine.setQqOpenId(OPENID);
	}

	/** Opened the way the pos application page and the settings' bind row open it. */
	ConfirmLoginActivity openBind() {
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), ConfirmLoginActivity.class).putExtra("bind", true);
		return Robolectric.buildActivity(ConfirmLoginActivity.class, bind).setup().get();
	}

	@Test
	public void bindingASocialUserToTheMerchantAccountOpensTheMainScreen() throws Exception {
		// A key with a null value marks OPENID as a known social user bound to no account yet; the
		// assertSame below shows that the bind replaces the null with the demo account object
		// itself.
		server.socialUsers.put(OPENID, null);
		ConfirmLoginActivity confirm = openBind();

		Intent next = LoginActivityTest.submit(confirm, StandInServer.DEMO_ACCOUNT, StandInServer.DEMO_PASSWORD);

		assertEquals(TimeBarActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertSame(server.getAccount(StandInServer.DEMO_ACCOUNT), server.socialUsers.get(OPENID));
		assertEquals("QQ", BaseApplication.dataEngine.getLoginPlatform(OPENID));
		assertTrue(BaseApplication.instance.isCardBound());
	}

	@Test
	public void unknownSocialUserIsToldTheBindFailed() throws Exception {
		ConfirmLoginActivity confirm = openBind();
		// submit would wait for a next screen or a new dialog, and neither comes on this path, so
		// the form is only filled and the test waits for the failure toast instead.
		LoginActivityTest.fill(confirm, StandInServer.DEMO_ACCOUNT, StandInServer.DEMO_PASSWORD);
		StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("bangding 失败，请重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(confirm).getNextStartedActivity());
		// The failed bind leaves OPENID with no entry in the map.
		assertNull(server.socialUsers.get(OPENID));
	}
}
