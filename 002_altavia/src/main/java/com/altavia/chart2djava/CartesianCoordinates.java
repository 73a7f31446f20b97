package com.altavia.chart2djava;

/**
 * A coordinate system with linear x and y scales.
 */
public class CartesianCoordinates extends PhysicalCoordinates {

	private void initDefaults() {
		chartObjType = 10;
	}

	/** Scales 0..1 in x and y. */
	public CartesianCoordinates() {
		initDefaults();
	}

	/**
	 * Scale types of the x and y axes (0 linear); the scales start as 0..1.
	 */
	public CartesianCoordinates(int xscaletype, int yscaletype) {
		initDefaults();
		xScaleType = xscaletype;
		yScaleType = yscaletype;
	}

	/**
	 * Scales from (x1, y1) at the bottom-left to (x2, y2) at the top-right of the plot area.
	 */
	public CartesianCoordinates(double x1, double y1, double x2, double y2) {
		initDefaults();
		// The bounds set both scales at once; x1 and x2 (and y1 and y2) may be given in either
		// order of size.
		setCoordinateBounds(x1, y1, x2, y2);
	}

	public void copy(CartesianCoordinates source) {
		if (source != null) {
			super.copy(source);
		}
	}

	public Object clone() {
		// Only the scale types go through the constructor; copy then overwrites all other
		// settings.
		CartesianCoordinates result = new CartesianCoordinates(xScaleType, yScaleType);
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		return super.errorCheck(nerror);
	}
}
