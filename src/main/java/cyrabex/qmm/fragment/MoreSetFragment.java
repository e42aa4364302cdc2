/*
 * Settings screen fragment built on CommonFragment. onCreate hides the search button and title
 * layout in the host's custom action bar view; TouTiaoFragment.onCreate makes the same views
 * visible again. It also opens the preferences. onCreateView inflates the settings layout, gives
 * each row a click listener built with this fragment and fills in the app version. It then sets
 * row visibility through BaseApplication.instance. The nested updateFraagementDialog wraps a
 * confirm dialog with fixed text.
 */
package cyrabex.qmm.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

public final class MoreSetFragment extends CommonFragment {

    private RelativeLayout accountLayout;
    private RelativeLayout riskLayout;
    private View aboutLayout;
    private RelativeLayout cardLayout;
    private View divider;
    /**
     * Holds the private qianfang.register preferences file, opened in onCreate.
     */
    protected SharedPreferences preferences;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must be a SlidingFragmentActivity, or this cast throws
        // ClassCastException.
        View actionBar = ((SlidingFragmentActivity) getActivity())
                .getSupportActionBar().getCustomView();
        if (actionBar == null) {
            // Without a custom action bar view the host activity is finished, but onCreate still
            // goes on to open the preferences below.
            getActivity().finish();
        } else {
            ((ImageView) (actionBar.findViewById(R.id.gm_search)))
                    .setVisibility(View.GONE);
            (actionBar.findViewById(R.id.rl_qmtrans_title_layout))
                    .setVisibility(View.GONE);
        }
        preferences = getActivity().getSharedPreferences("qianfang.register",
                Context.MODE_PRIVATE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root, the layout's root parameters are not resolved against the container.
        View view = inflater.inflate(R.layout.more_popwindow, null);
        accountLayout = (RelativeLayout) view
                .findViewById(R.id.btn_more_account);
        accountLayout.setOnClickListener(new OpenWeixinClickListener(this));
        riskLayout = (RelativeLayout) view.findViewById(R.id.btn_more_help);
        riskLayout.setOnClickListener(new ChangePwdClickListener(this));

        cardLayout = (RelativeLayout) view.findViewById(R.id.btn_more_card);
        cardLayout.setOnClickListener(new BindAccountClickListener(this));
        divider = view.findViewById(R.id.more_divider);
        view.findViewById(R.id.btn_more_update)
                .setOnClickListener(new UpdateCheckClickListener(this));
        TextView versionText = (TextView) view.findViewById(R.id.version_text);
        try {
            PackageInfo packageInfo = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0);
            // The label is the now_version string followed by the package versionName. If either
            // lookup fails, the exception is only printed and the label keeps its layout text.
            String versionInfo = getResources().getString(R.string.now_version) + packageInfo.versionName;
            versionText.setText(versionInfo);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        aboutLayout = (RelativeLayout) view.findViewById(R.id.btn_more_about);
        aboutLayout.setOnClickListener(new LogoutClickListener(this));
        View logSwitchLayout = view.findViewById(R.id.btn_more_log_switch);
        View lineLogSwitch = view.findViewById(R.id.line_log_switch);
        // Visibility of the log-switch row, the help row and their lines is left to
        // hideUnlessBound. The log-switch listener below is set whatever that call does.
        BaseApplication.instance.hideUnlessBound(logSwitchLayout);
        BaseApplication.instance.hideUnlessBound(lineLogSwitch);
        View lineHelp = view.findViewById(R.id.line_more_help);
        BaseApplication.instance.hideUnlessBound(riskLayout);
        BaseApplication.instance.hideUnlessBound(lineHelp);
        logSwitchLayout.setOnClickListener(new ChooseVoiceClickListener(this));
        // With a bound card, the bind-card row and its divider are both hidden; otherwise both are
        // shown, so the divider always matches the row.
        if (BaseApplication.instance.isCardBound()) {
            divider.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
        } else {
            cardLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        return view;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Confirm dialog fragment with fixed text and no click listener. newInstance stores the
     * app_name resource id under title in its arguments.
     */
    public static class updateFraagementDialog extends DialogFragment {
        private Dialog dialog = null;

        public static updateFraagementDialog newInstance() {
            updateFraagementDialog frag = new updateFraagementDialog();
            Bundle args = new Bundle();
            args.putInt("title", R.string.app_name);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog is kept in the field and also returned to the framework.
            dialog = CommonUtils
                    .showConfirmDialog(getActivity(), null, "检查版本",
                                    "已经是最新版本", "喵~好的", "", false,
                            true);
            return dialog;
        }
    }

}
