/*
 * AutoResizeFitCallback implements this, returning -1 when text fits and 1 otherwise.
 */
package com.elmebex.profile;

import android.graphics.RectF;

interface TextFitCallback {
    int fits(int size, RectF textBounds);
}
