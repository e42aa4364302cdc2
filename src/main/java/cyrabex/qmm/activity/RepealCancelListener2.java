/*
 * Closes the repeal screen when its dialog is cancelled instead of being answered with a button.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class RepealCancelListener2 implements DialogInterface.OnCancelListener {
  final RepealActivity activity;

  RepealCancelListener2(RepealActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    activity.finish();
  }

}
