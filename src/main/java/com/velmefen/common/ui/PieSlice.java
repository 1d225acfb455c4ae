package com.velmefen.common.ui;

/**
 * One slice of a pie chart: its label, its share of the whole (0 to 1) and its colour.
 */
public final class PieSlice {
	private final String label;
	private final float ratio;
	private final int color;

	public PieSlice(String label, float ratio, int color) {
		this.label = label;
		this.ratio = ratio;
		this.color = color;
	}

	public String getLabel() {
		return label;
	}

	public float getRatio() {
		return ratio;
	}

	public int getColor() {
		return color;
	}
}
