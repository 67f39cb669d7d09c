/*
 * Supplies one WeekRowView per week between the calendar view's minimum and maximum dates, and
 * turns taps on those rows into date selections. It keeps the selected date, that date's week
 * index and the highlighted month, and calls notifyDataSetChanged when any of them changes. When a
 * tap lands on an in-range day that has an event, that day becomes the selection, the month title
 * is updated, and the event's record id goes to the calendar's listener.
 */
package com.elmebex.profile;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Calendar;

final class WeekAdapter extends BaseAdapter implements View.OnTouchListener {

    /**
     * The adapter owns this Calendar. getSelectedDate returns the instance itself, so a caller
     * that changes it changes the adapter's state without a redraw.
     */
    final Calendar selectedCalendar = Calendar.getInstance();
    final CalendarFilperView calendarView;

    private GestureDetector gestureDetector;
    private int selectedPosition;
    private int rowCount;
    private int selectedMonth;

    /**
     * The calendar view's minDate, maxDate and firstDayOfWeek must already be set, because
     * updatePositions reads them here.
     */
    public WeekAdapter(CalendarFilperView calendarView) {
        super();
        this.calendarView = calendarView;
        this.gestureDetector = new GestureDetector(calendarView.getContext(), new SingleTapListener(this));
        this.updatePositions();
    }

    /**
     * Scans the event map keys, which are times in millis, and returns the first key that
     * CalendarFilperView.isSameDay matches with calendarDate. Returns -1 if the map is null or
     * nothing matches.
     */
    private long findEventMillis(Calendar calendarDate) {
        long eventInstance = -1;
        if (this.calendarView.eventMap != null) {
            for (int i = 0; i < this.calendarView.eventMap.size(); i++) {
                long eventMillis = this.calendarView.eventMap.keyAt(i);
                Calendar eventDate = Calendar.getInstance();
                eventDate.setTimeInMillis(eventMillis);
                boolean isSame = CalendarFilperView.isSameDay(calendarDate, eventDate);

                if (isSame) {
                    eventInstance = eventMillis;
                    return eventInstance;
                }
            }
        }
        return eventInstance;
    }

    /**
     * Caches the selected row and the row count, both taken from week indexes that the calendar
     * view computes. They change only when this method runs again.
     */
    final void updatePositions() {
        this.selectedPosition = this.calendarView.getWeekIndex(this.selectedCalendar);
        this.rowCount = this.calendarView.getWeekIndex(this.calendarView.maxDate);

        // The count is the maximum date's week index, plus one unless minDate and maxDate both
        // fall on firstDayOfWeek.
        if (this.calendarView.minDate.get(Calendar.DAY_OF_WEEK) != this.calendarView.firstDayOfWeek
                || this.calendarView.maxDate.get(Calendar.DAY_OF_WEEK) != this.calendarView.firstDayOfWeek) {
            this.rowCount++;
        }
    }

    public final Calendar getSelectedDate() {
        return this.selectedCalendar;
    }

    public final void setSelectedMonth(int month) {
        // A redraw happens only on a real change. The month decides which days the rows draw as
        // in-month.
        if (this.selectedMonth != month) {
            this.selectedMonth = month;
            this.notifyDataSetChanged();
        }
    }

    public final void setSelectedDate(Calendar selected) {
        // Compares day of year and year, so a new time on the same day changes nothing. The millis
        // are copied into the adapter's own Calendar, and the selected month follows the new date.
        if (selected.get(Calendar.DAY_OF_YEAR) != this.selectedCalendar.get(Calendar.DAY_OF_YEAR) || selected.get(Calendar.YEAR) != this.selectedCalendar.get(Calendar.YEAR)) {
            this.selectedCalendar.setTimeInMillis(selected.getTimeInMillis());

            this.selectedPosition = this.calendarView.getWeekIndex(this.selectedCalendar);
            this.selectedMonth = this.selectedCalendar.get(Calendar.MONTH);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.rowCount;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        WeekRowView rowView;

        if (row != null) {
            rowView = (WeekRowView) row;
        } else {
            rowView = new WeekRowView(this.calendarView, this.calendarView.getContext());
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            rowView.setClickable(true);
            rowView.setOnTouchListener(this);
        }

        // Only the row holding the selection gets that day's DAY_OF_WEEK value (Sunday 1 to
        // Saturday 7). Every other row gets -1, which WeekRowView treats as no selection.
        final int selectedDay = (this.selectedPosition == position) ? this.selectedCalendar.get(Calendar.DAY_OF_WEEK) : -1;
        rowView.bind(position, selectedDay, this.selectedMonth);
        return rowView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        // While the list is disabled, touches are left unconsumed so they pass on.
        if (!this.calendarView.listView.isEnabled())
            return false;

        // The detector returns true for single tap-ups because of SingleTapListener. Other events
        // skip this block, and handled stays false.
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            final WeekRowView target = (WeekRowView) view;
            // resolveDate writes the tapped day into the shared tempCalendar and returns false
            // when x falls outside the day columns. Its negation therefore makes a miss count as
            // handled, which skips the steps below.
            handled = !target.resolveDate(motionEvent.getX(), this.calendarView.tempCalendar);
            // Days before minDate or after maxDate are ignored. Calendar.before and after compare
            // the full timestamps.
            if (!handled && !this.calendarView.tempCalendar.before(this.calendarView.minDate) && !this.calendarView.tempCalendar.after(this.calendarView.maxDate)) {
                // Only a day with an event can be selected. Tapping a day with no event leaves the
                // selection as it was.
                handled = findEventMillis(this.calendarView.tempCalendar) != -1;
                if (handled) {
                    // calendarDate is the shared tempCalendar itself, not a copy. setSelectedDate
                    // copies its millis before the title update reads it.
                    Calendar calendarDate = this.calendarView.tempCalendar;
                    long eventMillis = findEventMillis(this.calendarView.tempCalendar);
                    // Gets the record id stored under the matched event's millis key.
                    int recordId = this.calendarView.eventMap.get(eventMillis);

                    setSelectedDate(calendarDate);
                    this.calendarView.updateMonthTitle(calendarDate);

                    if (this.calendarView.listener != null) {
                        this.calendarView.listener.onPageChanged(
                                this.calendarView, recordId
                        );
                    }
                }
            }

            // Every recognised tap is reported as consumed, whatever happened above.
            handled = true;
        }

        return handled;
    }
}
