package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.account.LoginActivity;

final class TipLoginClickListener
  implements View.OnClickListener
{
  final TipUseQfAccountLoginAct activity;

  TipLoginClickListener(TipUseQfAccountLoginAct paramTipUseQfAccountLoginAct)
  {
    this.activity = paramTipUseQfAccountLoginAct;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
    Intent localIntent = new Intent(this.activity, LoginActivity.class);
    // The launch carries fromInit=true and the mobile extra. This screen finishes first, so Back does not return to it.
    localIntent.putExtra("fromInit", true);
    localIntent.putExtra("mobile", this.activity.getIntent().getStringExtra("mobile"));
    this.activity.startActivity(localIntent);
  }
}
