/*
 * Dialog button handler that only finishes the search activity; the dialog and the pressed button
 * are ignored.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class SearchCloseListener implements DialogInterface.OnClickListener {
  final SearchActivity activity;

  SearchCloseListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }

}
