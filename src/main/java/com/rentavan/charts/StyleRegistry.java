package com.rentavan.charts;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps hold of the {@link SeriesStyle} instances available for each series
 * when added to the chart.
 * 
 */
class StyleRegistry {
    /**
     * Each series type has a plain and a stacked list; the boolean passed to the add and get
     * methods picks between them. Registration order is the order in which styles are handed out.
     */
    private final List lineStyles = new ArrayList();
    private final List stackedLineStyles = new ArrayList();
    private final List columnStyles = new ArrayList();
    private final List stackedColumnStyles = new ArrayList();
    private final List barStyles = new ArrayList();
    private final List stackedBarStyles = new ArrayList();
    private final List candlestickStyles = new ArrayList();
    private final List stackedCandlestickStyles = new ArrayList();
    private final List ohlcStyles = new ArrayList();
    private final List stackedOhlcStyles = new ArrayList();
    private final List bandStyles = new ArrayList();
    private final List stackedBandStyles = new ArrayList();
    /**
     * Pie and donut styles also keep stacked lists, filled and read the same way as the others.
     */
    private final List pieStyles = new ArrayList();
    private final List stackedPieStyles = new ArrayList();
    private final List donutStyles = new ArrayList();
    private final List stackedDonutStyles = new ArrayList();

    /**
     * These single styles are null until their setters are called.
     */
    private MainTitleStyle mainTitleStyle;
    private CrosshairStyle crosshairStyle;
    private LegendStyle legendStyle;
    private AxisStyle primaryAxisStyle;
    private AxisStyle secondaryAxisStyle;
    private ChartStyle chartStyle;

    /**
     * Default constructor for the class.
     */
    StyleRegistry() {
    }

    /**
     * Cycles through the list by index. Example: three styles and index 7 give 7 % 3 = 1, the
     * second style. An empty list makes the modulo throw ArithmeticException, and a negative index
     * gives a negative remainder, so get throws IndexOutOfBoundsException.
     */
    private SeriesStyle pickStyle(final List styles, final int index) {
        // This cast and the one in each getter rely on each list holding only the type its add
        // method accepts.
        return (SeriesStyle) styles.get(index % styles.size());
    }

    BandSeriesStyle getBandSeriesStyle(final int index, final boolean stacked) {
        // Plain and stacked lists cycle independently, so the same index can pick different styles
        // depending on stacked.
        return (BandSeriesStyle) pickStyle(stacked ? stackedBandStyles : bandStyles, index);
    }

    public ChartStyle getChartStyle() {
        return chartStyle;
    }

    public void setPrimaryAxisStyle(final AxisStyle primaryAxisStyle) {
        this.primaryAxisStyle = primaryAxisStyle;
    }

    /**
     * Registers a new band series style. This will be stored to be used for a
     * future series.
     * 
     * @param style Band series style to register.
     * @param staked True if the style refers to stacked band charts, false
     *            otherwise.
     */
    void addBandSeriesStyle(final BandSeriesStyle style, final boolean staked) {
        // Duplicates are kept, so a style added twice appears twice in the cycle; a null style is
        // stored and later returned as null.
        if (staked) {
            stackedBandStyles.add(style);
        } else {
            bandStyles.add(style);
        }
    }

    /**
     * Registers a new bar series style. This will be stored to be used for a
     * future series.
     * 
     * @param style Bar series style to register.
     * @param stacked True if the style refers to stacked bar charts, false
     *            otherwise.
     */
    public void addBarSeriesStyle(final BarSeriesStyle style, final boolean stacked) {
        if (stacked) {
            stackedBarStyles.add(style);
        } else {
            barStyles.add(style);
        }
    }

    /**
     * Registers a new candlestick series style. This will be stored to be used
     * for a future series.
     * 
     * @param style Candlestick series style to register.
     * @param staked True if the style refers to stacked candlestick charts,
     *            false otherwise.
     */
    void addCandlestickSeriesStyle(final CandlestickSeriesStyle style, final boolean staked) {
        if (staked) {
            stackedCandlestickStyles.add(style);
        } else {
            candlestickStyles.add(style);
        }
    }

    /**
     * 
     * @param chartStyle the chartStyle to set
     */
    public void setChartStyle(final ChartStyle chartStyle) {
        this.chartStyle = chartStyle;
    }

    /**
     * Registers a new column series style. This will be stored to be used for a
     * future series.
     * 
     * @param style Column series style to register.
     * @param stacked True if the style refers to stacked column charts, false
     *            otherwise.
     */
    public void addColumnSeriesStyle(final ColumnSeriesStyle style, final boolean stacked) {
        if (stacked) {
            stackedColumnStyles.add(style);
        } else {
            columnStyles.add(style);
        }
    }

