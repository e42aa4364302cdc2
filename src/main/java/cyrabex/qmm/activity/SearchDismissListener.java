/*
 * Dialog button handler that closes the search activity whichever button was pressed; the dialog
 * argument is not used.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class SearchDismissListener implements DialogInterface.OnClickListener {
  final SearchActivity activity;

  SearchDismissListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }

}
