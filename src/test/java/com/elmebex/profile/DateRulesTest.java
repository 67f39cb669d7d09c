package com.elmebex.profile;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.NumberPicker;

import com.elmebex.bpu.util.DateUtils2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

public class DateRulesTest extends AppTest {

    @Test
    public void monthYearTextFallsBackToSeptember1960() {
        assertEquals("03-1985", DateUtils2.formatMonthYear(DateUtils2.parseMonthYear("03-1985")));
        assertEquals("09-1960", DateUtils2.formatMonthYear(DateUtils2.parseMonthYear("March 1985")));
        assertEquals("09-1960", DateUtils2.formatMonthYear(DateUtils2.parseMonthYear("")));
    }

    @Test
    public void monthPickerWrapsMonthsIntoYearsAndClampsToItsRange() {
        MonthPicker picker = (MonthPicker) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.date_picker_dialog, null);
        NumberPicker.OnValueChangeListener wheel = new MonthPickerValueListener(picker);

        picker.setYearMonth(2000, 11);
        wheel.onValueChange(picker.monthPicker, 11, 0);
        assertEquals(2001, picker.getYear());
        assertEquals(0, picker.getMonth());
        wheel.onValueChange(picker.monthPicker, 0, 11);
        assertEquals(2000, picker.getYear());
        assertEquals(11, picker.getMonth());
        wheel.onValueChange(picker.monthPicker, 11, 9);
        assertEquals(9, picker.getMonth());
        wheel.onValueChange(picker.yearPicker, 2000, 1990);
        assertEquals(1990, picker.getYear());
        assertEquals(9, picker.monthPicker.getValue());

        picker.setYearMonth(1850, 5);
        assertEquals(1900, picker.getYear());
        assertEquals(0, picker.getMonth());
        picker.setYearMonth(2150, 5);
        assertEquals(2100, picker.getYear());
        assertEquals(11, picker.getMonth());
    }

    @Test
    public void weekIndexCountsWeeksFromTheFirstDayOfTheMinimumsWeek() {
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
    }
}
