/*
 * Click listener for the login screen that starts the forgot-password screen with an explicit
 * intent whenever it is clicked.
 */
package cyrabex.qmm.account;

import android.content.Intent;
import android.view.View;

final class ForgetPwdClickListener implements View.OnClickListener{	
	final LoginActivity activity;
	ForgetPwdClickListener(LoginActivity loginActivity){
		activity = loginActivity;
	}
	
	@Override
	public final void onClick(View view)
    {
      Intent intent = new Intent(activity, ForgetPwdActivity.class);
      activity.startActivity(intent);
    } 
}
