/*
 * Renders the landscape chart with native graphics and checks what it shows. The first test
 * rotates a user's screen to landscape and checks that it starts the chart activity with the user
 * id. It then builds that activity, checks both axis ranges and the plot rectangle, and samples
 * pixels to confirm each reading is drawn as a column. Finally it rotates back and expects the
 * chart screen to finish. The second test opens the chart with no readings and expects a default y
 * range of 55 to 145.
 */
package com.elmebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.elmebex.bpu.bean.UserProfile;
import com.rentavan.charts.ChartFragment;
import com.rentavan.charts.NumberRange;
import com.rentavan.charts.ShinobiChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest extends AppTest {

    /**
     * The pixel row of an mmHg value on the y axis shown, 45 to 155.
     */
    private static int pixelOf(Rect plot, int mmHg) {
        // With a 220 px plot, 100 mmHg is 55/110 of the height below the top, which is top + 110.
        return plot.top + (int) ((155 - mmHg) / 110.0 * plot.height());
    }

    @Test
    public void turningToLandscapeOpensTheChartOfTheUsersReadings() {
        UserProfile ann = Fixtures.user("Ann");
        Fixtures.reading(ann, 147, 58, 70, 1000L);
        Fixtures.reading(ann, 120, 80, 72, 2000L);
        Fixtures.reading(ann, 130, 85, 75, 3000L);
        ActivityController<FragmentContainerActivity> container =
                Robolectric.buildActivity(FragmentContainerActivity.class, Fixtures.open(ann)).setup();
        // Once the qualifiers change to landscape, the configuration change makes the container
        // start the chart activity, which getNextStartedActivity then reads.
        RuntimeEnvironment.setQualifiers("+land");
        container.configurationChange();
        Intent opened = shadowOf(container.get()).getNextStartedActivity();
        assertEquals(RecordChartLandscapeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ann.getId(), opened.getStringExtra("user_id"));

        ActivityController<RecordChartLandscapeActivity> chartScreen =
                Robolectric.buildActivity(RecordChartLandscapeActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecordChartLandscapeActivity activity = chartScreen.get();
        ShinobiChart chart = ((ChartFragment) activity.getFragmentManager().findFragmentById(R.id.chart)).getShinobiChart();
        NumberRange x = (NumberRange) chart.getXAxis().getCurrentDisplayedRange();
        // A range of −0.5 to 5.5 gives six slots centred on 0 to 5; the three readings fill the
        // first three.
        assertEquals(-0.5, x.getMinimum(), 0);
        assertEquals(5.5, x.getMaximum(), 0);
        NumberRange y = (NumberRange) chart.getYAxis().getCurrentDisplayedRange();
        assertEquals(45, y.getMinimum(), 0);
        assertEquals(155, y.getMaximum(), 0);
        View chartView = (View) chart;
        Rect plot = chart.getPlotAreaRect();
        assertFalse(plot.isEmpty());
        assertTrue(new Rect(0, 0, chartView.getWidth(), chartView.getHeight()).contains(plot));

        // Each reading is a blue column from diastolic to systolic in its slot; the diastolic
        // base column below it is transparent.
        Bitmap drawn = Bitmap.createBitmap(chartView.getWidth(), chartView.getHeight(), Bitmap.Config.ARGB_8888);
        chartView.draw(new Canvas(drawn));
        int[][] readings = {{147, 58}, {120, 80}, {130, 85}};
        for (int i = 0; i < readings.length; i++) {
            // The midpoint of diastolic and systolic, for example (147 + 58)/2 = 102, lies inside
            // the blue column. A point 3 below diastolic, for example 55, falls on the transparent
            // base.
            int column = plot.left + (int) ((i + 0.5) / 6 * plot.width());
            assertEquals(Color.rgb(0, 143, 215), drawn.getPixel(column, pixelOf(plot, (readings[i][0] + readings[i][1]) / 2)));
            assertEquals(Color.TRANSPARENT, drawn.getPixel(column, pixelOf(plot, readings[i][1] - 3)));
        }
        // Slot 3 has no reading, so it is transparent even at 100 mmHg.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(plot.left + (int) (3.5 / 6 * plot.width()), pixelOf(plot, 100)));

        RuntimeEnvironment.setQualifiers("+port");
        chartScreen.configurationChange();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutReadingsTheChartOpensEmptyOnItsDefaultRange() {
        UserProfile ann = Fixtures.user("Ann");
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), RecordChartLandscapeActivity.class)
                .putExtra("user_id", ann.getId());
        RecordChartLandscapeActivity activity = Robolectric.buildActivity(RecordChartLandscapeActivity.class, opened)
                .setup().get();
        ShinobiChart chart = ((ChartFragment) activity.getFragmentManager().findFragmentById(R.id.chart)).getShinobiChart();
        NumberRange y = (NumberRange) chart.getYAxis().getCurrentDisplayedRange();
        assertEquals(55, y.getMinimum(), 0);
        assertEquals(145, y.getMaximum(), 0);
        assertFalse(chart.getPlotAreaRect().isEmpty());
    }
}
