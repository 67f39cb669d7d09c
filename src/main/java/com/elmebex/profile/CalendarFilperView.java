/*
 * A month calendar that shows one month at a time as a scrolling list of week rows, with previous
 * and next buttons and a mark for each stored blood pressure reading in that month. minDate and
 * maxDate hold the first and last day of the shown month, and every month change moves both,
 * re-scrolls the list through WeekAdapter and reloads eventMap from BloodPressureDao for that
 * range, narrowed by the optional filter. The constructor must call setLocale before anything
 * else, because that call creates tempCalendar and tempDate, which scrollToDate uses later in the
 * same constructor. displayedMonth starts at the current month and is the anchor that nextMonth
 * and previousMonth step by one month.
 */
package com.elmebex.profile;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmebex.bpu.bean.BloodPressureDao;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarFilperView extends FrameLayout implements
		View.OnClickListener {
	
	public static final String TAG = CalendarFilperView.class.getSimpleName();

	private static final String LOG_TAG = CalendarFilperView.class
			.getSimpleName();

	/**
	 * Pixel gap kept above the row chosen by setSelectionFromTop; the constructor replaces this
	 * initial value with 2dp in pixels.
	 */
	private int selectionOffset = 2;
	private int monthNamePadding = 12;
	/**
	 * If the first visible row's top is further down than this many pixels, scrollToDate counts
	 * one fewer fully visible week; set to 20dp in pixels.
	 */
	private int scrollThreshold = 20;
	int daysInWeek = 7;
	/**
	 * Friction and velocity scale are passed to the ListView only on API 11 and above.
	 */
	private float scrollFriction = 0.05f;
	private float velocityScale = 0.333f;

	/**
	 * A month index of -1 never matches, so the first updateMonthTitle call always sets the title.
	 */
	private int lastMonth = -1;
	// Events
	LongSparseArray<Integer> eventMap;

	Calendar minDate;
	Calendar maxDate;
	// To avoid creating new Dates
	Calendar tempCalendar;

	// Context
	private Context context;

	/**
	 * Converted from 0dp, so it is always 0 pixels.
	 */
	final int topPadding;

	private Locale locale;
	ListView listView;

	private ViewGroup dayNamesRow;

	private TextView monthNameView;
	private boolean flag = false;

	/**
	 * Passed unchanged to the DAO query; null until setFilter is called.
	 */
	private String filter;
	
	private int scrollState = 0;
	
	private int scrollFlag = 0;

	private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

	private Calendar tempDate;

	Marker dayPool;

	CalendarPageListener listener;

	private String[] dayNames;

	private ImageView previousButton;

	private ImageView nextButton;

	private Calendar displayedMonth;
	
	// Data for set up the calendar view
	boolean showDayNames;
	int firstDayOfWeek;
	int numWeeks;
	int weekdayColor;
	int todayColor;
	int selectedDateColor;
	private int headerColor;
	int dayNameColor;
	private Drawable selectorDrawable;
	private int monthTextAppearance;
	private int dateTextAppearance;
	int dateTextSize;
	private int dayNameTextAppearance;
	private final int extraPadding;
	
	WeekAdapter adapter;

	/**
	 * Shows only this user's readings; the displayed month's marks are loaded again for them.
	 */
	public final void setFilter(String filter) {
		this.filter = filter;
		eventMap = loadEvents(minDate, maxDate);
		// loadEvents has just reset minDate to 00:00:00 and maxDate to 23:59:59, and this call
		// redraws the rows against the new map.
		adapter.notifyDataSetChanged();
	}

	public CalendarFilperView(Context context) {
		this(context, null, 0);
	}
	
	public CalendarFilperView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CalendarFilperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setLocale(Locale.getDefault());
        // The numeric indexes below are positions in the StyleableIds.popupAttrs array, not
        // attribute ids. Defaults apply when an attribute is absent: six weeks, the locale's first
        // weekday, and color 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
				StyleableIds.popupAttrs,
				R.attr.calendarViewStyle, 0);
        showDayNames = typedArray.getBoolean(1, true);
        firstDayOfWeek = typedArray.getInt(0, Calendar.getInstance().getFirstDayOfWeek());
        numWeeks = typedArray.getInt(4, 6);

        weekdayColor = typedArray.getColor(5, 0);
        todayColor = typedArray.getColor(6, 0);
        selectedDateColor = typedArray.getColor(7, 0);
        headerColor = typedArray.getColor(9, 0);
        dayNameColor = typedArray.getColor(8, 0);
        selectorDrawable = typedArray.getDrawable(10);
        
        monthTextAppearance = typedArray.getResourceId(12, android.R.style.TextAppearance_Small);
        dateTextAppearance = typedArray.getResourceId(13, android.R.style.TextAppearance_Small);
        // Only the text size is read from the date text appearance, falling back to 20 pixels.
        TypedArray dateTextAppearanceArray = getContext().obtainStyledAttributes(dateTextAppearance, StyleableIds.enabledAttrs);
		dateTextSize = dateTextAppearanceArray.getDimensionPixelSize(0, 20);
		dateTextAppearanceArray.recycle();
		
		Log.d(LOG_TAG, "mDateTextSize " + dateTextSize);
		
        dayNameTextAppearance = typedArray.getResourceId(11, -1);
        Drawable divider = typedArray.getDrawable(14);
        typedArray.recycle();
        
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Dip values are converted to pixels with the display density, so 12dp becomes 24 pixels
		// on a density-2.0 screen.
		this.monthNamePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, displayMetrics);
		this.selectionOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, displayMetrics);
		this.scrollThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, displayMetrics);
		
		extraPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, displayMetrics);
		topPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, displayMetrics);
        
        // The range starts as the current month: the first of this month at the current time of
        // day, through the day before the first of next month.
        minDate = Calendar.getInstance();
		minDate.set(Calendar.DAY_OF_MONTH, 1);
		maxDate = (Calendar)minDate.clone();
		maxDate.add(Calendar.MONTH, 1);
		maxDate.add(Calendar.DATE, -1);
        if (maxDate.before(minDate)) {
			throw new IllegalArgumentException("Max date cannot be before min date.");
		}
        // loadEvents also moves minDate to the start of its day and maxDate to the end of its day.
        eventMap = loadEvents(minDate, maxDate);
        
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.calendar_filperview, null, false);
        addView(view);
        
        listView = (ListView) findViewById(android.R.id.list);
        dayNamesRow = (ViewGroup) view.findViewById(R.id.cv_day_names);
        monthNameView = (TextView) view.findViewById(R.id.cv_month_name);
        ImageView dividerImage = (ImageView)findViewById(R.id.cv_divider);
        dividerImage.setImageDrawable(divider);
        
        previousButton = (ImageView)findViewById(R.id.ibnCalendarPreviout);
        nextButton = (ImageView)findViewById(R.id.ibnCalendarNext);
        
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        
        if (monthTextAppearance >= 0) {
    		monthNameView.setTextAppearance(context, monthTextAppearance);
    	}
        
    	setupDayNames();
    	
    	// Week Viewer
		listView.setDivider(null);
		listView.setItemsCanFocus(true);
		listView.setVerticalScrollBarEnabled(false);
		// setFriction and setVelocityScale exist only from API 11, so older devices keep the
		// ListView defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			listView.setFriction(scrollFriction);
			listView.setVelocityScale(velocityScale);
		}
		// adapter is always null in a new instance, so exactly one adapter is created here, given
		// this view, and watched by a CalendarObserver.
		if (adapter == null) {
			adapter = new WeekAdapter(this);
			adapter.registerDataSetObserver(new CalendarObserver(this));
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		
		// Today is clamped into minDate..maxDate before scrolling, and immediate=true forces the
		// list to jump even when the week is already visible.
		tempCalendar.setTimeInMillis(System.currentTimeMillis());
		if (tempCalendar.before(minDate)) {
			scrollToDate(minDate, true);
		} else if (maxDate.before(tempCalendar)) {
			scrollToDate(maxDate, true);
		} else {
			scrollToDate(tempCalendar, true);
		}

		displayedMonth = Calendar.getInstance();

		invalidate();

    }
	
	/**
	 * Mutates and returns the same calendar; seconds and milliseconds are left unchanged.
	 */
	private static Calendar withTimeOfDay(Calendar calendar, int hour, int minute) {
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		return calendar;
	}
	
	/**
	 * Keeps only the instant, so the copy uses the locale's default time zone and week rules; a
	 * null input yields the current time.
	 */
	private static Calendar localizedCopy(Calendar calendar, Locale locale) {
		Calendar newCalendar = null;

		if (calendar == null) {
			newCalendar = Calendar.getInstance(locale);
		} else {
			long timeInMillis = calendar.getTimeInMillis();
			newCalendar = Calendar.getInstance(locale);
			newCalendar.setTimeInMillis(timeInMillis);
		}

		return newCalendar;
	}

	@Override
	public boolean isEnabled() {
		return listView.isEnabled();
	}

	/**
	 * Does nothing when the new value falls on the same day as minDate. Otherwise it moves the
	 * selection up to minDate if the selection would fall before it, then recomputes adapter
	 * positions and scrolls.
	 */
	private void setMinDateMillis(long millis) {
		tempCalendar.setTimeInMillis(millis);
		if (!isSameDay(tempCalendar, minDate)) {
			minDate.setTimeInMillis(millis);
			Calendar calendar = adapter.selectedCalendar;
			if (calendar.before(minDate)) {
				adapter.setSelectedDate(minDate);
			}
			adapter.updatePositions();
			if (calendar.before(minDate)) {
				scrollToMillis(tempCalendar.getTimeInMillis());
			} else {
				scrollToDate(calendar, false);
			}
		}
	}

	/**
	 * Returns the index of the week row containing the given date, counted
	 * from the week that contains the min date.
	 */
	int getWeekIndex(Calendar calendar) {
		// Both instants are shifted by their zone offset so the division counts local days.
		// firstDayDiff moves the start back to the first day of the week, 0 to 6 days. Example:
		// minDate is a Wednesday (DAY_OF_WEEK 4) and firstDayOfWeek is 1. That gives 3 days, so
		// minDate is index 0 and the Sunday four days later is (4+3)/7 = week 1. A Sunday with
		// Monday first gives 6.
		long t = calendar.getTimeInMillis()
				+ calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
		long base = minDate.getTimeInMillis()
				+ minDate.getTimeZone().getOffset(minDate.getTimeInMillis());
		long firstDayDiff = ((minDate.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7)
				* DateUtils.DAY_IN_MILLIS;
		return (int) ((t - base + firstDayDiff) / DateUtils.WEEK_IN_MILLIS);
	}

	private void scrollToMillis(long millis) {
		tempCalendar.setTimeInMillis(millis);
		if (!isSameDay(tempCalendar, adapter.selectedCalendar)) {
			scrollToDate(tempCalendar, false);
		}
	}

	/**
	 * Each calendar is read in its own time zone, so two instants can match here even when they
	 * are in different zones.
	 */
	static boolean isSameDay(Calendar day, Calendar other) {
		return day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
				&& day.get(Calendar.YEAR) == other.get(Calendar.YEAR);
	}

	/**
	 * WEEK_OF_YEAR follows each calendar's own first-day-of-week and minimal-days settings.
	 */
	static boolean isSameWeek(Calendar day, Calendar other) {
		return day.get(Calendar.WEEK_OF_YEAR) == other.get(Calendar.WEEK_OF_YEAR)
				&& day.get(Calendar.YEAR) == other.get(Calendar.YEAR);
	}

	/**
	 * Unlike setMinDateMillis, this leaves the selected date alone and recomputes positions before
	 * reading it. A selection past the new max scrolls to maxDate, and scrollToMillis skips that
	 * when it is already the selected day.
	 */
	private void setMaxDateMillis(long millis) {
		tempCalendar.setTimeInMillis(millis);
		if (!isSameDay(tempCalendar, maxDate)) {
			maxDate.setTimeInMillis(millis);
			adapter.updatePositions();
			Calendar calendar = adapter.selectedCalendar;
			if (calendar.after(maxDate)) {
				scrollToMillis(maxDate.getTimeInMillis());
			} else {
				scrollToDate(calendar, false);
			}
		}
	}

	/**
	 * Only the month index is compared, so the title and the adapter's selected month change only
	 * when the month differs from the last call.
	 */
	void updateMonthTitle(Calendar currentMonth) {
		int currentIndex = currentMonth.get(Calendar.MONTH);
		if (lastMonth != currentIndex) {
			lastMonth = currentIndex;

			adapter.setSelectedMonth(lastMonth);

			final long date = currentMonth.getTimeInMillis();
			String newMonthName = DateUtils.formatDateRange(getContext(), date,
					date, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY
							| DateUtils.FORMAT_SHOW_YEAR);

			monthNameView.setText(newMonthName);
			monthNameView.invalidate();
		}
	}

	/**
	 * Works out which week rows are fully visible: a first row whose top is above the list counts
	 * as hidden, and one pushed down past scrollThreshold hides the last row. A date outside that
	 * span, or any call with immediate set, scrolls so the week holding the first of its month
	 * sits at the top; otherwise only the title is updated.
	 */
	private void scrollToDate(Calendar date, boolean immediate) {
		int position = listView.getFirstVisiblePosition();
		View firstView = listView.getChildAt(0);

		if (firstView != null && firstView.getTop() < 0) {
			position++;
		}

		int lastVisibleIdx = position + numWeeks - 1;
		if (firstView != null && firstView.getTop() > scrollThreshold) {
			lastVisibleIdx--;
		}

		adapter.setSelectedDate(date);

		int dateIndex = getWeekIndex(date);
		if (dateIndex < position || dateIndex > lastVisibleIdx || immediate) {

			 tempDate.setTimeInMillis(date.getTimeInMillis());
			 tempDate.set(Calendar.DAY_OF_MONTH, 1);
			 updateMonthTitle(tempDate);

			int gotoPosition;
			// A month start before minDate clamps to row 0, so the index passed to the ListView is
			// never negative.
			if (tempDate.before(minDate)) {
				gotoPosition = 0;
			} else {
				gotoPosition = getWeekIndex(tempDate);
			}

			scrollState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;

			listView.setSelectionFromTop(gotoPosition, selectionOffset);
		} else {
			updateMonthTitle(date);
		}
	}

	private void setLocale(Locale locale) {
		if (!locale.equals(this.locale)) {
			this.locale = locale;
			tempCalendar = localizedCopy(tempCalendar, locale);
			tempDate = localizedCopy(tempDate, locale);
			minDate = localizedCopy(minDate, locale);
			maxDate = localizedCopy(maxDate, locale);
		}
	}

	private void setupDayNames() {
		dayNames = new String[daysInWeek];
		// Weekday numbers wrap past 7: with firstDayOfWeek 2 (Monday), i runs 2..8, and 8 becomes
		// 1, so Sunday ends the row.
		for (int i = firstDayOfWeek; i < firstDayOfWeek + daysInWeek; i++) {
			int c = i;
			if (i > 7) {
				c = i - 7;
			}
			dayNames[i - firstDayOfWeek] = DateUtils.getDayOfWeekString(c,
					DateUtils.LENGTH_SHORT);
		}

		// Child 0 of the row is a leading label, shown or hidden by showDayNames; children 1 to 7
		// get the weekday names and any further children are hidden.
		TextView label = (TextView) dayNamesRow.getChildAt(0);
		if (showDayNames) {
			label.setVisibility(View.VISIBLE);
		} else {
			label.setVisibility(View.GONE);
		}
		for (int j = 1, count = dayNamesRow.getChildCount(); j < count; j++) {
			label = (TextView) dayNamesRow.getChildAt(j);
			if (dayNameTextAppearance >= 0) {
				label.setTextAppearance(getContext(), dayNameTextAppearance);
			}
			if (j < daysInWeek + 1) {
				label.setText(dayNames[j - 1]);
				label.setVisibility(View.VISIBLE);
			} else {
				label.setVisibility(View.GONE);
			}
		}
		dayNamesRow.invalidate();
	}

	/**
	 * Navigate to next month.
	 */
	private void nextMonth() {
		// Calendar is lenient by default, so month index +1 in December rolls into January of the
		// next year; the end of the range is the following first of the month minus one day.
		Calendar tempCal = (Calendar) displayedMonth.clone();
		tempCal.set(tempCal.get(Calendar.YEAR),
				tempCal.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
		setMinDateMillis(tempCal.getTimeInMillis());

		tempCal.add(Calendar.MONTH, 1);
		tempCal.add(Calendar.DATE, -1);
		setMaxDateMillis(tempCal.getTimeInMillis());

		// displayedMonth keeps its own day and time and moves only by month, so it stays the
		// anchor for the next click.
		displayedMonth.add(Calendar.MONTH, 1);
		eventMap = loadEvents(minDate, maxDate);
	}

	/**
	 * Navigate to previous month
	 */
	private void previousMonth() {
		// Month index -1 in January rolls back to December of the previous year, the same way
		// nextMonth rolls forward.
		Calendar tempCal = (Calendar) displayedMonth.clone();
		tempCal.set(tempCal.get(Calendar.YEAR),
				tempCal.get(Calendar.MONTH) - 1, 1, 0, 0, 0);
		setMinDateMillis(tempCal.getTimeInMillis());

		tempCal.add(Calendar.MONTH, 1);
		tempCal.add(Calendar.DATE, -1);
		setMaxDateMillis(tempCal.getTimeInMillis());

		displayedMonth.add(Calendar.MONTH, -1);
		eventMap = loadEvents(minDate, maxDate);
	}

	public final void setListener(CalendarPageListener l) {
		this.listener = l;
	}

	/**
	 * Drops the millisecond part, so 1999 ms past a second becomes 1000.
	 */
	private static long truncateToSecond(Calendar calendar) {
		return (calendar.getTimeInMillis() / 1000) * 1000;
	}
	
	/**
	 * The range is inclusive, from 00:00:00 on start to 23:59:59 on end, both whole seconds. The
	 * returned map is null when the cursor is null or empty, and two rows with the same datetime
	 * keep the later row's _id.
	 */
	private LongSparseArray<Integer> loadEvents(Calendar start, Calendar end) {
		// withTimeOfDay changes the calendars passed in, so minDate and maxDate themselves become
		// 00:00:00 and 23:59:59. Milliseconds are left as they were.
		Calendar minTemp = withTimeOfDay(start, 0, 0);
		minTemp.set(Calendar.SECOND, 0);
		long minTimeStamp = truncateToSecond(minTemp);
		Calendar maxTemp = withTimeOfDay(end, 23, 59);
		maxTemp.set(Calendar.SECOND, 59);
		long maxTimeStamp = truncateToSecond(maxTemp);
		Log.d(TAG, "MinTimeStamp:" + minTimeStamp + " MaxTimeStamp:" + maxTimeStamp);
		LongSparseArray<Integer> eventMap =null;
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Log.d(TAG, "Min:" + dateFormat.format(minTemp.getTime()));
		Log.d(TAG, "Max:" + dateFormat.format(maxTemp.getTime()));
		BloodPressureDao dao = BloodPressureDao.getInstance(getContext());
		final Cursor cursor = dao.queryRecordsBetween(minTimeStamp, maxTimeStamp, filter);
		if (null != cursor) {
			final int cursorCount = cursor.getCount();
			if (cursorCount != 0) {
				eventMap = new LongSparseArray<Integer>();
				cursor.moveToFirst();
				for (int i = 0; i < cursorCount; i++) {
					// getColumnIndexOrThrow throws IllegalArgumentException if the query result
					// has no datetime or _id column.
					int dateTimeColumnIndex = cursor.getColumnIndexOrThrow("datetime");
					long dateTime = cursor.getLong(dateTimeColumnIndex);
					int idColumnIndex = cursor.getColumnIndexOrThrow("_id");
					int idValue = cursor.getInt(idColumnIndex);
					eventMap.put(dateTime, Integer.valueOf(idValue));
					cursor.moveToNext();
				}
			}
			// The cursor is closed here on every path that gets a non-null cursor, including an
			// empty one.
			cursor.close();
		}
		return eventMap;
	}

	@Override
	public void onClick(View v) {
		// Only the two arrow buttons are registered with this listener; any other view id is
		// ignored.
		switch (v.getId()) {
		case R.id.ibnCalendarPreviout:
			Log.d(LOG_TAG, "mTempDate before " + tempDate);
			previousMonth();
			Log.d(LOG_TAG, "mTempDate after " + tempDate);
			break;
		case R.id.ibnCalendarNext:
			nextMonth();
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// setLocale rebuilds the scratch and range calendars only when the locale actually
		// changes, keeping their instants.
		setLocale(newConfig.locale);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Enabled state lives on the inner ListView, and isEnabled reads it back from there, not
		// from this FrameLayout.
		listView.setEnabled(enabled);
	}
	
	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		// Reports this class name to accessibility services in place of FrameLayout's.
		event.setClassName(CalendarFilperView.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(CalendarFilperView.class.getName());
	}

}
