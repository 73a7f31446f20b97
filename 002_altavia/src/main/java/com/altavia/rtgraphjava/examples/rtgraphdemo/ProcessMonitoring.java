/*
 * Builds and runs one Swing chart view that simulates a plant with eight PID-controlled
 * temperature channels, sixteen annunciator temperatures, two pressure gauges, two yield readouts
 * and a clock. The constructor calls InitializeGraph, which creates every RTProcessVar, alarm and
 * RTPIDControl, then calls the Initialize* layout methods; these bind the shared variables to
 * bars, plots, gauges and sliders placed in the view's 0..1 normalized area, and the timers start
 * last. Two one-second Swing timers then drive the view: timer1_Tick advances the simulation
 * through ProcessModel and CalculatePIDValues and writes new values into the shared variables,
 * while timer2_Tick redraws. The displays and the timers reach the same field objects, so the
 * variables must exist before the layout methods run, and the sliders must exist before the first
 * tick.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartPrint;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.ImageFileChooser;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.SimpleLinePlot;
import com.altavia.chart2djava.TimeAxis;
import com.altavia.chart2djava.TimeAxisLabels;
import com.altavia.chart2djava.TimeCoordinates;
import com.altavia.rtgraphjava.RT3DFrame;
import com.altavia.rtgraphjava.RTAlarm;
import com.altavia.rtgraphjava.RTAlarmIndicator;
import com.altavia.rtgraphjava.RTAlarmPanelMeter;
import com.altavia.rtgraphjava.RTBarIndicator;
import com.altavia.rtgraphjava.RTControlButton;
import com.altavia.rtgraphjava.RTControlScrollBar;
import com.altavia.rtgraphjava.RTFormControlGrid;
import com.altavia.rtgraphjava.RTMeterAxis;
import com.altavia.rtgraphjava.RTMeterAxisLabels;
import com.altavia.rtgraphjava.RTMeterCoordinates;
import com.altavia.rtgraphjava.RTMeterNeedleIndicator;
import com.altavia.rtgraphjava.RTMultiBarIndicator;
import com.altavia.rtgraphjava.RTMultiValueAnnunciator;
import com.altavia.rtgraphjava.RTNumericPanelMeter;
import com.altavia.rtgraphjava.RTPIDControl;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTScrollFrame;
import com.altavia.rtgraphjava.RTSimpleSingleValuePlot;
import com.altavia.rtgraphjava.RTStringPanelMeter;
import com.altavia.rtgraphjava.RTTimePanelMeter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.Timer;

/*---------------------------------------

   ProcessMonitoring.java	:  Process Monitoring and Process Control Example

   This is an example which illustrates the use of real time process control and monitoring objects. 

  ---------------------------------------*/

public class ProcessMonitoring extends ChartView {


	static final long serialVersionUID = 4675326168738028035L;

	/**
	 * Number of timer1 ticks so far. The auto-start at count 10 and the setpoint schedule keyed on
	 * count % 300 both read it, so with the 1000 ms timer each unit is one second.
	 */
	int count = 0;

	/**
	 * Channels created by the InitializeGraph loop and walked by timer1_Tick. The per-channel
	 * arrays below are sized 8 on their own, so a value above 8 would index past their ends.
	 */
	int numChannels = 8;

	/**
	 * Sixteen temperature points shown only by the annunciator. They are separate objects from
	 * PIDProcessItems, although they take their start values from the same table.
	 */
	RTProcessVar[] AnnunciatorProcessItems = new RTProcessVar[16];

	RTProcessVar inletPressure, outletPressure, actualYieldPV, theoreticalYieldPV, timeOfDay;

	/**
	 * Starting temperatures. InitializeGraph reads entries 0..7 for the PID channels and all 16
	 * for the annunciator items; timer1_Tick then random-walks entries 0..7 in place, except the
	 * tuning channel, and copies them back into PIDProcessItems.
	 */
	double [] PIDProcessItemsValues = {300.0, 320.0, 280.0, 500.0,
						     300.0, 300.0, 300.0, 300.0,
						     300.0, 320.0, 280.0, 500.0,
						     300.0, 300.0, 300.0, 300.0};

	/**
	 * Measured value of each loop, indexed by channel 0..7. The same index picks the matching
	 * entry in each of the parallel arrays below.
	 */
	RTProcessVar[] PIDProcessItems = new RTProcessVar[8];

	/**
	 * Gain and setpoint variables. Only the currentTuningChannel entries are bound to sliders, so
	 * in this class the other channels keep the 0.0 values set in InitializeGraph.
	 */
	RTProcessVar[] ProportionalControl = new RTProcessVar[8];
	RTProcessVar[] IntegralControl = new RTProcessVar[8];
	RTProcessVar[] DerivativeControl = new RTProcessVar[8];
	RTProcessVar[] ControlSetpoints = new RTProcessVar[8];
	/**
	 * Variable bound to the output slider. It is kept apart from ControlOutputs, which
	 * CalculatePIDValues writes and the bar graph and strip chart display.
	 */
	RTProcessVar[] ControlTrackBarOutputs = new RTProcessVar[8];
	RTProcessVar[] ControlOutputs = new RTProcessVar[8];
	/**
	 * One PID loop per channel. InitializeGraph creates each one from the setpoint and gain values
	 * current at that moment, which are all 0.0.
	 */
	RTPIDControl [] PIDControlLoops = new RTPIDControl[8];

	/**
	 * Placeholder instances. InitializePIDParameterTrackbars replaces the P, I, D, setpoint and
	 * output sliders with ones ranged to the tuning channel's variables, and timer1_Tick and
	 * CalculatePIDValues then read and set those replaced objects.
	 */
	RTControlScrollBar proportionalControlTrackBar = new RTControlScrollBar();
	RTControlScrollBar integralControlTrackBar = new RTControlScrollBar();
	RTControlScrollBar derivativeControlTrackBar = new RTControlScrollBar();
	RTControlScrollBar setpointTrackBar = new RTControlScrollBar();
	RTControlScrollBar outputControlTrackBar = new RTControlScrollBar();
	RTControlScrollBar sampleIntervalTrackBar = new RTControlScrollBar();

	/**
	 * Buttons placed by InitializeStartStopButtons and InitializeAutoManualButtons. The integer
	 * constructor argument differs by group and is passed through as given. Of these buttons,
	 * timer1_Tick reads and sets only StartControl.
	 */
	RTControlButton ResetErrorTerm = new RTControlButton(1);
	RTControlButton ResetAll = new RTControlButton(1);
	RTControlButton StartControl = new RTControlButton(0);
	RTControlButton AutoControl = new RTControlButton(2);
	RTControlButton ManualControl = new RTControlButton(2);

	/**
	 * Per-channel auto flag. While it is true, CalculatePIDValues computes a new output for that
	 * loop; otherwise the loop's last output keeps feeding the model. InitializeGraph sets every
	 * entry to true.
	 */
	boolean [] autoModeEnable = new boolean[8];
	/**
	 * Set to true only by the auto-start at tick 10. While it is false, timer1_Tick models only
	 * the tuning channel, with a zero output, and runs no PID loop.
	 */
	boolean controlOn = false;

	/**
	 * Channel shown by the PID bar graph, the strip chart and the sliders. It is read when those
	 * displays are built and on every tick, and no code in this class assigns it, so it stays 0.
	 */
	int currentTuningChannel = 0;

	/**
	 * Scroll frame created in InitializePIDScrollGraph over the strip chart's time coordinates.
	 * rtLinePlotArray1 receives the chart's three line plots in slots 0..2.
	 */
	RTScrollFrame scrollFrame1;
	RTSimpleSingleValuePlot[] rtLinePlotArray1 = new RTSimpleSingleValuePlot[4];

	Color brightGreen = new Color(0,255,0 );
	Color steelBlue = new Color(0, 204, 255);


	/**
	 * Per-channel state of ProcessModel, zeroed in InitializeGraph. The last measurement and the
	 * two most recent control outputs are all the model needs to compute its next step.
	 */
	double []rPrevMeas = new double[8];	/* Previous measured volume */
	double []rPrevContrOut = new double[8];/* Previous control output */
	double []rPrevOut2 = new double[8];/* Second previous contr. output */
	double []rNewMeas = new double[8];	/* New measured volume */

	/**
	 * Fonts shared by the layout methods. java.awt.Font does not fail on an unknown family, so the
	 * "Digital SF" faces fall back to the default font when that family is not installed.
	 */
	Font font8 = new Font("SansSerif",Font.PLAIN,8);
	Font font9Bold = new Font("SansSerif",Font.BOLD,9);
	Font font10 = new Font("SansSerif",Font.PLAIN,10);
	Font font10Numeric = new Font("Digital SF",Font.PLAIN,10);
	Font font10Bold = new Font("SansSerif",Font.BOLD,10);
	Font font12 = new Font("SansSerif",Font.PLAIN,12);
	Font font12Bold = new Font("SansSerif",Font.BOLD,12);
	Font font12Numeric = new Font("Digital SF",Font.PLAIN,12);
	Font font14Numeric = new Font("Digital SF",Font.PLAIN,14);
	Font font24Numeric = new Font("Digital SF",Font.PLAIN,24);
	Font font18Numeric = new Font("Digital SF",Font.PLAIN,18);
	Font font14 = new Font("SansSerif",Font.PLAIN,14);
	Font font24 = new Font("SansSerif",Font.PLAIN,24);
	Font font14Bold = new Font("SansSerif",Font.BOLD,14);
	Font font18Bold = new Font("SansSerif",Font.BOLD,18);
	Font font16Bold = new Font("SansSerif",Font.BOLD,16);
	Font font16Numeric = new Font("Digital SF",Font.PLAIN,16);
	Font font36Numeric = new Font("Digital SF",Font.PLAIN,36);

	/**
	 * Sample period in seconds. ProcessModel uses it to scale each step, and the auto-start uses
	 * it to rescale the PID loop. InitializeGraph replaces this instance with one set from the
	 * timer delay.
	 */
	RTProcessVar samplePeriod = new RTProcessVar();


