/*
 * Pays 25000 with a credit card through a paired reader, via the CardPayment helpers, and checks
 * that the SuccessResultActivity reached at the end starts CertificatePreviewActivity next.
 */
package cyrabex.qmm.activity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cyrabex.qmm.certificateupload.CertificatePreviewActivity;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuccessResultActivityTest {
	static StandInServer server;
	/**
	 * A one-slot array lets CardPayment.signedInWithReader hand back the ReaderHost it creates;
	 * unplug closes that host only if a test got far enough to set it.
	 */
	final ReaderHost[] host = new ReaderHost[1];

	@BeforeClass
	public static void startServer() throws Exception {
		server = CardPayment.serve();
		// here the test card is a credit card
		server.tradeDesk.addCard(CardPayment.CARD, CardPayment.PIN, 3000000, "02");
	}

	@After
	public void unplug() {
		if (host[0] != null)
			host[0].close();
	}

	@Test
	public void creditCardPaymentAboveTheLimitAsksForTheCertificate() throws Exception {
		// Signs in with a paired reader, storing the ReaderHost in host[0] for the swipe and for
		// unplug.
		TimeBarActivity main = CardPayment.signedInWithReader(server, host);
		ReaderActivity reader = CardPayment.collect(main, "25000").get();
		SuccessResultActivity success = CardPayment.next(CardPayment.swipeSignAndSend(host[0], reader, CardPayment.PIN),
				SuccessResultActivity.class).get();

		assertEquals(CertificatePreviewActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
	}
}
