/*
 * Handles the results of update requests, status 1, from MemberService.processQueue. It clears
 * isBusy, shows tips for errors and calls processQueue. Unlike the other upload handlers, it sends
 * the client nothing on success.
 */
package cyrabex.qmm.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import gardazo.voicemodem.Tip;

final class SilentResultHandler extends Handler {

	final MemberService service;
	SilentResultHandler(final MemberService service) {
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(final Message msg) {
		service.isBusy = false;
		Bundle bundle = msg.getData();

		switch (msg.what) {
		case 1:
			if (bundle != null
					&& !bundle.getString("success").equals("success")) {
			}
			break;

		case 2:
			Tip.i("\u65e0\u7f51\u7edc");
			break;

		case 3:
			Tip.i("access error!");
			break;

		case 4:
			// Any other HTTP code shows nothing.
			if (bundle.getInt("http_error") != 401
					&& bundle.getInt("http_error") != 404
					&& bundle.getInt("http_error") != 500) {
				break;
			}
			// 401, 404 and 500 fall through to the server error tip
		default:
			Tip.i("SERVER_ERROR");
			break;

		case 6:
			Tip.i("SERVER_ERROR");
			break;

		case 8:
			Tip.i("access error!");
			break;
		}

		service.processQueue();
	}
}
