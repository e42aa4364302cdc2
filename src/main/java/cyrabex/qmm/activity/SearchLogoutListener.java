/*
 * Logout button in a search-screen dialog: starts LoginActivity and then asks BaseApplication to
 * finish every open activity. The dialog and the pressed button are ignored.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.object.BaseApplication;

final class SearchLogoutListener implements DialogInterface.OnClickListener {
  final SearchActivity activity;

  SearchLogoutListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    Intent i = new Intent();
    i.setClass(activity, LoginActivity.class);
    activity.startActivity(i);

    // finishing all activities
    BaseApplication.instance.finishAllActivities();
  }

}
