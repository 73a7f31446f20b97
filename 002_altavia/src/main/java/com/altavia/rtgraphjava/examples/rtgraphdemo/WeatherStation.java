/*
 * Builds and animates a simulated weather dashboard on one chart view. Seven process variables
 * feed dial meters, small trend charts, a segmented bar, numeric and text panels and a clock: six
 * are simulated readings and one is a time of day. The constructor calls InitializeGraph, which
 * creates and seeds the process variables, calls each Initialize* method to add chart objects
 * bound to them, and then starts a one-second Swing timer. On each tick, timer1_Tick moves every
 * stored double by a random step whose bias alternates between rising and falling. It then writes
 * each value into its process variable and redraws the view. Print and SaveJPEG pass the whole
 * view to printing or JPEG export.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartImage;
import com.altavia.chart2djava.ChartPrint;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.ImageFileChooser;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.SimpleBarPlot;
import com.altavia.chart2djava.TimeAxis;
import com.altavia.chart2djava.TimeAxisLabels;
import com.altavia.chart2djava.TimeCoordinates;
import com.altavia.rtgraphjava.RT3DFrame;
import com.altavia.rtgraphjava.RTAlarmIndicator;
import com.altavia.rtgraphjava.RTBarIndicator;
import com.altavia.rtgraphjava.RTMeterAxis;
import com.altavia.rtgraphjava.RTMeterAxisLabels;
import com.altavia.rtgraphjava.RTMeterCoordinates;
import com.altavia.rtgraphjava.RTMeterNeedleIndicator;
import com.altavia.rtgraphjava.RTMeterStringAxisLabels;
import com.altavia.rtgraphjava.RTNumericPanelMeter;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTScrollFrame;
import com.altavia.rtgraphjava.RTSimpleSingleValuePlot;
import com.altavia.rtgraphjava.RTStringPanelMeter;
import com.altavia.rtgraphjava.RTTimePanelMeter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.Timer;

/**
 * Chart view whose constructor lays out every gauge. Each simulated reading is held twice: as a
 * raw double that timer1_Tick accumulates, and as an RTProcessVar that the display objects are
 * bound to.
 */
public class WeatherStation extends ChartView
{
	/**
	 * Running simulated value. timer1_Tick adds a random step to it and copies the result into
	 * insideTemperature, so the random walk carries over from tick to tick in this double, not in
	 * the process variable. Each *Value field below pairs with the process variable after it in
	 * the same way.
	 */
	double insideTemperatureValue = 0.0;
	RTProcessVar insideTemperature;
	double outsideTemperatureValue = 0.0;
	RTProcessVar outsideTemperature;
	double barometricPressureValue = 0.0;
	RTProcessVar barometricPressure;
	double humidityValue = 0.0;
	RTProcessVar humidity;
	double windVelocityValue = 0.0;
	RTProcessVar windVelocity;
	double windDirectionValue = 0.0;
	RTProcessVar windDirection;
	/**
	 * Has no matching double. It is set to 0 when created and again on every tick. Only the two
	 * panels in InitializeTimeOfDayPanelMeter are bound to it.
	 */
	RTProcessVar timeOfDay;
	/**
	 * Assigned by InitializeBarometerScrollGraph, InitializeOutsideTemperatureScrollGraph and
	 * InitializeHumidityScrollGraph respectively, so each stays null until InitializeGraph has
	 * called that method.
	 */
	RTScrollFrame scrollFrame1 = null;
	RTScrollFrame scrollFrame2 = null;
	RTScrollFrame scrollFrame3 = null;
	/**
	 * Recomputed from trendCount at the start of every tick. True selects the upward bias of 0.65
	 * and false the downward bias of 0.35.
	 */
	boolean trendDirection = true;
	/**
	 * Incremented once per tick, and only trendCount % 200 is used. At one tick per second an int
	 * needs about 2^31 seconds, roughly 68 years, to overflow.
	 */
	int trendCount = 0;
	 
	static final long serialVersionUID = 9110056972347510753L;
        /**
         * Colours and fonts are built once per instance and shared by name across the Initialize*
         * methods.
         */
        Color whiteSmoke = new Color(0xF5F5F5);
        Color coral = new Color(0xFF7F50);
	Color lightBlue = new Color(0xADD8E6);
	Color lightGreen = new Color(0x90EE90);
	Color steelBlue = new Color(0x4682B4);	
        Color springGreen = new Color(0, 255, 127);        
	Color burlyWood = new Color(0xDEB887);	
	/**
	 * One attribute object is passed to all six RT3DFrame face plates: outside temperature,
	 * barometer, humidity, wind direction, time of day and weather map. Changing it restyles every
	 * plate at once.
	 */
	ChartAttribute facePlateAttrib = new ChartAttribute(whiteSmoke, 5.0, 0, whiteSmoke);
	Font font8 = new Font("SansSerif", Font.PLAIN, 8);
	Font font10 = new Font("SansSerif", Font.PLAIN, 10);
	Font font10Bold = new Font("SansSerif", Font.BOLD, 10);	
	Font font12 = new Font("SansSerif", Font.PLAIN, 12);
	Font font12Bold = new Font("SansSerif", Font.BOLD, 12);
	/**
	 * If no font family with this name is installed, java.awt.Font falls back to a default logical
	 * font. The numeric readouts still draw, only in a different face.
	 */
	Font font12Numeric = new Font("Digital SF", Font.PLAIN, 12);
	Font font18Numeric = new Font("Digital SF", Font.PLAIN, 18);
	Font font14 = new Font("SansSerif", Font.PLAIN, 14);
	Font font14Bold = new Font("SansSerif", Font.BOLD, 14);
	Font font18Bold = new Font("SansSerif", Font.BOLD, 18);
	Font font24Numeric = new Font("Digital SF", Font.PLAIN, 24);
	Font font42Numeric = new Font("Digital SF", Font.PLAIN, 42);
	Font font24 = new Font("SansSerif", Font.PLAIN, 24);
        
	/**
	 * Swing timer that fires every 1000 ms on the event dispatch thread. It is created with the
	 * object but started only at the end of InitializeGraph, so no tick can reach a process
	 * variable before it exists.
	 */
	Timer eventTimer1 = new Timer(1000, new ActionListener()
	{
                public void actionPerformed(ActionEvent e) 
                {
                        timer1_Tick(e);
                }
	});
	
