/*
 * Simulates a two-channel multimeter and oscilloscope on one chart view, driven by synthetic
 * sine-plus-noise data. The constructor runs InitializeGraph, which creates both process
 * variables, fills them, builds the scrolling plot, the numeric meters and two button grids, then
 * starts a one-second timer. Each tick regenerates a full sweep over the selected time base and
 * redraws. Button clicks reach mouseClicked: a range button rescales the shared y axes at once,
 * while a time-base button only stores an index that the next tick reads.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartPrint;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.ImageFileChooser;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.SimpleLinePlot;
import com.altavia.rtgraphjava.RTControlButton;
import com.altavia.rtgraphjava.RTFormControlGrid;
import com.altavia.rtgraphjava.RTMultiValueAnnunciator;
import com.altavia.rtgraphjava.RTNumericPanelMeter;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTScrollFrame;
import com.altavia.rtgraphjava.RTSimpleSingleValuePlot;
import com.altavia.rtgraphjava.RTStringPanelMeter;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Timer;

public class MiniScope extends ChartView
		implements MouseListener {
	static final long serialVersionUID = -4158844394955860992L;
	double inputChannelValue1 = 0;
	RTProcessVar inputChannel1;
	double inputChannelValue2 = 0;
	RTProcessVar inputChannel2;
	RTScrollFrame scrollFrame1;
	RTSimpleSingleValuePlot rtPlot1;
	RTSimpleSingleValuePlot rtPlot2;
	Vector rangeSelectorButtons = new Vector();
	Vector timeBaseSelectorButtons = new Vector();
	/**
	 * Seconds per sweep, one entry per time-base button label in the same order, so a button's
	 * position indexes this array directly.
	 */
	double timeBaseRanges[] = { 100, 10, 1, 0.1, 0.01, 0.001 };
	/**
	 * Starts at 3, so the first sweep spans 0.1 s and the fourth time-base button starts checked.
	 */
	int currentTimeBaseIndex = 3;
	/**
	 * Index into the 28 range buttons; 14 gives column 14 % 4 = 2, a range of 10, matching the
	 * initial y scale of -10 to 10.
	 */
	int currentRangeSelectorIndex = 14;
	CartesianCoordinates pTransform1;
	LinearAxis xaxis1;
	LinearAxis xaxis2;
	LinearAxis xaxis3;
	LinearAxis yaxis1;
	LinearAxis yaxis2;
	LinearAxis yaxis3;
	Font font8 = new Font("SansSerif", Font.PLAIN, 8);
	Font font10 = new Font("SansSerif", Font.PLAIN, 10);
	Font font10Bold = new Font("SansSerif", Font.BOLD, 10);
	Font font12 = new Font("SansSerif", Font.PLAIN, 12);
	Font font12Bold = new Font("SansSerif", Font.BOLD, 12);
	Font font18Numeric = new Font("Digital SF", Font.PLAIN, 18);
	Font font14Bold = new Font("SansSerif", Font.BOLD, 14);
	Font font28Numeric = new Font("Digital SF", Font.PLAIN, 28);
	Color sandyBrown = new Color(0xf4a460);
	Color steelBlue = new Color(0x00ccff);
	Color springGreen = new Color(0x00ff7f);
	Color bisque = new Color(0xffe4c4);
	/**
	 * The Swing timer fires on the event thread every 1000 ms, so data regeneration and redraw
	 * never overlap a click handler.
	 */
	Timer eventTimer1 = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			timer1_Tick(e);
		}
	});

	/**
	 * Any exception is only printed, so construction completes with whatever parts were built
	 * before the failure.
	 */
	public MiniScope() {
		try {
			InitializeGraph();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets a symmetric y scale of plus or minus newrange and recomputes ticks on all three y axes.
	 * The intercepts are then set again because they were fixed from the old scale. The y axes are
	 * recalculated before the x intercepts read their min and max. The x scale is untouched here,
	 * so the x axes are not recalculated.
	 */
	private void RescaleYAxesForNewRange(double newrange) {
		pTransform1.setScaleStartY(-newrange);
		pTransform1.setScaleStopY(newrange);
		yaxis1.calcAutoAxis();
		yaxis2.calcAutoAxis();
		yaxis3.calcAutoAxis();
		// Puts yaxis1 at the left edge, yaxis2 at the right edge and yaxis3 at the horizontal
		// centre.
		yaxis1.setAxisIntercept(xaxis1.getAxisMin());
		yaxis2.setAxisIntercept(xaxis2.getAxisMax());
		yaxis3.setAxisIntercept(xaxis3.getAxisMin()
				+ (xaxis3.getAxisMax() - xaxis3.getAxisMin()) / 2.0);
		// Puts xaxis1 at the bottom, xaxis2 at the top and xaxis3 at the vertical middle. For
		// newrange 0.1 the middle is -0.1 + 0.2 / 2 = 0, forming the white crosshair.
		xaxis1.setAxisIntercept(yaxis1.getAxisMin());
		xaxis2.setAxisIntercept(yaxis2.getAxisMax());
		xaxis3.setAxisIntercept(yaxis3.getAxisMin()
				+ (yaxis3.getAxisMax() - yaxis3.getAxisMin()) / 2.0);
	}

	/**
	 * Builds the scrolling oscilloscope area and stores the coordinate system and six axes in
	 * fields that RescaleYAxesForNewRange later adjusts. It needs inputChannel1 and inputChannel2
	 * to exist already.
	 */
	private void InitializeScrollGraph() {
		ChartView chartVu = this;
		ChartAttribute attrib1 = new ChartAttribute(Color.yellow, 2.0, 0);
		ChartAttribute attrib2 = new ChartAttribute(Color.red, 2.0, 0);
		// The x span of 0 to 0.1 matches the default time base of 0.1 s, and the y span of -10 to
		// 10 matches range index 14.
		pTransform1 = new CartesianCoordinates(0.0, -10.0, 0.1, 10.0);
		pTransform1.setGraphBorderDiagonal(.125, .08, .92, .37);
		Background graphbackground = new Background(pTransform1, 0, bisque);
		chartVu.addChartObject(graphbackground);
		Background plotbackground = new Background(pTransform1, 1, Color.black);
		chartVu.addChartObject(plotbackground);
		xaxis1 = new LinearAxis(pTransform1, 0);
		xaxis1.setColor(Color.black);
		chartVu.addChartObject(xaxis1);
		yaxis1 = new LinearAxis(pTransform1, 1);
		yaxis1.setColor(Color.black);
		chartVu.addChartObject(yaxis1);
		xaxis2 = new LinearAxis(pTransform1, 0);
		xaxis2.setColor(Color.black);
		xaxis2.setAxisTickDir(2);
		xaxis2.setAxisIntercept(yaxis1.getAxisMax());
		chartVu.addChartObject(xaxis2);
		xaxis3 = new LinearAxis(pTransform1, 0);
		xaxis3.setColor(Color.white);
		xaxis3.setLineWidth(2.0);
		xaxis3.setAxisTickDir(1);
		chartVu.addChartObject(xaxis3);
		yaxis2 = new LinearAxis(pTransform1, 1);
		yaxis2.setColor(Color.black);
		yaxis2.setAxisIntercept(xaxis1.getAxisMax());
		yaxis2.setAxisTickDir(2);
		chartVu.addChartObject(yaxis2);
		yaxis3 = new LinearAxis(pTransform1, 1);
		yaxis3.setColor(Color.white);
		yaxis3.setLineWidth(2.0);
		yaxis3.setAxisTickDir(1);
		// yaxis3 is centred using xaxis3's extent before xaxis3 is centred using yaxis3's, so both
		// need their min and max available at this point.
		yaxis3.setAxisIntercept(xaxis3.getAxisMin()
				+ (xaxis3.getAxisMax() - xaxis3.getAxisMin()) / 2.0);
		chartVu.addChartObject(yaxis3);
		xaxis3.setAxisIntercept(yaxis3.getAxisMin()
				+ (yaxis3.getAxisMax() - yaxis3.getAxisMin()) / 2.0);
		// Both grids hang off the bottom and left axes, and so use the same tick positions as the
		// labels.
		Grid yAxisGrid = new Grid(xaxis1, yaxis1, 1, 0);
		yAxisGrid.setColor(Color.lightGray);
		yAxisGrid.setLineWidth(1.0);
		yAxisGrid.setLineStyle(0);
		chartVu.addChartObject(yAxisGrid);
		Grid xAxisGrid = new Grid(xaxis1, yaxis1, 0, 2);
		xAxisGrid.setColor(Color.lightGray);
		xAxisGrid.setLineWidth(1.0);
		xAxisGrid.setLineStyle(0);
		chartVu.addChartObject(xAxisGrid);
		NumericAxisLabels xAxisLab = new NumericAxisLabels(xaxis1);
		xAxisLab.setColor(Color.black);
		chartVu.addChartObject(xAxisLab);
		NumericAxisLabels yAxisLab = new NumericAxisLabels(yaxis1);
		yAxisLab.setColor(Color.black);
		chartVu.addChartObject(yAxisLab);
		// The scroll frame watches both channels, which lets the shared coordinate system follow
		// either trace.
		scrollFrame1 = new RTScrollFrame(this, inputChannel1, pTransform1, 13);
		scrollFrame1.addProcessVar(inputChannel2);
		scrollFrame1.setScrollRescaleMargin(0.0);
		chartVu.addChartObject(scrollFrame1);
		// No dataset is passed; RTSimpleSingleValuePlot feeds the line from the process variable's
		// stored samples instead.
		SimpleLinePlot lineplot1 = new SimpleLinePlot(pTransform1, null,
				attrib1);
		lineplot1.setFastClipMode(0);
		rtPlot1 = new RTSimpleSingleValuePlot(pTransform1, lineplot1,
				inputChannel1);
		chartVu.addChartObject(rtPlot1);
		SimpleLinePlot lineplot2 = new SimpleLinePlot(pTransform1, null,
				attrib2);
		lineplot2.setFastClipMode(0);
		rtPlot2 = new RTSimpleSingleValuePlot(pTransform1, lineplot2,
				inputChannel2);
		chartVu.addChartObject(rtPlot2);
		Font titlefont = font14Bold;
		ChartTitle timebasetitle = new ChartTitle(pTransform1, titlefont,
				"Multimeter/Miniscope", 0, 0);
		chartVu.addChartObject(timebasetitle);
		Font copyrightfont = font8;
		ChartText copyright = new ChartText(pTransform1, copyrightfont,
				"Copyright Sample Graphics Co., 2004", 0.0, 1.0, 3);
		copyright.setXJust(0);
		copyright.setYJust(0);
		chartVu.addChartObject(copyright);
	}

	public void InitializeNumericPanelMeters() {
		ChartView chartVu = this;
		// The local pTransform1 shadows the field, so these meters get their own unit coordinate
		// system and range rescaling never moves them.
		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0,
				1.0, 1.0);
		pTransform1.setGraphBorderDiagonal(.05, .51, .95, .67);
		ChartAttribute attrib1 = new ChartAttribute(sandyBrown, 5.0, 0,
				sandyBrown);
		ChartAttribute attrib2 = new ChartAttribute(sandyBrown, 5.0, 0,
				sandyBrown);
		ChartAttribute[] attribArray = { attrib1, attrib2 };
		int numrows = 1;
		int numcols = 2;
		// One annunciator cell per channel: 1 row by 2 columns, in channel order.
		RTProcessVar[] channelData = { inputChannel1, inputChannel2 };
		RTMultiValueAnnunciator annunciator = new RTMultiValueAnnunciator(
				pTransform1, channelData, numcols, numrows, attribArray);
		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0,
				Color.black);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1,
				inputChannel1, panelmeterattrib);
		panelmeter.setPanelMeterPosition(9);
		panelmeter.getNumericTemplate().setTextFont(font28Numeric);
		// One decimal place, so a reading of 7.834 shows as 7.8.
		panelmeter.getNumericTemplate().setDecimalPos(1);
		panelmeter.setPanelMeterNudge(0, -8);
		panelmeter.setTextColor(springGreen);
		panelmeter.setAlarmIndicatorColorMode(0);
		annunciator.addPanelMeter(panelmeter);
		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 0.0,
				0, Color.white);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1,
				inputChannel1, panelmetertagattrib, 2);
		// position the tag relative to the numeric panel meter
		panelmeter3.setPositionReference(panelmeter);
		panelmeter3.getStringTemplate().setTextFont(font12);
		panelmeter3.setPanelMeterPosition(36);
		panelmeter3.setTextColor(Color.black);
		annunciator.addPanelMeter(panelmeter3);
		chartVu.addChartObject(annunciator);
	}

	public void InitializeRangeSelectorButtons() {
		// There are 28 labels for the 4-column by 7-row grid, one per button. Only a label's
		// column affects scaling.
		String[] selectorStrings = { "10", "100", "1K", "10K", "10", "100", "1K", "10K", "10u", "100u", "1m", "10m",
				"0.1", "1", "10", "100", "0.1", "1", "10", "100", "0.1", "1", "10", "100", "0.1", "1", "10", "100" };
		String[] rowStrings = { "Frequency", "Ohms", "Capacitance", "DC Volts", "AC Volts", "DC Amps", "AC Amps" };
		String[] colStrings = { "", "", "", "" };
		ChartView chartVu = this;
		Font buttonfont = font12Bold;
		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0,
				1.0, 1.0);
		pTransform1.setGraphBorderDiagonal(.25, .68, .95, .97);
		ChartAttribute attrib1 = new ChartAttribute(Color.white, 3.0, 0,
				sandyBrown);
		for (int i = 0; i < selectorStrings.length; i++) {
			RTControlButton rtbutton = new RTControlButton(2);
			rtbutton.setButtonUncheckedText(selectorStrings[i]);
			// Marks the button at currentRangeSelectorIndex as checked, so the initial visual
			// state agrees with the initial y scale.
			if (i == currentRangeSelectorIndex)
				rtbutton.setButtonChecked(true);
			else
				rtbutton.setButtonChecked(false);
			// The click handlers identify which button was hit by comparing object identity
			// against rangeSelectorButtons.
			rtbutton.addMouseListener(this);
			rtbutton.setButtonFont(buttonfont);
			rangeSelectorButtons.add(rtbutton);
		}
		int numColumns = 4;
		int numRows = 7;
		RTFormControlGrid controlgrid = new RTFormControlGrid(pTransform1,
				null, rangeSelectorButtons, numColumns, numRows, colStrings,
				rowStrings, attrib1);
		controlgrid.setCellRowMargin(0.05);
		controlgrid.setCellColumnMargin(0.1);
		controlgrid.getFormControlTemplate().setFrame3DEnable(true);
		controlgrid.getHeadersTemplate().setLineColor(Color.black);
		controlgrid.getHeadersTemplate().setTextFont(font14Bold);
		chartVu.addChartObject(controlgrid);
	}

	public void InitializeScrollGraphTimeBaseButtons() {
		// These labels must stay aligned with timeBaseRanges, because the clicked button's index
		// is used directly as an index into it.
		String[] selectorStrings = { "100", "10", "1", "0.1", "0.01", "0.001" };
		ChartView chartVu = this;
		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0,
				1.0, 1.0);
		pTransform1.setGraphBorderDiagonal(.1, .46, .9, .5);
		ChartAttribute attrib1 = new ChartAttribute(Color.white, 2.0, 0,
				sandyBrown);
		Font buttonfont = font12Bold;
		for (int i = 0; i < selectorStrings.length; i++) {
			RTControlButton rtbutton = new RTControlButton(2);
			rtbutton.setButtonUncheckedText(selectorStrings[i]);
			if (i == currentTimeBaseIndex)
				rtbutton.setButtonChecked(true);
			else
				rtbutton.setButtonChecked(false);
			rtbutton.addMouseListener(this);
			rtbutton.setButtonFont(buttonfont);
			timeBaseSelectorButtons.add(rtbutton);
		}
		int numColumns = selectorStrings.length;
		int numRows = 1;
		RTFormControlGrid controlgrid = new RTFormControlGrid(pTransform1,
				null, timeBaseSelectorButtons, numColumns, numRows, attrib1);
		controlgrid.setCellRowMargin(0.00);
		controlgrid.setCellColumnMargin(0.00);
		controlgrid.getFormControlTemplate().setFrame3DEnable(true);
		controlgrid.getHeadersTemplate().setLineColor(Color.black);
		controlgrid.getHeadersTemplate().setTextFont(font14Bold);
		chartVu.addChartObject(controlgrid);
		Font titlefont = font12Bold;
		ChartTitle timebasetitle = new ChartTitle(pTransform1, titlefont,
				"Time Base", 1, 1);
		chartVu.addChartObject(timebasetitle);
	}

	public void InitializeGraph() {
		// Both channels are limited to -100 to 100, with a default display of -10 to 10. The
		// dataset update must be enabled so timestamped samples are kept for the plots.
		inputChannel1 = new RTProcessVar("Ch #1", new ChartAttribute(
				Color.green, 1.0, 0, Color.green));
		inputChannel1.setMinimumValue(-100.0);
		inputChannel1.setMaximumValue(100.0);
		inputChannel1.setDefaultMinimumDisplayValue(-10.0);
		inputChannel1.setDefaultMaximumDisplayValue(10.0);
		inputChannel1.setCurrentValue(inputChannelValue1);
		inputChannel1.setDatasetEnableUpdate(true);
		inputChannel2 = new RTProcessVar("Ch #2", new ChartAttribute(
				Color.green, 1.0, 0, Color.green));
		inputChannel2.setMinimumValue(-100.0);
		inputChannel2.setMaximumValue(100.0);
		inputChannel2.setDefaultMinimumDisplayValue(-10.0);
		inputChannel2.setDefaultMaximumDisplayValue(10.0);
		inputChannel2.setCurrentValue(inputChannelValue2);
		inputChannel2.setDatasetEnableUpdate(true);
		// Data is generated before the graph objects are built, so the first paint already has a
		// full sweep. The timer starts last, once every object it redraws exists.
		InitializeData();
		InitializeScrollGraph();
		InitializeNumericPanelMeters();
		InitializeRangeSelectorButtons();
		InitializeScrollGraphTimeBaseButtons();
		eventTimer1.start();
	}

	private void selector_button_Click(MouseEvent e) {
		double newrange = 1.0;
		int power = 0;
		// The cast relies on this listener being attached only to RTControlButtons.
		RTControlButton button = (RTControlButton) e.getSource();
		for (int i = 0; i < rangeSelectorButtons.size(); i++) {
			if (button == (RTControlButton) (rangeSelectorButtons.get(i))) {
				currentRangeSelectorIndex = i;
				// the column picks the decade of the range, starting at 0.1
				power = (currentRangeSelectorIndex % 4 - 1);
				// For example, a click on index 21 gives 21 % 4 - 1 = 0 and a range of 1, so the
				// axes span -1 to 1.
				newrange = Math.pow(10.0, power);
				RescaleYAxesForNewRange(newrange);
				updateDraw();
			}
		}
	}

	private void timebase_button_Click(MouseEvent e) {
		RTControlButton button = (RTControlButton) e.getSource();
		for (int i = 0; i < timeBaseSelectorButtons.size(); i++) {
			if (button == (RTControlButton) (timeBaseSelectorButtons.get(i))) {
				// Only the index is stored; no redraw follows, so the new sweep length appears on
				// the next timer tick, up to a second later.
				currentTimeBaseIndex = i;
			}
		}
	}

	private void InitializeData() {
		double x = 0;
		int numpnts = 500;
		// Both datasets are emptied first, so each tick draws a fresh sweep rather than appending
		// to the last.
		inputChannel1.truncateProcessVarDataset(0);
		inputChannel2.truncateProcessVarDataset(0);
		double timejitter1 = 0;
		double timejitter2 = 0;
		timejitter1 = 5.0 * (0.5 - ChartSupport.getRandomDouble());
		timejitter2 = 2.0 * (0.5 - ChartSupport.getRandomDouble());
		double timebase = timeBaseRanges[currentTimeBaseIndex];
		// With the default 0.1 s base, the step is 0.1 / 500 = 0.0002.
		double samplepoint = timebase / numpnts;
		// This runs 501 times and x starts at one step, so the samples span 0.0002 to 0.1002
		// rather than starting at 0.
		for (int i = 0; i < numpnts + 1; i++) {
			x += samplepoint;
			// The random offset to the angular factor is fixed for the whole sweep, while the
			// noise term is drawn again for every sample.
			inputChannelValue1 = (8.0 * Math.sin((60.0 + timejitter1) * x))
					+ 1.0 * (0.5 - ChartSupport.getRandomDouble());
			inputChannel1.setCurrentValue(x, inputChannelValue1);
			inputChannelValue2 = (6.0 * Math.sin((10.0 + timejitter2) * x))
					+ 0.5 * (0.5 - ChartSupport.getRandomDouble());
			inputChannel2.setCurrentValue(x, inputChannelValue2);
		}
	}

	private void timer1_Tick(ActionEvent e) {
		// Skips regeneration while the view is hidden, so the work costs nothing off-screen.
		if (!this.isVisible())
			return;
		InitializeData();
		updateDraw();
	}

	public void Print(ChartPrint printobj) {
		printobj.setPrintChartView(this);
		printobj.startPrint();
	}

	public void SaveJPEG() {
		String filename = "MiniScope.jpg";
		ChartBufferedImage savegraphJPEG = new ChartBufferedImage();
		ImageFileChooser imagefilechooser = new ImageFileChooser(this);
		// Nothing is rendered or written unless the chooser reports a selection. The suggested
		// name is replaced by the chosen one.
		if (imagefilechooser.process(filename)) {
			filename = imagefilechooser.getSelectedFilename();
			savegraphJPEG.setChartViewComponent(this);
			savegraphJPEG.render();
			savegraphJPEG.saveImageAsJPEG(filename);
		}
	}

	/**
	 * Both handlers run on every click; each searches only its own button list, so at most one of
	 * them acts.
	 */
	public void mouseClicked(MouseEvent e) {
		selector_button_Click(e);
		timebase_button_Click(e);
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}
}
