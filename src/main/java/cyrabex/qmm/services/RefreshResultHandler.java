/*
 * Handles the results of cancel requests, status 4, from MemberService.processQueue. It clears
 * isBusy, sends message 10 to the client on a success response, and shows a tip for errors. It
 * then calls processQueue so that the next queued trade is sent.
 */
package cyrabex.qmm.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import gardazo.voicemodem.Tip;

final class RefreshResultHandler extends Handler {

	final MemberService service;
	RefreshResultHandler(final MemberService service) {
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// This has to come first, because processQueue sends nothing while isBusy is true.
		service.isBusy = false;
		Bundle bundle = msg.getData();

		switch (msg.what) {
		case 1:
			if (bundle != null
					&& bundle.getString("success").equals("success")) {
				if (service.callbackHandler != null) {
					service.callbackHandler.sendEmptyMessage(10);
				}
			}
			break;

		case 2:
			Tip.i("\u65e0\u7f51\u7edc");
			break;

		case 3:
			Tip.i("access error!");
			break;

		case 4:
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
