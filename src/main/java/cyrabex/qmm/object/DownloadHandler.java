/*
 * Main-thread handler that shows download events in the UI. Codes 1 and 2 close the progress
 * dialog and show an error or timeout toast, and code 3 rewrites the dialog text with a
 * percentage. Messages are dropped while no activity is current.
 */
package cyrabex.qmm.object;

import android.os.Handler;
import android.os.Message;

import app.login.R;
import cyrabex.qmm.util.ToastUtil;

final class DownloadHandler extends Handler {
	public final void handleMessage(Message msg) {
        if(BaseApplication.currentActivity == null) {
        	return;
        }
        switch (msg.what) {
          case 1:
        	  BaseApplication.progressDialog.cancel();
        	  ToastUtil.show(BaseApplication.currentActivity, BaseApplication.currentActivity.getString(R.string.error_download));
              break;
          case 2:
        	  BaseApplication.progressDialog.cancel();
        	  ToastUtil.show(BaseApplication.currentActivity, BaseApplication.currentActivity.getString(R.string.timeout_download));
              break;
          case 3:
        	  int sum = msg.arg1;
        	  int progress = msg.arg2;        	  
        	  // A negative total means the size is unknown, so no percentage is shown; progress
        	  // 512 of sum 2048 gives (int)(512 / 2048.0 * 100) = 25%.
        	  BaseApplication.progressDialog.setMessage("正在下载新版本，请稍后..." + (sum < 0 ? "" : (int)(progress / (double) sum * 100) +"%"));
        	  break;
        }
	}
}
