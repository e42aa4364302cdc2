/*
 * Dispatches outcome messages for UnkonwResultActivity to success or failure results, dialogs, or
 * another query. The shared progress dialog is closed first.
 */
package cyrabex.qmm.activity;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

final class ResultHandler extends Handler
{
  final UnkonwResultActivity activity;

  ResultHandler(UnkonwResultActivity paramUnkonwResultActivity)
  {
    this.activity = paramUnkonwResultActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    // The progress dialog stays up only for message 4, because that message may start another
    // query.
    if ((CommonUtils.progressDialog != null) && (paramMessage.what != 4))
      CommonUtils.progressDialog.dismiss();
    switch (paramMessage.what)
    {
    case 2:
      HashMap localHashMap = new HashMap();
      localHashMap.put("account", BaseApplication.instance.merchantData.getUserName());
      localHashMap.put("networkmode", CommonUtils.getNetworkType(this.activity));
      localHashMap.put("clisn", BaseApplication.merchantInfo.getTerminalId());
      this.activity.showDialog(2);
      break;
    case 3:
      UnkonwResultActivity.showResult(this.activity, true);
      break;
    case 4:
      // An obj of "true" runs startQuery with the dialog still showing. Any other obj, null
      // included, closes the dialog and shows a failure result.
      if ((paramMessage.obj != null) && (paramMessage.obj.equals("true")))
      {
        this.activity.startQuery();
        break;
      }
      if (CommonUtils.progressDialog != null)
        CommonUtils.progressDialog.dismiss();
      UnkonwResultActivity.showResult(this.activity, false);
      break;
    case 5:
      UnkonwResultActivity.showResult(this.activity, false);
      break;
    case 6:
      this.activity.showDialog(3);
      break;
    default:
      break;
    }
  }
}
