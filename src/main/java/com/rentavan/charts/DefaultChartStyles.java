/*
 * Builds one StyleRegistry holding the chart's default look: chart background and borders, main
 * title, legend, line, column and bar styles for six color families, pie, donut, band, candlestick
 * and OHLC styles, two axis styles and a crosshair style. Fixed color constants and one shared
 * typeface feed small private factories, each of which creates a new style object on every call.
 * createChartStyleSet is the only non-private method; it calls the factories in a fixed order and
 * returns the filled registry. Every series kind is registered twice, once with the flag false and
 * once with true, and for line, column and bar the true entry is the same style with a gray line
 * four times as wide.
 */
package com.rentavan.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Creates the default chart styles.
 */
class DefaultChartStyles {

    // Theme colors
    private static final int titleTextColor = Color.argb(230, 37, 37, 37);
    /**
     * Alpha 255 makes the axis title fully opaque, while the main title above uses 230 of 255
     * (about 90% opacity) on the same dark gray RGB 37, 37, 37.
     */
    private static final int axisTitleTextColor = Color.argb(255, 37, 37, 37);
    /**
     * Alpha 102 of 255 is 40% opacity, so tick lines come out as a lighter shade of the dark gray
     * used for text.
     */
    private static final int tickLineColor = Color.argb(102, 37, 37, 37);
    private static final int tickLabelColor = Color.argb(255, 37, 37, 37);
    private static final int gridlineColor = Color.argb(102, 206, 206, 206);
    /**
     * Used for the chart background and its gradient end, and also as the text color of every pie
     * and donut slice label.
     */
    private static final int chartBackgroundColor = Color.argb(255, 251, 251, 251);
    /**
     * RGB 240 against 251 for the chart background, so the plot area is a shade darker than the
     * chart around it.
     */
    private static final int plotAreaBackgroundColor = Color.argb(255, 240, 240, 240);
    /**
     * Mid gray at alpha 179 of 255, about 70% opacity, used for the plot-area border.
     */
    private static final int chartBorderColor = Color.argb(179, 147, 147, 147);
    private static final int legendTextColor = Color.argb(255, 37, 37, 37);
    private static final int legendBorderColor = Color.argb(179, 147, 147, 147);
    private static final int legendBackgroundColor = Color.argb(255, 251, 251, 251);
    /**
     * Tooltip fill is white at alpha 153 of 255, which is 60% opacity.
     */
    private static final int tooltipBackgroundColor = Color.argb(153, 255, 255, 255);
    /**
     * Fully opaque light gray for the tooltip border, drawn around the 60% opaque fill above.
     */
    private static final int tooltipBorderColor = Color.argb(255, 170, 170, 170);

    /**
     * Each color family has four shades: a line color, an area color, a darker area-gradient
     * color, and that gradient color at alpha 179 as a faded shade; the faded shade is passed only
     * to the line styles.
     */
    private static final int purpleLineColor = Color.argb(255, 129, 80, 125);
    private static final int purpleAreaColor = Color.argb(255, 173, 99, 176);
    private static final int purpleAreaGradientColor = Color.argb(255, 94, 51, 95);
    private static final int purpleFadedColor = Color.argb(179, 94, 51, 95);

    private static final int tealLineColor = Color.argb(255, 20, 101, 106);
    private static final int tealAreaColor = Color.argb(255, 59, 172, 200);
    private static final int tealAreaGradientColor = Color.argb(255, 26, 96, 164);
    private static final int tealFadedColor = Color.argb(179, 26, 96, 164);

    private static final int redLineColor = Color.argb(255, 172, 71, 33);
    private static final int redAreaColor = Color.argb(255, 251, 123, 58);
    private static final int redAreaGradientColor = Color.argb(255, 176, 40, 25);
    private static final int redFadedColor = Color.argb(179, 176, 40, 25);

    /**
     * The green family has no separate area constant: greenLineColor takes the area and point role
     * and greenDarkLineColor the line role, as the calls in createChartStyleSet show.
     */
    private static final int greenDarkLineColor = Color.argb(255, 23, 84, 87);
    private static final int greenLineColor = Color.argb(255, 2, 178, 93);
    private static final int greenAreaGradientColor = Color.argb(255, 20, 88, 43);
    private static final int greenFadedColor = Color.argb(179, 20, 88, 43);

