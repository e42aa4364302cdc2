package cyrabex.qmm.activity;

import android.view.View;

final class AcquiringClickListener implements View.OnClickListener {
  final AcquiringActivity activity;

  AcquiringClickListener(AcquiringActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AcquiringActivity.vibrate(activity);
    // vibrate always runs; startDecimalInput follows only when inputState is non-zero.
    if (activity.inputState != 0) {
      AcquiringActivity.startDecimalInput(activity);
    }
  }
}
