/*
 * Base fragment that keeps an attached flag and reports page start and end to Umeng analytics. The
 * flag is true from onAttach until onDestroy, and TouTiaoFragment checks it before touching
 * resources.
 */
package cyrabex.qmm.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class CommonFragment extends Fragment {
    protected boolean attached;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attached = true;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.attached = false;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Every subclass is reported under this one page name.
        MobclickAgent.onPageEnd("CommonFragment");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommonFragment");
    }
}
