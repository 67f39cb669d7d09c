package com.elmebex.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

public class VerticalProgressBar extends ProgressBar {

	/**
	 * The view state of the bar, as a parcel restores it.
	 */
	public static class SavedState extends BaseSavedState {
		public SavedState(Parcel source) {
			super(source);
		}
	}

	/**
	 * The last updater that pushed progress to this bar.
	 */
	public Runnable progressUpdater;
	private int width, height, oldWidth, oldHeight;
	public VerticalProgressBar(Context context) {
		super(context);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are swapped so the bar measures as if horizontal. The result is then swapped
        // back to upright.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent class receives the swapped sizes, so it lays out in the unrotated frame.
        super.onSizeChanged(h, w, oldh, oldw);
        // keep the new and old sizes
        width = w;
        height = h;
        oldWidth = oldw;
        oldHeight = oldh;
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and shifting by the height makes horizontal drawing fill the vertical
        // view, with progress growing upward.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }
    
    @Override
    public synchronized void setProgress(int progress) {
    	Log.d("quill", "setProgress " + progress);
    	// Negative progress is stored as 0.
    	if (progress < 0) {
    		super.setProgress(0);
    	} else {
    		super.setProgress(progress);
    	}
    }

    /**
     * Sets the maximum first, so that progress is clamped to the new range.
     */
    public void updateProgress(int progress, int max) {
    	setMax(max);
    	setProgress(progress);
    }
}
