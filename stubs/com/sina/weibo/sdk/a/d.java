// Stand-in for the Weibo SDK's auth listener interface (obfuscated names as called), written for this project.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface d {
	/** cancelled */
	void a();

	/** complete: access_token, expires_in, uid */
	void a(Bundle values);

	void a(com.sina.weibo.sdk.b.c e);
}
