/*
 * Applies the results of the signature image load and of the receipt send to the trade detail
 * screen. Codes 1 and 2 match what TradeDetailWaitTask posts to receiptHandler, and codes 3 to 5
 * match what TradeDetailResultHandler posts there.
 */
package cyrabex.qmm.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import app.login.R;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class TradeDetailHandler2 extends Handler
{
  final TradeDetailActivity activity;

  TradeDetailHandler2(TradeDetailActivity paramTradeDetailActivity)
  {
    this.activity = paramTradeDetailActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      // While destroyed is set, code 1 skips all view work. When it is not set, a null qrBitmap
      // only hides the bar.
      if (!this.activity.destroyed)
      {
        this.activity.progressBar.setVisibility(8);
        if (this.activity.qrBitmap != null)
        {
          ImageView localImageView = (ImageView)this.activity.findViewById(R.id.iv_sign);
          localImageView.setImageBitmap(this.activity.qrBitmap);
        }
      }
      break;
    case 2:
      this.activity.progressBar.setVisibility(8);
      ToastUtil.show(this.activity, this.activity.getString(R.string.loading_sign_failed));
      break;
    case 3:
    {
      // Codes 3 to 5 all reset requesting and dismiss the shared CommonUtils.progressDialog first.
      // Only code 3 toasts success and lowers the send count.
      this.activity.resetRequesting();
      CommonUtils.progressDialog.dismiss();
      ToastUtil.show(this.activity, this.activity.getString(R.string.send_receipt_success));
      TradeDetailActivity localTradeDetailActivity1 = this.activity;
      TradeDetailActivity.decreaseSendReceiptCount();
      break;
    }
    case 4:
      this.activity.resetRequesting();
      CommonUtils.progressDialog.dismiss();
      // The isFinishing() check keeps a dialog off a closing screen. Code 4 shows dialog 3, and
      // code 5 shows dialog 4.
      if (!this.activity.isFinishing())
        this.activity.showDialog(3);
      break;
    case 5:
      this.activity.resetRequesting();
      CommonUtils.progressDialog.dismiss();
      if (!this.activity.isFinishing())
        this.activity.showDialog(4);
      break;
    default:
      break;
    }
  }
}
