package com.altavia.chart2djava;

/**
 * A width and height pair in double units; values may be negative (a converted size keeps
 * the sign of the axis direction).
 */
public class ChartDimension {

	private double width = 0.0;

	private double height = 0.0;

	/**
	 * No check is made; negative and zero sizes are kept as given.
	 */
	public ChartDimension(double w, double h) {
		width = w;
		height = h;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public void setWidth(double value) {
		width = value;
	}

	public void setHeight(double value) {
		height = value;
	}

	public void setSize(double w, double h) {
		width = w;
		height = h;
	}
}
