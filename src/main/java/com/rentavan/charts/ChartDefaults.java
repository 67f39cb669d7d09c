package com.rentavan.charts;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View defaults shared by the chart's views.
 */
class ChartDefaults {

    static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
