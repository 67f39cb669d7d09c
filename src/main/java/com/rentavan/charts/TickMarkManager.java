/*
 * Builds, recycles and draws the tick marks of one axis. updateTickMarks first moves the last
 * pass's marks into pools. Then, if the range is not empty and any label, major or range flag is
 * set, it builds marks from the axis' explicit positions or from its first tick onwards. A
 * retained mark whose value recurs keeps its object; other marks come from a stack of spares or
 * are created. drawTickMarks draws the current list in order, and disposeTickMarks disposes it.
 */
package com.rentavan.charts;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.rentavan.charts.Axis.AxisBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

final class TickMarkManager {
    private final TickMarkClipper labelStrategy;
    /**
     * Marks of the current pass in the order they were added; sorted by value only after explicit
     * positions.
     */
    private final List ticks = new ArrayList();
    /**
     * Retained marks from the previous pass, matched by exact value so a recurring tick keeps its
     * object.
     */
    private final List pooledTicks = new ArrayList();
    private final Stack tickPool = new Stack();
    /**
     * Counts ticks with visible labels; both labeled loops stop once it reaches 2.
     */
    private final TickCounter counter = new TickCounter();
    private final Axis axis;
    private TickMark[] tickArray = new TickMark[0];

    public TickMarkManager(Axis axis) {
        this.axis = axis;
        this.labelStrategy = axis.getTickMarkClipper();
    }

    /**
     * Returns the length of the cycle that picks edge ticks: 1 with fixed ticks, else ceil(1 /
     * (interval / size along the axis / Q)). E.g. span 100 and n 10 give Q = 10; interval 200 over
     * 400 pixels gives ceil(1 / 0.05) = 20.
     */
    private int computeTickStep(boolean usesFixedTicks, double n, AxisBounds bounds) {
        int tickStep;
        if (usesFixedTicks) {
            tickStep = 1;
        } else {
            int Q = (int) Math.ceil(axis.range.getSpan() / n);
            if (axis.isHorizontal()) {
                tickStep = (int) Math.ceil(1.0F / (bounds.interval / bounds.size.x
                        / Q));
            } else {
                tickStep = (int) Math.ceil(1.0F / (bounds.interval / bounds.size.y
                        / Q));
            }
        }

        return tickStep;
    }

    /**
     * Reuses the previous pass's retained mark with exactly this value and removes it from
     * pooledTicks so it cannot match twice; otherwise takes a spare. Either way the mark becomes
     * retained and its label visibility is reset to the major-label flag.
     */
    private TickMark obtainTickMark(double value, AxisBounds bounds) {
        TickMark tick = null;
        for (int i = 0, l = pooledTicks.size(); i < l && tick == null; ++i) {
            TickMark p = (TickMark) pooledTicks.get(i);
            if (p.value == value) {
                tick = p;
            }
        }

        if (tick == null) {
            tick = getPooledMark(bounds);
        } else {
            pooledTicks.remove(tick);
        }

        tick.retained = true;
        tick.labelVisible = bounds.majorLabels;
        return tick;
    }

    /**
     * Minor mark taken from the spares, not retained, labelled per the minor-label flag.
     */
    private void addTickMark(double value, AxisBounds bounds, boolean major, boolean grid) {
        TickMark tick = createTickMark(bounds);
        this.ticks.add(tick);
        tick.value = value;
        tick.major = major;
        tick.edge = false;
        axis.registerTickMark(tick);
    }

