// Stand-in for the QQ SDK's network-unavailable error, written for this project.
package com.tencent.open;

public class f extends Exception {
	public f(String message) {
		super(message);
	}
}
