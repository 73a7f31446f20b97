package com.altavia.chart2djava;

import java.awt.Font;

/**
 * A chart title. Title type 0 is the main title at the top of the view, 1 a subhead just above
 * the plot area, 2 a footer at the bottom of the view. Title position 0 centres the title,
 * 1 puts it at the left and 2 at the right (of the view for types 0 and 2, of the plot area for
 * type 1). The position is recalculated on every draw, so the title follows view resizes.
 */
public class ChartTitle extends ChartText {

	private int titleType = 0;

	private int titlePosition = 0;

	public ChartTitle() {
		initDefaults();
	}

	public ChartTitle(PhysicalCoordinates transform, Font tfont, String tstring) {
		initDefaults();
		// These justification values are only initial; calcTextAnchor replaces them on every draw.
		initChartText(transform, tfont, tstring, 0.0, 0.0, 0, 1, 2, 0.0);
	}

	public ChartTitle(PhysicalCoordinates transform, Font tfont, String tstring, int titletype, int titlepos) {
		initDefaults();
		initChartText(transform, tfont, tstring, 0.0, 0.0, 0, 1, 2, 0.0);
		titleType = titletype;
		titlePosition = titlepos;
	}

	private void initDefaults() {
		chartObjType = 605;
		moveableType = 0;
	}

	public void copy(ChartTitle source) {
		if (source != null) {
			super.copy(source);
			titleType = source.titleType;
			titlePosition = source.titlePosition;
		}
	}

	public Object clone() {
		ChartTitle result = new ChartTitle();
		result.copy(this);
		return result;
	}

	/**
	 * Anchor from the title type and position; sets the justification to match.
	 */
	protected ChartPoint2D calcTextAnchor() {
		// The margin is scaled with the resize multiplier; for example, multiplier 2 gives 8
		// pixels.
		double margin = 4.0 * resizeMultiplier;
		double xnorm = 0.5;
		double xoffset = 0.0;
		// xJust and yJust are overwritten on each anchor calculation, so justification set on a
		// title does not last.
		xJust = 1;
		if (titlePosition == 1) {
			xnorm = 0.0;
			xoffset = margin;
			xJust = 0;
		} else if (titlePosition == 2) {
			xnorm = 1.0;
			xoffset = -margin;
			xJust = 2;
		}
		ChartPoint2D dev = new ChartPoint2D();
		if (titleType == 1) {
			// subhead: bottom of the text just above the top of the plot area
			chartObjScale.convertCoord(dev, 0, new ChartPoint2D(xnorm, 0.0), 4);
			dev.setLocation(dev.getX(), dev.getY() - margin);
			yJust = 0;
			// the left and right edges of the plot area need no extra margin
			xoffset = 0.0;
		} else if (titleType == 2) {
			// For the footer, y 1.0 is the bottom of the view; with yJust 0 the text's bottom sits
			// the margin above it.
			chartObjScale.convertCoord(dev, 0, new ChartPoint2D(xnorm, 1.0), 3);
			dev.setLocation(dev.getX(), dev.getY() - margin);
			yJust = 0;
		} else {
			// For the main title, y 0.0 is the top of the view; with yJust 2 the text hangs the
			// margin below it.
			chartObjScale.convertCoord(dev, 0, new ChartPoint2D(xnorm, 0.0), 3);
			dev.setLocation(dev.getX(), dev.getY() + margin);
			yJust = 2;
		}
		dev.setLocation(dev.getX() + xoffset, dev.getY());
		return dev;
	}

}
