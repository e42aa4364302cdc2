/*
 * Retry listener for the login screen. With no network it removes dialog 2 and stops; otherwise it
 * submits the login again through the activity.
 */
package cyrabex.qmm.account;

import android.view.View;

import cyrabex.qmm.util.CommonUtils;

final class RetryClickListener implements View.OnClickListener{
	final LoginActivity activity;
    
    

    RetryClickListener(LoginActivity loginActivity){
    	activity = loginActivity;
    }

	@Override
	public final void onClick(View paramView)
    {
      if (!CommonUtils.isNetworkAvailable(activity))
      {
    	  activity.removeDialog(2);
    	  LoginActivity.noOp();
        return;
      }
      else
      {
    	  LoginActivity.submitLogin(activity);
      }
    }

 
}
