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
	private RecordsTabListener(RecordsFragment fragment) {
		this.fragment = fragment;
	}

	RecordsTabListener(RecordsFragment fragment, byte unused) {
		this(fragment);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onTabChanged(String tag) {
	}
}
