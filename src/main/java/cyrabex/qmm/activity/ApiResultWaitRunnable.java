/*
 * Runs on a worker thread and waits for TimeBarActivity's init or network check to settle, then
 * posts the outcome to the caller's handler. When apiState is not 2 it asks the UI handler to
 * start init (message 21), polls apiState every 200 ms while it is 1, and sends what on 2 or 40 on
 * 4. Otherwise it branches on netState the same way via message 19. TimeBarHandler writes both
 * fields on the UI thread.
 */
package cyrabex.qmm.activity;

import android.os.Handler;

import cyrabex.qmm.util.Logger;

final class ApiResultWaitRunnable implements Runnable {
  private final Handler handler;
  private final int what;
  final TimeBarActivity activity;

  ApiResultWaitRunnable(TimeBarActivity activity, Handler handler, int what) {
    this.activity = activity;
    this.handler = handler;
    this.what = what;
  }

  @Override
  public final void run() {
    if (activity.apiState != 2) {
      Logger.debug("apiResult:" + activity.apiState);
      activity.uiHandler.sendEmptyMessage(21);
      // State 1 means still pending; a destroy during this wait returns without sending anything
      // or reaching resetCheckingNetwork.
      while (activity.apiState == 1) {
        if (activity.destroyed)
          return;
        
        try {
          Thread.sleep(200);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Any other final state, such as 3, sends nothing.
      if (activity.apiState == 2) {
        handler.sendEmptyMessage(what);
      } else if (activity.apiState == 4) {
        handler.sendEmptyMessage(40);
      }
      Logger.debug("apiResult:" + activity.apiState);
    } else {
      Logger.debug("checkNetResult:" + activity.netState);
      // States 0 and 2 send what at once; 1 and 4 post 19 and then wait while netState is 1; any
      // other value sends nothing.
      switch (activity.netState) {
        case 0:
          handler.sendEmptyMessage(what);
          break;
        case 2:
          handler.sendEmptyMessage(what);
          break;
        case 1:
        case 4:
          activity.uiHandler.sendEmptyMessage(19);
          while (activity.netState == 1) {
            // Destroy ends the wait without sending anything or running resetCheckingNetwork.
            if (activity.destroyed) {
              return;
            }
            try {
              Thread.sleep(200);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          if (activity.netState == 2) {
            handler.sendEmptyMessage(what);
          }
          break;
      }
      Logger.debug("checkNetResult:" + activity.netState);
    }
    // Reached on every path except a destroy during polling.
    TimeBarActivity.resetCheckingNetwork(activity);
  }
}