    /**
     * 
     * @param crosshairStyle the crosshairStyle to set
     */
    public void setCrosshairStyle(final CrosshairStyle crosshairStyle) {
        this.crosshairStyle = crosshairStyle;
    }

    /**
     * Registers a new donut series style. This will be stored to be used for a
     * future series.
     * 
     * @param style Donut series style to register.
     * @param stacked True if the style refers to stacked donut charts, false
     *            otherwise.
     */
    void addDonutSeriesStyle(final DonutSeriesStyle style, final boolean stacked) {
        if (stacked) {
            stackedDonutStyles.add(style);
        } else {
            donutStyles.add(style);
        }
    }

    /**
     * 
     * @param legendStyle the legendStyle to set
     */
    public void setLegendStyle(final LegendStyle legendStyle) {
        this.legendStyle = legendStyle;
    }

    /**
     * Registers a new line series style. This will be stored to be used for a
     * future series.
     * 
     * @param style Line series style to register.
     * @param stacked True if the style refers to stacked line charts, false
     *            otherwise.
     */
    void addLineSeriesStyle(final LineSeriesStyle style, final boolean stacked) {
        if (stacked) {
            stackedLineStyles.add(style);
        } else {
            lineStyles.add(style);
        }
    }

    /**
     * 
     * @param mainTitleStyle the mainTitleStyle to set
     */
    public void setMainTitleStyle(final MainTitleStyle mainTitleStyle) {
        this.mainTitleStyle = mainTitleStyle;
    }

    /**
     * Registers a new OHLC series style. This will be stored to be used for a
     * future series.
     * 
     * @param style OHLC series style to register.
     * @param staked True if the style refers to stacked OHLC charts, false
     *            otherwise.
     */
    void addOHLCSeriesStyle(final OHLCSeriesStyle style, final boolean staked) {
        if (staked) {
            stackedOhlcStyles.add(style);
        } else {
            ohlcStyles.add(style);
        }
    }

    /**
     * Registers a new pie series style. This will be stored to be used for a
     * future series.
     * 
     * @param style Pie series style to register.
     * @param stacked True if the style refers to stacked pie charts, false
     *            otherwise.
     */
    void addPieSeriesStyle(final PieSeriesStyle style, final boolean stacked) {
        if (stacked) {
            stackedPieStyles.add(style);
        } else {
            pieStyles.add(style);
        }
    }

    CandlestickSeriesStyle getCandlestickSeriesStyle(final int index,
                                                     final boolean stacked) {
        return (CandlestickSeriesStyle) pickStyle(stacked ? stackedCandlestickStyles
                : candlestickStyles, index);
    }

    /**
     * 
     * @return the mainTitleStyle
     */
    public MainTitleStyle getMainTitleStyle() {
        return mainTitleStyle;
    }

    public void setSecondaryAxisStyle(AxisStyle secondaryAxisStyle) {
        this.secondaryAxisStyle = secondaryAxisStyle;
    }

    public CrosshairStyle getCrosshairStyle() {
        return crosshairStyle;
    }

    OHLCSeriesStyle getOHLCSeriesStyle(final int index, final boolean stacked) {
        return (OHLCSeriesStyle) pickStyle(stacked ? stackedOhlcStyles : ohlcStyles, index);
    }

    public ColumnSeriesStyle getColumnSeriesStyle(final int index, final boolean stacked) {
        return (ColumnSeriesStyle) pickStyle(stacked ? stackedColumnStyles : columnStyles, index);
    }

    /**
     * 
     * @return the legendStyle
     */
    public LegendStyle getLegendStyle() {
        return legendStyle;
    }

    public AxisStyle getPrimaryAxisStyle() {
        return primaryAxisStyle;
    }

    /**
     * Throws ArithmeticException when no bar style of the requested kind has been registered.
     */
    public BarSeriesStyle getBarSeriesStyle(final int index, final boolean stacked) {
        return (BarSeriesStyle) pickStyle(stacked ? stackedBarStyles : barStyles, index);
    }

    public AxisStyle getSecondaryAxisStyle() {
        return secondaryAxisStyle;
    }

    LineSeriesStyle getLineSeriesStyle(final int index, final boolean stacked) {
        return (LineSeriesStyle) pickStyle(stacked ? stackedLineStyles : lineStyles, index);
    }

    PieSeriesStyle getPieSeriesStyle(final int index, final boolean stacked) {
        return (PieSeriesStyle) pickStyle(stacked ? stackedPieStyles : pieStyles, index);
    }

    DonutSeriesStyle getDonutSeriesStyle(final int index, final boolean stacked) {
        return (DonutSeriesStyle) pickStyle(stacked ? stackedDonutStyles : donutStyles, index);
    }
}