    private static final int goldLineColor = Color.argb(255, 174, 140, 34);
    private static final int goldAreaColor = Color.argb(255, 240, 189, 30);
    private static final int goldAreaGradientColor = Color.argb(255, 194, 106, 16);
    private static final int goldFadedColor = Color.argb(179, 194, 106, 16);

    private static final int pinkLineColor = Color.argb(255, 163, 52, 81);
    private static final int pinkAreaColor = Color.argb(255, 245, 93, 151);
    private static final int pinkAreaGradientColor = Color.argb(255, 188, 46, 64);
    private static final int pinkFadedColor = Color.argb(179, 188, 46, 64);

    /**
     * Six slice colors shared by all four pie and donut styles, always passed to setFlavorColors
     * in this order.
     */
    private static final int flavorColor1 = Color.argb(255, 155, 76, 151);
    private static final int flavorColor2 = Color.argb(255, 42, 138, 179);
    private static final int flavorColor3 = Color.argb(255, 245, 101, 47);
    private static final int flavorColor4 = Color.argb(255, 103, 169, 66);
    private static final int flavorColor5 = Color.argb(255, 248, 184, 60);
    private static final int flavorColor6 = Color.argb(255, 233, 74, 114);

    /**
     * Each is set as both the solid and the gradient color in the candlestick and OHLC styles, so
     * rising and falling marks each get one flat color.
     */
    private static final int risingColor = Color.argb(255, 48, 104, 17);
    private static final int fallingColor = Color.argb(255, 120, 27, 22);

    /**
     * Written in hex; the area color shares the line color's RGB but has alpha 0x80, 128 of 255,
     * about half opacity. Both are used only by the band styles.
     */
    private static final int selectionLineColor = Color.argb(0xff, 0x7a, 0x9e, 0xaa);
    private static final int selectionAreaColor = Color.argb(0x80, 0x7a, 0x9e, 0xaa);

    /**
     * A null family with style 0 (Typeface.NORMAL) gives the default family in normal weight; this
     * single instance is shared by every title, legend, tick, slice label and tooltip setting.
     */
    private static final Typeface labelTypeface = Typeface.create((String) null, 0);

    /**
     * Fill is on, both edge lines and both area colors take the selection colors, and lines are 2
     * wide; frontPointStyle becomes the normal point style and backPointStyle the selected one.
     */
    private static BandSeriesStyle createBandSeriesStyle(PointStyle frontPointStyle, PointStyle backPointStyle) {
        BandSeriesStyle bandSeriesStyle = new BandSeriesStyle();
        bandSeriesStyle.setFillShown(true);
        bandSeriesStyle.setLineColorHigh(selectionLineColor);
        bandSeriesStyle.setLineColorLow(selectionLineColor);
        bandSeriesStyle.setLineWidth(2.0f);
        bandSeriesStyle.setAreaColorNormal(selectionAreaColor);
        bandSeriesStyle.setAreaColorInverted(selectionAreaColor);
        bandSeriesStyle.setPointStyle(frontPointStyle);
        bandSeriesStyle.setSelectedPointStyle(backPointStyle);
        return bandSeriesStyle;
    }

    /**
     * Returns a column style with a line of width 1 and a gradient fill from areaColor to
     * areaColorGradient; the below-baseline setters get the same colors, so values under the
     * baseline are colored like values above it.
     */
    private static ColumnSeriesStyle createColumnSeriesStyle(int lineColor, int areaColor, int areaColorGradient) {
        ColumnSeriesStyle style = new ColumnSeriesStyle();
        style.setLineShown(true);
        style.setLineWidth(1);
        style.setLineColor(lineColor);
        style.setLineColorBelowBaseline(lineColor);
        style.setFillStyle(SeriesStyle.FillStyle.GRADIENT);
        style.setAreaColor(areaColor);
        style.setAreaColorGradient(areaColorGradient);
        style.setAreaColorBelowBaseline(areaColor);
        style.setAreaColorGradientBelowBaseline(areaColorGradient);
        style.setUserDefined(false);
        return style;
    }

