/*
 * Shows the crosshair's current point as one centred text label inside a rounded, bordered
 * background, and starts hidden (GONE). The owner stores the point's coordinates in position and
 * sets the label text either through the series' axis formatters or as raw numbers. Its look comes
 * from a CrosshairStyle whose sizes are converted to pixels with the screen density.
 */
package com.rentavan.charts;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * CrosshairTooltipView is a viewgroup which holds a text-label inside a border-rectangle.
 */
class CrosshairTooltipView extends FrameLayout {
    private final TextView label;
    final DataPoint2 position = new DataPoint2();
    private final GradientDrawable background = new GradientDrawable();
    private final StringBuilder textBuilder = new StringBuilder();

    /**
     * Screen density read once at construction and passed to DensityUtils.toPixels for every style
     * dimension.
     */
    private final float density = getResources().getDisplayMetrics().density;

    CrosshairTooltipView(Context context) {
        super(context);

        this.label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * A null style leaves the current look unchanged; otherwise the same padding goes on all four
     * sides, and the drawable is applied as background after its colour, stroke and corner radius
     * are set.
     */
    void applyStyle(CrosshairStyle style){
        if (style != null) {
            int padding = DensityUtils.toPixels(density, style.getTooltipPadding());
            setPadding(padding, padding, padding, padding);
            background.setColor(style.getTooltipBackgroundColor());
            int borderWidth = DensityUtils.toPixels(density, style.getTooltipBorderWidth());
            background.setStroke(borderWidth, style.getTooltipBorderColor());
            int cornerRadius = DensityUtils.toPixels(density, style.getTooltipCornerRadius());
            background.setCornerRadius(cornerRadius);
            ChartDefaults.setBackground(this, background);
            label.setTextColor(style.getTooltipTextColor());
            label.setTypeface(style.getTooltipTypeface());
            // Text size is given in scaled pixels, so it follows the user's font-size setting.
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTooltipTextSize());
            label.setBackgroundColor(style.getTooltipLabelBackgroundColor());
        }
    }

    void setPosition(DataPoint2 dataPoint) {
        // Copies the coordinates rather than keeping the caller's object, so the caller may reuse
        // or change its DataPoint2 afterwards.
        position.x = dataPoint.x;
        position.y = dataPoint.y;
    }

    void setText(DataPoint2 dataPoint, CartesianSeries series) {
        // The shared builder is reset so the label holds only this point's "x, y" text, each part
        // formatted by its own axis.
        textBuilder.setLength(0);
        textBuilder
                .append(series.getXAxis().formatValue(dataPoint.x))
                .append(", ")
                .append(series.getYAxis().formatValue(dataPoint.y));

        label.setText(textBuilder.toString());
    }

    void setRawText(DataPoint2 dataPoint) {
        // Same "x, y" layout as setText, but the numbers are appended as they are, without axis
        // formatting.
        textBuilder.setLength(0);
        textBuilder
            .append(dataPoint.x)
            .append(", ")
            .append(dataPoint.y);

        label.setText(textBuilder.toString());
    }

    @Override
    public void forceLayout() {
        // the label is laid out again together with its container
        super.forceLayout();
        label.forceLayout();
    }
}
