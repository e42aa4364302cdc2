/*
 * WebView client for QiangGouPosActivity that hides the page while it loads and shows the
 * ProgressBar kept in the web view's tag. It also intercepts navigation. A success-login URL
 * either reports that the account is already bound or restarts the app into ConfirmLoginActivity
 * for binding. A first-step URL is answered by calling the page's checkApplyPos with the selected
 * account as openid. Any other URL is loaded in the same view.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.account.ConfirmLoginActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class QiangGouWebViewClient extends WebViewClient {
    final QiangGouPosActivity activity;

    QiangGouWebViewClient(QiangGouPosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        activity.webView.setVisibility(4);
        Object tag = activity.webView.getTag();
        // The tag is used only when its class is exactly ProgressBar; a subclass or any other
        // object is ignored.
        if (tag != null && tag.getClass() == ProgressBar.class) {
            ((ProgressBar) tag).setVisibility(0);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        activity.webView.setVisibility(0);
        Object tag = activity.webView.getTag();
        if (tag != null && tag.getClass() == ProgressBar.class) {
            ((ProgressBar) tag).setVisibility(4);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Matching is by substring, so these markers may appear anywhere in the URL.
        if (str.contains("apply_for_pos_success_login")) {
            if (BaseApplication.instance.isCardBound()) {
                ToastUtil.show(activity, "喵~当前登录账号已经绑定星河账号");
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, ConfirmLoginActivity.class);
                intent.putExtra("bind", true);
                activity.startActivity(intent);
                BaseApplication.instance.finishAllActivities();
            }
        } else if (str.contains("apply_for_pos_first_step")) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("openid", BaseApplication.getSelectedAccount());
            } catch (JSONException e) {
                Logger.error(e);
            }
            // Example: with selected account "abc" this loads
            // javascript:checkApplyPos('{"openid":"abc"}').
            activity.webView.loadUrl("javascript:checkApplyPos('" + jSONObject.toString() + "')");
        } else {
            activity.webView.loadUrl(str);
        }
        // Returning true tells the WebView that the app handled the URL, which is why other URLs
        // are loaded here explicitly.
        return true;
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        // On an error the view is shown again and the progress bar hidden, as in onPageFinished,
        // so neither is left in its loading state.
        activity.webView.setVisibility(0);
        Object tag = activity.webView.getTag();
        if (tag != null && tag.getClass() == ProgressBar.class) {
            ((ProgressBar) tag).setVisibility(4);
        }
    }
}
