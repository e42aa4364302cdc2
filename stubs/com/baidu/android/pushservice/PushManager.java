// Stand-in for the Baidu push SDK's PushManager, written for this project: keeps the api key and the
// notification builders and starts PushService.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
	static String apiKey;
	static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();

	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
		context.startService(new Intent(context, PushService.class));
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}
}
