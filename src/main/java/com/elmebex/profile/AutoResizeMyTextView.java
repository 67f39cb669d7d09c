package com.elmebex.profile;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, from the size it was given down to MIN_TEXT_SIZE pixels,
 * until the text fits inside the view, as AutoResizeFitCallback measures it.
 */
public class AutoResizeMyTextView extends TextView {

	private static final int MIN_TEXT_SIZE = 8;

	final TextPaint textPaint;
	final RectF textBounds = new RectF();
	int layoutWidth;
	float lineSpacingMult = 1f;
	float lineSpacingAdd = 0f;
	private final float maxTextSize;
	private final TextFitCallback fitCallback = new AutoResizeFitCallback(this);

	public AutoResizeMyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint = new TextPaint(getPaint());
		maxTextSize = getTextSize();
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		lineSpacingMult = mult;
		lineSpacingAdd = add;
	}

	/**
	 * Takes the largest size that fits; the text keeps its size while the view has no room yet.
	 */
	private void adjustTextSize() {
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		layoutWidth = width;
		RectF available = new RectF(0, 0, width, height);
		int size = (int) maxTextSize;
		while (size > MIN_TEXT_SIZE && fitCallback.fits(size, available) > 0) {
			size--;
		}
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		adjustTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		adjustTextSize();
	}
}
