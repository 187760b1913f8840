/*
 * Launches PageActivity and checks that the first page is a showing ThirdPartyLoginPage, with the
 * QQ row visible and the Weibo row gone.
 */
package com.zz.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zz.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest extends TestSupport {

	/** Started with no saved account, the entry page shows; the settings turn Weibo off. */
	@Test
	public void startShowsEntryPage() {
		PageActivity activity = launch().get();
		BasePage page = top(activity);
		// Prints the page's visible controls from screen(), one per line, as a readable record if
		// an assertion below fails; it checks nothing itself.
		System.out.println("== " + page.getClass().getSimpleName() + " ==\n" + screen(page));
		assertTrue(page instanceof ThirdPartyLoginPage);
		assertTrue(page.isShowing());
		assertEquals(View.VISIBLE, page.findViewById(R.id.zz_qq_layout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.zz_sina_layout).getVisibility());
	}
}
