/*
 * Drives the calculator home-screen widget through its RemoteViews as rendered by the shadow
 * AppWidgetManager. Each tap clicks a button and idles the main looper so the provider handles the
 * click and redraws the display. The tests cover expression editing and evaluation, refusals of a
 * division-by-zero result and of an amount with too many whole digits, and the swipe path, which
 * launches the app and, about 2.5 seconds later, the payment screen with a signed amount. A second
 * widget, AddQmmTradeProvider, opens the cash record screen.
 */
package cyrabex.qmm.calc_widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

import app.login.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalcProviderTest {
	Application app;
	ShadowAppWidgetManager widgets;
	int calc;

	@Before
	public void placeWidget() {
		app = RuntimeEnvironment.getApplication();
		// Cleared so no state saved by an earlier test carries over into this widget.
		app.getSharedPreferences("qianfang.member", 0).edit().clear().commit();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		calc = widgets.createWidget(CalcProvider.class, R.layout.widget_smallhelper_calculator);
	}

	/** Taps the widget's buttons in order; returns what its display shows. */
	String tap(int... buttons) {
		for (int id : buttons) {
			// The view is fetched again for each click, because each click makes the provider
			// render the widget anew.
			widgets.getViewFor(calc).findViewById(id).performClick();
			ShadowLooper.idleMainLooper();
		}
		return ((TextView) widgets.getViewFor(calc).findViewById(R.id.widget_btn_result)).getText().toString();
	}

	@Test
	public void buttonsEditTheExpressionAndEqualsEvaluatesIt() {
		// Operators never stack: pressing subtract and then multiply after "12+3" leaves only the
		// multiplication sign.
		assertEquals("12+3×", tap(R.id.widget_btn1, R.id.widget_btn2, R.id.widget_btn_add, R.id.widget_btn3, R.id.widget_btn_sub, R.id.widget_btn_by));
		// A second decimal point in the same number is ignored, so "2..5" becomes "2.5".
		assertEquals("12+3×2.5", tap(R.id.widget_btn2, R.id.widget_btn_point, R.id.widget_btn_point, R.id.widget_btn5));
		// Multiplication binds first: 12 + 3 × 2.5 = 12 + 7.5 = 19.5.
		assertEquals("19.5", tap(R.id.widget_btn_equal));
		// Back removes one character, even from a result.
		assertEquals("19.", tap(R.id.widget_btn_back));
		assertEquals("", tap(R.id.widget_btn_clear_all));
	}

	@Test
	public void divisionByZeroShowsAnErrorThatCannotBeSwiped() {
		assertEquals("异常", tap(R.id.widget_btn5, R.id.widget_btn_divid, R.id.widget_btn0, R.id.widget_btn_equal));
		tap(R.id.widget_btn_swipe);
		// Discards the app launch that the swipe starts before anything else, so the check below
		// sees only a payment screen started after the delay.
		shadowOf(app).getNextStartedActivity();
		// The payment screen is started about 2.5 seconds after the launch, so the clock is
		// advanced past that delay.
		ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals("金额有误", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void amountWithMoreThanSevenWholeDigitsIsNotSwiped() {
		// Types 30000000.5, which has eight whole digits and so exceeds the limit of seven.
		tap(R.id.widget_btn3, R.id.widget_btn0, R.id.widget_btn0, R.id.widget_btn0, R.id.widget_btn0, R.id.widget_btn0,
				R.id.widget_btn0, R.id.widget_btn0, R.id.widget_btn_point, R.id.widget_btn5, R.id.widget_btn_swipe);
		shadowOf(app).getNextStartedActivity();
		ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals("金额有误或者过大", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void swipeOpensTheAppThenThePaymentWithTheSignedAmount() throws Exception {
		tap(R.id.widget_btn1, R.id.widget_btn2, R.id.widget_btn_point, R.id.widget_btn5, R.id.widget_btn_swipe);
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals("app.login.SplashActivity", launch.getComponent().getClassName());

		ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent pay = shadowOf(app).getNextStartedActivity();
		assertEquals("cyrabex.qmm.activity.ReaderActivity", pay.getComponent().getClassName());
		// 12.5 is passed on in cents, so the amount becomes "1250".
		assertEquals("1250", pay.getStringExtra("amount"));
		// The expected sign is the MD5 of the query string with appid, amount and trade type,
		// written as 32 upper-case hex digits with leading zeros kept by %032X.
		String sign = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5")
				.digest("appid=123456&amount=1250&tradetype=0qpos".getBytes("UTF-8"))));
		assertEquals(sign, pay.getStringExtra("sign"));
	}

	@Test
	public void addRecordWidgetOpensTheCashRecordScreen() {
		int add = widgets.createWidget(AddQmmTradeProvider.class, R.layout.widget_smallhelper_simple);
		widgets.getViewFor(add).findViewById(R.id.widget_add_qmm_trade).performClick();
		ShadowLooper.idleMainLooper();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals("cyrabex.qmm.activity.CashRecordActivity", open.getComponent().getClassName());
		// The provider opens the cash record screen in its cash mode.
		assertEquals("cash", open.getStringExtra("qmmTradeType"));
	}
}
