package com.rentavan.charts;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis of categories. Each distinct key gets the next index in order of first appearance, and
 * category i is plotted at value i, so ranges are in index units.
 */
public class CategoryAxis extends Axis {
    private final List<Object> categories = new ArrayList<Object>();

    public CategoryAxis() {
    }

    @Override
    double toAxisValue(Object key) {
        int index = categories.indexOf(key);
        if (index < 0) {
            categories.add(key);
            index = categories.size() - 1;
        }
        return index;
    }

    /**
     * The category's key at a whole index, otherwise an empty text.
     */
    @Override
    String formatValue(double value) {
        int index = (int) value;
        return index == value && index >= 0 && index < categories.size()
                ? String.valueOf(categories.get(index)) : "";
    }

    /**
     * One tick a category, each labelled.
     */
    @Override
    double getMinTickSpacing() {
        return 1;
    }

    @Override
    boolean usesFixedTicks() {
        return true;
    }
}
