// Stand-in for the QQ SDK's HTTP status error, written for this project.
package com.tencent.open;

public class c extends Exception {
	public c(String message) {
		super(message);
	}
}
