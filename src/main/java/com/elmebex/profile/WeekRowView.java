/*
 * Draws one calendar week as a row: an optional leading week-number column, then the day numbers.
 * Days in the current month get their own colour, each date is circled, and days with an event get
 * a filled circle. The adapter calls bind for each position; it works out the row's start date,
 * labels and event columns using the calendar view's shared tempCalendar. onSizeChanged supplies
 * the width used to place the columns, and onMeasure gives the row an equal share of the list
 * height. resolveDate maps a tap's x back to a date, starting from the stored row start.
 */
package com.elmebex.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

final class WeekRowView extends View {

    final CalendarFilperView calendarView;

    private final Rect highlightRect = new Rect();
    private final Paint fillPaint = new Paint();
    private final Paint textPaint = new Paint();
    /**
     * One entry per column, with the week number first when showDayNames is set. Days out of range
     * hold an empty string, and onDraw skips those.
     */
    private String[] dayLabels;
    /**
     * True for columns whose day falls in the month passed to bind. It decides the text colour.
     */
    private boolean[] inMonth;

    private int rowWidth;
    private int rowHeight;

    /**
     * Month of the row's first and last day, or -1 before the first bind.
     */
    private int rowMonth = -1;
    private int endMonth = -1;

    private int weekIndex = -1;

    private boolean hasSelectedDay = false;
    /**
     * DAY_OF_WEEK of the selected day, or -1 when this row has no selection.
     */
    private int selectedDay = -1;

    /**
     * Pixel x range of the selected column, worked out from rowWidth. It stays -1 until a
     * selection is bound.
     */
    private int selectionStart = -1;
    private int selectionEnd = -1;
    private int columnCount;

    private boolean hasEvents = false;

    private boolean noDaysInMonth;
    private boolean hasDaysInMonth;

    private Calendar rowStartDate;
    /**
     * Column indexes of this week's events, not day numbers. Null when the week has none.
     */
    private Integer[] eventDays;

    public WeekRowView(CalendarFilperView calendarView, Context context) {
        super(context);

        this.calendarView = calendarView;

        this.fillPaint.setFakeBoldText(false);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);

