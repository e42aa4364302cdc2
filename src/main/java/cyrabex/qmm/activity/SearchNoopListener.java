package cyrabex.qmm.activity;

import android.content.DialogInterface;

/**
 * Leaves the dialog to close on its own and changes no state.
 */
final class SearchNoopListener implements DialogInterface.OnClickListener {
  final SearchActivity activity;

  SearchNoopListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    // nothing
  }
}
