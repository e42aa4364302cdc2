package cyrabex.qmm.activity;

import android.view.View;

final class AcquiringClickListener implements View.OnClickListener {
  final AcquiringActivity activity;

  AcquiringClickListener(AcquiringActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AcquiringActivity.access$2300(activity);
    // access$2300 always runs; access$2500 follows only when inputState is non-zero.
    if (activity.inputState != 0) {
      AcquiringActivity.access$2500(activity);
    }
  }
}