        this.textPaint.setFakeBoldText(true);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(this.calendarView.dateTextSize);
    }

    /**
     * Turns the selected day of week into a column and its pixel span. Example: Monday (2) is the
     * first day, Sunday (1) is selected, week numbers are shown, and there are 8 columns over 800
     * px. The offset is -1+7=6, plus 1 gives 7, so the span runs from 700 to 800.
     */
    private void updateSelectionBounds() {
        if (hasSelectedDay) {

            int dayOffset = this.selectedDay - this.calendarView.firstDayOfWeek;
            if (dayOffset < 0)
                dayOffset += 7;

            if (this.calendarView.showDayNames)
                dayOffset++;

            this.selectionStart = (dayOffset * this.rowWidth / columnCount);
            this.selectionEnd = this.selectionStart + (this.rowWidth / columnCount);
        }
    }

    /**
     * Rebuilds all per-row state for the week at position weekIndex. selectedDay is a DAY_OF_WEEK
     * value or -1. This overwrites whatever value other code last left in the shared tempCalendar.
     */
    public final void bind(int weekIndex, int selectedDay, int month) {
        this.selectedDay = selectedDay;
        this.hasSelectedDay = (this.selectedDay != -1);

        columnCount = this.calendarView.showDayNames ? this.calendarView.daysInWeek + 1 : this.calendarView.daysInWeek;

        this.weekIndex = weekIndex;

        // The row's date is minDate moved forward by weekIndex weeks. For example, index 3 lands
        // 21 days after minDate, and the step below moves it back to the start of its week.
        this.calendarView.tempCalendar.setTimeInMillis(this.calendarView.minDate.getTimeInMillis());
        this.calendarView.tempCalendar.add(Calendar.WEEK_OF_YEAR, this.weekIndex);
        // Set before WEEK_OF_YEAR is read, so week numbers follow the calendar view's first day.
        this.calendarView.tempCalendar.setFirstDayOfWeek(this.calendarView.firstDayOfWeek);

        dayLabels = new String[columnCount];
        inMonth = new boolean[columnCount];

        int columnOffset = 0;

        if (this.calendarView.showDayNames)
            dayLabels[columnOffset++] = String.format(Locale.getDefault(), "%d", this.calendarView.tempCalendar.get(Calendar.WEEK_OF_YEAR));

        // Shifts back to the week's first day, a value from -6 to 0. For example, Thursday (5)
        // with Monday (2) first gives -3, and Sunday (1) with Monday first gives -6.
        int offsetDays = -((this.calendarView.tempCalendar.get(Calendar.DAY_OF_WEEK) - this.calendarView.firstDayOfWeek + 7) % 7);
        this.calendarView.tempCalendar.add(Calendar.DATE, offsetDays);
        // Cloned because tempCalendar keeps moving during the loop. The event matching and
        // resolveDate use this fixed copy.
        this.rowStartDate = (Calendar) this.calendarView.tempCalendar.clone();
        this.rowMonth = this.calendarView.tempCalendar.get(Calendar.MONTH);

        noDaysInMonth = true;

        // Each pass labels one day and moves tempCalendar forward a day, so it ends on the day
        // after the row.
        for (int i = columnOffset; i < columnCount; i++) {
            inMonth[i] = (this.calendarView.tempCalendar.get(Calendar.MONTH) == month);

            this.hasDaysInMonth |= inMonth[i];

            this.noDaysInMonth &= !inMonth[i];

            // Days before minDate or after maxDate get an empty label, which leaves that cell
            // blank and without a circle.
            if (this.calendarView.tempCalendar.before(this.calendarView.minDate) || this.calendarView.tempCalendar.after(this.calendarView.maxDate))
                dayLabels[i] = "";
            else
                dayLabels[i] = String.format(Locale.getDefault(), "%d", this.calendarView.tempCalendar.get(Calendar.DATE));

            this.calendarView.tempCalendar.add(Calendar.DATE, 1);
        }

        // Stay in the row's last month when the row ends on the last day of a month
        if (this.calendarView.tempCalendar.get(Calendar.DATE) == 1)
            this.calendarView.tempCalendar.add(Calendar.DATE, -1);

        this.endMonth = this.calendarView.tempCalendar.get(Calendar.MONTH);

        // Matching events are stored as their column index: the distance from firstDayOfWeek,
        // after the week-number column when it is shown. onDraw compares them with the column.
        List<Integer> eventWeek = new ArrayList<Integer>();
        if (this.calendarView.eventMap != null && this.calendarView.eventMap.size() != 0) {

            for (int i = 0; i < this.calendarView.eventMap.size(); i++) {
                long eventMillis = this.calendarView.eventMap.keyAt(i);
                Calendar eventDate = Calendar.getInstance();
                eventDate.setTimeInMillis(eventMillis);

                // Each event in the row's week adds its column. For example, with Monday first and
                // week numbers shown, a Wednesday (4) event gives (4-2+7)%7+1 = 3.
                if (CalendarFilperView.isSameWeek(rowStartDate, eventDate))
                    eventWeek.add((eventDate.get(Calendar.DAY_OF_WEEK) - this.calendarView.firstDayOfWeek + 7) % 7
                            + (this.calendarView.showDayNames ? 1 : 0));
            }
        }

        // An empty list becomes null, so hasEvents and eventDays agree when onDraw reads them.
        Integer[] tmpEventDay = (eventWeek.size() == 0) ? null : eventWeek.toArray(new Integer[eventWeek.size()]);
        if (tmpEventDay == null || tmpEventDay.length == 0) {
            this.eventDays = null;
            this.hasEvents = false;
        } else {
            this.eventDays = tmpEventDay;
            this.hasEvents = true;
        }

        // Until onSizeChanged has given a width, rowWidth is 0 and the span comes out as 0 to 0.
        this.updateSelectionBounds();
    }

    /**
     * Maps an x position to a date in this row and writes it into result. Returns false and clears
     * result when x lies in the week-number column or past the row. Example: 8 columns over 800 px
     * gives startX 100. Then x=450 gives posX 350, and 350*7/700 = 3.5 truncates to 3, so the
     * result is the row start plus three days.
     */
    public final boolean resolveDate(float locationX, Calendar result) {
        final int touchableWidth;
        int startX = this.calendarView.showDayNames ? this.rowWidth / columnCount : 0;
        int endX = this.rowWidth;

        final boolean isInRange = !(locationX < startX || locationX > endX);

        if (!isInRange) {
            result.clear();
            return false;
        }

        touchableWidth = this.rowWidth - startX;
        final float posX = locationX - startX;
        final int dayOffset = (int) ((posX * this.calendarView.daysInWeek) / touchableWidth);

        result.setTimeInMillis(this.rowStartDate.getTimeInMillis());
        result.add(Calendar.DATE, dayOffset);

        return true;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.hasSelectedDay) {
            this.fillPaint.setColor(this.calendarView.weekdayColor);
            this.highlightRect.top = this.calendarView.topPadding;
            this.highlightRect.bottom = this.rowHeight;

            // Shades the day columns on both sides of the selected column, leaving small gaps so
            // the selected column stands out unshaded.
            this.highlightRect.left = this.calendarView.showDayNames ? this.rowWidth / columnCount : 0;
            this.highlightRect.right = this.selectionStart - 2;
            canvas.drawRect(this.highlightRect, this.fillPaint);

            this.highlightRect.left = this.selectionEnd + 3;
            this.highlightRect.right = this.rowWidth;
            canvas.drawRect(this.highlightRect, this.fillPaint);
        }

        // These fillPaint text settings are for the week number. The day numbers use textPaint.
        this.fillPaint.setTextAlign(Paint.Align.CENTER);
        this.fillPaint.setTextSize(this.calendarView.dateTextSize);

        final Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        final float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // The baseline that centres the font's full height vertically in the row.
        float yPosition = this.rowHeight - ((this.rowHeight - fontHeight) / 2.0f) - fontMetrics.bottom;
        int dateCellWidth = 0;

        final int columnCount = this.columnCount;
        // Each column spans two divisions, so column i is centred at (2i+1)*width/(2*columns). For
        // example, column 3 of 8 over 800 px is centred at 7*800/16 = 350.
        final int numDivision = columnCount * 2;

        int columnOffset = 0;

        if (this.calendarView.showDayNames) {
            this.fillPaint.setColor(this.calendarView.dayNameColor);
            dateCellWidth = this.rowWidth / numDivision;
            canvas.drawText(dayLabels[0], dateCellWidth, (int) yPosition, this.fillPaint);
            columnOffset++;
        }

        for (int i = columnOffset; i < columnCount; i++) {
            // Days in the current month use todayColor and the rest use selectedDateColor.
            this.textPaint.setColor(this.inMonth[i] ? this.calendarView.todayColor : this.calendarView.selectedDateColor);
            dateCellWidth = ((i * 2) + 1) * this.rowWidth / numDivision;

            if (!TextUtils.isEmpty(dayLabels[i])) {
                Paint tmpPainter = new Paint();

                tmpPainter.setStyle(Paint.Style.STROKE);
                tmpPainter.setColor(Color.DKGRAY);

                // An event in column i changes the circle from a dark-grey outline to a filled
                // circle in the fixed event colour.
                if (hasEvents && eventDays != null) {
                    for (int j = 0; j < eventDays.length; j++)
                        if (eventDays[j].intValue() == i) {
                            tmpPainter.setStyle(Paint.Style.FILL_AND_STROKE);
                            tmpPainter.setColor(Color.parseColor("#008CD6"));
                        }
                }

                tmpPainter.setAntiAlias(true);

                // The radius grows with the text size. The circle sits at the column centre,
                // halfway down the row.
                final float radius = this.calendarView.dateTextSize * 0.75f;
                canvas.drawCircle(dateCellWidth, (this.rowHeight >> 1), radius, tmpPainter);
                canvas.drawText(dayLabels[i], dateCellWidth, (int) yPosition, this.textPaint);
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the list's inner height split evenly over numWeeks, and the height spec is
        // ignored. For example, 600 px over 6 weeks gives 100 px rows.
        final int listHeight = this.calendarView.listView.getHeight() - this.calendarView.listView.getPaddingTop() - this.calendarView.listView.getPaddingBottom();
        this.rowHeight = listHeight / this.calendarView.numWeeks;

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), this.rowHeight);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Only the new width is used.
        this.rowWidth = width;
        // The selection span depends on the width, so it is worked out again on every resize.
        this.updateSelectionBounds();

    }
}
