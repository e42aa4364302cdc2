package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class SearchRetryListener implements DialogInterface.OnClickListener {
  final SearchActivity activity;

  SearchRetryListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    // The retry action is access$1000 on the activity; the pressed button is not checked.
    SearchActivity.access$1000(activity);
  }
}
