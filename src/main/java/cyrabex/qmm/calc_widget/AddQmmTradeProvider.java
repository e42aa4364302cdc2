/*
 * Runs a one-button home-screen widget whose click broadcasts widget_add_qmm_trade. onReceive
 * catches that action, opens the cash-record activity of the cyrabex.qmm package, and then pushes
 * the shared static view to every instance, while onUpdate rebuilds that view with its click
 * binding.
 */
package cyrabex.qmm.calc_widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import app.login.R;

public class AddQmmTradeProvider extends AppWidgetProvider {
	// 保存远程视图，后面就可以直接调用更新就好了，不需要每次都创建
	private static RemoteViews remoteViews;
	// used to handle the expression
	public Calculator calculator = new Calculator();
	// 保存结果之类的
	private SharedPreferences prefs = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 初始化桌面
		if (remoteViews == null) {
			// A click can arrive before any update has built the static view, so the view and its
			// binding are made here on demand.
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_smallhelper_simple);
			remoteViews.setOnClickPendingIntent(R.id.widget_add_qmm_trade,
					PendingIntent.getBroadcast(context, 0,
							new Intent("widget_add_qmm_trade"), 0));
		}
		if (intent.getAction().equals("widget_add_qmm_trade")) {
			Intent qmmIntent = new Intent();
	        qmmIntent.setClassName("cyrabex.qmm",
	                "cyrabex.qmm.activity.CashRecordActivity");
	        //通过另外包名的程序将信息传给自己的程序
	        qmmIntent.putExtra("qmmTradeType", "cash");
	        // The amount extra is the int 0, not a string, so the receiving activity reads it as
	        // an int.
	        qmmIntent.putExtra("amt", 0);
	        // Required because a broadcast receiver's context is not an activity.
	        qmmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(qmmIntent);
		}
		// 获得appWidgetManager,用于管理桌面widget的更新
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName componentName = new ComponentName(context,
				AddQmmTradeProvider.class);
		// 用appWidgetManager更新桌面widget
		appWidgetManager
				.updateAppWidget(
						appWidgetManager.getAppWidgetIds(componentName),
						remoteViews);
		// Lets AppWidgetProvider dispatch the framework's widget actions; an update calls
		// onUpdate, which replaces the static view.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// 多个widget循环更新
		for (int appWidgetId : appWidgetIds) {
			// 创建remoteViews
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_smallhelper_simple);

			Intent add_qmm_Intent = new Intent("widget_add_qmm_trade");
			PendingIntent smallhelper_pe_main = PendingIntent.getBroadcast(
					context, 0, add_qmm_Intent, 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_add_qmm_trade,
					smallhelper_pe_main);

			// 通知appWidgetManager更新widget
			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
		}
	}

}
