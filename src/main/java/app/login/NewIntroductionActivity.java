/*
 * Shows a swipeable introduction in a ViewPager with a circle page indicator. It also records the
 * current app version under HAVE_READ in the qianfang.register preferences. SplashActivity
 * compares that value with the running version, so this screen opens again only after the version
 * changes. The five page layouts are inflated here, and the button on the fifth page finishes the
 * activity through FinishOnClickListener.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;

public class NewIntroductionActivity extends BaseActivity {

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	protected SharedPreferences prefs;
	View firstPage;
	View secondPage;
	View thirdPage;
	View fourthPage;
	View fifthPage;
	private LayoutInflater inflater;
	private ViewPager viewPager;
	private PageIndicator indicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_introduction);

		// SplashActivity reads the same preferences file, which is how the two screens share the
		// HAVE_READ value.
		prefs = getSharedPreferences("qianfang.register", Context.MODE_PRIVATE);

		viewPager = (ViewPager) findViewById(R.id.new_intro_viewpager);
		viewPager.setAdapter(new IntroPagerAdapter(this, (byte) 0));

		inflater = LayoutInflater.from(this);
		// Each page is inflated with no parent view, so its root layout parameters are not
		// resolved against any container at this point.
		firstPage = inflater.inflate(R.layout.new_intro_page_1, null);
		secondPage = inflater.inflate(R.layout.new_intro_page_2, null);
		thirdPage = inflater.inflate(R.layout.new_intro_page_3, null);
		fourthPage = inflater.inflate(R.layout.new_intro_page_4, null);
		fifthPage = inflater.inflate(R.layout.new_intro_page_5, null);

		indicator = (CirclePageIndicator) findViewById(R.id.circle_indicator);
		indicator.setViewPager(viewPager);

		// Only the fifth page gets a button listener, and pressing it ends the activity, returning
		// to whatever started it.
		Button btnImmExpn = (Button) fifthPage.findViewById(R.id.immed_expriment_btn);
		btnImmExpn.setOnClickListener(new FinishOnClickListener(this));

		SharedPreferences.Editor editor = prefs.edit();
		String currentAppVersion = BaseApplication.dataEngine.getAppVersion();
		Logger.debug("introduce" + " currentAppVersion:" + currentAppVersion);
		// The version is saved as soon as the screen is created, not when the last page is
		// reached, so leaving early still marks it as read; commit() writes synchronously.
		editor.putString("HAVE_READ", currentAppVersion);
		editor.commit();
	}

}
