/*
 * Runs a home-screen calculator widget whose expression lives only in shared preferences under
 * calcResult. Each button click arrives as a broadcast whose action names the button: onReceive
 * loads the stored string, edits it for that action, saves it back and pushes the one static
 * RemoteViews to every instance. onUpdate builds that view and binds one broadcast per button, and
 * onReceive calls it first whenever the view is missing. The swipe key turns the stored number
 * into cents and starts a reader activity in cyrabex.qmm with a signed bundle, either at once or
 * after a delay routed through handleMessage.
 */
package cyrabex.qmm.calc_widget;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.login.R;
import cyrabex.qmm.util.Logger;

/**
 * Implements Handler.Callback so the delayed swipe message comes back to this same instance, whose
 * pendingContext holds the context to start the reader with.
 */
public class CalcProvider extends AppWidgetProvider implements Handler.Callback {
	// 保存远程视图，后面就可以直接调用更新就好了，不需要每次都创建
	private static RemoteViews remoteViews;
	// used to handle the expression
	public Calculator calculator = new Calculator();
	// 保存结果之类的
	private SharedPreferences prefs = null;
	// 重复点pattern
	public static Pattern doublePointPattern = null;
	// 输入计算pattern
	public static Pattern calcPattern = null;

	// 金额正则
	public static Pattern amountPattern = null;

	/**
	 * Created only by a swipe when cyrabex.qmm is not among recent tasks; it binds to the looper
	 * of the thread running onReceive.
	 */
	private Handler handler = null;

	private Context pendingContext = null;

