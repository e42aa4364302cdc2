/*
 * Receives the outcome of the activity's network request, stores each map as the activity's
 * responseData, writes a status into the shared BaseApplication.statusRecord and posts a handler
 * message. The polling runnables spin while that status is -1 and then dispatch on it; every path
 * here writes 0, 1, 2 or 3, so any of them releases the poll.
 */
package cyrabex.qmm.account;

import android.os.Message;

import java.util.HashMap;

import cyrabex.qmm.model.share.StatusRecord;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.ResponseListener;
import cyrabex.qmm.util.Logger;

final class ConfirmLoginNetCallback implements ResponseListener
{
	final ConfirmLoginActivity activity;

	ConfirmLoginNetCallback(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	@Override
	public final void onResult(int param, HashMap record)
	{
		if (BaseApplication.statusRecord == null)
			BaseApplication.statusRecord = new StatusRecord();
		Message localMessage = new Message();
		this.activity.responseData = record;
		String news = null;
		// news stays null when the map has no such key.
		if(this.activity.responseData.get("news") != null){
		    news = (String)this.activity.responseData.get("news");
		}
		// Result 1 saves the update URL and news in BaseApplication and sends what 6; result 2
		// stores them in statusRecord as code and name and sends what 2; any other result sends
		// what 0 and records status 0.
		switch (Integer.valueOf(param))
		{
		default:
			localMessage.what = 0;
			this.activity.handler.sendMessage(localMessage);
			BaseApplication.statusRecord.setStatus(0);
			break;
		case 1:
			Logger.info("Suggest to update");
			BaseApplication.statusRecord.setStatus(1);
			BaseApplication.updateUrl = ((String)this.activity.responseData.get("updateURL"));
			BaseApplication.updateNews = news;
			this.activity.handler.sendEmptyMessage(6);
			break;
		case 2:
			Logger.info("Force to update");
			BaseApplication.statusRecord.setCode((String)this.activity.responseData.get("updateURL"));
			BaseApplication.statusRecord.setName(news);
			BaseApplication.statusRecord.setStatus(2);
			this.activity.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public final void onSuccess(HashMap param)
	{
		// Success and failure take the same path: both send what 3 and record status 3, and the
		// message is sent before the status is written.
		Message localMessage = new Message();
		this.activity.responseData = param;
		localMessage.what = 3;
		this.activity.handler.sendMessage(localMessage);
		if (BaseApplication.statusRecord == null)
			BaseApplication.statusRecord = new StatusRecord();
		BaseApplication.statusRecord.setStatus(3);
	}

	@Override
	public final void onFailure(HashMap param)
	{
		Message localMessage = new Message();
		this.activity.responseData = param;
		localMessage.what = 3;
		this.activity.handler.sendMessage(localMessage);
		if (BaseApplication.statusRecord == null)
			BaseApplication.statusRecord = new StatusRecord();
		BaseApplication.statusRecord.setStatus(3);
	}

	@Override
	public final boolean isReady()
	{
		return false;
	}
}