    /**
     * pointColor becomes the area color on both sides of the baseline, areaColorGradient its
     * gradient end and areaLineColor the area outline color; the fill style is set to NONE.
     */
    private static LineSeriesStyle createLineSeriesStyle(PointStyle frontPointStyle, PointStyle backPointStyle, int lineColor, int pointColor, int areaColorGradient, int areaLineColor) {
        LineSeriesStyle style = new LineSeriesStyle();
        style.setLineShown(true);
        style.setLineWidth(1);
        style.setLineColor(lineColor);
        style.setPointStyle(frontPointStyle);
        style.setSelectedPointStyle(backPointStyle);
        style.setAreaColor(pointColor);
        style.setAreaColorBelowBaseline(pointColor);
        style.setAreaColorGradient(areaColorGradient);
        style.setAreaColorGradientBelowBaseline(areaColorGradient);
        style.setAreaLineColor(areaLineColor);
        style.setAreaLineColorBelowBaseline(areaLineColor);
        // Area outline width matches the main line width of 1.
        style.setAreaLineWidth(1);
        style.setFillStyle(SeriesStyle.FillStyle.NONE);
        style.setLineColorBelowBaseline(lineColor);
        style.setUserDefined(false);
        return style;
    }

    /**
     * Slices start at rotation 0 with a black crust 4 thick and size-16 labels in
     * chartBackgroundColor. This differs from createProtrudedPieSeriesStyle only in protrusion,
     * 0.0 here against 0.1 there.
     */
    private static PieSeriesStyle createPieSeriesStyle() {
        PieSeriesStyle pieSeriesStyle = new PieSeriesStyle();
        pieSeriesStyle.setFlavorColors(
                flavorColor1,
                flavorColor2,
                flavorColor3,
                flavorColor4,
                flavorColor5,
                flavorColor6);
        pieSeriesStyle.setCrustColors(Color.BLACK);
        pieSeriesStyle.setCrustShown(true);
        pieSeriesStyle.setFlavorShown(true);
        pieSeriesStyle.setLabelsShown(true);
        pieSeriesStyle.setChartEffect(RadialSeries.RadialEffect.DEFAULT);
        pieSeriesStyle.setInitialRotation(0f);
        pieSeriesStyle.setCrustThickness(4.0f);
        pieSeriesStyle.setProtrusion(0.0f);
        pieSeriesStyle.setLabelTypeface(labelTypeface);
        pieSeriesStyle.setLabelTextSize(16);
        pieSeriesStyle.setLabelTextColor(chartBackgroundColor);
        // 0 is the fully transparent ARGB value, so slice labels get no colored backing.
        pieSeriesStyle.setLabelBackgroundColor(0);
        return pieSeriesStyle;
    }

    /**
     * Larger point style, radius 7.5 against 5.0 in createSmallPointStyle, used as the selected
     * point style of lines and bands; its outer color is Color.GRAY on both sides of the baseline
     * around a 0xf0 light gray inner circle of radius 3, and points are switched off.
     */
    private static PointStyle createPointStyle(int pointColor) {
        PointStyle pointStyle = new PointStyle();
        pointStyle.setColor(Color.GRAY);
        pointStyle.setColorBelowBaseline(Color.GRAY);
        pointStyle.setPointsShown(false);
        pointStyle.setOutlineWidth(0f);
        pointStyle.setInnerColor(Color.argb(0xff, 0xf0, 0xf0, 0xf0));
        pointStyle.setInnerColorBelowBaseline(Color.argb(0xff, 0xf0, 0xf0, 0xf0));
        pointStyle.setInnerRadius(3f);
        pointStyle.setRadius(7.5f);
        pointStyle.setDrawable((Drawable)null);
        return pointStyle;
    }

