// Stand-in for the Baidu push SDK's PushConstants, written for this project.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushConstants {

	public static void restartPushService(Context context) {
		context.stopService(new Intent(context, PushService.class));
		context.startService(new Intent(context, PushService.class));
	}
}
