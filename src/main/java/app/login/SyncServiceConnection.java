/*
 * Once the member service binds, it takes the service from the LocalBinder, hands it the
 * activity's callbackHandler so sync results reach the activity, shows a progress dialog and
 * starts syncing records; disconnection is ignored.
 */
package app.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cyrabex.qmm.services.LocalBinder;

final class SyncServiceConnection implements ServiceConnection {
    final SplashActivity activity;

    SyncServiceConnection(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder binder) {
        // The cast requires the bound service to return a LocalBinder.
        activity.memberService = ((LocalBinder) binder).getService();
        activity.memberService.setCallbackHandler(activity.callbackHandler);
        // The dialog is made non-cancelable before it is shown, so the user cannot dismiss it
        // while records sync.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        activity.progressDialog.setMessage("喵~，正在同步数据");
        // 设置回调，并开始同步与客户端同步数据
        activity.memberService.syncRecords();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
    }
}
