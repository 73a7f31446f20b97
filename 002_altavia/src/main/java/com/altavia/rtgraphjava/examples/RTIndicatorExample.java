/*
 * Builds a frame with nine ready-made rtgraphjava indicator views and one hand-built ChartView
 * sweep graph, and drives them all from one Swing timer. The constructor sets each indicator's
 * strings, colours and plot objects. initSweepView then wires a coordinate system, axes, grids, a
 * scroll frame, a sweep plot and two panel meters around a single RTProcessVar. createFrame lays
 * the views out in three rows and sets the clock and meter graph formats only after pack. main
 * builds the example, shows the frame and starts the timer, whose ticks call updateViews with the
 * seconds elapsed since startMillis.
 */
package com.altavia.rtgraphjava.examples;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.SimpleLinePlot;
import com.altavia.rtgraphjava.RTAutoBarIndicator;
import com.altavia.rtgraphjava.RTAutoClockIndicator;
import com.altavia.rtgraphjava.RTAutoDialIndicator;
import com.altavia.rtgraphjava.RTAutoMeterIndicator;
import com.altavia.rtgraphjava.RTAutoMultiBarIndicator;
import com.altavia.rtgraphjava.RTAutoPanelMeterIndicator;
import com.altavia.rtgraphjava.RTAutoScrollGraph;
import com.altavia.rtgraphjava.RTAutoVerticalScrollGraph;
import com.altavia.rtgraphjava.RTDualScaleSweepGraphAxis;
import com.altavia.rtgraphjava.RTElapsedTimePanelMeter;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTRoundedRectangle2D;
import com.altavia.rtgraphjava.RTScrollFrame;
import com.altavia.rtgraphjava.RTSimpleSingleValuePlot;
import com.altavia.rtgraphjava.RTStringPanelMeter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Start of the indicator example: every ready-made indicator view of rtgraphjava in one frame,
 * plus one ChartView with a sweep graph on a dual scale axis, an elapsed time panel meter and a
 * rounded rectangle. One timer feeds all of them with made-up values.
 */
public class RTIndicatorExample {

	RTAutoBarIndicator barIndicator = new RTAutoBarIndicator();
	RTAutoMultiBarIndicator multiBarIndicator = new RTAutoMultiBarIndicator();
	RTAutoClockIndicator clockIndicator = new RTAutoClockIndicator();
	RTAutoDialIndicator dialIndicator = new RTAutoDialIndicator();
	RTAutoMeterIndicator needleMeter = new RTAutoMeterIndicator();
	RTAutoMeterIndicator symbolMeter = new RTAutoMeterIndicator();
	RTAutoPanelMeterIndicator panelMeterIndicator = new RTAutoPanelMeterIndicator();
	RTAutoScrollGraph scrollGraph = new RTAutoScrollGraph();
	RTAutoVerticalScrollGraph verticalScrollGraph = new RTAutoVerticalScrollGraph();

	ChartView sweepView = new ChartView();
	RTProcessVar sweepVar;
	RTDualScaleSweepGraphAxis sweepAxis;

	/** Sweep width in milliseconds. */
	double sweepExtent = 5000.0;
	/**
	 * Set when the object is created, so elapsed time counts from construction, a little before
	 * the timer starts.
	 */
	long startMillis = System.currentTimeMillis();

	/**
	 * Field initializers run in order, so startMillis is set before this lambda can run. Every 100
	 * ms the elapsed milliseconds are turned into seconds: 2500 ms gives t = 2.5.
	 */
	Timer timer = new Timer(100, e -> updateViews((System.currentTimeMillis() - startMillis) / 1000.0));

	public RTIndicatorExample() {
		barIndicator.initBargraph(1, 0, Color.green);
		barIndicator.initStrings("Tank 1", "Deg. C");

		// The bar count of 4 matches the four colours, the four zone labels and the four-element
		// zones array built in updateViews.
		multiBarIndicator.initMultiBarIndicator(1, 0, Color.blue, 4);
		multiBarIndicator.initColors(new Color[] { Color.blue, Color.cyan, Color.magenta, Color.orange });
		multiBarIndicator.initStrings("Zone Pressure", "PSI", new String[] { "Z1", "Z2", "Z3", "Z4" });

		clockIndicator.initStrings("Local Time", "");
		dialIndicator.initStrings("Counter", "Units");
		needleMeter.initStrings("Boiler", "PSI");
		symbolMeter.initStrings("Pump", "RPM x100");
		symbolMeter.setIndicatorType(2);
		symbolMeter.getPlotAttrib().setFillColor(Color.orange);
		panelMeterIndicator.initStrings("Flow", "GPM");

		// The scroll graph gets two plot objects, and updateScrollGraph later passes two-element
		// arrays in this same order.
		scrollGraph.addRTPlotObject(1, Color.red, "Temp 1");
		scrollGraph.addRTPlotObject(1, Color.blue, "Temp 2");
		scrollGraph.initStrings("Scroll Graph", "Elapsed Time", "Deg. C");
		// Temp 1 runs 5 ± 3, from 2 to 8, so it crosses both the 2.5 and the 7.5 limits. Temp 2
		// runs 5 ± 2, from 3 to 7, so it stays between them.
		scrollGraph.getLowAlarm().setAlarmLimitValue(2.5);
		scrollGraph.getHighAlarm().setAlarmLimitValue(7.5);
		verticalScrollGraph.addRTPlotObject(1, Color.red, "Level");
		verticalScrollGraph.initStrings("Vertical Scroll Graph", "Meters", "Elapsed Time");

		initSweepView();
	}