    /**
     * Builds the whole display at construction. An exception from InitializeGraph is printed and
     * swallowed, so the object is still returned. If the failure comes before eventTimer1.start(),
     * the view stays partly built and never animates.
     */
    public WeatherStation()
    {
        try
        {
            InitializeGraph();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds a full-view background, the title and a corner text, all placed through one
     * CartesianCoordinates whose border spans 0,0 to 1,1. InitializeGraph calls this first, so the
     * background is the first chart object added.
     */
    public void InitializeGraphTitles()
	{
		
		ChartView chartVu = this;
		CartesianCoordinates pTransform1 = new CartesianCoordinates();
		pTransform1.setGraphBorderDiagonal(0, 0, 1, 1);
		Background graphbackground = new Background(pTransform1, 0, burlyWood);
		chartVu.addChartObject(graphbackground);
		Font titlefont = font12Bold;
		ChartTitle charttitle = new ChartTitle(pTransform1, titlefont, "Example Co. Weather Station",
				0, 1);
		chartVu.addChartObject(charttitle);
		Font copyrightfont = font8;
		ChartText copyright = new ChartText(pTransform1, copyrightfont, "Copyright Example Co., 2004", 0.99, 0.01,
				3);
		copyright.setXJust(2);
		copyright.setYJust(2);
		chartVu.addChartObject(copyright);
	}

    /**
     * Builds the upper-left dial. It adds a face plate, then a needle bound to outsideTemperature
     * with a name panel and a numeric readout attached. A Fahrenheit scale made of two axes sits
     * on meterframe1, and a Celsius scale of two axes sits on meterframe2; all four axes are tied
     * to the same needle.
     */
    public void InitializeOutsideTemperature()
	{
		ChartView chartVu = this;
		ChartAttribute attrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		double startarcangle = 225.0;
		double arcextent = 270.0;
		// The Fahrenheit range -20 to 122 is spread over the 270-degree arc that starts at 225
		// degrees.
		double startarcscale = -20.0;
		double endarcscale = 122.0;
		boolean arcdirection = false;
		double arcradius = 0.6;
		double centerx = 0;
		double centery = 0.2;
		Font meterFont = font12;
		RTMeterCoordinates meterframe1 = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		// Set the area of the plot using normalized dimensions for the upper left hand
		// corner and the width and height of the plot area.
		ChartRectangle2D normrect = new ChartRectangle2D(0.01, 0.05, 0.32, 0.53);
		// The face plate rectangle is given as corner plus size: 0.01 + 0.32 = 0.33 and 0.05 +
		// 0.53 = 0.58 give the same far corner as the setGraphBorderDiagonal call below. Keep the
		// two in step when moving the dial.
		RT3DFrame frame3d = new RT3DFrame(meterframe1, normrect, facePlateAttrib, 3);
		chartVu.addChartObject(frame3d);
		meterframe1.setGraphBorderDiagonal(0.01, 0.05, 0.33, 0.58);
		// Both panel meters are handed to the needle through addPanelMeter rather than added to
		// the view themselves, so the needle is the only one of the three that is added directly.
		RTMeterNeedleIndicator meterneedle = new RTMeterNeedleIndicator(meterframe1, outsideTemperature);
		meterneedle.setChartObjAttributes(attrib1);
		meterneedle.setNeedleLength(0.6);
		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.white);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(meterframe1, outsideTemperature, panelmetertagattrib,
				2);
		panelmeter3.setPanelMeterPosition(47);
		panelmeter3.getStringTemplate().setXJust(1);
		panelmeter3.getStringTemplate().setYJust(0);
		panelmeter3.setPanelMeterNudge(0, -8);
		panelmeter3.setTextColor(Color.black);
		panelmeter3.getStringTemplate().setTextFont(font12Bold);
		panelmeter3.setFrame3DEnable(false);
		meterneedle.addPanelMeter(panelmeter3);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(meterframe1, outsideTemperature, panelmeterattrib);
		panelmeter.setPanelMeterPosition(43);
		panelmeter.getNumericTemplate().setXJust(1);
		panelmeter.getNumericTemplate().setYJust(0);
		panelmeter.getNumericTemplate().setTextFont(font18Numeric);
		panelmeter.setPanelMeterNudge(0, -8);
		panelmeter.getNumericTemplate().setDecimalPos(1);
		meterneedle.addPanelMeter(panelmeter);
		chartVu.addChartObject(meterneedle);
		// Major-tick axis. It is registered with the needle through setMeterAxis, and its labels
		// copy their direction from getAxisTickDir, so a change to the tick direction carries over
		// to the labels.
		RTMeterAxis meteraxis1 = new RTMeterAxis(meterframe1, meterneedle);
		meteraxis1.setChartObjAttributes(attrib1);
		meteraxis1.setAxisTickDir(0);
		meteraxis1.setLineWidth(3.0);
		meteraxis1.setLineColor(Color.black);
		meteraxis1.setAxisTickSpace(20.0);
		meteraxis1.setAxisMinorTicksPerMajor(1);
		meteraxis1.setShowAlarms(false);
		meterneedle.setMeterAxis(meteraxis1);
		chartVu.addChartObject(meteraxis1);
		RTMeterAxisLabels meteraxislabels1 = new RTMeterAxisLabels(meteraxis1);
		meteraxislabels1.setTextFont(meterFont);
		meteraxislabels1.setAxisLabelsDir(meteraxis1.getAxisTickDir());
		meteraxislabels1.setOverlapLabelMode(0);
		chartVu.addChartObject(meteraxislabels1);
		// Unlabelled minor-tick axis on the same frame. Its 5 × 4 = 20 matches meteraxis1's
		// spacing of 20.
		RTMeterAxis meteraxis2 = new RTMeterAxis(meterframe1, meterneedle);
		meteraxis2.setChartObjAttributes(attrib1);
		meteraxis2.setAxisTickDir(0);
		meteraxis2.setLineWidth(1.0);
		meteraxis2.setLineColor(Color.black);
		meteraxis2.setAxisTickSpace(5.0);
		meteraxis2.setAxisMinorTicksPerMajor(4);
		meteraxis2.setShowAlarms(false);
		meteraxis2.setAxisMinorTickLength(10.0);
		chartVu.addChartObject(meteraxis2);
		// Second axis, show Centigrade scale
		startarcangle = 225.0;
		arcextent = 270.0;
		startarcscale = -29.0; // Parameters for Centigrade
		endarcscale = 50.0; // Parameters for Centigrade
		arcdirection = false;
		arcradius = 0.6;
		centerx = 0;
		centery = 0.2;
		// The Celsius limits line up with the Fahrenheit ones on the shared arc. (-20 − 32) × 5/9
		// ≈ -28.9 and (122 − 32) × 5/9 = 50, so -29 and 50 sit at the same angles as -20 °F and
		// 122 °F. If the Fahrenheit range changes, these two numbers must be recomputed.
		RTMeterCoordinates meterframe2 = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		// Same border, angles and radius as meterframe1, so both scales share one dial centre and
		// one needle.
		meterframe2.setGraphBorderDiagonal(0.01, 0.05, 0.33, 0.58);
		// The Celsius axes use tick direction 2 instead of 0, and their labels again copy it from
		// the axis. They take the same needle, but only meteraxis1 was registered with it through
		// setMeterAxis.
		RTMeterAxis meteraxis3 = new RTMeterAxis(meterframe2, meterneedle);
		meteraxis3.setChartObjAttributes(attrib1);
		meteraxis3.setAxisTickDir(2);
		meteraxis3.setLineWidth(3.0);
		meteraxis3.setLineColor(Color.black);
		meteraxis3.setAxisTickSpace(20.0);
		meteraxis3.setAxisMinorTicksPerMajor(1);
		meteraxis3.setShowAlarms(false);
		chartVu.addChartObject(meteraxis3);
		RTMeterAxisLabels meteraxislabels2 = new RTMeterAxisLabels(meteraxis3);
		meteraxislabels2.setTextFont(meterFont);
		meteraxislabels2.setAxisLabelsDir(meteraxis3.getAxisTickDir());
		meteraxislabels2.setOverlapLabelMode(0);
		chartVu.addChartObject(meteraxislabels2);
		// 2 × 10 = 20, matching meteraxis3's spacing, as on the Fahrenheit side.
		RTMeterAxis meteraxis4 = new RTMeterAxis(meterframe2, meterneedle);
		meteraxis4.setChartObjAttributes(attrib1);
		meteraxis4.setAxisTickDir(2);
		meteraxis4.setLineWidth(1.0);
		meteraxis4.setLineColor(Color.black);
		meteraxis4.setAxisTickSpace(2.0);
		meteraxis4.setAxisMinorTicksPerMajor(10);
		meteraxis4.setShowAlarms(false);
		meteraxis4.setAxisMinorTickLength(10.0);
		chartVu.addChartObject(meteraxis4);
	}

    /**
     * Same construction as the outside-temperature dial, but bound to humidity on a 0 to 100 scale
     * in the upper-right slot. It has a single scale, so there is no second RTMeterCoordinates.
     */
    public void InitializeHumidity()
	{
		ChartView chartVu = this;
		ChartAttribute attrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		double startarcangle = 225;
		double arcextent = 270;
		double startarcscale = 0.0;
		double endarcscale = 100.0;
		boolean arcdirection = false;
		double arcradius = 0.6;
		double centerx = 0;
		double centery = 0.2;
		Font meterFont = font12;
		RTMeterCoordinates meterframe1 = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		// Set the area of the plot using normalized dimensions for the upper left hand
		// corner and the width and height of the plot area.
		ChartRectangle2D normrect = new ChartRectangle2D(0.67, 0.05, 0.32, 0.53);
		// 0.67 + 0.32 = 0.99 and 0.05 + 0.53 = 0.58 match the diagonal passed to
		// setGraphBorderDiagonal below.
		RT3DFrame frame3d = new RT3DFrame(meterframe1, normrect, facePlateAttrib, 3);
		chartVu.addChartObject(frame3d);
		meterframe1.setGraphBorderDiagonal(0.67, 0.05, 0.99, 0.58);
		RTMeterNeedleIndicator meterneedle = new RTMeterNeedleIndicator(meterframe1, humidity);
		meterneedle.setChartObjAttributes(attrib1);
		meterneedle.setNeedleLength(0.6);
		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.white);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(meterframe1, humidity, panelmetertagattrib,
				2);
		panelmeter3.setPanelMeterPosition(47);
		panelmeter3.getStringTemplate().setXJust(1);
		panelmeter3.getStringTemplate().setYJust(0);
		panelmeter3.setPanelMeterNudge(0, -8);
		panelmeter3.setTextColor(Color.black);
		panelmeter3.getStringTemplate().setTextFont(font12Bold);
		panelmeter3.setFrame3DEnable(false);
		meterneedle.addPanelMeter(panelmeter3);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(meterframe1, humidity, panelmeterattrib);
		panelmeter.setPanelMeterPosition(43);
		panelmeter.getNumericTemplate().setXJust(1);
		panelmeter.getNumericTemplate().setYJust(0);
		panelmeter.setPanelMeterNudge(0, -8);
		panelmeter.getNumericTemplate().setTextFont(font18Numeric);
		panelmeter.getNumericTemplate().setDecimalPos(1);
		meterneedle.addPanelMeter(panelmeter);
		chartVu.addChartObject(meterneedle);
		RTMeterAxis meteraxis1 = new RTMeterAxis(meterframe1, meterneedle);
		meteraxis1.setChartObjAttributes(attrib1);
		meteraxis1.setAxisTickDir(0);
		meteraxis1.setLineWidth(3.0);
		meteraxis1.setLineColor(Color.black);
		meteraxis1.setAxisTickSpace(20.0);
		meteraxis1.setAxisMinorTicksPerMajor(1);
		meteraxis1.setShowAlarms(false);
		meterneedle.setMeterAxis(meteraxis1);
		chartVu.addChartObject(meteraxis1);
		RTMeterAxisLabels meteraxislabels1 = new RTMeterAxisLabels(meteraxis1);
		meteraxislabels1.setTextFont(meterFont);
		meteraxislabels1.setAxisLabelsDir(meteraxis1.getAxisTickDir());
		meteraxislabels1.setOverlapLabelMode(0);
		chartVu.addChartObject(meteraxislabels1);
		RTMeterAxis meteraxis2 = new RTMeterAxis(meterframe1, meterneedle);
		meteraxis2.setChartObjAttributes(attrib1);
		meteraxis2.setAxisTickDir(0);
		meteraxis2.setLineWidth(1.0);
		meteraxis2.setLineColor(Color.black);
		meteraxis2.setAxisTickSpace(5.0);
		meteraxis2.setAxisMinorTicksPerMajor(4);
		meteraxis2.setShowAlarms(false);
		meteraxis2.setAxisMinorTickLength(10.0);
		chartVu.addChartObject(meteraxis2);
	}

