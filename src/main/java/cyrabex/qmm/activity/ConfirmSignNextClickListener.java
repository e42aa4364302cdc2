/*
 * Next-button handler on the signature confirmation screen that runs only while confirmed is
 * false. It saves the signature and stores its encoded form on the merchant info. It then opens
 * the receipt screen with the sign type and finishes this screen. Finally, it finds any open
 * PaintActivity, clears its signature and finishes it.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.DataEncodeUtil;

class ConfirmSignNextClickListener implements OnClickListener {
	final ConfirmSignActivity activity;

	ConfirmSignNextClickListener(ConfirmSignActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onClick(View v) {
		if (!activity.confirmed) {
			activity.persistSignature();

			String signatureString = DataEncodeUtil.encode(activity.signData);
			BaseApplication.merchantInfo.setMobile(signatureString);

			Intent intent = new Intent();
			intent.setClass(activity, ReceiptActivity.class);
			intent.putExtra("type", activity.signType);
			activity.startActivity(intent);
			activity.finish();

			PaintActivity paintActivity = (PaintActivity) BaseApplication.instance
					.findActivityByClass(PaintActivity.class.getName());
			// The drawing screen may already be gone, in which case the lookup returns null and
			// this step is skipped.
			if (paintActivity != null) {
				paintActivity.clearSignature();
				paintActivity.finish();
			}
		}

	}
}
