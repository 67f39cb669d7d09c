/*
 * Supplies the fragment's two pager pages, the measure view at position 0 and the cartogram at 1.
 * Each view is created once and cached on the fragment, so the receiver and the page listener can
 * update it. Whenever a page is instantiated, its view is attached to the container if missing and
 * filled from the fragment's current reading.
 */
package com.elmebex.profile;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class MeasurePagerAdapter extends PagerAdapter {

    final ConnectMeasureFragment fragment;

    MeasurePagerAdapter(final ConnectMeasureFragment connectMeasureFragment) {
        this.fragment = connectMeasureFragment;
    }

    /**
     * The measure view and the cartogram.
     */
    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int pos) {
		View view = null;
        if (pos == 0) {
            if (fragment.measureView == null) {
                fragment.measureView = new MeasureView(fragment.activity);
			}
            // A cached view may still be in the container, and adding a view that already has a
            // parent throws, so it is added only when absent.
            if (viewGroup.indexOfChild(fragment.measureView) < 0) {
                viewGroup.addView(fragment.measureView);
			}
            if (fragment.measureResult != null) {
                fragment.measureView.showResult(fragment.measureResult);
			}
            view = fragment.measureView;
        } else if (pos == 1) {
            if (fragment.cartogramView == null) {
                fragment.cartogramView = new CartogramView(fragment.activity);
			}
            if (viewGroup.indexOfChild(fragment.cartogramView) < 0) {
                viewGroup.addView(fragment.cartogramView);
			}
            if (fragment.measureResult != null) {
                fragment.cartogramView.setValues((int) fragment.measureResult.getSystolic(), (int) fragment.measureResult.getDiastolic());
			}
            view = fragment.cartogramView;
		}
		// Positions other than 0 and 1 return null; getCount keeps the pager to those two.
		return view;
	}

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        if (object instanceof View) {
            // This only detaches the view; the fragment still holds it, so the next
            // instantiateItem reattaches the same object.
            container.removeView((View) object);
        }
        super.destroyItem(container, position, object);
	}

}
