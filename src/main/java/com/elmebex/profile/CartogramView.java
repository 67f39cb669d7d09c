/*
 * Draws a blood-pressure chart with systolic on the vertical axis and diastolic on the horizontal
 * one: nested coloured zones, outlines, axis arrows, labels, and a marker with a bubble holding
 * the reading. setValues stores the two numbers and calls invalidate; onDraw sizes the chart from
 * the width alone, draws only when both values are positive, then calls drawLabels and
 * updatePosition. updatePosition turns the values into pixels by linear interpolation between the
 * breakpoints in the label tables, whose positions are the matching entries of the ratio tables.
 * One Paint object is shared by every drawing step.
 */
package com.elmebex.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Display the systolic and diastolic of the measurement
 */
public class CartogramView extends View {

	/**
	 * Horizontal positions as fractions of the view width; index 0 is the chart's left edge, index
	 * 6 its right edge, and entry i is where xLabelValues[i] sits.
	 */
	private static final float[] xRatios = { 0.11508951f, 0.41943735f, 0.50127876f, 0.59079283f, 0.67774934f, 0.7621483f,
			0.8439898f };
	/**
	 * Vertical positions as fractions of the view height; index 0 is the top edge, index 6 the
	 * bottom, and entry i is where yLabelValues[i] sits.
	 */
	private static final float[] yRatios = { 0.18729097f, 0.29765886f, 0.41137123f, 0.53177255f, 0.64214045f,
			0.7658863f, 0.8929766f };

	/**
	 * Diastolic breakpoints in increasing order, matched by index to xRatios.
	 */
	private static final int[] xLabelValues = {0, 80, 85, 90, 100, 110, 300};
	/**
	 * Systolic breakpoints in decreasing order, so larger values are drawn higher; 0 maps to the
	 * bottom edge.
	 */
	private static final int[] yLabelValues = {400, 180, 160, 140, 130, 120, 0};
	
	private Context context;
	private Paint paint;

	/**
	 * Set only through setValues; if either is zero or negative, onDraw draws no chart.
	 */
	private int systolic, diastolic;
	/**
	 * Recomputed at the start of every onDraw; the height comes from the width, not from
	 * getHeight().
	 */
	private int viewWidth, viewHeight;
	/**
	 * Marker position in pixels, written by updatePosition and read in the same onDraw pass.
	 */
	private float pointX, pointY;

	public CartogramView(Context context) {
		this(context, null, 0);
	}

	public CartogramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.paint = new Paint();

