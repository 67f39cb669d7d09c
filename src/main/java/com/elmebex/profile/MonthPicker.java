/*
 * Shows a month wheel and a year wheel and keeps the chosen month in one calendar, currentDate,
 * bounded by minDate and maxDate. The constructor reads the year bounds and optional date strings
 * from styled attributes, clamps the selection and orders the wheels by the device date format.
 * Changes go through setDateClamped and then updatePickerRanges, which narrows the month wheel at
 * the bounds and moves both wheels to currentDate. The four calendars are rebuilt whenever the
 * locale changes, and saved state stores year, month and day.
 */
package com.elmebex.profile;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * A view for selecting a month and year.
 */
public class MonthPicker extends FrameLayout {

	public MonthPicker(Context context) {
		this(context, null);
	}

	public MonthPicker(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.datePickerStyle);
    }

    /**
     * Must run setCurrentLocale first: it creates the calendars and month names that every later
     * step reads, and monthCount is still zero before it.
     */
    public MonthPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // initialization based on locale
        setCurrentLocale(Locale.getDefault());
        
        // Attribute indexes 0 to 4 give start year, end year, min date string, max date string and
        // layout resource.
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.tabAttrs, defStyle, 0);

        // Without attributes the range is 1 January 1900 to 31 December 2100.
        int startYear = a.getInt(0, 1900);
        int endYear = a.getInt(1, 2100);
        String minDate = a.getString(2);
        String maxDate = a.getString(3);
        int layoutResourceId = a.getResourceId(4,
                R.layout.month_picker);
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResourceId, this, true);

        // Both wheels share this one listener, built with a reference to this view.
        MonthPickerValueListener onChangeListener = new MonthPickerValueListener(this);

        pickersLayout = (LinearLayout) findViewById(R.id.pickers);

        // month
        monthPicker = (NumberPicker) findViewById(R.id.month);
        monthPicker.setMinValue(Calendar.JANUARY);
        // With twelve months the wheel spans 0 to 11, the Calendar month constants.
        monthPicker.setMaxValue(monthCount - 1);
        monthPicker.setDisplayedValues(displayedMonths);
        monthPicker.setOnLongPressUpdateInterval(200);
        monthPicker.setOnValueChangedListener(onChangeListener);

        // year
        yearPicker = (NumberPicker) findViewById(R.id.year);
        yearPicker.setOnLongPressUpdateInterval(100);
        yearPicker.setOnValueChangedListener(onChangeListener);

        // set the min date giving priority of the minDate over startYear
        tempDate.clear();
        // A min date string in MM/dd/yyyy wins over startYear; an empty or unparsable string falls
        // back to 1 January of startYear.
        if (!TextUtils.isEmpty(minDate)) {
            if (!parseInto(minDate, tempDate)) {
            	tempDate.set(startYear, Calendar.JANUARY, 1);
            }
        } else {
        	tempDate.set(startYear, Calendar.JANUARY, 1);
        }
        long minMillis = tempDate.getTimeInMillis();
        tempDate.setTimeInMillis(minMillis);
        // minDate starts as the current time, so it is replaced only when the resolved bound
        // differs in year or day of year.
        if (tempDate.get(Calendar.YEAR) != this.minDate.get(Calendar.YEAR) ||
        		tempDate.get(Calendar.DAY_OF_YEAR) != this.minDate.get(Calendar.DAY_OF_YEAR)) {
        	this.minDate.setTimeInMillis(minMillis);
        	// make sure current date respects min date
        	if (currentDate.before(this.minDate)) {
        		currentDate.setTimeInMillis(this.minDate.getTimeInMillis());
        	}
        	updatePickerRanges();
        }

        // set the max date giving priority of the maxDate over endYear
        tempDate.clear();
        // Same rule as the min date: a parsable max date string wins, otherwise 31 December of
        // endYear.
        if (!TextUtils.isEmpty(maxDate)) {
            if (!parseInto(maxDate, tempDate)) {
            	tempDate.set(endYear, Calendar.DECEMBER, 31);
            }
        } else {
        	tempDate.set(endYear, Calendar.DECEMBER, 31);
        }
        long maxMillis = tempDate.getTimeInMillis();
        tempDate.setTimeInMillis(maxMillis);
        if (tempDate.get(Calendar.YEAR) != this.maxDate.get(Calendar.YEAR) ||
        		tempDate.get(Calendar.DAY_OF_YEAR) != this.maxDate.get(Calendar.DAY_OF_YEAR)) {
        	this.maxDate.setTimeInMillis(maxMillis);
        	// make sure current year respects max date
        	if (currentDate.after(this.maxDate)) {
            	currentDate.setTimeInMillis(this.maxDate.getTimeInMillis());
        	}
        	updatePickerRanges();
        }
        
        // initialize to current date
        currentDate.setTimeInMillis(System.currentTimeMillis());
        // Starts on day 1 of today's month, clamped into the resolved range.
        setYearMonth(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH));

        // re-order the number pickers to match the current date format
        reorderPickers();

        // AUTO is raised to YES so this view reports the selection as a single accessibility node.
        if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }


    // ***************************Common variables*****************************
    private  final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private LinearLayout pickersLayout;

    final NumberPicker monthPicker;
    private  String[] displayedMonths;

    /**
     * Its range is set only in updatePickerRanges, from the years of minDate and maxDate.
     */
    final NumberPicker yearPicker;

    /**
     * Both bounds compare against currentDate to the millisecond in setDateClamped and
     * updatePickerRanges.
     */
    private  Calendar maxDate;
    private  Calendar minDate;
    Calendar currentDate;
    /**
     * Scratch calendar used while the min and max bounds are resolved and a picker change is
     * applied.
     */
    Calendar tempDate;
    /**
     * Receives year and month in notifyDateChanged; may be null.
     */
    PickerCallback listener;

    private Locale locale;
    /**
     * Number of months in the locale's calendar, from getActualMaximum plus one; it sizes
     * displayedMonths.
     */
    private  int monthCount;

    /**
     * isEnabled reports this flag rather than the view's own state. setEnabled ignores calls that
     * do not change it. A view starts enabled.
     */
    private  boolean enabled = true;
    
    private static final String TAG = MonthPicker.class.getSimpleName();
    
    /**
     * Parcel order is year, month, day, and the parcel constructor must read them back in that
     * same order.
     */
    static class SavedState extends BaseSavedState {
        private final int year;
        private final int month;
        private final int day;

        private SavedState(Parcelable superState, int year, int month,
                int day) {
            super(superState);
            this.year = year;
            this.month = month;
            this.day = day;
        }

        SavedState(Parcel source) {
            super(source);
            year = source.readInt();
            month = source.readInt();
            day = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(year);
            dest.writeInt(month);
            dest.writeInt(day);
        }

        @SuppressWarnings("all")
        // suppress unused and hiding
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
    
    /**
     * Sets the current locale and rebuilds the calendars and month names
     * for it, unless it is already the current one.
     *
     * @param locale The current locale.
     */
    private void setCurrentLocale(Locale locale) {
        // The locale field is null on first call, so the first call always builds everything.
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;
        // Each calendar is recreated for the new locale but keeps its time in milliseconds.
        tempDate = getCalendarForLocale(tempDate, locale);
        minDate = getCalendarForLocale(minDate, locale);
        maxDate = getCalendarForLocale(maxDate, locale);
        currentDate = getCalendarForLocale(currentDate, locale);
        // rebuild the localized month names
        monthCount = tempDate.getActualMaximum(Calendar.MONTH) + 1; 
        displayedMonths = new String[monthCount];
        for (int i = 0; i < monthCount ; i++) {
            displayedMonths[i] = DateUtils.getMonthString(
                    Calendar.JANUARY + i, DateUtils.LENGTH_LONG);
        }
    }
	/**
	 * Returns a new calendar for the locale; a non-null old calendar passes on its time, a null
	 * one yields the current time.
	 */
	private static Calendar getCalendarForLocale(Calendar oldCalendar, Locale locale) {
        if (oldCalendar == null) {
            return Calendar.getInstance(locale);
        } else {
            final long currentTimeMillis = oldCalendar.getTimeInMillis();
            Calendar newCalendar = Calendar.getInstance(locale);
            newCalendar.setTimeInMillis(currentTimeMillis);
            return newCalendar;
        }
    }
	
	 /**
	  * Sets the date, then snaps it to minDate or maxDate when outside; a date exactly on a bound
	  * stays as set.
	  */
	 final void setDateClamped(int year, int month, int dayOfMonth) {
		 currentDate.set(year, month, dayOfMonth);
		 if (currentDate.before(minDate)) {
			currentDate.setTimeInMillis(minDate.getTimeInMillis());
	     } else if (currentDate.after(maxDate)) {
		    currentDate.setTimeInMillis(maxDate.getTimeInMillis());
		 }
	 }

    /**
     * On success dest takes the parsed instant; on failure dest is left unchanged and false is
     * returned so the caller can use its fallback.
     */
    private boolean parseInto(String input, Calendar dest) {
        try {
            dest.setTime(this.dateFormat.parse(input));
            return true;
        } catch (ParseException e) {
        	Log.w(TAG, "Date: " + input + " not in format: " + "MM/dd/yyyy");
            return false;
        }
    }

    /**
     * Removes all picker views and re-adds them in the order of the
     * current date format.
     */
    private void reorderPickers() {
        // Every wheel is removed first so each one is added at most once per date-format
        // character.
        pickersLayout.removeAllViews();
        char[] order =
        	android.text.format.DateFormat.getDateFormatOrder(getContext());
        final int spinnerCount = order.length;
        for (int i = 0; i < spinnerCount; i++) {
            switch (order[i]) {
                // The day field has no wheel, so day-first formats still give only month then
                // year, as in d, M, y.
                case 'd':
                    // do nothing as we don't have a day
                    break;
                case 'M':
                    pickersLayout.addView(monthPicker);
                    break;
                case 'y':
                    pickersLayout.addView(yearPicker);
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Announces the changed selection to accessibility services and to the listener.
     */
    void notifyDateChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (listener != null) {
            listener.onDateChanged(this, getYear(), getMonth());
        }
    }

    /**
     * Updates the pickers according to the current date.
     */
    final void updatePickerRanges() {
        // Calendar equality here needs the same instant, so the month wheel is narrowed only when
        // currentDate sits exactly on a bound.
        if (currentDate.equals(minDate)) {
        	// Displayed values are cleared before the range changes so the old array is not
        	// checked against the new range.
        	monthPicker.setDisplayedValues(null);
        	monthPicker.setMinValue(currentDate.get(Calendar.MONTH));
        	monthPicker.setMaxValue(currentDate.getActualMaximum(Calendar.MONTH));
        	monthPicker.setWrapSelectorWheel(false);
        } else if (currentDate.equals(maxDate)) {
        	monthPicker.setDisplayedValues(null);
        	monthPicker.setMinValue(currentDate.getActualMinimum(Calendar.MONTH));
        	monthPicker.setMaxValue(currentDate.get(Calendar.MONTH));
        	monthPicker.setWrapSelectorWheel(false);
        } else {
        	monthPicker.setDisplayedValues(null);
        	monthPicker.setMinValue(Calendar.JANUARY);
        	monthPicker.setMaxValue(Calendar.DECEMBER);
        	monthPicker.setWrapSelectorWheel(true);
        }

        // show only the month names within the picker's range
        String[] displayedValues = Arrays.copyOfRange(displayedMonths,
        		monthPicker.getMinValue(), monthPicker.getMaxValue() + 1);
        monthPicker.setDisplayedValues(displayedValues);


        yearPicker.setMinValue(minDate.get(Calendar.YEAR));
        yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(false);
        
        // The year is set before the month, and both values come from currentDate after clamping.
        yearPicker.setValue(currentDate.get(Calendar.YEAR));
        monthPicker.setValue(currentDate.get(Calendar.MONTH));
    }

    /**
     * @return The selected year.
     */
    public final int getYear() {
        return currentDate.get(Calendar.YEAR);
    }
    
    /**
     * The day is fixed at 1 before clamping, so a bound on another day can still change the day.
     */
    public final void setYearMonth(int year, int month) {
    	setDateClamped(year, month, 1);
        updatePickerRanges();
    }
    
    public final int getMonth() {
        return currentDate.get(Calendar.MONTH);
    }
    
    /**
     * Is 1 after setYearMonth unless clamping moved the date onto a bound.
     */
    public final int getDayOfMonth() {
        return currentDate.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Only this view's text is added, so the child wheels add no text of their own to the
        // event.
        onPopulateAccessibilityEvent(event);
        return true;
    }

    /**
     * Sets the current locale.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setCurrentLocale(newConfig.locale);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(getClass().getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(getClass().getName());
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // The spoken text holds the date with its year, taken from currentDate.
        final int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        String selectedDateUtterance = DateUtils.formatDateTime(getContext(),
    			currentDate.getTimeInMillis(), flags);
        event.getText().add(selectedDateUtterance);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Only this view restores its state; the wheels are reset from currentDate in
        // onRestoreInstanceState instead.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, getYear(), getMonth(),getDayOfMonth());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // The saved date is clamped against the current bounds before the wheels are refreshed.
        setDateClamped(ss.year, ss.month, ss.day);
        updatePickerRanges();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Calls that do not change the flag return at once, so the wheels are not touched.
        if (this.enabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        monthPicker.setEnabled(enabled);
        yearPicker.setEnabled(enabled);
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
