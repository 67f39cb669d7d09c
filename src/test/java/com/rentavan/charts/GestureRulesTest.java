/*
 * Drives touches and hit tests on a chart with two stacked column series, 80 and 90 topped by 40
 * and 60, laid out at 600 x 400. The x axis can be panned, and the top series selects several
 * points. Listeners log selected indexes in callback order and count axis range changes. xOf and
 * yOf turn a category and a value into screen pixels. Gestures go in through Touches as synthetic
 * motion events, and runFrames steps the clock one frame at a time so motion after release can
 * play out.
 */
package com.rentavan.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureRulesTest {

    private final ChartCore chart = new ChartCore(RuntimeEnvironment.getApplication(), null);
    private final ColumnSeries top = new ColumnSeries();
    private final List<Integer> selected = new ArrayList<Integer>();
    /**
     * Counts axis range change callbacks: 0 means nothing panned.
     */
    private int rangeChanges;
    /**
     * Set in buildChart once layout has placed the plot area.
     */
    private Rect plot;

    private static SimpleDataAdapter<String, Double> adapter(double... values) {
        SimpleDataAdapter<String, Double> adapter = new SimpleDataAdapter<String, Double>();
        for (int i = 0; i < values.length; i++) {
            adapter.add(new DataPoint<String, Double>(String.valueOf(i), values[i]));
        }
        return adapter;
    }

    /**
     * Readings 120/80 and 150/90 as stacked columns on an x axis that pans, y from 0 to 200.
     */
    @Before
    public void buildChart() {
        CategoryAxis x = new CategoryAxis();
        x.getStyle().setInterSeriesPadding(0.6f);
        x.enableGesturePanning(true);
        x.setDefaultRange(new NumberRange(-0.5, 5.5));
        chart.setXAxis(x);
        NumberAxis y = new NumberAxis();
        chart.setYAxis(y);
        y.setDefaultRange(new NumberRange(0.0, 200.0));
        ColumnSeries base = new ColumnSeries();
        base.setDataAdapter(adapter(80, 90));
        top.setDataAdapter(adapter(40, 60));
        // Only the top series gets a selection mode here, and the hit tests expect hits only on
        // its columns.
        top.setSelectionMode(Series.SelectionMode.POINT_MULTIPLE);
        base.setStackId(1);
        top.setStackId(1);
        chart.addSeries(base);
        chart.addSeries(top);
        chart.setOnSeriesSelectionListener(new ShinobiChart.OnSeriesSelectionListener() {
            public void onPointSelectionStateChanged(Series series, int index) {
                selected.add(index);
            }

            public void onSeriesSelectionStateChanged(Series series) {
            }
        });
        chart.setOnAxisRangeChangeListener(new ShinobiChart.OnAxisRangeChangeListener() {
            public void onAxisRangeChange(Axis axis) {
                rangeChanges++;
            }
        });
        // Redraws before measuring so that layout can place the plot area from the set ranges.
        chart.redrawChart();
        chart.measure(600, 400);
        chart.layout(0, 0, 600, 400);
        plot = chart.getPlotAreaRect();
    }

    private float xOf(double category) {
        // The x range spans 6 units from -0.5, so category c's centre lies (c + 0.5) / 6 of the
        // width from the left. For example, category 1 sits at a quarter of the width.
        return plot.left + (float) ((category + 0.5) / 6 * plot.width());
    }

    private float yOf(double mmHg) {
        // y runs from 0 to 200 with 200 at the top, so 100 falls at mid-height.
        return plot.top + (float) ((200 - mmHg) / 200 * plot.height());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(long stepMillis, float... xy) {
        Touches.touch(chart, stepMillis, xy);
    }

    /**
     * Lets frames of 16 ms pass, one task at a time, until nothing is left to run.
     */
    private static int runFrames() {
        int frames = 0;
        // Stops when the looper has nothing left or after 1000 frames, so a motion that never ends
        // cannot hang the test. Each task runs after a 16 ms clock step.
        while (!shadowOf(Looper.getMainLooper()).isIdle() && frames < 1000) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
            frames++;
        }
        return frames;
    }

    private Series.Hit hitAt(double category, double mmHg) {
        // HitTester takes points relative to the plot area, so the plot's left and top offsets are
        // subtracted first.
        return new HitTester(chart).hitTestAllSeries(new DataPoint2(xOf(category) - plot.left, yOf(mmHg) - plot.top),
                HitTestMode.SELECTION_MODE_NOT_NONE);
    }

    @Test
    public void hitTestFindsOnlyThePulsePressureColumn() {
        // At category 1 the top column spans 90 to 150, so 120 hits it, and the hit location is
        // its top, 150. 85 lies in the base column and 155 above the stack. With bar width 0.4,
        // column 0 covers -0.2 to 0.2, so 0.15 hits but 0.5 falls in the gap.
        Series.Hit inside = hitAt(1, 120);
        assertTrue(Series.Hit.isHit(inside));
        assertEquals(1, inside.getNearestPoint().index);
        assertEquals(150, inside.getHitLocation().y, 1e-6);
        assertFalse(Series.Hit.isHit(hitAt(1, 85)));
        assertFalse(Series.Hit.isHit(hitAt(1, 155)));
        assertFalse(Series.Hit.isHit(hitAt(0.5, 100)));
        assertTrue(Series.Hit.isHit(hitAt(0.15, 100)));
    }

    @Test
    public void aTapOrAShortDriftSelectsAndASwipePans() {
        // 100 lies inside column 0's top part, from 80 to 120, so the tap selects index 0.
        touch(50, xOf(0), yOf(100), xOf(0), yOf(100));
        assertEquals(List.of(0), selected);
        assertTrue(top.dataSet.points[0].selected);

        float slop = ViewConfiguration.get(RuntimeEnvironment.getApplication()).getScaledTouchSlop();
        // Drifting half the touch slop still counts as a tap: it selects index 1 and does not pan.
        touch(50, xOf(1), yOf(100), xOf(1) + slop / 2, yOf(100), xOf(1) + slop / 2, yOf(100));
        assertEquals(List.of(0, 1), selected);
        assertEquals(0, rangeChanges);

        // Moving past the slop, then to 60 px, with 1000 ms steps is a slow drag: it pans without
        // selecting. Dragging right by 60 px moves the minimum down by 60 × 6 / width units, while
        // y stays at 0.
        touch(1000, xOf(0), yOf(100), xOf(0) + 2 * slop, yOf(100), xOf(0) + 60, yOf(100), xOf(0) + 60, yOf(100));
        assertEquals(List.of(0, 1), selected);
        assertTrue(rangeChanges > 0);
        assertEquals(-0.5 - 60 * 6.0 / plot.width(), chart.getXAxis().currentDisplayRange.getMinimum(), 1e-6);
        assertEquals(0, chart.getYAxis().currentDisplayRange.getMinimum(), 0);
    }

    @Test
    public void theFirstSwipeStepCarriesTheMovementSinceTheTouchWentDown() {
        final List<PointF> steps = new ArrayList<PointF>();
        GestureHandler handler = new GestureHandler(chart, new ShinobiChart.OnGestureListener() {
            public void onSingleTouchDown(ShinobiChart chart, PointF point) {
            }

            public void onSingleTouchUp(ShinobiChart chart, PointF point) {
            }

            public void onDoubleTapDown(ShinobiChart chart, PointF point) {
            }

            public void onDoubleTapUp(ShinobiChart chart, PointF point) {
            }

            public void onLongTouchDown(ShinobiChart chart, PointF point) {
            }

            public void onLongTouchUp(ShinobiChart chart, PointF point) {
            }

            public void onSwipe(ShinobiChart chart, PointF dxdy, PointF current) {
                steps.add(new PointF(dxdy.x, dxdy.y));
            }

            public void onSwipeEnd(ShinobiChart chart, PointF current, boolean fast, VectorF velocity) {
            }
        });
        // Feeds raw events straight to the handler. The first move reports (60, 10), the full
        // distance from the down point, and the next reports only (10, 0).
        long down = SystemClock.uptimeMillis();
        handler.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 100, 0));
        handler.onTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 260, 110, 0));
        handler.onTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, 270, 110, 0));
        assertEquals(2, steps.size());
        assertEquals(new PointF(60, 10), steps.get(0));
        assertEquals(new PointF(10, 0), steps.get(1));
    }

    @Test
    public void aFastSwipeKeepsPanningAfterRelease() {
        // A leftward drag of 40 px every 10 ms is fast. After release, each frame moves the range
        // further and fires exactly one range change, and no point is selected.
        touch(10, xOf(3), yOf(100), xOf(3) - 40, yOf(100), xOf(3) - 80, yOf(100), xOf(3) - 120, yOf(100));
        double atRelease = chart.getXAxis().currentDisplayRange.getMinimum();
        int changesAtRelease = rangeChanges;
        int frames = runFrames();
        assertTrue(frames > 10 && frames < 1000);
        assertTrue(chart.getXAxis().currentDisplayRange.getMinimum() > atRelease);
        assertEquals(changesAtRelease + frames, rangeChanges);
        assertTrue(selected.isEmpty());
    }

    @Test
    public void aDoubleTapDoesNotSelectAgain() {
        // The second tap, 50 ms later, falls within the double-tap timeout, so it does not toggle
        // point 0 again. After waiting out the timeout, a third tap is a single tap, so it reports
        // index 0 again and clears the selection.
        touch(20, xOf(0), yOf(100), xOf(0), yOf(100));
        idle(50);
        touch(20, xOf(0), yOf(100), xOf(0), yOf(100));
        assertEquals(List.of(0), selected);
        assertTrue(top.dataSet.points[0].selected);
        idle(ViewConfiguration.getDoubleTapTimeout());
        touch(20, xOf(0), yOf(100), xOf(0), yOf(100));
        assertEquals(List.of(0, 0), selected);
        assertFalse(top.dataSet.points[0].selected);
    }
}