    /**
     * Counting depends on orientation: horizontal axes count only ticks whose upper label is
     * visible, vertical axes count any tick with either label visible. When either label shows,
     * the edge flag is cleared and the clipper may still hide the label.
     */
    private void addLabeledTickMark(double value, AxisBounds bounds, boolean major,
            boolean grid, boolean edge, TickCounter counter) {
        TickMark tick = obtainTickMark(value, bounds);
        this.ticks.add(tick);
        tick.value = value;
        tick.major = major;
        tick.edge = edge;
        double value2 = axis.calculatePosition(value, bounds.interval,
                bounds.offset);
        boolean upperVisible = labelStrategy.isUpperTickVisible(tick, bounds, axis,
                value2);
        if (axis.isHorizontal() && upperVisible) {
            counter.count += 1;
        }
        boolean lowerVisible = labelStrategy.isLowerTickVisible(tick, bounds, axis,
                value2);
        if (upperVisible || lowerVisible) {
            if (!axis.isHorizontal()) {
                counter.count += 1;
            }
            tick.edge = false;
            tick.labelVisible = !labelStrategy.isEdgeTickSuppressed(tick, bounds, axis,
                    upperVisible, lowerVisible);
        }

        axis.registerTickMark(tick);
    }

    /**
     * Steps upward from value until two ticks have visible labels, flipping the major flag each
     * step. The edge argument is true only when major ticks are enabled and the step index,
     * wrapping at tickStep, equals gridIndex; e.g. tickStep 3 and gridIndex 1 give true at steps
     * 1, 4, 7.
     */
    private void fillTickMarks(AxisBounds bounds, TickCounter counter, double value,
            boolean major) {
        boolean grid = axis.usesFixedTicks();
        double spacing = axis.getMinTickSpacing();
        int tickStep = computeTickStep(grid, spacing, bounds);
        int gridIndex = grid ? 0 : axis.computeStartIndex(bounds.interval,
                tickStep);
        int i = 0;
        while (counter.count < 2) {
            addLabeledTickMark(value, bounds, major, grid, bounds.majorEnabled
                    && i == gridIndex, counter);
            i += 1;
            if (i == tickStep) {
                i = 0;
            }

            value = axis.nextTickValue(value, true);
            if (!major) {
                major = true;
            } else {
                major = false;
            }
        }
    }

    private void addTickMarksAt(double[] positions, AxisBounds bounds) {
        int index = 0;
        int l = positions.length;
        // Skips leading positions below the axis minimum, stopping at the first one in range.
        while (index < l && !(axis.range.min <= positions[index])) {
            ++index;
        }

        counter.count = 0;
        int offset = 0;
        boolean major = false;
        // Also stops at the end of the array, so fewer than two visible labels is possible here.
        while (counter.count < 2 && index + offset < l) {
            addLabeledTickMark(positions[index + offset], bounds, major,
                    true, true, counter);
            if (!major) {
                major = true;
            } else {
                major = false;
            }
            ++offset;
        }

        // recycle remaining
        while (offset < ticks.size()) {
            // Removing at offset shifts the next mark into that slot, so this loop empties
            // everything past offset onto the spare stack.
            tickPool.push(ticks.get(offset));
            ticks.remove(offset);
        }

        Collections.sort(ticks, TickMark.BY_VALUE);
    }

    private TickMark createTickMark(AxisBounds bounds) {
        TickMark tick = getPooledMark(bounds);
        tick.retained = false;
        tick.labelVisible = bounds.minorLabels;
        return tick;
    }

    /**
     * Adds non-retained minor marks from the first minor tick up to and including the range
     * maximum, all with the major flag of the first tick.
     */
    private void addRangeTickMarks(AxisBounds bounds, TickCounter counter,
            double firstTickValue, boolean major) {
        boolean grid = axis.usesFixedTicks();
        axis.prepareMinorTicks();
        if (axis.hasMinorTicks() && bounds.minorLabels && axis.getFirstMinorTick(bounds.interval)
                != Double.NaN) {
            double i = axis.getFirstMinorTick(bounds.interval);
            while (i <= axis.range.max) {
                addTickMark(i, bounds, major, grid);
                i = axis.nextTickValue(i, false);
            }
        }
    }

    private TickMark getPooledMark(AxisBounds bounds) {
        return tickPool.isEmpty() ? new TickMark(axis) : (TickMark) tickPool.pop();
    }

