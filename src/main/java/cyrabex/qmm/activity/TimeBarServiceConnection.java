/*
 * Once MemberService binds, shows the progress bar, stores the service on the activity, routes its
 * callbacks to callbackHandler and starts a record sync.
 */
package cyrabex.qmm.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cyrabex.qmm.services.LocalBinder;

final class TimeBarServiceConnection
  implements ServiceConnection
{
  final TimeBarActivity activity;

  TimeBarServiceConnection(TimeBarActivity paramTimeBarActivity)
  {
    this.activity = paramTimeBarActivity;
  }

  @Override
  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    this.activity.progressBar.setVisibility(0);
    this.activity.memberService = ((LocalBinder)paramIBinder).getService();
    // The handler is set before syncRecords(), so results of that sync can reach the activity.
    this.activity.memberService.setCallbackHandler(this.activity.callbackHandler);
    this.activity.progressBar.setVisibility(0);
    this.activity.memberService.syncRecords();
  }

  /**
   * Disconnection is ignored, and activity.memberService keeps its old reference.
   */
  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
  }
}
