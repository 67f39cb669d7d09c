/*
 * Opens the landscape chart on three readings and drives it with touch sequences from Touches,
 * checking the reading popups and horizontal panning. columnX and valueY turn a reading slot and
 * an mmHg value into screen coordinates. They assume six slots across the x axis and 45 to 155
 * mmHg on the y axis, the ranges ChartTest checks for these readings. popups and rootView are read
 * to see what the activity shows on top of the chart.
 */
package com.elmebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elmebex.bpu.bean.UserProfile;
import com.rentavan.charts.ChartFragment;
import com.rentavan.charts.NumberRange;
import com.rentavan.charts.ShinobiChart;
import com.rentavan.charts.Touches;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class ChartGesturesTest extends AppTest {

    private RecordChartLandscapeActivity activity;
    private ShinobiChart chart;

    private void openChart() {
        UserProfile ann = Fixtures.user("Ann");
        Fixtures.reading(ann, 147, 58, 70, 1000L);
        Fixtures.reading(ann, 120, 80, 72, 2000L);
        Fixtures.reading(ann, 130, 85, 75, 3000L);
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), RecordChartLandscapeActivity.class)
                .putExtra("user_id", ann.getId());
        activity = Robolectric.buildActivity(RecordChartLandscapeActivity.class, opened).setup().get();
        chart = ((ChartFragment) activity.getFragmentManager().findFragmentById(R.id.chart)).getShinobiChart();
        // Runs the tasks that are already due, so the chart is laid out before any touch.
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(long stepMillis, float... xy) {
        Touches.touch((View) chart, stepMillis, xy);
    }

    private float columnX(int index) {
        Rect plot = chart.getPlotAreaRect();
        // Slot i is centred at (i + 0.5)/6 of the plot width; with a width of 600, slot 1 lies at
        // left + 150.
        return plot.left + (index + 0.5f) / 6 * plot.width();
    }

    private float valueY(double mmHg) {
        Rect plot = chart.getPlotAreaRect();
        // The y axis spans 110 mmHg with 155 at the top; 100 mmHg is 55/110, halfway down the
        // plot.
        return plot.top + (float) ((155 - mmHg) / 110 * plot.height());
    }

    @Test
    public void tapOnAColumnShowsItsReadingThatFadesAfterThreeSeconds() {
        openChart();
        // A down and an up at the same point make a tap. At 100 mmHg in slot 1 it falls inside the
        // 80–120 column, so the popup shows reading 1.
        touch(50, columnX(1), valueY(100), columnX(1), valueY(100));
        assertEquals(1, activity.popups.size());
        RecordPopupView popup = (RecordPopupView) activity.popups.get(0);
        assertEquals(1, popup.getIndex());
        assertEquals("120", ((TextView) popup.findViewById(R.id.sys_value)).getText().toString());
        assertEquals("80", ((TextView) popup.findViewById(R.id.dia_value)).getText().toString());
        assertEquals("72", ((TextView) popup.findViewById(R.id.pulse_value)).getText().toString());
        assertEquals(activity.rootView, popup.getParent());

        idle(1000);
        // Another tap inside the column (110), a tap below its diastolic of 80 (60), and a tap on
        // the empty slot 4 all leave the popup count at 1.
        touch(50, columnX(1), valueY(110), columnX(1), valueY(110));
        assertEquals(1, activity.popups.size());
        touch(50, columnX(1), valueY(60), columnX(1), valueY(60));
        touch(50, columnX(4), valueY(100), columnX(4), valueY(100));
        assertEquals(1, activity.popups.size());

        // Popups fade three seconds after they appear; 4000 ms more is enough, and rootView is
        // left with only its own child.
        idle(4000);
        assertEquals(0, activity.popups.size());
        assertEquals(1, activity.rootView.getChildCount());
    }

    @Test
    public void swipePansTheDaysAndRemovesPopups() {
        openChart();
        touch(50, columnX(0), valueY(100), columnX(0), valueY(100));
        assertEquals(1, activity.popups.size());
        idle(500);
        Rect plot = chart.getPlotAreaRect();
        float x = plot.centerX();
        float y = plot.centerY();
        // Drags 100 px left in steps 1000 ms apart and ends on a repeated point. The x range is
        // expected to move by 100 × 6 / width axis units while keeping its width of 6. The y range
        // stays at 45 even though the finger also moved 40 px down.
        touch(1000, x, y, x - 30, y + 10, x - 60, y + 20, x - 100, y + 40, x - 100, y + 40);
        NumberRange range = (NumberRange) chart.getXAxis().getCurrentDisplayedRange();
        assertEquals(-0.5 + 100 * 6.0 / plot.width(), range.getMinimum(), 1e-6);
        assertEquals(6.0, range.getMaximum() - range.getMinimum(), 1e-9);
        NumberRange values = (NumberRange) chart.getYAxis().getCurrentDisplayedRange();
        assertEquals(45, values.getMinimum(), 0);
        // Panning also removes the open popup.
        assertEquals(0, activity.popups.size());
        assertEquals(1, activity.rootView.getChildCount());
    }
}
