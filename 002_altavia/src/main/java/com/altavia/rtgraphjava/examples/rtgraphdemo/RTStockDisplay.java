/*
 * Builds and animates a simulated stock-monitoring chart view from random data. The constructor
 * calls InitializeGraph, which creates the process variables and then lays out a scrolling time
 * chart, four bar indicators with alarm and panel meters, a process-variable grid viewer and two
 * zoom buttons, before starting a one-second Swing timer. Each tick, InitializeData random-walks
 * the double fields, copies them into their RTProcessVar objects and redraws unless a zoom is
 * active. The Zoom On and Restore buttons reach mouseClicked, which freezes or resumes the scroll
 * frames and switches the ChartZoom object on or off.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.ChartPrint;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.ChartZoom;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.ImageFileChooser;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.OHLCPlot;
import com.altavia.chart2djava.SimpleLinePlot;
import com.altavia.chart2djava.TimeAxis;
import com.altavia.chart2djava.TimeAxisLabels;
import com.altavia.chart2djava.TimeCoordinates;
import com.altavia.rtgraphjava.RTAlarm;
import com.altavia.rtgraphjava.RTAlarmIndicator;
import com.altavia.rtgraphjava.RTAlarmPanelMeter;
import com.altavia.rtgraphjava.RTBarIndicator;
import com.altavia.rtgraphjava.RTControlButton;
import com.altavia.rtgraphjava.RTFormControlGrid;
import com.altavia.rtgraphjava.RTGroupMultiValuePlot;
import com.altavia.rtgraphjava.RTNumericPanelMeter;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTProcessVarViewer;
import com.altavia.rtgraphjava.RTScrollFrame;
import com.altavia.rtgraphjava.RTSimpleSingleValuePlot;
import com.altavia.rtgraphjava.RTStringPanelMeter;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.Timer;

/**
 * A demo of a real-time stock display program. The RTGraph package is used to
 * provide greater display helpfullness. Several digital real-time meters are
 * provided.
 * 
 */

