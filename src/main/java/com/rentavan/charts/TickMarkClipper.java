package com.rentavan.charts;

/**
 * Provides methods to determine if {@link TickMark}s should be drawn depending on the axis bounds and potential overlapping
 * {@link Axis}.
 * <p>
 * NOTE: This is not part of the public API of the SDK
 * </p>
 */
class TickMarkClipper {
    /**
     * Returns whether an edge tick should be suppressed.
     *
     * @param renderedTickMark
     *            The {@link TickMark} being considered.
     * @param currentBounds
     *            The bounds of the {@link Axis} the tick mark is on.
     * @param otherSwitchingAxis
     *            The {@link Axis} overlapping.
     * @param isFromStartEdge
     *            Whether this {@link TickMark} is the first one on this Axis.
     * @param isFromEndEdge
     *            Whether this {@link TickMark} is the last one on this Axis.
     * @return Whether this {@link TickMark} should be suppressed.
     */
    boolean isEdgeTickSuppressed(TickMark renderedTickMark, Axis.AxisBounds currentBounds,
                                 Axis otherSwitchingAxis, boolean isFromStartEdge,
                                 boolean isFromEndEdge) {
        // Only a tick at exactly one edge can be suppressed. If both flags are set (a lone tick)
        // or neither, it is always kept. The end edge checks endClippingMode and the start edge
        // checks startClippingMode, and suppression applies in every mode except TICKS_PERSIST.
        boolean distanceFromOriginIncreasing = isFromEndEdge && !isFromStartEdge;
        boolean distanceFromOriginDecreasing = isFromStartEdge && !isFromEndEdge;
        if (distanceFromOriginIncreasing) {
            return currentBounds.endClippingMode != TickMark.ClippingMode.TICKS_PERSIST;
        } else if (distanceFromOriginDecreasing) {
            return currentBounds.startClippingMode != TickMark.ClippingMode.TICKS_PERSIST;
        } else {
            // Both or neither edge: the tick is not suppressed
            return false;
        }
    }

    /**
     * Returns whether a lower tick should be shown.
     *
     * @param renderedTickMark
     *            The {@link TickMark} being considered.
     * @param currentBounds
     *            The bounds of the {@link Axis} the tick mark is on.
     * @param otherSwitchingAxis
     *            The {@link Axis} overlapping.
     * @param tickPosition
     *            The position of the tick.
     * @return Whether this {@link TickMark} should be drawn.
     */
    boolean isLowerTickVisible(TickMark renderedTickMark, Axis.AxisBounds currentBounds,
                               Axis otherSwitchingAxis, double tickPosition) {
        // Checked against the end limit. With TICKS_AND_LABELS_PERSIST the tick itself must lie
        // before endLimit. Otherwise only its label's near half must: with endLimit 100 and
        // labelExtent 20, a tick at 108 gives 98 < 100 and stays. Any unlisted mode gives false.
        switch (currentBounds.endClippingMode) {
            case TICKS_AND_LABELS_PERSIST:
                return tickPosition < currentBounds.endLimit;
            case NEITHER_PERSIST:
            case TICKS_PERSIST:
                return tickPosition - 0.5 * currentBounds.labelExtent < currentBounds.endLimit;
        }
        return false;
    }

    /**
     * Returns whether the upper tick should be shown.
     *
     * @param renderedTickMark
     *            The {@link TickMark} being considered.
     * @param currentBounds
     *            The bounds of the {@link Axis} the tick mark is on.
     * @param otherSwitchingAxis
     *            The {@link Axis} overlapping.
     * @param tickPosition
     *            The position of the tick.
     * @return Whether this {@link TickMark} should be drawn.
     */
    boolean isUpperTickVisible(TickMark renderedTickMark, Axis.AxisBounds currentBounds,
                               Axis otherSwitchingAxis, double tickPosition) {
        // Mirror of the end check. With startLimit 0 and labelExtent 20, a tick at -8 gives 2 > 0
        // and stays under NEITHER_PERSIST or TICKS_PERSIST, but is hidden under
        // TICKS_AND_LABELS_PERSIST.
        switch (currentBounds.startClippingMode) {
            case TICKS_AND_LABELS_PERSIST:
                return tickPosition > currentBounds.startLimit;
            case NEITHER_PERSIST:
            case TICKS_PERSIST:
                return tickPosition + 0.5 * currentBounds.labelExtent > currentBounds.startLimit;
        }
        return false;
    }
}
