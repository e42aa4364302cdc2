/*
 * Help screen fragment. onCreateView inflates the help layout and wires the Weixin and instruction
 * items to listeners that each start their own activity. The booklet section is shown only when
 * the application reports a bound card. The other lifecycle overrides only call through, and
 * onAttach also raises the attached2 flag.
 */
package cyrabex.qmm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;

public final class HelpFragment extends CommonFragment {
	/**
	 * Set to true in onAttach and never cleared in this class, so it stays true after the fragment
	 * detaches.
	 */
	protected boolean attached2;
	private View instructionView;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
		attached2 = true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.fragment_help, null);
		
		localView.findViewById(R.id.item_weixin).setOnClickListener(new WeixinClickListener(this));
		
		this.instructionView = localView.findViewById(R.id.item_instruction);
		this.instructionView.setOnClickListener(new InstructionBookletClickListener(this));
		
		// Checked once each time the view is created, so a card bound later only shows the booklet
		// after the view is created again.
		if (BaseApplication.instance.isCardBound()) {
			localView.findViewById(R.id.layout_booklet).setVisibility(
					View.VISIBLE);
		} else {
			localView.findViewById(R.id.layout_booklet).setVisibility(
					View.GONE);
		}
		return localView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

}