	/**
	 * A sweep graph: the scroll frame jumps a whole sweep width when the data reach the end, the
	 * plot draws the previous sweep to the right of the newest point, and the dual scale axis
	 * labels both parts.
	 */
	void initSweepView() {
		// The same attribute object is given to the process variable and to the line plot that
		// draws it.
		ChartAttribute lineattrib = new ChartAttribute(Color.green, 2.0, 0);
		sweepVar = new RTProcessVar("Wave", lineattrib);
		// The wave fed in updateViews peaks at 0.8 + 0.3 = 1.1, which lies inside both these
		// limits and the plot's -1.5..1.5 y range.
		sweepVar.setMinimumValue(-2.0);
		sweepVar.setMaximumValue(2.0);
		sweepVar.setDatasetEnableUpdate(true);
		sweepVar.setAutoTruncateDataset(true);

		// x is in milliseconds, from 0 to one sweep width (5000 ms), because updateViews sends t *
		// 1000.0 as the time.
		CartesianCoordinates transform = new CartesianCoordinates(0.0, -1.5, sweepExtent, 1.5);
		// The graph's right edge at 0.72 stays clear of the panel transform, which starts at 0.77.
		transform.setGraphBorderDiagonal(0.08, 0.12, 0.72, 0.85);
		sweepView.addChartObject(new Background(transform, 0, new Color(0xf5deb3)));
		sweepView.addChartObject(new Background(transform, 1, Color.black));
		LinearAxis xaxis = new LinearAxis(transform, 0);
		LinearAxis yaxis = new LinearAxis(transform, 1);
		NumericAxisLabels xaxislab = new NumericAxisLabels(xaxis);
		NumericAxisLabels yaxislab = new NumericAxisLabels(yaxis);
		Grid xgrid = new Grid(xaxis, yaxis, 0, 2);
		Grid ygrid = new Grid(xaxis, yaxis, 1, 2);
		xgrid.setColor(Color.gray);
		ygrid.setColor(Color.gray);
		sweepView.addChartObject(xaxis);
		sweepView.addChartObject(yaxis);
		sweepView.addChartObject(xaxislab);
		sweepView.addChartObject(yaxislab);
		sweepView.addChartObject(xgrid);
		sweepView.addChartObject(ygrid);
		// The dual scale axis takes the existing x axis, its labels and both grids, so it can
		// label the current sweep and the previous one.
		sweepAxis = new RTDualScaleSweepGraphAxis(xaxis, yaxis, xaxislab, xgrid, ygrid);
		sweepAxis.setChartObjScale(transform);
		sweepView.addChartObject(sweepAxis);

		RTScrollFrame scrollframe = new RTScrollFrame(sweepView, sweepVar, transform, 12);
		scrollframe.setScrollRescaleMargin(1.0);
		sweepView.addChartObject(scrollframe);
		SimpleLinePlot lineplot = new SimpleLinePlot(transform, null, lineattrib);
		lineplot.setFastClipMode(0);
		RTSimpleSingleValuePlot sweepplot = new RTSimpleSingleValuePlot(transform, lineplot, sweepVar);
		// In sweep mode the plot draws the previous sweep to the right of the newest point, with a
		// gap of 200 between them.
		sweepplot.setSweepMode(true);
		sweepplot.setSweepGap(200.0);
		sweepView.addChartObject(sweepplot);
		sweepView.addChartObject(new ChartTitle(transform, new Font("SansSerif", Font.BOLD, 14),
				"Sweep Graph (ms)", 0, 1));

		// elapsed time readout of the sweep variable inside a rounded panel
		CartesianCoordinates paneltransform = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
		paneltransform.setGraphBorderDiagonal(0.77, 0.25, 0.97, 0.55);
		RTRoundedRectangle2D panelrect = new RTRoundedRectangle2D(paneltransform, 0.75, 0.12, 0.24, 0.6, 0.03, 3);
		panelrect.setChartObjAttributes(new ChartAttribute(Color.darkGray, 2.0, 0, new Color(0x4682b4)));
		panelrect.setZOrder(10);
		sweepView.addChartObject(panelrect);
		RTElapsedTimePanelMeter elapsedmeter = new RTElapsedTimePanelMeter(paneltransform, sweepVar,
				new ChartAttribute(Color.lightGray, 3.0, 0, Color.black));
		elapsedmeter.setPanelMeterPosition(20);
		elapsedmeter.getTimeTemplate().setTextFont(new Font("Monospaced", Font.BOLD, 24));
		sweepView.addChartObject(elapsedmeter);
		RTStringPanelMeter tagmeter = new RTStringPanelMeter(paneltransform, sweepVar,
				new ChartAttribute(Color.white, 0.0, 0, Color.white), 2);
		// The tag meter's position of 35 is measured from the elapsed time meter rather than from
		// the panel.
		tagmeter.setPositionReference(elapsedmeter);
		tagmeter.setPanelMeterPosition(35);
		sweepView.addChartObject(tagmeter);
	}

