/*
 * Listens for data changes on the calendar view's adapter; on each change it acts only when the
 * view's dayPool is set, reading the adapter's selected date.
 */
package com.elmebex.profile;

import android.database.DataSetObserver;

import java.util.Calendar;

final class CalendarObserver extends DataSetObserver {
    private final CalendarFilperView view;
    
    CalendarObserver(CalendarFilperView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        if (view.dayPool != null) {
            Calendar today = view.adapter.getSelectedDate();
            
            Marker marker = view.dayPool;
            
            today.get(Calendar.YEAR);
            today.get(Calendar.MONTH);
            today.get(Calendar.DAY_OF_MONTH);
        }
    }
}
