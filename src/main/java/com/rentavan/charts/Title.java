package com.rentavan.charts;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A title shown by the chart, such as an axis title.
 */
class Title extends TextView {

    enum Position {
        CENTER(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);

        private final int horizontalValue;
        private final int verticalValue;

        Position(int horizontalValue, int verticalValue) {
            this.horizontalValue = horizontalValue;
            this.verticalValue = verticalValue;
        }

        /**
         * The Gravity value of this position along a horizontal axis.
         */
        int getHorizontalValue() {
            return horizontalValue;
        }

        /**
         * The Gravity value of this position along a vertical axis.
         */
        int getVerticalValue() {
            return verticalValue;
        }
    }

    enum Orientation {
        HORIZONTAL, VERTICAL
    }

    enum CentersOn {
        PLOTTING_AREA
    }

    Title(Context context) {
        super(context);
    }

    void applyStyle(TitleStyle style) {
        setTypeface(style.getTypeface());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        setTextColor(style.getTextColor());
        setBackgroundColor(style.getBackgroundColor());
        int padding = (int) style.getPadding();
        setPadding(padding, padding, padding, padding);
    }
}