	// default constructor
	public ProcessMonitoring()
	{
		/* Build user interface */
		try {
			// Builds every variable, the layout and the timers. An exception is only printed, so
			// the view keeps whatever sections were added before the failure, and the timers,
			// started at the very end, stay stopped.
			InitializeGraph();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}


	private void InitializeTopBargraphs()
	{
		ChartView chartVu = this;
		Font numericFont = font12Numeric;
		Font tagFont = font10;
		ChartAttribute attrib1 = new ChartAttribute(Color.green, 1.0,
						    0,Color.green);
				ChartRectangle2D normrect;
				double barwidth = 1.0;
				double barbase = 0.0;
				int barjust = 0;
				int barorient = 1;
				ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.0, 
							0,Color.black);
				ChartAttribute paneltagmeterattrib = new ChartAttribute(steelBlue,3.0, 
							0,Color.white);
				ChartAttribute rectattrib = new ChartAttribute(steelBlue, 3.0, 
									       0,steelBlue);
		int row = 0;
		int col = 0;
		double x1 = 0.0;
		double x2 = 1.0;
		double y1 = 0.0;
		double y2 = 1.0;
		double faceplatewidthspacing = 0.10;
		double faceplatewidth = 0.095;
		double faceplateheightspacing = 0.25;
		double faceplateheight = 0.24;
		double leftmargin = 0.055;
		double rightmargin = 0.02;
		double topmargin = 0.07;
		double bottommargin = 0.07;
		double xoffset = 0.6;
		double yoffset = 0.05;

		double mindisplayvalue;
		double maxdisplayvalue;
		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0,
							    1.0, 1.0);

		for(int i = 0; i < PIDProcessItems.length; i++)
		{
		    // Index i maps to row i/4 and column i%4. For i = 5 that is row 1, column 1, so the
		    // faceplate starts at x = 0.6 + 0.10 = 0.70 and y = 0.05 + 0.25 = 0.30 and spans 0.095
		    // by 0.24. The spacing exceeds the size by 0.005 in x and 0.01 in y, which leaves a
		    // gap between faceplates.
		    row = i/4;
		    col = i%4;
		    x1 = xoffset + col*faceplatewidthspacing;
		    y1 = yoffset + row*faceplateheightspacing;
		    x2 = x1 + faceplatewidth;
		    y2 = y1 + faceplateheight;

		    // Each bar is scaled to its variable's default display range, 0..800 for every PV as
		    // set in InitializeGraph, not to its 0..1000 limits.
		    mindisplayvalue = PIDProcessItems[i].getDefaultMinimumDisplayValue();
		    maxdisplayvalue = PIDProcessItems[i].getDefaultMaximumDisplayValue();

		    pTransform1 = new CartesianCoordinates(0.0, mindisplayvalue,
							       1.0, maxdisplayvalue);

		    normrect = new ChartRectangle2D(x1, y1, faceplatewidth,faceplateheight);
		    		    
		    // The frame is given the full faceplate rectangle directly, so it is built before the
		    // transform's plot area is shrunk below.
		    RT3DFrame frame3d = new RT3DFrame(pTransform1,normrect,rectattrib,3);
		    chartVu.addChartObject(frame3d);
		    
		    // Insets the plot area inside the faceplate. For i = 5 the plot then runs x
		    // 0.755..0.775 and y 0.37..0.47, which leaves the wider left margin for the axis
		    // labels.
		    x1 += leftmargin;
		    y1 += topmargin;
		    x2 -= rightmargin;
		    y2 -= bottommargin;

		    pTransform1.setGraphBorderDiagonal(x1,y1,x2,y2);

		    // Added on the first pass only, so the view gets a single background of this kind
		    // rather than one per faceplate.
		    if(i == 0)
		    {
			// Draw Graph Background
			Background gbackground =
			    new Background(pTransform1, 0,Color.orange);
			chartVu.addChartObject(gbackground);
		    }

		    // Draw Background
		    Background background = new Background(pTransform1, 1,Color.black);
		    chartVu.addChartObject(background);

		    // Draw Plotting Axes
		    // Draw Y Axis
		    LinearAxis baraxis = new LinearAxis(pTransform1, 1);
		    chartVu.addChartObject(baraxis);

		    // Create Axis ScaleText
		    NumericAxisLabels barAxisLab = new NumericAxisLabels(baraxis);
		    chartVu.addChartObject(barAxisLab);

		    // Bar bound to this channel's PV. The panel meters attached to it below report on the
		    // same bar.
		    RTBarIndicator barplot = new RTBarIndicator(pTransform1,PIDProcessItems[i],barwidth,barbase,
								attrib1,barjust,barorient);
		    barplot.setIndicatorBackground(new ChartAttribute(Color.black,1.0,0,Color.black));
		    
		    // Alarm marks drawn against the bar's axis. The PV carries clones of the low 300 and
		    // high 500 temperature alarms.
		    RTAlarmIndicator baralarms = new RTAlarmIndicator(baraxis,barplot);
		    chartVu.addChartObject(baralarms);

		    RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1,panelmeterattrib);
		    panelmeter.setPanelMeterPosition(8);
		    panelmeter.getNumericTemplate().setTextBgMode(true);
		    panelmeter.setTextColor(brightGreen);
		    panelmeter.getNumericTemplate().setTextFont(numericFont);
		    panelmeter.getNumericTemplate().setDecimalPos(0);
		    panelmeter.setAlarmIndicatorColorMode(2);
		    panelmeter.setContrastTextAlarmColor(Color.white);

		    barplot.addPanelMeter(panelmeter);
		    // Define an alarm panelmeter
		    RTAlarmPanelMeter panelmeter2 = new RTAlarmPanelMeter(pTransform1,panelmeterattrib);
		    // Positioned relative to the numeric meter through setPositionReference, so moving
		    // that meter also moves this alarm readout.
		    panelmeter2.setPanelMeterPosition(35);  // positioning prefered
		    panelmeter2.getAlarmTemplate().setTextBgMode(true);
		    panelmeter2.setTextColor(brightGreen);
		    panelmeter2.getAlarmTemplate().setTextFont(font10Bold);
		    panelmeter2.setPositionReference(panelmeter);
		    panelmeter2.setAlarmIndicatorColorMode(2);
		    barplot.addPanelMeter(panelmeter2);

