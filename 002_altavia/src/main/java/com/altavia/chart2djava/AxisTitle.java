package com.altavia.chart2djava;

import java.awt.Font;
import java.awt.geom.Rectangle2D;

/**
 * The title of an axis, centred along the axis beyond the axis and its labels: below an x axis
 * or left of a y axis (rotated 90 degrees to read upward), or above / right when the labels (or,
 * without labels, the ticks) point that way. The position follows the last drawn axis and labels.
 */
public class AxisTitle extends ChartText {

	private Axis titleAxis = null;

	public AxisTitle() {
		initDefaults();
	}

	public AxisTitle(Axis axis, Font tfont, String tstring) {
		initDefaults();
		titleAxis = axis;
		initChartText((axis != null) ? axis.getChartObjScale() : null, tfont, tstring, 0.0, 0.0, 0, 1, 2, 0.0);
	}

	private void initDefaults() {
		chartObjType = 606;
		moveableType = 0;
		// drawn with the axes and their labels
		zOrder = 60;
	}

	public void copy(AxisTitle source) {
		if (source != null) {
			super.copy(source);
			titleAxis = source.titleAxis;
		}
	}

	public Object clone() {
		AxisTitle result = new AxisTitle();
		result.copy(this);
		return result;
	}

	/**
	 * Anchor beside the area covered by the axis and its enabled labels; sets the justification
	 * and rotation to match.
	 */
	protected ChartPoint2D calcTextAnchor() {
		if (titleAxis == null)
			return super.calcTextAnchor();
		double mid = (titleAxis.getAxisMin() + titleAxis.getAxisMax()) / 2.0;
		ChartPoint2D dev = titleAxis.axisPointToDevice(mid);
		Rectangle2D area = new Rectangle2D.Double(dev.getX(), dev.getY(), 0.0, 0.0);
		// An axis not drawn yet has an empty box; the title is then placed from the axis midpoint
		// alone.
		if (!titleAxis.boundingBox.getBounds2D().isEmpty())
			area.add(titleAxis.boundingBox.getBounds2D());
		AxisLabels labels = titleAxis.axisLabels;
		// Without labels the title goes to the side the ticks point to; labels override this.
		boolean positive = (titleAxis.getAxisTickDir() == 2);
		if (labels != null) {
			positive = (labels.axisLabelsDir == 2);
			Rectangle2D labbox = labels.boundingBox.getBounds2D();
			// Labels that are disabled, or not yet drawn, do not push the title outward.
			if ((labels.getChartObjEnable() == 1) && !labbox.isEmpty())
				area.add(labbox);
		}
		// Keeps a 4 pixel gap at a resize multiplier of 1, scaled with the multiplier.
		double gap = 4.0 * resizeMultiplier;
		xJust = 1;
		if (titleAxis.getAxisType() == 0) {
			textRotation = 0.0;
			yJust = positive ? 0 : 2;
			dev.setLocation(dev.getX(), positive ? area.getMinY() - gap : area.getMaxY() + gap);
		} else {
			textRotation = 90.0;
			yJust = positive ? 2 : 0;
			dev.setLocation(positive ? area.getMaxX() + gap : area.getMinX() - gap, dev.getY());
		}
		return dev;
	}

}
