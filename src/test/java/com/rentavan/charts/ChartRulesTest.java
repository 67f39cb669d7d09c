/*
 * Exercises the chart core under Robolectric without an activity, covering number ranges, the
 * category axis, stacked column totals, tick generation, theme style defaults, and the mapping
 * between values and pixels. Each test gets its own ChartCore, built with null attributes. Tests
 * that need pixel geometry call layOut after redrawChart, because the plot area exists only once
 * the view has been measured and laid out at 600 x 400.
 */
package com.rentavan.charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {

    /**
     * JUnit builds a new test instance for each method, so no chart state carries over between
     * tests.
     */
    private final ChartCore chart = new ChartCore(RuntimeEnvironment.getApplication(), null);

    private static SimpleDataAdapter<String, Double> adapter(double... values) {
        SimpleDataAdapter<String, Double> adapter = new SimpleDataAdapter<String, Double>();
        for (int i = 0; i < values.length; i++) {
            // Labels run "r0", "r1" and so on, so series of equal length share categories position
            // by position.
            adapter.add(new DataPoint<String, Double>("r" + i, values[i]));
        }
        return adapter;
    }

    /**
     * Lays the chart out as a 600 x 400 view.
     */
    private void layOut() {
        chart.measure(600, 400);
        chart.layout(0, 0, 600, 400);
    }

    @Test
    public void rangesStartEmptyAndGrowToTheUnion() {
        NumberRange range = new NumberRange();
        assertTrue(Range.isEmpty(range));
        assertTrue(Range.isEmpty(null));
        // An empty range adds nothing. The union of [10, 20] and [-5, 12] is [-5, 20], with span
        // 25.
        range.include(new NumberRange());
        assertTrue(Range.isEmpty(range));
        range.include(new NumberRange(10.0, 20.0));
        range.include(new NumberRange(-5.0, 12.0));
        assertEquals(-5, range.getMinimum(), 0);
        assertEquals(20, range.getMaximum(), 0);
        assertEquals(25, range.getSpan(), 0);
        // A range whose minimum equals its maximum is not empty, but one whose minimum is above
        // its maximum is.
        assertFalse(Range.isEmpty(new NumberRange(3.0, 3.0)));
        assertTrue(Range.isEmpty(new NumberRange(4.0, 3.0)));
    }

    @Test
    public void categoriesMapToIndexesInOrderOfFirstAppearance() {
        CategoryAxis axis = new CategoryAxis();
        // A category's index is fixed when it is first seen: "b" gets 0, "a" gets 1, and "b" keeps
        // 0 when seen again. formatValue gives "" for a fraction or an index with no category.
        assertEquals(0, axis.toAxisValue("b"), 0);
        assertEquals(1, axis.toAxisValue("a"), 0);
        assertEquals(0, axis.toAxisValue("b"), 0);
        assertEquals("a", axis.formatValue(1));
        assertEquals("", axis.formatValue(0.5));
        assertEquals("", axis.formatValue(2));
    }

    @Test
    public void stackedColumnsAddUpPerCategory() {
        chart.setXAxis(new CategoryAxis());
        chart.setYAxis(new NumberAxis());
        ColumnSeries base = new ColumnSeries();
        base.setDataAdapter(adapter(80, 60, 90));
        ColumnSeries top = new ColumnSeries();
        top.setDataAdapter(adapter(40, 55, 30));
        LineSeries line = new LineSeries();
        line.setDataAdapter(adapter(70, 75, 72));
        // Columns with the same stack id add up per category. For category 1, 60 + 55 gives y 115,
        // and rawY keeps 55.
        base.setStackId(1);
        top.setStackId(1);
        chart.addSeries(base);
        chart.addSeries(top);
        chart.addSeries(line);
        chart.getXAxis().getStyle().setInterSeriesPadding(0.6f);
        chart.redrawChart();

        SeriesPoint second = top.dataSet.points[1];
        assertEquals(1, second.x, 0);
        assertEquals(115, second.y, 0);
        assertEquals(55, second.rawY, 0);
        // 0.4 is 1 minus the 0.6 padding: the stacked columns fill one slot together.
        assertEquals(0.4, top.barWidth, 1e-6);
        assertEquals(3, line.dataSet.points.length);
        // 120 is the highest stacked total, from 80 + 40 or 90 + 30, and 70 is the line's lowest
        // value.
        NumberRange values = chart.getYAxis().dataRange;
        assertEquals(70, values.getMinimum(), 0);
        assertEquals(120, values.getMaximum(), 0);
        // The x range runs from category 0 to category 2. -0.0 equals 0 within the zero delta.
        assertEquals(-0.0, chart.getXAxis().dataRange.getMinimum(), 0);
        assertEquals(2, chart.getXAxis().dataRange.getMaximum(), 0);

        // A new x axis takes the series over: the columns and the line are still two groups.
        chart.setXAxis(new CategoryAxis());
        assertEquals(2, chart.axisRegistry.getSeriesGroups().size());
    }

    @Test
    public void ticksComeEveryMajorFrequencyAndTheirLoopEnds() {
        final List<Double> ticks = new ArrayList<Double>();
        // Records each tick value in the order the axis registers it, while still running the
        // normal registration.
        NumberAxis y = new NumberAxis() {
            @Override
            void registerTickMark(TickMark tick) {
                super.registerTickMark(tick);
                ticks.add(tick.value);
            }
        };
        chart.setXAxis(new CategoryAxis());
        chart.setYAxis(y);
        // With a range of 45 to 155 and a frequency of 10, the first tick is 50, the first
        // multiple of 10 not below 45. The expected list runs on to 170, past the range's top.
        y.setDefaultRange(new NumberRange(45.0, 155.0));
        y.setMajorTickFrequency(10.0);
        chart.redrawChart();
        layOut();
        List<Double> expected = new ArrayList<Double>();
        for (double value = 50; value <= 170; value += 10) {
            expected.add(value);
        }
        assertEquals(expected, ticks);
        assertEquals("150", y.formatValue(150));

        ticks.clear();
        // With a frequency of 0, redrawChart must still return, and the minimum tick spacing stays
        // 20.
        y.setMajorTickFrequency(0.0);
        chart.redrawChart();
        assertEquals(20, y.getMinTickSpacing(), 0);
    }

    @Test
    public void themeDefaultsFillOnlyWhatTheAppLeftUnset() {
        // Color and width are set by the app before the series joins the chart, and they must
        // survive the theme. Unset values, such as the shown line, the selected color, the label
        // size and the dash pattern, come from the theme.
        LineSeries line = new LineSeries();
        ((LineSeriesStyle) line.getStyle()).setLineColor(Color.LTGRAY);
        ((LineSeriesStyle) line.getStyle()).setLineWidth(0.5f);
        CategoryAxis x = new CategoryAxis();
        x.getStyle().setInterSeriesPadding(0.6f);
        x.getStyle().getTickStyle().setLabelsShown(false);
        chart.setXAxis(x);
        chart.addSeries(line);

        assertEquals(Color.LTGRAY, line.getStyle().getLineColor());
        assertEquals(0.5f, line.getStyle().getLineWidth(), 0);
        assertTrue(line.getStyle().isLineShown());
        assertEquals(Color.GRAY, line.selectedStyle.getLineColor());
        assertEquals(0.6f, x.getStyle().getInterSeriesPadding(), 0);
        assertFalse(x.getStyle().getTickStyle().isLabelsShown());
        assertTrue(x.getStyle().getTickStyle().isMajorTicksShown());
        assertEquals(16f, x.getStyle().getTickStyle().getLabelTextSize(), 0);
        // The gridline dash is 10 on, 10 off.
        assertArrayEquals(new float[]{10, 10}, x.getStyle().getGridlineStyle().getDashStyle(), 0);
    }

    @Test
    public void valuesMapToPlotAreaPixelsAndBack() {
        CategoryAxis x = new CategoryAxis();
        NumberAxis y = new NumberAxis();
        chart.setXAxis(x);
        chart.setYAxis(y);
        // An x range of -0.5 to 5.5 spans 6 units, so value 0 sits 0.5/6, or 1/12, of the width
        // from the left, and the pixel at 2.5/6 of the width maps back to 2. The y axis is
        // flipped: 50 maps to the bottom edge (the height), 150 to 0, and the middle back to 100.
        x.setDefaultRange(new NumberRange(-0.5, 5.5));
        y.setDefaultRange(new NumberRange(50.0, 150.0));
        chart.redrawChart();
        layOut();
        Rect plot = chart.getPlotAreaRect();
        assertEquals(plot.width() / 12.0, x.valueToPixel(0), 1e-6);
        assertEquals(2, x.pixelToValue(plot.width() * 2.5 / 6), 1e-6);
        assertEquals(plot.height(), y.valueToPixel(50), 1e-6);
        assertEquals(0, y.valueToPixel(150), 1e-6);
        assertEquals(100, y.pixelToValue(plot.height() / 2.0), 1e-6);

        // pan(1) moves the shown range by one whole unit. The lower bound goes from -0.5 to 0.5,
        // and 0.5 then sits at pixel 0.
        x.pan(1);
        assertEquals(0.5, x.getCurrentDisplayedRange().lowerBound(), 0);
        assertEquals(0, x.valueToPixel(0.5), 1e-6);
    }
}
