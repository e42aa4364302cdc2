/*
 * Shows the reset-password page in a WebView with JavaScript on and exposes this activity to the
 * page's scripts as "CyrabexJSBridge". ForgetPwdWebViewClient is set as the page client,
 * ForgetPwdDownloadListener receives downloads, and ForgetPwdBackClickListener handles the back
 * button.
 */
package cyrabex.qmm.account;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {

    WebView webView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_web);

        Button title_back = (Button) findViewById(R.id.title_back);
        title_back.setOnClickListener(new ForgetPwdBackClickListener(this));

        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);

        // 将当前activity注册为页面可调用的JS接口
        webView.addJavascriptInterface(this, "CyrabexJSBridge");

        webView.getSettings().setDefaultTextEncodingName("utf-8");

        ProgressBar loadingView = (ProgressBar) findViewById(R.id.loading);
        // The loading bar is stored as the WebView's tag, so code holding only the WebView can
        // reach it.
        webView.setTag(loadingView);

        webView.setDownloadListener(new ForgetPwdDownloadListener(this));

        webView.setWebViewClient(new ForgetPwdWebViewClient(this));

        webView.loadUrl("https://merchant.example/mobile/account/resetpassword");
    }


}