    /**
     * Fills and returns a new registry on each call, so callers never share style objects. Order:
     * chart, title, legend, six line pairs, six column pairs, six bar pairs, pie and donut, band,
     * candlestick, OHLC, the two axes, then the crosshair.
     */
    static StyleRegistry createChartStyleSet(Context context, AttributeSet attrs) {
        StyleRegistry registry = new StyleRegistry();

        ChartStyle chartStyle = new ChartStyle();
        chartStyle.setBackgroundColor(chartBackgroundColor);
        chartStyle.setBackgroundColorGradient(chartBackgroundColor);
        // Border color 0 is fully transparent, so the 1.0-wide chart border takes no color; the
        // colored frame is the plot-area border at 1.6.
        chartStyle.setBorderColor(0);
        chartStyle.setBorderWidth(1.0f);
        chartStyle.setCanvasBackgroundColor(Color.TRANSPARENT);
        chartStyle.setPlotAreaBackgroundColor(plotAreaBackgroundColor);
        chartStyle.setPlotAreaBorderColor(chartBorderColor);
        chartStyle.setPlotAreaBorderWidth(1.6f);
        registry.setChartStyle(chartStyle);

        MainTitleStyle titleStyle = new MainTitleStyle();
        titleStyle.setTypeface(labelTypeface);
        titleStyle.setTextColor(titleTextColor);
        // 0 leaves the title background transparent.
        titleStyle.setBackgroundColor(0);
        titleStyle.setTextSize(16f);
        titleStyle.setPadding(16f);
        titleStyle.setOverlapsChart(false);
        titleStyle.setCentersOn(Title.CentersOn.PLOTTING_AREA);
        registry.setMainTitleStyle(titleStyle);

        // The legend reuses the chart background color and the plot border's gray; all of its
        // text, the title included, is size 16 in labelTypeface.
        LegendStyle legendStyle = new LegendStyle();
        legendStyle.setBackgroundColor(legendBackgroundColor);
        legendStyle.setBorderColor(legendBorderColor);
        legendStyle.setBorderWidth(1f);
        legendStyle.setCornerRadius(0f);
        legendStyle.setTypeface(labelTypeface);
        legendStyle.setTextColor(legendTextColor);
        legendStyle.setTextSize(16f);
        legendStyle.setPadding(20f);
        legendStyle.setRowVerticalMargin(15f);
        legendStyle.setSymbolAlignment(Legend.SymbolAlignment.LEFT);
        legendStyle.setSymbolCornerRadius(0f);
        legendStyle.setSymbolLabelGap(15f);
        legendStyle.setSymbolsShown(true);
        legendStyle.setSymbolWidth(32f);
        legendStyle.setTextAlignment(Gravity.CENTER);
        legendStyle.setTitleTypeface(labelTypeface);
        legendStyle.setTitleTextColor(legendTextColor);
        legendStyle.setTitleTextSize(16f);
        registry.setLegendStyle(legendStyle);

        // Six line pairs, one per color family in the order purple, teal, red, green, gold, pink;
        // the column and bar blocks below use the same order. Argument mapping: small point style,
        // large point style, line color, then pointColor = area color, areaColorGradient = faded
        // color and areaLineColor = area-gradient color.
        addLineSeries(registry,
                createSmallPointStyle(purpleAreaColor),
                createPointStyle(purpleAreaColor),
                purpleLineColor,
                purpleAreaColor, purpleFadedColor, purpleAreaGradientColor);

        addLineSeries(registry,
                createSmallPointStyle(tealAreaColor),
                createPointStyle(tealAreaColor),
                tealLineColor,
                tealAreaColor, tealFadedColor, tealAreaGradientColor);

        addLineSeries(registry,
                createSmallPointStyle(redAreaColor),
                createPointStyle(redAreaColor),
                redLineColor,
                redAreaColor, redFadedColor, redAreaGradientColor);

        // Green passes greenLineColor where the other families pass their area color, with
        // greenDarkLineColor as the line color.
        addLineSeries(registry,
                createSmallPointStyle(greenLineColor),
                createPointStyle(greenLineColor),
                greenDarkLineColor,
                greenLineColor, greenFadedColor, greenAreaGradientColor);

        addLineSeries(registry,
                createSmallPointStyle(goldAreaColor),
                createPointStyle(goldAreaColor),
                goldLineColor,
                goldAreaColor, goldFadedColor, goldAreaGradientColor);

        addLineSeries(registry,
                createSmallPointStyle(pinkAreaColor),
                createPointStyle(pinkAreaColor),
                pinkLineColor,
                pinkAreaColor, pinkFadedColor, pinkAreaGradientColor);

        // Column pairs take only the line, area and area-gradient shades; the faded shade is not
        // passed.
        addColumnSeries(registry,
                purpleLineColor,
                purpleAreaColor,
                purpleAreaGradientColor);

        addColumnSeries(registry,
                tealLineColor,
                tealAreaColor,
                tealAreaGradientColor);

        addColumnSeries(registry,
                redLineColor,
                redAreaColor,
                redAreaGradientColor);

        addColumnSeries(registry,
                greenDarkLineColor,
                greenLineColor,
                greenAreaGradientColor);

        addColumnSeries(registry,
                goldLineColor,
                goldAreaColor,
                goldAreaGradientColor);

        addColumnSeries(registry,
                pinkLineColor,
                pinkAreaColor,
                pinkAreaGradientColor);

        // Bar pairs take exactly the same three colors per family as the column pairs above.
        addBarSeries(registry,
                purpleLineColor,
                purpleAreaColor,
                purpleAreaGradientColor);

        addBarSeries(registry,
                tealLineColor,
                tealAreaColor,
                tealAreaGradientColor);

        addBarSeries(registry,
                redLineColor,
                redAreaColor,
                redAreaGradientColor);

        addBarSeries(registry,
                greenDarkLineColor,
                greenLineColor,
                greenAreaGradientColor);

        addBarSeries(registry,
                goldLineColor,
                goldAreaColor,
                goldAreaGradientColor);

        addBarSeries(registry,
                pinkLineColor,
                pinkAreaColor,
                pinkAreaGradientColor);

        // Pie and donut pairs differ only by protrusion: the false entry gets 0.0 and the true
        // entry 0.1.
        registry.addPieSeriesStyle(createPieSeriesStyle(), false);
        registry.addPieSeriesStyle(createProtrudedPieSeriesStyle(), true);
        registry.addDonutSeriesStyle(createDonutSeriesStyle(), false);
        registry.addDonutSeriesStyle(createProtrudedDonutSeriesStyle(), true);
        // Both band entries come from the same inputs, so the false and true registrations match
        // in every setting; each call still builds its own point style objects.
        registry.addBandSeriesStyle(createBandSeriesStyle(createSmallPointStyle(purpleAreaColor), createPointStyle(purpleAreaColor)), false);
        registry.addBandSeriesStyle(createBandSeriesStyle(createSmallPointStyle(purpleAreaColor), createPointStyle(purpleAreaColor)), true);
        // Candlestick and OHLC entries likewise get identical settings under both flags, each from
        // a separate factory call.
        registry.addCandlestickSeriesStyle(createCandlestickSeriesStyle(), false);
        registry.addCandlestickSeriesStyle(createCandlestickSeriesStyle(), true);
        registry.addOHLCSeriesStyle(createOhlcSeriesStyle(), false);
        registry.addOHLCSeriesStyle(createOhlcSeriesStyle(), true);

        // The primary axis gets the horizontal-title style and the secondary axis the
        // vertical-title style; they also differ in inter-series padding, 0.2 against 0.0.
        registry.setPrimaryAxisStyle(createXAxisStyle());
        registry.setSecondaryAxisStyle(createYAxisStyle());

        registry.setCrosshairStyle(createCrosshairStyle());

        return registry;
    }