    /**
     * Centre dial for barometricPressure on a 28 to 32 range. Besides the numeric major and minor
     * axes, it has a third axis that carries words instead of numbers.
     */
    public void InitializeBarometer()
	{
		ChartView chartVu = this;
		ChartAttribute attrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		double startarcangle = 225;
		double arcextent = 270;
		double startarcscale = 28.0;
		double endarcscale = 32.0;
		boolean arcdirection = false;
		double arcradius = 0.6;
		double centerx = 0;
		double centery = 0.2;
		Font meterFont = font12Bold;
		RTMeterCoordinates meterframe1 = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		// Set the area of the plot using normalized dimensions for the upper left hand
		// corner and the width and height of the plot area.
		ChartRectangle2D normrect = new ChartRectangle2D(0.34, 0.05, 0.32, 0.53);
		RT3DFrame frame3d = new RT3DFrame(meterframe1, normrect, facePlateAttrib, 3);
		chartVu.addChartObject(frame3d);
		meterframe1.setGraphBorderDiagonal(0.34, 0.05, 0.66, 0.58);
		RTMeterNeedleIndicator meterneedle = new RTMeterNeedleIndicator(meterframe1, barometricPressure);
		meterneedle.setChartObjAttributes(attrib1);
		meterneedle.setNeedleLength(0.6);
		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
		ChartAttribute panelmetertagattrib = new ChartAttribute(Color.black, 3.0, 0, Color.white);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(meterframe1, barometricPressure, panelmetertagattrib,
				2);
		panelmeter3.setPanelMeterPosition(47);
		panelmeter3.getStringTemplate().setXJust(1);
		panelmeter3.getStringTemplate().setYJust(0);
		panelmeter3.setPanelMeterNudge(0, -8);
		panelmeter3.getStringTemplate().setTextFont(font12Bold);
		panelmeter3.setFrame3DEnable(false);
		meterneedle.addPanelMeter(panelmeter3);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(meterframe1, barometricPressure, panelmeterattrib);
		panelmeter.setPanelMeterPosition(43);
		panelmeter.getNumericTemplate().setXJust(1);
		panelmeter.getNumericTemplate().setYJust(0);
		panelmeter.getNumericTemplate().setDecimalPos(2);
		panelmeter.getNumericTemplate().setTextFont(font18Numeric);
		panelmeter.setPanelMeterNudge(0, -8);
		meterneedle.addPanelMeter(panelmeter);
		chartVu.addChartObject(meterneedle);
		RTMeterAxis meteraxis1 = new RTMeterAxis(meterframe1, meterneedle);
		meteraxis1.setChartObjAttributes(attrib1);
		meteraxis1.setAxisTickDir(0);
		meteraxis1.setLineWidth(3.0);
		meteraxis1.setLineColor(Color.black);
		// Major spacing is 1.0. The minor axis below uses 0.1 × 10 = 1.0 so its major positions
		// coincide with these.
		meteraxis1.setAxisTickSpace(1.0);
		meteraxis1.setAxisMinorTicksPerMajor(1);
		meteraxis1.setShowAlarms(false);
		meterneedle.setMeterAxis(meteraxis1);
		chartVu.addChartObject(meteraxis1);
		RTMeterAxisLabels meteraxislabels1 = new RTMeterAxisLabels(meteraxis1);
		meteraxislabels1.setTextFont(meterFont);
		meteraxislabels1.setAxisLabelsDir(meteraxis1.getAxisTickDir());
		meteraxislabels1.setOverlapLabelMode(0);
		chartVu.addChartObject(meteraxislabels1);
		RTMeterAxis meteraxis2 = new RTMeterAxis(meterframe1, meterneedle);
		meteraxis2.setChartObjAttributes(attrib1);
		meteraxis2.setAxisTickDir(0);
		meteraxis2.setLineWidth(1.0);
		meteraxis2.setLineColor(Color.black);
		meteraxis2.setAxisTickSpace(0.1);
		meteraxis2.setAxisMinorTickLength(10.0);
		meteraxis2.setAxisMinorTicksPerMajor(10);
		meteraxis2.setShowAlarms(false);
		chartVu.addChartObject(meteraxis2);
		// Text-label axis. Its tick origin moves to 28.5 and its minor ticks have zero length, so
		// only its major marks are drawn. It is not registered with the needle.
		RTMeterAxis meteraxis3 = new RTMeterAxis(meterframe1, meterneedle);
		meteraxis3.setChartObjAttributes(attrib1);
		meteraxis3.setAxisTickDir(2);
		meteraxis3.setLineWidth(1.0);
		meteraxis3.setLineColor(Color.black);
		meteraxis3.setAxisTickSpace(0.1);
		meteraxis3.setAxisMinorTicksPerMajor(10);
		meteraxis3.setShowAlarms(false);
		meteraxis3.setAxisTickOrigin(28.5);
		meteraxis3.setAxisMajorTickLength(5.0);
		meteraxis3.setAxisMinorTickLength(0.0);
		meteraxis3.setChartObjEnable(2);
		chartVu.addChartObject(meteraxis3);
		// The five words replace numeric labels on meteraxis3, so where each word lands follows
		// that axis's origin and spacing. Changing either moves the words against the pressure
		// scale.
		RTMeterStringAxisLabels meteraxislabels2 = new RTMeterStringAxisLabels(meteraxis3);
		meteraxislabels2.setTextFont(meterFont);
		meteraxislabels2.setMeterLabelTextOrient(3);
		meteraxislabels2.setAxisLabelsDir(meteraxis3.getAxisTickDir());
		String[] labelstrings = { "Stormy", "Rain", "Change", "Fair", "Very Dry" };
		meteraxislabels2.setAxisLabelsStrings(labelstrings, labelstrings.length);
		meteraxislabels2.setOverlapLabelMode(0);
		chartVu.addChartObject(meteraxislabels2);
	}

