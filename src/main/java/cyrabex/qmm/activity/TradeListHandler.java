/*
 * Drives the trade list screen from worker messages by updating paging state, hiding the progress
 * bar, refreshing the adapter and header, and showing toasts or dialogs. Code 8 is a refresh
 * request that clears the trades and starts a load thread. The result codes that follow clear
 * isLoadingMore again, which lets the next refresh through.
 */
package cyrabex.qmm.activity;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class TradeListHandler extends Handler
{
  final TradeListActivityV2 activity;

  TradeListHandler(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Every message except a refresh request clears isLoadingMore before dispatch.
    if (paramMessage.what != 8)
      this.activity.isLoadingMore = false;
    switch (paramMessage.what)
    {
    case 1:
    {
      // obj carries the page status: "end" or "0" marks the list complete, and any other string or
      // null counts one more page. For example, after a refresh sets pendingCount to 0, two pages
      // with other values leave it at 2.
      this.activity.progressBar.setVisibility(4);
      String str7 = (String)paramMessage.obj;
      if (str7 != null)
      {
        if (str7.equals("end"))
        {
          this.activity.noMoreTrades = true;
        }
        else if (str7.equals("0"))
        {
          this.activity.noMoreTrades = true;
          Logger.verbose("没有更多信息");
        }
        else
        {
          this.activity.noMoreTrades = false;
          this.activity.pendingCount = (1 + this.activity.pendingCount);
        }
      }
      else
      {
        this.activity.pendingCount = (1 + this.activity.pendingCount);
        this.activity.noMoreTrades = false;
      }
      // The floating bar shows only while the static tradesByDate is empty. It is hidden (8 is
      // View.GONE) once that holds any entry.
      if (TradeListActivityV2.tradesByDate.size() == 0)
        this.activity.showFloatingBar();
      else
        this.activity.floatingBar.setVisibility(8);
      this.activity.tradeList.notifyDataSetChanged();
      this.activity.updateHeaderSummary();
      this.activity.expandAllGroups();
      break;
    }
    // Uses the same paging rules as code 1, and the header goes back to view_more. The floating
    // bar is not touched here.
    case 3:
      this.activity.progressBar.setVisibility(4);
      this.activity.setHeaderText(this.activity.getResources().getString(R.string.view_more));
      this.activity.updateHeaderSummary();
      this.activity.expandAllGroups();
      if (paramMessage.obj != null)
      {
        String str15 = (String)paramMessage.obj;
        if (str15.equals("end"))
        {
          this.activity.noMoreTrades = true;
        }
        else if (str15.equals("0"))
        {
          this.activity.noMoreTrades = true;
        }
        else
        {
          this.activity.noMoreTrades = false;
          this.activity.pendingCount = (1 + this.activity.pendingCount);
        }
      }
      else
      {
        this.activity.noMoreTrades = false;
        this.activity.pendingCount = (1 + this.activity.pendingCount);
      }
      this.activity.tradeList.notifyDataSetChanged();
      break;
    case 4:
      if ((this.activity.progressBar != null) && (this.activity.progressBar.isShown()))
        this.activity.progressBar.setVisibility(4);
      ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.refresh_success));
      this.activity.updateHeaderSummary();
      this.activity.expandAllGroups();
      // A successful refresh also counts a page, with no "end" check.
      this.activity.pendingCount = (1 + this.activity.pendingCount);
      break;
    // Only toasts and updates the header summary, leaving the progress bar as it is.
    case 5:
      ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.get_list_success));
      this.activity.updateHeaderSummary();
      break;
    case 6:
      if ((this.activity.progressBar != null) && (this.activity.progressBar.isShown()))
        this.activity.progressBar.setVisibility(4);
      this.activity.setHeaderText(this.activity.getResources().getString(R.string.view_more));
      ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.get_list_faild));
      break;
    case 7:
      this.activity.setHeaderText(this.activity.getResources().getString(R.string.view_more));
      if ((this.activity.progressBar != null) && (this.activity.progressBar.isShown()))
        this.activity.progressBar.setVisibility(4);
      // A null obj shows nothing beyond the reset header text.
      if (paramMessage.obj != null)
      {
        HashMap localHashMap = (HashMap)paramMessage.obj;
        String str12 = (String)localHashMap.get("respCode");
        String str13 = (String)localHashMap.get("resperr");
        Logger.debug("code");
        // "1117" opens dialog 4 before resperr is read. Otherwise a non-empty resperr becomes the
        // toast, with "1115" swapped for a fixed prompt, and an empty or missing resperr falls
        // back to get_list_faild.
        if (str12.equals("1117"))
        {
          this.activity.showDialog(4);
          break;
        }
        if ((str13 != null) && (!str13.equals("")))
        {
          if (str12.equals("1115"))
          {
            ToastUtil.show(this.activity, "您还没有任何交易，马上开始一笔交易吧！");
            break;
          }
          ToastUtil.show(this.activity, str13);
          break;
        }
        ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.get_list_faild));
      }
      break;
    case 8:
      // Unless a load is running, resets paging: pendingCount returns to 0 and
      // selectedPositionKey to "0,0" before the reload.
      if (!this.activity.isLoadingMore)
      {
        this.activity.pendingCount = 0;
        this.activity.selectedPositionKey = "0,0";
        // The flag is set here, and the top guard skips code 8, so further 8 messages are ignored
        // until a result code clears it.
        this.activity.isLoadingMore = true;
        this.activity.progressBar.setVisibility(0);
        this.activity.clearTrades();
        this.activity.startLoadThread();
      }
      break;
    default:
      break;
    }
  }
}
