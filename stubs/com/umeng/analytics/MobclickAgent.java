// Stand-in for the umeng analytics MobclickAgent, written for this project: events and page stats are
// ignored; an online config param is what was set (default "").
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
	static final Map<String, String> configParams = new HashMap<String, String>();

	public static void onError(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static synchronized void setConfigParams(String key, String value) {
		configParams.put(key, value);
	}

	public static synchronized String getConfigParams(Context context, String key) {
		String value = configParams.get(key);
		return value == null ? "" : value;
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
