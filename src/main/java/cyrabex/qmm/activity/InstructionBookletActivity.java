/*
 * Shows the app's instruction page in the web view base screen. The layout and url are set before
 * super.onCreate runs, and the custom action bar's back icon and title are set afterwards.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.view.WebViewActivity;

public class InstructionBookletActivity extends WebViewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_instructions);
        url = "http://www.app.example/manual";
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(R.layout.action_bar_simple);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        View view = actionBar.getCustomView();
        ImageView imageView = (ImageView) view.findViewById(R.id.actionbar_back_img);
        imageView.setOnClickListener(new InstructionBookletCloseListener(this));
        TextView textView = (TextView) view.findViewById(R.id.actionbar_title_text);
        textView.setText("钱喵喵使用说明");
    }
}
