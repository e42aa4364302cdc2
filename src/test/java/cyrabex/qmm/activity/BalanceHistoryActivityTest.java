/*
 * Follows a card balance query from the home screen's balance history. With keys not updated, the
 * query first goes through UpdateKeysActivity. Then SearchActivity reads a swipe on the reader
 * from CardPayment.signedInWithReader, and BalanceActivity shows the balance the server holds.
 * Pausing and resuming BalanceHistoryActivity lists the query. The first entry of the item menu
 * removes that record, and the second clears the whole history. A second test opens
 * BalanceActivity with no merchantInfo.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BalanceHistoryActivityTest {
	static StandInServer server;
	/**
	 * A one-element array filled by signedInWithReader and closed after each test.
	 */
	final ReaderHost[] host = new ReaderHost[1];

	@BeforeClass
	public static void startServer() throws Exception {
		server = CardPayment.serve();
	}

	@After
	public void unplug() {
		if (host[0] != null)
			host[0].close();
	}

	@Test
	public void balanceOfTheSwipedCardIsShownKeptAndDeleted() throws Exception {
		TimeBarActivity main = CardPayment.signedInWithReader(server, host);
		// Forces the key-update step before the first query.
		BaseApplication.keysUpdated = false;
		main.findViewById(R.id.layout_qg).performClick();
		// The balance history entry exists only once the tap on layout_qg has been handled, so the
		// test waits for it.
		StartApp.waitFor(() -> main.findViewById(R.id.tv_balance_history) != null);
		main.findViewById(R.id.tv_balance_history).performClick();
		ActivityController<BalanceHistoryActivity> controller = CardPayment.next(main, BalanceHistoryActivity.class);
		BalanceHistoryActivity history = controller.get();
		ListView rows = history.findViewById(R.id.home_bind_card_activity_listView);
		assertEquals(0, history.records.size());

		// keys not updated this session: the update comes first
		rows.findViewById(R.id.emptyview).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		UpdateKeysActivity update = CardPayment.next(history, UpdateKeysActivity.class).get();
		CardPayment.waitStarted(update, 40);
		// The update reports success as the string extra "true", not as a boolean.
		assertEquals("true", shadowOf(update).getNextStartedActivity().getStringExtra("result"));

		Thread.sleep(1000);
		rows.findViewById(R.id.emptyview).performClick();
		SearchActivity search = CardPayment.next(history, SearchActivity.class).get();
		host[0].reader.swipe(CardPayment.CARD, CardPayment.PIN);
		CardPayment.waitStarted(search, 40);
		BalanceActivity shown = CardPayment.next(search, BalanceActivity.class).get();
		assertEquals(CommonUtils.formatCentsToAmount(String.valueOf(server.tradeDesk.cards.get(CardPayment.CARD).balance)),
				((TextView) shown.findViewById(R.id.home_balance_display_activity_balance)).getText().toString());
		// The card number is shown with its middle digits masked.
		assertEquals("622202****0128", ((TextView) shown.findViewById(R.id.home_balance_display_activity_batchno)).getText().toString());
		shown.findViewById(R.id.home_balance_display_activity_exit_button).performClick();

		// The finished query shows up in records only after the screen is paused and resumed.
		controller.pause().resume();
		assertEquals(1, history.records.size());
		rows.performItemClick(null, 1, 1);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the row's menu removes just this record.
		shadowOf(menu).clickOnItem(0);
		assertEquals(0, history.records.size());

		// queried again, the history is cleared as a whole and the list follows
		Thread.sleep(1000);
		rows.findViewById(R.id.emptyview).performClick();
		search = CardPayment.next(history, SearchActivity.class).get();
		host[0].reader.swipe(CardPayment.CARD, CardPayment.PIN);
		CardPayment.waitStarted(search, 40);
		CardPayment.next(search, BalanceActivity.class).get().findViewById(R.id.home_balance_display_activity_exit_button).performClick();
		controller.pause().resume();
		assertEquals(1, history.records.size());
		rows.performItemClick(null, 1, 1);
		// Item 1 clears the history as a whole.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(0, history.records.size());
		// The list and its adapter must agree on the count after the clear.
		assertEquals(rows.getAdapter().getCount(), rows.getCount());
	}

	@Test
	public void balanceScreenStartedAgainWithoutItsQueryShowsNoBalance() {
		// the process was started again on the balance screen: no query result is held
		BaseApplication.merchantInfo = null;
		// With merchantInfo null the balance text is left empty.
		BalanceActivity shown = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		assertEquals("", ((TextView) shown.findViewById(R.id.home_balance_display_activity_balance)).getText().toString());
	}
}
