package com.elmebex.profile;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's child views so bindView skips findViewById; newView stores one instance in each
 * row's tag.
 */
final class RecordViewHolder {

	/**
	 * Related adapter
	 */
	final RecordsAdapter adapter;

	/**
	 * Heart icon
	 */
	ImageView heartIcon;

	/**
	 * Delete icon
	 */
	ImageView deleteIcon;

	/**
	 * Delete button label
	 */
	TextView deleteText;

	/**
	 * Systolic and diastolic data view
	 */
	TextView sysDiaView;

	/**
	 * Pulse rate data view
	 */
	TextView pulseView;

	/**
	 * Date time label
	 */
	TextView dateTimeView;

	/**
	 * Default constructor
	 * @param adapter related adapter
	 */
	RecordViewHolder(RecordsAdapter adapter) {
		this.adapter = adapter;
	}
}