	/**
	 * Feeds every view with values made up from the elapsed time t in seconds.
	 */
	void updateViews(double t) {
		// The value swings 50 ± 45, so the bar moves between 5 and 95.
		barIndicator.updateBarIndicator(50.0 + 45.0 * Math.sin(t / 3.0), true);
		double[] zones = new double[4];
		for (int i = 0; i < zones.length; i++)
			zones[i] = 50.0 + 45.0 * Math.sin(t / 4.0 + i);
		multiBarIndicator.updateMultiBarGraph(zones, true);
		clockIndicator.updateClock(new GregorianCalendar(), true);
		// 50 ± 49 keeps the dial between 1 and 99.
		dialIndicator.updateDial(50.0 + 49.0 * Math.sin(t / 8.0), true);
		needleMeter.updateMeter(50.0 + 45.0 * Math.sin(t / 5.0), true);
		symbolMeter.updateMeter(50.0 + 45.0 * Math.cos(t / 6.0), true);
		panelMeterIndicator.updatePanelMeter(50.0 + 45.0 * Math.sin(t / 7.0), true);
		scrollGraph.updateScrollGraph(new double[] { 5.0 + 3.0 * Math.sin(t), 5.0 + 2.0 * Math.cos(t / 2.0) }, true);
		verticalScrollGraph.updateScrollGraph(new double[] { 5.0 + 3.0 * Math.sin(t / 2.0) }, true);

		// The first term repeats every 2 s and the second every 1/1.7 ≈ 0.59 s, giving a ripple on
		// a slow wave.
		double wave = 0.8 * Math.sin(Math.PI * t) + 0.3 * Math.sin(3.4 * Math.PI * t);
		// t in seconds becomes x in milliseconds, so t = 2.5 gives x = 2500, in the same units as
		// the sweep transform.
		sweepVar.setCurrentValue(t * 1000.0, wave);
		// The axis is given the newest x so it can place its labels for the current and previous
		// sweeps.
		sweepAxis.setMaxXValue(t * 1000.0);
		// Only the sweep view is redrawn here; the indicator update calls above already receive
		// true as their second argument.
		sweepView.updateDraw();
	}

	JFrame createFrame() {
		JPanel top = new JPanel(new GridLayout(1, 4));
		top.add(barIndicator);
		top.add(multiBarIndicator);
		top.add(clockIndicator);
		top.add(dialIndicator);
		JPanel middle = new JPanel(new GridLayout(1, 4));
		middle.add(needleMeter);
		middle.add(symbolMeter);
		middle.add(panelMeterIndicator);
		middle.add(scrollGraph);
		JPanel bottom = new JPanel(new BorderLayout());
		// The 315 width fixes the vertical graph on the west side, and the sweep view takes the
		// rest of the row.
		verticalScrollGraph.setPreferredSize(new Dimension(315, 320));
		bottom.add(verticalScrollGraph, BorderLayout.WEST);
		bottom.add(sweepView, BorderLayout.CENTER);
		JPanel content = new JPanel(new GridLayout(3, 1));
		content.add(top);
		content.add(middle);
		content.add(bottom);
		// With GridLayout(3, 1), each row gets 960 / 3 = 320 in height, matching the 320 preferred
		// for the vertical scroll graph.
		content.setPreferredSize(new Dimension(1260, 960));
		JFrame frame = new JFrame("RT Indicator Example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(content);
		frame.pack();
		// The meter and clock formats work from the view size, so they are chosen once the
		// frame has laid the views out.
		clockIndicator.setGraphFormat(1);
		needleMeter.setGraphFormat(0);
		symbolMeter.setGraphFormat(1);
		return frame;
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			RTIndicatorExample example = new RTIndicatorExample();
			example.createFrame().setVisible(true);
			// The timer is started only after the frame is visible, so the first updates reach
			// views that have already been laid out.
			example.timer.start();
		});
	}
}
