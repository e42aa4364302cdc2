/*
 * Builds centered loading dialogs from one of two layouts and keeps the most recent one in a
 * static field. showLoading and showProgress each create a new dialog, set its layout and return
 * it without showing it. setMessage writes text into that dialog's message view. Whenever a
 * dialog's window focus changes, the frame animation behind its loading image is started.
 */
package cyrabex.qmm.view;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import app.login.R;

/**
 * Dialog组件
 */
public final class LoadingDialog extends Dialog {

	private android.content.Context context = null;

	/**
	 * This is the dialog most recently created by showLoading or showProgress. setMessage acts
	 * on it.
	 */
	private static LoadingDialog current = null;

	private LoadingDialog(android.content.Context context) {
		super(context, R.style.LoadingDialog);
	}

	public static LoadingDialog showLoading(android.content.Context context){
		// Replaces any earlier dialog held in current; the caller still has to call show on the
		// returned dialog.
		current = new LoadingDialog(context);
		current.setContentView(R.layout.progress_custom);
		current.getWindow().getAttributes().gravity = Gravity.CENTER;
		return current;
	}

	/**
	 * Needs an earlier showLoading or showProgress call, since it reads current. A layout without
	 * R.id.textview_message leaves the text unchanged.
	 */
	public static LoadingDialog setMessage(String message){
		TextView messageView = (TextView)current.findViewById(R.id.textview_message);
		if(messageView != null){
		    messageView.setText(message);
		}
		return current;
	}

	public static LoadingDialog showProgress(android.content.Context context){
		current = new LoadingDialog(context);
		current.setContentView(R.layout.progress_custom_android);
		current.getWindow().getAttributes().gravity = Gravity.CENTER;
		return current;
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// Looks in this dialog's own layout, which must contain R.id.iv_loading with an
		// AnimationDrawable background.
		if(current != null){
			ImageView spinnerImageView = (ImageView)findViewById(R.id.iv_loading);
			// get the background, which has been compiled to an AnimationDrawable object
            AnimationDrawable frameAnimation =
                (AnimationDrawable) spinnerImageView.getBackground();
            // start the animation!
            frameAnimation.start();
		}
	}
}
