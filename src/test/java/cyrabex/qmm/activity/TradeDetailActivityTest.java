/*
 * Checks the trade detail screen, which is reached through TradeListActivityV2Test.openList and a
 * row's detail button. The first and third tests place trades straight into the demo account on
 * the server from CardPayment.serve, while the second makes a real card payment through a paired
 * reader. The first test also sends receipts to phone numbers, which the server records in
 * tradeDesk.receipts, and opens the void screen. The server is static, so the trades and receipts
 * one test leaves behind are cleared by the next.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TradeDetailActivityTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = CardPayment.serve();
	}

	static String text(TradeDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheTradeAndItsSignatureSendsTheReceiptAndOffersTheVoid() throws Exception {
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		demo.trades.clear();
		demo.trades.add(TradeListActivityV2Test.trade(0, "08:30:00", 2500, "0000", "0"));
		// syssn is the serial that trade() builds from the day and the time of day, and both the
		// detail screen and the receipt must echo it.
		String syssn = demo.trades.get(0).getString("syssn");
		// The list shows only trades of the app's terminal, so the terminal id must match the one
		// trade() stores.
		BaseApplication.dataEngine.setTid(CardPayment.TID);
		TradeListActivityV2 list = TradeListActivityV2Test.openList(server);
		// a tap opens the row, whose detail button opens the detail screen
		int flat = list.tradeList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		list.tradeList.performItemClick(null, flat, 0);
		TradeListActivityV2Test.row(list, 0, 0).findViewById(R.id.triangle_detail).performClick();
		TradeDetailActivity detail = CardPayment.next(list, TradeDetailActivity.class).get();
		// The progress bar goes GONE once the detail has loaded.
		StartApp.waitFor(() -> detail.progressBar.getVisibility() == View.GONE);

		assertEquals("￥25.00", text(detail, R.id.tradedetail_amount));
		// The card number shows only its first six and last four digits.
		assertEquals("622202******0128", text(detail, R.id.tradedetail_shopname));
		assertEquals(demo.trades.get(0).getString("txdtm"), text(detail, R.id.tradedetail_orderid));
		assertEquals(syssn, text(detail, R.id.tradedetail_sysSn));
		// trade() was given cancel "0", so the indicator reads common_uncancel and the void button
		// checked further down stays visible.
		assertEquals(detail.getString(R.string.common_uncancel), text(detail, R.id.tradedetail_indicator));
		assertNotNull(((ImageView) detail.findViewById(R.id.iv_sign)).getDrawable());

		detail.findViewById(R.id.tradedetail_bottom_contact).performClick();
		// The dialog's view is the EditText for the phone number.
		AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(phone).getView()).setText("13912345678");
		phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for both the server's receipt and the app's toast, so the next send starts only
		// after this one is done.
		StartApp.waitFor(() -> !server.tradeDesk.receipts.isEmpty() && ShadowToast.getLatestToast() != null);
		assertEquals("13912345678", server.tradeDesk.receipts.get(0).getString("contact"));
		assertEquals(syssn, server.tradeDesk.receipts.get(0).getString("syssn"));
		// a 17x mobile number is taken too
		detail.findViewById(R.id.tradedetail_bottom_contact).performClick();
		AlertDialog phone17 = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(phone17).getView()).setText("17012345678");
		phone17.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.waitFor(() -> server.tradeDesk.receipts.size() == 2);
		assertEquals("17012345678", server.tradeDesk.receipts.get(1).getString("contact"));

		// An uncancelled trade keeps its void button, which opens RepealActivity.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tradedetail_bottom_cancel).getVisibility());
		detail.findViewById(R.id.tradedetail_bottom_cancel).performClick();
		assertEquals(RepealActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tradePaidWithoutALocationFixShowsItsDetail() throws Exception {
		server.getAccount(StandInServer.DEMO_ACCOUNT).trades.clear();
		ReaderHost[] host = new ReaderHost[1];
		TimeBarActivity main = CardPayment.signedInWithReader(server, host);
		try {
			// Pays 4 and collects again; the reader is closed even if the payment throws.
			CardPayment.payThenCollectAgain(main, host[0], "4");
		} finally {
			host[0].close();
		}
		// the payment's receipt is in; the other tests here count receipts from none
		StartApp.waitFor(() -> !server.tradeDesk.receipts.isEmpty());
		server.tradeDesk.receipts.clear();
		// This overload reuses the screen that made the payment instead of logging in again.
		TradeListActivityV2 list = TradeListActivityV2Test.openList(main);
		TradeListActivityV2Test.row(list, 0, 0).findViewById(R.id.triangle_detail).performClick();
		TradeDetailActivity detail = CardPayment.next(list, TradeDetailActivity.class).get();
		assertEquals("￥4.00", text(detail, R.id.tradedetail_amount));
	}

	@Test
	public void tradeWithoutSignatureTellsSo() throws Exception {
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		demo.trades.clear();
		// Cancel "2" and an empty signature: the detail must toast the signature failure, read
		// common_canceled, and hide the void button.
		demo.trades.add(TradeListActivityV2Test.trade(0, "08:30:00", 2500, "0000", "2").put("signature", ""));
		BaseApplication.dataEngine.setTid(CardPayment.TID);
		TradeListActivityV2 list = TradeListActivityV2Test.openList(server);
		TradeListActivityV2Test.row(list, 0, 0).findViewById(R.id.triangle_detail).performClick();
		TradeDetailActivity detail = CardPayment.next(list, TradeDetailActivity.class).get();
		StartApp.waitFor(() -> detail.progressBar.getVisibility() == View.GONE);

		assertEquals(detail.getString(R.string.loading_sign_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(detail.getString(R.string.common_canceled), text(detail, R.id.tradedetail_indicator));
		assertEquals(View.GONE, detail.findViewById(R.id.tradedetail_bottom_cancel).getVisibility());
	}
}