	/**
	 * Lazily opens the private preferences file, the same one the save step in onReceive writes,
	 * and returns the stored expression or an empty string, never null.
	 */
	private String getCalcResult(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(
					"qianfang.member", Context.MODE_PRIVATE);
		}
		String calcResult = prefs.getString("calcResult", "");
		return calcResult;
	}

	final String hexDigits = "0123456789ABCDEF";

	// used to do md5
	private static String md5Hex(String message) {
		// Returns the uppercase hex MD5 of the message bytes in the platform default charset, or
		// null if MD5 is unavailable; a 16-byte digest always gives 32 characters.
		byte[] hash = null;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(message.getBytes());
			hash = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		if (hash != null) {
			StringBuilder hex = new StringBuilder(hash.length * 2);
			// Each byte yields two digits, high nibble first: 0xA7 gives (0xA7 & 0xF0) >> 4 = 10,
			// 'A', then 0xA7 & 0x0F = 7, '7'. Masking keeps a sign-extended negative byte inside 0
			// to 15.
			for (byte b : hash) {
				hex.append("0123456789ABCDEF".charAt((b & 0xF0) >> 4)).append(
						"0123456789ABCDEF".charAt((b & 0x0F)));
			}
			return hex.toString();
		}
		return null;
	}

	/*
	 * do the check to make sure the amount is valid 1. Don't end with
	 * + - × ÷ 2. Don't start with - 3. Don't contain 异常 4. Match amountPattern
	 */
	private void startReaderWithAmount(Context context) {
		// The stored expression itself is the amount; empty text, 0, a leading minus or anything
		// containing 异常 shows a toast and returns before anything is launched.
		String amountStr = getCalcResult(context);
		if (amountStr.equals("") || amountStr.equals("0")
				|| amountStr.startsWith("-") || (amountStr.indexOf("异常") != -1)) {
			Toast.makeText(context, "金额有误", Toast.LENGTH_LONG).show();
			return;
		}

		if (amountStr.startsWith("-")) {
			Toast.makeText(context, "金额有误", Toast.LENGTH_LONG).show();
			return;
		}

		// 校验金额正则
		if (amountPattern == null) {
			// Allows at most seven whole digits and two decimals, so an expression still holding
			// an operator, such as 12+3, fails. The largest accepted value, 9999999.99, becomes
			// 999999999 cents, which fits in an int.
			amountPattern = Pattern.compile("^\\d{0,7}\\.\\d{0,2}$|^\\d{0,7}$");
		}
		Matcher m3 = amountPattern.matcher(amountStr);
		if (!m3.find()) {
			Toast.makeText(context, "金额有误或者过大", Toast.LENGTH_LONG).show();
			return;
		}

		// 如果有点,把点去掉
		int amount_int = 0;
		// Converts to cents: 12.5 splits into 12 and 5, the decimals pad to 50, giving 12*100+50 =
		// 1250. For 12. split drops the trailing empty part, cents pads from empty to 00, and the
		// result is 1200.
		if (amountStr.indexOf(".") != -1) {
			String[] strs = amountStr.split("\\.");
			// 小数部分补足两位,换算成分
			String cents = strs.length > 1 ? strs[1] : "";
			while (cents.length() < 2) {
				cents += "0";
			}
			amount_int = Integer.parseInt(strs[0]) * 100
					+ Integer.parseInt(cents);
		} else {
			amount_int = Integer.parseInt(amountStr) * 100;
		}

		// The target is named by explicit package and class; FLAG_ACTIVITY_NEW_TASK is needed
		// because a receiver's context is not an activity.
		Intent intent = new Intent();
		intent.setClassName("cyrabex.qmm",
				"cyrabex.qmm.activity.ReaderActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Bundle bundle = new Bundle();
		// The sign is the MD5 of the same appid, amount and tradetype values the bundle carries,
		// joined in this fixed order with a constant suffix; for 1250 cents the hashed text is
		// appid=123456&amount=1250&tradetype=0qpos. Changing a bundle value without changing this
		// string makes them disagree.
		String sign = md5Hex("appid=" + "123456" + "&amount=" + amount_int
				+ "&tradetype=0qpos");
		bundle.putString("appid", "123456");
		bundle.putString("amount", "" + amount_int);
		bundle.putString("tradetype", "0");
		bundle.putString("sign", sign);
		bundle.putString("arg", "");
		intent.putExtras(bundle);
		// 通过另外包名的程序将信息传给自己的程序
		context.startActivity(intent);
	}

	// 检查末尾是否是运算符
	private static boolean endsWithOperator(String calcResStr) {
		// Matches the display glyphs × and ÷, not * and /, because those are what the operator
		// keys append; empty input gives false.
		boolean tmp = false;
		if (calcResStr.endsWith("+")) {
			tmp = true;
		} else if (calcResStr.endsWith("×")) {
			// ×=>*
			tmp = true;
		} else if (calcResStr.endsWith("÷")) {
			// ÷=>/
			tmp = true;
		} else if (calcResStr.endsWith("-")) {
			tmp = true;
		}
		return tmp;
	}

	// 检查最近任务里是否有qfpay.qmm
	private static boolean isQmmForeground(Context context) {
		// Returns true when any of up to 100 (0x64) recent tasks has a base intent resolving to an
		// activity in cyrabex.qmm; the task only has to be listed, not in front, and tasks that no
		// longer resolve are skipped.
		PackageManager pm = context.getPackageManager();// 包管理工具
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		boolean qmmForeGround = false;
		List<ActivityManager.RecentTaskInfo> recentTasks = mActivityManager
				.getRecentTasks(0x64, 1);
		for (ActivityManager.RecentTaskInfo recentTaskInfo : recentTasks) {
			ResolveInfo resolveInfo = pm.resolveActivity(recentTaskInfo.baseIntent, 0);
			if (resolveInfo != null) {
				Logger.log("base_packageNameis: "
						+ resolveInfo.activityInfo.packageName);
				if (resolveInfo.activityInfo.packageName.equals("cyrabex.qmm"))
					qmmForeGround = true;
			}
		}
		return qmmForeGround;

	}

	// handler handle message
	@Override
	public boolean handleMessage(Message msg) {
		// Only what == 10, the code the swipe branch posts 2500 ms after launching the app, starts
		// the reader. Returning false lets Handler fall through to its own handleMessage, which a
		// plain Handler leaves empty.
		if (msg.what == 10) {
			// start swiper
			if (pendingContext != null)
				startReaderWithAmount(pendingContext);
		}
		return false;
	}

	// 桌面按钮响应
	@Override
	public void onReceive(Context context, Intent intent) {
		// 发送自定义广播时给出的行动名(例如widget_btn0)会将该广播启动这个AppWidgetProvider
		// 我们需要在这里判断不同的Action值来确定是单击了哪个按钮
		final String EQUAL = "widget_btn_equal";
		// Each action string must equal the one onUpdate puts on the matching button's broadcast;
		// the two lists are separate copies, so a rename has to be made in both.
		final String OPERATOR_ADD = "widget_btn_add";
		final String OPERATOR_SUB = "widget_btn_sub";
		final String OPERATOR_BY = "widget_btn_by";
		final String OPERATOR_DIVID = "widget_btn_divid";
		final String OPERATOR_POINT = "widget_btn_point";

		final String NUMBER_0 = "widget_btn0";
		final String NUMBER_1 = "widget_btn1";
		final String NUMBER_2 = "widget_btn2";
		final String NUMBER_3 = "widget_btn3";
		final String NUMBER_4 = "widget_btn4";
		final String NUMBER_5 = "widget_btn5";
		final String NUMBER_6 = "widget_btn6";
		final String NUMBER_7 = "widget_btn7";
		final String NUMBER_8 = "widget_btn8";
		final String NUMBER_9 = "widget_btn9";

		final String CLEAR_ALL = "widget_btn_clear_all";
		final String DECREASE = "widget_btn_back";
		final String SWIPE = "widget_btn_swipe";
		final String SIGNATURE = "ACTION_WIDGET_sign";

		// 初始化桌面
		if (remoteViews == null) {
			// A fresh process has no static view yet, so onUpdate rebuilds it with every button
			// binding for all placed instances.
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			onUpdate(context, manager, manager.getAppWidgetIds(
					new ComponentName(context, CalcProvider.class)));
		}
		if (remoteViews == null) {
			// With no placed instances onUpdate's loop never runs and leaves the view null, so a
			// bare layout is made here for the setTextViewText calls below.
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_smallhelper_calculator);
		}
		// 初始化结果
		String calcRes = getCalcResult(context);

		// Leaves the text as it is when it ends in an operator or is a plain number, so only a
		// compound expression reaches Calculator, whose result replaces the stored expression.
		if (intent.getAction().equals(EQUAL)) {
			// 末尾是运算符或者只是一个数字时不计算
			boolean canCalc = true;
			if (endsWithOperator(calcRes)) {
				canCalc = false;
			} else {
				if (calcPattern == null) {
					// Matches a number with one point, like 12.5, or up to seven digits, like 120
					// or empty; 12+3 matches neither and is evaluated, as is an eight-digit plain
					// number.
					calcPattern = Pattern.compile("^\\d*\\.\\d*$|^\\d{0,7}$");
				}
				Matcher m = calcPattern.matcher(calcRes);
				if (m.find()) {
					canCalc = false;
				}
			}
			if (canCalc) {
				calculator.evaluate(calcRes);
				calcRes = calculator.getResult();
			}

			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);

		} else if (intent.getAction().equals(NUMBER_0)) {
			// Digits are appended with no length or leading-zero check, so 0 then 5 gives 05.
			calcRes += "0";
			Log.i("cyrabex", "provider click zero!");
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);

		} else if (intent.getAction().equals(NUMBER_1)) {
			calcRes += "1";
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
		} else if (intent.getAction().equals(NUMBER_2)) {
			calcRes += "2";
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
		} else if (intent.getAction().equals(NUMBER_3)) {
			calcRes += "3";
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
		} else if (intent.getAction().equals(NUMBER_4)) {
			calcRes += "4";
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
		} else if (intent.getAction().equals(NUMBER_5)) {
			calcRes += "5";
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
		} else if (intent.getAction().equals(NUMBER_6)) {
			calcRes += "6";
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
		} else if (intent.getAction().equals(NUMBER_7)) {
			calcRes += "7";
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
		} else if (intent.getAction().equals(NUMBER_8)) {
			calcRes += "8";
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
		} else if (intent.getAction().equals(NUMBER_9)) {
			calcRes += "9";
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
		} else if (intent.getAction().equals(OPERATOR_ADD)) {
			// 最后是.或者最后已经有一个空字符串了,就不对了
			if (!calcRes.endsWith(".") && !calcRes.equals("")) {
				/*
				 * 本来应该判断运算符号的存在,但是..如果最后一个字符是[\\+×÷]号的话,全用 那一个进行替换..那就有点鱼目混珠了..
				 */
				if (CalcProvider.endsWithOperator(calcRes)) {
					// A trailing operator is replaced instead of stacking a second one, so 12×
					// followed by + becomes 12+; the length test always holds because empty input
					// was refused above.
					if (calcRes.length() > 0) {
						calcRes = calcRes.substring(0, calcRes.length() - 1)
								+ "+";
					}
				} else {
					calcRes += "+";
				}
				remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
			}
		} else if (intent.getAction().equals(OPERATOR_SUB)) {
			// 最后是.或者最后已经有一个空字符串了,就不对了
			if (!calcRes.endsWith(".") && !calcRes.equals("")) {
				/*
				 * 本来应该判断运算符号的存在,但是..如果最后一个字符是[\\+×÷]号的话,全用 那一个进行替换..那就有点鱼目混珠了..
				 */
				if (CalcProvider.endsWithOperator(calcRes)) {
					if (calcRes.length() > 0) {
						calcRes = calcRes.substring(0, calcRes.length() - 1)
								+ '-';
					}
				} else {
					calcRes += '-';
				}
				remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
			}
		} else if (intent.getAction().equals(OPERATOR_BY)) {
			// 最后是.或者最后已经有一个空字符串了,就不对了
			if (!calcRes.endsWith(".") && !calcRes.equals("")) {
				/*
				 * 本来应该判断运算符号的存在,但是..如果最后一个字符是[\\+×÷]号的话,全用 那一个进行替换..那就有点鱼目混珠了..
				 */
				if (CalcProvider.endsWithOperator(calcRes)) {
					if (calcRes.length() > 0) {
						calcRes = calcRes.substring(0, calcRes.length() - 1)
								+ "×";
					}
				} else {
					calcRes += "×";
				}
			}
			// Unlike add and minus, this refresh runs even when the guard refuses the key, which
			// just shows the unchanged text.
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
		} else if (intent.getAction().equals(OPERATOR_DIVID)) {
			// 最后是.或者最后已经有一个空字符串了,就不对了
			if (!calcRes.endsWith(".") && !calcRes.equals("")) {
				/*
				 * 本来应该判断运算符号的存在,但是..如果最后一个字符是[\\+×÷]号的话,全用 那一个进行替换..那就有点鱼目混珠了..
				 */
				if (CalcProvider.endsWithOperator(calcRes)) {
					if (calcRes.length() > 0) {
						calcRes = calcRes.substring(0, calcRes.length() - 1)
								+ "÷";
					}
				} else {
					calcRes += "÷";
				}
			}
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
		} else if (intent.getAction().equals(OPERATOR_POINT)) {
			boolean canWeAdd = false;
			// 最后是运算符号 或者已经有一个. 都不行
			if (calcRes.endsWith(".") || calcRes.endsWith("+")
					|| calcRes.endsWith("×") || calcRes.endsWith("÷")
					|| calcRes.endsWith("-")) {
				canWeAdd = false;

			} else {
				canWeAdd = true;

				// 用这个pattern 找重复点,如果找到的话,即返回true
				String tmp = null;
				// The candidate point is appended before matching so an existing point in the
				// current number is found: 1.5 becomes 1.5., which matches and is refused, while
				// in 1.5+2. the + breaks the digit run, so the next number may take its own point.
				tmp = calcRes + ".";
				if (doublePointPattern == null) {
					doublePointPattern = Pattern.compile("\\.\\d*\\.");
				}
				Matcher m1 = doublePointPattern.matcher(tmp);

				if (m1.find()) {
					canWeAdd = false;
				}

			}
			if (canWeAdd) {
				if (calcRes.equals("")) {
					// On empty input the point is shown as 0. so a number never starts with a bare
					// point.
					calcRes += "0.";
				} else {
					calcRes += ".";
				}
				remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
			}
		} else if (intent.getAction().equals(CLEAR_ALL)) {
			calcRes = "";
			remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);

		} else if (intent.getAction().equals(DECREASE)) {
			// Deletes one character, operator or point alike; empty input is left alone.
			if (calcRes.length() > 0) {
				calcRes = calcRes.substring(0, calcRes.length() - 1);
				remoteViews.setTextViewText(R.id.widget_btn_result, calcRes);
			}
		} else if (intent.getAction().equals(SWIPE)) {
			// judge if tasks contains qmm on the background, if so, activity
			// on top, and then add money and do hash.

			if (isQmmForeground(context)) {
				startReaderWithAmount(context);
			} else {
				// 让app跳转到前台,然后刷卡

				// the handler delays the card reader until the app is started
				handler = new Handler(this);
				ComponentName comp = new ComponentName(
						"cyrabex.qmm",
						"app.login.SplashActivity");// 包名(getPackageName())及全路径类名

				Intent intent1 = new Intent("android.intent.action.MAIN");
				intent1.addCategory("android.intent.category.LAUNCHER");
				intent1.setComponent(comp);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent1);
				// send a message which will activate startReaderWithAmount
				// method later.

				pendingContext = context;
				Message m = new Message();
				m.what = 10;
				handler.sendMessageDelayed(m, 2500);

			}

		} else if (intent.getAction().equals(SIGNATURE)) {
			// 签名按钮不做处理
		}

		// 把现在的计算结果保存下来
		if (prefs == null) {
			prefs = context.getSharedPreferences(
					"qianfang.member", Context.MODE_PRIVATE);
		}

		// commit writes synchronously, and every branch rewrites the key, including those that
		// changed nothing.
		prefs.edit().putString("calcResult", calcRes).commit();

		// 获得appWidgetManager,用于管理桌面widget的更新

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		// Pushes the one shared view to all instances, so every placed calculator shows the same
		// expression.
		ComponentName componentName = new ComponentName(context,
				CalcProvider.class);
		// 用appWidgetManager更新桌面widget

		appWidgetManager
				.updateAppWidget(
						appWidgetManager.getAppWidgetIds(componentName),
						remoteViews);
		// Lets AppWidgetProvider dispatch framework widget actions; an update calls onUpdate,
		// which rebuilds the static view.
		super.onReceive(context, intent);
	}

	/**
	 * Rebuilds the static view once per widget id and binds each button to a broadcast carrying
	 * its action. Every binding uses request code 0; the PendingIntents stay distinct because
	 * their actions differ. The view left after the loop is the one onReceive keeps editing.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// 要把按钮和响应Intent绑定才能让程序知道你要干啥
		final String EQUAL = "widget_btn_equal";
		final String OPERATOR_ADD = "widget_btn_add";
		final String OPERATOR_SUB = "widget_btn_sub";
		final String OPERATOR_BY = "widget_btn_by";
		final String OPERATOR_DIVID = "widget_btn_divid";
		final String OPERATOR_POINT = "widget_btn_point";

		final String NUMBER_0 = "widget_btn0";
		final String NUMBER_1 = "widget_btn1";
		final String NUMBER_2 = "widget_btn2";
		final String NUMBER_3 = "widget_btn3";
		final String NUMBER_4 = "widget_btn4";
		final String NUMBER_5 = "widget_btn5";
		final String NUMBER_6 = "widget_btn6";
		final String NUMBER_7 = "widget_btn7";
		final String NUMBER_8 = "widget_btn8";
		final String NUMBER_9 = "widget_btn9";

		final String CLEAR_ALL = "widget_btn_clear_all";
		final String DECREASE = "widget_btn_back";
		final String SWIPE = "widget_btn_swipe";
		final String SIGNATURE = "ACTION_WIDGET_sign";

		// 多个widget循环更新
		for (int appWidgetId : appWidgetIds) {
			// 创建remoteViews
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_smallhelper_calculator);
			PendingIntent smallhelper_pe_0 = PendingIntent.getBroadcast(
					context, 0, new Intent(NUMBER_0), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn0,
					smallhelper_pe_0);
			PendingIntent smallhelper_pe_1 = PendingIntent.getBroadcast(
					context, 0, new Intent(NUMBER_1), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn1,
					smallhelper_pe_1);
			PendingIntent smallhelper_pe_2 = PendingIntent.getBroadcast(
					context, 0, new Intent(NUMBER_2), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn2,
					smallhelper_pe_2);
			PendingIntent smallhelper_pe_3 = PendingIntent.getBroadcast(
					context, 0, new Intent(NUMBER_3), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn3,
					smallhelper_pe_3);
			PendingIntent smallhelper_pe_4 = PendingIntent.getBroadcast(
					context, 0, new Intent(NUMBER_4), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn4,
					smallhelper_pe_4);
			PendingIntent smallhelper_pe_5 = PendingIntent.getBroadcast(
					context, 0, new Intent(NUMBER_5), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn5,
					smallhelper_pe_5);
			PendingIntent smallhelper_pe_6 = PendingIntent.getBroadcast(
					context, 0, new Intent(NUMBER_6), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn6,
					smallhelper_pe_6);
			PendingIntent smallhelper_pe_7 = PendingIntent.getBroadcast(
					context, 0, new Intent(NUMBER_7), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn7,
					smallhelper_pe_7);
			PendingIntent smallhelper_pe_8 = PendingIntent.getBroadcast(
					context, 0, new Intent(NUMBER_8), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn8,
					smallhelper_pe_8);
			PendingIntent smallhelper_pe_9 = PendingIntent.getBroadcast(
					context, 0, new Intent(NUMBER_9), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn9,
					smallhelper_pe_9);

			PendingIntent smallhelper_pe_add = PendingIntent.getBroadcast(
					context, 0, new Intent(OPERATOR_ADD), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn_add,
					smallhelper_pe_add);
			PendingIntent smallhelper_pe_sub = PendingIntent.getBroadcast(
					context, 0, new Intent(OPERATOR_SUB), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn_sub,
					smallhelper_pe_sub);
			PendingIntent smallhelper_pe_by = PendingIntent.getBroadcast(
					context, 0, new Intent(OPERATOR_BY), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn_by,
					smallhelper_pe_by);
			PendingIntent smallhelper_pe_divid = PendingIntent.getBroadcast(
					context, 0, new Intent(OPERATOR_DIVID), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn_divid,
					smallhelper_pe_divid);

			PendingIntent smallhelper_pe_equal = PendingIntent.getBroadcast(
					context, 0, new Intent(EQUAL), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn_equal,
					smallhelper_pe_equal);

			PendingIntent smallhelper_pe_clear_all = PendingIntent
					.getBroadcast(context, 0, new Intent(CLEAR_ALL), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn_clear_all,
					smallhelper_pe_clear_all);
			PendingIntent smallhelper_pe_back = PendingIntent.getBroadcast(
					context, 0, new Intent(DECREASE), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn_back,
					smallhelper_pe_back);
			PendingIntent smallhelper_pe_point = PendingIntent.getBroadcast(
					context, 0, new Intent(OPERATOR_POINT), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn_point,
					smallhelper_pe_point);

			PendingIntent smallhelper_pe_swipe = PendingIntent.getBroadcast(
					context, 0, new Intent(SWIPE), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn_swipe,
					smallhelper_pe_swipe);

			PendingIntent smallhelper_pe_signature = PendingIntent
					.getBroadcast(context, 0, new Intent(SIGNATURE), 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_btn_signature,
					smallhelper_pe_signature);

			// 通知appWidgetManager更新widget
			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
		}

	}

}
