/*
 * Builds GuideActivity, takes its ViewPager as the first child of the content frame, and walks the
 * pages in order. On each pass it checks the current index, finds the page by its title string,
 * checks the description and logo, then moves right by arrow scroll. Pages are looked up by title
 * among the pager's children, since the pager holds more than one page as a child at a time.
 */
package com.galnerex.caidou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.readboy.oral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide's three pages, swiped one after the other.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void guideSwipesThroughThreePages() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// Depends on the pager being the first view in the activity's content frame.
		ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		int[][] pages = {
				{R.string.txt_guide_title_1, R.string.txt_guide_title_desc_1},
				{R.string.txt_guide_title_2, R.string.txt_guide_title_desc_2},
				{R.string.txt_guide_title_3, R.string.txt_guide_title_desc_3}};
		// Three title and description pairs, so the adapter must report exactly three pages.
		assertEquals(pages.length, pager.getAdapter().getCount());
		for (int i = 0; i < pages.length; i++) {
			// Checked before each scroll, so a scroll that does not move the pager fails on the
			// next pass.
			assertEquals(i, pager.getCurrentItem());
			View page = pageWithTitle(pager, guide.getString(pages[i][0]));
			assertEquals(guide.getString(pages[i][1]),
					((TextView) page.findViewById(R.id.id_guide_txt_title_desc)).getText().toString());
			assertNotNull(((ImageView) page.findViewById(R.id.id_guide_iv_logo)).getDrawable());
			// After the third page this scroll has nowhere to go, and nothing checks what it does
			// then.
			pager.arrowScroll(View.FOCUS_RIGHT);
		}
	}

	private static View pageWithTitle(ViewPager pager, String title) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (title.equals(((TextView) page.findViewById(R.id.id_guide_txt_title)).getText().toString())) {
				return page;
			}
		}
		// Fails the test with the title that no child showed.
		throw new AssertionError("no page titled " + title);
	}
}
