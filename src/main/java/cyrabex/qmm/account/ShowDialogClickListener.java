/*
 * Click listener that asks the login activity to show its managed dialog with id 5 on every click.
 */
package cyrabex.qmm.account;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener{
	final LoginActivity activity;
    ShowDialogClickListener(LoginActivity loginActivity){
    	activity = loginActivity;
    }
    
    @Override
    public final void onClick(View view)
    {
      activity.showDialog(5);
    }
    
}
