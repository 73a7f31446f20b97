package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Base class of the labels drawn at the labelled (major) ticks of an axis. The text attributes
 * (font, colour, rotation, background) of this object are copied to the label of every tick.
 * Label direction: 2 puts the labels above an x axis or right of a y axis, other values below or
 * left. Label ends: bit 1 allows the label at the axis minimum, bit 4 the one at the maximum.
 */
public abstract class AxisLabels extends ChartText {

	protected Axis baseAxis = null;

	protected int axisLabelsDir = 0;

	/**
	 * Default 7 has bits 1 and 4 set, so labels at both axis ends are drawn.
	 */
	protected int axisLabelsEnds = 7;

	protected int axisLabelsFormat = 0;

	/** Text box of the last label drawn; the next label is checked against it for overlap. */
	protected ChartRectangle2D lastLabelBoundingBox = new ChartRectangle2D();

	/**
	 * Labels share the z order of the axes (60); at equal z order the view keeps the order in
	 * which objects were added, so labels added after their axis see its new ticks.
	 */
	public AxisLabels() {
		moveableType = 0;
		zOrder = 60;
	}

	public void copy(AxisLabels source) {
		if (source != null) {
			super.copy(source);
			baseAxis = source.baseAxis;
			axisLabelsDir = source.axisLabelsDir;
			axisLabelsEnds = source.axisLabelsEnds;
			axisLabelsFormat = source.axisLabelsFormat;
		}
	}

	public int errorCheck(int nerror) {
		return super.errorCheck(nerror);
	}

	/**
	 * Recalculates the label settings from the base axis; the base class takes the label
	 * direction from the axis tick direction.
	 */
	public void calcAutoAxisLabels() {
		if (baseAxis != null)
			axisLabelsDir = baseAxis.getAxisTickDir();
	}

	public Axis getBaseAxis() {
		return baseAxis;
	}

	/**
	 * Binds the labels to the axis: they take its coordinate system, and the axis recalculates
	 * them when it is recalculated.
	 */
	public void setBaseAxis(Axis axis) {
		baseAxis = axis;
		if (axis != null) {
			setChartObjScale(axis.getChartObjScale());
			axis.setAxisLabels(this);
		}
	}

	/**
	 * Places the label next to the tick and draws it (with chartObjEnable 2 of the label only its
	 * text box is calculated).
	 */
	public void outAxisLabel(Graphics2D g2, ChartLabel label, TickMark tick) {
		placeAxisLabel(label, tick);
		label.draw(g2);
	}

	/**
	 * Sets the label location (device coordinates) and justification for a tick: beyond the
	 * outer end of the tick when the tick points to the label side, else next to the axis line.
	 */
	private void placeAxisLabel(ChartText label, TickMark tick) {
		ChartPoint2D start = tick.getTickStart();
		ChartPoint2D stop = tick.getTickStop();
		int tickdir = baseAxis.getAxisTickDir();
		// Only direction 2 puts labels on the positive side; any other value puts them below an x
		// axis or left of a y axis.
		boolean positive = (axisLabelsDir == 2);
		double gap = 2.0 * resizeMultiplier;
		double bx = start.getX();
		double by = start.getY();
		double ext = 0.0;
		// With tick direction 1 the label is measured from the tick's midpoint and clears half the
		// tick. Otherwise it clears the whole tick, but only when the tick points to the label
		// side.
		if (tickdir == 1) {
			bx = (start.getX() + stop.getX()) / 2.0;
			by = (start.getY() + stop.getY()) / 2.0;
			ext = start.distance(stop) / 2.0;
		} else if ((tickdir == 2) == positive)
			ext = start.distance(stop);
		// For example, with a resize multiplier of 1 and a 6 pixel tick on the label side, the
		// label sits 8 pixels from the axis.
		double offset = ext + gap;
		// Axis type 0 offsets in y; device y grows downward, so "above" subtracts the offset.
		if (baseAxis.getAxisType() == 0) {
			label.setXJust(1);
			label.setYJust(positive ? 0 : 2);
			label.setLocation(bx, positive ? by - offset : by + offset, 0);
		} else {
			label.setXJust(positive ? 0 : 2);
			label.setYJust(1);
			label.setLocation(positive ? bx + offset : bx - offset, by, 0);
		}
	}

	/**
	 * Puts the tick value into the label. Subclasses set their own formats.
	 */
	protected void formatTickLabel(ChartLabel label, TickMark tick) {
		label.setNumericValue(tick.getTickLocation());
	}

	/**
	 * Draws one label per labelled tick of the base axis, using label as the template for all of
	 * them. Labels at the axis ends are left out as the ends setting says; with skipoverlap a label
	 * that overlaps the last drawn one is left out. The bounding box becomes the union of the drawn
	 * labels.
	 */
	protected void drawAxisTickLabels(Graphics2D g2, ChartLabel label, boolean skipoverlap) {
		boundingBox.reset();
		// Starts each draw with a fresh box, so labels from an earlier draw never suppress the
		// first label.
		lastLabelBoundingBox = new ChartRectangle2D();
		if (baseAxis == null)
			return;
		// Every label takes this object's text attributes before its value and position are set.
		label.copy(this);
		// A tick within 0.1% of the axis range counts as an end tick. For example, a range of 500
		// gives 0.5.
		double closevalue = Math.abs(baseAxis.getAxisRange()) / 1000.0;
		Vector<TickMark> ticks = baseAxis.getAxisTicksArrayList();
		for (int i = 0; i < ticks.size(); i++) {
			TickMark tick = ticks.get(i);
			if (!tick.getTickLabelFlag())
				continue;
			double loc = tick.getTickLocation();
			if ((Math.abs(loc - baseAxis.getAxisMin()) <= closevalue) && ((axisLabelsEnds & 1) == 0))
				continue;
			if ((Math.abs(loc - baseAxis.getAxisMax()) <= closevalue) && ((axisLabelsEnds & 4) == 0))
				continue;
			formatTickLabel(label, tick);
			placeAxisLabel(label, tick);
			// The text box is needed before drawing so that overlap can be tested and the label
			// skipped without being drawn.
			label.preCalcTextBoundingBox(g2);
			ChartRectangle2D box = new ChartRectangle2D();
			box.setFrame(label.getTextBox());
			// Overlap is tested only against the last drawn label, so a skipped label never causes
			// the next one to be skipped.
			if (skipoverlap && box.intersects(lastLabelBoundingBox))
				continue;
			label.draw(g2);
			boundingBox.append(label.boundingBox, false);
			// Only drawn labels become the reference for the next overlap test.
			lastLabelBoundingBox = box;
		}
	}

	/**
	 * Sets the number of decimal places of numeric labels; labels without decimal places ignore
	 * it.
	 */
	public void setAxisLabelsDecimalPos(int decimalpos) {
	}

	public void setAxisLabelsDir(int dir) {
		axisLabelsDir = dir;
	}

	public void setAxisLabelsEnds(int ends) {
		axisLabelsEnds = ends;
	}

}
