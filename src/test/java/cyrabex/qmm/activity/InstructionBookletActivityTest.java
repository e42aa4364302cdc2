/*
 * Checks the manual screen against the server that StartApp.serve starts once for the class. It
 * checks the action bar title and that the web view stays invisible until a page finishes. It also
 * checks that tapped links load inside the same view and that the back image finishes the
 * activity. Each test builds a fresh activity and drives its WebView through WebEngine, which
 * returns the loaded page text, or null for the offline load.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import app.login.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manual, a view.WebViewActivity with its ActivityWebViewClient. */
@RunWith(RobolectricTestRunner.class)
public class InstructionBookletActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StartApp.serve();
	}

	@Test
	public void manualComesFromItsHostLinksStayInPlaceAndBackCloses() throws Exception {
		InstructionBookletActivity booklet = Robolectric.buildActivity(InstructionBookletActivity.class).setup().get();
		View bar = booklet.getActionBar().getCustomView();
		WebView web = booklet.findViewById(R.id.web_view);
		assertEquals("钱喵喵使用说明", ((TextView) bar.findViewById(R.id.actionbar_title_text)).getText());
		// The web view is hidden while the page loads, so only the progress bar shows until the
		// load ends.
		assertEquals(View.INVISIBLE, web.getVisibility());

		String page = WebEngine.load(web);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.INVISIBLE, booklet.findViewById(R.id.web_progressbar).getVisibility());

		assertTrue(WebEngine.tap(web, page, "回到顶部"));
		// The link stays in this WebView: the shadow's last loaded URL is the page anchor, not a
		// new activity.
		assertEquals("http://www.app.example/manual#c1", shadowOf(web).getLastLoadedUrl());

		bar.findViewById(R.id.actionbar_back_img).performClick();
		assertTrue(booklet.isFinishing());
	}

	@Test
	public void failedLoadStillShowsTheWebView() throws Exception {
		InstructionBookletActivity booklet = Robolectric.buildActivity(InstructionBookletActivity.class).setup().get();
		WebView web = booklet.findViewById(R.id.web_view);
		// Null from loadOffline marks the failed load, yet the failure path still swaps the
		// progress bar for the web view.
		assertNull(WebEngine.loadOffline(web));
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.INVISIBLE, booklet.findViewById(R.id.web_progressbar).getVisibility());
	}
}
