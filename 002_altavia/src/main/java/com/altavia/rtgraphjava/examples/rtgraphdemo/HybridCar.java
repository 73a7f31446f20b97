/*
 * Builds and animates one dashboard view of simulated hybrid-car readings. Each reading is stored
 * in a process-variable object, and the bar indicators, panel meters, axes and two rotating wheel
 * dials all read from those objects. The constructor calls InitializeGraph, which must create
 * every process variable and its alarms before the section builders run, because each builder
 * sizes its coordinates from a variable's default display range and binds indicators to it.
 * InitializeGraph then starts a one-second Swing timer. Its handler recomputes the readings from a
 * shared tick counter, pushes them into the variables, turns both wheel frames and redraws.
 * Printing and JPEG export reuse the same view.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartColors;
import com.altavia.chart2djava.ChartGradient;
import com.altavia.chart2djava.ChartPrint;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.ImageFileChooser;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.rtgraphjava.RTAlarm;
import com.altavia.rtgraphjava.RTAlarmIndicator;
import com.altavia.rtgraphjava.RTAlarmPanelMeter;
import com.altavia.rtgraphjava.RTBarIndicator;
import com.altavia.rtgraphjava.RTGenShape;
import com.altavia.rtgraphjava.RTMeterArcIndicator;
import com.altavia.rtgraphjava.RTMeterAxis;
import com.altavia.rtgraphjava.RTMeterCoordinates;
import com.altavia.rtgraphjava.RTMultiBarIndicator;
import com.altavia.rtgraphjava.RTNumericPanelMeter;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTStringPanelMeter;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
1D process graph representing various variables from a hybrid electric/gas engine car. 
*/
public class HybridCar extends ChartView
{
  static final long serialVersionUID = -5808051711704352667L;
  
  /**
   * Each value field holds the number last pushed into the process variable declared after it. For
   * most pairs the tick handler recomputes the value and then calls setCurrentValue.
   * wheelDialValue instead drives the meter frames' start angle while wheelDial is held at 360,
   * and batteryTemp and engineRunTime only ever receive their initial 0.0. Every value starts at
   * 0.0 except fuel, which InitializeGraph sets to 20 before its variable is built.
   */
  double batteryChargeValue = 0.0;
  RTProcessVar batteryCharge;
  
  double batteryVoltsValue = 0.0;
  RTProcessVar batteryVolts;
  
  double batteryAmpsValue = 0.0;
  RTProcessVar batteryAmps;
  
  double batteryTempValue = 0.0;
  RTProcessVar batteryTemp;
  
  double engineRPMValue = 0.0;
  RTProcessVar engineRPM;
  
  double engineManifoldPressureValue = 0.0;
  RTProcessVar engineManifoldPressure;
  
  double engineOilTempValue = 0.0;
  RTProcessVar engineOilTemp;
  
  double engineRunTimeValue = 0.0;
  RTProcessVar engineRunTime;
  
  double motorRPMValue = 0.0;
  RTProcessVar motorRPM;
  
  double motorCurrentValue = 0.0;
  RTProcessVar motorCurrent;
  
  double motorVoltsValue = 0.0;
  RTProcessVar motorVolts;
  
  double motorTempValue = 0.0;
  RTProcessVar motorTemp;
  
  double converterWattsValue = 0.0;
  RTProcessVar converterWatts;
  double converterCurrentValue = 0.0;
  RTProcessVar converterCurrent;
  
  double converterVoltsValue = 0.0;
  RTProcessVar converterVolts;
  
  double converterPowerFactorValue = 0.0;
  RTProcessVar converterPowerFactor;
  
  double fuelLevelValue = 0.0;
  RTProcessVar fuelLevel;
  
  double wheelDialValue = 0.0;
  RTProcessVar wheelDial;
  
  /**
   * Angle frames for the rear and front wheel dials, assigned by the two wheel builders and
   * rotated on every tick. Both must exist before eventTimer1 fires, and InitializeGraph
   * guarantees this by starting the timer last.
   */
  RTMeterCoordinates meterframe1;
  RTMeterCoordinates meterframe2;
  
  Font font8 = new Font("SansSerif", Font.PLAIN, 8);
  Font font10 = new Font("SansSerif", Font.PLAIN, 10);
  Font font12 = new Font("SansSerif", Font.PLAIN, 12);
  Font font12Bold = new Font("SansSerif", Font.BOLD, 12);
  /**
   * If the "Digital SF" family is not installed, AWT substitutes a default font rather than
   * throwing, so the numeric readouts still render.
   */
  Font font12Numeric = new Font("Digital SF", Font.PLAIN, 12);
  Font font18Numeric = new Font("Digital SF", Font.PLAIN, 18);
  
  Font font14 = new Font("SansSerif", Font.PLAIN, 14);
  Font font14Bold = new Font("SansSerif", Font.BOLD, 14);
  Font font18Bold = new Font("SansSerif", Font.BOLD, 18);
  
  /**
   * cadetBlue fills the battery chart background, and steelBlue is the first colour of every
   * panel-meter attribute set in the builders.
   */
  Color cadetBlue = new Color(0x5F9EA0);
  Color steelBlue = new Color(0, 204, 255);
  Color springGreen = new Color(0, 255, 127);
  Color burlyWood = new Color(222, 184, 135);
  Color darkRed =  new Color(0x8B0000);
  Color whiteSmoke = new Color(0xF5F5F5);
  
  /**
   * Tick counter and the only time base: every cosine in simulateValues and the wheel angle derive
   * from it. It is incremented before anything is computed, so the first update uses 1.
   */
  int updatecount = 0;
  
  /**
   * Swing timer with a 1000 ms delay. It fires on the event dispatch thread, the same thread that
   * paints the view, so timer1_Tick can change chart state directly. It is created here but only
   * started at the end of InitializeGraph.
   */
  Timer eventTimer1 = new Timer(1000, new ActionListener()
  {
      public void actionPerformed(ActionEvent e)
  	{
      	timer1_Tick(e);
  	}
  });

    /**
     * Any exception from InitializeGraph is printed and swallowed, so construction still succeeds.
     * If the failure happens before the timer is started, the view stays static with whatever
     * objects were added up to that point.
     */
    public HybridCar()
    {
	try
	{
	    InitializeGraph();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}

    }

    private void InitializeBatteryChargeGraph()
  {
      ChartView chartVu = this;
          
    // X runs 0 to 1, so a bar of width 1.0 fills the column. Y takes batteryCharge's default
    // display range (0 to 100), not its 0 to 150 value limits, so values above 100 lie beyond this
    // coordinate range. The plot occupies 0.47 to 0.53 across and 0.15 to 0.375 in y.
    CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, batteryCharge.getDefaultMinimumDisplayValue(), 1.0,batteryCharge.getDefaultMaximumDisplayValue());
    pTransform1.setGraphBorderDiagonal(.47, .15, .53, .375);
  
    Background background = new Background(pTransform1, 0, cadetBlue);
    chartVu.addChartObject(background);
    
    // Define chart attributes for indicator bar
    ChartAttribute attrib1 = new ChartAttribute(Color.green,0.0,0,Color.green);
    
    double barwidth = 1.0;
    double barbase = 0.0;
    int barjust = 0;
    int barorient = 1;
    // Placed at x = 0.5, the middle of the 0 to 1 range, so the axis runs through the centre of
    // the bar column.
    LinearAxis baraxis = new LinearAxis(pTransform1, 1);
    baraxis.setAxisTickDir(0);
    baraxis.setAxisIntercept(0.5);
    baraxis.setAxisTickSpace(2.0);
    baraxis.setAxisMinorTicksPerMajor(10);
    baraxis.setChartObjEnable(2);
    chartVu.addChartObject(baraxis);
    ChartGradient bargrad = new
    ChartGradient(pTransform1,4,ChartColors.RED,ChartColors.YELLOW,90);
    attrib1.setGradient(bargrad);
    