    /**
     * Registers the plain style under false, then a copy built from the same colors with a gray
     * line above and below the baseline under true. Example: the factory width 1 gives 1 * 4 = 4.
     * The width is read from the first style, so changing the width in createColumnSeriesStyle
     * changes both entries.
     */
    private static void addColumnSeries(StyleRegistry registry, int lineColor, int areaColor, int areaColorGradient) {
        ColumnSeriesStyle columnSeriesStyle = createColumnSeriesStyle(lineColor, areaColor, areaColorGradient);
        registry.addColumnSeriesStyle(columnSeriesStyle, false);

        // A second factory call builds a separate object, so the gray and width overrides below
        // apply only to the true entry.
        ColumnSeriesStyle columnSeriesStyleSelected = createColumnSeriesStyle(lineColor, areaColor, areaColorGradient);
        columnSeriesStyleSelected.setLineColor(Color.GRAY);
        columnSeriesStyleSelected.setLineWidth(columnSeriesStyle.getLineWidth() * 4);
        columnSeriesStyleSelected.setLineColorBelowBaseline(Color.GRAY);
        registry.addColumnSeriesStyle(columnSeriesStyleSelected, true);
    }

    /**
     * Same pairing as addColumnSeries, for line styles: gray line of width 1 * 4 = 4 under true.
     * Both entries hold the same two PointStyle objects passed in.
     */
    private static void addLineSeries(StyleRegistry registry, PointStyle pointStyle, PointStyle selectedPointStyle, int lineColor, int pointColor, int areaColorGradient, int areaLineColor) {
        LineSeriesStyle lineSeriesStyle = createLineSeriesStyle(pointStyle, selectedPointStyle, lineColor, pointColor, areaColorGradient, areaLineColor);
        registry.addLineSeriesStyle(lineSeriesStyle, false);

        LineSeriesStyle lineSeriesStyleSelected = createLineSeriesStyle(pointStyle, selectedPointStyle, lineColor, pointColor, areaColorGradient, areaLineColor);
        lineSeriesStyleSelected.setLineColor(Color.GRAY);
        lineSeriesStyleSelected.setLineWidth(lineSeriesStyle.getLineWidth() * 4);
        lineSeriesStyleSelected.setLineColorBelowBaseline(Color.GRAY);
        registry.addLineSeriesStyle(lineSeriesStyleSelected, true);
    }

