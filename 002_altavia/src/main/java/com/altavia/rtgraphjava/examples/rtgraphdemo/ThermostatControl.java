/*
 * Simulates a one-zone thermostat. The temperature process variable is drawn as a segmented bar
 * that narrows as the reading moves away from the setpoint, next to a track bar bound to a
 * setpoint process variable. Two alarms sit one hysteresis value below and above the setpoint, and
 * their transitions reach AlarmEventChanged, which switches heatOn. A one-second Swing timer reads
 * the setpoint, moves the alarm limits, steps the temperature up or down according to heatOn, and
 * redraws. The process variables, the alarm objects and heatOn are the state shared between the
 * timer path and the alarm callback.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.PhysicalCoordinates;
import com.altavia.rtgraphjava.RT3DFrame;
import com.altavia.rtgraphjava.RTAlarm;
import com.altavia.rtgraphjava.RTAlarmEventArgs;
import com.altavia.rtgraphjava.RTAlarmEventListener;
import com.altavia.rtgraphjava.RTAlarmIndicator;
import com.altavia.rtgraphjava.RTAlarmPanelMeter;
import com.altavia.rtgraphjava.RTBarIndicator;
import com.altavia.rtgraphjava.RTControlTrackBar;
import com.altavia.rtgraphjava.RTFormControlPanelMeter;
import com.altavia.rtgraphjava.RTNumericPanelMeter;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTStringPanelMeter;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.Timer;

public class ThermostatControl extends ChartView implements
    RTAlarmEventListener {
  /**
   * Bar indicator whose width depends on how far the value is from temperatureSetpoint. Its offset
   * override always returns 0.
   */
  public class CustomRTBarIndicator extends RTBarIndicator {

    /**
     * Set on every tick by InitializeData; the value 70 holds only until the first tick.
     */
    double temperatureSetpoint = 70.0;

    public CustomRTBarIndicator(PhysicalCoordinates transform,
        RTProcessVar datasource, double barwidth, double barbase,
        ChartAttribute attrib, int barjust, int barorient) {
      super(transform, datasource, barwidth, barbase, attrib,
          barjust, barorient);
    }

    @Override
    public double getCustomBarOffset(double v) {
      double offset = 0.0;
      return offset;
    }

    /**
     * Computes width = getBarWidth() - |0.04 * (v - setpoint)|, floored at 0.05 and capped at 1.0.
     * With bar width 1.0 and setpoint 70, v = 75 gives 0.8, while v = 100 gives -0.2, which is
     * raised to 0.05. The floor is reached once v is 23.75 degrees from the setpoint.
     */
    @Override
    public double getCustomBarWidth(double v) {
      double width = 1.0;

      width = Math.max(0.05, getBarWidth() - Math.abs(0.04 * (v
          - temperatureSetpoint)));

      width = Math.min(1.0, width);
      return width;
    }

    public double getTemperatureSetpoint() {
      return temperatureSetpoint;
    }

    public void setTemperatureSetpoint(double value) {
      temperatureSetpoint = value;
    }

  }

  static final long serialVersionUID = -8173726916996494571L;

  String thermostatTitle = "Zone 1";

  /**
   * Simulated room temperature. It starts at the setpoint, 70, which lies between the initial
   * alarm limits of 68 and 72.
   */
  double currentTemperatureValue1 = 70.00;

  RTProcessVar currentTemperature1;

  double temperatureSetpointValue = 70.0;

  RTProcessVar temperatureSetpoint;

  RTControlTrackBar temperatureSetpointTrackbar;

  RTAlarm lowalarm, highalarm;

  CustomRTBarIndicator barplot;

  ChartTitle charttitle;

  /**
   * Half-width of the band around the setpoint: the alarm limits sit at the setpoint minus and
   * plus this value. The same value is also passed to each RTAlarm as its hysteresis.
   */
  double hysteresisValue = 2.0;

  /**
   * Starts false, so the first ticks drift downward until the low alarm turns heating on.
   */
  boolean heatOn = false;

  /**
   * Its size is 14 point, whatever the name says.
   */
  Font font16 = new Font("SansSerif", Font.PLAIN, 14);

  Font font16Bold = new Font("SansSerif", Font.BOLD, 14);

  Font font16Numeric = new Font("Digital SF", Font.PLAIN, 16);

  Font font24Numeric = new Font("Digital SF", Font.PLAIN, 24);

  Color steelBlue = new Color(0, 204, 255);

  Color lightGreen = new Color(0x90EE90);

  Color silver = new Color(0xC0C0C0);

  ChartAttribute facePlateAttrib = new ChartAttribute(silver, 5.0,
      0, silver);

  /**
   * Swing timer with a 1000 ms period. Field initializers run before the constructor body, so the
   * timer exists when InitializeGraph starts it.
   */
  Timer eventTimer1 = new Timer(1000, // 1000 ms
      new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          timer1_Tick(e);
        } // end actionPerformed
      } );// end ActionListener

  public ThermostatControl() {
    super();
    InitializeGraph();
  }

  private void InitializeBackgroundPanel() {
    ChartView chartVu = this;
    ChartRectangle2D normrect = new ChartRectangle2D(0.0, 0.0,
        1.0, 1.0);
    CartesianCoordinates pTransform1 = new CartesianCoordinates();
    RT3DFrame frame3d = new RT3DFrame(pTransform1, normrect,
        facePlateAttrib, 3);

    chartVu.addChartObject(frame3d);
  }

  /**
   * Places the bar area at x 0.2 to 0.5 and y 0.25 to 0.60, with x from 0 to 1 and y over the
   * temperature's display range of 50 to 90, so a bar width of 1.0 spans the full x range. It
   * assigns barplot, which InitializeData dereferences on every tick.
   */
  public void InitializeCustomBarIndicator() {

    CartesianCoordinates pTransform1;
    double x1 = 0.2;
    double y1 = 0.25;
    double x2 = 0.5;
    double y2 = 0.60;
    Background background;

    ChartView chartVu = this;

    pTransform1 = new CartesianCoordinates(0.0,
        currentTemperature1.getDefaultMinimumDisplayValue(), 1.0,
        currentTemperature1.getDefaultMaximumDisplayValue());

    pTransform1.setGraphBorderDiagonal(x1, y1, x2, y2);

    background = new Background(pTransform1, 0,
        Color.white);
    chartVu.addChartObject(background);

    ChartAttribute attrib1 = new ChartAttribute(Color.green, 3.0,
        0, Color.green);

    // Custom barplot

    double barwidth = 1.0;
    // The bar grows up from the display minimum, 50.
    double barbase = currentTemperature1
        .getDefaultMinimumDisplayValue();
    int barjust = 0;
    int barorient = 1;

    // Create Y axis
    LinearAxis baraxis = new LinearAxis(pTransform1, 1);
    chartVu.addChartObject(baraxis);

    NumericAxisLabels barAxisLab = new NumericAxisLabels(baraxis);
    chartVu.addChartObject(barAxisLab);

    barplot = new CustomRTBarIndicator(pTransform1,
        currentTemperature1, barwidth, barbase, attrib1, barjust,
        barorient);
    barplot.setIndicatorBackground(new ChartAttribute(Color.black,
        1.0, 0, Color.black));
    barplot.setSegmentSpacing(1.0);
    barplot.setSegmentWidth(1.0);
    barplot.setIndicatorSubType(2);
    barplot.setSegmentValueRoundMode(2);

    RTAlarmIndicator baralarms = new RTAlarmIndicator(baraxis,
        barplot);
    chartVu.addChartObject(baralarms);

    ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,
        3.0, 0, Color.black);

    ChartAttribute panelmetertagattrib = new ChartAttribute(
        Color.black, 0.0, 0, Color.white);

    RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(
        pTransform1, panelmeterattrib);
    panelmeter.setPanelMeterPosition(8);
    panelmeter.getNumericTemplate().setTextFont(font24Numeric);
    panelmeter.setTextColor(lightGreen);
    panelmeter.setAlarmIndicatorColorMode(1);
    panelmeter.getNumericTemplate().setPostfixString("°F");
    barplot.addPanelMeter(panelmeter);

    // Placed relative to the numeric meter through setPositionReference, not by its own position
    // alone.
    RTAlarmPanelMeter panelmeter2 = new RTAlarmPanelMeter(
        pTransform1, panelmeterattrib);
    panelmeter2.setPanelMeterPosition(35);
    panelmeter2.getAlarmTemplate().setTextFont(font16Bold);
    panelmeter2.setPositionReference(panelmeter);
    panelmeter2.setAlarmIndicatorColorMode(1);
    barplot.addPanelMeter(panelmeter2);

    RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(
        pTransform1, panelmetertagattrib, 2);
    panelmeter3.setPanelMeterPosition(10);
    panelmeter3.getStringTemplate().setTextFont(font16);
    panelmeter3.setAlarmIndicatorColorMode(0);

    barplot.addPanelMeter(panelmeter3);

    // All three meters are attached to barplot before barplot itself is added to the view.
    chartVu.addChartObject(barplot);
    
    Font titlefont;
    titlefont = font16Bold;

    // Kept in a field so setThermostatTitle can change the text later.
    charttitle = new ChartTitle(pTransform1, titlefont,
        thermostatTitle, 0, 0);
    chartVu.addChartObject(charttitle);

  }

  /*
   * Add a track bar control that will control the temperature setpoint that
   * will be plotted on the bar indicator.
   */

  public void InitializeTrackBarControl() {
    // The track bar gets its own area, x 0.65 to 0.85 and y 0.25 to 0.6, in unit coordinates. It
    // must run after temperatureSetpoint is created, because the form control and both of its
    // meters are bound to it.
    CartesianCoordinates pTransform1;
    double x1 = 0.65;
    double y1 = 0.25;
    double x2 = 0.85;
    double y2 = 0.6;
    ChartAttribute attrib1;
    ChartAttribute panelmeterattrib;
    RTNumericPanelMeter panelmeter1;

    RTFormControlPanelMeter formControlTrackBar1;
    Font trackbarfont = font24Numeric;
    Font trackbarTitlefont = font16;

    ChartView chartVu = this;

    pTransform1 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);

    pTransform1.setGraphBorderDiagonal(x1, y1, x2, y2);

    attrib1 = new ChartAttribute(Color.BLACK, 3.0, 0,
        steelBlue);

    temperatureSetpointTrackbar = new RTControlTrackBar(50.0,
        90.0, 10.0, 1.0, 5.0);

    temperatureSetpointTrackbar.setOrientation(1);
    temperatureSetpointTrackbar.setPaintTicks(true);
    temperatureSetpointTrackbar.setPaintLabels(true);
    temperatureSetpointTrackbar.setFont(font16);
    // Initialize to starting temperature setpoint
    temperatureSetpointTrackbar.setRTValue(temperatureSetpointValue);
    formControlTrackBar1 = new RTFormControlPanelMeter(pTransform1,
        temperatureSetpointTrackbar, attrib1);

    // InitializeData reads temperatureSetpoint on every tick, so the setpoint the simulation uses
    // comes from the process variable bound here.
    formControlTrackBar1.setRTDataSource(temperatureSetpoint);
    formControlTrackBar1.setInternalAction(true); // update both
    // temperatureSetpoint and
    // temperatureSetpointTrackbar
    // based on trackbar value.
    formControlTrackBar1.setLocation(0.0, 0.0, 1);
    // In the 0 to 1 coordinates set above, location 0,0 with size 1 by 1 fills the whole track bar
    // area.
    formControlTrackBar1.setFormControlSize(new ChartDimension(1.0,
        1.0));

    panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0,
        Color.black);

    panelmeter1 = new RTNumericPanelMeter(pTransform1,
        temperatureSetpoint, panelmeterattrib);
    panelmeter1.getNumericTemplate().setTextFont(trackbarfont);
    panelmeter1.getNumericTemplate().setDecimalPos(0);
    panelmeter1.setPanelMeterPosition(35);
    panelmeter1.setPositionReference(formControlTrackBar1);
    panelmeter1.getNumericTemplate().setPostfixString("°F");

    formControlTrackBar1.addPanelMeter(panelmeter1);

    ChartAttribute panelmetertagattrib = new ChartAttribute(
        Color.black, 0.0, 0, Color.white);

    RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(
        pTransform1, temperatureSetpoint, panelmetertagattrib,
        2);
    panelmeter2.setPositionReference(formControlTrackBar1);
    panelmeter2.getStringTemplate().setTextFont(trackbarTitlefont);
    panelmeter2.setPanelMeterPosition(36);
    panelmeter2.setTextColor(Color.black);
    formControlTrackBar1.addPanelMeter(panelmeter2);

    chartVu.addChartObject(formControlTrackBar1);
    
  }

  /**
   * Creates the alarms from the initial setpoint (70 - 2 = 68 and 70 + 2 = 72), then both process
   * variables, then the panels that read them. Registering this view on currentTemperature1 is
   * what lets AlarmEventChanged drive heatOn. The timer starts last because each tick uses barplot
   * and the alarm fields.
   */
  public void InitializeGraph() {

    // lowalarm is a low level limit for the alarm for the temperature
    // sensor

    lowalarm = new RTAlarm(1,
        temperatureSetpointValue - hysteresisValue);
    lowalarm.setAlarmMessage("Heat On");
    lowalarm.setAlarmSymbolColor(Color.red);
    lowalarm.setAlarmTextColor(Color.red);
    lowalarm.setHysteresisValue(hysteresisValue);

    // highalarm is a high level limit for the alarm for the temperature
    // sensor

    highalarm = new RTAlarm(2,
        temperatureSetpointValue + hysteresisValue);
    highalarm.setAlarmMessage("A/C On");
    highalarm.setAlarmSymbolColor(lightGreen);
    highalarm.setAlarmTextColor(lightGreen);
    highalarm.setHysteresisValue(hysteresisValue);

    // This will simulate a RTProcessVar temperature sensor and its alarms.

    currentTemperature1 = new RTProcessVar("Temp", new ChartAttribute(
        Color.green, 1.0, 0, Color.green));
    currentTemperature1.setMinimumValue(40.0);
    currentTemperature1.setMaximumValue(100.0);
    currentTemperature1.setDefaultMinimumDisplayValue(50.0);
    currentTemperature1.setDefaultMaximumDisplayValue(90.0);

    currentTemperature1.setCurrentValue(currentTemperatureValue1);

    currentTemperature1.addAlarm(lowalarm);
    currentTemperature1.addAlarm(highalarm);
    currentTemperature1.addAlarmTransitionEventListener(this);

    currentTemperature1.setDatasetEnableUpdate(true);

    // This will simulate a RTProcessVar temperature setpoint control.
    temperatureSetpoint = new RTProcessVar("Set", new ChartAttribute(
        Color.green, 1.0, 0, Color.green));
    temperatureSetpoint.setMinimumValue(40.0);
    temperatureSetpoint.setMaximumValue(100.0);
    temperatureSetpoint.setDefaultMinimumDisplayValue(50.0);
    temperatureSetpoint.setDefaultMaximumDisplayValue(90.0);

    temperatureSetpoint.setCurrentValue(temperatureSetpointValue);

    temperatureSetpoint.setDatasetEnableUpdate(true);

    // Create the background panel

    InitializeBackgroundPanel();

    // Create the RTBarIndicator based custom bar plot object.

    InitializeCustomBarIndicator();

    // Create the RTControlTrackBar to control the temperature setpoint
    // of the thermostat.

    InitializeTrackBarControl();

    // Enable timer to simulate RTProcessVar data values changing
    eventTimer1.start();

    return;
  }

  /**
   * Each tick takes the setpoint from temperatureSetpoint and re-centers the alarms on it, so a
   * setpoint of 75 gives limits of 73 and 77. It then steps the temperature, stores it, and hands
   * the setpoint to barplot for its width rule. The step is 0.5 * (0.75 - r) while heating and 0.5
   * * (0.25 - r) otherwise, so r = 0.5 gives +0.125 or -0.125.
   */
  private void InitializeData() {

    // Simulate changes in current temperature sensors value.

    temperatureSetpointValue = temperatureSetpoint.getCurrentValue();

    // Move the alarm limits to bracket the desired temperature setpoint.

    lowalarm.setAlarmLimitValue(temperatureSetpointValue
        - hysteresisValue);
    // The limits move before the new temperature is stored, so the stored value already meets the
    // band for the latest setpoint.
    highalarm.setAlarmLimitValue(temperatureSetpointValue
        + hysteresisValue);

    // Heat or air conditioner is on depending on heatOn, which is
    // switched by the alarm states in the AlarmEventChanged method.
    if (heatOn) {
      currentTemperatureValue1 += 0.5 * (0.75 - ChartSupport
          .getRandomDouble());
    } else {
      currentTemperatureValue1 += 0.5 * (0.25 - ChartSupport
          .getRandomDouble());
    }
    
    currentTemperature1.setCurrentValue(currentTemperatureValue1);

    // Set current temperature setpoint indicator bar plot to the same
    // value as the current temperature setpoint.

    barplot.setTemperatureSetpoint(temperatureSetpointValue);

  }

  private void timer1_Tick(ActionEvent e) {
    InitializeData();
    updateDraw();
  }

  // Called when an alarm event of a process variable occurs.
  public void AlarmEventChanged(RTProcessVar source, RTAlarmEventArgs e) {
    // Only entering an alarm state has an effect: the low alarm turns heating on and the high
    // alarm turns it off. Clearing either alarm leaves heatOn unchanged, so inside the 68 to 72
    // band (at setpoint 70) the last mode persists. Events are matched by reference against the
    // two alarm fields.
    if (e.getEventAlarm() == lowalarm) {
      if (e.getEventAlarm().getAlarmState()) {
        heatOn = true;
      }
    } else if (e.getEventAlarm() == highalarm) {
      if (e.getEventAlarm().getAlarmState()) {
        heatOn = false;
      }

    }
  }

  public String getThermostatTitle() {
    return this.thermostatTitle;
  }

  /**
   * The field always takes the new text. The chart title is updated only when charttitle is not
   * null, and the constructor sets it through InitializeCustomBarIndicator.
   */
  public void setThermostatTitle(String value) {
    this.thermostatTitle = value;
    if (charttitle != null) {
      charttitle.setTextString(thermostatTitle);
    }
  }

  /**
   * Returns the setpoint as read on the last timer tick.
   */
  public double getTemperatureSetpointValue() {
    return this.temperatureSetpointValue;
  }

  // Sets the temperature setpoint and moves the trackbar to it.
  public void getTemperatureSetpointValue(double value) {
    // Moves the track bar when it exists. InitializeData rereads temperatureSetpointValue from
    // temperatureSetpoint on the next tick, so the value stored here lasts only until then.
    this.temperatureSetpointValue = value;
    if (temperatureSetpointTrackbar != null) {
      temperatureSetpointTrackbar.setRTValue(temperatureSetpointValue);
    }
  }

}
