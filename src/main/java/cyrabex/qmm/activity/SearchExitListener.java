/*
 * Dialog button handler that finishes the search activity; neither the dialog nor whichButton
 * affects the result.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class SearchExitListener implements DialogInterface.OnClickListener {
  final SearchActivity activity;

  SearchExitListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    activity.finish();
  }
}
