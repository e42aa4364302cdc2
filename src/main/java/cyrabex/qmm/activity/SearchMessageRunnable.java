package cyrabex.qmm.activity;

import android.os.Looper;
import android.os.Message;

final class SearchMessageRunnable implements Runnable {
  final SearchActivity activity;

  SearchMessageRunnable(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      Looper.prepare();
      // A pooled message is taken here and handed to updateKeys to fill and send.
      Message msg = Message.obtain();
      SearchActivity.updateKeys(activity, msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
