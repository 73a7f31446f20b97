package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

/**
 * Grid lines at the ticks of an axis, across the range of the perpendicular axis (or the whole
 * scale when there is none). Grid direction 0 uses the ticks of the x axis (vertical lines),
 * 1 those of the y axis (horizontal lines). Grid style 0 draws at the major ticks, 1 at the minor
 * ticks, 2 at all ticks. The tick values are converted with the grid's own coordinate system.
 */
public class Grid extends GraphObj {

	private Axis gridAxis = null;

	private Axis gridXAxis = null;

	private Axis gridYAxis = null;

	private int gridStyle = 0;

	public Grid() {
		initDefaults();
	}

	public Grid(Axis xaxis, Axis yaxis, int griddir, int gridstyle) {
		initDefaults();
		gridXAxis = xaxis;
		gridYAxis = yaxis;
		gridStyle = gridstyle;
		// Any direction other than 0 takes the y axis.
		gridAxis = (griddir == 0) ? xaxis : yaxis;
		if (gridAxis != null)
			setChartObjScale(gridAxis.getChartObjScale());
	}

	private void initDefaults() {
		chartObjType = 130;
		chartObjClipping = 2;
		// below the plots (50) and axes (60), above the plot background
		zOrder = 40;
	}

	public void copy(Grid source) {
		if (source != null) {
			super.copy(source);
			gridAxis = source.gridAxis;
			gridXAxis = source.gridXAxis;
			gridYAxis = source.gridYAxis;
			gridStyle = source.gridStyle;
		}
	}

	public Object clone() {
		Grid result = new Grid();
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		// A grid needs an axis to take its ticks from (error 130).
		if ((nerror == 0) && (gridAxis == null))
			nerror = 130;
		return super.errorCheck(nerror);
	}

	private boolean isGridTick(TickMark tick) {
		// Tick types 0 and 3 count as major and all others as minor. Grid styles other than 0 and
		// 1 draw every tick.
		boolean major = (tick.getTickType() == 0) || (tick.getTickType() == 3);
		if (gridStyle == 0)
			return major;
		if (gridStyle == 1)
			return !major;
		return true;
	}

	/**
	 * Draws the grid lines. With chartObjEnable 2 (or no graphics context) only the bounding box
	 * is calculated.
	 */
	public void draw(Graphics2D g2) {
		if (errorCheck(0) != 0)
			return;
		// Without a graphics context the bounding box is still calculated.
		if (g2 != null)
			prePlot(g2);
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		int axtype = gridAxis.getAxisType();
		// Axis type 0 is taken as the x axis, and the lines span the other axis. The 1 - axtype
		// index below also assumes the type is 0 or 1.
		Axis other = (axtype == 0) ? gridYAxis : gridXAxis;
		double lo;
		double hi;
		// Lines run from the other axis's min to its max, not across the whole scale.
		if (other != null) {
			lo = other.getAxisMin();
			hi = other.getAxisMax();
		} else {
			lo = chartObjScale.getStart(1 - axtype);
			hi = chartObjScale.getStop(1 - axtype);
		}
		GeneralPath path = new GeneralPath();
		ChartPoint2D p1 = new ChartPoint2D();
		ChartPoint2D p2 = new ChartPoint2D();
		Vector<TickMark> ticks = gridAxis.getAxisTicksArrayList();
		for (int i = 0; i < ticks.size(); i++) {
			TickMark tick = ticks.get(i);
			if (!isGridTick(tick))
				continue;
			double v = tick.getTickLocation();
			if (axtype == 0) {
				chartObjScale.convertCoord(p1, 0, new ChartPoint2D(v, lo), 1);
				chartObjScale.convertCoord(p2, 0, new ChartPoint2D(v, hi), 1);
			} else {
				chartObjScale.convertCoord(p1, 0, new ChartPoint2D(lo, v), 1);
				chartObjScale.convertCoord(p2, 0, new ChartPoint2D(hi, v), 1);
			}
			path.moveTo(p1.getX(), p1.getY());
			path.lineTo(p2.getX(), p2.getY());
		}
		// The box is rebuilt on every call, even when nothing is drawn, so it matches the current
		// ticks.
		boundingBox.reset();
		boundingBox.append(path, false);
		// Only enable 1 strokes the path; other values just keep the bounding box.
		if ((chartObjEnable == 1) && (g2 != null))
			g2.draw(path);
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return defaultcheckIntersection(testpoint, np);
	}

	/**
	 * The axis whose ticks give the grid lines.
	 */
	public void setGridAxis(Axis axis) {
		// The grid keeps its current scale; only the ticks come from the new axis.
		gridAxis = axis;
	}

	public void setGridXAxis(Axis axis) {
		gridXAxis = axis;
	}

	public void setGridYAxis(Axis axis) {
		gridYAxis = axis;
	}

}
