// Stand-in for the Baidu push SDK's PushService, written for this project: a service with no push
// server behind it.
package com.baidu.android.pushservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
