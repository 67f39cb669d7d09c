/*
 * Drives the calendar tab of a user's screen with native graphics, so that week rows really draw
 * and their pixels can be read. The helpers find a day's week row in the list, work out the x of
 * the day's cell, sample the drawn pixel to tell whether the day is marked, and tap the cell with
 * a down/up pair. The test stores one reading this month and one last month. It then checks the
 * month title, the eventMap entries for each month, which days are marked, paging between months,
 * and what tapping a marked or an empty day opens.
 */
package com.elmebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.elmebex.bpu.bean.UserProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarTest extends AppTest {

    /**
     * Fixing the time at 12:00:00.000 makes the result reproducible, so a reading stored at this
     * time can be compared exactly with an eventMap key.
     */
    private static Calendar dayOfMonth(int monthsFromNow, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthsFromNow);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Formats the month and year without a day, using the platform formatter that the title is
     * expected to match.
     */
    private static String monthTitle(Calendar month) {
        return DateUtils.formatDateRange(null, month.getTimeInMillis(), month.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * The list recycles its rows, so the child index is the week index minus the first visible
     * position.
     */
    private static View rowOf(CalendarFilperView calendar, Calendar day) {
        return calendar.listView.getChildAt(calendar.getWeekIndex(day) - calendar.listView.getFirstVisiblePosition());
    }

    /**
     * The x of the day's cell centre in its row; the first column holds the week number.
     */
    private static float dayX(CalendarFilperView calendar, View row, Calendar day) {
        // The first eighth of the row is the week-number column, and the rest splits into seven
        // day columns. With a width of 800, the first column is 100 px and each day is 100 px, so
        // column 2 is centred at 100 + 2.5 × 100 = 350. Adding 7 keeps the column non-negative:
        // Sunday (1) with Monday (2) first gives (1 − 2 + 7) % 7 = 6, the last column.
        int firstColumn = row.getWidth() / 8;
        int column = (day.get(Calendar.DAY_OF_WEEK) - calendar.firstDayOfWeek + 7) % 7;
        return firstColumn + (column + 0.5f) * (row.getWidth() - firstColumn) / 7;
    }

    /**
     * Whether the day's circle is filled with the event colour.
     */
    private static boolean isMarked(CalendarFilperView calendar, Calendar day) {
        View row = rowOf(calendar, day);
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        // Samples 3 px below the row's middle, inside the day's circle, and requires the exact
        // event colour.
        return bitmap.getPixel((int) dayX(calendar, row, day), row.getHeight() / 2 + 3) == Color.parseColor("#008CD6");
    }

    /**
     * Taps the day's cell in its week row, as a finger would.
     */
    private static void tapDay(CalendarFilperView calendar, Calendar day) {
        View row = rowOf(calendar, day);
        float x = dayX(calendar, row, day);
        long now = SystemClock.uptimeMillis();
        // Touches near the top of the row, with the up 50 ms after the down. Idling the looper
        // then runs the click handling that was posted.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void marksDaysWithReadingsStepsMonthsAndOpensAMarkedDay() {
        UserProfile ann = Fixtures.user("Ann");
        Calendar thisMonth = dayOfMonth(0, 15);
        Calendar lastMonth = dayOfMonth(-1, 10);
        Fixtures.reading(ann, 125, 82, 66, thisMonth.getTimeInMillis());
        Fixtures.reading(ann, 140, 90, 75, lastMonth.getTimeInMillis());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                Fixtures.open(ann)).setup().get();
        activity.findViewById(R.id.iv_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabHost) activity.findViewById(android.R.id.tabs).getParent().getParent()).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();

        CalendarFilperView calendar = (CalendarFilperView) activity.findViewById(R.id.calendarContent);
        TextView title = (TextView) calendar.findViewById(R.id.cv_month_name);
        assertEquals(monthTitle(thisMonth), title.getText().toString());
        // eventMap holds only the displayed month's readings: here there is one entry, keyed by
        // the reading's time.
        assertEquals(1, calendar.eventMap.size());
        assertEquals(thisMonth.getTimeInMillis(), calendar.eventMap.keyAt(0));

        Calendar emptyDay = dayOfMonth(0, 16);
        assertTrue(isMarked(calendar, thisMonth));
        assertFalse(isMarked(calendar, emptyDay));
        tapDay(calendar, emptyDay);
        // Tapping a day with no reading is expected to open no reading view.
        assertNull(activity.findViewById(R.id.tvwStatusshow));

        calendar.findViewById(R.id.ibnCalendarPreviout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(monthTitle(lastMonth), title.getText().toString());
        assertEquals(1, calendar.eventMap.size());
        assertEquals(lastMonth.getTimeInMillis(), calendar.eventMap.keyAt(0));

        // Two steps forward land on next month, which has no readings; there eventMap is null
        // rather than empty.
        calendar.findViewById(R.id.ibnCalendarNext).performClick();
        calendar.findViewById(R.id.ibnCalendarNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(monthTitle(dayOfMonth(1, 1)), title.getText().toString());
        assertNull(calendar.eventMap);

        calendar.findViewById(R.id.ibnCalendarPreviout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on this month, tapping the marked day opens its reading, and the systolic text
        // begins with 125.
        tapDay(calendar, thisMonth);
        TextView systolic = (TextView) activity.findViewById(R.id.sysvalue);
        assertTrue(systolic.getText().toString().startsWith("125"));
    }
}
