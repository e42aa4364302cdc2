// Stand-in for the obfuscated class t shipped in the SlidingMenu package, written for this project:
// a(String) takes the payload of a push message (BaiduMessageReceiver) and logs it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.util.Log;

public final class t {

	public static void a(String message) {
		Log.i("push", message);
	}
}
