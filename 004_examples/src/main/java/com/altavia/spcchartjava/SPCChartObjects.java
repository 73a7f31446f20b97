package com.altavia.spcchartjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.PhysicalCoordinates;
import com.altavia.chart2djava.SimpleDataset;
import com.altavia.chart2djava.SimpleLinePlot;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * One chart of an SPC chart view (the primary chart of the first calculated value, the
 * secondary chart of the second): its coordinate system over the records in view, axes, limit
 * lines, value plot, annotations, frequency histogram and data tool tip.
 */
public class SPCChartObjects {

	/**
	 * An annotation on a record: text, justification (3 × row + column of the text box around
	 * the point, rows above / level / below, columns left / centred / right) and line attribute.
	 */
	static class Annotation {
		int recordIndex;
		String text;
		int justification;
		ChartAttribute lineAttributes;
	}

	protected SPCChartBase chartView = null;

	/** 0 primary chart, 1 secondary chart: the index of the calculated value it plots. */
	protected int chartIndex = 0;

	private boolean displayFrequencyHistogram = true;

	private SPCDataToolTip datatooltip = null;

	protected double yMin = 0.0;

	protected double yMax = 1.0;

	protected boolean yRangeSet = false;

	protected Vector<Annotation> annotations = new Vector<Annotation>();

	/** Plot area in device pixels and the x range (record positions) of the view. */
	private double plotX1;

	protected double plotY1, plotX2, plotY2;

	private double xMin = -0.5;

	private double xMax = 0.5;

	protected Axis xAxis = null;

	protected SPCFrequencyHistogram frequencyHistogram = null;

	SPCChartObjects(SPCChartBase chart, int chartindex) {
		chartView = chart;
		chartIndex = chartindex;
		datatooltip = new SPCDataToolTip(chart, this);
	}

	/**
	 * Returns the data tool tip shown over a point of this chart.
	 */
	public SPCDataToolTip getDatatooltip() {
		return datatooltip;
	}

	/**
	 * Show or hide the frequency histogram of the chart's values beside the chart.
	 */
	public void setDisplayFrequencyHistogram(boolean display) {
		displayFrequencyHistogram = display;
	}

	boolean getDisplayFrequencyHistogram() {
		return displayFrequencyHistogram;
	}

	double getValue(int recordindex) {
		return chartView.getChartData().getRecord(recordindex).calculatedValues[chartIndex].getCalculatedValue();
	}