		    RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1,paneltagmeterattrib,2);
		    panelmeter3.setPanelMeterPosition(10);
		    panelmeter3.getStringTemplate().setTextBgMode(true);
		    panelmeter3.getStringTemplate().setColor(Color.black);
		    panelmeter3.getStringTemplate().setTextFont(tagFont);
		    panelmeter3.setPanelMeterNudge(0,0);
		    panelmeter3.setAlarmIndicatorColorMode(0);

		    barplot.addPanelMeter(panelmeter3);

		    chartVu.addChartObject(barplot);

		}

		if(pTransform1 != null)
		{
		    Font titlefont = font16Bold;
		    ChartTitle charttitle =
			new ChartTitle(pTransform1, titlefont, "Shale Oil Refining Pilot Plant", 0, 0);
		    chartVu.addChartObject(charttitle);
		}

		// create copyright notice
		Font copyrightfont = font8;
		ChartText copyright = new ChartText(pTransform1,
					  copyrightfont,
					  "Copyright Example Charts Inc., 2004",
					  0.0, 1.0,
					  3);
		copyright.setXJust(0);
		copyright.setYJust(0);
		chartVu.addChartObject(copyright);

	}

	/**
	 * Builds the tuning faceplate at the upper left. It shows three bars side by side, for the
	 * measured value, setpoint and controller output of currentTuningChannel, on one 0..800 axis
	 * with the same meter set as the top faceplates.
	 */
	private void InitializePIDBargraph()
	{
		ChartView chartVu = this;
		Font numericFont = font12Numeric;
		Font tagFont = font12;
			CartesianCoordinates pTransform1;
		ChartRectangle2D normrect;
				double barwidth = 0.25;
				double barbase = 0.0;
				double barspace = 0.33;
				int barjust = 0;
				int barorient = 1;
				ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.0,
							0,Color.black);
				ChartAttribute paneltagmeterattrib = new ChartAttribute(steelBlue,3.0, 
							0,Color.white);
				ChartAttribute rectattrib = new ChartAttribute(steelBlue, 3.0, 
									       0,steelBlue);
		ChartAttribute attrib1 = new ChartAttribute(Color.green, 1.0,
						    0,Color.green);
		ChartAttribute attrib2 = new ChartAttribute(Color.red, 1.0,
						    0,Color.red);
		ChartAttribute attrib3 = new ChartAttribute(Color.yellow, 1.0,
						    0,Color.yellow);
		double x1 = 0.0;
		double x2 = 1.0;
		double y1 = 0.0;
		double y2 = 1.0;
		double faceplatewidth = 0.23;
		double faceplateheight = 0.32;
		double leftmargin = 0.060;
		double rightmargin = 0.03;
		double topmargin = 0.07;
		double bottommargin = 0.07;
		double xoffset = 0.01;
		double yoffset = 0.62;
		// The faceplate spans x 0.01..0.24 and y 0.62..0.94. After the margins, the plot area is x
		// 0.07..0.21 and y 0.69..0.87.
		x1 = xoffset;
		x2 = x1 + faceplatewidth;
		y1 = yoffset;
		y2 = y1 + faceplateheight;

		normrect = new ChartRectangle2D(x1, y1, x2 - x1, y2 - y1);

		// currentTuningChannel is read only here, at build time. Nothing in this class rebuilds
		// this graph when the channel changes.
		double mindisplayvalue = PIDProcessItems[currentTuningChannel].getDefaultMinimumDisplayValue();
		double maxdisplayvalue = PIDProcessItems[currentTuningChannel].getDefaultMaximumDisplayValue();
		pTransform1 = new CartesianCoordinates(0.0, mindisplayvalue,
						       1.0, maxdisplayvalue);

		RT3DFrame frame3d = new RT3DFrame(pTransform1,normrect,rectattrib,3);
		chartVu.addChartObject(frame3d);

		x1 += leftmargin;
		y1 += topmargin;
		x2 -= rightmargin;
		y2 -= bottommargin;

		pTransform1.setGraphBorderDiagonal(x1,y1,x2,y2);

		// Draw Background
		Background background = new Background(pTransform1, 1, Color.gray);
		chartVu.addChartObject(background);

		// Draw Plotting Axes
		// Draw Y Axis
		LinearAxis baraxis = new LinearAxis(pTransform1, 1);
		chartVu.addChartObject(baraxis);

		// Create Axis ScaleText
		NumericAxisLabels barAxisLab = new NumericAxisLabels(baraxis);
		chartVu.addChartObject(barAxisLab);

		// Colors match controlValues by index: green for the measured value, red for the setpoint,
		// yellow for the output.
		ChartAttribute [] attribarray = new ChartAttribute[3];
		attribarray[0] = attrib1;
		attribarray[1] = attrib2;
		attribarray[2] = attrib3;
		RTProcessVar [] controlValues = new RTProcessVar[3];
		controlValues[0] = PIDProcessItems[currentTuningChannel];
		controlValues[1] = ControlSetpoints[currentTuningChannel];	
		controlValues[2] = ControlOutputs[currentTuningChannel];	
			RTMultiBarIndicator barplot = new RTMultiBarIndicator(pTransform1,controlValues,barwidth,barspace,barbase,
								  attribarray,barjust,barorient);


		RTAlarmIndicator baralarms = new RTAlarmIndicator(baraxis,barplot);
		chartVu.addChartObject(baralarms);

		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1,panelmeterattrib);
		panelmeter.setPanelMeterPosition(8);
		panelmeter.getNumericTemplate().setTextBgMode(true);
		panelmeter.setTextColor(brightGreen);
		panelmeter.getNumericTemplate().setTextFont(numericFont);
		// Zero decimal places suit the 0..800 temperature scale, and alarm color mode 2 matches
		// the top faceplates.
		panelmeter.getNumericTemplate().setDecimalPos(0);
		panelmeter.setAlarmIndicatorColorMode(2);
		panelmeter.setContrastTextAlarmColor(Color.white);

		barplot.addPanelMeter(panelmeter);
		// Define an alarm panelmeter
		RTAlarmPanelMeter panelmeter2 = new RTAlarmPanelMeter(pTransform1,panelmeterattrib);
		panelmeter2.setPanelMeterPosition(35);  // positioning prefered
		panelmeter2.getAlarmTemplate().setTextBgMode(true);
		panelmeter2.setTextColor(brightGreen);
		panelmeter2.getAlarmTemplate().setTextFont(font10Bold);
		panelmeter2.setPositionReference(panelmeter);
		panelmeter2.setAlarmIndicatorColorMode(2);
		barplot.addPanelMeter(panelmeter2);

		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1,paneltagmeterattrib,2);
		panelmeter3.setPanelMeterPosition(10);
		panelmeter3.getStringTemplate().setTextBgMode(true);
		panelmeter3.getStringTemplate().setColor(Color.black);
		panelmeter3.getStringTemplate().setTextFont(tagFont);
		panelmeter3.setPanelMeterNudge(0,0);
		panelmeter3.setAlarmIndicatorColorMode(0);

		barplot.addPanelMeter(panelmeter3);

		chartVu.addChartObject(barplot);

		
				}

	
	/**
	 * Builds the strip chart in the upper middle. It plots the tuning channel's measured value,
	 * output and setpoint against clock time, on an RTScrollFrame that is tied to all three
	 * variables.
	 */
	private void InitializePIDScrollGraph()
	{
		ChartView chartVu = this;
		ChartAttribute attrib1 = new ChartAttribute(Color.green, 2.0,
						    0);
		ChartAttribute attrib2 = new ChartAttribute(Color.yellow, 2.0,
						    0);
		ChartAttribute attrib3 = new ChartAttribute(Color.white, 2.0,
						    0);
		ChartAttribute rectattrib = new ChartAttribute(steelBlue, 3.0, 
									       0,steelBlue);

		ChartAttribute [] attribarray = new ChartAttribute[3];
		attribarray[0] = attrib1;
		attribarray[1] = attrib2;
		attribarray[2] = attrib3;

		// Default Times for the Plot
		GregorianCalendar startTime = new GregorianCalendar();
		GregorianCalendar endTime = new GregorianCalendar();
		endTime.add(Calendar.SECOND,60);
		double mindisplayvalue = PIDProcessItems[currentTuningChannel].getDefaultMinimumDisplayValue();
		double maxdisplayvalue = PIDProcessItems[currentTuningChannel].getDefaultMaximumDisplayValue();
		
		TimeCoordinates pTransform1 = new TimeCoordinates(startTime,
									mindisplayvalue,
									endTime,
									maxdisplayvalue);
   		Font titlefont = font12Bold;
		// The title reads "Control Loop PV1" for the default channel 0, because tags are "PV"
		// followed by the 1-based index.
		ChartTitle charttitle = new ChartTitle(pTransform1, 
				titlefont, "Control Loop " + PIDProcessItems[currentTuningChannel].getTagName(),
				1, 1);

		chartVu.addChartObject(charttitle);
		double x1 = 0.0;
		double x2 = 1.0;
		double y1 = 0.0;
		double y2 = 1.0;
		double faceplatewidth = 0.46;
		double faceplateheight = 0.37;
		double leftmargin = 0.060;
		double rightmargin = 0.03;
		double topmargin = 0.05;
		double bottommargin = 0.07;
		double xoffset = 0.25;
		double yoffset = 0.62;
		// The faceplate spans x 0.25..0.71 and y 0.62..0.99, and the plot area is x 0.31..0.68, y
		// 0.67..0.92. This leaves 0.01 gaps to the bar graph ending at 0.24 and to the slider
		// panel starting at 0.72.
		x1 = xoffset;
		x2 = x1 + faceplatewidth;
		y1 = yoffset;
		y2 = y1 + faceplateheight;

		ChartRectangle2D normrect = new ChartRectangle2D(x1, y1, x2 - x1, y2 - y1);

		RT3DFrame frame3d = new RT3DFrame(pTransform1,normrect,rectattrib,3);
		chartVu.addChartObject(frame3d);

		x1 += leftmargin;
		y1 += topmargin;
		x2 -= rightmargin;
		y2 -= bottommargin;

		pTransform1.setGraphBorderDiagonal(x1,y1,x2,y2);

		// Draw Background
		Background background = new Background(pTransform1, 1, Color.black);
		chartVu.addChartObject(background);
	

		// Create and draw the X axis. Specify axis type to be TIME_AXIS
		TimeAxis xaxis = new TimeAxis(pTransform1, 0);
		chartVu.addChartObject(xaxis);

		// Create and draw the Y axis.
		LinearAxis yaxis = new LinearAxis(pTransform1, 1);
		chartVu.addChartObject(yaxis);

		// Create and draw the y axis grid lines and assign the x and	y axes objects.
		// The grid lines will extend from one axis to the next, thus x grid lines will be drawn between
		// the y axis object limits and y grid lines will be drawn between the x axis object limits.
		Grid yAxisGrid = new Grid(xaxis, yaxis, 1, 0);
		yAxisGrid.setColor(Color.black);
		yAxisGrid.setLineWidth(1.0);
		yAxisGrid.setLineStyle(0);
		chartVu.addChartObject(yAxisGrid);

		// Create and draw the x axis grid lines and assign the x and	y axes objects.
		// The grid lines will extend from one axis to the next, thus x grid lines will be drawn between
		// the y axis object limits and y grid lines will be drawn between the x axis object limits.
		Grid xAxisGrid = new Grid(xaxis, yaxis, 0, 0);
		xAxisGrid.setColor(Color.black);
		xAxisGrid.setLineWidth(1.0);
		xAxisGrid.setLineStyle(0);
		chartVu.addChartObject(xAxisGrid);


		// Create and Draw Empty Right Y Axis (no labels)
		LinearAxis yaxis2 = new LinearAxis(pTransform1, 1);
		yaxis2.setAxisTickDir(2);
		// The intercept is taken from the time axis maximum once, at build time, which places this
		// second axis on the right edge of the plot area.
		yaxis2.setAxisIntercept(xaxis.getAxisMax());
		chartVu.addChartObject(yaxis2);

		// Time Axis Scale Text
		TimeAxisLabels xAxisLab = new TimeAxisLabels(xaxis);
		chartVu.addChartObject(xAxisLab);

		// Create Y Axis ScaleText
		NumericAxisLabels yAxisLab = new NumericAxisLabels(yaxis);
		chartVu.addChartObject(yAxisLab);


		// Build array of process vars shown in the scrolling plot
		RTProcessVar[] lineplotvars = new RTProcessVar[3];

		// The index order sets the line colors from attribarray: PV green, output yellow, setpoint
		// white.
		lineplotvars[0] = PIDProcessItems[currentTuningChannel];
		lineplotvars[1] = ControlOutputs[currentTuningChannel];
		lineplotvars[2] = ControlSetpoints[currentTuningChannel];

		// Build ScrollFrame for controlling the plot
		scrollFrame1 = new RTScrollFrame(this, lineplotvars[0], pTransform1, 12);

		// associate the remaining process variables with the scroll frame
		scrollFrame1.addProcessVar(lineplotvars[1]);
		// The frame was created with the PV. Adding the output and setpoint here registers all
		// three plotted variables with it.
		scrollFrame1.addProcessVar(lineplotvars[2]);

		// scroll frame properites
		scrollFrame1.setScrollRescaleMargin(0.05); // extra y axis maximum increment

		chartVu.addChartObject(scrollFrame1);

		// Build real time plot
		for(int i = 0; i < 3; i++)
		{
			// real time strip chart plot
			SimpleLinePlot lineplot = new SimpleLinePlot(pTransform1,null,attribarray[i]);
			lineplot.setFastClipMode(0);
			// Only slots 0..2 of the four-element array are filled. Each line plot is wrapped with
			// its own process var and shares the time transform.
			rtLinePlotArray1[i] = new RTSimpleSingleValuePlot(pTransform1, lineplot,lineplotvars[i]);
			chartVu.addChartObject(rtLinePlotArray1[i]);
		}
	}

	
	/**
	 * Builds the upper-right panel of five vertical sliders for the tuning channel's P, I, D,
	 * setpoint and output. It replaces the slider fields with these sliders and lays them out in a
	 * one-row grid with value and tag meters.
	 */
	public void InitializePIDParameterTrackbars()
	{	   
		// Start Trackbar build
		ChartAttribute attrib1 = new ChartAttribute(steelBlue,3.0, 
						    0,steelBlue);

		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.0, 
							0,Color.black);
		ChartAttribute paneltagmeterattrib = new ChartAttribute(steelBlue,3.0, 
							0,Color.white);
		ChartAttribute rectattrib = new ChartAttribute(steelBlue, 3.0, 
									       0,steelBlue);
		Font tagFont = font12;
		Font numericFont = font12Numeric;

		ChartView chartVu = this;

		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0,
							    1.0, 1.0);
		ChartRectangle2D normrect;

		double x1 = 0.0;
		double x2 = 1.0;
		double y1 = 0.0;
		double y2 = 1.0;
		double faceplatewidth = 0.27;
		double faceplateheight = 0.25;
		double leftmargin = 0.01;
		double rightmargin = 0.01;
		double topmargin = 0.07;
		double bottommargin = 0.07;
		double xoffset = 0.72;
		double yoffset = 0.62;
		// The panel spans x 0.72..0.99 and y 0.62..0.87. With 0.01 side margins, the grid area is
		// x 0.73..0.98 and y 0.69..0.80.
		x1 = xoffset;
		x2 = x1 + faceplatewidth;
		y1 = yoffset;
		y2 = y1 + faceplateheight;

		normrect = new ChartRectangle2D(x1, y1, x2 - x1, y2 - y1);

		RT3DFrame frame3d = new RT3DFrame(pTransform1,normrect,rectattrib,3);
		chartVu.addChartObject(frame3d);

		x1 += leftmargin;
		y1 += topmargin;
		x2 -= rightmargin;
		y2 -= bottommargin;

		pTransform1.setGraphBorderDiagonal(x1,y1,x2,y2);
		
		Vector trackbarlist = new Vector();
		double controlrange;

		// Each slider runs over its variable's default display range, and its last three arguments
		// are fractions of that range. For P the range is 2.0 - 0.0 = 2.0, which gives 0.2, 0.02
		// and 0.2.
		controlrange = ProportionalControl[currentTuningChannel].getDefaultMaximumDisplayValue() - 
			ProportionalControl[currentTuningChannel].getDefaultMinimumDisplayValue();
		// Reassigning the field replaces the placeholder from its declaration. timer1_Tick reads
		// these fields, so this method must run before the timers start.
		proportionalControlTrackBar = 
			new RTControlScrollBar(ProportionalControl[currentTuningChannel].getDefaultMinimumDisplayValue(),ProportionalControl[currentTuningChannel].getDefaultMaximumDisplayValue(),controlrange/10.0,controlrange/100.0,controlrange/10.0);
		// Generate PID Trackbars
		proportionalControlTrackBar.setOrientation(1);
		trackbarlist.add(proportionalControlTrackBar);

		controlrange = IntegralControl[currentTuningChannel].getDefaultMaximumDisplayValue() - 
			IntegralControl[currentTuningChannel].getDefaultMinimumDisplayValue();
		integralControlTrackBar = 
			new RTControlScrollBar(IntegralControl[currentTuningChannel].getDefaultMinimumDisplayValue(),IntegralControl[currentTuningChannel].getDefaultMaximumDisplayValue(),controlrange/10.0,controlrange/100.0,controlrange/10.0);
		integralControlTrackBar.setOrientation(1);
		trackbarlist.add(integralControlTrackBar);

		controlrange = DerivativeControl[currentTuningChannel].getDefaultMaximumDisplayValue() - 
			DerivativeControl[currentTuningChannel].getDefaultMinimumDisplayValue();
		derivativeControlTrackBar = 
								new RTControlScrollBar(DerivativeControl[currentTuningChannel].getDefaultMinimumDisplayValue(),DerivativeControl[currentTuningChannel].getDefaultMaximumDisplayValue(),controlrange/10.0,controlrange/100.0,controlrange/10.0);
		derivativeControlTrackBar.setOrientation(1);
		trackbarlist.add(derivativeControlTrackBar);

		controlrange = ControlSetpoints[currentTuningChannel].getDefaultMaximumDisplayValue() - 
			ControlSetpoints[currentTuningChannel].getDefaultMinimumDisplayValue();
		// The setpoint slider uses a fixed 1.0 as its fourth argument, where the gain sliders use
		// range/100. Over the 0..800 range its arguments are 0, 800, 80, 1.0 and 80.
		setpointTrackBar = 
			new RTControlScrollBar(ControlSetpoints[currentTuningChannel].getDefaultMinimumDisplayValue(),ControlSetpoints[currentTuningChannel].getDefaultMaximumDisplayValue(),controlrange/10.0,1.0,controlrange/10.0);
		setpointTrackBar.setOrientation(1);
		trackbarlist.add(setpointTrackBar);

		// The range comes from ControlOutputs, but the limits come from ControlTrackBarOutputs.
		// Both are 0..800 here, which gives 8.0, 0.8 and 80.0, so keep the two display ranges
		// equal or the fractions stop matching the limits.
		controlrange = ControlOutputs[currentTuningChannel].getDefaultMaximumDisplayValue() - 
			ControlOutputs[currentTuningChannel].getDefaultMinimumDisplayValue();
		outputControlTrackBar = 
			new RTControlScrollBar(ControlTrackBarOutputs[currentTuningChannel].getDefaultMinimumDisplayValue(),ControlTrackBarOutputs[currentTuningChannel].getDefaultMaximumDisplayValue(),controlrange/100.0,controlrange/1000.0,controlrange/10.0);
		outputControlTrackBar.setOrientation(1);
		trackbarlist.add(outputControlTrackBar);

		int numColumns = 5;
		int numRows = 1;

		// Variables pair with trackbarlist by index, so both lists must keep the order P, I, D,
		// setpoint, output.
		RTProcessVar [] trackbarvars = new RTProcessVar[5];
		trackbarvars[0] = ProportionalControl[currentTuningChannel];
		trackbarvars[1] = IntegralControl[currentTuningChannel];
		trackbarvars[2] = DerivativeControl[currentTuningChannel];
		trackbarvars[3] = ControlSetpoints[currentTuningChannel];
		trackbarvars[4] = ControlTrackBarOutputs[currentTuningChannel];
		
		RTFormControlGrid controlgrid = new RTFormControlGrid(pTransform1,trackbarvars,trackbarlist,
									numColumns,
									numRows,
									attrib1);
		controlgrid.setCellRowMargin(0.00);
		controlgrid.setCellColumnMargin(0.3);
		controlgrid.getFormControlTemplate().setFrame3DEnable(true);

		// associate a numeric panel meter to the pid parameter value
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1,panelmeterattrib);
		panelmeter.setPanelMeterPosition(8);
		panelmeter.getNumericTemplate().setTextBgMode(true);
		panelmeter.setTextColor(brightGreen);
		panelmeter.getNumericTemplate().setTextFont(numericFont);
		// One decimal place here, unlike the zero used on the bar meters, because the gain sliders
		// span only 0..2.
		panelmeter.getNumericTemplate().setDecimalPos(1);
		panelmeter.setAlarmIndicatorColorMode(2);
		panelmeter.setContrastTextAlarmColor(Color.white);

		controlgrid.addPanelMeter(panelmeter);

		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1,paneltagmeterattrib,2);
		panelmeter3.setPanelMeterPosition(10);
		panelmeter3.getStringTemplate().setTextBgMode(true);
		panelmeter3.getStringTemplate().setColor(Color.black);
		panelmeter3.getStringTemplate().setTextFont(tagFont);
		panelmeter3.setPanelMeterNudge(0,0);
		panelmeter3.setAlarmIndicatorColorMode(0);

		controlgrid.addPanelMeter(panelmeter3);

		chartVu.addChartObject(controlgrid);

	}

	/**
	 * Places the Start/Stop, Reset Error and Reset All buttons in a one-row, three-column grid.
	 * The grid sits at y 0.555..0.605, between the lower row of bar faceplates, which ends at
	 * 0.54, and the slider panel, which starts at 0.62.
	 */
	public void InitializeStartStopButtons()
	{
		// Start button build
		ChartAttribute attrib1 = new ChartAttribute(Color.white,1.0,
							0,Color.red);

		// define generic attributes for all buttons
		Font buttonfont = font9Bold;
		ChartView chartVu = this;

		Vector buttonlist = new Vector();

		// StartControl shows "Start" while unchecked and "Stop" while checked. It starts
		// unchecked, which lets the tick-10 auto-start fire.
		StartControl.setButtonUncheckedText("Start");
		StartControl.setButtonCheckedText("Stop");
		StartControl.setButtonFont(buttonfont);
		StartControl.setButtonChecked(false);
		buttonlist.add(StartControl);

		ResetErrorTerm.setButtonUncheckedText("Reset Error");
		ResetErrorTerm.setButtonFont(buttonfont);
		ResetErrorTerm.setButtonChecked(false);
		buttonlist.add(ResetErrorTerm);

		ResetAll.setButtonUncheckedText("Reset All");
		ResetAll.setButtonFont(buttonfont);
		ResetAll.setButtonChecked(false);
		buttonlist.add(ResetAll);

		int numColumns = 3;
		int numRows = 1;

		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0,
							    1.0, 1.0);

		pTransform1.setGraphBorderDiagonal(0.72,0.555,0.99,0.605);

		// The variable list is null, so the buttons are not bound to process vars, and their state
		// is read from the button fields.
		RTFormControlGrid controlgrid = new RTFormControlGrid(pTransform1,null,buttonlist,
									numColumns,
									numRows,
									attrib1);
		controlgrid.setCellRowMargin(0.00);
		controlgrid.setCellColumnMargin(0.02);
		controlgrid.getFormControlTemplate().setFrame3DEnable(true);

		chartVu.addChartObject(controlgrid);

	}

	/**
	 * Places the Auto and Manual buttons in a one-row grid at y 0.88..0.93, just below the slider
	 * panel. Auto starts checked, matching autoModeEnable, which starts true for every channel.
	 */
	public void InitializeAutoManualButtons()
	{
		// Start button build
		ChartAttribute attrib1 = new ChartAttribute(Color.white,1.0,
							0,Color.red);

		// define generic attributes for all buttons
		Font buttonfont = font9Bold;
		ChartView chartVu = this;

		Vector buttonlist = new Vector();

		AutoControl.setButtonUncheckedText("Auto");
		AutoControl.setButtonFont(buttonfont);
		AutoControl.setButtonChecked(true);
		buttonlist.add(AutoControl);

		ManualControl.setButtonUncheckedText("Manual");
		ManualControl.setButtonFont(buttonfont);
		ManualControl.setButtonChecked(false);
		buttonlist.add(ManualControl);

		int numColumns = 2;
		int numRows = 1;

		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0,
							    1.0, 1.0);

		pTransform1.setGraphBorderDiagonal(0.72,0.880,0.99,0.930);

		RTFormControlGrid controlgrid = new RTFormControlGrid(pTransform1,null,buttonlist,
									numColumns,
									numRows,
									attrib1);
		controlgrid.setCellRowMargin(0.00);
		controlgrid.setCellColumnMargin(0.02);
		controlgrid.getFormControlTemplate().setFrame3DEnable(true);

		chartVu.addChartObject(controlgrid);

	}

	/**
	 * Builds a 2-row by 8-column annunciator in the lower left, with one cell per
	 * AnnunciatorProcessItems entry. Each cell carries a tag meter and a numeric reading with a
	 * degrees-F suffix on an orange background.
	 */
	private void InitializeAnnunciator()
	{

		ChartAttribute attrib1 = new ChartAttribute(Color.white,3.0,
							0,Color.white);

		// attributes for the annunciator cells
		ChartAttribute attribarray[] = new ChartAttribute [16*3 + 8];

		// Each cell gets its own clone of attrib1 instead of all cells sharing one instance.
		for(int i = 0; i < 16; i++)
			attribarray[i] = (ChartAttribute) attrib1.clone();

		ChartView chartVu = this;
		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0,1.0, 1.0);
		pTransform1.setGraphBorderDiagonal(0.01,0.04,0.590,0.300);

		// Draw Background
		Background background = new Background(pTransform1, 1,Color.orange);

		chartVu.addChartObject(background);

		int numrows = 2;
		int numcols = 8;

		// 8 columns by 2 rows gives exactly the 16 cells needed for the 16 items.
		RTMultiValueAnnunciator annunciator=
		    new RTMultiValueAnnunciator(pTransform1,AnnunciatorProcessItems,numcols,numrows,attribarray);

		annunciator.setCellRowMargin(0.1);
		annunciator.setCellColumnMargin(0.1);

   		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue,3.0, 
							     0,Color.white);

		// The process var argument is null. The meter is attached to the annunciator below rather
		// than to a single variable.
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1,null,panelmetertagattrib,2);
		panelmeter3.getStringTemplate().setTextFont(font9Bold);
		panelmeter3.setPanelMeterPosition(5);
		panelmeter3.setTextColor(Color.black);
		panelmeter3.setFrame3DEnable(true);

		annunciator.addPanelMeter(panelmeter3);

   		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.0, 
							     0,Color.black);

		RTNumericPanelMeter panelmeter =
		    new RTNumericPanelMeter(pTransform1,null,panelmeterattrib);

		panelmeter.setPanelMeterPosition(35);
   		panelmeter.getNumericTemplate().setTextFont(font10Numeric);
		panelmeter.getNumericTemplate().setPostfixString("\u00b0F");
		panelmeter.getNumericTemplate().setXJust(1);
		panelmeter.setFrame3DEnable(true);
		// The numeric reading is positioned relative to the tag meter.
		panelmeter.setPositionReference(panelmeter3);

		annunciator.addPanelMeter(panelmeter);

		chartVu.addChartObject(annunciator);

	}

	/**
	 * Builds the inlet-pressure gauge at the left. It is a 270-degree dial from 0 to 120 with a
	 * needle and string and numeric meters, a coarse labeled scale the needle is linked to, and a
	 * fine scale that shows the 30 and 80 alarm limits.
	 */
	public void InitializeInletPressureMeter()
	{
		ChartView chartVu = this;
		ChartAttribute attrib1 = new ChartAttribute(Color.black,1.0,
							0,Color.black);
		// The arc starts at 225 degrees and spans 270, so the 0..120 scale gives 120 / 270 = 0.444
		// units per degree. The 65 start value sits 146.25 degrees into the sweep.
		double startarcangle = 225.0;
		double arcextent = 270.0;
		double startarcscale = 0.0;
		double endarcscale = 120.0;
		boolean arcdirection = false;  
		double arcradius = 0.70; 
		double centerx = 0.0;
		double centery = -0.10;
		Font meterFont = font12;
		ChartAttribute rectattrib = new ChartAttribute(steelBlue, 3.0, 
									       0,Color.white);
		RTMeterCoordinates meterframe1 = 
			new RTMeterCoordinates(startarcangle,arcextent,startarcscale,endarcscale,arcdirection,
				centerx, centery, arcradius);
		// ChartRectangle2D takes x, y, width and height, while setGraphBorderDiagonal takes two
		// corners. Both describe x 0.01..0.21 and y 0.3..0.6 here.
		ChartRectangle2D normrect = new ChartRectangle2D(0.01,0.3,0.20,0.3);

		RT3DFrame frame3d = new RT3DFrame(meterframe1,normrect,rectattrib,3);
		chartVu.addChartObject(frame3d);
		meterframe1.setGraphBorderDiagonal(0.01,0.3,0.21,0.60);

		RTMeterNeedleIndicator meterneedle = 
			new RTMeterNeedleIndicator(meterframe1,inletPressure);
		meterneedle.setChartObjAttributes(attrib1);
		meterneedle.setNeedleLength(0.65);  // 1.0 full radius needle

		// Define Panel Meters
   		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.0, 
							     0,Color.black);
   		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue,3.0, 
							     0,Color.white);

		// Three meters follow the needle's variable. The two string meters differ in their last
		// constructor argument and their position, and each is nudged by -8 in y.
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(meterframe1, inletPressure, panelmetertagattrib,3);
		panelmeter3.setPanelMeterPosition(47);
		panelmeter3.getStringTemplate().setXJust(1);
		panelmeter3.getStringTemplate().setYJust(0);
		panelmeter3.setPanelMeterNudge(0,-8);
		panelmeter3.setTextColor(Color.black);
		panelmeter3.getStringTemplate().setTextFont(font12Bold);
		panelmeter3.setFrame3DEnable(false);
		meterneedle.addPanelMeter(panelmeter3);

		RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(meterframe1, inletPressure, panelmetertagattrib,2);
		panelmeter2.setPanelMeterPosition(44);
		panelmeter2.getStringTemplate().setXJust(1);
		panelmeter2.getStringTemplate().setYJust(0);
		panelmeter2.setPanelMeterNudge(0,-8);
		panelmeter2.setTextColor(Color.black);
		panelmeter2.getStringTemplate().setTextFont(font12Bold);
		panelmeter2.setFrame3DEnable(false);
		meterneedle.addPanelMeter(panelmeter2);

		RTNumericPanelMeter panelmeter =
			new RTNumericPanelMeter(meterframe1, inletPressure, panelmeterattrib);

		panelmeter.setPanelMeterPosition(43);
		panelmeter.getNumericTemplate().setXJust(1);
		panelmeter.getNumericTemplate().setYJust(1);
		panelmeter.setPanelMeterNudge(0,-8);
		panelmeter.getNumericTemplate().setTextFont(font12Numeric);
		panelmeter.getNumericTemplate().setDecimalPos(0);

		meterneedle.addPanelMeter(panelmeter);
		chartVu.addChartObject(meterneedle);


		// Coarse scale: major ticks every 20 with one minor tick between them, so 0, 20, ..., 120
		// are labeled and minor ticks fall on the odd tens. This is the axis the needle is linked
		// to through setMeterAxis.
		RTMeterAxis meteraxis1 = new RTMeterAxis(meterframe1,meterneedle);
		meteraxis1.setChartObjAttributes(attrib1);
		meteraxis1.setAxisTickDir(0);
		meteraxis1.setLineWidth(3.0);
		meteraxis1.setColor(Color.black);
		meteraxis1.setAxisTickSpace(20.0);  // spacing between major ticks 
		meteraxis1.setAxisMinorTicksPerMajor(1);  // minor ticks per major tick
		meteraxis1.setShowAlarms(false);
		meterneedle.setMeterAxis(meteraxis1);

		chartVu.addChartObject(meteraxis1);

		RTMeterAxisLabels meteraxislabels1 = new RTMeterAxisLabels(meteraxis1);
		meteraxislabels1.setTextFont(meterFont);
		meteraxislabels1.setAxisLabelsDir(meteraxis1.getAxisTickDir());
		meteraxislabels1.setOverlapLabelMode(0);

		chartVu.addChartObject(meteraxislabels1);

		// Fine scale: four minor ticks between majors 5 apart put a tick on every unit. Alarm
		// display is switched on only on this axis.
		RTMeterAxis meteraxis2 = new RTMeterAxis(meterframe1,meterneedle);
		meteraxis2.setChartObjAttributes(attrib1);
		meteraxis2.setAxisTickDir(0);
		meteraxis2.setLineWidth(1.0);
		meteraxis2.setColor(Color.black);
		meteraxis2.setAxisTickSpace(5.0);  // spacing between major ticks 
		meteraxis2.setAxisMinorTicksPerMajor(4);  // minor ticks per major tick
		meteraxis2.setShowAlarms(true);
		meteraxis2.setAxisMinorTickLength(10.0);

		chartVu.addChartObject(meteraxis2);


	}

	/**
	 * Same gauge as the inlet one, moved right to x 0.23..0.43 and bound to outletPressure, with a
	 * scale that ends at 100 instead of 120.
	 */
	public void InitializeOutletPressureMeter()
	{
		ChartView chartVu = this;
		ChartAttribute attrib1 = new ChartAttribute(Color.black,1.0,
							0,Color.black);
		double startarcangle = 225.0;
		double arcextent = 270.0;
		double startarcscale = 0.0;
		// With 0..100 over 270 degrees, each unit is 2.7 degrees, so the 45 start value sits 121.5
		// degrees into the sweep.
		double endarcscale = 100.0;
		boolean arcdirection = false;  
		double arcradius = 0.70; 
		double centerx = 0.0;
		double centery = -0.10;
		Font meterFont = font12;
		ChartAttribute rectattrib = new ChartAttribute(steelBlue, 3.0, 
									       0,Color.white);
		RTMeterCoordinates meterframe1 = 
			new RTMeterCoordinates(startarcangle,arcextent,startarcscale,endarcscale,arcdirection,
				centerx, centery, arcradius);
		ChartRectangle2D normrect = new ChartRectangle2D(0.23,0.3,0.20,0.3);

		RT3DFrame frame3d = new RT3DFrame(meterframe1,normrect,rectattrib,3);
		chartVu.addChartObject(frame3d);
		meterframe1.setGraphBorderDiagonal(0.23,0.3,0.43,0.60);

		RTMeterNeedleIndicator meterneedle = 
			new RTMeterNeedleIndicator(meterframe1,outletPressure);
		meterneedle.setChartObjAttributes(attrib1);
		meterneedle.setNeedleLength(0.65);  // 1.0 full radius needle

		// Define Panel Meters
   		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.0, 
							     0,Color.black);
   		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue,3.0, 
							     0,Color.white);

		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(meterframe1, outletPressure, panelmetertagattrib,3);
		panelmeter3.setPanelMeterPosition(47);
		panelmeter3.getStringTemplate().setXJust(1);
		panelmeter3.getStringTemplate().setYJust(0);
		panelmeter3.setPanelMeterNudge(0,-8);
		panelmeter3.setTextColor(Color.black);
		panelmeter3.getStringTemplate().setTextFont(font12Bold);
		panelmeter3.setFrame3DEnable(false);
		meterneedle.addPanelMeter(panelmeter3);

		RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(meterframe1, outletPressure, panelmetertagattrib,2);
		panelmeter2.setPanelMeterPosition(44);
		panelmeter2.getStringTemplate().setXJust(1);
		panelmeter2.getStringTemplate().setYJust(0);
		panelmeter2.setPanelMeterNudge(0,-8);
		panelmeter2.setTextColor(Color.black);
		panelmeter2.getStringTemplate().setTextFont(font12Bold);
		panelmeter2.setFrame3DEnable(false);
		meterneedle.addPanelMeter(panelmeter2);

		RTNumericPanelMeter panelmeter =
			new RTNumericPanelMeter(meterframe1, outletPressure, panelmeterattrib);

		panelmeter.setPanelMeterPosition(43);
		panelmeter.getNumericTemplate().setXJust(1);
		panelmeter.getNumericTemplate().setYJust(1);
		panelmeter.setPanelMeterNudge(0,-8);
		panelmeter.getNumericTemplate().setTextFont(font12Numeric);
		panelmeter.getNumericTemplate().setDecimalPos(0);

		meterneedle.addPanelMeter(panelmeter);
		chartVu.addChartObject(meterneedle);


		RTMeterAxis meteraxis1 = new RTMeterAxis(meterframe1,meterneedle);
		meteraxis1.setChartObjAttributes(attrib1);
		meteraxis1.setAxisTickDir(0);
		meteraxis1.setLineWidth(3.0);
		meteraxis1.setColor(Color.black);
		meteraxis1.setAxisTickSpace(20.0);  // spacing between major ticks
		meteraxis1.setAxisMinorTicksPerMajor(1);  // minor ticks per major tick
		meteraxis1.setShowAlarms(false);
		meterneedle.setMeterAxis(meteraxis1);

		chartVu.addChartObject(meteraxis1);

		RTMeterAxisLabels meteraxislabels1 = new RTMeterAxisLabels(meteraxis1);
		meteraxislabels1.setTextFont(meterFont);
		meteraxislabels1.setAxisLabelsDir(meteraxis1.getAxisTickDir());
		meteraxislabels1.setOverlapLabelMode(0);

		chartVu.addChartObject(meteraxislabels1);

		RTMeterAxis meteraxis2 = new RTMeterAxis(meterframe1,meterneedle);
		meteraxis2.setChartObjAttributes(attrib1);
		meteraxis2.setAxisTickDir(0);
		meteraxis2.setLineWidth(1.0);
		meteraxis2.setColor(Color.black);
		meteraxis2.setAxisTickSpace(5.0);  // spacing between major ticks 
		meteraxis2.setAxisMinorTicksPerMajor(4);  // minor ticks per major tick
		meteraxis2.setShowAlarms(true);
		meteraxis2.setAxisMinorTickLength(10.0);

		chartVu.addChartObject(meteraxis2);


	}

	/**
	 * Shows the actual and theoretical yields as large numeric meters in the middle column. Each
	 * has a tag meter positioned relative to it.
	 */
	public void InitializeYieldPanelMeters()
	{
		Font numericfont = font36Numeric;
		Font trackbarTitlefont = font12Bold;
		ChartView chartVu = this;

		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0,
							    1.0, 1.0);
		// The actual-yield box spans x 0.46..0.56 and y 0.45..0.55. The theoretical one uses a
		// second transform at y 0.60..0.70.
		pTransform1.setGraphBorderDiagonal(0.46,0.45,0.56,0.55);
   		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.0, 
							     0,Color.black);
		RTNumericPanelMeter panelmeter1 = new RTNumericPanelMeter(pTransform1, actualYieldPV, panelmeterattrib);

		panelmeter1.getNumericTemplate().setTextFont(numericfont);
		panelmeter1.getNumericTemplate().setDecimalPos(1);
		panelmeter1.setPanelMeterPosition(1);
		chartVu.addChartObject(panelmeter1);

   		ChartAttribute panelmetertagattrib = new ChartAttribute(Color.black,0.0, 
							     0,Color.white);
		RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(pTransform1,actualYieldPV,panelmetertagattrib,2);
		panelmeter2.setPositionReference(panelmeter1);
		panelmeter2.getStringTemplate().setTextFont(trackbarTitlefont);
		panelmeter2.setPanelMeterPosition(36);
		panelmeter2.setTextColor(Color.black);
		panelmeter2.setFrame3DEnable(false);
		chartVu.addChartObject(panelmeter2);

		CartesianCoordinates pTransform2 = new CartesianCoordinates(0.0, 0.0,
							    1.0, 1.0); 
		pTransform2.setGraphBorderDiagonal(0.46,0.60,0.56,0.70);
		RTNumericPanelMeter panelmeter3 = new RTNumericPanelMeter(pTransform2, theoreticalYieldPV, panelmeterattrib);

		panelmeter3.getNumericTemplate().setTextFont(numericfont);
		panelmeter3.getNumericTemplate().setDecimalPos(1);
		panelmeter1.setPanelMeterPosition(1);
		// Places this meter with setLocation at 0.45, 0.60, with mode argument 3.
		panelmeter3.setLocation(0.45, 0.60, 3);
		chartVu.addChartObject(panelmeter3);

		RTStringPanelMeter panelmeter4 = new RTStringPanelMeter(pTransform2,theoreticalYieldPV,panelmetertagattrib,2);
		panelmeter4.setPositionReference(panelmeter3);
		panelmeter4.getStringTemplate().setTextFont(trackbarTitlefont);
		panelmeter4.setPanelMeterPosition(36);
		panelmeter4.setFrame3DEnable(false);
		panelmeter4.setTextColor(Color.black);
		chartVu.addChartObject(panelmeter4);

	}

	/**
	 * Shows timeOfDay in a time panel meter at the top right, at x 0.75..0.95 and y 0.93..0.99,
	 * with time format 5.
	 */
	public void InitializeTimeOfDayDisplay()
	{
		ChartView chartVu = this;

		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0,
							    1.0, 1.0);
		pTransform1.setGraphBorderDiagonal(0.75,0.930,0.950,0.990);

   		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.0, 
							     0,Color.black);

		RTTimePanelMeter panelmeter =
			new RTTimePanelMeter(pTransform1,timeOfDay,panelmeterattrib);
		panelmeter.setPanelMeterPosition(5);
   		panelmeter.getTimeTemplate().setTextFont(font18Numeric);
		panelmeter.getTimeTemplate().setTimeFormat(5);
		panelmeter.setAlarmIndicatorColorMode(0);
		chartVu.addChartObject(panelmeter);

	}


	/**
	 * Creates all shared variables, alarms and PID loops, then the display sections, and starts
	 * both timers last, so no tick can reach an unbuilt field.
	 */
	public void InitializeGraph() {

		ChartAttribute defaultattrib = new ChartAttribute(Color.green, 1.0,
						    0,Color.green);
		double pidSteadyState = 0.0;
		// eventTimer1 is declared further down, but Java runs field initializers before the
		// constructor body, so it exists here. Its 1000 ms delay gives sampleper = 1000 / 1000.0 =
		// 1.0 second.
		double sampleper = eventTimer1.getDelay()/1000.0;
		double filterConstant = 0.5;

		// Preferred size of 700 by 500 pixels. All the layout below is given in fractions of the
		// view.
		setPreferredSize(new Dimension(700,500));			
				
		// Build and Add Alarms to all processvar structures

		RTAlarm lowtempalarm = new RTAlarm(1,300.0); 
		// Each of the 24 temperature variables gets its own clones of these two alarms through
		// addCloneAlarm. The pressure variables below get their own alarm instances through addAlarm.
		lowtempalarm.setAlarmMessage("Low Temp");
		lowtempalarm.setAlarmSymbolColor(Color.blue);
		lowtempalarm.setAlarmTextColor(Color.blue);
		RTAlarm hightempalarm = new RTAlarm(2,500.0); 
		hightempalarm.setAlarmMessage("High Temp");
		hightempalarm.setAlarmSymbolColor(Color.red);
		hightempalarm.setAlarmTextColor(Color.red);

		String Cylindertag = "PV";
		int j = 0;

		for(int i = 0; i < numChannels; i++)
		{
			// Tags use the 1-based index j, so channel 0 becomes PV1, P1, I1, D1, S1 and O1.
			j = i + 1;
			String tag = Cylindertag + Integer.toString(j);
			PIDProcessItems[i] = new RTProcessVar(tag,defaultattrib);
			// Limits are 0..1000, while the default display range is 0..800. Every bar, plot and
			// slider built from these variables uses the display range.
			PIDProcessItems[i].setMinimumValue(0.0);
			PIDProcessItems[i].setMaximumValue(1000.0);
			PIDProcessItems[i].setDefaultMinimumDisplayValue(0.0);
			PIDProcessItems[i].setDefaultMaximumDisplayValue(800.0);
			PIDProcessItems[i].addCloneAlarm(lowtempalarm);
			PIDProcessItems[i].addCloneAlarm(hightempalarm);
			PIDProcessItems[i].setDatasetEnableUpdate(true);
			PIDProcessItems[i].setCurrentValue(PIDProcessItemsValues[i]);

			ProportionalControl[i] = new RTProcessVar(("P" + Integer.toString(j)),defaultattrib);
			ProportionalControl[i].setMinimumValue(0.0);
			// P may reach 20, I 10 and D 1, but the sliders built from the default display range
			// cover only 0..2 for each gain.
			ProportionalControl[i].setMaximumValue(20.0);
			ProportionalControl[i].setDefaultMinimumDisplayValue(0.0);
			ProportionalControl[i].setDefaultMaximumDisplayValue(2.0);
			ProportionalControl[i].setCurrentValue(0.0);

			IntegralControl[i] = new RTProcessVar(("I" + Integer.toString(j)),defaultattrib);
			IntegralControl[i].setMinimumValue(0.0);
			IntegralControl[i].setMaximumValue(10.0);
			IntegralControl[i].setDefaultMinimumDisplayValue(0.0);
			IntegralControl[i].setDefaultMaximumDisplayValue(2.0);
			IntegralControl[i].setCurrentValue(0.0);
	
			DerivativeControl[i] = new RTProcessVar(("D" + Integer.toString(j)),defaultattrib);
			DerivativeControl[i].setMinimumValue(0.0);
			DerivativeControl[i].setMaximumValue(1.0);
			DerivativeControl[i].setDefaultMinimumDisplayValue(0.0);
			DerivativeControl[i].setDefaultMaximumDisplayValue(2.0);
			DerivativeControl[i].setCurrentValue(0.0);
			
			ControlSetpoints[i] = new RTProcessVar(("S" + Integer.toString(j)),defaultattrib);
			ControlSetpoints[i].setMinimumValue(0.0);
			ControlSetpoints[i].setMaximumValue(1000.0);
			ControlSetpoints[i].setDefaultMinimumDisplayValue(0.0);
			ControlSetpoints[i].setDefaultMaximumDisplayValue(800.0);
			ControlSetpoints[i].setDatasetEnableUpdate(true);
			ControlSetpoints[i].setCurrentValue(0.0);
	
			ControlOutputs[i] = new RTProcessVar(("O" + Integer.toString(j)),defaultattrib);
			ControlOutputs[i].setMinimumValue(0.0);
			ControlOutputs[i].setMaximumValue(1000.0);
			ControlOutputs[i].setDefaultMinimumDisplayValue(0.0);
			ControlOutputs[i].setDefaultMaximumDisplayValue(800.0);
			ControlOutputs[i].setDatasetEnableUpdate(true);
			ControlOutputs[i].setCurrentValue(0.0);
	
			// Tagged "O" plus j like the matching ControlOutputs entry, but a separate object,
			// which is the one bound to the output slider.
			ControlTrackBarOutputs[i] = new RTProcessVar(("O" + Integer.toString(j)),defaultattrib);
			ControlTrackBarOutputs[i].setMinimumValue(0.0);
			ControlTrackBarOutputs[i].setMaximumValue(1000.0);
			ControlTrackBarOutputs[i].setDefaultMinimumDisplayValue(0.0);
			ControlTrackBarOutputs[i].setDefaultMaximumDisplayValue(800.0);
			ControlTrackBarOutputs[i].setDatasetEnableUpdate(true);
			ControlTrackBarOutputs[i].setCurrentValue(0.0);
	
	
			rPrevMeas[i] = 0.0;	
			rPrevContrOut[i] = 0.0;
			rPrevOut2[i] = 0.0;
			rNewMeas[i] = 0.0;
	
			autoModeEnable[i] = true;
			
			// Each loop is created with setpoint 0.0, steady state 0.0 and all gains 0.0, with the
			// derivative scaled by 1/100, a sample time of sampleper/60 = 1/60 = 0.0167 and a
			// filter constant of 0.5. The tick-10 auto-start applies the same /100 and /60
			// scaling.
			PIDControlLoops[i] = new RTPIDControl(ControlSetpoints[i].getCurrentValue(),
				pidSteadyState,
				ProportionalControl[i].getCurrentValue(),
				IntegralControl[i].getCurrentValue(),
				(DerivativeControl[i].getCurrentValue()/100.0),
				sampleper/60.0,
				filterConstant);
				
		}
		
		
		String Temptag = "TP";
		
		// The annunciator items reuse PIDProcessItemsValues as start values, so TP1..TP16 begin at
		// 300, 320, 280, 500, 300, ..., the same values as the PV entries. Each item gets its own
		// alarm clones.
		for(int i = 0; i < 16; i++)
		{
			j = i + 1;
			String tag = Temptag + Integer.toString(j);
			AnnunciatorProcessItems[i] = new RTProcessVar(tag,defaultattrib);
			AnnunciatorProcessItems[i].setMinimumValue(0.0);
			AnnunciatorProcessItems[i].setMaximumValue(1000.0);
			AnnunciatorProcessItems[i].setDefaultMinimumDisplayValue(0.0);
			AnnunciatorProcessItems[i].setDefaultMaximumDisplayValue(800.0);
			AnnunciatorProcessItems[i].addCloneAlarm(lowtempalarm);
			AnnunciatorProcessItems[i].addCloneAlarm(hightempalarm);
			AnnunciatorProcessItems[i].setDatasetEnableUpdate(true);
			AnnunciatorProcessItems[i].setCurrentValue(PIDProcessItemsValues[i]);
		}			

		// Define low inlet pressure alarm
		RTAlarm lowinletpressurealarm = new RTAlarm(1,30.0); 
		lowinletpressurealarm.setAlarmMessage("Low Pressure");
		lowinletpressurealarm.setAlarmSymbolColor(Color.blue);
		lowinletpressurealarm.setAlarmTextColor(Color.blue);
		// Define high inlet pressure alarm
		RTAlarm highinletpressurealarm = new RTAlarm(2,80.0); 
		highinletpressurealarm.setAlarmMessage("High Pressure");
		highinletpressurealarm.setAlarmSymbolColor(Color.red);
		highinletpressurealarm.setAlarmTextColor(Color.red);

   
		// Create inlet pressure process item
		inletPressure  = new RTProcessVar("Inlet Pressure",defaultattrib);
		inletPressure.setUnitsString("PSI");
		// Each pressure variable gets its own pair of alarm objects through addAlarm, with limits
		// 30 and 80. The inlet starts at 65 and the outlet at 45, both between those limits.
		inletPressure.addAlarm(lowinletpressurealarm);
		inletPressure.addAlarm(highinletpressurealarm);
		inletPressure.setCurrentValue(65.0);

		// Define low outlet pressure alarm
		RTAlarm lowoutletpressurealarm = new RTAlarm(1,30.0); 
		lowoutletpressurealarm.setAlarmMessage("Low Pressure");
		lowoutletpressurealarm.setAlarmSymbolColor(Color.blue);
		lowoutletpressurealarm.setAlarmTextColor(Color.blue);
		// Define high outlet pressure alarm
		RTAlarm highoutletpressurealarm = new RTAlarm(2,80.0); 
		highoutletpressurealarm.setAlarmMessage("High Pressure");
		highoutletpressurealarm.setAlarmSymbolColor(Color.red);
		highoutletpressurealarm.setAlarmTextColor(Color.red);
   
		// Create outlet pressure process item
		outletPressure  = new RTProcessVar("Outlet Pressure",defaultattrib);
		outletPressure.setUnitsString("PSI");
		outletPressure.addAlarm(lowoutletpressurealarm);
		outletPressure.addAlarm(highoutletpressurealarm);
		outletPressure.setCurrentValue(45.0);
   
		// The yield variables carry no alarms. They start at 65.2 and 83.0 and random-walk on each
		// tick.
		actualYieldPV  = new RTProcessVar("Actual Yield",defaultattrib);
		actualYieldPV.setUnitsString("%");
		actualYieldPV.setCurrentValue(65.2);
   
		theoreticalYieldPV  = new RTProcessVar("Theoretical Yield",defaultattrib);
		theoreticalYieldPV.setUnitsString("%");
		theoreticalYieldPV.setCurrentValue(83.0);

		// hidden process item used to get the 'time' of day
		timeOfDay  = new RTProcessVar("Current Time",defaultattrib);
		timeOfDay.setCurrentValue(0.0);  // initialize it to a dummy value

		// Replaces the field's initial instance. ProcessModel and the auto-start read the period
		// through this object, so a different value rescales both the model step and the PID
		// sample time.
		samplePeriod  = new RTProcessVar("Period",defaultattrib);
		samplePeriod.setCurrentValue(sampleper);  // sample period in seconds

		
		// This call order is the order in which objects are added to the view.
		// InitializePIDParameterTrackbars must run before the timers, because the ticks use the
		// slider fields it assigns.
		InitializeTopBargraphs();
		InitializePIDBargraph();
		InitializePIDScrollGraph();
		InitializePIDParameterTrackbars();
		InitializeStartStopButtons();
		InitializeAutoManualButtons();
		InitializeAnnunciator();
		InitializeInletPressureMeter();
		InitializeOutletPressureMeter();
		InitializeYieldPanelMeters();
		InitializeTimeOfDayDisplay();
		
			
	      // Swing timers fire on the event dispatch thread, so a simulation tick never runs at the
	      // same time as a redraw tick or a UI handler.
	      eventTimer1.start();
	      eventTimer2.start();
	}

	/**
	 * Drives the simulation every 1000 ms. Its delay also sets sampleper in InitializeGraph, so
	 * changing it changes the model step and the PID sample time as well.
	 */
	Timer eventTimer1 = new Timer(1000, new ActionListener() 
		{public void actionPerformed(ActionEvent e) {timer1_Tick(e);}} );

	/**
	 * Redraws the view every 1000 ms, separately from the simulation timer.
	 */
	Timer eventTimer2 = new Timer(1000, new ActionListener() 
		{public void actionPerformed(ActionEvent e) {timer2_Tick(e);}} );


	/**
	 * One simulation step. It advances the model, through the PID loops once control is on, then
	 * random-walks the other channels, the pressures and the yields. It then runs the auto-start
	 * and the setpoint schedule, and finally copies the setpoint slider into the tuning channel's
	 * setpoint.
	 */
	private void timer1_Tick(ActionEvent e) {

		count++;
		
		if(controlOn)
			CalculatePIDValues();
		else {
			// Before control starts, only the tuning channel is modeled, with a zero output.
			// ProcessModel starts from its own zeroed state, not from the PV's start value of 300,
			// so the first call returns 0 + (0/5 + 0/20 - 10) * 1.0 = -10 and each later call
			// returns 10 less.
			ControlOutputs[currentTuningChannel].setCurrentValue(0.0);
			double rmeas = ProcessModel(currentTuningChannel, 0.0);
			PIDProcessItems[currentTuningChannel].setCurrentValue(rmeas);
		}
			
		
		// Cycle through the monitored chamber temps and update them
		for(int i = 0; i < numChannels; i++)
		{
			// Channels other than the tuning one are overwritten here with their random-walk
			// value. This replaces the model value CalculatePIDValues just set, so only the tuning
			// channel shows its modeled response.
			if(i != currentTuningChannel)
			{
				// Update temperature points based on random inputs
				PIDProcessItemsValues[i] = PIDProcessItemsValues[i] + 25.0*(0.5 - ChartSupport.getRandomDouble());
				PIDProcessItems[i].setCurrentValue(PIDProcessItemsValues[i]);
			}
		}
		
		// Simulate changes in the inlet and outlet pressures
		inletPressure.setCurrentValue(inletPressure.getCurrentValue() + (0.5 - ChartSupport.getRandomDouble()));   
		// These walks move by 0.5 - r per tick, and the gauges' alarm displays react when a
		// pressure crosses 30 or 80.
		outletPressure.setCurrentValue(outletPressure.getCurrentValue() + (0.5 - ChartSupport.getRandomDouble()));   
		actualYieldPV.setCurrentValue(actualYieldPV.getCurrentValue() + (0.5 - ChartSupport.getRandomDouble()));   
		theoreticalYieldPV.setCurrentValue(theoreticalYieldPV.getCurrentValue() + (0.5 - ChartSupport.getRandomDouble()));
		timeOfDay.setCurrentValue(0.0);   // timeOfDay is hidden

		// Simulate start of process after 10 seconds
		if((count == 10) && (!StartControl.getButtonChecked()))
		{
			// Checking the button shows "Stop", and controlOn sends later ticks through
			// CalculatePIDValues.
			StartControl.setButtonChecked(true);
			controlOn = true;  
				
			//	Set default control parameters for the selected channel
			{
				setpointTrackBar.setRTValue(200.0);
				proportionalControlTrackBar.setRTValue(1.0);
				integralControlTrackBar.setRTValue(1.0);
				derivativeControlTrackBar.setRTValue(1.0);
				// Update PID parameters of the selected loop
				PIDControlLoops[currentTuningChannel].updatePIDIntermediateParameters(		
					proportionalControlTrackBar.getRTValue(),
					integralControlTrackBar.getRTValue(),
					(derivativeControlTrackBar.getRTValue()/100.0),
					samplePeriod.getCurrentValue()/60.0);			
			}

		}
		
		// The setpoint steps 200 to 400 to 600 to 700 and back to 200 at counts 60, 120, 180 and
		// 240 of each 300-tick cycle; count 360, for example, gives 360 % 300 = 60 and steps 200
		// to 400 again. Each step fires only if the slider still holds the exact previous value,
		// so a manual setpoint pauses the schedule until the slider holds a value that a step
		// expects.
		if((count%300 == 60) && (setpointTrackBar.getRTValue() == 200.0))
			setpointTrackBar.setRTValue(400.0);
		if((count%300 == 120) && (setpointTrackBar.getRTValue() == 400.0))
			setpointTrackBar.setRTValue(600.0);
		if((count%300 == 180) && (setpointTrackBar.getRTValue() == 600.0))
			setpointTrackBar.setRTValue(700.0);
		if((count%300 == 240) && (setpointTrackBar.getRTValue() == 700.0))
			setpointTrackBar.setRTValue(200.0);
			
		// Copied on every tick, so the slider is the only source of the tuning channel's setpoint
		// in this class.
		ControlSetpoints[currentTuningChannel].setCurrentValue(setpointTrackBar.getRTValue());

	}
	
	/**
	 * Redraws the whole view and leaves the simulation state untouched.
	 */
	private void timer2_Tick(ActionEvent e) {
		
		this.updateDraw();
	
	}  // Timer2_Tick

	
	/**
	 * One control step for all 8 channels. The output computed on the previous tick drives the
	 * model, the model's result becomes the PV, and in auto mode the loop then computes the next
	 * output from that PV and the channel's setpoint.
	 */
	void CalculatePIDValues()
	{
		// Loop through all PID channels and calculate their output terms
		double rOutput, rSetpoint, rMeas;
		
		rMeas = 0.0;
		rSetpoint = 0.0;
		rOutput = 0.0;

		for(int i = 0; i < 8; i++)
		{
			// The output is read before calcPID runs, so each model step uses the previous tick's
			// output. A new output therefore reaches the PV no earlier than one tick later.
			rOutput = ControlOutputs[i].getCurrentValue();
			rMeas = ProcessModel(i,rOutput);
			PIDProcessItems[i].setCurrentValue(rMeas);
	
			// In manual mode the output is left unchanged, so the same output keeps feeding the
			// model on every tick.
			if(autoModeEnable[i])
			{
				rSetpoint = ControlSetpoints[i].getCurrentValue();
				// Only the tuning channel's setpoint is refreshed from its slider. The others stay
				// at 0.0 from InitializeGraph.
				rOutput = PIDControlLoops[i].calcPID(rMeas, rSetpoint);
	
				ControlOutputs[i].setCurrentValue(rOutput);
				
			}
		}

		// Pushes the tuning channel's new output into the output slider so that it follows the
		// controller.
		outputControlTrackBar.setRTValue(ControlOutputs[currentTuningChannel].getCurrentValue());
	
	}
	
			
	
	double ProcessModel(int channel, double rContrOut)
	{
		/* This function is the heart of the simulation. Whenever a new value
		  of the control signal rContrOut is given, this function returns the
		  value of manipulated variable rMeas after a sampling interval (this
		  interval is a global parameter that should be in the order of seconds.
		  In the beginning of each new batch, this function must be called once
		  with rContrOut = 0.0 so that it can initialize.
		  The state of this process is defined by 3 variables,
		  rPrevMeas[chan] : value of the cylinder volume at previous sample instant.
		  rPrevContrOut[chan] : value of the control signal at the previous instant
		  rPrevOut2[chan] : value of the control signal 2 samples before
		*/
		double deltavalue = 0.0;

		// With a sample period of 1.0, a steady output u gives a step of u/5 + u/20 - 10 = 0.25u -
		// 10. So u = 40 holds the value steady, u = 200 raises it by 40 per call, and u = 0 lowers
		// it by 10.
		deltavalue = ((double)rPrevContrOut[channel]/5.0 +
			      (double)rPrevOut2[channel]/20.0 - 10.0);
	
		// Scaling by samplePeriod makes the step proportional to the period in seconds, so with
		// 2.0 the same outputs move the value twice as far.
		deltavalue *= samplePeriod.getCurrentValue();

		rNewMeas[channel] = rPrevMeas[channel] + deltavalue;
		// The shift order matters: rPrevOut2 must take rPrevContrOut before that field is
		// overwritten. The output passed in now counts as rPrevContrOut on the next call and as
		// rPrevOut2 on the call after, and it never affects the value this call returns.
		rPrevMeas[channel] = rNewMeas[channel];
		rPrevOut2[channel] = rPrevContrOut[channel];
		rPrevContrOut[channel] = rContrOut;
		return rNewMeas[channel];
	}		

	/**
	 * Overridden only to delegate to ChartView, so the behavior is the superclass's.
	 */
	@Override
	public void setRenderingHints(RenderingHints hints) {
		super.setRenderingHints(hints);
	}

	/**
	 * Points the caller-supplied print object at this view and starts printing. The caller creates
	 * and configures printobj.
	 */
	public void Print(ChartPrint printobj)
	{
		printobj.setPrintChartView(this);
		printobj.startPrint();
	}

	/**
	 * Asks for a file name, defaulting to ProcessMonitoring.jpg. Nothing is written if the
	 * chooser's process call returns false.
	 */
	public void SaveJPEG()
	{
	    // Saves the graph as a jpeg image file 
	    ChartBufferedImage savegraphJPEG = new ChartBufferedImage();
	    String filename = "ProcessMonitoring.jpg";
	    ImageFileChooser imagefilechooser =  new ImageFileChooser(this);
	    if(imagefilechooser.process(filename))
	    {
		// The name picked in the dialog replaces the default before the view is rendered into the
		// buffered image.
		filename = imagefilechooser.getSelectedFilename();
		
		savegraphJPEG.setChartViewComponent(this);
	        // need to force a rendering so BufferedImage is created
		savegraphJPEG.render();
	        // Save contents of buffered image as a JPEG.
                savegraphJPEG.saveImageAsJPEG(filename);
	    }
	}

}
