// Stand-in for the Weibo SDK's access token (obfuscated names as called), written for this project.
package com.sina.weibo.sdk.a;

public class a_2 {
	protected String uid = "";
	protected String token = "";
	protected long expiresTime;

	/** expiresIn in seconds from now */
	public a_2(String token, String expiresIn) {
		this.token = token == null ? "" : token;
		if (expiresIn != null && expiresIn.length() > 0) {
			this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		}
	}

	/** uid */
	public String b() {
		return uid;
	}

	/** token */
	public String c() {
		return token;
	}

	/** expiry time in milliseconds */
	public long d() {
		return expiresTime;
	}
}