    /**
     * Same as createPieSeriesStyle except for a protrusion of 0.1 instead of 0.0; the two must be
     * kept in step when a shared setting changes.
     */
    private static PieSeriesStyle createProtrudedPieSeriesStyle() {
        PieSeriesStyle pieSeriesStyle = new PieSeriesStyle();
        pieSeriesStyle.setFlavorColors(
                flavorColor1,
                flavorColor2,
                flavorColor3,
                flavorColor4,
                flavorColor5,
                flavorColor6);
        pieSeriesStyle.setCrustColors(Color.BLACK);
        pieSeriesStyle.setCrustShown(true);
        pieSeriesStyle.setFlavorShown(true);
        pieSeriesStyle.setLabelsShown(true);
        pieSeriesStyle.setChartEffect(RadialSeries.RadialEffect.DEFAULT);
        pieSeriesStyle.setInitialRotation(0f);
        pieSeriesStyle.setCrustThickness(4.0f);
        pieSeriesStyle.setProtrusion(0.1f);
        pieSeriesStyle.setLabelTypeface(labelTypeface);
        pieSeriesStyle.setLabelTextSize(16);
        pieSeriesStyle.setLabelTextColor(chartBackgroundColor);
        pieSeriesStyle.setLabelBackgroundColor(0);
        return pieSeriesStyle;
    }

    /**
     * Normal point style for lines and bands: pointColor is its outer color on both sides of the
     * baseline, radius 5.0, with the same 0xf0 inner circle of radius 3 as createPointStyle;
     * points are switched off here too.
     */
    private static PointStyle createSmallPointStyle(int pointColor) {
        PointStyle pointStyle = new PointStyle();
        pointStyle.setColor(pointColor);
        pointStyle.setColorBelowBaseline(pointColor);
        pointStyle.setPointsShown(false);
        pointStyle.setOutlineWidth(0f);
        pointStyle.setInnerColor(Color.argb(0xff, 0xf0, 0xf0, 0xf0));
        pointStyle.setInnerColorBelowBaseline(Color.argb(0xff, 0xf0, 0xf0, 0xf0));
        pointStyle.setInnerRadius(3f);
        pointStyle.setRadius(5.0f);
        pointStyle.setDrawable((Drawable)null);
        return pointStyle;
    }

    /**
     * Bar counterpart of addColumnSeries: the plain style under false, then a gray copy four times
     * as wide under true.
     */
    private static void addBarSeries(StyleRegistry registry, int lineColor, int areaColor, int areaColorGradient) {
        BarSeriesStyle barSeriesStyle = createBarSeriesStyle(lineColor, areaColor, areaColorGradient);
        registry.addBarSeriesStyle(barSeriesStyle, false);

        BarSeriesStyle barSeriesStyleSelected = createBarSeriesStyle(lineColor, areaColor, areaColorGradient);
        barSeriesStyleSelected.setLineColor(Color.GRAY);
        barSeriesStyleSelected.setLineWidth(barSeriesStyle.getLineWidth() * 4);
        barSeriesStyleSelected.setLineColorBelowBaseline(Color.GRAY);
        registry.addBarSeriesStyle(barSeriesStyleSelected, true);
    }

    /**
     * Same settings as createColumnSeriesStyle, applied to a BarSeriesStyle.
     */
    private static BarSeriesStyle createBarSeriesStyle(int lineColor, int areaColor, int areaColorGradient) {
        BarSeriesStyle style = new BarSeriesStyle();
        style.setLineShown(true);
        style.setLineWidth(1);
        style.setLineColor(lineColor);
        style.setLineColorBelowBaseline(lineColor);
        style.setFillStyle(SeriesStyle.FillStyle.GRADIENT);
        style.setAreaColor(areaColor);
        style.setAreaColorGradient(areaColorGradient);
        style.setAreaColorBelowBaseline(areaColor);
        style.setAreaColorGradientBelowBaseline(areaColorGradient);
        style.setUserDefined(false);
        return style;
    }

