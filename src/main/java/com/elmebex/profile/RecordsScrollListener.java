package com.elmebex.profile;

import android.database.Cursor;
import android.widget.AbsListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Keeps monthLabel set to the month of the first visible record while the list scrolls.
 */
final class RecordsScrollListener implements AbsListView.OnScrollListener {

	/**
	 * Related fragment
	 */
	final RecordsFragment fragment;

	/**
	 * Listener of page changed of the list view
	 * @param fragment Related fragment
	 */
	RecordsScrollListener(RecordsFragment fragment) {
		this.fragment = fragment;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Get the first record in the visible items
		Cursor cursor = (Cursor) view.getAdapter().getItem(firstVisibleItem);
		// getItem moves the adapter's shared cursor; an empty list leaves it past the end, and
		// this check skips that case.
		if (!cursor.isAfterLast()) {
			
			//Calculate the month
			Calendar calendar = Calendar.getInstance();
			// datetime holds epoch milliseconds; a missing column throws here instead of reading
			// index -1.
			calendar.setTimeInMillis(cursor.getLong(cursor.getColumnIndexOrThrow("datetime")));

			//Format the month to text format
			SimpleDateFormat format = new SimpleDateFormat("MMM yyyy");

			//Show to the label
			this.fragment.monthLabel.setText(format.format(calendar.getTime()));
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
