package com.elmebex.profile;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.elmebex.bpu.bean.BloodPressureDao;
import com.elmebex.bpu.bean.UserProfile;

/**
 * Shows a user's blood pressure records as a swipe-to-delete list tab and a calendar tab. Create
 * it through newInstance, because onCreateView reads the user from the arguments.
 */
public final class RecordsFragment extends Fragment implements View.OnClickListener {

	/**
	 * Repository for blood pressure data
	 */
	private BloodPressureDao repository;

	/**
	 * Related user
	 */
	private UserProfile user;

	/**
	 * Calendar fliper view
	 */
	private CalendarFilperView calendarView;

	/**
	 * Label of month display
	 */
	TextView monthLabel;

	/**
	 * List view of blood pressure records
	 */
	private ListView listView;

	/**
	 * Adapter for the list view
	 */
	private RecordsAdapter adapter;

	/**
	 * Cursor of blood pressure records
	 */
	private Cursor cursor;

	/**
	 * Controller of the fliping tab
	 */
	private TabHost tabHost;

	/**
	 * Detector of gesture motion
	 */
	GestureDetector gestureDetector;

	/**
	 * Listener of gesture motion
	 */
	RecordsGestureListener gestureListener;

	/**
	 * Query blood pressure records by user ID 
	 * @param userId User ID
	 * @return Cursor of blood pressure records
	 */
	private Cursor queryRecords(String userId) {
		// Each call returns a new cursor; once handed to the adapter, the adapter owns it.
		return this.repository.queryRecordsByUser(userId);
	}

	/**
	 * Factory method
	 * @param tag value stored under "recordsFragment" in the arguments
	 * @param user related user
	 * @return the new fragment
	 */
	public static RecordsFragment newInstance(String tag, UserProfile user) {
		RecordsFragment recordFragment = new RecordsFragment();

		Bundle arguments = new Bundle();
		arguments.putString("recordsFragment", tag);
		// UserProfile must be Serializable; onCreateView reads it back under the same "user" key.
		arguments.putSerializable("user", user);
		recordFragment.setArguments(arguments);

		return recordFragment;
	}

	/**
	 * Handler of the deletion action on the records
	 * @param recordId ID of the record to delete
	 */
	public final void onRecordDeleted(long recordId) {
		// Remove the record from the database
		this.repository.deleteRecord(recordId);

		// Queried again because the current cursor still holds the deleted row; changeCursor
		// closes the old cursor.
		cursor = this.queryRecords(this.user.getId());
		this.adapter.changeCursor(cursor);
		this.adapter.notifyDataSetChanged();
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Replace the layout holder with the required layout
		View view = inflater.inflate(R.layout.records, null);

		// The root view is the tab host
		this.tabHost = (TabHost) view;

		// Extract the related user
		this.user = (UserProfile) this.getArguments().getSerializable("user");

		// Instantiate the repository
		this.repository = BloodPressureDao.getInstance(this.getActivity().getApplicationContext());

		// do the "tabs"
		this.tabHost.setup();


		// Setup the list button
		final TextView listTabIndicator = new TextView(this.getActivity());
		listTabIndicator.setBackgroundResource(R.drawable.record_tabs_left_selector);
		// setTextSize(float) takes scaled pixels, so 20 follows the user's font size setting.
		listTabIndicator.setTextSize(20);
		listTabIndicator.setGravity(Gravity.CENTER);
		listTabIndicator.setText(R.string.record_list_view);

		// Tabs can only be added after setup(); these tag strings are what onTabChanged receives.
		this.tabHost.addTab(this.tabHost.newTabSpec("TAB_RECORDS_LIST").setIndicator(listTabIndicator).setContent(R.id.layoutRecordsContent));

		// Setup the calendar button
		final TextView calendarTabIndicator = new TextView(this.getActivity());
		calendarTabIndicator.setBackgroundResource(R.drawable.record_tabs_right_selector);
		calendarTabIndicator.setTextSize(20);
		calendarTabIndicator.setGravity(Gravity.CENTER);
		calendarTabIndicator.setText(R.string.record_calendar_view);

		this.tabHost.addTab(this.tabHost.newTabSpec("TAB_RECORDS_CALENDAR").setIndicator(calendarTabIndicator).setContent(R.id.calendarContent));

		// Add the tab change listener to the tab 
		this.tabHost.setOnTabChangedListener(new RecordsTabListener(this));

		// Extract the list view
		this.listView = (ListView) view.findViewById(R.id.list_record_view);

		// Extract the month label
		this.monthLabel = (TextView) view.findViewById(R.id.tvwRecordMonth);

		// Query records of this user
		this.cursor = this.queryRecords(this.user.getId());

		// Instantiate the adapter and linked to the list view
		this.adapter = new RecordsAdapter(this, this.getActivity(), this.cursor);
		this.listView.setAdapter(this.adapter);

		// Add the scroll change listener
		this.listView.setOnScrollListener(new RecordsScrollListener(this));

		// Instantiate the gesture detector
		this.gestureListener = new RecordsGestureListener(this);
		// One detector serves every row; RecordsAdapter.onTouch points the listener at the touched
		// row before each event.
		this.gestureDetector = new GestureDetector(this.getActivity(), this.gestureListener);

		// Extract the calendar
		this.calendarView = (CalendarFilperView) view.findViewById(R.id.calendarContent);

		// Add the listener to the calendar
		this.calendarView.setListener(new CalendarSelectListener(this));
		// Filters the calendar by the same user id the list query uses, so both tabs show one
		// user.
		this.calendarView.setFilter(this.user.getId());

		return view;
	}

	/**
	 * The list goes with the view, so its cursor is closed; onCreateView queries a new one.
	 */
	@Override
	public final void onDestroyView() {
		this.cursor.close();
		super.onDestroyView();
	}
}
