package com.elmebex.profile;

public interface CalendarPageListener {
    /**
     * Receives the calendar view and the id of the reading on the day that was tapped.
     */
    void onPageChanged(CalendarFilperView view, int recordId);
}
