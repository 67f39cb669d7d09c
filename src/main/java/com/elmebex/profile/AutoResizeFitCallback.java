/*
 * Measures the view's text at a trial size and reports whether it fits the given bounds, returning
 * -1 when it fits and 1 when it is too large. It writes into the view's shared textPaint and
 * textBounds, so the paint keeps the last size tried.
 */
package com.elmebex.profile;

import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

final class AutoResizeFitCallback implements TextFitCallback {
    private final AutoResizeMyTextView view;
    
    AutoResizeFitCallback(AutoResizeMyTextView view) {
        this.view = view;
    }

    @Override
    public final int fits(int size, RectF bounds) {
        view.textPaint.setTextSize(size);

        String text = view.getText().toString();
        final boolean singleline = view.getMaxLines() == 1;
        if (singleline) {
            view.textBounds.bottom = view.textPaint.getFontSpacing();
            view.textBounds.right = view.textPaint.measureText(text);
        } else {
            // Wraps at the view's layoutWidth with its own line spacing, so the height reflects
            // real line breaks.
            final StaticLayout layout = new StaticLayout(text, view.textPaint, 
                    view.layoutWidth, Layout.Alignment.ALIGN_NORMAL, view.lineSpacingMult, view.lineSpacingAdd, true);
            
            // Return too big if there are more lines than allowed
            if (view.getMaxLines() != -1 && layout.getLineCount() > view.getMaxLines()) {
                return 1;
            }

            view.textBounds.bottom = layout.getHeight(); 
            int maxWidth = -1;
            for (int i = 0; i < layout.getLineCount(); i++) {
                if (maxWidth < layout.getLineWidth(i)) {
                    // Line widths are truncated to int, so a line of 87.6 pixels counts as 87.
                    maxWidth = (int)layout.getLineWidth(i);
                }
            }
            view.textBounds.right = maxWidth; 
        }
        
        // contains compares edges, not sizes, so this is a pure size check only when bounds also
        // starts at 0,0.
        view.textBounds.offsetTo(0, 0);

        if (bounds.contains(view.textBounds)) {
            return -1;
        } else {
            return 1;
        }
    }
}
