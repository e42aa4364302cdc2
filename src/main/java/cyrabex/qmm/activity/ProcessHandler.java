/*
 * Runs on the handler's thread and turns numbered messages into updates on TradeProcessActivity: a
 * countdown tick, one of three results through showResult, or the start of the progress display.
 */
package cyrabex.qmm.activity;

import android.os.Handler;
import android.os.Message;

import app.login.R;

final class ProcessHandler extends Handler
{
  final TradeProcessActivity activity;

  ProcessHandler(TradeProcessActivity paramTradeProcessActivity)
  {
    this.activity = paramTradeProcessActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      // Shows the remaining seconds, decrements the count and posts itself again one second later.
      // For example, countdown 3 shows 3, 2 and 1, then stops once the count reaches 0.
      if (this.activity.countdown > 0)
      {
        this.activity.titleText.setText(this.activity.getString(R.string.reader_count_time, new Object[] { Integer.valueOf(this.activity.countdown) }));
        this.activity.countdown = (-1 + this.activity.countdown);
        this.activity.progressHandler.sendEmptyMessageDelayed(1, 1000L);
      }
      break;
    case 2:
      this.activity.showResult(1);
      break;
    case 3:
      this.activity.showResult(0);
      break;
    case 4:
      this.activity.showResult(2);
      break;
    case 5:
      this.activity.startProgress();
      break;
    default:
      break;
    }
  }
}
