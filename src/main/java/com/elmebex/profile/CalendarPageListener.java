package com.elmebex.profile;

public interface CalendarPageListener {
    /**
     * Receives the flipper view whose page changed, together with the row value it passes.
     */
    void onPageChanged(CalendarFilperView view, int row);
}
