/*
 * Background task that waits for the payment outcome in BaseApplication.settingsInfo and reports
 * it to TradeProcessActivity's progressHandler. It polls getPriority every 200 ms and sends
 * message 5 (start progress) when the value becomes 3. After the final value it sends one message
 * that ProcessHandler turns into showResult: 0 becomes message 3 and showResult(0), 1 becomes
 * message 2 and showResult(1), and 2 becomes message 4 and showResult(2).
 */
package cyrabex.qmm.activity;

import android.os.Looper;

import cyrabex.qmm.model.share.Option;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;

final class PaymentRunnable
  implements Runnable
{
  final TradeProcessActivity activity;

  PaymentRunnable(TradeProcessActivity paramTradeProcessActivity)
  {
    this.activity = paramTradeProcessActivity;
  }

  public final void run()
  {
    Looper.prepare();
    Logger.debug("startPaymentThread");
    Option localOption = BaseApplication.settingsInfo;
    try
    {
      // -1 means no result yet, 3 means still in progress
      while (localOption.getPriority() == -1)
      {
        try
        {
          // An interrupted sleep is ignored and polling goes on.
          Thread.sleep(200L);
        }
        catch (Exception localException2)
        {
        }
      }
      int k = localOption.getPriority();
      if (k == 3)
      {
        this.activity.progressHandler.sendEmptyMessage(5);
        while (localOption.getPriority() == 3)
        {
          try
          {
            Thread.sleep(200L);
          }
          catch (Exception localException1)
          {
          }
        }
        k = localOption.getPriority();
      }
      if (k == 0)
      {
        this.activity.progressHandler.sendEmptyMessage(3);
        return;
      }
      if (k == 1)
      {
        this.activity.progressHandler.sendEmptyMessage(2);
        return;
      }
      // Any other final value sends no message.
      if (k == 2)
        this.activity.progressHandler.sendEmptyMessage(4);
      return;
    }
    catch (Exception localException3)
    {
      localException3.printStackTrace();
      // A failure while reading the status is reported as message 4, the same outcome as a final
      // value of 2.
      this.activity.progressHandler.sendEmptyMessage(4);
    }
  }
}
