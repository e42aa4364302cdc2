/*
 * Checks the page that links to a separate messaging app. With that app's launcher activity
 * registered in the package manager, the open button starts exactly that component. Without the
 * registration nothing starts, and the close button finishes the page.
 */
package cyrabex.qmm.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import app.login.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeixinQmmActivityTest {

	@Test
	public void openButtonStartsWeChatWhenInstalled() {
		WeixinQmmActivity page = Robolectric.buildActivity(WeixinQmmActivity.class).setup().get();
		// The component is registered with a MAIN/LAUNCHER filter so the package manager can
		// resolve a launch for that package; without the filter the button has nothing to start.
		ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		ShadowPackageManager pm = shadowOf(page.getPackageManager());
		pm.addActivityIfNotPresent(wechat);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(wechat, launcher);

		page.findViewById(R.id.btn_open_weixin).performClick();
		assertEquals(wechat, shadowOf(page).getNextStartedActivity().getComponent());
	}

	@Test
	public void withoutWeChatNothingStartsAndCloseFinishes() {
		WeixinQmmActivity page = Robolectric.buildActivity(WeixinQmmActivity.class).setup().get();
		page.findViewById(R.id.btn_open_weixin).performClick();
		// No resolvable launcher means the click starts nothing instead of failing.
		assertNull(shadowOf(page).getNextStartedActivity());

		page.findViewById(R.id.btn_close).performClick();
		assertTrue(page.isFinishing());
	}
}
