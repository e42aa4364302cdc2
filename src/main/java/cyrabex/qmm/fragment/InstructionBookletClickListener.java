/*
 * Click handler for the HelpFragment instruction item that starts InstructionBookletActivity from
 * the fragment's host activity, with no extras.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.InstructionBookletActivity;

final class InstructionBookletClickListener implements View.OnClickListener {
	
	final HelpFragment fragment;
	
	InstructionBookletClickListener(HelpFragment paramHelpFragment) {
		this.fragment = paramHelpFragment;
	}
	
	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.fragment.getActivity(),
				InstructionBookletActivity.class);
		this.fragment.startActivity(localIntent);
	}
}
