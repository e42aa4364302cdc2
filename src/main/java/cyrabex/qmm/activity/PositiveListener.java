package cyrabex.qmm.activity;

import android.content.DialogInterface;

/**
 * "Upload now" of the upload-hint dialog: closes the dialog (no upload is written anywhere).
 */
final class PositiveListener implements DialogInterface.OnClickListener {
	final ChooseVoiceOrBlueActivity activity;

	PositiveListener(ChooseVoiceOrBlueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
