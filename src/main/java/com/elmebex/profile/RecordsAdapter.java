package com.elmebex.profile;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Binds record rows; each row's tag holds its RecordViewHolder, and tag_record_id holds the
 * record's _id for delete and open.
 */
final class RecordsAdapter extends CursorAdapter implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Layout of each record item
	 */
	int layoutId = R.layout.records_listview;

	/**
	 * Related fragment
	 */
	final RecordsFragment fragment;

	/**
	 * Default constructor
	 * @param fragment related fragment
	 * @param context related context
	 * @param c cursor of the records
	 */
	public RecordsAdapter(RecordsFragment fragment, Context context, Cursor c) {
		super(context, c);
		this.fragment = fragment;
	}

	Context context = null;

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		// Hook up to the tag view of the record
		RecordViewHolder holder = (RecordViewHolder) view.getTag();

		// Hide the delete button (the button will be revealed by swiping right)
		holder.deleteIcon.setVisibility(View.GONE);
		// Rows are recycled, so both delete controls are hidden on every bind, or a reused row
		// would show another record's delete state.
		holder.deleteText.setVisibility(View.GONE);

		// Bind the data to the fields
		holder.sysDiaView.setText(cursor.getString(cursor.getColumnIndex("systolic")) + "/"
				+ cursor.getString(cursor.getColumnIndex("diastolic")));
		// "pluse" must match the stored column name exactly; an unknown name gives index -1.
		holder.pulseView.setText(cursor.getString(cursor.getColumnIndex("pluse")));
		// Medium date and time styles in the default locale, so the output changes with the device
		// language.
		holder.dateTimeView.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date(cursor.getLong(cursor.getColumnIndex("datetime")))));
		holder.heartIcon.setBackgroundResource(R.drawable.heart_icon);

		// Use tag to keep the record ID
		view.setTag(R.id.tag_record_id, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final View newView(Context ctx, Cursor cursor, ViewGroup parent) {
		// hook up to the inflator
		LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// create the view of the record
		View view = layoutInflater.inflate(this.layoutId, parent, false);

		// Capture events from the view
		view.setOnTouchListener(this);

		// Prepare the view holder of the view
		RecordViewHolder holder = new RecordViewHolder(this);

		// Link the delete icon
		holder.deleteIcon = (ImageView) view.findViewById(R.id.ifDelete);

		// Link the text in the delete icon
		holder.deleteText = (TextView) view.findViewById(R.id.record_delete_item);

		// Link the systolic and diastolic data
		holder.sysDiaView = (TextView) view.findViewById(R.id.sysDia);

		// Link the heart icon
		holder.heartIcon = (ImageView) view.findViewById(R.id.hearticon);

		// Link the pulse data
		holder.pulseView = (TextView) view.findViewById(R.id.pulse);

		// Link the date and time label
		holder.dateTimeView = (TextView) view.findViewById(R.id.dateTime);

		// Capture events from the delete button
		holder.deleteIcon.setOnClickListener(this);
		// Both delete controls click through this adapter; onClick tells them apart by view id.
		holder.deleteText.setOnClickListener(this);

		// Link the holder on the tag
		view.setTag(holder);

		return view;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		default:
			break;

		case R.id.ifDelete:
			// Expects the delete icon to sit two levels below the row view that carries the holder
			// tag.
			ViewGroup viewGrp = (ViewGroup) v.getParent().getParent();
			RecordViewHolder holder = (RecordViewHolder) viewGrp.getTag();
			// The first tap swaps the icon for the confirm label, and tapping the label deletes
			// the record.
			v.setVisibility(View.GONE);
			holder.deleteText.setVisibility(View.VISIBLE);
			break;

		case R.id.record_delete_item:
			v.setVisibility(View.GONE);

			ViewGroup viewGroup = (ViewGroup) v.getParent().getParent();
			// The id comes from the tag set in bindView, so it belongs to the row currently shown.
			long id = ((Long) viewGroup.getTag(R.id.tag_record_id)).longValue();

			this.fragment.onRecordDeleted(id);
			break;
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Set the gesture detector's view
		this.fragment.gestureListener.setCurrentView(v);

		// Start detecting the gesture
		return this.fragment.gestureDetector.onTouchEvent(event);
	}
}
