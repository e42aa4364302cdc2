/*
 * Handles the response to MemberService.syncRecords. On success it reads orderList from the cached
 * response, swaps the settled trades in TradeDatabase for it, records that the first load
 * happened, and tells the client. Error codes show tips.
 */
package cyrabex.qmm.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import gardazo.voicemodem.Tip;

import java.util.ArrayList;
import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.util.CacheManager;
import cyrabex.qmm.util.CommonUtils;

final class RecordLoadHandler extends Handler {

	final MemberService service;
	RecordLoadHandler(final MemberService service) {
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(final Message msg) {
		Bundle bundle = msg.getData();

		switch (msg.what) {
		case 1:
			if (bundle != null) {
				// Without json_cache_key, nothing is synced and the cache is left untouched.
				if (bundle.containsKey("json_cache_key")) {
					service.jsonCacheKey = bundle.getString("json_cache_key");
					// The cache entry is a list whose first element is a map that holds orderList.
					ArrayList list = (ArrayList) ((HashMap) CacheManager
							.getInstance().get(service.jsonCacheKey).get(0))
							.get("orderList");

					// Settled trades are deleted first, so the server list replaces them instead
					// of adding to them.
					TradeDatabase.getInstance().deleteOpenidSettledTrades();

					// The flag is saved and message 10 sent only when syncTrades reports success.
					if (TradeDatabase.getInstance().syncTrades(list)) {
						CommonUtils.saveBoolean(service.registerPrefs,
								"load_first_time_record", true);
						if (service.callbackHandler != null) {
							service.callbackHandler.sendEmptyMessage(10);
						}
					}
					 
					// The cache is cleared whether or not the sync succeeded.
					CacheManager.getInstance().clear();
				}
			}
			break;

		case 2:
			Tip.i(service.getResources().getString(R.string.netError));
			break;

		case 3:
			Tip.i(service.getResources().getString(R.string.cannotConnectServer));
			break;

		case 4:
			// Any other HTTP code shows no tip.
			if (bundle.getInt("http_error") == 401) {
				Tip.i(service.getResources().getString(R.string.validateError));
			} else if (bundle.getInt("http_error") == 404) {
				Tip.i(service.getResources().getString(R.string.noAvaliableData));
			} else if (bundle.getInt("http_error") == 500) {
				Tip.i(service.getResources().getString(R.string.sysBuzy));
			}
			break;

		case 6:
			break;

		case 8:
			Tip.i(service.getResources().getString(R.string.cannotConnectServer));
			break;

		// Any code not listed, such as 5 or 7, shows a long Toast instead of a Tip.
		default:
			Toast.makeText(service,
					service.getResources().getString(R.string.sysBuzy),
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