	/**
	 * Sets the y range to cover every record's value and the limits in force, with a margin of
	 * a tenth of the range on each side.
	 */
	void autoScaleYRange() {
		SPCControlChartData data = chartView.getChartData();
		// -Double.MAX_VALUE is the most negative double. Double.MIN_VALUE is the smallest positive
		// one and would wrongly seed max above any negative value.
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < data.getCurrentNumberRecords(); i++) {
			min = Math.min(min, getValue(i));
			max = Math.max(max, getValue(i));
		}
		if (data.getLimitsInForce()) {
			for (SPCControlLimitRecord limit : data.getControlLimits(chartIndex)) {
				min = Math.min(min, limit.getControlLimitValue());
				max = Math.max(max, limit.getControlLimitValue());
			}
		}
		// Only with no records and no limits does min stay above max; the previous range and
		// yRangeSet are then left unchanged.
		if (min > max) // no data, no limits
			return;
		// When every value is equal the spread would be zero, so the margin is a tenth of the
		// value, at least 1. For example, values 2..12 give 1..13, all values 50 give 45..55, and
		// all values 0 give -1..1.
		double margin = (max > min) ? 0.1 * (max - min) : Math.max(1.0, Math.abs(max) * 0.1);
		yMin = min - margin;
		yMax = max + margin;
		yRangeSet = true;
	}

	void addAnnotation(int recordindex, String text, int justification, ChartAttribute lineattrib) {
		Annotation a = new Annotation();
		a.recordIndex = recordindex;
		a.text = text;
		a.justification = justification;
		a.lineAttributes = lineattrib;
		annotations.add(a);
	}

	/**
	 * Sets the plot area (device pixels) and the range of record positions it shows.
	 */
	void setPlotArea(double x1, double y1, double x2, double y2, double xmin, double xmax) {
		plotX1 = x1;
		plotY1 = y1;
		plotX2 = x2;
		plotY2 = y2;
		xMin = xmin;
		xMax = xmax;
	}

	double toDeviceX(double x) {
		// Maps record positions linearly onto the plot width. With plotX1 100, plotX2 500 and x
		// range -0.5..9.5, record 0 lands at 120 and record 1 at 160, so each record takes 40 px.
		return plotX1 + (x - xMin) / (xMax - xMin) * (plotX2 - plotX1);
	}

	double toDeviceY(double y) {
		// Device y grows downward, so yMin maps to the bottom edge plotY2 and yMax to plotY1.
		return plotY2 - (y - yMin) / (yMax - yMin) * (plotY2 - plotY1);
	}

	/**
	 * Adds the chart's objects to the view for the records first..last: plot background, axes,
	 * limit lines and labels, the value line and symbols, and the frequency histogram.
	 */
	void buildChartObjects(double viewwidth, double viewheight, int first, int last, boolean showlimits, Font font) {
		SPCControlChartData data = chartView.getChartData();
		PhysicalCoordinates chartCoords = chartView.newChartCoordinates(this);
		chartCoords.setCoordinateBounds(xMin, yMin, xMax, yMax);
		// The graph border is given as fractions of the view size, not pixels.
		chartCoords.setGraphBorderDiagonal(plotX1 / viewwidth, plotY1 / viewheight, plotX2 / viewwidth, plotY2 / viewheight);

		chartView.addChartObject(new Background(chartCoords, 1, Color.white));
		xAxis = chartView.newXAxis(chartCoords);
		chartView.addChartObject(xAxis);
		LinearAxis yaxis = new LinearAxis(chartCoords, 1);
		chartView.addChartObject(yaxis);
		chartView.addChartObject(new NumericAxisLabels(yaxis));

		String name = data.getCalculatedValueNames()[chartIndex];
		chartView.addChartObject(chartView.newText(name, plotX1, plotY1 - 2, 0, 0, font, Color.black));

		if (showlimits && data.getLimitsInForce()) {
			DecimalFormat fmt = new DecimalFormat("0.###");
			for (SPCControlLimitRecord limit : data.getControlLimits(chartIndex)) {
				double v = limit.getControlLimitValue();
				Color color;
				int style = 0;
				// Alarming limits are drawn red. Line-only limits whose message ends in "SD" (the
				// ±1 and ±2 SD lines) are orange with style 1. The remaining line-only limits, the
				// centre lines and "Mean", are green.
				if (limit.getLimitType() != SPCControlLimitRecord.LINE_ONLY)
					color = Color.red;
				else if (limit.getAlarmMessage().endsWith("SD")) {
					color = Color.orange;
					style = 1;
				} else
					color = new Color(0, 128, 0);
				SimpleDataset ds = new SimpleDataset();
				// The limit line spans the whole x range of the view, not just the records in
				// view.
				ds.addDataPoint(xMin, v);
				ds.addDataPoint(xMax, v);
				chartView.addChartObject(new SimpleLinePlot(chartCoords, ds, new ChartAttribute(color, 1.0, style)));
				// The label sits 3 px inside the plot's right edge and 1 px above the line's
				// device y, in the limit's colour.
				ChartText label = chartView.newText(limit.getAlarmMessage() + "=" + fmt.format(v), plotX2 - 3,
						toDeviceY(v) - 1, 2, 0, font, color);
				chartView.addChartObject(label);
			}
		}

		SimpleDataset values = new SimpleDataset();
		for (int i = first; i <= last; i++)
			values.addDataPoint(i, getValue(i));
		// An empty view (last below first) adds no line plot.
		if (last >= first)
			chartView.addChartObject(new SimpleLinePlot(chartCoords, values, new ChartAttribute(Color.blue, 1.0, 0)));

		SPCValuesPlot valuesPlot = new SPCValuesPlot(this, first, last);
		valuesPlot.setChartObjScale(chartCoords);
		chartView.addChartObject(valuesPlot);

		// The histogram starts a tenth of the view width right of the plot, but no closer than 4
		// px to the view's right edge. With viewwidth 800 and plotX2 700 that is min(796, 780) =
		// 780.
		frequencyHistogram = new SPCFrequencyHistogram(this, Math.min(viewwidth - 4, plotX2 + 0.1 * viewwidth));
		frequencyHistogram.setChartObjScale(chartCoords);
		// The histogram is always added to the view; when it is hidden it is only disabled.
		frequencyHistogram.setChartObjEnable(displayFrequencyHistogram ? 1 : 0);
		chartView.addChartObject(frequencyHistogram);
	}

	/**
	 * Returns the index of the record in view whose point lies within maxdistance pixels of
	 * (x, y), the nearest one, or -1.
	 */
	int findNearestRecord(double x, double y, int first, int last, double maxdistance) {
		int result = -1;
		// Starting from maxdistance means points farther away never match. Because the test is <=,
		// a point exactly at maxdistance counts, and a tie goes to the later record.
		double best = maxdistance;
		for (int i = first; i <= last; i++) {
			double d = Math.hypot(toDeviceX(i) - x, toDeviceY(getValue(i)) - y);
			if (d <= best) {
				best = d;
				result = i;
			}
		}
		return result;
	}
}
