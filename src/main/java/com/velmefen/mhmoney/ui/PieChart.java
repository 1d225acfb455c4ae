/*
 * Draws a pie chart that sweeps in, can be spun by dragging, and selects the slice lying under the
 * point straight below the center. setData copies colors, ratios, labels and ids and recomputes
 * whole-degree angles. onDraw animates the slices in over 800 ms, then snaps the selected slice's
 * middle to that point, and afterwards draws all slices from startAngle with a mask bitmap on top.
 * onTouchEvent turns screen points into angles around a cached center and rotates startAngle by
 * the change between move events.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velmefen.common.ui.PieSlice;
import com.velmefen.mhmoney.R;

import java.text.DecimalFormat;

public class PieChart extends View {

	private float[] ratios;

	private int[] colors;

	/**
	 * Sweep of each slice in whole degrees; computeAngles makes these add up to exactly 360.
	 */
	private int[] angles;

	private String[] labels;

	private RectF bounds = new RectF(57, 6, 423, 372);

	private int touchDistance = 0;

	private int[] ids;

	/**
	 * -1 means no slice is selected, and onDraw writes the label only when this is 0 or more.
	 */
	private int selectedIndex = -1;

	/**
	 * Canvas start angle of the first slice, in degrees clockwise from the positive x axis.
	 * Dragging wraps it once it reaches 360 or -360.
	 */
	private int startAngle = 90;

	private Paint slicePaint;

	private Paint maskPaint;

	private Paint textPaint;

	private Bitmap mask;

	private Context context;

	private Point lastPoint;

	private Point center;

	/**
	 * A value of 2 means the next animated frame starts a new sweep and records startTime. A value
	 * of 1 means a sweep is running.
	 */
	private int animState = 2;

	private long startTime;

	private boolean animating = false;

	private TextView label;

	private DecimalFormat format = new DecimalFormat("##0.00");

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		init();
	}

	public PieChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PieChart(Context context) {
		super(context);

		this.context = context;
		init();
	}

	/**
	 * Returns the first slice whose cumulative end angle reaches angle. Example: with angles
	 * {90,270}, an angle of 90 gives 0, 91 gives 1, and anything above 360 gives -1.
	 */
	private int indexForAngle(final int angle) {
		int ret = -1;
		int angleSum = 0;
		for (int i = 0; i < angles.length; i++) {
			angleSum += angles[i];

			if (angleSum >= angle) {
				ret = i;
				break;
			}
		}

		return ret;
	}

	/**
	 * Returns the direction from p2 to p1 in Canvas degrees (0 to the right, 90 straight down). As
	 * a side effect it stores the distance in touchDistance. Example: p1 ten pixels below p2 gives
	 * asin(1), which is about 90, and the down-left branch gives 180 - 90 = 90.
	 */
	private int angleBetween(final Point p1, final Point p2) {
		int angle = 0;

		int coordX = p1.x - p2.x;
		int coordY = p1.y - p2.y;
		double distance = Math.hypot(Math.abs(coordX), Math.abs(coordY));
		this.touchDistance = (int) distance;

		double rad = Math.asin(Math.abs(coordY) / distance);
		angle = (int) (rad / 3.14F * 180.0);

		if (coordX <= 0 && coordY <= 0) {
			angle += 180;
		} else if (coordX >= 0 && coordY <= 0) {
			angle = 360 - angle;
		} else if (coordX <= 0 && coordY >= 0) {
			angle = 180 - angle;
		}

		return angle;
	}

	/**
	 * Makes bounds a 244 dp square, centered horizontally and centered vertically in the height
	 * left after subtracting 300 dp and the three named heights, then converts it to pixels.
	 * Example: a screen 360 dp wide gives left 58 and right 302. It also sets up the paints, loads
	 * the default slice and the mask, and arms the intro sweep.
	 */
	private void init() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = com.velmefen.common.util.DateUtils.pxToDip(context, dm.widthPixels);
		int height = com.velmefen.common.util.DateUtils.pxToDip(context, dm.heightPixels);
		int left = (width - 244) / 2;
		int right = width - left;
		int titleHeight = 50;
		int topHeight = 89;
		int bottomHeight = 20;
		int top = (height - 300 - topHeight - titleHeight - bottomHeight) / 2;
		int bottom = top + 244;

		float fleft = com.velmefen.common.util.DateUtils.dipToPx(context, left);
		float ftop = com.velmefen.common.util.DateUtils.dipToPx(context, top);
		float fright = com.velmefen.common.util.DateUtils.dipToPx(context, right);
		float fbottom = com.velmefen.common.util.DateUtils.dipToPx(context, bottom);
		bounds = new RectF(fleft, ftop, fright, fbottom);

		// chart slice paint
		slicePaint = new Paint();
		slicePaint.setAntiAlias(true);

		// chart mask paint
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);

		// label text paint
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setAlpha(100);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(18);

		setDefaultData();
		angles = computeAngles();

		// chart mask
		mask = BitmapFactory.decodeResource(getResources(), R.drawable.chart_mask);

		animating = true;
	}

	/**
	 * A single full-circle translucent light-gray slice with an empty label. The chart therefore
	 * has something to draw before any data arrives, and the label text is never set.
	 */
	private void setDefaultData() {
		ratios = new float[] { 1.0f };
		labels = new String[] { "" };
		colors = new int[] { Color.argb(100, 246, 246, 246) };
		ids = new int[1];
	}

	/**
	 * Floors each ratio to whole degrees and adds the shortfall (or removes the excess) on the
	 * last slice so the total is 360. Example: ratios {0.333,0.333,0.334} floor to 119, 119 and
	 * 120, a total of 358, so the last slice becomes 122.
	 */
	private int[] computeAngles() {
		int[] angles = new int[ratios.length];
		for (int i = 0; i < ratios.length; i++) {
			angles[i] = (int) Math.floor(ratios[i] * 360.0);
		}

		int angleAmount = 0;
		for (int i = 0; i < angles.length; i++) {
			angleAmount += angles[i];
		}

		if (angleAmount != 360) {
			int last = ratios.length - 1;
			angles[last] = angles[last] + (360 - angleAmount);
		}

		return angles;
	}

	/**
	 * Selects the slice under the pointer and moves startAngle so that the slice's middle lands
	 * there. Example: with angles {90,270} and startAngle 90, the current angle is 360, so index 1
	 * is chosen. The slice middle is 360 - 135 = 225, so startAngle becomes 135 + 90 = 225.
	 */
	private void snapToSelection() {
		int ca = getCurrentAngle();

		this.selectedIndex = indexForAngle(ca);

		int sliceSumAngle = 0;
		for (int i = 0; i <= selectedIndex; i++) {
			sliceSumAngle += angles[i];
		}
		this.startAngle += ca - (sliceSumAngle - angles[selectedIndex] / 2);

		postInvalidateDelayed(200);
	}

	private int getRadius() {
		return (int) ((bounds.right - bounds.left) / 2.0f);
	}

	/**
	 * Clockwise distance from the first slice's start to the Canvas 90° point, in the range
	 * 1..360, with 0 reported as 360. Example: startAngle 80 gives 10, and startAngle 100 gives
	 * 350.
	 */
	private int getCurrentAngle() {
		int ca = startAngle;
		if (ca < 0) {
			ca = 360 + ca;
		}

		if (ca < 90) {
			ca = 90 - ca;
		} else {
			ca = (360 + 90) - ca;
		}
		return ca;
	}

	public final Point getCenter() {
		int x = (int) this.bounds.left + (int) ((bounds.right - bounds.left) / 2.0f);
		int y = (int) this.bounds.top + (int) ((bounds.bottom - bounds.top) / 2.0f);

		return new Point(x, y);
	}

	/**
	 * Resets selection, rotation and the sweep, then copies the slices in SparseArray order, so
	 * each key becomes that slice's id. A null or empty input falls back to the default slice.
	 * Values must be PieSlice, or the cast throws.
	 */
	public final void setData(final SparseArray slices, final TextView label) {
		this.selectedIndex = -1;
		this.startAngle = 90;
		this.animState = 2;

		if (slices != null && slices.size() > 0) {
			int sliceSize = slices.size();
			this.colors = new int[sliceSize];
			this.ratios = new float[sliceSize];
			this.labels = new String[sliceSize];
			this.ids = new int[sliceSize];

			for (int i = 0; i < slices.size(); i++) {
				this.ids[i] = slices.keyAt(i);

				PieSlice slice = (PieSlice) slices.valueAt(i);
				this.colors[i] = slice.getColor();
				this.ratios[i] = slice.getRatio();
				this.labels[i] = slice.getLabel();
			}
		} else {
			setDefaultData();
		}

		this.angles = computeAngles();
		this.animating = true;
		this.label = label;

		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// Over 800 ms of uptime, drawAmount grows from 0 to 360. Slices already passed are drawn
		// whole, and the slice containing drawAmount is cut to the part swept so far. Example:
		// with angles {90,270} at 400 ms, drawAmount is 180, so index 1 is drawn with 90 and then
		// 90.
		if (this.animating) {
			if (this.animState == 2) {
				this.startTime = SystemClock.uptimeMillis();
				this.animState = 1;
			}

			long elapsed = SystemClock.uptimeMillis() - this.startTime;
			float interpolatedTime = elapsed / 800.0f;
			int drawAmount = (int) (360.0f * interpolatedTime);
			if (drawAmount >= 360) {
				this.animState = 2;
				this.animating = false;
				drawAmount = 360;
			}

			int[] ang = computeAngles();
			int lastStartAngle = this.startAngle;
			int index = indexForAngle(drawAmount);
			for (int i = 0; i <= index; i++) {
				int value = ang[i];

				if (i == index) {
					int angleBefore = 0;
					for (int j = 0; j < index; j++) {
						angleBefore += angles[j];
					}

					value = drawAmount - angleBefore;
				}

				if (i > 0) {
					lastStartAngle = lastStartAngle + ang[i - 1];
				}
				this.slicePaint.setColor(this.colors[i]);
				canvas.drawArc(this.bounds, lastStartAngle, value, true, this.slicePaint);
			}

			// After the final frame the selection is snapped into place; until then another frame
			// is requested immediately.
			if (this.animState == 2) {
				this.snapToSelection();
			} else {
				this.postInvalidate();
			}

		} else {
			int newStartAngle = this.startAngle;
			int[] ang = computeAngles();
			for (int i = 0; i < this.ratios.length; i++) {
				this.slicePaint.setColor(this.colors[i]);
				int value = ang[i];
				if (i > 0) {
					newStartAngle = newStartAngle + ang[i - 1];
				}
				canvas.drawArc(this.bounds, newStartAngle, value, true, this.slicePaint);
			}
		}

		// The mask is centered horizontally over the pie and raised 4 dp above its top.
		canvas.drawBitmap(mask, this.bounds.left + this.getRadius() - mask.getWidth() / 2,
				this.bounds.top - com.velmefen.common.util.DateUtils.dipToPx(context, 4), maskPaint);

		// Builds text such as "label  25.00%". An empty label, as in the default slice, leaves the
		// TextView untouched. The tag carries the slice's id.
		if (this.selectedIndex >= 0) {
			StringBuilder sb = new StringBuilder(this.labels[this.selectedIndex]);
			sb.append("  ");
			sb.append(this.format.format(this.ratios[this.selectedIndex] * 100));
			sb.append("%");

			if (!this.labels[this.selectedIndex].equals("")) {
				this.label.setTag(Integer.valueOf(this.ids[this.selectedIndex]));
				this.label.setText(sb.toString());
			}
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean ret = true;

		// Touches are handled unless a sweep is running, in which case the default View handling
		// is used.
		if (!this.animating || this.animState != 1) {
			int[] location = new int[2];
			this.getLocationOnScreen(location);

			Point actualPoint = new Point((int) event.getX() + location[0], (int) event.getY() + location[1]);

			// Computed once and then cached. It is the bounds center moved by the same
			// getLocationOnScreen offset as the touch point, so both are screen coordinates.
			if (this.center == null) {
				// chart center in screen coordinates
				int x = (int) this.bounds.left + (int) ((this.bounds.right - this.bounds.left) / 2.0f) + location[0];
				int y = (int) this.bounds.top + (int) ((this.bounds.bottom - this.bounds.top) / 2.0f) + location[1];

				this.center = new Point(x, y);
			}

			int angle = this.angleBetween(actualPoint, this.center);

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.lastPoint = actualPoint;
				// touchDistance was just set by angleBetween, so a press beyond the pie's radius returns
				// the default View result instead of true.
				if (this.touchDistance > this.getRadius()) {
					ret = super.onTouchEvent(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// lastPoint is replaced at the end of each move, so the rotation follows only the
				// change since the previous event.
				int lastAngle = this.angleBetween(this.lastPoint, this.center);
				int angleDelta = angle - lastAngle;
				this.startAngle = this.startAngle + angleDelta;
				if (this.startAngle >= 360) {
					this.startAngle = this.startAngle - 360;
				} else if (this.startAngle <= -360) {
					this.startAngle = this.startAngle + 360;
				}
				this.selectedIndex = this.indexForAngle(getCurrentAngle());
				postInvalidate();
				this.lastPoint = actualPoint;
				break;
			case MotionEvent.ACTION_UP:
				this.snapToSelection();
				break;
			}
		} else {
			ret = super.onTouchEvent(event);
		}

		return ret;
	}
}