    /**
     * Adds a small trend chart on the barometer face. A time axis runs from now to 120 seconds
     * ahead, a value axis covers 28 to 32, and a bar plot shows barometricPressure. All of them
     * and an RTScrollFrame share one TimeCoordinates.
     */
    public void InitializeBarometerScrollGraph()
	{
		ChartView chartVu = this;
		ChartAttribute attrib1 = new ChartAttribute(Color.yellow, 2.0, 0);
		GregorianCalendar startTime = new GregorianCalendar();
		GregorianCalendar endTime = new GregorianCalendar();
		endTime.add(Calendar.SECOND, 120);
		TimeCoordinates pTransform1 = new TimeCoordinates(startTime, 28.0, endTime, 32.0);
		// This border, x 0.41 to 0.59 and y 0.45 to 0.525, lies inside the barometer dial's 0.34
		// to 0.66 by 0.05 to 0.58 area. InitializeGraph calls InitializeBarometer before this
		// method, so the chart is added after the dial.
		pTransform1.setGraphBorderDiagonal(0.41, 0.45, 0.59, 0.525);
		Background plotbackground = new Background(pTransform1, 1, Color.black);
		chartVu.addChartObject(plotbackground);
		TimeAxis xaxis = new TimeAxis(pTransform1, 0);
		xaxis.setLineColor(Color.black);
		chartVu.addChartObject(xaxis);
		LinearAxis yaxis = new LinearAxis(pTransform1, 1);
		yaxis.setLineColor(Color.black);
		chartVu.addChartObject(yaxis);
		TimeAxisLabels xAxisLab = new TimeAxisLabels(xaxis);
		chartVu.addChartObject(xAxisLab);
		NumericAxisLabels yAxisLab = new NumericAxisLabels(yaxis);
		chartVu.addChartObject(yAxisLab);
		// The scroll frame is stored in scrollFrame1 and gets this view, the process variable and
		// pTransform1, the same transform the axes and bar plot use.
		scrollFrame1 = new RTScrollFrame(this, barometricPressure, pTransform1, 12);
		scrollFrame1.setScrollScaleModeY(0);
		scrollFrame1.setScrollRescaleMargin(0.05);
		chartVu.addChartObject(scrollFrame1);
		// Bar width is three quarters of a second, converted by ChartCalendar into the time-axis
		// unit. With one sample per one-second tick, neighbouring bars therefore leave gaps.
		double barwidth = ChartCalendar.getCalendarWidthValue(Calendar.SECOND, 0.75);
		double barbase = 0.0;
		// The bar plot is built with a null dataset and is then wrapped by RTSimpleSingleValuePlot
		// together with barometricPressure. That variable had setDatasetEnableUpdate(true) in
		// InitializeGraph.
		SimpleBarPlot barplot = new SimpleBarPlot(pTransform1, null, barwidth, barbase, attrib1,
				0);
		barplot.setFastClipMode(0);
		RTSimpleSingleValuePlot barometericPressurePlot = new RTSimpleSingleValuePlot(pTransform1, barplot,
				barometricPressure);
		chartVu.addChartObject(barometericPressurePlot);
		Font titlefont = font10;
		ChartTitle timebasetitle = new ChartTitle(pTransform1, titlefont, "Trend", 1,
				1);
		chartVu.addChartObject(timebasetitle);
	}

