/*
 * Turns data-listener events into handler messages for the confirm-login activity. Each event
 * first stores its map as the activity's responseData, so the handler can read that map once the
 * message arrives.
 */
package cyrabex.qmm.account;

import android.os.Message;

import java.util.HashMap;

import cyrabex.qmm.object.DataListener;

final class ConfirmLoginCallback implements DataListener
{
	final ConfirmLoginActivity activity;

	ConfirmLoginCallback(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	/**
	 * Add and remove take the same path and both send what 9.
	 */
	@Override
	public final void onAdd(HashMap param)
	{
		Message localMessage = new Message();
		this.activity.responseData = param;
		localMessage.what = 9;
		this.activity.handler.sendMessage(localMessage);
	}

	@Override
	public final void onRemove(HashMap param)
	{
		Message localMessage = new Message();
		this.activity.responseData = param;
		localMessage.what = 9;
		this.activity.handler.sendMessage(localMessage);
	}

	@Override
	public final void onUpdate(HashMap param)
	{
		Message localMessage = new Message();
		this.activity.responseData = param;
		// userCode must be a numeric string or parseInt throws; codes 2, 3 and 4 restore the saved
		// values and send what 8, and any other code sends what 5.
		switch (Integer.parseInt((String)this.activity.responseData.get("userCode")))
		{
		default:
			localMessage.what = 5;
			break;
		case 2:
		case 3:
		case 4:
			ConfirmLoginActivity.restoreSavedValues();
			localMessage.what = 8;
		}

		this.activity.handler.sendMessage(localMessage);
	}
}