    /**
     * Donut form of createPieSeriesStyle, with the same colors, crust, labels and a protrusion of
     * 0.0.
     */
    private static DonutSeriesStyle createDonutSeriesStyle() {
        DonutSeriesStyle donutSeriesStyle = new DonutSeriesStyle();
        donutSeriesStyle.setFlavorColors(
                flavorColor1,
                flavorColor2,
                flavorColor3,
                flavorColor4,
                flavorColor5,
                flavorColor6);
        donutSeriesStyle.setCrustColors(Color.BLACK);
        donutSeriesStyle.setCrustShown(true);
        donutSeriesStyle.setFlavorShown(true);
        donutSeriesStyle.setLabelsShown(true);
        donutSeriesStyle.setChartEffect(RadialSeries.RadialEffect.DEFAULT);
        donutSeriesStyle.setInitialRotation(0f);
        donutSeriesStyle.setCrustThickness(4.0f);
        donutSeriesStyle.setProtrusion(0.0f);
        donutSeriesStyle.setLabelTypeface(labelTypeface);
        donutSeriesStyle.setLabelTextSize(16);
        donutSeriesStyle.setLabelTextColor(chartBackgroundColor);
        donutSeriesStyle.setLabelBackgroundColor(0);
        return donutSeriesStyle;
    }

    /**
     * Differs from createDonutSeriesStyle only in protrusion, 0.1 instead of 0.0.
     */
    private static DonutSeriesStyle createProtrudedDonutSeriesStyle() {
        DonutSeriesStyle donutSeriesStyle = new DonutSeriesStyle();
        donutSeriesStyle.setFlavorColors(
                flavorColor1,
                flavorColor2,
                flavorColor3,
                flavorColor4,
                flavorColor5,
                flavorColor6);
        donutSeriesStyle.setCrustColors(Color.BLACK);
        donutSeriesStyle.setCrustShown(true);
        donutSeriesStyle.setFlavorShown(true);
        donutSeriesStyle.setLabelsShown(true);
        donutSeriesStyle.setChartEffect(RadialSeries.RadialEffect.DEFAULT);
        donutSeriesStyle.setInitialRotation(0f);
        donutSeriesStyle.setCrustThickness(4.0f);
        donutSeriesStyle.setProtrusion(0.1f);
        donutSeriesStyle.setLabelTypeface(labelTypeface);
        donutSeriesStyle.setLabelTextSize(16);
        donutSeriesStyle.setLabelTextColor(chartBackgroundColor);
        donutSeriesStyle.setLabelBackgroundColor(0);
        return donutSeriesStyle;
    }

    /**
     * Arms and trunk are both 2 wide.
     */
    private static OHLCSeriesStyle createOhlcSeriesStyle() {
        OHLCSeriesStyle style = new OHLCSeriesStyle();
        style.setRisingColor(risingColor);
        style.setFallingColor(fallingColor);
        style.setRisingColorGradient(risingColor);
        style.setFallingColorGradient(fallingColor);
        style.setArmWidth(2);
        style.setTrunkWidth(2);
        return style;
    }

    /**
     * Candlestick counterpart of createOhlcSeriesStyle, with stick and outline widths of 2.
     */
    private static CandlestickSeriesStyle createCandlestickSeriesStyle() {
        CandlestickSeriesStyle style = new CandlestickSeriesStyle();
        style.setRisingColor(risingColor);
        style.setFallingColor(fallingColor);
        style.setRisingColorGradient(risingColor);
        style.setFallingColorGradient(fallingColor);
        style.setStickWidth(2);
        style.setOutlineWidth(2);
        return style;
    }

    /**
     * Axis line color 0 is fully transparent, so the 1.6 line width takes no color. Each call
     * builds fresh tick, stripe and gridline styles, and inter-series and inter-set padding are
     * both 0.2.
     */
    private static AxisStyle createXAxisStyle() {
        AxisStyle axisStyle = new AxisStyle();
        axisStyle.setTitleStyle(createHorizontalAxisTitleStyle());
        axisStyle.setTickStyle(createTickStyle());
        axisStyle.setLineWidth(1.6f);
        axisStyle.setLineColor(0);
        axisStyle.setGridStripeStyle(createGridStripeStyle());
        axisStyle.setInterSeriesPadding(0.2f);
        axisStyle.setInterSeriesSetPadding(0.2f);
        axisStyle.setGridlineStyle(createGridlineStyle());

        return axisStyle;
    }

