/*
 * Keeps a named, ordered list of axes in an array that is rebuilt, never edited in place, on each
 * change. setPrimaryAxis moves the given axis to the front, appendAxis moves it to the end, and
 * removeAxis drops it. Each first copies every other axis, compared by identity, so none of these
 * calls leaves a second copy of the given axis.
 */
package com.rentavan.charts;

import java.util.ArrayList;
import java.util.List;

class AxisGroup {
    private final String name;
    Axis[] axes = new Axis[0];

    AxisGroup(String name) {
        this.name = name;
    }

    private void collectOtherAxes(List others, Axis ax) {
        for (int i = 0; i < axes.length; ++i) {
            if (ax != axes[i]) {
                others.add(axes[i]);
            }
        }
    }

    Axis getPrimaryAxis() {
        // The first element counts as the primary axis; null when the group is empty.
        return axes.length == 0 ? null : axes[0];
    }

    void setPrimaryAxis(Axis ax) {
        List Q = new ArrayList();
        Q.add(ax);
        collectOtherAxes(Q, ax);

        axes = new Axis[0];
        axes = (Axis[]) Q.toArray(axes);
    }

    void appendAxis(Axis ax) {
        List Q = new ArrayList();
        collectOtherAxes(Q, ax);
        Q.add(ax);

        axes = new Axis[0];
        axes = (Axis[]) Q.toArray(axes);
    }

    boolean hasAxes() {
        return axes.length > 0;
    }

    void removeAxis(Axis ax) {
        List Q = new ArrayList();
        collectOtherAxes(Q, ax);

        axes = new Axis[0];
        axes = (Axis[]) Q.toArray(axes);
    }
}
