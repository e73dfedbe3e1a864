/*
 * Makes the whole content view a single ViewPager whose adapter serves the page views that the
 * subclass returns from createPageViews. The list is fetched once in onCreate. The adapter hands
 * out those same View objects, adding each to the pager when it is instantiated and removing it
 * when it is destroyed.
 */
package com.galnerex.caidou.ui.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.singsong.corelib.core.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows the pages that createPageViews gives in a ViewPager, swiped one after the other.
 */
public abstract class GuideBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<View> pages = createPageViews();
		ViewPager viewPager = new ViewPager(this);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is its own key, so a key matches only the very view that
				// instantiateItem added.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		setContentView(viewPager);
	}

	protected abstract ArrayList<View> createPageViews();
}
