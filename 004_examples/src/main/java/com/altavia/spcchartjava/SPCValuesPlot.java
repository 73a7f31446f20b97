/*
 * Draws one chart's records from firstRecord to lastRecord, inclusive, at the device positions
 * given by spcChart, then draws the annotations whose record lies in that same range. Each
 * record's emphasis is checked on its own, so a point turns red and larger only while the chart
 * data reports it in alarm for this chart. Hit testing uses the same record range as drawing.
 */
package com.altavia.spcchartjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.NearestPointData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * The symbols of a chart's values in view, those beyond a limit emphasised when the chart
 * alarm emphasis mode is 1, and the chart's annotations.
 */
class SPCValuesPlot extends GraphObj {

	private SPCChartObjects spcChart = null;

	private int firstRecord = 0;

	/**
	 * Inclusive upper bound; with the default of -1 and firstRecord 0 the draw loop runs zero
	 * times.
	 */
	private int lastRecord = -1;

	private Color symbolColor = Color.blue;

	private Color alarmColor = Color.red;

	SPCValuesPlot(SPCChartObjects chart, int first, int last) {
		initDefaults();
		spcChart = chart;
		firstRecord = first;
		lastRecord = last;
	}

	private void initDefaults() {
		chartObjType = 651;
		zOrder = 60;
	}

	public void copy(SPCValuesPlot source) {
		if (source != null) {
			super.copy(source);
			spcChart = source.spcChart;
			firstRecord = source.firstRecord;
			lastRecord = source.lastRecord;
			symbolColor = source.symbolColor;
			alarmColor = source.alarmColor;
		}
	}

	public Object clone() {
		SPCValuesPlot result = new SPCValuesPlot(spcChart, firstRecord, lastRecord);
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		if (nerror == 0 && spcChart == null)
			nerror = 700;
		return super.errorCheck(nerror);
	}

	/**
	 * True when record i is drawn emphasised: chart alarm emphasis mode 1 and its value beyond
	 * a limit in force.
	 */
	private boolean isEmphasised(int i) {
		return spcChart.chartView.chartAlarmEmphasisMode == 1
				&& spcChart.chartView.getChartData().isRecordInAlarm(i, spcChart.chartIndex);
	}

	public void draw(Graphics2D g2) {
		if (chartObjEnable != 1 || g2 == null)
			return;
		for (int i = firstRecord; i <= lastRecord; i++) {
			double x = spcChart.toDeviceX(i);
			double y = spcChart.toDeviceY(spcChart.getValue(i));
			boolean emphasised = isEmphasised(i);
			// Offsetting the ellipse by half its size centres the symbol on the point, so a 10
			// pixel alarm dot grows evenly around the 6 pixel one.
			double size = emphasised ? 10.0 : 6.0;
			g2.setColor(emphasised ? alarmColor : symbolColor);
			g2.fill(new Ellipse2D.Double(x - size / 2, y - size / 2, size, size));
		}
		g2.setFont(spcChart.chartView.labelFont);
		for (SPCChartObjects.Annotation a : spcChart.annotations) {
			// Annotations on records outside the range in view are skipped, so scrolling hides
			// them along with their points.
			if (a.recordIndex >= firstRecord && a.recordIndex <= lastRecord)
				drawAnnotation(g2, a);
		}
	}

	/**
	 * Draws the annotation's text box beside its point (placed by its justification) and a line
	 * from the point to the box.
	 */
	private void drawAnnotation(Graphics2D g2, SPCChartObjects.Annotation a) {
		// Justification is clamped to 0..8 and split into a 3x3 grid. For example, 5 gives row 1
		// and col 2: the anchor sits 25 px right of the point, and the box starts there, centred
		// on it vertically.
		int just = Math.max(0, Math.min(8, a.justification));
		int row = just / 3;
		int col = just % 3;
		double px = spcChart.toDeviceX(a.recordIndex);
		double py = spcChart.toDeviceY(spcChart.getValue(a.recordIndex));
		double ax = px + (col - 1) * 25.0;
		double ay = py + (row - 1) * 30.0;
		FontMetrics fm = g2.getFontMetrics();
		double w = fm.stringWidth(a.text) + 6;
		double h = fm.getHeight() + 2;
		double bx = (col == 0) ? ax - w : ((col == 1) ? ax - w / 2 : ax);
		double by = (row == 0) ? ay - h : ((row == 1) ? ay - h / 2 : ay);
		// Without line attributes, the line and the box border are drawn black, one pixel wide.
		ChartAttribute attrib = (a.lineAttributes != null) ? a.lineAttributes : new ChartAttribute(Color.black, 1.0, 0);
		g2.setColor(attrib.getLineColor());
		g2.setStroke(new BasicStroke((float) Math.max(1.0, attrib.getLineWidth())));
		g2.draw(new Line2D.Double(px, py, ax, ay));
		Rectangle2D.Double box = new Rectangle2D.Double(bx, by, w, h);
		g2.setColor(new Color(255, 255, 225));
		g2.fill(box);
		g2.setColor(attrib.getLineColor());
		g2.draw(box);
		// Restores a one pixel stroke so the annotation's line width does not carry over to later
		// drawing on g2.
		g2.setStroke(new BasicStroke(1.0f));
		g2.setColor(Color.black);
		// The baseline at by + 1 + ascent places the text 1 px below the box top and 3 px from its
		// left edge.
		g2.drawString(a.text, (float) (bx + 3), (float) (by + 1 + fm.getAscent()));
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return spcChart.findNearestRecord(testpoint.getX(), testpoint.getY(), firstRecord, lastRecord,
				intersectionTestDistance) >= 0;
	}
}
