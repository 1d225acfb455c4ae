/*
 * Sizes a horizontal bar so that its image covers currentValue/totalValue of the screen width less
 * a right margin. init reads the screen width and density once and inflates the layout holding the
 * bar container and image. setValues then sets both sizes and the image resource.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmefen.mhmoney.R;

/**
 * 柱形图
 * 
 * 
 */
public class BarChart extends LinearLayout {
	private Context context;

	private int barWidth;

	private int barHeight;

	private int imageWidth;

	private int imageResource;

	private LinearLayout bar;

	private ImageView barImage;

	private int screenWidth;

	private float density;

	public BarChart(Context context) {
		super(context);

		this.context = context;
		init();
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		init();
	}

	private int dpToPx(final float dp) {
		return (int) (dp * density + 0.5f);
	}

	private void init() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		this.screenWidth = outMetrics.widthPixels;
		this.density = outMetrics.density;

		LayoutInflater.from(context).inflate(R.layout.wdgt_bar_chart, this, true);

		bar = (LinearLayout) findViewById(R.id.llBar);
		barImage = (ImageView) findViewById(R.id.ivBar);
	}

	public final void setValues(final double totalValue, final double currentValue, final int marginRight,
			final int heightDp, final int imageResource) {
		// A negative margin keeps the earlier barWidth and imageWidth and only updates the height
		// and the image.
		if (marginRight >= 0) {
			// Example: 1080 px at density 3 gives 360 dp. A marginRight of 40 makes barWidth 320
			// dp, and 25 of 100 gives 80 dp, so the image is 240 px wide inside a 960 px bar.
			int screenWidthDp = (int) ((this.screenWidth / this.density) + 0.5F);
			this.barWidth = screenWidthDp - marginRight;

			double baseWidth = currentValue / totalValue * this.barWidth;
			this.imageWidth = dpToPx((float) baseWidth);
		}

		this.barHeight = dpToPx(heightDp);
		this.imageResource = imageResource;

		this.bar.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(this.barWidth), barHeight));
		this.barImage.setLayoutParams(new LinearLayout.LayoutParams(this.imageWidth, LayoutParams.MATCH_PARENT));
		this.barImage.setImageResource(this.imageResource);
	}
}
