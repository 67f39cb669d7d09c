/*
 * Checks date rules that need no full screen. It covers month-year text that falls back to a fixed
 * date, MonthPicker's wheel listener wrapping months into years and clamping to a range, and
 * CalendarFilperView's week index together with WeekRowView's mapping from x to date.
 */
package com.elmebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.NumberPicker;

import com.elmebex.bpu.util.DateUtils2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateRulesTest extends AppTest {

    @Test
    public void monthYearTextFallsBackToSeptember1960() {
        // Only text in the MM-yyyy form round-trips. Any other text, empty text included, parses
        // to September 1960.
        assertEquals("03-1985", DateUtils2.formatMonthYear(DateUtils2.parseMonthYear("03-1985")));
        assertEquals("09-1960", DateUtils2.formatMonthYear(DateUtils2.parseMonthYear("March 1985")));
        assertEquals("09-1960", DateUtils2.formatMonthYear(DateUtils2.parseMonthYear("")));
    }

    @Test
    public void monthPickerWrapsMonthsIntoYearsAndClampsToItsRange() {
        MonthPicker picker = (MonthPicker) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.date_picker_dialog, null);
        // The listener wraps the picker and is called directly with the old and new values, as the
        // wheel would call it.
        NumberPicker.OnValueChangeListener wheel = new MonthPickerValueListener(picker);

        picker.setYearMonth(2000, 11);
        final List<Integer> told = new ArrayList<Integer>();
        picker.listener = new PickerCallback() {
            public void onDateChanged(MonthPicker view, int year, int month) {
                told.add(year);
                told.add(month);
            }
        };
        // Months count from 0. Going from 11 to 0 wraps forward, so the year goes from 2000 to
        // 2001 and the callback gets (2001, 0). Going from 0 to 11 wraps back, and going from 11
        // to 9 moves no year.
        wheel.onValueChange(picker.monthPicker, 11, 0);
        assertEquals(List.of(2001, 0), told);
        assertEquals(2001, picker.getYear());
        assertEquals(0, picker.getMonth());
        wheel.onValueChange(picker.monthPicker, 0, 11);
        assertEquals(2000, picker.getYear());
        assertEquals(11, picker.getMonth());
        wheel.onValueChange(picker.monthPicker, 11, 9);
        assertEquals(9, picker.getMonth());
        // Changing the year leaves the month wheel at 9.
        wheel.onValueChange(picker.yearPicker, 2000, 1990);
        assertEquals(1990, picker.getYear());
        assertEquals(9, picker.monthPicker.getValue());

        // Without range attributes, a year before the range clamps to January 1900, and a year
        // after it clamps to December 2100.
        picker.setYearMonth(1850, 5);
        assertEquals(1900, picker.getYear());
        assertEquals(0, picker.getMonth());
        picker.setYearMonth(2150, 5);
        assertEquals(2100, picker.getYear());
        assertEquals(11, picker.getMonth());

        assertTrue(picker.isEnabled());
        // Disabling the picker disables both of its wheels.
        picker.setEnabled(false);
        assertFalse(picker.monthPicker.isEnabled());
        assertFalse(picker.yearPicker.isEnabled());

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // mp_minDate and mp_maxDate take MM/dd/yyyy text, here bounding the picker to the current
        // year. Clamping to the minimum gives January 1, and clamping to the maximum gives
        // December 31, so the day is clamped too.
        MonthPicker bounded = new MonthPicker(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mp_minDate, "01/01/" + year)
                .addAttribute(R.attr.mp_maxDate, "12/31/" + year).build());
        bounded.setYearMonth(year - 1, 5);
        assertEquals(List.of(0, 1), List.of(bounded.getMonth(), bounded.getDayOfMonth()));
        bounded.setYearMonth(year + 1, 5);
        assertEquals(List.of(11, 31), List.of(bounded.getMonth(), bounded.getDayOfMonth()));
    }

    @Test
    public void weekIndexCountsWeeksFromTheFirstDayOfTheMinimumsWeek() {
        // 1 January 2014 is a Wednesday, so with Sunday first, week 0 runs from 29 December to 4
        // January. The 4th at noon is in week 0 and the 5th at midnight starts week 1. The 31st
        // falls in the week of 26 January, week 4.
        CalendarFilperView calendar = new CalendarFilperView(RuntimeEnvironment.getApplication());
        calendar.firstDayOfWeek = Calendar.SUNDAY;
        calendar.minDate.set(2014, Calendar.JANUARY, 1, 0, 0, 0);
        calendar.minDate.set(Calendar.MILLISECOND, 0);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.MILLISECOND, 0);
        day.set(2014, Calendar.JANUARY, 4, 12, 0, 0);
        assertEquals(0, calendar.getWeekIndex(day));
        day.set(2014, Calendar.JANUARY, 5, 0, 0, 0);
        assertEquals(1, calendar.getWeekIndex(day));
        day.set(2014, Calendar.JANUARY, 31, 23, 0, 0);
        assertEquals(4, calendar.getWeekIndex(day));

        // With Monday first, a month that begins on a Sunday starts in the week before.
        calendar.firstDayOfWeek = Calendar.MONDAY;
        // 1 June 2014 is a Sunday, so with Monday first its week begins on 26 May; Monday 2 June
        // starts week 1.
        calendar.minDate.set(2014, Calendar.JUNE, 1, 0, 0, 0);
        day.set(2014, Calendar.JUNE, 1, 12, 0, 0);
        assertEquals(0, calendar.getWeekIndex(day));
        day.set(2014, Calendar.JUNE, 2, 0, 0, 0);
        assertEquals(1, calendar.getWeekIndex(day));
        WeekRowView row = new WeekRowView(calendar, RuntimeEnvironment.getApplication());
        row.bind(0, -1, Calendar.JUNE);
        // At a width of 800 the week column takes 100 px, so x = 150 lands in the first day
        // column, Monday 26 May.
        row.layout(0, 0, 800, 40);
        row.resolveDate(150, day);
        assertEquals(List.of(Calendar.MAY, 26), List.of(day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
    }
}