    /**
     * Same as createXAxisStyle except for a vertical title and an inter-series padding of 0.0;
     * inter-set padding stays at 0.2.
     */
    private static AxisStyle createYAxisStyle() {
        AxisStyle axisStyle = new AxisStyle();
        axisStyle.setTitleStyle(createVerticalAxisTitleStyle());
        axisStyle.setTickStyle(createTickStyle());
        axisStyle.setLineWidth(1.6f);
        axisStyle.setLineColor(0);
        axisStyle.setGridStripeStyle(createGridStripeStyle());
        axisStyle.setInterSeriesPadding(0.0f);
        axisStyle.setInterSeriesSetPadding(0.2f);
        axisStyle.setGridlineStyle(createGridlineStyle());

        return axisStyle;
    }

    /**
     * Adds only the orientation to the shared base from createAxisTitleStyle.
     */
    private static AxisTitleStyle createHorizontalAxisTitleStyle() {
        AxisTitleStyle labelStyle = createAxisTitleStyle();
        labelStyle.setOrientation(Title.Orientation.HORIZONTAL);
        return labelStyle;
    }

    private static AxisTitleStyle createVerticalAxisTitleStyle() {
        AxisTitleStyle labelStyle = createAxisTitleStyle();
        labelStyle.setOrientation(Title.Orientation.VERTICAL);
        return labelStyle;
    }

    /**
     * Shared base for both axis titles: centered, size-16 text in axisTitleTextColor, padding 16
     * and a transparent (0) background; orientation is left to the two callers.
     */
    private static AxisTitleStyle createAxisTitleStyle() {
        AxisTitleStyle labelStyle = new AxisTitleStyle();
        labelStyle.setPosition(Title.Position.CENTER);
        labelStyle.setTypeface(labelTypeface);
        labelStyle.setTextSize(16);
        labelStyle.setBackgroundColor(0);
        labelStyle.setPadding(16);
        labelStyle.setTextColor(axisTitleTextColor);
        return labelStyle;
    }

    /**
     * Only the dash pattern, two entries of 10, is set; every other gridline setting keeps the
     * GridlineStyle default.
     */
    private static GridlineStyle createGridlineStyle() {
        GridlineStyle gridlineStyle = new GridlineStyle();
        gridlineStyle.setDashStyle(new float[]{10,10});
        return gridlineStyle;
    }

    /**
     * Returns a GridStripeStyle with no settings changed.
     */
    private static GridStripeStyle createGridStripeStyle() {
        GridStripeStyle gridStripeStyle = new GridStripeStyle();
        return gridStripeStyle;
    }

    /**
     * Labels and major ticks are shown and minor ticks hidden. Ticks are 10 long and 1 wide in the
     * 40% gray tickLineColor with a gap of 5; labels are horizontal, size 16, with a transparent
     * (0) shadow color.
     */
    private static TickStyle createTickStyle() {
        TickStyle tickStyle = new TickStyle();
        tickStyle.setLabelsShown(true);
        tickStyle.setMajorTicksShown(true);
        tickStyle.setMinorTicksShown(false);
        tickStyle.setLabelOrientation(TickMark.Orientation.HORIZONTAL);
        tickStyle.setTickGap(5f);
        tickStyle.setLineLength(10f);
        tickStyle.setLabelTypeface(labelTypeface);
        tickStyle.setLabelTextSize(16f);
        tickStyle.setLabelColor(tickLabelColor);
        tickStyle.setLabelTextShadowColor(0);
        tickStyle.setLineColor(tickLineColor);
        tickStyle.setLineWidth(1f);
        return tickStyle;
    }

    /**
     * Black crosshair line of width 1. Tooltips use size-12 black text, padding 7 and an 8 corner
     * radius, with the 60% white fill and a 1-wide light gray border; the label background 0 is
     * transparent.
     */
    private static CrosshairStyle createCrosshairStyle(){
        CrosshairStyle crosshairStyle = new CrosshairStyle();
        crosshairStyle.setLineColor(Color.BLACK);
        crosshairStyle.setLineWidth(1f);
        crosshairStyle.setTooltipPadding(7f);
        crosshairStyle.setTooltipTypeface(labelTypeface);
        crosshairStyle.setTooltipTextSize(12f);
        crosshairStyle.setTooltipTextColor(Color.BLACK);
        crosshairStyle.setTooltipLabelBackgroundColor(0);
        crosshairStyle.setTooltipBackgroundColor(tooltipBackgroundColor);
        crosshairStyle.setTooltipCornerRadius(8f);
        crosshairStyle.setTooltipBorderWidth(1f);
        crosshairStyle.setTooltipBorderColor(tooltipBorderColor);

        return  crosshairStyle;
    }
}
