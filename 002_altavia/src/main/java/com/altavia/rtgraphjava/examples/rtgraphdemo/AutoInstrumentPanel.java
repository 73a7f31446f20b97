/*
 * Builds a simulated car dashboard on a chart view and animates it with two one-second Swing
 * timers. InitializeGraph first fills the fields with every process variable, alarm and radio
 * control. It then calls the Initialize* builders, which bind gauges, axes, labels, bars and
 * control grids to those shared variables and add them to this view. timer1_Tick random-walks the
 * stored readings, sets the clock from the system time and pushes each value into its variable,
 * while timer2_Tick redraws the view. Print and SaveJPEG pass the finished view to the printing
 * and image helpers.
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
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.ImageFileChooser;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.rtgraphjava.RTAlarm;
import com.altavia.rtgraphjava.RTComboProcessVar;
import com.altavia.rtgraphjava.RTControlButton;
import com.altavia.rtgraphjava.RTControlTrackBar;
import com.altavia.rtgraphjava.RTFormControlGrid;
import com.altavia.rtgraphjava.RTGenShape;
import com.altavia.rtgraphjava.RTMeterAxis;
import com.altavia.rtgraphjava.RTMeterAxisLabels;
import com.altavia.rtgraphjava.RTMeterCoordinates;
import com.altavia.rtgraphjava.RTMeterNeedleIndicator;
import com.altavia.rtgraphjava.RTMeterStringAxisLabels;
import com.altavia.rtgraphjava.RTMultiBarIndicator;
import com.altavia.rtgraphjava.RTMultiValueAnnunciator;
import com.altavia.rtgraphjava.RTNumericPanelMeter;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTStringPanelMeter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.Timer;

public class AutoInstrumentPanel extends ChartView {
	static final long serialVersionUID = -8236472034059952957L;
	/**
	 * Incremented once per timer1 tick that runs while the view is visible.
	 */
	int count = 0;

	/**
	 * Running readings for the simulated gauges. timer1_Tick changes these doubles and then copies
	 * each into its process variable, so the gauge state between ticks lives here.
	 */
	double tachValue = 3.0;
	double speedometerValue = 55.0;
	double oilValue = 4.0;
	double batteryValue = 12.0;
	double temperatureValue = 50.0;
	double fuelValue = 32.0;
	double odometerValue = 10000.0;
	double[] Annunciator1Values = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	RTProcessVar tach;
	RTProcessVar speedometer;
	RTProcessVar oil;
	RTProcessVar battery;
	RTProcessVar temperature;
	RTProcessVar fuel;
	RTProcessVar brakes;
	RTProcessVar engine;
	RTProcessVar doors;
	RTProcessVar electrical;
	RTProcessVar odometer;
	/**
	 * Filled in InitializeGraph with fuel, battery, coolant, oil and four status variables. The
	 * annunciator gives one cell to each slot, so all eight must be non-null before
	 * InitializeAnnunciator runs.
	 */
	RTProcessVar[] annunciator1 = new RTProcessVar[8];
	/**
	 * Seconds, minutes and hours hands in that order. The order matters because the combo
	 * variable's divisor and modulo items are set by index 0, 1 and 2.
	 */
	RTProcessVar[] clockdata = new RTProcessVar[3];
	RTComboProcessVar clock12Hour;
	/**
	 * Eight equalizer bands, one per tag in InitializeGraph, each shown as a bar by
	 * InitializeEqualizer.
	 */
	RTProcessVar[] equalizer = new RTProcessVar[8];
	/**
	 * Station preset buttons, created in InitializeGraph and laid out in one row by
	 * InitializeRadioControl.
	 */
	RTControlButton[] radioStationSelector = new RTControlButton[6];
	/**
	 * Preset frequencies, indexed like radioStationSelector. Index 3 (96.9) is the starting
	 * station and matches the one button checked at start.
	 */
	double[] stationFreqValues = { 89.7, 90.9, 91.9, 96.9, 101.5, 107.9 };
	RTProcessVar stationFreq;
	RTControlButton[] radioLeftSelector = new RTControlButton[2];
	RTControlButton[] radioRightSelector = new RTControlButton[2];
	RTProcessVar volume;
	RTProcessVar bass;
	RTProcessVar treble;
	/**
	 * Bound in order to the three trackbars in InitializeRadioControl: volume, bass, treble.
	 */
	RTProcessVar[] trackbarVars = new RTProcessVar[3];

	Font font8 = new Font("SansSerif", Font.PLAIN, 8);
	Font font9 = new Font("SansSerif", Font.PLAIN, 9);
	Font font9Bold = new Font("SansSerif", Font.BOLD, 9);
	Font font10 = new Font("SansSerif", Font.PLAIN, 10);
	/**
	 * The "Digital SF" fonts need that face installed. java.awt.Font falls back to a default
	 * family for an unknown name, so the numeric readouts still draw, only in a different face.
	 */
	Font font10Numeric = new Font("Digital SF", Font.PLAIN, 10);
	Font font10Bold = new Font("SansSerif", Font.BOLD, 10);
	Font font12 = new Font("SansSerif", Font.PLAIN, 12);
	Font font12Bold = new Font("SansSerif", Font.BOLD, 12);;
	Font font12Numeric = new Font("Digital SF", Font.PLAIN, 12);
    Font font14Numeric=new Font("Digital SF", Font.PLAIN, 14);
	Font font24Numeric = new Font("Digital SF", Font.PLAIN, 24);
	Font font18Numeric = new Font("Digital SF", Font.PLAIN, 18);
	Font font14=new Font("SansSerif", Font.PLAIN, 14);
	Font font24=new Font("SansSerif", Font.PLAIN, 24);
	Font font14Bold=new Font("SansSerif", Font.BOLD, 14);
	Font font18Bold=new Font("SansSerif", Font.BOLD, 18);
	Font font16Bold=new Font("SansSerif", Font.BOLD, 16);
	Font font16Numeric = new Font("Digital SF", Font.PLAIN, 16);
	Font font36Numeric = new Font("Digital SF", Font.PLAIN, 36);
	Font font32Numeric = new Font("Digital SF", Font.PLAIN, 32);
	/**
	 * Shared colours used by several builders: steelBlue for panel meter frames, springGreen for
	 * numeric readout text, burlyWood for the speedometer background.
	 */
	Color steelBlue = new Color(0, 204, 255);
	Color springGreen = new Color(0, 255, 127);
	Color burlyWood = new Color(222, 184, 135);
	Color darkRed = new Color(9109504);

	/**
	 * Swing timer with a 1000 ms period that fires on the event dispatch thread. It is created
	 * along with the instance, but nothing happens until InitializeGraph starts it.
	 */
	Timer eventTimer1 = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			timer1_Tick(e);
		}
	});
	/**
	 * A separate one-second timer that only redraws. The data updates stay in timer1, so changing
	 * the redraw rate does not change the simulation speed.
	 */
	Timer eventTimer2 = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			timer2_Tick(e);
		}
	});
	
	/**
	 * The size is set only if InitializeGraph finishes. An exception during setup is printed
	 * rather than thrown, so the caller still gets a view, possibly half built and without a size.
	 */
	public AutoInstrumentPanel() {
		try {
			InitializeGraph();
			this.setSize(new Dimension(1000, 600));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the large speedometer dial bound to the speedometer variable: needle with numeric and
	 * units readouts, a thick labelled major axis, a fine tick axis, a gray frame shape, the
	 * odometer readout and a small text line.
	 */
	private void InitializeSpeedometer() {
		ChartView chartVu = this;

		ChartAttribute attrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		// The arc starts at 135 degrees and sweeps 230 degrees, scaled from 0 to 120. The variable
		// itself allows up to 160, but its default display maximum is also 120, so the dial
		// matches the display range.
		double startarcangle = 135.0;
		double arcextent = 230.0;
		double startarcscale = 0.0;
		double endarcscale = 120.0;
		boolean arcdirection = false;
		double arcradius = 0.75;
		double centerx = 0.0;
		double centery = -0.0;

		RTMeterCoordinates meterframe = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		// Places the dial in the view from x 0.2 to 0.5 and y 0.2 to 0.9, left of the tach's
		// region, which starts at x 0.45.
		meterframe.setGraphBorderDiagonal(0.2, 0.2, 0.5, 0.9);

		// The coloured background is the first object added to the view.
		Background gbackground = new Background(meterframe, 0, burlyWood);
		chartVu.addChartObject(gbackground);

		// Setup the needle indicator

		RTMeterNeedleIndicator meterneedle = new RTMeterNeedleIndicator(meterframe, speedometer);

		// The needle is tied to the speedometer variable, so every setCurrentValue in timer1_Tick
		// moves it.
		meterneedle.setChartObjAttributes(attrib1);

		meterneedle.setNeedleLength(0.75);

		// Add panel meter to the meter needle object

		ChartAttribute panelmeterattrib = new ChartAttribute(Color.black, 3.0, 0, Color.black);
		// Digital readout of the same variable, attached to the needle instead of added to the
		// view directly. It is drawn as part of the needle object.
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(meterframe, speedometer, panelmeterattrib);
		panelmeter.setPanelMeterPosition(47);
		panelmeter.getNumericTemplate().setXJust(2);
		panelmeter.getNumericTemplate().setYJust(2);
		panelmeter.setPanelMeterNudge(-4, 4);
		panelmeter.setTextColor(springGreen);
		panelmeter.getNumericTemplate().setTextFont(font32Numeric);
		meterneedle.addPanelMeter(panelmeter);

		// Add panel meter units to the meter needle object

		ChartAttribute panelmetertagattrib = new ChartAttribute(Color.black, 3.0, 0, Color.black);
		// String readout for the same variable, nudged 8 units down from the numeric readout at
		// the same position (47), with no 3D frame and no text background.
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(meterframe, speedometer, panelmetertagattrib,
				3);
		panelmeter3.setPanelMeterPosition(47);
		panelmeter3.setPanelMeterNudge(0, -8);
		panelmeter3.getStringTemplate().setXJust(1);
		panelmeter3.getStringTemplate().setYJust(0);
		panelmeter3.setTextColor(Color.white);
		panelmeter3.setFrame3DEnable(false);
		panelmeter3.getStringTemplate().setTextBgMode(false);
		panelmeter3.getStringTemplate().setTextFont(font12Bold);
		
		meterneedle.addPanelMeter(panelmeter3);
		chartVu.addChartObject(meterneedle);

		// Create the meter axis object

		RTMeterAxis meteraxis = new RTMeterAxis(meterframe, meterneedle);
		// Major axis: ticks every 20 units, labelled by meteraxislabels. It is linked back to the
		// needle through setMeterAxis, with alarm display enabled, so the 80 alarm threshold is
		// shown on the dial.
		meteraxis.setChartObjAttributes(attrib1);
		meteraxis.setAxisTickDir(0);
		meteraxis.setLineWidth(5.0);
		meteraxis.setColor(Color.white);
		meteraxis.setAxisTickSpace(20.0);
		meteraxis.setAxisMinorTicksPerMajor(1);
		meteraxis.setShowAlarms(true);

		meterneedle.setMeterAxis(meteraxis);
		chartVu.addChartObject(meteraxis);

		Font meterFont = font14Bold;
		RTMeterAxisLabels meteraxislabels = new RTMeterAxisLabels(meteraxis);
		meteraxislabels.setTextFont(meterFont);
		meteraxislabels.setColor(Color.white);
		meteraxislabels.setAxisLabelsDir(meteraxis.getAxisTickDir());
		meteraxislabels.setOverlapLabelMode(0);
		chartVu.addChartObject(meteraxislabels);

		// Second, thin axis on the same frame for fine graduations every 2 units. Alarms are off
		// here so the alarm marks are not drawn twice.
		RTMeterAxis meteraxis2 = new RTMeterAxis(meterframe, meterneedle);
		meteraxis2.setChartObjAttributes(attrib1);
		meteraxis2.setAxisTickDir(0);
		meteraxis2.setLineWidth(1.0);
		meteraxis2.setColor(Color.white);
		meteraxis2.setAxisTickSpace(2.0);
		meteraxis2.setAxisMinorTicksPerMajor(10);
		meteraxis2.setShowAlarms(false);
		meteraxis2.setAxisMinorTickLength(10.0);
		meteraxis2.setAxisMajorTickLength(10.0);
		chartVu.addChartObject(meteraxis2);

		ChartAttribute attrib2 = new ChartAttribute(Color.black, 1.0, 0, Color.gray);
		// Gray frame shape. Read as x, y, width and height, it spans x 0.025 to 0.75, wide enough
		// to enclose both the speedometer and the tach dial (which ends at x 0.75).
		ChartRectangle2D shaperect = new ChartRectangle2D(0.025, 0.08, 0.725, 0.88);
		RTGenShape genshape = new RTGenShape(meterframe, shaperect, 0.05, 2,
				3);
		genshape.setChartObjAttributes(attrib2);
		chartVu.addChartObject(genshape);

		ChartAttribute odometerattrib = new ChartAttribute(Color.black, 1.0, 0, Color.white);
		// Odometer readout placed by explicit location below the dial centre (y -0.85) rather than
		// attached to a needle. With one decimal place and 0.01 added per tick, the shown digit
		// changes about every 10 ticks.
		RTNumericPanelMeter panelmeter4 = new RTNumericPanelMeter(meterframe, odometer, odometerattrib);
		panelmeter4.setPanelMeterPosition(100);
		panelmeter4.getNumericTemplate().setXJust(1);
		panelmeter4.getNumericTemplate().setYJust(2);
		panelmeter4.setLocation(0.0, -0.85, 1);
		panelmeter4.getNumericTemplate().setDecimalPos(1);
		panelmeter4.setTextColor(Color.black);
		panelmeter4.setPanelMeterNudge(0, -4);
		panelmeter4.getNumericTemplate().setTextFont(font14Bold);

		chartVu.addChartObject(panelmeter4);

		Font copyrightfont = font8;
		// Small text line at the frame position (0.0, 1.0), left and bottom justified.
		ChartText copyright = new ChartText(meterframe, copyrightfont, "Copyright Example Instruments Inc., 2004", 0.0, 1.0,
				3);
		copyright.setXJust(0);
		copyright.setYJust(0);
		chartVu.addChartObject(copyright);

	}

	/**
	 * Builds the tachometer dial, scaled 0 to 8 over the same 230-degree arc as the speedometer
	 * and bound to the tach variable. The values are shown in thousands, per its units string.
	 */
	private void InitializeTach() {
		ChartView chartVu = this;

		ChartAttribute attrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		double startarcangle = 135.0;
		double arcextent = 230.0;
		double startarcscale = 0.0;
		double endarcscale = 8.0;
		boolean arcdirection = false;
		double arcradius = 0.75;
		double centerx = 0.0;
		double centery = -0.0;

		RTMeterCoordinates meterframe = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		// Right-hand dial region, x 0.45 to 0.75, overlapping the speedometer's region by 0.05.
		meterframe.setGraphBorderDiagonal(0.45, 0.2, 0.75, 0.9);

		// Setup the needle indicator

		RTMeterNeedleIndicator meterneedle = new RTMeterNeedleIndicator(meterframe, tach);

		meterneedle.setChartObjAttributes(attrib1);
		meterneedle.setNeedleLength(0.75);

		// Add panel meter to the meter needle
		// object

		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(meterframe, tach, panelmeterattrib);
		panelmeter.setPanelMeterPosition(47);
		panelmeter.getNumericTemplate().setXJust(2);
		panelmeter.getNumericTemplate().setYJust(2);
		// One decimal place, so a tach value of 3.04 reads as 3.0.
		panelmeter.getNumericTemplate().setDecimalPos(1);
		panelmeter.setPanelMeterNudge(-4, 4);
		panelmeter.setTextColor(springGreen);
		panelmeter.getNumericTemplate().setTextFont(font24Numeric);
		meterneedle.addPanelMeter(panelmeter);

		// Add panel meter units to the meter needle object

		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.white);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(meterframe, tach, panelmetertagattrib,
				3);
		panelmeter3.setPanelMeterPosition(47);
		panelmeter3.setPanelMeterNudge(0, -8);
		panelmeter3.getStringTemplate().setXJust(1);
		panelmeter3.getStringTemplate().setYJust(0);
		panelmeter3.setTextColor(Color.white);
		panelmeter3.setFrame3DEnable(false);
		panelmeter3.getStringTemplate().setTextBgMode(false);
		panelmeter3.getStringTemplate().setTextFont(font12Bold);
		
		meterneedle.addPanelMeter(panelmeter3);
		chartVu.addChartObject(meterneedle);

		// Create the meter axis object

		RTMeterAxis meteraxis = new RTMeterAxis(meterframe, meterneedle);
		meteraxis.setChartObjAttributes(attrib1);
		meteraxis.setAxisTickDir(0);
		meteraxis.setLineWidth(5.0);
		meteraxis.setColor(Color.white);
		// Major ticks every 1.0 across 0 to 8, so nine labelled positions.
		meteraxis.setAxisTickSpace(1.0);
		meteraxis.setAxisMinorTicksPerMajor(1);
		meteraxis.setShowAlarms(true);
		meterneedle.setMeterAxis(meteraxis);
		chartVu.addChartObject(meteraxis);

		Font meterFont = font14Bold;
		RTMeterAxisLabels meteraxislabels = new RTMeterAxisLabels(meteraxis);
		meteraxislabels.setTextFont(meterFont);
		meteraxislabels.setColor(Color.white);
		meteraxislabels.setAxisLabelsDir(meteraxis.getAxisTickDir());
		meteraxislabels.setOverlapLabelMode(0);
		chartVu.addChartObject(meteraxislabels);

		RTMeterAxis meteraxis2 = new RTMeterAxis(meterframe, meterneedle);
		meteraxis2.setChartObjAttributes(attrib1);
		meteraxis2.setAxisTickDir(0);
		meteraxis2.setLineWidth(1.0);
		meteraxis2.setColor(Color.white);
		// Fine ticks every 0.1 on the second axis, giving 80 graduations over the 0 to 8 scale.
		meteraxis2.setAxisTickSpace(0.1);
		meteraxis2.setAxisMinorTickLength(10.0);
		meteraxis2.setAxisMajorTickLength(10.0);
		meteraxis2.setAxisMinorTicksPerMajor(10);
		meteraxis2.setShowAlarms(false);
		chartVu.addChartObject(meteraxis2);

	}

	/**
	 * Builds the small fuel gauge: a quarter arc (180 degrees, extent 90) scaled 0 to 32, with a
	 * numeric readout, two string readouts placed relative to it, and E / 1/2 / F string labels.
	 */
	private void InitializeFuel() {
		ChartView chartVu = this;

		ChartAttribute attrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		double startarcangle = 180.0;
		double arcextent = 90.0;
		double startarcscale = 0.0;
		double endarcscale = 32.0;
		boolean arcdirection = false;
		double arcradius = 0.8;
		double centerx = 0.0;
		double centery = -0.0;

		RTMeterCoordinates meterframe = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		// Top-left small gauge, x 0.025 to 0.175 and y 0.25 to 0.6. The battery gauge sits
		// directly below it.
		meterframe.setGraphBorderDiagonal(0.025, 0.25, 0.175, 0.6);

		// Setup the needle indicator

		RTMeterNeedleIndicator meterneedle = new RTMeterNeedleIndicator(meterframe, fuel);
		meterneedle.setChartObjAttributes(attrib1);
		meterneedle.setNeedleLength(0.8);

		// Add a panel meter

		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 1.0, 0, Color.black);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(meterframe, fuel, panelmeterattrib);
		panelmeter.setPanelMeterPosition(47);
		panelmeter.getNumericTemplate().setXJust(2);
		panelmeter.getNumericTemplate().setYJust(2);
		panelmeter.setPanelMeterNudge(0, 4);
		panelmeter.getNumericTemplate().setTextFont(font12Numeric);
		panelmeter.getNumericTemplate().setDecimalPos(1);
		panelmeter.setTextColor(springGreen);
		meterneedle.addPanelMeter(panelmeter);

		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.white);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(meterframe, fuel, panelmetertagattrib,
				3);
		// This string meter and panelmeter2 both take the numeric readout as their position
		// reference, so moving that readout moves them with it.
		panelmeter3.setPanelMeterPosition(35);
		panelmeter3.setPositionReference(panelmeter);
		panelmeter3.setFrame3DEnable(false);
		panelmeter3.setTextColor(Color.white);
		panelmeter3.getStringTemplate().setTextBgMode(false);
		panelmeter3.getStringTemplate().setTextFont(font10);
		meterneedle.addPanelMeter(panelmeter3);

		RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(meterframe, fuel, panelmetertagattrib, 2);
		panelmeter2.setPanelMeterPosition(100);
		// Explicit location with position code 100, the same code the odometer uses with
		// setLocation. The x offset here is 0.3, and the battery gauge uses 0.35.
		panelmeter2.setLocation(0.3, 0.0, 4);
		panelmeter2.getStringTemplate().setXJust(2);
		panelmeter2.getStringTemplate().setYJust(2);
		panelmeter2.setPositionReference(panelmeter);
		panelmeter2.setFrame3DEnable(false);
		panelmeter2.setTextColor(Color.white);
		panelmeter2.getStringTemplate().setTextBgMode(false);
		panelmeter2.getStringTemplate().setTextFont(font10);
		meterneedle.addPanelMeter(panelmeter2);

		chartVu.addChartObject(meterneedle);

		RTMeterAxis meteraxis = new RTMeterAxis(meterframe, meterneedle);
		meteraxis.setChartObjAttributes(attrib1);
		meteraxis.setAxisTickDir(0);
		meteraxis.setLineWidth(2.0);
		meteraxis.setColor(Color.white);
		meteraxis.setAxisTickSpace(4.0);
		meteraxis.setAxisMinorTicksPerMajor(4);
		meteraxis.setShowAlarms(true);
		meterneedle.setMeterAxis(meteraxis);
		chartVu.addChartObject(meteraxis);

		Font meterFont = font10Bold;
		// String labels replace the numeric ones, so the axis shows text instead of gallon numbers
		// at its label positions.
		RTMeterStringAxisLabels meteraxislabels = new RTMeterStringAxisLabels(meteraxis);
		meteraxislabels.setTextFont(meterFont);
		meteraxislabels.setAxisLabelsDir(meteraxis.getAxisTickDir());
		String[] labelstrings = { "E", "1/2", "F" };
		meteraxislabels.setOverlapLabelMode(0);
		// The three strings are handed over with an explicit count of 3. Changing the array means
		// changing this count to match.
		meteraxislabels.setAxisLabelsEnds(4);
		meteraxislabels.setAxisLabelsStrings(labelstrings, 3);
		meteraxislabels.setColor(Color.white);
		chartVu.addChartObject(meteraxislabels);

	}

	/**
	 * Builds the battery gauge. It repeats the fuel gauge layout, but its numeric labels come from
	 * RTMeterAxisLabels, not strings.
	 */
	private void InitializeBattery() {
		ChartView chartVu = this;

		ChartAttribute attrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		double startarcangle = 180.0;
		double arcextent = 90.0;
		// The arc covers 8 to 16 volts, the variable's default display range, while the variable
		// accepts 0 to 18. The 11 and 14 alarm thresholds fall inside the visible arc.
		double startarcscale = 8.0;
		double endarcscale = 16.0;
		boolean arcdirection = false;
		double arcradius = 0.8;
		double centerx = 0.0;
		double centery = -0.0;

		RTMeterCoordinates meterframe = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		// Bottom-left small gauge, below the fuel gauge at y 0.6 to 0.95.
		meterframe.setGraphBorderDiagonal(0.025, 0.6, 0.175, 0.95);

		// Setup the needle indicator

		RTMeterNeedleIndicator meterneedle = new RTMeterNeedleIndicator(meterframe, battery);
		meterneedle.setChartObjAttributes(attrib1);
		meterneedle.setNeedleLength(0.8);

		// Add a panel meter

		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 1.0, 0, Color.black);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(meterframe, battery, panelmeterattrib);
		panelmeter.setPanelMeterPosition(47);
		panelmeter.getNumericTemplate().setXJust(2);
		panelmeter.getNumericTemplate().setYJust(2);
		panelmeter.setPanelMeterNudge(0, 4);
		panelmeter.setTextColor(springGreen);
		panelmeter.getNumericTemplate().setTextFont(font12Numeric);
		meterneedle.addPanelMeter(panelmeter);

		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.white);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(meterframe, battery, panelmetertagattrib,
				3);
		panelmeter3.setPanelMeterPosition(35);
		panelmeter3.setPositionReference(panelmeter);
		panelmeter3.setFrame3DEnable(false);
		panelmeter3.setTextColor(Color.white);
		panelmeter3.getStringTemplate().setTextBgMode(false);
		panelmeter3.getStringTemplate().setTextFont(font10);
		meterneedle.addPanelMeter(panelmeter3);

		RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(meterframe, battery, panelmetertagattrib, 2);
		panelmeter2.setPanelMeterPosition(100);
		panelmeter2.setLocation(0.35, 0.0, 4);
		panelmeter2.getStringTemplate().setXJust(2);
		panelmeter2.getStringTemplate().setYJust(2);
		panelmeter2.setPositionReference(panelmeter);
		panelmeter2.setFrame3DEnable(false);
		panelmeter2.setTextColor(Color.white);
		panelmeter2.getStringTemplate().setTextBgMode(false);
		panelmeter2.getStringTemplate().setTextFont(font10);
		meterneedle.addPanelMeter(panelmeter2);

		chartVu.addChartObject(meterneedle);

		RTMeterAxis meteraxis = new RTMeterAxis(meterframe, meterneedle);
		meteraxis.setChartObjAttributes(attrib1);
		meteraxis.setAxisTickDir(0);
		meteraxis.setLineWidth(2.0);
		meteraxis.setColor(Color.white);
		meteraxis.setAxisTickSpace(1.0);
		meteraxis.setAxisMinorTicksPerMajor(4);
		meteraxis.setShowAlarms(true);
		meterneedle.setMeterAxis(meteraxis);
		chartVu.addChartObject(meteraxis);

		Font meterFont = font10Bold;
		RTMeterAxisLabels meteraxislabels = new RTMeterAxisLabels(meteraxis);
		meteraxislabels.setTextFont(meterFont);
		meteraxislabels.setAxisLabelsDir(meteraxis.getAxisTickDir());
		meteraxislabels.setOverlapLabelMode(0);
		meteraxislabels.setColor(Color.white);
		chartVu.addChartObject(meteraxislabels);

	}

	/**
	 * Builds the coolant gauge from the temperature variable, with C / OK / H string labels. The
	 * same builder pattern is used as for fuel.
	 */
	private void InitializeCoolant() {
		ChartView chartVu = this;

		ChartAttribute attrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		double startarcangle = 180.0;
		double arcextent = 90.0;
		double startarcscale = 0.0;
		// The arc ends at 220, while the variable's maximum and default display maximum are 250.
		// The 190 alarm threshold is still on the arc.
		double endarcscale = 220.0;
		boolean arcdirection = false;
		double arcradius = 0.8;
		double centerx = 0.0;
		double centery = -0.0;

		RTMeterCoordinates meterframe = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		meterframe.setGraphBorderDiagonal(0.125, 0.25, 0.275, 0.6);

		// Setup the needle indicator

		RTMeterNeedleIndicator meterneedle = new RTMeterNeedleIndicator(meterframe, temperature);
		meterneedle.setChartObjAttributes(attrib1);
		meterneedle.setNeedleLength(0.8);

		// Add a panel meter

		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 1.0, 0, Color.black);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(meterframe, temperature, panelmeterattrib);
		panelmeter.setPanelMeterPosition(47);
		panelmeter.getNumericTemplate().setXJust(2);
		panelmeter.getNumericTemplate().setYJust(2);
		panelmeter.setPanelMeterNudge(0, 4);
		panelmeter.getNumericTemplate().setTextFont(font12Numeric);
		panelmeter.getNumericTemplate().setDecimalPos(1);
		panelmeter.setTextColor(springGreen);
		meterneedle.addPanelMeter(panelmeter);

		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.white);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(meterframe, temperature, panelmetertagattrib,
				3);
		panelmeter3.setPanelMeterPosition(35);
		panelmeter3.setPositionReference(panelmeter);
		panelmeter3.setFrame3DEnable(false);
		panelmeter3.setTextColor(Color.white);
		panelmeter3.getStringTemplate().setTextBgMode(false);
		panelmeter3.getStringTemplate().setTextFont(font10);
		meterneedle.addPanelMeter(panelmeter3);

		RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(meterframe, temperature, panelmetertagattrib, 2);
		panelmeter2.setPanelMeterPosition(100);
		panelmeter2.setLocation(0.3, 0.0, 4);
		panelmeter2.getStringTemplate().setXJust(2);
		panelmeter2.getStringTemplate().setYJust(2);
		panelmeter2.setPositionReference(panelmeter);
		panelmeter2.setFrame3DEnable(false);
		panelmeter2.setTextColor(Color.white);
		panelmeter2.getStringTemplate().setTextBgMode(false);
		panelmeter2.getStringTemplate().setTextFont(font10);
		meterneedle.addPanelMeter(panelmeter2);

		chartVu.addChartObject(meterneedle);

		RTMeterAxis meteraxis = new RTMeterAxis(meterframe, meterneedle);
		meteraxis.setChartObjAttributes(attrib1);
		meteraxis.setAxisTickDir(0);
		meteraxis.setLineWidth(2.0);
		meteraxis.setColor(Color.white);
		// Major ticks every 50 with 2 minor per major across 0 to 220.
		meteraxis.setAxisTickSpace(50.0);
		meteraxis.setAxisMinorTicksPerMajor(2);
		meteraxis.setShowAlarms(true);
		meterneedle.setMeterAxis(meteraxis);
		chartVu.addChartObject(meteraxis);

		Font meterFont = font10Bold;
		RTMeterStringAxisLabels meteraxislabels = new RTMeterStringAxisLabels(meteraxis);
		meteraxislabels.setTextFont(meterFont);
		meteraxislabels.setAxisLabelsDir(meteraxis.getAxisTickDir());
		String[] labelstrings = { "C", "OK", "H" };
		meteraxislabels.setOverlapLabelMode(0);
		meteraxislabels.setAxisLabelsEnds(4);
		meteraxislabels.setAxisLabelsStrings(labelstrings, 3);
		meteraxislabels.setColor(Color.white);
		chartVu.addChartObject(meteraxislabels);

	}

	/**
	 * Builds the oil gauge, scaled 0 to 6, with alarms at 3 and 5. Its four label strings include
	 * two empty entries.
	 */
	private void InitializeOil() {
		ChartView chartVu = this;

		ChartAttribute attrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		double startarcangle = 180.0;
		double arcextent = 90.0;
		double startarcscale = 0.0;
		double endarcscale = 6.0;
		boolean arcdirection = false;
		double arcradius = 0.8;
		double centerx = 0.0;
		double centery = -0.0;

		RTMeterCoordinates meterframe = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		meterframe.setGraphBorderDiagonal(0.125, 0.6, 0.275, 0.95);

		// Setup the needle indicator

		RTMeterNeedleIndicator meterneedle = new RTMeterNeedleIndicator(meterframe, oil);
		meterneedle.setChartObjAttributes(attrib1);
		meterneedle.setNeedleLength(0.8);

		// Add a panel meter

		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 1.0, 0, Color.black);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(meterframe, oil, panelmeterattrib);
		panelmeter.setPanelMeterPosition(47);
		panelmeter.getNumericTemplate().setXJust(2);
		panelmeter.getNumericTemplate().setYJust(2);
		panelmeter.setPanelMeterNudge(0, 4);
		panelmeter.getNumericTemplate().setTextFont(font12Numeric);
		panelmeter.getNumericTemplate().setDecimalPos(1);
		panelmeter.setTextColor(springGreen);
		meterneedle.addPanelMeter(panelmeter);

		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.white);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(meterframe, oil, panelmetertagattrib,
				3);
		panelmeter3.setPanelMeterPosition(35);
		panelmeter3.setPositionReference(panelmeter);
		panelmeter3.setFrame3DEnable(false);
		panelmeter3.setTextColor(Color.white);
		panelmeter3.getStringTemplate().setTextBgMode(false);
		panelmeter3.getStringTemplate().setTextFont(font10);
		meterneedle.addPanelMeter(panelmeter3);

		RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(meterframe, oil, panelmetertagattrib, 2);
		panelmeter2.setPanelMeterPosition(100);
		panelmeter2.setLocation(0.3, 0.0, 4);
		panelmeter2.getStringTemplate().setXJust(2);
		panelmeter2.getStringTemplate().setYJust(2);
		panelmeter2.setPositionReference(panelmeter);
		panelmeter2.setFrame3DEnable(false);
		panelmeter2.setTextColor(Color.white);
		panelmeter2.getStringTemplate().setTextBgMode(false);
		panelmeter2.getStringTemplate().setTextFont(font10);
		meterneedle.addPanelMeter(panelmeter2);

		chartVu.addChartObject(meterneedle);

		RTMeterAxis meteraxis = new RTMeterAxis(meterframe, meterneedle);
		meteraxis.setChartObjAttributes(attrib1);
		meteraxis.setAxisTickDir(0);
		meteraxis.setLineWidth(1.0);
		meteraxis.setColor(Color.white);
		// Major ticks every 0.5 across 0 to 6, so the 3 and 5 alarm thresholds land on major
		// ticks.
		meteraxis.setAxisTickSpace(0.5);
		meteraxis.setAxisMinorTicksPerMajor(4);
		meteraxis.setShowAlarms(true);
		meterneedle.setMeterAxis(meteraxis);
		chartVu.addChartObject(meteraxis);

		Font meterFont = font10Bold;
		RTMeterStringAxisLabels meteraxislabels = new RTMeterStringAxisLabels(meteraxis);
		meteraxislabels.setTextFont(meterFont);
		meteraxislabels.setAxisLabelsDir(meteraxis.getAxisTickDir());
		// Four entries with a count of 4. The empty strings keep their slots in the label
		// sequence, so the other labels land at their intended places.
		String[] labelstrings = { "L", "", "OK", "" };
		meteraxislabels.setOverlapLabelMode(0);
		meteraxislabels.setAxisLabelsEnds(4);
		meteraxislabels.setAxisLabelsStrings(labelstrings, 4);
		meteraxislabels.setColor(Color.white);
		chartVu.addChartObject(meteraxislabels);

	}

	/**
	 * Builds a one-row, eight-cell warning strip across x 0.05 to 0.725 near the top. Every cell
	 * uses the same darkRed attribute, and a string panel meter is attached.
	 */
	private void InitializeAnnunciator() {
		ChartView chartVu = this;

		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
		pTransform1.setGraphBorderDiagonal(0.05, 0.1, 0.725, 0.175);

		// One attribute per annunciator variable. The array length comes from annunciator1, so
		// adding a variable adds an attribute automatically.
		ChartAttribute[] attribArray = new ChartAttribute[annunciator1.length];

		for (int i = 0; i < annunciator1.length; i++) {
			ChartAttribute attrib = new ChartAttribute(darkRed, 3.0, 0, darkRed);
			attribArray[i] = attrib;
		}

		int numrows = 1;
		int numcols = 8;

		// Columns and rows multiply to 8, one cell for each entry of annunciator1. Changing the
		// array size needs these counts changed to match.
		RTMultiValueAnnunciator annunciator = new RTMultiValueAnnunciator(pTransform1, annunciator1, numcols, numrows,
				attribArray);
		annunciator.setCellRowMargin(0.05);
		annunciator.setCellRowMargin(0.1);

		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.white);
		// The meter is built against annunciator1[0] but added to the annunciator, which spans all
		// eight variables.
		RTStringPanelMeter panelmeter = new RTStringPanelMeter(pTransform1, annunciator1[0], panelmetertagattrib, 2);
		panelmeter.getStringTemplate().setTextFont(font10Bold);
		panelmeter.setPanelMeterPosition(5);
		panelmeter.setFrame3DEnable(false);
		panelmeter.setTextColor(Color.white);
		panelmeter.getStringTemplate().setTextBgMode(false);
		// Alarm indicator colour mode is set to 0 for this meter. The tag text stays white as set
		// just above.
		panelmeter.setAlarmIndicatorColorMode(0);
		annunciator.addPanelMeter(panelmeter);
		chartVu.addChartObject(annunciator);

	}

	/**
	 * Builds the equalizer: a gray frame shape shared with the radio area, a gray background, two
	 * vertical axes and eight segmented bars driven by the equalizer variables.
	 */
	private void InitializeEqualizer() {
		ChartView chartVu = this;

		CartesianCoordinates pTransform5 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
		pTransform5.setGraphBorderDiagonal(0.0, 0.0, 1.0, 1.0);

		ChartAttribute attrib2 = new ChartAttribute(Color.black, 1.0, 0, Color.gray);
		// Read as x, y, width and height, the frame spans x 0.785 to 0.99 and y 0.3 to 0.96. This
		// covers the equalizer (y 0.32 to 0.5) and the radio controls below it (y 0.5 to 0.94).
		ChartRectangle2D shaperect = new ChartRectangle2D(0.785, 0.3, 0.205, 0.66);
		RTGenShape genshape = new RTGenShape(pTransform5, shaperect, 0.02, 2,
				3);
		genshape.setChartObjAttributes(attrib2);
		chartVu.addChartObject(genshape);

		// The y range -20 to 20 matches each band's minimum and maximum, so a full bar reaches the
		// plot edge.
		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, -20.0, 1.0, 20.0);
		pTransform1.setGraphBorderDiagonal(0.82, 0.32, 0.96, 0.5);

		Background background = new Background(pTransform1, 1, Color.gray);
		chartVu.addChartObject(background);

		ChartAttribute[] attribArray = new ChartAttribute[equalizer.length];

		// The loop bound is annunciator1.length, which equals equalizer.length (both 8), so every
		// slot of attribArray is filled.
		for (int i = 0; i < annunciator1.length; i++) {
			ChartAttribute attrib = new ChartAttribute(Color.yellow, 1.0, 0, Color.yellow);
			attribArray[i] = attrib;
		}
		// With a 0.125 step, eight bars take 8 × 0.125 = 1.0, the full 0 to 1 x range. Bars grow
		// up from base 0, so negative gains go down.
		double barwidth = 0.1;
		double barbase = 0.0;
		double barspace = 0.125;
		int barjust = 0;
		int barorient = 1;

		LinearAxis baraxis = new LinearAxis(pTransform1, 1);
		chartVu.addChartObject(baraxis);

		LinearAxis baraxis2 = new LinearAxis(pTransform1, 1);
		// The second axis is placed at the right edge (stop x, 1.0) with its ticks reversed,
		// framing the bars on both sides.
		baraxis2.setAxisIntercept(pTransform1.getStopX());
		baraxis2.setAxisTickDir(2);
		chartVu.addChartObject(baraxis2);

		// The bar indicator holds the equalizer array, so timer1_Tick only needs to set each
		// variable's value for the bars to follow on the next redraw.
		RTMultiBarIndicator barplot = new RTMultiBarIndicator(pTransform1, equalizer, barwidth, barspace, barbase,
				attribArray, barjust, barorient);

		barplot.setSegmentSpacing(4.0);
		barplot.setSegmentWidth(2.0);
		barplot.setIndicatorBackground(new ChartAttribute(Color.black, 1.0, 0, Color.black));
		barplot.setIndicatorBackgroundEnable(true);
		barplot.setSegmentValueRoundMode(2);
		barplot.setSegmentCornerRadius(0.0);
		// Segmented bar style: 2-unit segments with 4-unit spacing on a black background, using
		// segment rounding mode 2.
		barplot.setIndicatorSubType(3);
		chartVu.addChartObject(barplot);

	}

	/**
	 * Builds an analog clock from the three clockdata needles on a full 360-degree dial, scaled 0
	 * to 12 and starting at 90 degrees, plus two tick axes and a bordered shape behind it.
	 */
	private void InitializeClock() {
		ChartView chartVu = this;

		// Scale 0 to 12 on a full circle, so one unit is 30 degrees. The hands read their values
		// from clock12Hour, which timer1_Tick feeds.
		double startarcangle = 90.0;
		double arcextent = 360.0;
		double startarcscale = 0.0;
		double endarcscale = 12.0;
		boolean arcdirection = false;
		double arcradius = 0.5;
		double centerx = 0.0;
		double centery = -0.0;
		Font meterFont = font12;

		RTMeterCoordinates meterframe = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		meterframe.setGraphBorderDiagonal(0.8, 0.0, 0.99, 0.3);

		// Setup the second hand needle indicator

		ChartAttribute needleattrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		// Hands differ only in base width and length: seconds 1.0 and 0.5, minutes 3.0 and 0.45,
		// hours 5.0 and 0.3.
		RTMeterNeedleIndicator meterneedle1 = new RTMeterNeedleIndicator(meterframe, clockdata[0]);
		meterneedle1.setNeedleBaseWidth(1.0);
		meterneedle1.setChartObjAttributes(needleattrib1);
		meterneedle1.setNeedleLength(0.5);
		chartVu.addChartObject(meterneedle1);

		// Setup the minute hand needle indicator

		ChartAttribute needleattrib2 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		RTMeterNeedleIndicator meterneedle2 = new RTMeterNeedleIndicator(meterframe, clockdata[1]);
		meterneedle2.setNeedleBaseWidth(3.0);
		meterneedle2.setChartObjAttributes(needleattrib2);
		meterneedle2.setNeedleLength(0.45);
		chartVu.addChartObject(meterneedle2);

		// Setup the hour hand needle indicator

		ChartAttribute needleattrib3 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		RTMeterNeedleIndicator meterneedle3 = new RTMeterNeedleIndicator(meterframe, clockdata[2]);
		meterneedle3.setNeedleBaseWidth(5.0);
		meterneedle3.setChartObjAttributes(needleattrib3);
		meterneedle3.setNeedleLength(0.3);
		chartVu.addChartObject(meterneedle3);

		// Create the meter axis object

		ChartAttribute meteraxisattrib = new ChartAttribute(Color.black, 1.0, 0);
		// The minute needle carries the axis link through setMeterAxis. Alarms are off, since the
		// clock variables have none.
		RTMeterAxis meteraxis = new RTMeterAxis(meterframe, meterneedle2);
		meteraxis.setChartObjAttributes(meteraxisattrib);
		meteraxis.setAxisTickDir(0);
		meteraxis.setLineWidth(1.0);
		meteraxis.setColor(Color.black);
		meteraxis.setAxisTickSpace(0.5);
		meteraxis.setAxisMinorTicksPerMajor(6);
		meteraxis.setShowAlarms(false);
		meterneedle2.setMeterAxis(meteraxis);
		chartVu.addChartObject(meteraxis);

		// Plot the axis labels for the meter axis

		RTMeterAxisLabels meteraxislabels = new RTMeterAxisLabels(meteraxis);
		meteraxislabels.setTextFont(meterFont);
		meteraxislabels.setAxisLabelsDir(meteraxis.getAxisTickDir());
		meteraxislabels.setOverlapLabelMode(0);
		meteraxislabels.setAxisLabelsEnds(4);
		chartVu.addChartObject(meteraxislabels);

		// Second axis with ticks every 1.0, one mark at each of the 12 hour positions.
		RTMeterAxis meteraxis2 = new RTMeterAxis(meterframe, meterneedle2);
		meteraxis2.setChartObjAttributes(meteraxisattrib);
		meteraxis2.setAxisTickDir(0);
		meteraxis2.setLineWidth(1.0);
		meteraxis2.setColor(Color.black);
		meteraxis2.setAxisTickSpace(1.0);
		meteraxis2.setAxisMinorTicksPerMajor(1);
		meteraxis2.setShowAlarms(false);
		chartVu.addChartObject(meteraxis2);

		// Create a gray 3D shadow object for a clock border

		ChartAttribute attrib2 = new ChartAttribute(Color.gray, 5.0, 0, Color.white);
		// Border rectangle x 0.8 to 0.99 and y 0.025 to 0.275, roughly the clock's own region (x
		// 0.8 to 0.99, y 0 to 0.3).
		ChartRectangle2D shaperect = new ChartRectangle2D(0.8, 0.025, 0.19, 0.25);
		RTGenShape genshape = new RTGenShape(meterframe, shaperect, 0.0, 3,
				3);
		genshape.setChartObjAttributes(attrib2);
		chartVu.addChartObject(genshape);

	}

	/**
	 * Lays out the radio: a row of six preset buttons, two rows of two arrow-style buttons, three
	 * trackbars bound to volume, bass and treble, a volume label, and a station frequency readout.
	 * It needs the button arrays and trackbarVars filled first.
	 */
	public void InitializeRadioControl() {
		ChartView chartVu = this;

		CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
		pTransform1.setGraphBorderDiagonal(0.8, 0.6, 0.98, 0.7);
		ChartAttribute attrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.lightGray);

		// Copies the already-built buttons into a Vector of components. If this ran before
		// InitializeGraph built them, the grid would receive null entries.
		Vector<JComponent> radioStationSelectorButtonList = new Vector<JComponent>();
		for (int i = 0; i < radioStationSelector.length; i++)
			radioStationSelectorButtonList.add(radioStationSelector[i]);
		int numRows = 1;
		int numColumns = radioStationSelector.length;

		// A null process-variable array is passed, so these buttons are laid out by the grid
		// without being bound to variables here.
		RTFormControlGrid controlgrid1 = new RTFormControlGrid(pTransform1, null, radioStationSelectorButtonList,
				numColumns, numRows, attrib1);
		controlgrid1.setCellRowMargin(0.1);
		controlgrid1.setCellColumnMargin(0.01);
		controlgrid1.getFormControlTemplate().setFrame3DEnable(true);
		chartVu.addChartObject(controlgrid1);

		CartesianCoordinates pTransform2 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
		pTransform2.setGraphBorderDiagonal(0.8, 0.5, 0.86, 0.6);
		Vector<JComponent> radioLeftSelectorButtonList = new Vector<JComponent>();
		for (int i = 0; i < radioLeftSelector.length; i++)
			radioLeftSelectorButtonList.add(radioLeftSelector[i]);
		numRows = 1;
		numColumns = radioLeftSelector.length;

		RTFormControlGrid controlgrid2 = new RTFormControlGrid(pTransform2, null, radioLeftSelectorButtonList,
				numColumns, numRows, attrib1);
		controlgrid2.setCellRowMargin(0.1);
		controlgrid2.setCellColumnMargin(0.01);
		controlgrid2.getFormControlTemplate().setFrame3DEnable(true);
		chartVu.addChartObject(controlgrid2);

		CartesianCoordinates pTransform3 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
		pTransform3.setGraphBorderDiagonal(0.92, 0.5, 0.98, 0.6);
		Vector<JComponent> radioRightSelectorButtonList = new Vector<JComponent>();
		for (int i = 0; i < radioRightSelector.length; i++)
			radioRightSelectorButtonList.add(radioRightSelector[i]);
		numRows = 1;
		numColumns = radioRightSelector.length;

		RTFormControlGrid controlgrid3 = new RTFormControlGrid(pTransform3, null, radioRightSelectorButtonList,
				numColumns, numRows, attrib1);
		controlgrid3.setCellRowMargin(0.1);
		controlgrid3.setCellColumnMargin(0.01);
		controlgrid3.getFormControlTemplate().setFrame3DEnable(true);
		chartVu.addChartObject(controlgrid3);

		CartesianCoordinates pTransform4 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
		pTransform4.setGraphBorderDiagonal(0.8, 0.765, 0.98, 0.94);
		@SuppressWarnings({"rawtypes"})
		Vector radioTrackBarList = new Vector();

		// Three vertical trackbars, each starting at 8.0. The grid pairs them in order with
		// trackbarVars.
		for (int i = 0; i < 3; i++) {
			RTControlTrackBar trackbar = new RTControlTrackBar();
			trackbar.setOrientation(1);
			trackbar.setRTValue(8.0);
			radioTrackBarList.add(trackbar);

		}

		numRows = 1;
		numColumns = 3;

		// Binds the trackbars to volume, bass and treble by index. The list and trackbarVars must
		// have the same length and order.
		RTFormControlGrid controlgrid4 = new RTFormControlGrid(pTransform4, trackbarVars, radioTrackBarList,
				numColumns, numRows, attrib1);

		controlgrid4.setCellRowMargin(0.0);
		controlgrid4.setCellColumnMargin(0.4);
		controlgrid4.getFormControlTemplate().setFrame3DEnable(true);
		chartVu.addChartObject(controlgrid4);

		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 0.0, 0, Color.black);
		// Volume string label attached to the trackbar grid at position 10.
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform4, volume, panelmetertagattrib, 2);
		panelmeter3.getStringTemplate().setTextFont(font10);
		panelmeter3.setPanelMeterPosition(10);
		panelmeter3.setTextColor(Color.white);
		panelmeter3.setFrame3DEnable(false);
		panelmeter3.getStringTemplate().setTextBgMode(false);
		controlgrid4.addPanelMeter(panelmeter3);

		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
		// Frequency readout uses pTransform1, the station button row's coordinates, so it sits
		// with the preset buttons. It is nudged 4 units down and shown with one decimal place.
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1, stationFreq, panelmeterattrib);
		panelmeter.setPanelMeterPosition(10);
		panelmeter.getNumericTemplate().setXJust(1);
		panelmeter.getNumericTemplate().setYJust(2);
		panelmeter.setPanelMeterNudge(0, -4);
		panelmeter.getNumericTemplate().setTextFont(font12Numeric);
		panelmeter.getNumericTemplate().setDecimalPos(1);
		panelmeter.setTextColor(springGreen);
		chartVu.addChartObject(panelmeter);

	}

	/**
	 * Creates all process variables and alarms, then the radio buttons, then calls the builders,
	 * then starts the timers. The builders pass these fields into constructors, so calling any
	 * builder before this setup would bind gauges to null variables.
	 */
	public void InitializeGraph() {

		ChartAttribute defaultattrib = new ChartAttribute(Color.green, 1.0, 0, Color.green);

		// Each alarm pairs a type with a threshold. In this file type 1 goes with every "Low"
		// message and type 2 with the rest.
		RTAlarm lowtachalarm = new RTAlarm(1, 1.0);
		lowtachalarm.setAlarmMessage("Low RPM");
		lowtachalarm.setAlarmSymbolColor(Color.blue);
		lowtachalarm.setAlarmTextColor(Color.blue);

		RTAlarm hightachalarm = new RTAlarm(2, 7.0);
		hightachalarm.setAlarmMessage("High RPM");
		hightachalarm.setAlarmSymbolColor(Color.red);
		hightachalarm.setAlarmTextColor(Color.red);

		// Hard limits and default display range are both 0 to 8, matching the tach dial's arc
		// scale.
		tach = new RTProcessVar("Tachometer", defaultattrib);
		tach.setMinimumValue(0.0);
		tach.setMaximumValue(8.0);
		tach.setDefaultMinimumDisplayValue(0.0);
		tach.setDefaultMaximumDisplayValue(8.0);
		tach.addAlarm(lowtachalarm);
		tach.addAlarm(hightachalarm);
		tach.setUnitsString("RPM x 1000");
		tach.setCurrentValue(tachValue);

		RTAlarm highspeedometeralarm = new RTAlarm(2, 80.0);
		highspeedometeralarm.setAlarmMessage("Slow Down !");
		highspeedometeralarm.setAlarmSymbolColor(Color.red);
		highspeedometeralarm.setAlarmTextColor(Color.red);

		speedometer = new RTProcessVar("Speedometer", defaultattrib);
		speedometer.setMinimumValue(0.0);
		// The accepted maximum (160) exceeds the default display maximum (120). The dial arc also
		// stops at 120.
		speedometer.setMaximumValue(160.0);
		speedometer.setDefaultMinimumDisplayValue(0.0);
		speedometer.setDefaultMaximumDisplayValue(120.0);
		speedometer.addAlarm(highspeedometeralarm);
		speedometer.setUnitsString("MPH");
		speedometer.setCurrentValue(speedometerValue);

		RTAlarm lowoilalarm = new RTAlarm(1, 3.0);
		lowoilalarm.setAlarmMessage("Low Oil");
		lowoilalarm.setAlarmSymbolColor(Color.blue);
		lowoilalarm.setAlarmTextColor(Color.blue);
		RTAlarm highoilalarm = new RTAlarm(2, 5.0);
		highoilalarm.setAlarmMessage("High Oil");
		highoilalarm.setAlarmSymbolColor(Color.red);
		highoilalarm.setAlarmTextColor(Color.red);
		oil = new RTProcessVar("Oil", defaultattrib);
		oil.setMinimumValue(0.0);
		oil.setMaximumValue(6.0);
		oil.setDefaultMinimumDisplayValue(0.0);
		oil.setDefaultMaximumDisplayValue(6.0);
		oil.addAlarm(lowoilalarm);
		oil.addAlarm(highoilalarm);
		oil.setUnitsString("Quarts");
		oil.setCurrentValue(oilValue);

		RTAlarm lowbatteryalarm = new RTAlarm(1, 11.0);
		lowbatteryalarm.setAlarmMessage("Low Volts");
		lowbatteryalarm.setAlarmSymbolColor(Color.blue);
		lowbatteryalarm.setAlarmTextColor(Color.blue);
		RTAlarm highbatteryalarm = new RTAlarm(2, 14.0);
		highbatteryalarm.setAlarmMessage("High Volts");
		highbatteryalarm.setAlarmSymbolColor(Color.red);
		highbatteryalarm.setAlarmTextColor(Color.red);

		battery = new RTProcessVar("Battery", defaultattrib);
		battery.setMinimumValue(0.0);
		battery.setMaximumValue(18.0);
		// The display range 8 to 16 is narrower than the 0 to 18 limits and matches the battery
		// gauge's arc.
		battery.setDefaultMinimumDisplayValue(8.0);
		battery.setDefaultMaximumDisplayValue(16.0);
		battery.addAlarm(lowbatteryalarm);
		battery.addAlarm(highbatteryalarm);
		battery.setUnitsString("Volts");
		battery.setCurrentValue(batteryValue);

		// The low coolant threshold is 0.0, the variable's own minimum.
		RTAlarm lowtemperaturealarm = new RTAlarm(1, 0.0);
		lowtemperaturealarm.setAlarmMessage("Low Temp");
		lowtemperaturealarm.setAlarmSymbolColor(Color.blue);
		lowtemperaturealarm.setAlarmTextColor(Color.blue);
		RTAlarm hightemperaturealarm = new RTAlarm(2, 190.0);
		hightemperaturealarm.setAlarmMessage("High Temp");
		hightemperaturealarm.setAlarmSymbolColor(Color.red);
		hightemperaturealarm.setAlarmTextColor(Color.red);

		temperature = new RTProcessVar("Coolant", defaultattrib);
		temperature.setMinimumValue(0.0);
		temperature.setMaximumValue(250.0);
		temperature.setDefaultMinimumDisplayValue(0.0);
		temperature.setDefaultMaximumDisplayValue(250.0);
		temperature.addAlarm(lowtemperaturealarm);
		temperature.addAlarm(hightemperaturealarm);
		temperature.setUnitsString("Fahr.");
		temperature.setCurrentValue(temperatureValue);

		RTAlarm lowfuelealarm = new RTAlarm(1, 4.0);
		lowfuelealarm.setAlarmMessage("Low Fuel");
		lowfuelealarm.setAlarmSymbolColor(Color.red);
		lowfuelealarm.setAlarmTextColor(Color.red);
		fuel = new RTProcessVar("Fuel", defaultattrib);
		fuel.setMinimumValue(0.0);
		fuel.setMaximumValue(32.0);
		fuel.setDefaultMinimumDisplayValue(0.0);
		fuel.setDefaultMaximumDisplayValue(32.0);
		fuel.addAlarm(lowfuelealarm);
		fuel.setUnitsString("Gallons");
		fuel.setCurrentValue(fuelValue);

		// Status-only variables with no limits, alarms or starting values set here. Each takes a
		// cell in the annunciator.
		brakes = new RTProcessVar("Brakes", defaultattrib);
		engine = new RTProcessVar("Engine", defaultattrib);
		doors = new RTProcessVar("Doors", defaultattrib);
		electrical = new RTProcessVar("Electric", defaultattrib);
		odometer = new RTProcessVar("Odometer", defaultattrib);
		odometer.setDefaultMinimumDisplayValue(0.0);
		odometer.setDefaultMaximumDisplayValue(999999.0);

		// The annunciator's cell order follows these indices: fuel, battery, coolant, oil, then
		// the four status variables.
		annunciator1[0] = fuel;
		annunciator1[1] = battery;
		annunciator1[2] = temperature;
		annunciator1[3] = oil;
		annunciator1[4] = brakes;
		annunciator1[5] = engine;
		annunciator1[6] = doors;
		annunciator1[7] = electrical;

		clockdata[0] = new RTProcessVar("Seconds", defaultattrib);
		clockdata[1] = new RTProcessVar("Minutes", defaultattrib);
		clockdata[2] = new RTProcessVar("Hours", defaultattrib);
		// One combo variable owns the three hands. timer1_Tick sets only this combo, and the
		// per-hand values come from its divisor and modulo items.
		clock12Hour = new RTComboProcessVar("12-Hour Clock", defaultattrib);
		clock12Hour.addProcessVar(clockdata[0]);
		clock12Hour.addProcessVar(clockdata[1]);
		clock12Hour.addProcessVar(clockdata[2]);
		// 5, 300 and 3600 are the seconds per dial unit for the second, minute and hour hands on a
		// 12-unit face: 60/12, 3600/12 and 43200/12.
		clock12Hour.setDivisorItem(0, 5.0);
		clock12Hour.setDivisorItem(1, 300.0);
		clock12Hour.setDivisorItem(2, 3600.0);
		// 12 is the dial's full scale, so each hand wraps back to the top after one turn.
		clock12Hour.setModuloItem(0, 12.0);
		clock12Hour.setModuloItem(1, 12.0);
		clock12Hour.setModuloItem(2, 12.0);

		String[] equalizertags = { "100", "200", "400", "800", "1600", "3200", "6400", "12800" };
		double equalizervalue = 0.0;
		for (int i = 0; i < equalizertags.length; i++) {
			equalizer[i] = new RTProcessVar(equalizertags[i], defaultattrib);
			equalizer[i].setMinimumValue(-20.0);
			equalizer[i].setMaximumValue(20.0);
			equalizer[i].setUnitsString("dB");
			// Starting band levels. For a random fraction from 0 to 1, 30 × (0.5 − r) runs from 15
			// down to -15, within the -20 to 20 limits.
			equalizervalue = 30.0 * (0.5 - ChartSupport.getRandomDouble());
			equalizer[i].setCurrentValue(equalizervalue);
		}

		Font buttonfont = font10;
		int selectornum = 0;

		for (int i = 0; i < radioStationSelector.length; i++) {
			selectornum = i + 1;
			radioStationSelector[i] = new RTControlButton(2);
			radioStationSelector[i].setButtonUncheckedText(Integer.toString(selectornum));
			radioStationSelector[i].setMargin(new Insets(0, 0, 0, 0));

			// Only button index 3 (labelled "4") starts checked, matching stationFreq's starting
			// value stationFreqValues[3].
			if (i == 3) {
				radioStationSelector[i].setButtonChecked(true);
			} else {
				radioStationSelector[i].setButtonChecked(false);
			}
			radioStationSelector[i].setButtonUncheckedColor(Color.lightGray);
		}

		for (int i = 0; i < radioLeftSelector.length; i++) {
			radioLeftSelector[i] = new RTControlButton(2);
			// Both left buttons start checked and both right buttons unchecked. Their labels are
			// set after the loop, by index.
			radioLeftSelector[i].setButtonChecked(true);

			radioLeftSelector[i].setButtonFont(buttonfont);
			radioLeftSelector[i].setMargin(new Insets(0, 0, 0, 0));
		}
		radioLeftSelector[0].setButtonUncheckedText("^");
		radioLeftSelector[1].setButtonUncheckedText(">");

		for (int i = 0; i < radioRightSelector.length; i++) {
			radioRightSelector[i] = new RTControlButton(2);
			radioRightSelector[i].setButtonChecked(false);

			radioRightSelector[i].setButtonFont(buttonfont);
			radioRightSelector[i].setMargin(new Insets(0, 0, 0, 0));
		}
		radioRightSelector[0].setButtonUncheckedText("<");
		radioRightSelector[1].setButtonUncheckedText("*");

		// The station variable starts at the fourth preset, 96.9, which the frequency readout in
		// InitializeRadioControl shows.
		stationFreq = new RTProcessVar("Station", defaultattrib);
		stationFreq.setCurrentValue(stationFreqValues[3]);

		volume = new RTProcessVar("Volume", defaultattrib);
		bass = new RTProcessVar("Bass", defaultattrib);
		treble = new RTProcessVar("Treble", defaultattrib);

		trackbarVars[0] = volume;
		trackbarVars[1] = bass;
		trackbarVars[2] = treble;
		volume.setCurrentValue(5.0);
		bass.setCurrentValue(0.0);
		treble.setCurrentValue(0.0);

		// Builder order only sets the order objects are added to the view. Each builder needs the
		// variables above already assigned.
		InitializeSpeedometer();
		InitializeTach();
		InitializeFuel();
		InitializeBattery();
		InitializeCoolant();
		InitializeOil();
		InitializeAnnunciator();
		InitializeEqualizer();
		InitializeClock();
		InitializeRadioControl();
		// The timers start last, so no tick can reach a variable or view object that is not yet
		// built.
		eventTimer1.start();
		eventTimer2.start();

	}

	/**
	 * Simulation step, once a second: sets the clock from the system time, random-walks the gauge
	 * readings, advances the odometer and draws new equalizer levels. It does nothing while the
	 * view is hidden.
	 */
	private void timer1_Tick(ActionEvent e) {
		// A hidden view skips the whole update, so the readings and the odometer pause rather than
		// advancing unseen.
		if (!isVisible())
			return;
		count++;
		// current time
		GregorianCalendar time = new GregorianCalendar();

		// Calendar.HOUR is the 0 to 11 twelve-hour field, so the total stays below 43200. For
		// example, 2:15:30 gives 30 + 900 + 7200 = 8130. Then 8130 / 300 = 27.1, which is 3.1 past
		// a multiple of 12, putting the minute hand just past the 3.
		double timesecs = time.get(Calendar.SECOND) + time.get(Calendar.MINUTE) * 60 + time.get(Calendar.HOUR) * 3600;
		clock12Hour.setCurrentValue(timesecs);

		// Update speedometer value

		speedometerValue += 3.0 * (0.5 - ChartSupport.getRandomDouble());
		// A step of 3 × (0.5 − r) moves the speed by at most 1.5 either way per tick. Over time
		// this can carry it past the 80 alarm threshold.
		speedometer.setCurrentValue(speedometerValue);

		// Update rpm
		tachValue += 0.1 * (0.5 - ChartSupport.getRandomDouble());
		tach.setCurrentValue(tachValue);
		// Fuel only goes down, by up to 0.1 per tick, so the low-fuel alarm at 4 is eventually
		// reached from the starting 32.
		fuelValue -= 0.1 * (ChartSupport.getRandomDouble());
		fuel.setCurrentValue(fuelValue);
		batteryValue += 0.1 * (0.5 - ChartSupport.getRandomDouble());
		battery.setCurrentValue(batteryValue);
		oilValue += 0.1 * (0.5 - ChartSupport.getRandomDouble());
		oil.setCurrentValue(oilValue);
		// The odometer grows by a fixed 0.01 per visible tick, so 100 ticks add 1.0.
		odometerValue += 0.01;
		odometer.setCurrentValue(odometerValue);

		double equalizervalue = 0.0;
		// The equalizer bands are not random-walked: each tick draws a fresh level for every band,
		// in the same ±15 span as at start.
		for (int i = 0; i < equalizer.length; i++) {
			equalizervalue = 30.0 * (0.5 - ChartSupport.getRandomDouble());
			equalizer[i].setCurrentValue(equalizervalue);
		}

	}

	/**
	 * Redraws the view once a second with the latest variable values, and skips drawing while
	 * hidden.
	 */
	private void timer2_Tick(ActionEvent e) {
		if (!isVisible())
			return;
		updateDraw();
	}
	
	@Override
	public void setRenderingHints(RenderingHints hints)
	{
		super.setRenderingHints(hints);
	}

	/**
	 * Hands this view to the print helper before starting the print, since startPrint needs a view
	 * to print.
	 */
	public void Print(ChartPrint printobj) {
		printobj.setPrintChartView(this);
		printobj.startPrint();

	}

	/**
	 * Offers "AutoInstrumentPanel.jpg" as the default name. Rendering and saving happen only when
	 * the chooser's process call returns true.
	 */
	public void SaveJPEG() {
		String filename = "AutoInstrumentPanel.jpg";
		ChartBufferedImage savegraphJPEG = new ChartBufferedImage();
		ImageFileChooser imagefilechooser = new ImageFileChooser(this);
		// On true, the chosen filename replaces the default. The image is rendered from this view
		// and then written as a JPEG under that name.
		if (imagefilechooser.process(filename)) {
			filename = imagefilechooser.getSelectedFilename();
			savegraphJPEG.setChartViewComponent(this);
			savegraphJPEG.render();
			savegraphJPEG.saveImageAsJPEG(filename);
		}

	}

}
