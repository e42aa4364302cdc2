// Stand-in for the Weibo SDK's exception, written for this project.
package com.sina.weibo.sdk.b;

public class c extends Exception {
	public c(String message) {
		super(message);
	}
}
