package com.elmebex.profile;

import android.widget.TabHost;

/**
 * Tab changes need no handling here; the TabHost itself swaps the list and calendar content.
 */
final class RecordsTabListener implements TabHost.OnTabChangeListener {

	/**
	 * Related fragment
	 */
	final RecordsFragment fragment;

	/**
	 * Default constructor
	 * @param fragment Related fragment
	 */
	RecordsTabListener(RecordsFragment fragment) {
		this.fragment = fragment;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onTabChanged(String tag) {
	}
}