		setLongClickable(true);
	}

	/**
	 * Adds 0.5 before truncating, which rounds positive results to the nearest pixel; for example,
	 * 7.5dp at density 1.5 is 11.25 + 0.5, which gives 11.
	 */
	private static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	private void drawLabels(Canvas canvas, Paint paint) {
		canvas.save();
		paint.reset();
		paint.setColor(Color.WHITE);

		// Height of one band between two breakpoints; label text is sized at 10/16 of it.
		final float bandHeight = (yRatios[2] - yRatios[1]) * viewHeight;
		final float textSize = bandHeight * 10 / 16;
		paint.setTextSize(textSize);

		// String i is drawn at boundary yRatios[count - i], so the first string is lowest; with
		// seven ratios the array may hold at most six entries.
		String[] percentageArray = context.getResources().getStringArray(R.array.bp_cartogram_level);
		final float offsetX = xRatios[0] * viewWidth + 20f;
		int count = percentageArray.length;
		for (int i = 0; i < count; i++) {
			final float offsetY = yRatios[count - i] * viewHeight - 4.4f / 16f * bandHeight;
			canvas.drawText(percentageArray[i], offsetX, offsetY, paint);
		}

		paint.setColor(Color.BLACK);
		final float smallTextSize = textSize * 0.785f;
		paint.setTextSize(smallTextSize);
		
		count = xLabelValues.length;
		// The first and last breakpoints are skipped, so only the inner values get labels, drawn
		// under the bottom edge.
		for (int i = 1; i < count - 1; i++) {
			int number = xLabelValues[i];
			canvas.drawText(String.valueOf(number), xRatios[i] * viewWidth - smallTextSize, yRatios[6] * viewHeight + bandHeight * 10/16f, paint);
		}

		count = yLabelValues.length;
		// Same skip for systolic labels, drawn to the left of the chart's left edge.
		for (int i = 1; i < count - 1; i++) {
			int number = yLabelValues[i];
			canvas.drawText(String.valueOf(number), xRatios[0] * viewWidth - 2.5f * smallTextSize, yRatios[i] * viewHeight + 6f/16f * smallTextSize, paint);
		}
		
		// Only the two axis titles are centred; the earlier labels used the default left alignment
		// set by reset().
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(context.getResources().getString(R.string.pb_sys), xRatios[0] * viewWidth - 26f/16f * smallTextSize, (yRatios[0] - 0.06036789f) * viewHeight, paint);
		canvas.drawText(context.getResources().getString(R.string.pb_dia), (xRatios[6] + 0.0458415f) * viewWidth, yRatios[6] * viewHeight + 22f/16f * smallTextSize, paint);

		canvas.restore();
	}

	/**
	 * Systolic picks the segment where yLabelValues[i] > value >= yLabelValues[i+1]. For 135 this
	 * is segment 3 (140..130), so pointY = yRatios[3] + 5 * (yRatios[4] - yRatios[3]) / 10, which
	 * is halfway, about 0.587 of the height. Values of 400 or more extrapolate along the last
	 * segment and can land outside the chart. The method uses viewWidth and viewHeight, so it must
	 * run after onDraw has set them.
	 */
	private void updatePosition(int systolicValue, int diastolicValue) {
		// falls back to the last segment when no range matches
		int segment = 0;
		int count = yLabelValues.length;
		for (int i = 0; i < count - 1; i++) {
			segment = i;
			if (systolicValue < yLabelValues[i] && systolicValue >= yLabelValues[i + 1]) {
				break;
			}
		}
				
		pointY = yRatios[segment] + (yLabelValues[segment]-systolicValue)*(yRatios[segment + 1] - yRatios[segment]) / (yLabelValues[segment] - yLabelValues[segment + 1]);
		pointY *= viewHeight;

		segment = 0;
		count = xLabelValues.length;
		for (int i = 0; i < count - 1; i++) {
			segment = i;
			// Diastolic uses the other boundary: xLabelValues[i] < value <= xLabelValues[i+1]. For
			// 88 this is segment 2 (85..90), so pointX = 0.50128 + 3 * 0.08951 / 5, which is about
			// 0.555 of the width.
			if (diastolicValue > xLabelValues[i] && diastolicValue <= xLabelValues[i + 1]) {
				break;
			}
		}
		
		pointX = xRatios[segment] + (diastolicValue - xLabelValues[segment]) * (xRatios[segment + 1] - xRatios[segment])
				/ (xLabelValues[segment + 1] - xLabelValues[segment]);
		pointX *= viewWidth;
	}
	
	public final void setValues(int systolic, int diastolic) {
		this.systolic = systolic;
		this.diastolic = diastolic;
		// Only stores the values; the chart is recomputed in the onDraw that invalidate schedules.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		viewWidth = getWidth();
		// Fixed aspect ratio; a width of 1020 gives a height of 780.
		viewHeight = (int) (viewWidth / 1.307692f);

		if (systolic > 0 && diastolic > 0) {
			Log.i("CartogramView", "view sides " + viewWidth + " " + viewHeight);

			// areas
			// The one Paint is shared by every section, so each section resets it first.
			paint.reset();
			canvas.save();
			// The zones are filled from largest to smallest and all share the bottom-left corner,
			// so each later rectangle covers part of the one before it.
			paint.setColor(getResources().getColor(R.color.hypertension));
			canvas.drawRect(xRatios[0] * viewWidth, yRatios[0] * viewHeight, xRatios[6] * viewWidth, yRatios[6] * viewHeight, paint);
			paint.setColor(getResources().getColor(R.color.warning));
			canvas.drawRect(xRatios[0] * viewWidth, yRatios[2] * viewHeight, xRatios[4] * viewWidth, yRatios[6] * viewHeight, paint);
			paint.setColor(getResources().getColor(R.color.normal));
			canvas.drawRect(xRatios[0] * viewWidth, yRatios[3] * viewHeight, xRatios[3] * viewWidth, yRatios[6] * viewHeight, paint);
			canvas.restore();

			// lines
			paint.reset();
			canvas.save();
			// After reset() the colour is black; the six outlines have top-right corners at
			// (xRatios[6-k], yRatios[k]) for k = 0 to 5, which gives the stepped band borders.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(dpToPx(context, 2f));
			canvas.drawRect(xRatios[0] * viewWidth, yRatios[0] * viewHeight, xRatios[6] * viewWidth, yRatios[6] * viewHeight, paint);
			canvas.drawRect(xRatios[0] * viewWidth, yRatios[1] * viewHeight, xRatios[5] * viewWidth, yRatios[6] * viewHeight, paint);
			canvas.drawRect(xRatios[0] * viewWidth, yRatios[2] * viewHeight, xRatios[4] * viewWidth, yRatios[6] * viewHeight, paint);
			canvas.drawRect(xRatios[0] * viewWidth, yRatios[3] * viewHeight, xRatios[3] * viewWidth, yRatios[6] * viewHeight, paint);
			canvas.drawRect(xRatios[0] * viewWidth, yRatios[4] * viewHeight, xRatios[2] * viewWidth, yRatios[6] * viewHeight, paint);
			canvas.drawRect(xRatios[0] * viewWidth, yRatios[5] * viewHeight, xRatios[1] * viewWidth, yRatios[6] * viewHeight, paint);
			canvas.restore();

			// arrows
			canvas.save();
			paint.reset();
			final int strokeWidth = dpToPx(context, 2.0f);
			// Base line of the upward arrowhead, placed above the chart's top edge.
			final float offsetY = viewHeight * (yRatios[0] - 0.11036789f);
			paint.setStrokeWidth(strokeWidth);
			// The filter sets the anti-alias and bitmap-filter flags on everything drawn through
			// this canvas afterwards.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
			paint.setAntiAlias(true);
			
			// With the default FILL style this is a solid triangle 15dp wide with its tip 7.5dp
			// above the base; the line below joins it to the chart top.
			Path path = new Path();
			path.moveTo(xRatios[0] * viewWidth - dpToPx(context, 7.5f), offsetY);
			path.lineTo(xRatios[0] * viewWidth + dpToPx(context, 7.5f), offsetY);
			path.lineTo(xRatios[0] * viewWidth, offsetY - dpToPx(context, 7.5f));
			path.close();
			canvas.drawPath(path, paint);
			canvas.drawLine(xRatios[0] * viewWidth + 1, yRatios[0] * viewHeight, xRatios[0] * viewWidth + 1, offsetY, paint);
			
			// The path still holds the up arrow, so the next drawPath paints both triangles; this
			// one points right, beyond the chart's right edge.
			final float offsetX = (xRatios[6] + 0.0818415f) * viewWidth;
			path.moveTo(offsetX, yRatios[6] * viewHeight - dpToPx(context, 7.5f));
			path.lineTo(offsetX, yRatios[6] * viewHeight + dpToPx(context, 7.5f));
			path.lineTo(offsetX + dpToPx(context, 7.5f), yRatios[6] * viewHeight);
			path.close();
			canvas.drawPath(path, paint);
			canvas.drawLine(xRatios[6] * viewWidth, yRatios[6] * viewHeight, offsetX, yRatios[6] * viewHeight, paint);
			canvas.restore();
			
			// labels
			drawLabels(canvas, paint);

			// calculate position
			updatePosition(systolic, diastolic);

			// Draw drop point and bubble
			canvas.save();
			paint.reset();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2f);
			paint.setAntiAlias(true);

			// Hollow ring with an 8px radius and a 2px stroke at the computed point.
			canvas.drawCircle(pointX, pointY, 8f, paint);

			paint.reset();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xe0313131);

			Path bubblePath = new Path();

			// (p1, p2) and (p3, p2) form the bubble's pointer base, 25dp up and to the right of
			// the point; the box (l, t, r, b) defaults to 100dp in from each side and 75dp tall,
			// ending at p2.
			float p1 = pointX + dpToPx(context, 25f);
			float p2 = pointY - dpToPx(context, 25f);
			float p3 = p1 - dpToPx(context, 20f);
			float l = dpToPx(context, 100f);
			float t = p2 - dpToPx(context, 75f);
			float r = viewWidth - dpToPx(context, 100f);
			float b = p2;
			// If the pointer would reach into the default box, it flips to the left. At density 1
			// with the point at (150, 300), p1 = 175 > 95, so p1 = 125, p3 = 145, l = 100 and r =
			// 255.
			if (p1 > l - 5f) {
				p1 = pointX - dpToPx(context, 25f);
				p3 = p1 + dpToPx(context, 20f);
				l = p1 - dpToPx(context, 25f);
				r = p3 + dpToPx(context, 110f);
			}

			// Shifts the box right to keep a 30dp margin without changing its width; the next
			// block does the same on the right side.
			if (l < dpToPx(context, 30f)) {
				r += dpToPx(context, 30f) - l;
				l = dpToPx(context, 30f);
			}

			if (r > viewWidth - dpToPx(context, 30f)) {
				l -= r - (viewWidth - dpToPx(context, 30f));
				r = viewWidth - dpToPx(context, 30f);
			}

			if (t < 10f) {
				// show bubble at down of point
				t = pointY + dpToPx(context, 25f);
				b = t + dpToPx(context, 75f);
				p2 = t;
			}

			// The pointer triangle and the rounded box go in one path, so a single fill draws
			// both.
			bubblePath.moveTo(pointX, pointY);
			bubblePath.lineTo(p1, p2);
			bubblePath.lineTo(p3, p2);
			bubblePath.close();

			RectF rect = new RectF(l, t, r, b);
			Log.d("CartogramView", "rl:" + l + " rt:" + t + " rr:" + r + " rb:" + b);
			bubblePath.addRoundRect(rect, 10f, 10f, Path.Direction.CW);

			canvas.drawPath(bubblePath, paint);

			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.WHITE);
			// 40sp converted with scaledDensity, so the text follows the user's font scale.
			paint.setTextSize((int) (40 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f));

			Paint.FontMetrics fm = paint.getFontMetrics();
			float fontHeight = fm.bottom - fm.top;
			// Places the baseline so the text's full height is centred vertically in the 75dp box;
			// horizontally it is centred 75dp from the box's left edge.
			float ny = b - (dpToPx(context, 75f) - fontHeight) / 2f - fm.bottom;
			float nx = l + dpToPx(context, 75f);

			canvas.drawText(systolic + "/" + diastolic, nx, ny, paint);
			canvas.restore();
		}
		super.onDraw(canvas);
	}
}
