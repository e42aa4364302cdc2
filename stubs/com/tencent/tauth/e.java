// Stand-in for the QQ SDK's UI error (code, message, detail), written for this project.
package com.tencent.tauth;

public class e {
	public final int a;
	public final String b;
	public final String c;

	public e(int code, String message, String detail) {
		a = code;
		b = message;
		c = detail;
	}
}
