// Stand-in for the QQ SDK's UI listener interface, written for this project.
package com.tencent.tauth;

import org.json.JSONObject;

public interface c {
	void onCancel();

	void onComplete(JSONObject response);

	void onError(e error);
}
