package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.GregorianCalendar;

/**
 * One tick of an axis: its start and stop points in device coordinates, its value along the axis
 * (tick location, in physical units) and its type: 0 = major, 1 = minor, 3 = major on a second
 * label line. Major ticks carry a label unless the label flag is cleared.
 */
public class TickMark extends GraphObj {

	protected ChartPoint2D tickStart = new ChartPoint2D();

	protected ChartPoint2D tickStop = new ChartPoint2D();

	protected double tickLocation = 0.0;

	protected int tickType = 0;

	private boolean tickLabelFlag = true;

	protected GregorianCalendar tickDate = null;

	protected ChartEvent tickEvent = null;

	/**
	 * Used only by clone, which fills in every field through copy.
	 */
	private TickMark() {
		chartObjType = 140;
	}

	/**
	 * The points are copied, so the caller may reuse them for the next tick.
	 */
	public TickMark(ChartPoint2D start, ChartPoint2D stop, double location, int ticktype) {
		chartObjType = 140;
		tickStart = new ChartPoint2D(start.getX(), start.getY());
		tickStop = new ChartPoint2D(stop.getX(), stop.getY());
		tickLocation = location;
		tickType = ticktype;
		// Only major types 0 and 3 get a label by default; minor ticks start unlabelled.
		tickLabelFlag = (ticktype == 0) || (ticktype == 3);
	}

	public void copy(TickMark source) {
		if (source != null) {
			super.copy(source);
			tickStart = new ChartPoint2D(source.tickStart.getX(), source.tickStart.getY());
			tickStop = new ChartPoint2D(source.tickStop.getX(), source.tickStop.getY());
			tickLocation = source.tickLocation;
			tickType = source.tickType;
			tickLabelFlag = source.tickLabelFlag;
			// The date and event references are shared with the source, while the points are
			// copied.
			tickDate = source.tickDate;
			tickEvent = source.tickEvent;
		}
	}

	public Object clone() {
		TickMark result = new TickMark();
		result.copy(this);
		return result;
	}

	/**
	 * Draws the tick line with the current attributes of the graphics context.
	 */
	public void draw(Graphics2D g2) {
		GeneralPath path = new GeneralPath();
		path.moveTo(tickStart.getX(), tickStart.getY());
		path.lineTo(tickStop.getX(), tickStop.getY());
		boundingBox.reset();
		// The bounding box is updated even when nothing is drawn, so hit tests use the current
		// tick line.
		boundingBox.append(path, false);
		if ((g2 != null) && (chartObjEnable == 1))
			g2.draw(path);
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return defaultcheckIntersection(testpoint, np);
	}

	public boolean getTickLabelFlag() {
		return tickLabelFlag;
	}

	public void setTickLabelFlag(boolean flag) {
		tickLabelFlag = flag;
	}

	public double getTickLocation() {
		return tickLocation;
	}

	public ChartPoint2D getTickStart() {
		// Returns the stored point itself, not a copy.
		return tickStart;
	}

	public ChartPoint2D getTickStop() {
		return tickStop;
	}

	public int getTickType() {
		return tickType;
	}

	public void setTickType(int ticktype) {
		tickType = ticktype;
	}

}
