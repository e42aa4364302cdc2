package cyrabex.qmm.activity;

final class TradeDetailWaitTask
  implements Runnable
{
  final TradeDetailActivity activity;

  TradeDetailWaitTask(TradeDetailActivity paramTradeDetailActivity)
  {
    this.activity = paramTradeDetailActivity;
  }

  @Override
  public final void run()
  {
    long l = System.currentTimeMillis();
    new TradeDetailSignImageThread(this.activity).start();
    // Wait up to 10 seconds for the image download to finish
    while ((!this.activity.receiptDone) && (System.currentTimeMillis() - l < 10000L))
    {
      try
      {
        // Polls every 200 ms, which gives at most about 50 checks in 10 s.
        Thread.sleep(200L);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    // The outcome depends on contactDone, not receiptDone. A timeout still sends 1 if contactDone is
    // set.
    if (this.activity.contactDone)
      this.activity.receiptHandler.sendEmptyMessage(1);
    else
      this.activity.receiptHandler.sendEmptyMessage(2);
  }
}