    // Create bar indicator
    RTBarIndicator barplot = new RTBarIndicator(pTransform1, batteryCharge, barwidth, barbase, attrib1, barjust, barorient);
    // Spacing 10 over the 0 to 100 range gives ten steps, each with a lit width of 7, or 70% of
    // the step. The RPM bar (600/420 over 0 to 6000) keeps the same proportions and the fuel bar
    // (2.0/1.3 over 0 to 20) nearly so. Changing a display range therefore means rescaling these
    // two numbers as well.
    barplot.setSegmentSpacing(10.0);
    barplot.setSegmentWidth(7.0);
    barplot.setIndicatorBackground(new ChartAttribute(Color.black,0.0,0,Color.black));
    barplot.setSegmentValueRoundMode(2);
    barplot.setSegmentCornerRadius(0.0);
    barplot.setIndicatorSubType(2);
    
    // Attach alarm indicator to axis
    RTAlarmIndicator baralarms = new RTAlarmIndicator(baraxis, barplot);
    chartVu.addChartObject(baralarms);
    
    // Attach meter to indicator bar
    ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
    ChartAttribute paneltagmeterattrib = new ChartAttribute(steelBlue, 0.0, 0, Color.white);
        
    // Created without a process variable, unlike panelmeter4 further on, and handed to barplot
    // rather than added to the view. It shows no decimals, and setPanelMeterNudge(0, 4) offsets it
    // from its standard position.
    RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1, panelmeterattrib);
    panelmeter.setPanelMeterPosition(8);
    panelmeter.setTextColor(springGreen);
    panelmeter.getNumericTemplate().setTextFont(font18Numeric);
    panelmeter.getNumericTemplate().setDecimalPos(0);
    panelmeter.setAlarmIndicatorColorMode(2);
    panelmeter.setPanelMeterNudge(0, 4);
    barplot.addPanelMeter(panelmeter);
    
    // setPositionReference anchors this alarm readout to panelmeter, so moving that meter moves
    // this one with it.
    RTAlarmPanelMeter panelmeter2 = new RTAlarmPanelMeter(pTransform1, panelmeterattrib);
    panelmeter2.setPanelMeterPosition(35);
    panelmeter2.setTextColor(springGreen);
    panelmeter2.getAlarmTemplate().setTextFont(font10);
    panelmeter2.setPositionReference(panelmeter);
    panelmeter2.setAlarmIndicatorColorMode(2);
    barplot.addPanelMeter(panelmeter2);
    
    // Tag readout for the bar. It uses the second attribute set with black text, and alarm colour
    // mode 0 instead of the mode 2 used by the value and alarm meters.
    RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, paneltagmeterattrib,2);
    panelmeter3.setPanelMeterPosition(10);
    panelmeter3.setTextColor(Color.black);
    panelmeter3.getStringTemplate().setTextFont(font12);
    panelmeter3.setAlarmIndicatorColorMode(0);
    barplot.addPanelMeter(panelmeter3);
    
    // Added to the view only after all three panel meters are attached, so the view receives the
    // bar fully configured.
    chartVu.addChartObject(barplot);
    
    //Place axis labels next to the bar indicator
    NumericAxisLabels barAxisLab = new NumericAxisLabels(baraxis);
    barAxisLab.setColor(Color.white);
    barAxisLab.setTextFont(font12Bold);
    barAxisLab.setAxisLabelsDir(1);
    chartVu.addChartObject(barAxisLab);
    
     //Add numeric panel meter for battery voltage
    CartesianCoordinates pTransform2 = new CartesianCoordinates();
    pTransform2.setGraphBorderDiagonal(.41, .175, .46, .275);
    
    RTNumericPanelMeter panelmeter4 = new RTNumericPanelMeter(pTransform2, batteryVolts, panelmeterattrib);
    panelmeter4.setPanelMeterPosition(7);
    panelmeter4.setTextColor(springGreen);
    panelmeter4.getNumericTemplate().setTextFont(font18Numeric);
    panelmeter4.getNumericTemplate().setDecimalPos(0);
    panelmeter4.setAlarmIndicatorColorMode(2);
    chartVu.addChartObject(panelmeter4);
    
    // Tag readout for batteryVolts, anchored to panelmeter4 through setPositionReference so the
    // pair moves together. The 3D frame is turned off for it.
    RTStringPanelMeter panelmeter5 = new RTStringPanelMeter(pTransform2, batteryVolts, paneltagmeterattrib,2);
    panelmeter5.setPanelMeterPosition(36);
    panelmeter5.setPositionReference(panelmeter4);
    panelmeter5.setTextColor(Color.black);
    panelmeter5.setFrame3DEnable(false);
    panelmeter5.getStringTemplate().setTextFont(font12);
    panelmeter5.setAlarmIndicatorColorMode(0);
    chartVu.addChartObject(panelmeter5);
    
     //Add numeric panel meter for battery current
    CartesianCoordinates pTransform3 = new CartesianCoordinates();
    pTransform3.setGraphBorderDiagonal(.41, .3, .46, .45);
    
    RTNumericPanelMeter panelmeter6 = new RTNumericPanelMeter(pTransform3, batteryAmps, panelmeterattrib);
    panelmeter6.setPanelMeterPosition(7);
    panelmeter6.setTextColor(springGreen);
    panelmeter6.getNumericTemplate().setTextFont(font18Numeric);
    panelmeter6.getNumericTemplate().setDecimalPos(0);
    panelmeter6.setAlarmIndicatorColorMode(2);
    chartVu.addChartObject(panelmeter6);
    
    RTStringPanelMeter panelmeter7 = new RTStringPanelMeter(pTransform3, batteryAmps, paneltagmeterattrib,2);
    panelmeter7.setPanelMeterPosition(36);
    panelmeter7.setPositionReference(panelmeter6);
    panelmeter7.setTextColor(Color.black);
    panelmeter7.setFrame3DEnable(false);
    panelmeter7.getStringTemplate().setTextFont(font12);
    panelmeter7.setAlarmIndicatorColorMode(0);
    chartVu.addChartObject(panelmeter7);
    
    
    // Define text
    Font copyrightfont = font8;
    ChartText copyright = new ChartText(pTransform1, copyrightfont, "Copyright Acme Charting Inc., 2004", 0.0, 1.0, 3);
    copyright.setXJust(0);
    copyright.setYJust(0);
    chartVu.addChartObject(copyright);
    ChartTitle charttitle = new ChartTitle(pTransform1, font18Bold, "Hybrid Electric Auto Monitoring System", 0, 0);
    chartVu.addChartObject(charttitle);
    
  }
  
    /**
     * Engine panel with the same layout as the battery panel: a segmented engineRPM bar at 0.75 to
     * 0.81 across, with manifold-pressure and oil-temperature readout pairs in a column to its
     * left. It reads engineRPM's display range (0 to 6000), so engineRPM must already exist.
     */
    public void InitializeEngineRPMGraph()
  {
      ChartView chartVu = this;
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, engineRPM.getDefaultMinimumDisplayValue(), 1.0,engineRPM.getDefaultMaximumDisplayValue());
      pTransform1.setGraphBorderDiagonal(.75, .15, .81, .375);
    
      // Define chart attributes for indicator bar
      ChartAttribute attrib1 = new ChartAttribute(Color.green,0.0,0,Color.green);
      
      double barwidth = 1.0;
      double barbase = 0.0;
      int barjust = 0;
      int barorient = 1;
      LinearAxis baraxis = new LinearAxis(pTransform1, 1);
      baraxis.setAxisTickDir(0);
      baraxis.setAxisIntercept(0.5);
      // Tick spacing is 100 over 0 to 6000, compared with 2.0 over 0 to 100 on the battery axis.
      baraxis.setAxisTickSpace(100.0);
      baraxis.setAxisMinorTicksPerMajor(10);
      baraxis.setChartObjEnable(2);
      chartVu.addChartObject(baraxis);
      ChartGradient bargrad = new
      ChartGradient(pTransform1,4,ChartColors.RED,ChartColors.YELLOW,90);
      attrib1.setGradient(bargrad);
      
      // Create bar indicator
      RTBarIndicator barplot = new RTBarIndicator(pTransform1, engineRPM, barwidth, barbase, attrib1, barjust, barorient);
      // These scale the battery bar's 10 and 7 by 60, the ratio of the display ranges (6000 versus
      // 100), keeping ten steps each 70% lit.
      barplot.setSegmentSpacing(600.0);
      barplot.setSegmentWidth(420.0);
      barplot.setIndicatorBackground(new ChartAttribute(Color.black,0.0,0,Color.black));
      barplot.setSegmentValueRoundMode(2);
      barplot.setSegmentCornerRadius(0.0);
      barplot.setIndicatorSubType(2);
      
      // Attach alarm indicator to axis
      RTAlarmIndicator baralarms = new RTAlarmIndicator(baraxis, barplot);
      chartVu.addChartObject(baralarms);
      
      // Attach meter to indicator bar
      ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
      ChartAttribute paneltagmeterattrib = new ChartAttribute(steelBlue, 0.0, 0, Color.white);
          
      // Value, alarm and tag readouts are attached to barplot exactly as in the battery panel;
      // only the positions in the view differ.
      RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1, panelmeterattrib);
      panelmeter.setPanelMeterPosition(8);
      panelmeter.setTextColor(springGreen);
      panelmeter.getNumericTemplate().setTextFont(font18Numeric);
      panelmeter.getNumericTemplate().setDecimalPos(0);
      panelmeter.setAlarmIndicatorColorMode(2);
      panelmeter.setPanelMeterNudge(0, 4);
      barplot.addPanelMeter(panelmeter);
      
      RTAlarmPanelMeter panelmeter2 = new RTAlarmPanelMeter(pTransform1, panelmeterattrib);
      panelmeter2.setPanelMeterPosition(35);
      panelmeter2.setTextColor(springGreen);
      panelmeter2.getAlarmTemplate().setTextFont(font10);
      panelmeter2.setPositionReference(panelmeter);
      panelmeter2.setAlarmIndicatorColorMode(2);
      barplot.addPanelMeter(panelmeter2);
      
      RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, paneltagmeterattrib,2);
      panelmeter3.setPanelMeterPosition(10);
      panelmeter3.setTextColor(Color.black);
      panelmeter3.getStringTemplate().setTextFont(font12);
      panelmeter3.setAlarmIndicatorColorMode(0);
      barplot.addPanelMeter(panelmeter3);
      
      chartVu.addChartObject(barplot);
      
      //Place axis labels next to the bar indicator
      NumericAxisLabels barAxisLab = new NumericAxisLabels(baraxis);
      barAxisLab.setColor(Color.white);
      barAxisLab.setTextFont(font12Bold);
      barAxisLab.setAxisLabelsDir(1);
      chartVu.addChartObject(barAxisLab);
      
      //Add numeric panel meter for manifold pressure
      CartesianCoordinates pTransform2 = new CartesianCoordinates();
      pTransform2.setGraphBorderDiagonal(.685, .175, .735, .275);
      
      // Manifold-pressure readout pair in the column at 0.685 to 0.735, matching the battery
      // panel's volts and amps layout.
      RTNumericPanelMeter panelmeter4 = new RTNumericPanelMeter(pTransform2, engineManifoldPressure, panelmeterattrib);
      panelmeter4.setPanelMeterPosition(7);
      panelmeter4.setTextColor(springGreen);
      panelmeter4.getNumericTemplate().setTextFont(font18Numeric);
      panelmeter4.getNumericTemplate().setDecimalPos(0);
      panelmeter4.setAlarmIndicatorColorMode(2);
      chartVu.addChartObject(panelmeter4);
      
      RTStringPanelMeter panelmeter5 = new RTStringPanelMeter(pTransform2, engineManifoldPressure, paneltagmeterattrib,2);
      panelmeter5.setPanelMeterPosition(36);
      panelmeter5.setPositionReference(panelmeter4);
      panelmeter5.setTextColor(Color.black);
      panelmeter5.setFrame3DEnable(false);
      panelmeter5.getStringTemplate().setTextFont(font12);
      panelmeter5.setAlarmIndicatorColorMode(0);
      chartVu.addChartObject(panelmeter5);
      
      //Add numeric panel meter for oil temperature
      CartesianCoordinates pTransform3 = new CartesianCoordinates();
      pTransform3.setGraphBorderDiagonal(.685, .3, .735, .45);
      
      // Oil-temperature readout, one band lower at 0.3 to 0.45. The tick handler derives its value
      // from battery charge, so it moves whenever the charge does.
      RTNumericPanelMeter panelmeter6 = new RTNumericPanelMeter(pTransform3, engineOilTemp, panelmeterattrib);
      panelmeter6.setPanelMeterPosition(7);
      panelmeter6.setTextColor(springGreen);
      panelmeter6.getNumericTemplate().setTextFont(font18Numeric);
      panelmeter6.getNumericTemplate().setDecimalPos(0);
      panelmeter6.setAlarmIndicatorColorMode(2);
      chartVu.addChartObject(panelmeter6);
      
      RTStringPanelMeter panelmeter7 = new RTStringPanelMeter(pTransform3, engineOilTemp, paneltagmeterattrib,2);
      panelmeter7.setPanelMeterPosition(36);
      panelmeter7.setPositionReference(panelmeter6);
      panelmeter7.setTextColor(Color.black);
      panelmeter7.setFrame3DEnable(false);
      panelmeter7.getStringTemplate().setTextFont(font12);
      panelmeter7.setAlarmIndicatorColorMode(0);
      chartVu.addChartObject(panelmeter7);
   }

    /**
     * Motor panel: one multi-bar indicator showing motorRPM, motorCurrent and motorVolts side by
     * side, with a separate axis for each bar, a readout pair for motorTemp, and a caption. The y
     * scale comes from motorRPM alone, so it fits the other two bars only while all three keep the
     * 0 to 100 display range set in InitializeGraph.
     */
    public void InitializeMotorVariablesGraph()
  {
      ChartView chartVu = this;
      // X runs 0 to 6: three bars with spacing 2.0 take 3 × 2 = 6 units, and the three axes below
      // sit at x = 1, 3 and 5, one per bar.
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, motorRPM.getDefaultMinimumDisplayValue(), 6.0,motorRPM.getDefaultMaximumDisplayValue());
      pTransform1.setGraphBorderDiagonal(.05, .65, .25, .80);
    
      // Define chart attributes for indicator bar
      ChartAttribute attrib1 = new ChartAttribute(Color.green,0.0,0,Color.green);
      ChartAttribute attrib2 = new ChartAttribute(Color.green,0.0,0,Color.green);
      ChartAttribute attrib3 = new ChartAttribute(Color.green,0.0,0,Color.green);
      
      // One attribute per variable in motorvars below, all three sharing the same gradient object.
      ChartAttribute[] attribarray = {attrib1,attrib2,attrib3};
      
      ChartGradient bargrad = new
      ChartGradient(pTransform1,4,ChartColors.RED,ChartColors.YELLOW,90);
      attrib1.setGradient(bargrad);
      attrib2.setGradient(bargrad);
      attrib3.setGradient(bargrad);
      
      double barwidth = 1.0;
      double barbase = 0.0;
      double barspace = 2.0;
      int barjust = 0;
      int barorient = 1;
      // One axis per bar at x = 1, 3 and 5, each 2.0 apart to match barspace. None of them sets a
      // tick spacing, unlike the single-bar panels.
      LinearAxis baraxis1 = new LinearAxis(pTransform1, 1);
      baraxis1.setAxisTickDir(0);
      baraxis1.setAxisIntercept(1.0);
      baraxis1.setChartObjEnable(2);
      chartVu.addChartObject(baraxis1);
      LinearAxis baraxis2 = new LinearAxis(pTransform1, 1);
      baraxis2.setAxisTickDir(0);
      baraxis2.setAxisIntercept(3.0);
      baraxis2.setChartObjEnable(2);
      chartVu.addChartObject(baraxis2);
      LinearAxis baraxis3 = new LinearAxis(pTransform1, 1);
      baraxis3.setAxisTickDir(0);
      baraxis3.setAxisIntercept(5.0);
      baraxis3.setChartObjEnable(2);
      chartVu.addChartObject(baraxis3);
      
      // Create multi-bar indicator
      
      RTProcessVar[] motorvars = {motorRPM, motorCurrent, motorVolts}; 
      
      // The order of motorvars fixes which reading appears at each bar position: RPM first, then
      // current, then volts.
      RTMultiBarIndicator barplot = new RTMultiBarIndicator(pTransform1, motorvars, barwidth,barspace, barbase,attribarray, barjust,
        barorient);
      barplot.setBarJust(0);
      barplot.setSegmentSpacing(10.0);
      barplot.setSegmentWidth(7.0);
      barplot.setBarWidth(1.0);
      barplot.setBarSpacing(2.0);
      
      barplot.setIndicatorBackground(new ChartAttribute(Color.black,0.0,0,Color.black));
      
      barplot.setSegmentValueRoundMode(2);
      barplot.setSegmentCornerRadius(0.0);
      barplot.setIndicatorSubType(2);
    
      // Attach meter to indicator bar
      ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
      ChartAttribute paneltagmeterattrib = new ChartAttribute(steelBlue, 0.0, 0, Color.white);
          
      // Attached to the multi-bar, with its colour set through the numeric template instead of
      // setTextColor. No alarm readout is attached here, and none of the motor variables carries
      // alarms.
      RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1, panelmeterattrib);
      panelmeter.setPanelMeterPosition(8);
      panelmeter.getNumericTemplate().setColor(springGreen);
      panelmeter.getNumericTemplate().setTextFont(font18Numeric);
      panelmeter.getNumericTemplate().setDecimalPos(0);
      panelmeter.setAlarmIndicatorColorMode(2);
      panelmeter.setPanelMeterNudge(0, 4);
      barplot.addPanelMeter(panelmeter);
      
      RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, paneltagmeterattrib,2);
      panelmeter3.setPanelMeterPosition(10);
      panelmeter3.setTextColor(Color.black);
      panelmeter3.getStringTemplate().setTextFont(font12);
      panelmeter3.setAlarmIndicatorColorMode(0);
      barplot.addPanelMeter(panelmeter3);
      
      chartVu.addChartObject(barplot);
      
      //Place axis labels next to the bar indicator
      NumericAxisLabels barAxisLab1 = new NumericAxisLabels(baraxis1);
      barAxisLab1.setColor(Color.white);
      barAxisLab1.setTextFont(font12Bold);
      barAxisLab1.setAxisLabelsDir(1);
      chartVu.addChartObject(barAxisLab1);
      
      NumericAxisLabels barAxisLab2 = new NumericAxisLabels(baraxis2);
      barAxisLab2.setColor(Color.white);
      barAxisLab2.setTextFont(font12Bold);
      barAxisLab2.setAxisLabelsDir(1);
      chartVu.addChartObject(barAxisLab2);
      
      NumericAxisLabels barAxisLab3 = new NumericAxisLabels(baraxis3);
      barAxisLab3.setColor(Color.white);
      barAxisLab3.setTextFont(font12Bold);
      barAxisLab3.setAxisLabelsDir(1);
      chartVu.addChartObject(barAxisLab3);
    
      //Add numeric panel meter for motor temperature
      CartesianCoordinates pTransform2 = new CartesianCoordinates();
      // motorTemp readout pair at the left edge, 0.01 to 0.06 across. motorTemp displays up to 99
      // against a value limit of 100; its simulated range of 81 to 99 stays within both.
      pTransform2.setGraphBorderDiagonal(.01, .7, .06, .8);
      
      RTNumericPanelMeter panelmeter4 = new RTNumericPanelMeter(pTransform2, motorTemp, panelmeterattrib);
      panelmeter4.setPanelMeterPosition(7);
      panelmeter4.setTextColor(springGreen);
      panelmeter4.getNumericTemplate().setTextFont(font18Numeric);
      panelmeter4.getNumericTemplate().setDecimalPos(0);
      panelmeter4.setAlarmIndicatorColorMode(2);
      chartVu.addChartObject(panelmeter4);
      
      RTStringPanelMeter panelmeter5 = new RTStringPanelMeter(pTransform2, motorTemp, paneltagmeterattrib,2);
      panelmeter5.setPanelMeterPosition(36);
      panelmeter5.setPositionReference(panelmeter4);
      panelmeter5.setTextColor(Color.black);
      panelmeter5.setFrame3DEnable(false);
      panelmeter5.getStringTemplate().setTextFont(font12);
      panelmeter5.setAlarmIndicatorColorMode(0);
      chartVu.addChartObject(panelmeter5);
    
      // Define text
      ChartText motorTitle = new ChartText(pTransform1, font12Bold, "Electric Motor", 0.15, 0.59, 3);
      motorTitle.setXJust(1);
      chartVu.addChartObject(motorTitle);
      
   }

    /**
     * Converter panel, built like the motor panel but with four bars: converterWatts,
     * converterVolts, converterCurrent and converterPowerFactor. The y scale is taken from
     * converterWatts alone, so it fits the others only while all four keep the 0 to 100 display
     * range. No separate readout pair is added in this panel.
     */
    public void InitializeConverterVariablesGraph()
  {
      ChartView chartVu = this;
      // X runs 0 to 8 for four bars spaced 2.0 apart (4 × 2 = 8), with one axis at each of x = 1,
      // 3, 5 and 7.
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, converterWatts.getDefaultMinimumDisplayValue(), 8.0,converterWatts.getDefaultMaximumDisplayValue());
      pTransform1.setGraphBorderDiagonal(.41, .65, .66, .80);
    
      // Define chart attributes for indicator bar
      ChartAttribute attrib1 = new ChartAttribute(Color.green,0.0,0,Color.green);
      ChartAttribute attrib2 = new ChartAttribute(Color.green,0.0,0,Color.green);
      ChartAttribute attrib3 = new ChartAttribute(Color.green,0.0,0,Color.green);
      ChartAttribute attrib4 = new ChartAttribute(Color.green,0.0,0,Color.green);
      
      ChartAttribute[] attribarray = {attrib1,attrib2,attrib3,attrib4};
      
      ChartGradient bargrad = new
      ChartGradient(pTransform1,4,ChartColors.RED,ChartColors.YELLOW,90);
      attrib1.setGradient(bargrad);
      attrib2.setGradient(bargrad);
      attrib3.setGradient(bargrad);
      attrib4.setGradient(bargrad);
    
      double barwidth = 1.0;
      double barbase = 0.0;
      double barspace = 2.0;
      int barjust = 0;
      int barorient = 1;
      LinearAxis baraxis1 = new LinearAxis(pTransform1, 1);
      baraxis1.setAxisTickDir(0);
      baraxis1.setAxisIntercept(1.0);
      baraxis1.setChartObjEnable(2);
      chartVu.addChartObject(baraxis1);
      LinearAxis baraxis2 = new LinearAxis(pTransform1, 1);
      baraxis2.setAxisTickDir(0);
      baraxis2.setAxisIntercept(3.0);
      baraxis2.setChartObjEnable(2);
      chartVu.addChartObject(baraxis2);
      LinearAxis baraxis3 = new LinearAxis(pTransform1, 1);
      baraxis3.setAxisTickDir(0);
      baraxis3.setAxisIntercept(5.0);
      baraxis3.setChartObjEnable(2);
      chartVu.addChartObject(baraxis3);
      LinearAxis baraxis4 = new LinearAxis(pTransform1, 1);
      baraxis4.setAxisTickDir(0);
      baraxis4.setAxisIntercept(7.0);
      baraxis4.setChartObjEnable(2);
      chartVu.addChartObject(baraxis4);
      
      // Create multi-bar indicator
    
      RTProcessVar[] motorvars = {converterWatts, converterVolts, converterCurrent, converterPowerFactor}; 
      
      // The array passed here holds the four converter variables in watts, volts, current,
      // power-factor order, and that order sets the bar order.
      RTMultiBarIndicator barplot = new RTMultiBarIndicator(pTransform1, motorvars, barwidth,barspace, barbase,attribarray, barjust,
        barorient);
      barplot.setSegmentSpacing(10.0);
      barplot.setSegmentWidth(7.0);
      barplot.setBarWidth(1.0);
      barplot.setBarSpacing(2.0);
      
      barplot.setIndicatorBackground(new ChartAttribute(Color.black,0.0,0,Color.black));
      
      barplot.setSegmentValueRoundMode(2);
      barplot.setSegmentCornerRadius(0.0);
      barplot.setIndicatorSubType(2);
    
      // Attach meter to indicator bar
      ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
      ChartAttribute paneltagmeterattrib = new ChartAttribute(steelBlue, 0.0, 0, Color.white);
          
      // Value and tag readouts are attached to the multi-bar as in the motor panel. None of the
      // converter variables carries alarms, and no alarm readout is attached.
      RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1, panelmeterattrib);
      panelmeter.setPanelMeterPosition(8);
      panelmeter.getNumericTemplate().setColor(springGreen);
      panelmeter.getNumericTemplate().setTextFont(font18Numeric);
      panelmeter.getNumericTemplate().setDecimalPos(0);
      panelmeter.setAlarmIndicatorColorMode(2);
      panelmeter.setPanelMeterNudge(0, 4);
      barplot.addPanelMeter(panelmeter);
      
      RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, paneltagmeterattrib,2);
      panelmeter3.setPanelMeterPosition(10);
      panelmeter3.setTextColor(Color.black);
      panelmeter3.getStringTemplate().setTextFont(font12);
      panelmeter3.setAlarmIndicatorColorMode(0);
      barplot.addPanelMeter(panelmeter3);
      
      chartVu.addChartObject(barplot);
      
      //Place axis labels next to the bar indicator
      NumericAxisLabels barAxisLab1 = new NumericAxisLabels(baraxis1);
      barAxisLab1.setColor(Color.white);
      barAxisLab1.setTextFont(font12Bold);
      barAxisLab1.setAxisLabelsDir(1);
      chartVu.addChartObject(barAxisLab1);
      
      NumericAxisLabels barAxisLab2 = new NumericAxisLabels(baraxis2);
      barAxisLab2.setColor(Color.white);
      barAxisLab2.setTextFont(font12Bold);
      barAxisLab2.setAxisLabelsDir(1);
      chartVu.addChartObject(barAxisLab2);
      
      NumericAxisLabels barAxisLab3 = new NumericAxisLabels(baraxis3);
      barAxisLab3.setColor(Color.white);
      barAxisLab3.setTextFont(font12Bold);
      barAxisLab3.setAxisLabelsDir(1);
      chartVu.addChartObject(barAxisLab3);
      
      NumericAxisLabels barAxisLab4 = new NumericAxisLabels(baraxis4);
      barAxisLab4.setColor(Color.white);
      barAxisLab4.setTextFont(font12Bold);
      barAxisLab4.setAxisLabelsDir(1);
      chartVu.addChartObject(barAxisLab4);
    
      
      // Define text
      ChartText converterTitle = new ChartText(pTransform1, font12Bold, "Power Converter", 0.54, 0.59, 3);
      converterTitle.setXJust(1);
      chartVu.addChartObject(converterTitle);
      
     
   }


  /**
   * Fuel panel: a single segmented bar for fuelLevel with value, alarm and tag readouts attached.
   * It is scaled from fuelLevel's 0 to 20 display range rather than its 0 to 50 value limits, so
   * fuelLevel must already exist.
   */
  private void InitializeFuelLevelGraph()
  {
      ChartView chartVu = this;
      // At 0.85 to 0.885 across this is the narrowest bar. Y runs 0 to 20, which is also the
      // starting fuel level, so the bar begins full.
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, fuelLevel.getDefaultMinimumDisplayValue(), 1.0,fuelLevel.getDefaultMaximumDisplayValue());
      pTransform1.setGraphBorderDiagonal(.85, .65, .885, .80);
    
      // Define chart attributes for indicator bar
      ChartAttribute attrib1 = new ChartAttribute(Color.green,0.0,0,Color.green);
      
      double barwidth = 1.0;
      double barbase = 0.0;
      int barjust = 0;
      int barorient = 1;
      LinearAxis baraxis = new LinearAxis(pTransform1, 1);
      baraxis.setAxisTickDir(0);
      baraxis.setAxisIntercept(0.5);
      baraxis.setChartObjEnable(2);
      chartVu.addChartObject(baraxis);
      ChartGradient bargrad = new
      ChartGradient(pTransform1,4,ChartColors.RED,ChartColors.YELLOW,90);
      attrib1.setGradient(bargrad);
      
      // Create bar indicator
      RTBarIndicator barplot = new RTBarIndicator(pTransform1, fuelLevel, barwidth, barbase, attrib1, barjust, barorient);
      // Spacing 2.0 over 0 to 20 gives ten steps like the other single bars, with a width of 1.3,
      // or 65% of the step instead of 70%.
      barplot.setSegmentSpacing(2.0);
      barplot.setSegmentWidth(1.3);
      barplot.setIndicatorBackground(new ChartAttribute(Color.black,0.0,0,Color.black));
      barplot.setSegmentValueRoundMode(2);
      barplot.setSegmentCornerRadius(0.0);
      barplot.setIndicatorSubType(2);
      
      
      // Attach meter to indicator bar
      ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0, Color.black);
      ChartAttribute paneltagmeterattrib = new ChartAttribute(steelBlue, 0.0, 0, Color.white);
          
      RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1, panelmeterattrib);
      panelmeter.setPanelMeterPosition(8);
      panelmeter.setTextColor(springGreen);
      panelmeter.getNumericTemplate().setTextFont(font18Numeric);
      // One decimal place matters because fuel drops by only 0.01 or 0.03 per tick. At 0.01 per
      // tick the tenths digit changes about every 10 ticks, while an integer readout would change
      // only every 100.
      panelmeter.getNumericTemplate().setDecimalPos(1);
      panelmeter.setAlarmIndicatorColorMode(2);
      panelmeter.setPanelMeterNudge(0, 4);
      barplot.addPanelMeter(panelmeter);
      
      RTAlarmPanelMeter panelmeter2 = new RTAlarmPanelMeter(pTransform1, panelmeterattrib);
      panelmeter2.setPanelMeterPosition(35);
      panelmeter2.setTextColor(springGreen);
      panelmeter2.getAlarmTemplate().setTextFont(font10);
      panelmeter2.setPositionReference(panelmeter);
      panelmeter2.setAlarmIndicatorColorMode(2);
      barplot.addPanelMeter(panelmeter2);
      
      RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, paneltagmeterattrib,2);
      panelmeter3.setPanelMeterPosition(10);
      panelmeter3.setTextColor(Color.black);
      panelmeter3.getStringTemplate().setTextFont(font12);
      
      // Only the fuel tag is nudged, by (0, -4), the opposite direction from the value meter's (0,
      // 4).
      panelmeter3.setPanelMeterNudge(0, -4);
      panelmeter3.setAlarmIndicatorColorMode(0);
      barplot.addPanelMeter(panelmeter3);
      
      chartVu.addChartObject(barplot);
      
      //Place axis labels next to the bar indicator
      NumericAxisLabels barAxisLab = new NumericAxisLabels(baraxis);
      barAxisLab.setColor(Color.white);
      barAxisLab.setTextFont(font12Bold);
      barAxisLab.setAxisLabelsDir(1);
      chartVu.addChartObject(barAxisLab);
      
   }
  
  /**
   * Rear wheel dial: a circular meter frame covering 360 degrees of scale, a segmented arc bound
   * to wheelDial, a dial axis and a hub shape. The frame is kept in meterframe1 because the tick
   * handler rotates it by changing its start angle, while the indicator value stays constant.
   */
  private void InitializeRearWheelGraph()
  {
      ChartView chartVu = this; 
      
      // An extent of 360 over a 0 to 360 scale maps one scale unit to one degree around a full
      // circle. The start angle of 90 set here is replaced on the first tick, when it becomes 10.
      double startarcangle = 90.0, arcextent = 360.0, startarcscale = 0.0, endarcscale = 360.0;
      boolean arcdirection = false;
      double arcradius = .9;
      double centerx = 0.0, centery = .5;
      meterframe1 = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale, arcdirection, centerx,
      centery, arcradius);
      meterframe1.setGraphBorderDiagonal(.65, .76, .83, .99);
      
      // create dial needle
       
      ChartAttribute needleattrib1 = new ChartAttribute(Color.black,1.0,0,Color.blue);
      
      RTMeterArcIndicator meterneedle = new RTMeterArcIndicator(meterframe1,wheelDial);
      meterneedle.setChartObjAttributes(needleattrib1);
      meterneedle.setIndicatorSubtype(5);
      meterneedle.setSegmentValueRoundMode(2);
      // Spacing 60 over 0 to 360 gives six steps, each with 20 degrees lit. Because the value is
      // held at 360, the gaps between segments are what make the frame's rotation visible.
      meterneedle.setSegmentWidth(20.0);
      meterneedle.setSegmentSpacing(60.0);
      
      // The segments are drawn between 25% and 95% of the frame's radius.
      meterneedle.setInnerValueArcNormalized(0.25);
      meterneedle.setOuterValueArcNormalized(0.95);
      meterneedle.setIndicatorBackgroundEnable(true);
      meterneedle.setIndicatorBackground(new ChartAttribute(Color.black,2.0,0,Color.black));
      chartVu.addChartObject(meterneedle);
      
      // create dial axis
      ChartAttribute meteraxisattrib = new ChartAttribute(Color.black, 7.0, 0);
      // Built from the frame and the arc indicator, with alarm display turned off; wheelDial has
      // no alarms anyway.
      RTMeterAxis meteraxis = new RTMeterAxis(meterframe1,meterneedle);
      meteraxis.setChartObjAttributes(meteraxisattrib);
      meteraxis.setAxisTickDir(0);
      meteraxis.setColor(Color.black);
      meteraxis.setAxisMajorTickLength(1.0);
      meteraxis.setAxisMinorTickLength(1.0);
      meteraxis.setShowAlarms(false);
      chartVu.addChartObject(meteraxis);
      
      // The hub spans -0.25 to +0.25 on both axes of meterframe1 and reuses the axis attribute
      // set.
      RTGenShape wheelhub = new RTGenShape(meterframe1, -.25,-.25,.5,.5, 0.0, 3,1);
      wheelhub.setChartObjAttributes(meteraxisattrib);
      chartVu.addChartObject(wheelhub);
      
   }
   
    /**
     * Identical to the rear wheel builder except for its window, 0.24 to 0.42 across, and the
     * field that keeps the frame. Both arcs read wheelDial, and both frames get the same start
     * angle on each tick, so the wheels turn in step. Edits to one builder need matching edits
     * here.
     */
    private void InitializeFrontWheelGraph()
    {
      ChartView chartVu = this; 
      
      double startarcangle = 90.0, arcextent = 360.0, startarcscale = 0.0, endarcscale = 360.0;
      boolean arcdirection = false;
      double arcradius = .9;
      double centerx = 0.0, centery = .5;
      meterframe2 = new RTMeterCoordinates(startarcangle, arcextent, startarcscale, endarcscale, arcdirection, centerx,
      centery, arcradius);
      meterframe2.setGraphBorderDiagonal(.24, .76, .42, .99);
      
      // create dial needle
       
      ChartAttribute needleattrib1 = new ChartAttribute(Color.black,1.0,0,Color.blue);
      
      RTMeterArcIndicator meterneedle = new RTMeterArcIndicator(meterframe2,wheelDial);
      meterneedle.setChartObjAttributes(needleattrib1);
      meterneedle.setIndicatorSubtype(5);
      meterneedle.setSegmentValueRoundMode(2);
      meterneedle.setSegmentWidth(20.0);
      meterneedle.setSegmentSpacing(60.0);
      
      meterneedle.setInnerValueArcNormalized(0.25);
      meterneedle.setOuterValueArcNormalized(0.95);
      meterneedle.setIndicatorBackgroundEnable(true);
      meterneedle.setIndicatorBackground(new ChartAttribute(Color.black,2.0,0,Color.black));
      chartVu.addChartObject(meterneedle);
      
      // create dial axis
      ChartAttribute meteraxisattrib = new ChartAttribute(Color.black, 7.0, 0);
      RTMeterAxis meteraxis = new RTMeterAxis(meterframe2,meterneedle);
      meteraxis.setChartObjAttributes(meteraxisattrib);
      meteraxis.setAxisTickDir(0);
      meteraxis.setColor(Color.black);
      meteraxis.setAxisMajorTickLength(1.0);
      meteraxis.setAxisMinorTickLength(1.0);
      meteraxis.setShowAlarms(false);
      chartVu.addChartObject(meteraxis);
      
      RTGenShape wheelhub = new RTGenShape(meterframe2, -.25,-.25,.5,.5, 0.0, 3,1);
      wheelhub.setChartObjAttributes(meteraxisattrib);
      chartVu.addChartObject(wheelhub);
      
    
    }
  /**
   * Creates every process variable with its value limits, default display range, alarms and
   * initial value, then runs the section builders and starts the timer last. This order is
   * required: the builders read display ranges and bind indicators to these variables, and the
   * tick handler uses meterframe1 and meterframe2, which exist only after the wheel builders run.
   * Each call creates new variables and replaces the fields.
   */
  public void InitializeGraph()
  {

	// Alarm limits for batteryCharge are 20.0 and 101.0. The simulated charge moves between 5 and
	// 95, so it falls below 20.0 on each cycle but never reaches 101.0.
	RTAlarm lowchargealarm = new RTAlarm(1,20.0);
	  lowchargealarm.setAlarmMessage("Low Charge");
	  lowchargealarm.setAlarmSymbolColor(Color.blue);
	  lowchargealarm.setAlarmTextColor(Color.blue);
	 
	  RTAlarm highchargealarm = new RTAlarm(2,101.0);
	  highchargealarm.setAlarmMessage("High Charge");
	  highchargealarm.setAlarmSymbolColor(Color.red);
	  highchargealarm.setAlarmTextColor(Color.red);
	  
	  // For each variable, the value limits set here can differ from the default display range.
	  // The builders read the display range when they scale their coordinates.
	  batteryVolts = new RTProcessVar("Volts",new ChartAttribute(Color.green,1.0,0,Color.green));
	  batteryVolts.setMinimumValue(0);
	  batteryVolts.setMaximumValue(100);
	  batteryVolts.setDefaultMinimumDisplayValue(0);
	  batteryVolts.setDefaultMaximumDisplayValue(100);
	  batteryVolts.setCurrentValue(batteryVoltsValue);
	  
	  batteryAmps = new RTProcessVar("Amps",new ChartAttribute(Color.green,1.0,0,Color.green));
	  batteryAmps.setMinimumValue(0);
	  batteryAmps.setMaximumValue(50);
	  batteryAmps.setDefaultMinimumDisplayValue(0);
	  batteryAmps.setDefaultMaximumDisplayValue(50);
	  batteryAmps.setCurrentValue(batteryAmpsValue);
	  
	  batteryTemp = new RTProcessVar("Temp",new ChartAttribute(Color.green,1.0,0,Color.green));
	  batteryTemp.setMinimumValue(0);
	  batteryTemp.setMaximumValue(200);
	  batteryTemp.setDefaultMinimumDisplayValue(0);
	  batteryTemp.setDefaultMaximumDisplayValue(200);
	  batteryTemp.setCurrentValue(batteryTempValue);
	  
	  // Value limit 150 but display range 0 to 100; the battery bar's y coordinates use 0 to 100.
	  batteryCharge = new RTProcessVar("Battery Charge",new ChartAttribute(Color.green,1.0,0,Color.green));
	  batteryCharge.setMinimumValue(0);
	  batteryCharge.setMaximumValue(150);
	  batteryCharge.setDefaultMinimumDisplayValue(0);
	  batteryCharge.setDefaultMaximumDisplayValue(100);
	  batteryCharge.addAlarm(lowchargealarm);
	  batteryCharge.addAlarm(highchargealarm);
	  batteryCharge.setCurrentValue(batteryChargeValue);
	  
	  // RPM limits are 500 and 5500. After the initial 0.0, which is shown until the first tick
	  // and lies below 500, the tick handler writes only 600 or 5000, so the 5500 limit is never
	  // reached.
	  RTAlarm lowrpmalarm = new RTAlarm(1,500.0);
	  lowrpmalarm.setAlarmMessage("Low RPM");
	  lowrpmalarm.setAlarmSymbolColor(Color.blue);
	  lowrpmalarm.setAlarmTextColor(Color.blue);
	 
	  RTAlarm highrpmalarm = new RTAlarm(2,5500.0);
	  highrpmalarm.setAlarmMessage("High RPM");
	  highrpmalarm.setAlarmSymbolColor(Color.red);
	  highrpmalarm.setAlarmTextColor(Color.red);
	  
	  engineRPM = new RTProcessVar("Engine RPM",new ChartAttribute(Color.green,1.0,0,Color.green));
	  engineRPM.setMinimumValue(0);
	  engineRPM.setMaximumValue(10000);
	  engineRPM.setDefaultMinimumDisplayValue(0);
	  engineRPM.setDefaultMaximumDisplayValue(6000);
	  engineRPM.addAlarm(lowrpmalarm);
	  engineRPM.addAlarm(highrpmalarm);
	  engineRPM.setCurrentValue(engineRPMValue);
	  
	  engineManifoldPressure = new RTProcessVar("Manifold",new ChartAttribute(Color.green,1.0,0,Color.green));
	  engineManifoldPressure.setMinimumValue(0);
	  engineManifoldPressure.setMaximumValue(1000);
	  engineManifoldPressure.setDefaultMinimumDisplayValue(0);
	  engineManifoldPressure.setDefaultMaximumDisplayValue(500);
	  engineManifoldPressure.setCurrentValue(engineManifoldPressureValue);
	  
	  engineOilTemp = new RTProcessVar("Oil Temp",new ChartAttribute(Color.green,1.0,0,Color.green));
	  engineOilTemp.setMinimumValue(0);
	  engineOilTemp.setMaximumValue(500);
	  engineOilTemp.setDefaultMinimumDisplayValue(0);
	  engineOilTemp.setDefaultMaximumDisplayValue(300);
	  engineOilTemp.setCurrentValue(engineOilTempValue);
	  
	  engineRunTime = new RTProcessVar("Engine Time",new ChartAttribute(Color.green,1.0,0,Color.green));
	  engineRunTime.setMinimumValue(0);
	  engineRunTime.setMaximumValue(10000);
	  engineRunTime.setDefaultMinimumDisplayValue(0);
	  engineRunTime.setDefaultMaximumDisplayValue(10000);
	  engineRunTime.setCurrentValue(engineRunTimeValue);
	  
	  
	  // Each motor and converter variable uses 0 to 100 for both its limits and its display range,
	  // except that motorTemp displays only to 99. The multi-bar panels rely on this shared range.
	  motorRPM = new RTProcessVar("RPM",new ChartAttribute(Color.green,1.0,0,Color.green));
	  motorRPM.setMinimumValue(0);
	  motorRPM.setMaximumValue(100);
	  motorRPM.setDefaultMinimumDisplayValue(0);
	  motorRPM.setDefaultMaximumDisplayValue(100);
	  motorRPM.setCurrentValue(motorRPMValue);
	  
	  motorCurrent = new RTProcessVar("Current",new ChartAttribute(Color.green,1.0,0,Color.green));
	  motorCurrent.setMinimumValue(0);
	  motorCurrent.setMaximumValue(100);
	  motorCurrent.setDefaultMinimumDisplayValue(0);
	  motorCurrent.setDefaultMaximumDisplayValue(100);
	  motorCurrent.setCurrentValue(motorCurrentValue);
	  
	  motorVolts = new RTProcessVar("Volts",new ChartAttribute(Color.green,1.0,0,Color.green));
	  motorVolts.setMinimumValue(0);
	  motorVolts.setMaximumValue(100);
	  motorVolts.setDefaultMinimumDisplayValue(0);
	  motorVolts.setDefaultMaximumDisplayValue(100);
	  motorVolts.setCurrentValue(motorVoltsValue);
	  
	  
	  motorTemp = new RTProcessVar("Temp",new ChartAttribute(Color.green,1.0,0,Color.green));
	  motorTemp.setMinimumValue(0);
	  motorTemp.setMaximumValue(100);
	  motorTemp.setDefaultMinimumDisplayValue(0);
	  motorTemp.setDefaultMaximumDisplayValue(99);
	  motorTemp.setCurrentValue(motorTempValue);
	  
	  converterWatts = new RTProcessVar("Watts",new ChartAttribute(Color.green,1.0,0,Color.green));
	  converterWatts.setMinimumValue(0);
	  converterWatts.setMaximumValue(100);
	  converterWatts.setDefaultMinimumDisplayValue(0);
	  converterWatts.setDefaultMaximumDisplayValue(100);
	  converterWatts.setCurrentValue(converterWattsValue);
	  
	  converterVolts = new RTProcessVar("Volts",new ChartAttribute(Color.green,1.0,0,Color.green));
	  converterVolts.setMinimumValue(0);
	  converterVolts.setMaximumValue(100);
	  converterVolts.setDefaultMinimumDisplayValue(0);
	  converterVolts.setDefaultMaximumDisplayValue(100);
	  converterVolts.setCurrentValue(converterVoltsValue);
	  
	  converterCurrent = new RTProcessVar("Current",new ChartAttribute(Color.green,1.0,0,Color.green));
	  converterCurrent.setMinimumValue(0);
	  converterCurrent.setMaximumValue(100);
	  converterCurrent.setDefaultMinimumDisplayValue(0);
	  converterCurrent.setDefaultMaximumDisplayValue(100);
	  converterCurrent.setCurrentValue(converterCurrentValue);
	  
	  converterPowerFactor = new RTProcessVar("PF",new ChartAttribute(Color.green,1.0,0,Color.green));
	  converterPowerFactor.setMinimumValue(0);
	  converterPowerFactor.setMaximumValue(100);
	  converterPowerFactor.setDefaultMinimumDisplayValue(0);
	  converterPowerFactor.setDefaultMaximumDisplayValue(100);
	  converterPowerFactor.setCurrentValue(converterPowerFactorValue);
	  
	  RTAlarm lowfuelalarm = new RTAlarm(1,2.0);
	  lowfuelalarm.setAlarmMessage("Low Fuel");
	  lowfuelalarm.setAlarmSymbolColor(Color.blue);
	  lowfuelalarm.setAlarmTextColor(Color.blue);
	 
	  // Fuel starts at 20, the top of its 0 to 20 display range, and the tick handler resets it to
	  // 20 when the level reaches zero. The 2.0 low-fuel limit is crossed near the end of each
	  // drain.
	  fuelLevelValue = 20;
	  fuelLevel = new RTProcessVar("Fuel",new ChartAttribute(Color.green,1.0,0,Color.green));
	  fuelLevel.setMinimumValue(0);
	  fuelLevel.setMaximumValue(50);
	  fuelLevel.setDefaultMinimumDisplayValue(0);
	  fuelLevel.setDefaultMaximumDisplayValue(20);
	  fuelLevel.addAlarm(lowfuelalarm);
	  fuelLevel.setCurrentValue(fuelLevelValue);
	  
	  // The 0 to 360 range matches the dial frames' scale. The tick handler keeps this variable at
	  // 360 and rotates the frames instead of changing its value.
	  wheelDial = new RTProcessVar("Wheel",new ChartAttribute(Color.green,1.0,0,Color.green));
	 wheelDial.setMinimumValue(0);
	 wheelDial.setMaximumValue(360);
	 wheelDial.setDefaultMinimumDisplayValue(0);
	 wheelDial.setDefaultMaximumDisplayValue(360);
	  wheelDial.setCurrentValue(wheelDialValue);
	  
      InitializeBatteryChargeGraph();
      InitializeEngineRPMGraph();
      InitializeMotorVariablesGraph();
      InitializeConverterVariablesGraph();
      InitializeFuelLevelGraph();
      InitializeRearWheelGraph();
      InitializeFrontWheelGraph();
	  // Started last, so no tick can reach meterframe1, meterframe2 or a process variable before
	  // it has been created.
	  eventTimer1.start();
  }
  
  /**
   * Writes and returns setpoint + variation × cos(updatecount / period), so the value swings
   * between setpoint − variation and setpoint + variation, completing one cycle every 2π × period
   * ticks. For example, setpoint 50, variation 45 and period 20 give 50 + 45 × cos(0.05) ≈ 94.94
   * at tick 1 and about 5.00 at tick 63, with one cycle lasting about 126 ticks. The division is
   * floating point because period is a double.
   */
  private double simulateValues(RTProcessVar pv,double setpoint, double variation, double period)
  {
	  
	  // simulated value oscillating around the setpoint
	  double rtvalue =   setpoint + variation * Math.cos(updatecount/period);
	  pv.setCurrentValue(rtvalue);
	  return(rtvalue);
  }

    /**
     * Runs once per second from the Swing timer. It advances the tick counter, recomputes each
     * simulated reading, pushes it into its process variable, rotates both wheel frames, and
     * finally calls updateDraw so the view repaints once with the new values.
     */
    private void timer1_Tick(ActionEvent e)
  {
	
	// Return if the chart is not visible.
    if(!isVisible())
	  return;

    updatecount++;
    
    
    // Battery charge control
     
    batteryChargeValue  =  simulateValues(batteryCharge, 50.0, 45.0,20.0);
    batteryVoltsValue  =  simulateValues(batteryVolts, 80.0, 5.0,20.0);
    batteryAmpsValue  =  simulateValues(batteryAmps, 40.0, 5.0,20.0);
    
     // Two thresholds with a gap between them. Below 20 the engine is set to 5000 RPM and 317;
     // above 90 it is set to 600 RPM and 245; between 20 and 90 both keep their previous values.
     // Traced with charge = 50 + 45 cos(n/20): tick 1 gives 94.94, so RPM becomes 600. Tick 46
     // gives 20.02 and tick 47 gives 18.38, when RPM switches to 5000. It stays at 5000 until tick
     // 117 (90.84).
     if(batteryChargeValue < 20.0)
     {
    	 engineRPMValue = 5000.0;
    	engineManifoldPressureValue = 317.0; 
   	}
     else if(batteryChargeValue > 90.0)
     {
	    	 engineRPMValue = 600.0;
	    	engineManifoldPressureValue = 245.0; 
     }
	  // Oil temperature follows charge linearly, so charge between 5 and 95 gives about 166.7 to
	  // 196.7; at a charge of 50 it is 181.67.
	  engineOilTempValue = 165.0 + batteryChargeValue/3.0;
	  
	  engineRPM.setCurrentValue(engineRPMValue);
	  engineManifoldPressure.setCurrentValue(engineManifoldPressureValue);
	  engineOilTemp.setCurrentValue(engineOilTempValue);
	 
	  // Resulting ranges: motorRPM 75 to 85, motorCurrent 45 to 75, motorVolts 58 to 82 and
	  // motorTemp 81 to 99, all inside the 0 to 100 display range. The different periods keep the
	  // bars moving out of phase with each other.
	  motorRPMValue = simulateValues(motorRPM, 80.0, 5.0,7.0);
	  motorCurrentValue = simulateValues(motorCurrent, 60.0, 15.0,13.0);
	  motorVoltsValue = simulateValues(motorVolts, 70.0, 12.0,19.0);
	  motorTempValue = simulateValues(motorTemp, 90.0, 9.0,23.0);
	  
	  // converterCurrent and converterVolts reuse motorCurrent's and motorVolts' parameters, and
	  // converterWatts reuses motorRPM's, so each of those pairs shows equal values on every tick.
	  converterCurrentValue = simulateValues(converterCurrent, 60.0, 15.0,13.0);
	  converterVoltsValue = simulateValues(converterVolts, 70.0, 12.0,19.0);
	  converterPowerFactorValue = simulateValues(converterPowerFactor, 65.0, 14.0,23.0);
	  converterWattsValue = simulateValues(converterWatts, 80.0, 5.0,7.0);
	  
	  // The drain rate depends on the engine state chosen above: 0.03 per tick while RPM is 5000,
	  // otherwise 0.01. A full 20 lasts 2000 ticks at the slow rate and about 667 at the fast
	  // rate.
	  if(engineRPMValue > 4000.0)
		  fuelLevelValue = fuelLevelValue - .03;
	  else
		  fuelLevelValue = fuelLevelValue - .01; 
	  
	  // The value is pushed before the empty check, so a reading at or below zero is shown for one
	  // tick. After the reset, the next tick's subtraction starts from 20 and displays 19.99 or
	  // 19.97.
	  fuelLevel.setCurrentValue(fuelLevelValue);
	  
	  if(fuelLevelValue <= 0.0)
		  fuelLevelValue = 20.0;

      // Wheel dial
      wheelDialValue = (updatecount * 10) % 360;
      // Holding the dial value at its 360 maximum lets the segmented arc cover the whole scale.
      // The motion comes only from the start angles set next; wheelDialValue itself is never
      // written to the variable.
      wheelDial.setCurrentValue(360.0);
      
      meterframe1.setStartArcAngle(wheelDialValue);
      meterframe2.setStartArcAngle(wheelDialValue);
      
	  // A single redraw after all values and frame angles are updated, so the repaint shows this
	  // tick's readings together.
	  updateDraw();

  }

  /** Print the chart. */
  public void Print(ChartPrint printobj)
  {
    // The caller creates and configures the ChartPrint object; this method only attaches this view
    // to it and starts the print job.
    printobj.setPrintChartView(this);
    printobj.startPrint();
  }

  /** Save the chart as JPEG */
  public void SaveJPEG()
  {
    // Default name offered in the file chooser; the user's selection replaces it.
    String filename = "HybridCar.jpg";
    ChartBufferedImage savegraphJPEG = new ChartBufferedImage();
    ImageFileChooser imagefilechooser = new ImageFileChooser(this);
    // Nothing is rendered or written unless process returns true; otherwise the method simply
    // returns.
    if(imagefilechooser.process(filename))
    {
       filename = imagefilechooser.getSelectedFilename();
       savegraphJPEG.setChartViewComponent(this);
       // render runs before saveImageAsJPEG, so the saved file reflects the view as it stands at
       // that moment.
       savegraphJPEG.render();
       savegraphJPEG.saveImageAsJPEG(filename);
    } 
  }
}
