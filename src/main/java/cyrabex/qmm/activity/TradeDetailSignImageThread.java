package cyrabex.qmm.activity;

import android.graphics.BitmapFactory;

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
      // Every '-' is removed from tradeDate before it goes into the path.
      String str1 = "https://img.merchant.example/sign/" + this.activity.tradeDate.replace("-", "") + "/" + this.activity.sysSn + ".jpg";
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(str1).openConnection();
      // Only a 200 response stores a bitmap, and decodeStream may still return null.
      if (localHttpURLConnection.getResponseCode() == 200)
      {
        this.activity.qrBitmap = BitmapFactory.decodeStream(localHttpURLConnection.getInputStream());
        this.activity.markContactDone();
      }
    }
    catch (Exception localException)
    {
    }
    // Reached whether or not the download worked, since exceptions are swallowed above.
    this.activity.markReceiptDone();
  }
}
