/*
 * Builds a scrolling real-time chart of two simulated temperature process variables, with alarm
 * limits and a tabular value viewer below the plot. The constructor calls initializeGraph, which
 * creates both RTProcessVar objects and attaches their alarms before initializeScrollGraph builds
 * the chart objects that read them. Two Swing timers are then started. The 300 ms timer
 * random-walks both values and pushes each one into its process variable, while the 1000 ms timer
 * only redraws, so roughly three samples build up between repaints. Both timers fire on the Swing
 * event thread, so the value fields and process variables are only touched from that thread.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.SimpleLineMarkerPlot;
import com.altavia.chart2djava.SimpleLinePlot;
import com.altavia.chart2djava.TimeAxis;
import com.altavia.chart2djava.TimeAxisLabels;
import com.altavia.chart2djava.TimeCoordinates;
import com.altavia.rtgraphjava.RTAlarm;
import com.altavia.rtgraphjava.RTAlarmIndicator;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTProcessVarViewer;
import com.altavia.rtgraphjava.RTScrollFrame;
import com.altavia.rtgraphjava.RTSimpleSingleValuePlot;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.Timer;

public class ScrollApplicationUserControl1 extends ChartView 
 
{
	static final long serialVersionUID = -254826419986726137L;
	/**
	 * Starting values sit inside the alarm band of 80 to 120, so neither channel starts in alarm:
	 * 110 for Temp 1 and 100 for Temp 2.
	 */
	double currentTemperatureValue1 = 110.0;
	RTProcessVar currentTemperature1;
	double currentTemperatureValue2 = 100.0;
	RTProcessVar currentTemperature2;
	/**
	 * This default instance is replaced in initializeScrollGraph by one bound to this view and to
	 * the coordinate system.
	 */
	RTScrollFrame scrollFrame = new RTScrollFrame();
	RTAlarm templowalarm1, temphighalarm1;
	RTAlarm templowalarm2, temphighalarm2;
	Font font10 = new Font("SansSerif", Font.PLAIN, 10);
	Font font12 = new Font("SansSerif", Font.PLAIN, 12);
	Font font14 = new Font("SansSerif", Font.PLAIN, 14);
	Font font14Numeric = new Font("SansSerif", Font.PLAIN, 14);
	RTProcessVarViewer rtProcessVarViewer1 = null;

	/**
	 * Sampling timer. It is created here but only started at the end of initializeGraph, because
	 * its tick dereferences both process variables and they must exist first.
	 */
	Timer eventTimer1 = new javax.swing.Timer(300, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			timer1_Tick(e);
		}
	});
	/**
	 * Redraw timer, independent of sampling.
	 */
	Timer eventTimer2 = new javax.swing.Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			timer2_Tick(e);
		}
	});

	public ScrollApplicationUserControl1() {
		initializeGraph();

	}

	/**
	 * Requires currentTemperature1 and currentTemperature2 to be set up already. The initial Y
	 * range comes from Temp 1's default display range of 0 to 150, and the X range runs for 60
	 * seconds from the current time.
	 */
	private void initializeScrollGraph() {
		double x1, y1, x2, y2;
		// The plot area covers 0.10 to 0.6 of the view height, leaving the lower part free for the
		// process variable viewer, which starts at 0.67.
		x1 = 0.10;
		y1 = 0.10;
		x2 = 0.90;
		y2 = 0.6;
		
		Font axisFont=font12;
		ChartView chartVu=this;
		
		GregorianCalendar startTime = new GregorianCalendar();
		GregorianCalendar endTime = new GregorianCalendar();
		endTime.add(Calendar.SECOND, 60);

		TimeCoordinates pTransform1 = new TimeCoordinates(startTime,
				currentTemperature1.getDefaultMinimumDisplayValue(), endTime,
				currentTemperature1.getDefaultMaximumDisplayValue());
		pTransform1.setGraphBorderDiagonal(x1, y1, x2, y2);

		// Add the graph background frame rectangle.
		Background graphbackground = new Background(pTransform1,
				0, Color.white);
		chartVu.addChartObject(graphbackground);

		// Add the plot frame rectangle.
		Background plotbackground = new Background(pTransform1,
				1, Color.black);
		chartVu.addChartObject(plotbackground);

		// Add X axis
		TimeAxis xaxis = new TimeAxis(pTransform1, 0);
		xaxis.setLineColor(Color.black);
		chartVu.addChartObject(xaxis);

		// Add left hand Y axis
		LinearAxis yaxis = new LinearAxis(pTransform1, 1);
		yaxis.setLineColor(Color.black);
		chartVu.addChartObject(yaxis);

		// Draw Y axes Grids
		Grid yAxisGrid = new Grid(xaxis, yaxis, 1, 0);
		yAxisGrid.setColor(Color.white);
		yAxisGrid.setLineWidth(1.0);
		yAxisGrid.setLineStyle(7);
		chartVu.addChartObject(yAxisGrid);

		// create axis X grid

		Grid xAxisGrid = new Grid(xaxis, yaxis, 0, 0);
		xAxisGrid.setColor(Color.white);
		xAxisGrid.setLineWidth(1.0);
		xAxisGrid.setLineStyle(7);
		chartVu.addChartObject(xAxisGrid);
		

		// Add right of the plot frame rectangle
		LinearAxis yaxis2 = new LinearAxis(pTransform1, 1);
		yaxis2.setLineColor(Color.black);
		yaxis2.setAxisTickDir(2);
		// Sets the intercept to the X axis maximum time, so this second Y axis draws the right
		// edge of the plot frame.
		yaxis2.setAxisIntercept(xaxis.getAxisMax());
		chartVu.addChartObject(yaxis2);

		// Draw axis labels.
		TimeAxisLabels xAxisLab = new TimeAxisLabels(xaxis);
		xAxisLab.setTextFont(axisFont);
		chartVu.addChartObject(xAxisLab);

		NumericAxisLabels yAxisLab = new NumericAxisLabels(yaxis);
		yAxisLab.setTextFont(axisFont);
		chartVu.addChartObject(yAxisLab);

		// Create scroll processing object
		scrollFrame = new RTScrollFrame(this, currentTemperature1, pTransform1,
				12);
		scrollFrame.addProcessVar(currentTemperature2);
		scrollFrame.setScrollScaleModeY(1);
		scrollFrame.setMinSamplesForAutoScale(100);
		scrollFrame.setScrollRescaleMargin(0.05);

		chartVu.addChartObject(scrollFrame);

		// Create plot lines.

		ChartAttribute attrib1 = new ChartAttribute(Color.yellow, 1.0,
				0);
		ChartAttribute symattrib1 = new ChartAttribute(Color.yellow, 1.0,
				0, Color.yellow);
		SimpleLineMarkerPlot lineplot1 = new SimpleLineMarkerPlot(pTransform1,
				null, 4, attrib1, symattrib1, 0, 0);
		lineplot1.setFastClipMode(0);

		RTSimpleSingleValuePlot solarPanelLinePlot1 = new RTSimpleSingleValuePlot(
				pTransform1, lineplot1, currentTemperature1);
		chartVu.addChartObject(solarPanelLinePlot1);

		ChartAttribute attrib2 = new ChartAttribute(Color.green, 3.0,
				0);
		SimpleLinePlot lineplot2 = new SimpleLinePlot(pTransform1, null,
				attrib2);
		lineplot2.setFastClipMode(0);

		RTSimpleSingleValuePlot solarPanelLinePlot2 = new RTSimpleSingleValuePlot(
				pTransform1, lineplot2, currentTemperature2);
		chartVu.addChartObject(solarPanelLinePlot2);

		// The indicator is tied to the Y axis and to Temp 1's plot, so it shows Temp 1's alarm
		// limits against the axis scale.
		RTAlarmIndicator alarmlines = new RTAlarmIndicator(yaxis,
				solarPanelLinePlot1);
		alarmlines.setAlarmIndicatorMode(2);
		alarmlines.setChartObjClipping(2);
		chartVu.addChartObject(alarmlines);

		Font titlefont = font14;
		ChartTitle charttitle = new ChartTitle(pTransform1, titlefont,
				"Scroll Application #1", 0,
				1);
		chartVu.addChartObject(charttitle);

		this.setLayout(null);
		// In normalized view units, the viewer rectangle starts at x 0.05 and y 0.67 and is 0.87
		// wide and 0.26 tall, which places it below the plot area.
		ChartRectangle2D posrect = new ChartRectangle2D(.05, .67, .87, .26);

		// The grid has 3 rows and 11 columns, and display starts from index 0 of the dataset.
		int rows = 3;
		int columns = 11;
		int startindex = 0;
		rtProcessVarViewer1 = new RTProcessVarViewer(chartVu, pTransform1,
				posrect, currentTemperature1, rows, columns, startindex);
		rtProcessVarViewer1.setUseStripedGridBackground(true);
		rtProcessVarViewer1.setGridCellFont(font12);
		rtProcessVarViewer1.addProcessVar(currentTemperature2);
		rtProcessVarViewer1.setFormatDecimalPos(0, 0);
		rtProcessVarViewer1.setFormatDecimalPos(1, 1);
		rtProcessVarViewer1.setFormatDecimalPos(2, 2);

	}

	/**
	 * The order of steps matters: alarms are built and added to each process variable, then
	 * initializeScrollGraph reads the variables' display ranges, and only then do the timers start
	 * sending values.
	 */
	public void initializeGraph() {

		// low and high temperature alarms

		templowalarm1 = new RTAlarm(1, 80.0);
		templowalarm1.setAlarmMessage("Low Alarm");
		templowalarm1.setAlarmSymbolColor(Color.blue);
		templowalarm1.setAlarmTextColor(Color.blue);
		temphighalarm1 = new RTAlarm(2, 120.0);
		temphighalarm1.setAlarmMessage("High Alarm");
		temphighalarm1.setAlarmSymbolColor(Color.red);
		temphighalarm1.setAlarmTextColor(Color.red);

		currentTemperature1 = new RTProcessVar("Temp 1", new ChartAttribute(
				Color.green, 1, 0, Color.green));

		// The accepted range of -20 to 200 is wider than the default display range of 0 to 150, so
		// the starting axis shows only part of the values the variable may take.
		currentTemperature1.setMinimumValue(-20.0);
		currentTemperature1.setMaximumValue(200.0);

		currentTemperature1.setDefaultMinimumDisplayValue(0);
		currentTemperature1.setDefaultMaximumDisplayValue(150);

		// set the current value of the variable
		currentTemperature1.setCurrentValue(currentTemperatureValue1);
		currentTemperature1.addAlarm(templowalarm1);
		currentTemperature1.addAlarm(temphighalarm1);

		// Enable dataset updates. If this is false then calls to
		// setCurrentValue() will update the
		// current value of the variable but no additional values will be
		// archived into the dataset.
		currentTemperature1.setDatasetEnableUpdate(true);

		// low and high temperature alarms

		templowalarm2 = new RTAlarm(1, 80.0);
		templowalarm2.setAlarmMessage("Low Alarm");
		templowalarm2.setAlarmSymbolColor(Color.blue);
		templowalarm2.setAlarmTextColor(Color.blue);
		temphighalarm2 = new RTAlarm(2, 120.0);
		temphighalarm2.setAlarmMessage("High Alarm");
		temphighalarm2.setAlarmSymbolColor(Color.red);
		temphighalarm2.setAlarmTextColor(Color.red);

		currentTemperature2 = new RTProcessVar("Temp 2", new ChartAttribute(
				Color.green, 1, 0, Color.green));

		currentTemperature2.setMinimumValue(-20.0);
		currentTemperature2.setMaximumValue(200.0);

		currentTemperature2.setDefaultMinimumDisplayValue(0);
		currentTemperature2.setDefaultMaximumDisplayValue(150);

		// set the current value of the variable
		currentTemperature2.setCurrentValue(currentTemperatureValue2);
		currentTemperature2.addAlarm(templowalarm2);
		currentTemperature2.addAlarm(temphighalarm2);

		// Enable dataset updates. If this is false then calls to
		// setCurrentValue() will update the
		// current value of the variable but no additional values will be
		// archived into the dataset.
		currentTemperature2.setDatasetEnableUpdate(true);

		initializeScrollGraph();

		eventTimer1.start();
		eventTimer2.start();
	}

	/**
	 * Random walk: 5.0 * (0.5 - r), with r taken as a random double in [0, 1), moves Temp 1 by up
	 * to ±2.5 per tick, and the 8.0 factor moves Temp 2 by up to ±4. For example, r = 0.2 adds 1.5
	 * to Temp 1. No bound is applied here, so the values can drift across the alarm limits.
	 */
	private void timer1_Tick(ActionEvent e) {
		currentTemperatureValue1 += 5.0 * (0.5 - ChartSupport.getRandomDouble());
		currentTemperatureValue2 += 8.0 * (0.5 - ChartSupport.getRandomDouble());
		currentTemperature1.setCurrentValue(currentTemperatureValue1);
		currentTemperature2.setCurrentValue(currentTemperatureValue2);
	}

	/**
	 * Only repaints the chart. New samples come from timer1_Tick, so a slower redraw loses no data
	 * points.
	 */
	private void timer2_Tick(ActionEvent e) {
		updateDraw();
	}

}
