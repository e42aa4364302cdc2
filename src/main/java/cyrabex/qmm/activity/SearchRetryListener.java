package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class SearchRetryListener implements DialogInterface.OnClickListener {
  final SearchActivity activity;

  SearchRetryListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    // Stops the running search: the reader is interrupted and the screen closes (messages 18, 19).
    SearchActivity.setTradeDone(activity);
    new Thread(new TerminalIdRunnable2(activity)).start();
  }
}
