/*
 * Cancel button on the search screen. While waitingForReader is true it closes the screen at once;
 * otherwise it shows dialog 5 and leaves the screen open.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class SearchCancelClickListener implements View.OnClickListener {
  final SearchActivity activity;

  SearchCancelClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.waitingForReader)
      activity.finish();
    else {
      activity.showDialog(5);
    }
  }
}
