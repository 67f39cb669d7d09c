/*
 * Reacts to page selection in the fragment's pager. On the cartogram page it redraws the current
 * reading, and on every selection it marks the matching dot as focused and the other as blurred.
 * Scroll callbacks are ignored.
 */
package com.elmebex.profile;

import android.support.v4.view.ViewPager;

final class PagerPageListener implements ViewPager.OnPageChangeListener {

    final ConnectMeasureFragment fragment;

    PagerPageListener(final ConnectMeasureFragment connectMeasureFragment) {
        this.fragment = connectMeasureFragment;
    }

    @Override
    public final void onPageSelected(final int position) {
		if (position == 1) {
			if(null != fragment.cartogramView && null != fragment.measureResult) {
				fragment.cartogramView.setValues((int) fragment.measureResult.getSystolic(), (int) fragment.measureResult.getDiastolic());
			}
		}
        // Each pass sets dots[position] to focus, and only the index that differs gets the blurred
        // image; position 1 gives dot 1 focus, dot 0 blur.
        for (int i = 0; i < 2; i++) {
            fragment.dots[position].setBackgroundResource(R.drawable.dian_focus);
			if (position != i) {
				fragment.dots[i].setBackgroundResource(R.drawable.dian_blur);
			}
		}
	}

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }
}
