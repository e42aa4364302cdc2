/*
 * Receives the update check result for the reader screen. It stores the response map on the
 * activity, posts a message code to the screen's handler and records the same status in the shared
 * StatusRecord. Status 1 suggests an update, 2 forces one and anything else gives 0, while
 * onSuccess and onFailure both report 3.
 */
package cyrabex.qmm.activity;

import android.os.Message;

import java.util.HashMap;

import cyrabex.qmm.model.share.StatusRecord;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.ResponseListener;
import cyrabex.qmm.util.Logger;

final class UpdateCallback
    implements ResponseListener
{

	UpdateCallback(ReaderActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Always false.
     */
    public final boolean isReady()
    {
        return false;
    }

    public final void onResult(int status, HashMap params)
    {
        // Each callback creates the shared record on first use, so none of them depends on another
        // running first.
        if (BaseApplication.statusRecord == null)
            BaseApplication.statusRecord = new StatusRecord();
        Message msg = new Message();
        activity.updateResult = params;
        String news = null;
        
        // news stays null when the map has no "news" entry.
        if (activity.updateResult.get("news") != null)
            news = (String)activity.updateResult.get("news");
        
        switch (Integer.valueOf(status))
        {
        case 1: // '\001'
            Logger.info("Suggest to update");
            // A suggested update keeps its URL and news in BaseApplication fields, while a forced
            // update stores them in statusRecord as code and name.
            BaseApplication.updateUrl = (String)activity.updateResult.get("updateURL");
            BaseApplication.updateNews = news;
            msg.what = 1;
            activity.handler.sendMessage(msg);
            BaseApplication.statusRecord.setStatus(1);
            break;

        case 2: // '\002'
        	Logger.info("Force to update");
        	msg.what = 2;
        	// Only the forced update sends the news text as the message object.
        	msg.obj = news;
        	activity.handler.sendMessage(msg);
        	BaseApplication.statusRecord.setCode((String)activity.updateResult.get("updateURL"));
        	BaseApplication.statusRecord.setName(news);
        	BaseApplication.statusRecord.setStatus(2);
        	break;

        default:
            msg.what = 0;
        	activity.handler.sendMessage(msg);
        	BaseApplication.statusRecord.setStatus(0);
            break;
        }
    }

    public final void onFailure(HashMap args)
    {
        Message msg = new Message();
        activity.updateResult = args;
        msg.what = 3;
        activity.handler.sendMessage(msg);
        if (BaseApplication.statusRecord == null)
            BaseApplication.statusRecord = new StatusRecord();
        BaseApplication.statusRecord.setStatus(3);
    }

    /**
     * Takes the same steps as onFailure: the args map is stored, code 3 is posted and status 3 is
     * recorded.
     */
    public final void onSuccess(HashMap args)
    {
        Message msg = new Message();
        activity.updateResult = args;
        msg.what = 3;
        activity.handler.sendMessage(msg);
        if (BaseApplication.statusRecord == null)
            BaseApplication.statusRecord = new StatusRecord();
        BaseApplication.statusRecord.setStatus(3);
    }

    final ReaderActivity	activity;
}