public class RTStockDisplay extends ChartView implements
		java.awt.event.MouseListener {

	/**
	 * Fixed serialization id for this ChartView subclass.
	 */
	static final long serialVersionUID = -6159155096706050906L;

	/**
	 * Running base price of the OHLC random walk; each tick adds a step and the high and low
	 * values are derived from it.
	 */
	double stockChannelValue1 = 27.5;

	/**
	 * Holds the base price; InitializeData writes it each tick before computing the OHLC values
	 * around it.
	 */
	RTProcessVar stockChannel1;

	double stockOpenValue1 = 27.5;

	/**
	 * Open component; it is the initial object handed to scrollFrame1 and the grid viewer, and the
	 * first entry of the OHLC group.
	 */
	RTProcessVar stockOpen1;

	double stockHighValue1 = 27.5;

	RTProcessVar stockHigh1;

	double stockLowValue1 = 27.5;

	RTProcessVar stockLow1;

	double stockCloseValue1 = 27.5;

	RTProcessVar stockClose1;

	/**
	 * Running index value; for a random value r between 0 and 1 the step 10*(.5-r) lies between -5
	 * and 5 per tick.
	 */
	double NASDAQChannelValue = 1950.0;

	RTProcessVar NASDAQChannel;

	/**
	 * Starts at 0.0; after each tick it holds what stockClose1 reports from its history for
	 * numPointsMovingAverage points.
	 */
	double movingAverageStockValue = 0.0;

	RTProcessVar movingAverageStock;

	/**
	 * Point count passed to getAverageHistoryValue on every tick.
	 */
	int numPointsMovingAverage = 21;

	/**
	 * Bound to pTransform1 and the four OHLC variables; the zoom buttons change its X scroll mode
	 * and enable flag.
	 */
	RTScrollFrame scrollFrame1;

	/**
	 * Bound to pTransform2 and NASDAQChannel only; the zoom handlers treat it like scrollFrame1.
	 */
	RTScrollFrame scrollFrame2;

	/**
	 * Draws the OHLC bars from the open, high, low and close variables as one group.
	 */
	RTGroupMultiValuePlot rtPlot1;

	RTSimpleSingleValuePlot rtPlot2;

	RTSimpleSingleValuePlot rtPlot3;

	/**
	 * Starting price of the first bar indicator; each tick moves it by .5*(.5-r), at most 0.25
	 * either way for r between 0 and 1.
	 */
	double intcStockValue = 27.5;

	RTProcessVar intcStock;

	double txnStockValue = 29.5;

	RTProcessVar txnStock;

	double cscoStockValue = 23.5;

	RTProcessVar cscoStock;

	double amatStockValue = 22.5;

	RTProcessVar amatStock;

	/**
	 * Both buttons are built with the same constructor argument; mouseClicked tells them apart by
	 * reference only.
	 */
	RTControlButton ZoomOn1 = new RTControlButton(2);

	RTControlButton Restore1 = new RTControlButton(2);

	// define the zoom display object
	ChartZoom zoomObj;

	/**
	 * Null until InitializeProcessVarViewer runs near the end of InitializeGraph.
	 */
	RTProcessVarViewer rtProcessVarViewer1 = null;

	/**
	 * Counts timer ticks since start; the zoom handler uses it as the display-history limit for
	 * both scroll frames.
	 */
	int updatecounter = 0;

	Font font8 = new Font("SansSerif", Font.PLAIN, 8);

	Font font12 = new Font("SansSerif", Font.PLAIN, 12);

	Font font16 = new Font("SansSerif", Font.PLAIN, 12);

	Font font16Bold = new Font("SansSerif", Font.BOLD, 12);

	/**
	 * If the "Digital SF" family is not installed, AWT falls back to a default font, so the
	 * numeric meters still render.
	 */
	Font font18Numeric = new Font("Digital SF", Font.PLAIN, 18);

	Font font14Bold = new Font("SansSerif", Font.BOLD, 14);

	Font font28Numeric = new Font("Digital SF", Font.PLAIN, 28);

	Font font18Bold = new Font("SansSerif", Font.BOLD, 18);

	Font font16Numeric = new Font("Digital SF", Font.PLAIN, 14);

	/**
	 * bisque fills the graph background, coral the button grid and springGreen the numeric panel
	 * meter text.
	 */
	Color sandyBrown = new Color(0xF4A460), steelBlue = new Color(
			0, 204, 255), springGreen = new Color(0, 255, 127), bisque = new Color(
			0xFFE4C4), coral = new Color((int) 0xFF7F50);

	/**
	 * An exception during setup is only printed, leaving the view with whatever objects were added
	 * before it.
	 */
	public RTStockDisplay() {

		try {
			InitializeGraph();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
	}

	private void InitializeScrollGraph() {

		ChartView chartVu = this;

		// startTime and endTime are separate objects because add moves endTime one minute ahead
		// while startTime stays at now.
		GregorianCalendar startTime = new GregorianCalendar();
		GregorianCalendar endTime = new GregorianCalendar();

		endTime.add(Calendar.MINUTE, 1);

		// pTransform1 maps prices 25 to 30 and pTransform2 the index 1900 to 2000 over the same
		// minute; both share one border rectangle, so their plots overlay in the upper part of the
		// view.
		TimeCoordinates pTransform1 = new TimeCoordinates(startTime, 25.0,
				endTime, 30.0);
		// define the border diagonal coordinates realtive to the CDC
		pTransform1.setGraphBorderDiagonal(0.075, 0.07, 0.925, 0.4);

		TimeCoordinates pTransform2 = new TimeCoordinates(startTime, 1900.0,
				endTime, 2000.0);
		// define the border diagonal coordinates realtive to the CDC
		pTransform2.setGraphBorderDiagonal(0.075, 0.07, 0.925, 0.4);

		// Two backgrounds on the same transform, one with type 0 in bisque and one with type 1 in
		// black.
		Background graphbackground = new Background(pTransform1,
				0, bisque);
		chartVu.addChartObject(graphbackground);

		Background plotbackground = new Background(pTransform1,
				1, Color.black);
		chartVu.addChartObject(plotbackground);

		// Create X axes for transform #1
		TimeAxis xaxis = new TimeAxis(pTransform1, 0);
		xaxis.setLineColor(Color.black);
		chartVu.addChartObject(xaxis);

		// Create Y1 left axis for transform #1
		LinearAxis yaxis1 = new LinearAxis(pTransform1, 1);
		yaxis1.setLineColor(Color.black);
		chartVu.addChartObject(yaxis1);

		// Attach y axis grid
		Grid yAxisGrid = new Grid(xaxis, yaxis1, 1,
				0);
		yAxisGrid.setColor(Color.white);
		yAxisGrid.setLineWidth(1.0f);
		yAxisGrid.setLineStyle(6);
		chartVu.addChartObject(yAxisGrid);

		Grid xAxisGrid = new Grid(xaxis, yaxis1, 0,
				0);
		xAxisGrid.setColor(Color.white);
		xAxisGrid.setLineWidth(1.0f);
		xAxisGrid.setLineStyle(6);

		chartVu.addChartObject(xAxisGrid);

		// Create Y2 right axis for transform #2
		LinearAxis yaxis2 = new LinearAxis(pTransform2, 1);
		yaxis2.setLineColor(Color.black);
		yaxis2.setAxisTickDir(2);
		// Setting the intercept to the X axis maximum places the index scale on the right edge of
		// the shared plot area.
		yaxis2.setAxisIntercept(xaxis.getAxisMax());

		chartVu.addChartObject(yaxis2);

		TimeAxisLabels xAxisLab = new TimeAxisLabels(xaxis);
		chartVu.addChartObject(xAxisLab);

		NumericAxisLabels yAxisLab1 = new NumericAxisLabels(yaxis1);
		chartVu.addChartObject(yAxisLab1);

		NumericAxisLabels yAxisLab2 = new NumericAxisLabels(yaxis2);
		chartVu.addChartObject(yAxisLab2);

		// The fourth argument, 12, is the same number the Restore handler later sets as the X
		// scroll mode.
		scrollFrame1 = new RTScrollFrame(this, // Use current CDC for printing
				stockOpen1, // Initial model object to plot
				pTransform1, // Transform object
				12);

		// All four OHLC variables are registered here, the same set that rtPlot1 draws.
		scrollFrame1.setScrollScaleModeY(1);
		scrollFrame1.addProcessVar(stockHigh1); // add second model object to
		// display
		scrollFrame1.addProcessVar(stockLow1); // add another model object to
		// display
		scrollFrame1.addProcessVar(stockClose1); // add another model object to
		// display
		scrollFrame1.setScrollRescaleMargin(.05);

		chartVu.addChartObject(scrollFrame1);

		// Same setup as scrollFrame1, but for the index transform and a single variable.
		scrollFrame2 = new RTScrollFrame(this, // Use current CDC for printing
				NASDAQChannel, // Initial model object to plot
				pTransform2, // Transform object
				12);
		scrollFrame2.setScrollScaleModeY(1);
		scrollFrame2.setScrollRescaleMargin(.05);
		chartVu.addChartObject(scrollFrame2);

		// Define the linedata default attributes
		ChartAttribute attrib1 = new ChartAttribute(Color.yellow, 2,
				0);

		// Create an OHLCPlot object with no initial dataset
		OHLCPlot ohlcplot1 = new OHLCPlot(pTransform1, null,
				ChartCalendar.getCalendarWidthValue(Calendar.SECOND, 0.5),
				attrib1);

		// The OHLC plot starts with no dataset; rtPlot1 feeds it from stockvars, and its bar width
		// is half a second on the time axis.
		ohlcplot1.setFastClipMode(0);

		// Create an auto scroll OHLC plot object

		RTProcessVar[] stockvars = { stockOpen1, stockHigh1, stockLow1,
				stockClose1 };

		// stockvars lists the variables in open, high, low, close order.
		rtPlot1 = new RTGroupMultiValuePlot(pTransform1, ohlcplot1, stockvars);

		chartVu.addChartObject(rtPlot1);

		ChartAttribute attrib2 = new ChartAttribute(Color.green, 3,
				0);
		SimpleLinePlot lineplot2 = new SimpleLinePlot(pTransform2, null,
				attrib2);
		lineplot2.setFastClipMode(0);
		// Green index line, width 3, scaled by pTransform2 and the right-hand axis.
		rtPlot2 = new RTSimpleSingleValuePlot(pTransform2, lineplot2,
				NASDAQChannel);
		chartVu.addChartObject(rtPlot2);

		ChartAttribute attrib3 = new ChartAttribute(Color.blue, 3,
				0);
		SimpleLinePlot lineplot3 = new SimpleLinePlot(pTransform2, null,
				attrib3);
		lineplot3.setFastClipMode(0);
		rtPlot3 = new RTSimpleSingleValuePlot(pTransform1, lineplot3,
				movingAverageStock);
		chartVu.addChartObject(rtPlot3);

		Font titlefont = font14Bold;

		// Title is placed through pTransform1, the price transform.
		ChartTitle charttitle = new ChartTitle(pTransform1, titlefont,
				"Real-Time Stock Display", 0, 0);

		chartVu.addChartObject(charttitle);

		Font copyrightfont = font8;

		ChartText copyright = new ChartText(pTransform1, copyrightfont,
				"Copyright Example Corp., 2004", 0.0, 1.0,
				3);
		copyright.setXJust(0);
		copyright.setYJust(0);
		chartVu.addChartObject(copyright);

		// zooming added after final display created

		zoomObj = new ChartZoom(chartVu, pTransform1, true);
		// Zoom is bound to pTransform1 with both X and Y enabled and range limits 1000.0 and 1.0.
		zoomObj.setButtonMask(16);
		zoomObj.setZoomYEnable(true);
		zoomObj.setZoomXEnable(true);
		zoomObj.setZoomXRoundMode(2);
		zoomObj.setZoomYRoundMode(2);

		zoomObj.setZoomRangeLimits(1000.0, 1.0);

		// The listener is registered here, but setEnable(false) below keeps drags from zooming
		// until Zoom On is clicked.
		zoomObj.addZoomListener();

		zoomObj.setEnable(false);
		zoomObj.setInternalZoomStackProcesssing(true);

	}

	/**
	 * Builds one stock column: a transform whose Y range is the variable's default display range,
	 * an axis with labels, a bar with an alarm indicator and three panel meters. position picks
	 * the slot; for position 2, x1 = 0.15 + 2 * 0.2 = 0.55, x2 = 0.65, y1 = 0.74 and y2 = 0.87.
	 */
	public void InitializeBarGraph(RTProcessVar processvar, int position) {

		// These start values are overwritten from position below.
		double x1 = 0.15, y1 = 0.8, x2 = 0.25, y2 = 0.95;

		// define the offsets of the individual bar port=positions
		double xoffset = 0.15, yoffset = 0.74, plotwidth = 0.1, framewidth = 0.2, plotheight = 0.13;
		ChartView chartVu = this;

		// X runs from 0 to 1, so the bar width of 1.0 spans the whole cell; Y uses the variable's
		// range, 0 to 40 for intcStock.
		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0,
				processvar.getDefaultMinimumDisplayValue(), 1.0,
				processvar.getDefaultMaximumDisplayValue());

		x1 = xoffset + position * framewidth;
		y1 = yoffset;
		x2 = x1 + plotwidth;
		y2 = y1 + plotheight;

		// define the border diagonal coordinates realtive to the CDC
		pTransform1.setGraphBorderDiagonal(x1, y1, x2, y2);

		Background background = new Background(pTransform1, 1,
				Color.gray);

		chartVu.addChartObject(background);

		ChartAttribute attrib1 = new ChartAttribute(Color.green, 1.,
				0, Color.green);
		double barwidth = 1.0;
		double barbase = 0.0;
		int barjust = 0;
		int barorient = 1;

		LinearAxis baraxis = new LinearAxis(pTransform1, 1);
		chartVu.addChartObject(baraxis);
		// create a numeric label object to annotate the Y axis

		NumericAxisLabels barAxisLab = new NumericAxisLabels(baraxis);
		chartVu.addChartObject(barAxisLab);

		RTBarIndicator barplot = new RTBarIndicator(pTransform1, processvar,
				barwidth, barbase, attrib1, barjust, barorient);

		barplot.setIndicatorBackground(new ChartAttribute(Color.black, 1.,
				0, Color.black));

		// The alarm indicator is drawn along baraxis for barplot, using the alarms cloned into the
		// process variable.
		RTAlarmIndicator baralarms = new RTAlarmIndicator(baraxis, barplot);
		chartVu.addChartObject(baralarms);

		ChartAttribute panelmeterattrib = new ChartAttribute(springGreen, 3.,
				0, Color.black);
		ChartAttribute paneltagmeterattrib = new ChartAttribute(Color.black,
				1., 0, Color.white);

		// Numeric value meter with two decimals, in the springGreen on black attribute.
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1,
				panelmeterattrib);

		panelmeter.setPanelMeterPosition(8);

		panelmeter.getNumericTemplate().setTextFont(font18Numeric);

		panelmeter.getNumericTemplate().setDecimalPos(2);

		panelmeter.setAlarmIndicatorColorMode(2);
		barplot.addPanelMeter(panelmeter);

		RTAlarmPanelMeter panelmeter2 = new RTAlarmPanelMeter(pTransform1,
				panelmeterattrib);

		panelmeter2.setPanelMeterPosition(35);

		panelmeter2.getAlarmTemplate().setTextFont(font16Bold);

		// The alarm meter is positioned relative to the numeric meter, so panelmeter must exist
		// first.
		panelmeter2.setPositionReference(panelmeter);
		panelmeter2.setAlarmIndicatorColorMode(2);
		barplot.addPanelMeter(panelmeter2);

		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1,
				paneltagmeterattrib, 2);

		// Tag meter in black on white, shifted by the (0, -6) nudge set below.
		panelmeter3.setPanelMeterPosition(10);
		panelmeter3.getStringTemplate().setTextFont(font16);
		panelmeter3.setPanelMeterNudge(0, -6);
		panelmeter3.setAlarmIndicatorColorMode(0);
		barplot.addPanelMeter(panelmeter3);

		// Added after all three panel meters are attached to it.
		chartVu.addChartObject(barplot);

	}

	/**
	 * Grid of 5 rows by 11 columns in a normalized rectangle, starting with stockOpen1 and then
	 * the other three OHLC variables from index 0.
	 */
	public void InitializeProcessVarViewer() {
		ChartRectangle2D posrect = new ChartRectangle2D(.05, .46, .87, .23); // normalized
		// coordinates
		int rows = 5;
		int columns = 11;
		int startindex = 0;

		rtProcessVarViewer1 = new RTProcessVarViewer(this, // Use current CDC
				// for printing
				posrect, // defines the view display size location
				stockOpen1, // Initial model object to display
				rows, columns, // Row and column count
				startindex); // starting index

		rtProcessVarViewer1.addProcessVar(stockHigh1); // add second model object
		// to display
		rtProcessVarViewer1.addProcessVar(stockLow1);
		rtProcessVarViewer1.addProcessVar(stockClose1);
		rtProcessVarViewer1.setUseStripedGridBackground(true);
		rtProcessVarViewer1.setGridCellFont(font12);
		// Decimal positions 0, 1 and 1 are set for indices 0, 1 and 2.
		rtProcessVarViewer1.setFormatDecimalPos(0, 0);
		rtProcessVarViewer1.setFormatDecimalPos(1, 1);
		rtProcessVarViewer1.setFormatDecimalPos(2, 1);
	}

	/**
	 * Puts the two buttons in a one-column, two-row grid in the top-right corner (x from .875 to
	 * .99, y from .85 to .95), with this view as their mouse listener.
	 */
	public void InitializeZoomButtons() {

		ChartAttribute attrib1 = new ChartAttribute(Color.white, 3,
				0, coral);
		Font buttonfont = font16Bold;

		ChartView chartVu = this;

		// Raw Vector in display order; ZoomOn1 is added first, so it takes the first cell.
		Vector buttonlist = new Vector();
		ZoomOn1.setButtonUncheckedText("Zoom On");
		ZoomOn1.setButtonChecked(false);
		ZoomOn1.addMouseListener(this);
		ZoomOn1.setButtonFont(buttonfont);
		ZoomOn1.setButtonSubtype(2);

		buttonlist.add(ZoomOn1);

		Restore1.setButtonUncheckedText("Restore");
		// Restore starts checked and Zoom On unchecked, matching the initial state in which zoom
		// is disabled.
		Restore1.setButtonChecked(true);
		Restore1.addMouseListener(this);
		Restore1.setButtonSubtype(2);
		Restore1.setButtonFont(buttonfont);

		buttonlist.add(Restore1);

		int numColumns = 1, numRows = 2;

		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0,
				1.0, 1.0);
		// define the border diagonal coordinates realtive to the CDC
		pTransform1.setGraphBorderDiagonal(.875, .85, .99, .95);

		RTFormControlGrid controlgrid = new RTFormControlGrid(pTransform1,
				null, buttonlist, numColumns, numRows, attrib1);

		controlgrid.setCellRowMargin(0.);
		controlgrid.setCellColumnMargin(.02);
		chartVu.addChartObject(controlgrid);

	}

	/**
	 * Initialize and create the charts.
	 * 
	 */

	public void InitializeGraph() {

		// Low alarm at 25 and high alarm at 30, shared by the four bar variables through
		// addCloneAlarm.
		RTAlarm lowalarm = new RTAlarm(1, 25.0f);
		lowalarm.setAlarmMessage("Buy !");
		lowalarm.setAlarmSymbolColor(Color.blue);
		lowalarm.setAlarmTextColor(Color.blue);

		RTAlarm highalarm = new RTAlarm(2, 30.0f);
		highalarm.setAlarmMessage("Sell !");
		highalarm.setAlarmSymbolColor(Color.red);
		highalarm.setAlarmTextColor(Color.red);

		// Range 0 to 300 with a display range of 0 to 50; the starting value is the 27.5 held in
		// stockChannelValue1.
		stockChannel1 = new RTProcessVar("INTC", new ChartAttribute(Color.green,
				1., 0, Color.green));

		stockChannel1.setMinimumValue(0.0f);
		stockChannel1.setMaximumValue(300.0f);
		stockChannel1.setDefaultMinimumDisplayValue(0.0f);
		stockChannel1.setDefaultMaximumDisplayValue(50.0f);
		stockChannel1.setCurrentValue(stockChannelValue1);
		stockChannel1
				.setDatasetEnableUpdate(true);

		stockOpen1 = new RTProcessVar("Open", new ChartAttribute(Color.green, 1.,
				0, Color.green));
		stockOpen1.setMinimumValue(0.0f);
		stockOpen1.setMaximumValue(300.0f);
		stockOpen1.setDefaultMinimumDisplayValue(0.0f);
		stockOpen1.setDefaultMaximumDisplayValue(50.0f);
		stockOpen1.setDatasetEnableUpdate(true);
		stockOpen1.setCurrentValue(stockOpenValue1);

		stockHigh1 = new RTProcessVar("High", new ChartAttribute(Color.green, 1.,
				0, Color.green));
		stockHigh1.setMinimumValue(0.0f);
		stockHigh1.setMaximumValue(300.0f);
		stockHigh1.setDefaultMinimumDisplayValue(0.0f);
		stockHigh1.setDefaultMaximumDisplayValue(50.0f);
		stockHigh1.setDatasetEnableUpdate(true);
		stockHigh1.setCurrentValue(stockLowValue1);

		stockLow1 = new RTProcessVar("Low", new ChartAttribute(Color.green, 1.,
				0, Color.green));
		stockLow1.setMinimumValue(0.0f);
		stockLow1.setMaximumValue(300.0f);
		stockLow1.setDefaultMinimumDisplayValue(0.0f);
		stockLow1.setDefaultMaximumDisplayValue(50.0f);
		stockLow1.setDatasetEnableUpdate(true);
		stockLow1.setCurrentValue(stockLowValue1);

		stockClose1 = new RTProcessVar("Close", new ChartAttribute(Color.green,
				1., 0, Color.green));
		stockClose1.setMinimumValue(0.0f);
		stockClose1.setMaximumValue(300.0f);
		stockClose1.setDefaultMinimumDisplayValue(0.0f);
		stockClose1.setDefaultMaximumDisplayValue(50.0f);
		stockClose1.setDatasetEnableUpdate(true);
		stockClose1.setCurrentValue(stockCloseValue1);

		// Range 0 to 5000 and display 0 to 3000; the scroll chart plots it against pTransform2's
		// 1900 to 2000 instead.
		NASDAQChannel = new RTProcessVar("NASDAQ", new ChartAttribute(
				Color.green, 1., 0, Color.green));
		NASDAQChannel.setMinimumValue(0.0f);
		NASDAQChannel.setMaximumValue(5000.0f);
		NASDAQChannel.setDefaultMinimumDisplayValue(0.0f);
		NASDAQChannel.setDefaultMaximumDisplayValue(3000.0f);
		NASDAQChannel.setDatasetEnableUpdate(true);
		NASDAQChannel.setCurrentValue(NASDAQChannelValue);

		// Starts at 0.0 until the first tick computes an average.
		movingAverageStock = new RTProcessVar("Moving Average", new ChartAttribute(
				Color.green, 1., 0, Color.green));
		movingAverageStock.setMinimumValue(0.0f);
		movingAverageStock.setMaximumValue(300.0f);
		movingAverageStock.setDefaultMinimumDisplayValue(0.0f);
		movingAverageStock.setDefaultMaximumDisplayValue(50.0f);
		movingAverageStock.setDatasetEnableUpdate(true);
		movingAverageStock.setCurrentValue(movingAverageStockValue);

		// create a bar graph process variable with default display range 0 to 40
		intcStock = new RTProcessVar("INTC", new ChartAttribute(Color.green, 1.,
				0, Color.green));
		intcStock.setDefaultMinimumDisplayValue(0.0f);
		intcStock.setDefaultMaximumDisplayValue(40.0f);
		intcStock.setDatasetEnableUpdate(true);
		intcStock.addCloneAlarm( lowalarm); // set low and high alarm limits to the clones
		intcStock.addCloneAlarm(highalarm);
		intcStock.setCurrentValue(intcStockValue);

		// create a bar graph process variable with default display range 0 to 40
		txnStock = new RTProcessVar("TXN", new ChartAttribute(Color.green, 1.,
				0, Color.green));
		txnStock.setDefaultMinimumDisplayValue(0.0f);
		txnStock.setDefaultMaximumDisplayValue(40.0f);
		txnStock.setDatasetEnableUpdate(true);
		txnStock.addCloneAlarm( lowalarm); // set low and high alarm limits to the clones
		txnStock.addCloneAlarm(highalarm);
		txnStock.setCurrentValue(txnStockValue);

		// create a bar graph process variable with default display range 0 to 35
		cscoStock = new RTProcessVar("CSCO", new ChartAttribute(Color.green, 1.,
				0, Color.green));
		cscoStock.setDefaultMinimumDisplayValue(0.0f);
		cscoStock.setDefaultMaximumDisplayValue(35.0f);
		cscoStock.setDatasetEnableUpdate(true);
		cscoStock.addCloneAlarm( lowalarm); // set low and high alarm limits to the clones
		cscoStock.addCloneAlarm(highalarm);
		cscoStock.setCurrentValue(cscoStockValue);

		// create a bar graph process variable with default display range 0 to 35
		amatStock = new RTProcessVar("AMAT", new ChartAttribute(Color.green, 1.,
				0, Color.green));
		amatStock.setDefaultMinimumDisplayValue(0.0f);
		amatStock.setDefaultMaximumDisplayValue(35.0f);
		amatStock.setDatasetEnableUpdate(true);
		amatStock.addCloneAlarm( lowalarm); // set low and high alarm limits to the clones
		amatStock.addCloneAlarm(highalarm);
		amatStock.setCurrentValue(amatStockValue);

		// These calls pass the fields set above to plot constructors, so they must come after all
		// the variables are created; InitializeScrollGraph also creates zoomObj, which
		// InitializeData reads.
		InitializeScrollGraph();
		InitializeBarGraph(intcStock, 0);
		InitializeBarGraph(txnStock, 1);
		InitializeBarGraph(cscoStock, 2);
		InitializeBarGraph(amatStock, 3);

		InitializeZoomButtons();
		InitializeProcessVarViewer();

		// Started last, so the first tick finds every object built; a Swing timer runs its ticks
		// on the event dispatch thread.
		eventTimer1.start();

	}

	/**
	 * One simulation step: random-walk the prices, derive OHLC and the moving average, update the
	 * bar stocks, then redraw.
	 */
	private void InitializeData() {

		// Example: with r = 0.8, 27.5 + .5 * (.5 - .8) = 27.35.
		stockChannelValue1 = stockChannelValue1 + .5 * ((.5 - ChartSupport.getRandomDouble()));
		stockChannel1.setCurrentValue(stockChannelValue1);

		// High and Low bracket the base; for base 27.35 with draws 0.5 and 0.25, high = 27.45 and
		// low = 27.3.
		stockHighValue1 = stockChannelValue1 + .2 * ChartSupport.getRandomDouble();

		stockLowValue1 = stockChannelValue1 - .2 * ChartSupport.getRandomDouble();

		// For r between 0 and 1, Open falls between low and high; r = 0.5 gives 27.3 + 0.15 * 0.5
		// = 27.375.
		stockOpenValue1 = stockLowValue1 + (stockHighValue1 - stockLowValue1) * ChartSupport.getRandomDouble();
		// Open goes first: it starts the history table's new column, which High, Low and Close fill.
		stockOpen1.setCurrentValue(stockOpenValue1);
		stockHigh1.setCurrentValue(stockHighValue1);
		stockLow1.setCurrentValue(stockLowValue1);

		// Close uses a fresh draw, so it is independent of Open but also lies between low and
		// high.
		stockCloseValue1 = stockLowValue1 + (stockHighValue1 - stockLowValue1) * ChartSupport.getRandomDouble();
		stockClose1.setCurrentValue(stockCloseValue1);

		NASDAQChannelValue = NASDAQChannelValue + 10. * ((.5 - ChartSupport.getRandomDouble()));
		NASDAQChannel.setCurrentValue(NASDAQChannelValue);

		// Read only after stockClose1 has been given this tick's close.
		movingAverageStockValue = stockClose1.getAverageHistoryValue(numPointsMovingAverage);
		movingAverageStock.setCurrentValue(movingAverageStockValue);


		// Synthetic data for the bars
		intcStockValue = intcStockValue + .5 * ((.5 - ChartSupport.getRandomDouble()));
		intcStock.setCurrentValue(intcStockValue);

		txnStockValue = txnStockValue + .5 * ((.5 - ChartSupport.getRandomDouble()));
		txnStock.setCurrentValue(txnStockValue);

		cscoStockValue = cscoStockValue + .5 * ((.5 - ChartSupport.getRandomDouble()));
		cscoStock.setCurrentValue(cscoStockValue);

		amatStockValue = amatStockValue + .5 * ((.5 - ChartSupport.getRandomDouble()));
		amatStock.setCurrentValue(amatStockValue);

		// While a zoom is active the redraw is skipped, so the zoomed view stays put; the data and
		// updatecounter still advance.
		if (!zoomObj.getZoomObjActive())
			updateDraw();

		updatecounter++;

	}

	/**
	 * Field initializers run before the constructor body, so the timer exists when InitializeGraph
	 * starts it; the period is 1000 ms.
	 */
	Timer eventTimer1 = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			timer1_Tick(e);
		}
	});

	private void timer1_Tick(java.awt.event.ActionEvent e) {

		InitializeData();

	}

	/*
	 * This function is called when the Zoom button is pressed
	 */

	private void zoomOn_Button_Click(MouseEvent e) {

		// turn off automatic scrolling in scroll frame and max display history
		// = to updatecounter
		// so all data is sent to the internal plot buffers

		scrollFrame1.setScrollScaleModeX(1);
		// With updatecounter at 90 ticks, each frame keeps up to 90 points, all the data gathered
		// since start.
		scrollFrame1.setMaxDisplayHistory(updatecounter);
		scrollFrame2.setScrollScaleModeX(1);
		scrollFrame2.setMaxDisplayHistory(updatecounter);
		// create any final display lists
		updateDraw();
		// disable drawing of the scroll frames while zooming
		scrollFrame2.setChartObjEnable(0);
		scrollFrame1.setChartObjEnable(0);
		// Zoom is enabled only after both frames are frozen, drawn and disabled.
		zoomObj.setEnable(true);

	}

	/*
	 * This function is called when the Restore button is pressed
	 */

	private void zoomRestore_Button_Click(MouseEvent e) {
		// Zoom is switched off before the frames resume scrolling with mode 12, so drags stop
		// rescaling the price transform.
		zoomObj.setEnable(false);
		scrollFrame1.setScrollScaleModeX(12);
		scrollFrame1.setChartObjEnable(1);
		scrollFrame2.setScrollScaleModeX(12);
		scrollFrame2.setChartObjEnable(1);
		// Redraw so the scrolling display replaces the zoomed one at once.
		updateDraw();
	}

	/**
	 * Print the chart..
	 */
	public void Print(ChartPrint printobj) {

		// The view must be set before startPrint is called.
		printobj.setPrintChartView(this);
		printobj.startPrint();

	}

	/**
	 * Write the chart to a file in JPEG graphics format
	 */
	public void SaveJPEG() {

		// Default name offered to the chooser, which may replace it.
		String filename = "RTStockDisplay.jpg";

		ChartBufferedImage savegraphJPEG = new ChartBufferedImage();

		ImageFileChooser imagefilechooser = new ImageFileChooser(this);

		// Nothing is written unless the chooser's process returns true.
		if (imagefilechooser.process(filename)) {

			filename = imagefilechooser.getSelectedFilename();

			savegraphJPEG.setChartViewComponent(this);
			// The view is rendered into the image before it is saved.
			savegraphJPEG.render();
			savegraphJPEG.saveImageAsJPEG(filename);
		}
	}

	public void mouseClicked(java.awt.event.MouseEvent mevt) {

		// The cast relies on this listener being added only to RTControlButtons; the code here
		// adds it only to ZoomOn1 and Restore1.
		RTControlButton source = (RTControlButton) mevt.getSource();

		// Compares by reference; a click from any other source does nothing.
		if (source == ZoomOn1)
			zoomOn_Button_Click(mevt);
		else if (source == Restore1)
			zoomRestore_Button_Click(mevt);

	}

	/**
	 * The other MouseListener methods are empty, so only clicks have an effect.
	 */
	public void mouseEntered(java.awt.event.MouseEvent mevt) {

	}

	public void mouseExited(java.awt.event.MouseEvent mevt) {

	};

	public void mousePressed(java.awt.event.MouseEvent mevt) {

	};

	public void mouseReleased(java.awt.event.MouseEvent mevt) {

	};

}