    /**
     * Unmatched retained marks become spares. Then current marks split: retained ones become
     * value-match candidates for the next pass, the rest spares, leaving ticks empty.
     */
    private void recycleTickMarks() {
        int N = pooledTicks.size();
        for (int i = 0; i < N; ++i) {
            TickMark p = (TickMark) pooledTicks.get(i);
            tickPool.push(p);
        }
        pooledTicks.clear();

        N = ticks.size();
        tickArray = (TickMark[]) ticks.toArray(tickArray);
        for (int i = 0; i < N; ++i) {
            TickMark tick = tickArray[i];
            if (tick.retained) {
                pooledTicks.add(tick);
            } else {
                tickPool.push(tick);
            }
        }
        ticks.clear();
    }

    private void generateTickMarks(AxisBounds bounds) {
        double[] explicitTicks = axis.getExplicitTicks();
        if (explicitTicks != null) {
            addTickMarksAt(explicitTicks, bounds);
        } else {
            generateDefaultTickMarks(bounds);
        }
    }

    private void generateDefaultTickMarks(AxisBounds bounds) {
        counter.count = 0;
        double firstTickValue = axis.getFirstTick(bounds.interval);
        // The first tick's major flag comes from whether it lies on the grid; both the labeled and
        // the minor pass start from it.
        boolean major = axis.isOnGrid(firstTickValue);
        fillTickMarks(bounds, counter, firstTickValue, major);
        addRangeTickMarks(bounds, counter, firstTickValue, major);
    }

    public final void clear() {
        ticks.clear();
    }

    /**
     * Start is the centre of the nearest earlier retained mark, else the plot area's bottom-left;
     * end is this mark's centre. Both are then held inside the area's right and top edges. E.g.
     * index 3 checks ticks 2, 1 and 0 before falling back to the corner.
     */
    final void computeConnectorPoints(int index, PointF start, TickMark tick,
            PointF end, AxisBounds bounds) {
        index -= 1;
        while (index > 0 && !((TickMark) ticks.get(index)).retained) {
            index -= 1;
        }

        if (index >= 0 && ((TickMark) ticks.get(index)).retained) {
            start.x = ((TickMark) ticks.get(index)).bounds.exactCenterX();
            start.y = ((TickMark) ticks.get(index)).bounds.exactCenterY();
        } else {
            start.x = bounds.area.left;
            start.y = bounds.area.bottom;
        }

        end.x = tick.bounds.exactCenterX();
        end.y = tick.bounds.exactCenterY();
        if (end.x > bounds.area.right) {
            end.x = bounds.area.right;
        }

        if (end.y < bounds.area.top) {
            end.y = bounds.area.top;
        }

        if (start.x > bounds.area.right) {
            start.x = bounds.area.right;
        }

        if (start.y < bounds.area.top) {
            start.y = bounds.area.top;
        }
    }

    public final void drawTickMarks(Canvas canvas, AxisBounds bounds) {
        int N = ticks.size();
        tickArray = (TickMark[]) ticks.toArray(tickArray);
        for (int i = 0; i < N; ++i) {
            // Each mark receives this manager and its list index along with the canvas and bounds.
            tickArray[i].draw(canvas, this, i, bounds);
        }
    }

    public final void updateTickMarks(AxisBounds bounds) {
        recycleTickMarks();
        // Recycling runs first even when nothing is generated, so an empty range or all flags off
        // leaves nothing to draw.
        if (!Range.isEmpty(axis.range) && (bounds.majorEnabled
                || bounds.majorLabels || bounds.rangeChanged || bounds.minorLabels)) {
            generateTickMarks(bounds);
        }
    }

    final void disposeTickMarks() {
        // Only marks in the current list are disposed; pooled and spare marks are left as they
        // are.
        int N = ticks.size();
        tickArray = (TickMark[]) ticks.toArray(tickArray);
        for (int i = 0; i < N; ++i) {
            tickArray[i].dispose();
        }
    }
}
