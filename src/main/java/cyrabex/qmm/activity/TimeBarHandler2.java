/*
 * Turns worker results posted to a TimeBarActivity into UI reactions: hiding the progress bar,
 * showing toasts, starting MemberService or going back to SplashActivity. The message code picks
 * the branch, and the Bundle from getData() carries the details. Any path that breaks out of the
 * switch ends in the shared sysBuzy toast.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.login.R;
import app.login.SplashActivity;
import cyrabex.qmm.services.MemberService;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class TimeBarHandler2 extends Handler
{
  final TimeBarActivity activity;

  TimeBarHandler2(TimeBarActivity paramTimeBarActivity)
  {
    this.activity = paramTimeBarActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    Bundle localBundle = paramMessage.getData();
    // 4 is View.INVISIBLE, so the bar is hidden for every code before any branch runs.
    this.activity.progressBar.setVisibility(4);
    switch (paramMessage.what)
    {
    case 1:
      // Without a json_cache_key entry, code 1 does nothing beyond hiding the progress bar.
      if ((localBundle != null) && (localBundle.containsKey("json_cache_key")))
      {
        this.activity.fragmentTag = localBundle.getString("json_cache_key");
        String str2 = localBundle.getString("success");
        // "success" starts MemberService with delHandler=1. A value containing "nouser" only shows
        // a toast. Anything else posts 7 to uiHandler, opens SplashActivity and finishes this
        // activity.
        if (str2.equals("success"))
        {
          this.activity.markLoginStarted();
          Intent localIntent = new Intent(this.activity, MemberService.class);
          localIntent.putExtra("delHandler", 1);
          this.activity.startService(localIntent);
        }
        else if (str2.contains("nouser"))
        {
          ToastUtil.show(this.activity, "不存在用户，请重新登陆！");
        }
        else
        {
          this.activity.uiHandler.sendEmptyMessage(7);
          Intent localIntent2 = new Intent(this.activity, SplashActivity.class);
          this.activity.startActivity(localIntent2);
          this.activity.finish();
        }
        // This check runs after all three outcomes above, including after finish(). When the saved
        // flag is false, the member service is bound.
        if (!CommonUtils.getSavedBoolean(this.activity.registerPrefs, "load_first_time_record"))
        {
          TimeBarActivity.bindMemberService(this.activity);
          return;
        }
      }
      return;
    case 2:
      ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.netError));
      return;
    case 3:
      ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.cannotConnectServer));
      return;
    // Only 401 and 404 get their own toasts. 500 breaks to the sysBuzy toast, and any other status
    // returns silently.
    case 4:
      if (401 == localBundle.getInt("http_error"))
      {
        ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.validateError));
        return;
      }
      if (404 == localBundle.getInt("http_error"))
      {
        ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.noAvaliableData));
        return;
      }
      if (500 == localBundle.getInt("http_error"))
        break;
      return;
    // Code 6 returns with no toast, while codes such as 5 or 7 reach default and show sysBuzy.
    case 6:
      return;
    case 8:
      ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.cannotConnectServer));
      return;
    default:
      break;
    }
    ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.sysBuzy));
  }
}
