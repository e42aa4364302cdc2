/*
 * Background thread that downloads the trade's signature image into activity.qrBitmap and reports
 * its progress through two marks on the activity.
 */
package cyrabex.qmm.activity;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class TradeDetailSignImageThread extends Thread
{
  final TradeDetailActivity activity;

  TradeDetailSignImageThread(TradeDetailActivity paramTradeDetailActivity)
  {
    this.activity = paramTradeDetailActivity;
  }

  @Override
  public final void run()
  {
    try
    {
      // The path uses tradeDate with every "-" removed, so "A-B-C" becomes "ABC", followed by
      // sysSn.
      String str1 = "https://img.merchant.example/sign/" + this.activity.tradeDate.replace("-", "") + "/" + this.activity.sysSn + ".jpg";
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(str1).openConnection();
      try
      {
        if (localHttpURLConnection.getResponseCode() == 200)
        {
          InputStream localInputStream = localHttpURLConnection.getInputStream();
          try
          {
            this.activity.qrBitmap = BitmapFactory.decodeStream(localInputStream);
          }
          finally
          {
            localInputStream.close();
          }
          // Reached only after a 200 response is read without exception, even if decodeStream
          // returned null.
          this.activity.markContactDone();
        }
      }
      finally
      {
        localHttpURLConnection.disconnect();
      }
    }
    catch (Exception localException)
    {
    }
    // Runs after a success, a non-200 status or a swallowed exception, so the waiting task gets
    // this mark on each of those paths.
    this.activity.markReceiptDone();
  }
}