    /**
     * Same trend chart as the barometer's, placed on the outside-temperature dial and bound to
     * outsideTemperature. It uses a 0 to 100 value range and keeps its scroll frame in
     * scrollFrame2.
     */
    public void InitializeOutsideTemperatureScrollGraph()
	{
		ChartView chartVu = this;
		ChartAttribute attrib1 = new ChartAttribute(Color.yellow, 2.0, 0);
		GregorianCalendar startTime = new GregorianCalendar();
		GregorianCalendar endTime = new GregorianCalendar();
		endTime.add(Calendar.SECOND, 120);
		TimeCoordinates pTransform1 = new TimeCoordinates(startTime, 0.0, endTime, 100.0);
		pTransform1.setGraphBorderDiagonal(0.07, 0.45, 0.25, 0.525);
		Background plotbackground = new Background(pTransform1, 1, Color.black);
		chartVu.addChartObject(plotbackground);
		TimeAxis xaxis = new TimeAxis(pTransform1, 0);
		xaxis.setLineColor(Color.black);
		chartVu.addChartObject(xaxis);
		LinearAxis yaxis = new LinearAxis(pTransform1, 1);
		yaxis.setLineColor(Color.black);
		chartVu.addChartObject(yaxis);
		TimeAxisLabels xAxisLab = new TimeAxisLabels(xaxis);
		chartVu.addChartObject(xAxisLab);
		NumericAxisLabels yAxisLab = new NumericAxisLabels(yaxis);
		chartVu.addChartObject(yAxisLab);
		scrollFrame2 = new RTScrollFrame(this, outsideTemperature, pTransform1, 12);
		scrollFrame2.setScrollScaleModeY(0);
		scrollFrame2.setScrollRescaleMargin(0.05);
		chartVu.addChartObject(scrollFrame2);
		double barwidth = ChartCalendar.getCalendarWidthValue(Calendar.SECOND, 0.75);
		double barbase = 0.0;
		SimpleBarPlot barplot = new SimpleBarPlot(pTransform1, null, barwidth, barbase, attrib1,
				0);
		barplot.setFastClipMode(0);
		RTSimpleSingleValuePlot outsideTemperaturePlot = new RTSimpleSingleValuePlot(pTransform1, barplot,
				outsideTemperature);
		chartVu.addChartObject(outsideTemperaturePlot);
		Font titlefont = font10;
		ChartTitle timebasetitle = new ChartTitle(pTransform1, titlefont, "Trend", 1,
				1);
		chartVu.addChartObject(timebasetitle);
	}

    /**
     * Same trend chart again for humidity, at x 0.74 to 0.92 on the humidity dial, with its scroll
     * frame kept in scrollFrame3.
     */
    public void InitializeHumidityScrollGraph()
	{
		ChartView chartVu = this;
		ChartAttribute attrib1 = new ChartAttribute(Color.yellow, 2.0, 0);
		GregorianCalendar startTime = new GregorianCalendar();
		GregorianCalendar endTime = new GregorianCalendar();
		endTime.add(Calendar.SECOND, 120);
		TimeCoordinates pTransform1 = new TimeCoordinates(startTime, 0.0, endTime, 100.0);
		pTransform1.setGraphBorderDiagonal(0.74, 0.45, 0.92, 0.525);
		Background plotbackground = new Background(pTransform1, 1, Color.black);
		chartVu.addChartObject(plotbackground);
		TimeAxis xaxis = new TimeAxis(pTransform1, 0);
		xaxis.setLineColor(Color.black);
		chartVu.addChartObject(xaxis);
		LinearAxis yaxis = new LinearAxis(pTransform1, 1);
		yaxis.setLineColor(Color.black);
		chartVu.addChartObject(yaxis);
		TimeAxisLabels xAxisLab = new TimeAxisLabels(xaxis);
		chartVu.addChartObject(xAxisLab);
		NumericAxisLabels yAxisLab = new NumericAxisLabels(yaxis);
		chartVu.addChartObject(yAxisLab);
		scrollFrame3 = new RTScrollFrame(this, humidity, pTransform1, 12);
		scrollFrame3.setScrollScaleModeY(0);
		scrollFrame3.setScrollRescaleMargin(0.05);
		chartVu.addChartObject(scrollFrame3);
		double barwidth = ChartCalendar.getCalendarWidthValue(Calendar.SECOND, 0.75);
		double barbase = 0.0;
		SimpleBarPlot barplot = new SimpleBarPlot(pTransform1, null, barwidth, barbase, attrib1,
				0);
		barplot.setFastClipMode(0);
		RTSimpleSingleValuePlot humidityPlot = new RTSimpleSingleValuePlot(pTransform1, barplot, humidity);
		chartVu.addChartObject(humidityPlot);
		Font titlefont = font10;
		ChartTitle timebasetitle = new ChartTitle(pTransform1, titlefont, "Trend", 1,
				1);
		chartVu.addChartObject(timebasetitle);
	}

