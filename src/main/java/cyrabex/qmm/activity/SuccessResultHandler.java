/*
 * Logs the outcome of SuccessResultActivity's background requests. What 1 logs the success string
 * when a bundle is present, what 4 logs the http_error code, and other codes are ignored.
 */
package cyrabex.qmm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cyrabex.qmm.util.Logger;

final class SuccessResultHandler extends Handler {
  final SuccessResultActivity activity;

  SuccessResultHandler(SuccessResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // getData creates an empty Bundle when none was set.
    Bundle bundle = msg.getData();
    switch (msg.what) {
      case 1: {
        if (bundle != null)
          Logger.debug("ret:" + bundle.getString("success"));
        break;
      }

      case 4: {
        Logger.debug("error:" + bundle.getInt("http_error"));
        break;
      }

    }
  }
}