	/**
	 * Compass dial for windDirection. The 0 to 360 scale covers the full 360-degree arc starting
	 * at 90 degrees, so 0 and 360 share one position. A fine axis carries two interleaved sets of
	 * string labels, a heavy axis marks every 45 units, and a numeric readout is attached to the
	 * needle.
	 */
	private void InitializeWindDirection()
	{
		ChartView chartVu = this;
		double startarcangle = 90.0;
		double arcextent = 360.0;
		double startarcscale = 0.0;
		double endarcscale = 360.0;
		boolean arcdirection = false;
		double arcradius = 0.6;
		double centerx = -0.2;
		double centery = 0.0;
		RTMeterCoordinates meterframe = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale,
				arcdirection, centerx, centery, arcradius);
		// Set the area of the plot using normalized dimensions for the upper left hand
		// corner and the width and height of the plot area.
		ChartRectangle2D normrect = new ChartRectangle2D(0.34, 0.6, 0.32, 0.39);
		RT3DFrame frame3d = new RT3DFrame(meterframe, normrect, facePlateAttrib, 3);
		chartVu.addChartObject(frame3d);
		meterframe.setGraphBorderDiagonal(0.34, 0.6, 0.65, 0.99);
		// Needle attributes: black outline, blue fill.
		ChartAttribute needleattrib1 = new ChartAttribute(Color.black, 1.0, 0, Color.blue);
		// Draw the needle for the needle indicator.
		RTMeterNeedleIndicator meterneedle = new RTMeterNeedleIndicator(meterframe, windDirection);
		meterneedle.setNeedleBaseWidth(9.0);
		meterneedle.setChartObjAttributes(needleattrib1);
		meterneedle.setNeedleLength(0.55);
		meterneedle.setNeedleOverhang(0.35);
		chartVu.addChartObject(meterneedle);
		ChartAttribute meteraxisattrib = new ChartAttribute(Color.black, 1.0, 0);
		RTMeterAxis meteraxis = new RTMeterAxis(meterframe, meterneedle);
		meteraxis.setChartObjAttributes(meteraxisattrib);
		meteraxis.setAxisTickDir(0);
		meteraxis.setLineWidth(1.0);
		meteraxis.setLineColor(Color.black);
		// 5 × 9 = 45, the same spacing as meteraxis2 below. 360 / 45 = 8, which is the length of
		// each label array.
		meteraxis.setAxisTickSpace(5.0);
		meteraxis.setAxisMinorTicksPerMajor(9);
		meteraxis.setShowAlarms(false);
		chartVu.addChartObject(meteraxis);
		RTMeterStringAxisLabels meteraxislabels = new RTMeterStringAxisLabels(meteraxis);
		Font bigMeterFont = font24;
		meteraxislabels.setTextFont(bigMeterFont);
		meteraxislabels.setAxisLabelsDir(meteraxis.getAxisTickDir());
		meteraxislabels.setAxisLabelsEnds(1);
		// Empty strings fill the odd slots, so the large-font letters land on every other
		// position. axisstrings2 fills exactly the slots left empty here, in a smaller font.
		String[] axisstrings1 = { "N", "", "E", "", "S", "", "W", "" };
		meteraxislabels.setAxisLabelsStrings(axisstrings1, axisstrings1.length);
		chartVu.addChartObject(meteraxislabels);
		// The variable is reused for a second label object on the same axis. The first object was
		// already added to the view, so reassigning the variable leaves it in place.
		meteraxislabels = new RTMeterStringAxisLabels(meteraxis);
		Font smallMeterFont = font12;
		meteraxislabels.setTextFont(smallMeterFont);
		meteraxislabels.setAxisLabelsDir(meteraxis.getAxisTickDir());
		meteraxislabels.setAxisLabelsEnds(1);
		String[] axisstrings2 = { "", "NE", "", "SE", "", "SW", "", "NW" };
		meteraxislabels.setAxisLabelsStrings(axisstrings2, axisstrings2.length);
		chartVu.addChartObject(meteraxislabels);
		RTMeterAxis meteraxis2 = new RTMeterAxis(meterframe, meterneedle);
		meteraxis2.setChartObjAttributes(meteraxisattrib);
		meteraxis2.setAxisTickDir(0);
		meteraxis2.setLineWidth(3.0);
		meteraxis2.setLineColor(Color.black);
		meteraxis2.setAxisTickSpace(45.0);
		meteraxis2.setAxisMinorTicksPerMajor(1);
		meteraxis2.setShowAlarms(false);
		chartVu.addChartObject(meteraxis2);
		// This readout is attached only to the needle, after the needle was already added to the
		// view at the top of the method.
		ChartAttribute panelmeterattrib = new ChartAttribute(Color.black, 3.0, 0, Color.black);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(meterframe, windDirection, panelmeterattrib);
		panelmeter.setPanelMeterPosition(47);
		panelmeter.getNumericTemplate().setXJust(1);
		panelmeter.getNumericTemplate().setYJust(0);
		panelmeter.setPanelMeterNudge(0, -16);
		panelmeter.getNumericTemplate().setTextFont(font12Numeric);
		panelmeter.getNumericTemplate().setDecimalPos(0);
		meterneedle.addPanelMeter(panelmeter);
	}

	/**
	 * Builds a segmented bar indicator for windVelocity, with an alarm indicator on its axis and
	 * two panel meters. Unlike in the dial methods, both panel meters are constructed without a
	 * process variable and reach the data only by being attached to the bar.
	 */
	private void InitializeWindVelocity()
	{
		ChartView chartVu = this;

		// Value range 0 to 50 in a narrow strip, x 0.60 to 0.62 and y 0.70 to 0.90, which lies
		// inside the wind-direction face plate.
		CartesianCoordinates pTransform1 = new CartesianCoordinates(0, 0, 1, 50);
		pTransform1.setGraphBorderDiagonal(0.6, 0.7, 0.62, 0.9);
		ChartAttribute attrib1 = new ChartAttribute(Color.red, 1.0, 0, Color.red);
		double barwidth = 1.0;
		double barbase = 0.0;
		int barjust = 0;
		int barorient = 1;
		LinearAxis baraxis = new LinearAxis(pTransform1, 1);
		chartVu.addChartObject(baraxis);
		NumericAxisLabels barAxisLab = new NumericAxisLabels(baraxis);
		chartVu.addChartObject(barAxisLab);
		RTBarIndicator barplot = new RTBarIndicator(pTransform1, windVelocity, barwidth, barbase, attrib1, barjust,
				barorient);
		barplot.setSegmentSpacing(5.0);
		barplot.setSegmentWidth(3.0);
		barplot.setIndicatorBackground(new ChartAttribute(Color.black, 1.0, 0, Color.black));
		barplot.setSegmentValueRoundMode(2);
		barplot.setIndicatorSubType(2);
		// The alarm indicator takes both the axis and the bar and is added before the bar. The bar
		// itself is added to the view last, after its panel meters are attached.
		RTAlarmIndicator baralarms = new RTAlarmIndicator(baraxis, barplot);
		chartVu.addChartObject(baralarms);
		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
		ChartAttribute paneltagmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.white);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1, panelmeterattrib);
		panelmeter.setPanelMeterPosition(8);
		panelmeter.getNumericTemplate().setTextFont(font12Numeric);
		panelmeter.getNumericTemplate().setDecimalPos(0);
		panelmeter.setAlarmIndicatorColorMode(2);
		barplot.addPanelMeter(panelmeter);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, paneltagmeterattrib, 2);
		panelmeter3.setPanelMeterPosition(10);
		panelmeter3.getStringTemplate().setTextFont(font12);
		panelmeter3.setPanelMeterNudge(0, -6);
		panelmeter3.setAlarmIndicatorColorMode(0);
		panelmeter3.setFrame3DEnable(false);
		barplot.addPanelMeter(panelmeter3);
		chartVu.addChartObject(barplot);
	}

    /**
     * Fills the lower part of the lower-left plate with a label and a large clock readout for
     * timeOfDay. The plate covers the whole 0.60 to 0.99 slot, but this transform spans only 0.80
     * to 0.99.
     */
    public void InitializeTimeOfDayPanelMeter()
	{
		ChartView chartVu = this;
		CartesianCoordinates pTransform1 = new CartesianCoordinates(0, 0, 1, 1);
		ChartRectangle2D normrect = new ChartRectangle2D(0.01, 0.6, 0.32, 0.39);
		RT3DFrame frame3d = new RT3DFrame(pTransform1, normrect, facePlateAttrib, 3);
		chartVu.addChartObject(frame3d);
		// The border is set after the face plate is built, and only on the plate's lower band. The
		// upper band, 0.61 to 0.80, is used by InitializeInsideTemperature.
		pTransform1.setGraphBorderDiagonal(0.01, 0.8, 0.32, 0.99);
		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 0.0, 0, Color.white);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, timeOfDay, panelmetertagattrib,
				2);
		panelmeter3.setPanelMeterPosition(5);
		panelmeter3.setFrame3DEnable(false);
		panelmeter3.getStringTemplate().setTextFont(font12);
		chartVu.addChartObject(panelmeter3);
		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
		RTTimePanelMeter panelmeter = new RTTimePanelMeter(pTransform1, timeOfDay, panelmeterattrib);
		panelmeter.setPanelMeterPosition(35);
		panelmeter.getTimeTemplate().setTextFont(font42Numeric);
		panelmeter.getTimeTemplate().setTimeFormat(5);
		// The clock is placed with panelmeter3 as its position reference, so moving that label
		// also moves the clock.
		panelmeter.setPositionReference(panelmeter3);
		panelmeter.setAlarmIndicatorColorMode(0);
		chartVu.addChartObject(panelmeter);
	}

    /**
     * Draws the inside-temperature label and a large whole-number readout in the upper band of the
     * time-of-day plate. It adds no plate of its own and relies on the one
     * InitializeTimeOfDayPanelMeter adds, which InitializeGraph calls just before this method.
     */
    public void InitializeInsideTemperature()
	{
		ChartView chartVu = this;
		CartesianCoordinates pTransform1 = new CartesianCoordinates(0, 0, 1, 1D);
		pTransform1.setGraphBorderDiagonal(0.01, 0.61, 0.32, 0.80);
		ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 0.0, 0, Color.white);
		RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, insideTemperature, panelmetertagattrib,
				2);
		panelmeter3.setPanelMeterPosition(5);
		panelmeter3.setFrame3DEnable(false);
		panelmeter3.getStringTemplate().setTextFont(font12);
		chartVu.addChartObject(panelmeter3);
		ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
		RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1, insideTemperature, panelmeterattrib);
		panelmeter.setPanelMeterPosition(35);
		panelmeter.getNumericTemplate().setTextFont(font42Numeric);
		panelmeter.getNumericTemplate().setDecimalPos(0);
		panelmeter.setPositionReference(panelmeter3);
		panelmeter.setAlarmIndicatorColorMode(0);
		chartVu.addChartObject(panelmeter);
	}

    /**
     * Adds a face plate with a picture loaded from the classpath and a title. If the resource or
     * its image is missing, the picture is skipped and only the plate and the title are added.
     */
    public void InitializeWeatherMap()
	{
		ChartView chartVu = this;
		CartesianCoordinates pTransform1 = new CartesianCoordinates(0, 0, 1, 1);
		ChartRectangle2D normrect = new ChartRectangle2D(0.67, 0.6, 0.32, 0.39);
		RT3DFrame frame3d = new RT3DFrame(pTransform1, normrect, facePlateAttrib, 3);
		chartVu.addChartObject(frame3d);
		pTransform1.setGraphBorderDiagonal(0.68, 0.66, 0.98, 0.97);
		String filepath = new String("images/NEWeatherMap.jpg");
		// A relative path given to Class.getResource resolves against this class's package, and
		// getResource returns null when nothing is found there.
		URL aImageURL = getClass().getResource(filepath);
		if (aImageURL != null)
		{
			ImageIcon aImageIcon = new ImageIcon(aImageURL);
			Image aImage = aImageIcon.getImage();
			if (aImage != null)
			{
				ChartImage pictureBox1 = new ChartImage(pTransform1, aImage, 0.0, 1.0, 3,
						0);
				pictureBox1.setSizeMode(2);
				// Size and location use the same fractions as the border. A 0.3 × 0.3 area placed
				// at 0.68, 0.67 fits inside the 0.68 to 0.98 by 0.66 to 0.97 border.
				pictureBox1.setImageSize(new ChartDimension(0.3, 0.3));
				pictureBox1.setLocation(0.68, 0.67);
				chartVu.addChartObject(pictureBox1);
			}
		}
		Font titlefont = font12Bold;
		ChartTitle weatherMapTitle = new ChartTitle(pTransform1, titlefont, "NE Weather Map",
				1, 1);
		chartVu.addChartObject(weatherMapTitle);
	}

    /**
     * Creates and seeds the process variables, builds the display and then starts the timer. The
     * order matters: every Initialize* method passes these fields to chart constructors, and those
     * fields are still null until the code above the Initialize* calls has run.
     */
    public void InitializeGraph()
	{
		// One attribute object is shared by all seven process variables.
		ChartAttribute defaultAttribute = new ChartAttribute(springGreen, 1.0, 0, Color.black); 
		this.setPreferredSize(new Dimension(800, 600));
		insideTemperatureValue = 66.0;
		insideTemperature = new RTProcessVar("Inside Temperature",defaultAttribute);
		// Each reading gets a hard minimum and maximum and a narrower default display range. The
		// dial scales are set separately on their RTMeterCoordinates; the Fahrenheit dial, for
		// example, uses -20 to 122 rather than -40 to 122.
		insideTemperature.setMinimumValue(-100.0);
		insideTemperature.setMaximumValue(160.0);
		insideTemperature.setDefaultMinimumDisplayValue(-40.0);
		insideTemperature.setDefaultMaximumDisplayValue(122.0);
		insideTemperature.setCurrentValue(insideTemperatureValue);
		insideTemperature.setDatasetEnableUpdate(true); 
		
		outsideTemperatureValue = 32.0;
		outsideTemperature = new RTProcessVar("Outside\nTemperature", defaultAttribute);
		outsideTemperature.setMinimumValue(-100.0);
		outsideTemperature.setMaximumValue(160.0);
		outsideTemperature.setDefaultMinimumDisplayValue(-40.0);
		outsideTemperature.setDefaultMaximumDisplayValue(122.0);
		outsideTemperature.setCurrentValue(outsideTemperatureValue);
		outsideTemperature.setDatasetEnableUpdate(true); 
		
		barometricPressureValue = 29.0;
		barometricPressure = new RTProcessVar("Barometric\nPressure", defaultAttribute);
		barometricPressure.setMinimumValue(27.0);
		barometricPressure.setMaximumValue(33.0);
		barometricPressure.setDefaultMinimumDisplayValue(28.0);
		barometricPressure.setDefaultMaximumDisplayValue(32.0);
		barometricPressure.setCurrentValue(barometricPressureValue);
		barometricPressure.setDatasetEnableUpdate(true); 
		
		humidityValue = 30.0;
		humidity = new RTProcessVar("Humidity", defaultAttribute);
		humidity.setMinimumValue(0.0);
		humidity.setMaximumValue(100.0);
		humidity.setDefaultMinimumDisplayValue(0.0);
		humidity.setDefaultMaximumDisplayValue(10.0);
		humidity.setCurrentValue(humidityValue);
		humidity.setDatasetEnableUpdate(true); 
		
		windDirectionValue = 30.0;
		windDirection = new RTProcessVar("Wind", defaultAttribute);
		windDirection.setMinimumValue(0.0);
		windDirection.setMaximumValue(360.0);
		windDirection.setDefaultMinimumDisplayValue(0.0);
		windDirection.setDefaultMaximumDisplayValue(360.0);
		windDirection.setCurrentValue(windDirectionValue);
		windDirection.setDatasetEnableUpdate(true); 
		
		windVelocityValue = 10.0;
		windVelocity = new RTProcessVar("Velocity", defaultAttribute);
		windVelocity.setMinimumValue(0.0);
		windVelocity.setMaximumValue(100.0);
		windVelocity.setDefaultMinimumDisplayValue(0.0);
		windVelocity.setDefaultMaximumDisplayValue(100.0);
		windVelocity.setCurrentValue(windVelocityValue);
		windVelocity.setDatasetEnableUpdate(true); 

		// Unlike the other six, timeOfDay gets no limits, no display range and no
		// setDatasetEnableUpdate call.
		timeOfDay = new RTProcessVar("Current Time", defaultAttribute);
		timeOfDay.setCurrentValue(0.0);
		// The titles come first so that the full-view background is the first object added. Each
		// dial comes before its trend chart, and the time-of-day plate comes before the
		// inside-temperature panels that sit on it.
		InitializeGraphTitles();
		InitializeOutsideTemperature();
		InitializeBarometer();
		InitializeHumidity();
		InitializeHumidityScrollGraph();
		InitializeBarometerScrollGraph();
		InitializeOutsideTemperatureScrollGraph();
		InitializeWindDirection();
		InitializeWindVelocity();
		InitializeTimeOfDayPanelMeter();
		InitializeInsideTemperature();
		InitializeWeatherMap();
		eventTimer1.start();
	}

    /**
     * Runs once a second on the Swing event thread. A 200-tick cycle picks the bias: remainders 0
     * to 100 (101 values) use 0.65, and 101 to 199 (99 values) use 0.35. Each reading then moves
     * by scale × (bias − draw). On a draw of 0.5 that is 2.0 × (0.65 − 0.5) = +0.3, or 2.0 × (0.35
     * − 0.5) = −0.3 on the falling half.
     */
    private void timer1_Tick(ActionEvent e)
	{
		// This 0.5 is always replaced by one of the two branches below before it is used.
		double randomoffset = 0.5;

		trendCount++;
		// Trace: trendCount 100 gives 100 > 100, false, so values still rise. 101 switches to
		// falling, and 200 gives 0 and rises again.
		if((trendCount % 200) > 100)
		{
			trendDirection = false;
		}
		else
		{
			trendDirection = true;
		}
		if(trendDirection)
		{
			randomoffset = 0.65;
		}
		else
		{
			randomoffset = 0.35;
		}
		
		// A draw of 0.9 gives 2.0 × (0.65 − 0.9) = −0.5, so single steps can oppose the trend
		// while the bias pulls the average.
		insideTemperatureValue += 2.0 * (randomoffset - ChartSupport.getRandomDouble());
		insideTemperature.setCurrentValue(insideTemperatureValue);

		outsideTemperatureValue += 2.0 * (randomoffset - ChartSupport.getRandomDouble());
		outsideTemperature.setCurrentValue(outsideTemperatureValue);

		// Pressure uses a 0.1 scale, one twentieth of the temperature scale, which fits its narrow
		// 28 to 32 dial.
		barometricPressureValue += 0.1 * (randomoffset - ChartSupport.getRandomDouble());
		barometricPressure.setCurrentValue(barometricPressureValue);

		humidityValue += 2.0 * (randomoffset - ChartSupport.getRandomDouble());
		humidity.setCurrentValue(humidityValue);

		// Wind direction uses a scale of 10, five times the temperature scale, so the compass
		// needle moves furthest per tick.
		windDirectionValue += 10.0 * (randomoffset - ChartSupport.getRandomDouble());
		windDirection.setCurrentValue(windDirectionValue);

		windVelocityValue += 1.0 * (randomoffset - ChartSupport.getRandomDouble());
		windVelocity.setCurrentValue(windVelocityValue);

		timeOfDay.setCurrentValue(0);
		// One redraw after all values are set, so each frame shows every reading from the same
		// tick.
		updateDraw();
	}
    
    /**
     * Binds the caller's print object to this view before starting the print job.
     */
    public void Print(ChartPrint printobj)
    {
        printobj.setPrintChartView(this);
        printobj.startPrint();
    }
    /**
     * Passes a default file name to the chooser and acts only if process returns true. In that
     * case it renders the view into an off-screen image and writes it as JPEG under the chosen
     * name.
     */
    public void SaveJPEG()
    {
        String filename = "WeatherStation.jpg";
        ChartBufferedImage savegraphJPEG = new ChartBufferedImage();
        ImageFileChooser imagefilechooser = new ImageFileChooser(this);
       
        if (imagefilechooser.process(filename))
        {
            filename = imagefilechooser.getSelectedFilename();
            savegraphJPEG.setChartViewComponent(this);
            // The component must be set and rendered before saveImageAsJPEG so that the saved
            // image holds the current display.
            savegraphJPEG.render(); 
            savegraphJPEG.saveImageAsJPEG(filename);
        }
    }
}
