/*
 * Simulates a solar panel temperature sensor and plots it as a scrolling line over a two-minute
 * time window. The constructor runs InitializeGraph, which creates the process variable and its
 * two alarms, then the background frame, then the scroll graph, which reads the variable's display
 * range, and finally starts a one-second Swing timer. Each tick moves the shared temperature value
 * by a random step, stores it in currentTemperature1 and redraws. The scroll frame, line plot and
 * panel meter are all bound to that one variable.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.SimpleLinePlot;
import com.altavia.chart2djava.TimeAxis;
import com.altavia.chart2djava.TimeAxisLabels;
import com.altavia.chart2djava.TimeCoordinates;
import com.altavia.rtgraphjava.RT3DFrame;
import com.altavia.rtgraphjava.RTAlarm;
import com.altavia.rtgraphjava.RTAlarmEventArgs;
import com.altavia.rtgraphjava.RTAlarmEventListener;
import com.altavia.rtgraphjava.RTAlarmIndicator;
import com.altavia.rtgraphjava.RTNumericPanelMeter;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTScrollFrame;
import com.altavia.rtgraphjava.RTSimpleSingleValuePlot;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.Timer;

public class SolarPanelControl extends ChartView implements RTAlarmEventListener {

  static final long serialVersionUID = 4759615398246355451L;

  /**
   * Simulated reading in °F. It starts at 110, between the low alarm at 80 and the high alarm at
   * 120, and only InitializeData changes it.
   */
  double currentTemperatureValue1 = 110.0;

  RTProcessVar currentTemperature1;

  /**
   * Direction of the simulated drift: true biases each step upward and false biases it downward.
   * InitializeData flips it at 130 and at 70.
   */
  boolean heatOn = true;

  /**
   * Replaced in InitializeScrollGraph by a frame bound to currentTemperature1 and the time
   * coordinates.
   */
  RTScrollFrame scrollFrame = new RTScrollFrame();

  RTAlarm templowalarm, temphighalarm;

  Font font16 = new Font("SansSerif", Font.PLAIN, 16);

  Font font16Bold = new Font("SansSerif", Font.BOLD, 16);

  Font font16Numeric = new Font("Digital SF", Font.PLAIN, 16);

  Font font24Numeric = new Font("Digital SF", Font.PLAIN, 24);

  Color steelBlue = new Color(0, 204, 255);

  Color lightGreen = new Color(0x90EE90);

  Color silver = new Color(0xC0C0C0);

  ChartAttribute facePlateAttrib = new ChartAttribute(silver, 5.0,
      0, silver);

  /**
   * Swing timer with a 1000 ms period, so ticks run on the event dispatch thread. Field
   * initializers run before the constructor body, so the timer already exists when InitializeGraph
   * starts it.
   */
  Timer eventTimer1 = new Timer(1000, // 1000 ms
      new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          timer1_Tick(e);
        } // end actionPerformed
      } );// end ActionListener

  public SolarPanelControl() {
    super();
    InitializeGraph();
  }

  /**
   * The frame covers the normalized rectangle from 0 to 1 on both axes, so the face plate spans
   * the whole view. It is added before any other chart object.
   */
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
   * Builds the trend chart in the normalized area x 0.15 to 0.9, y 0.25 to 0.85. It needs
   * currentTemperature1 to exist already, because the y range comes from that variable's default
   * display values, 50 to 150.
   */
  private void InitializeScrollGraph() {
    TimeCoordinates pTransform1;
    double x1 = 0.15;
    double y1 = 0.25;
    double x2 = 0.9;
    double y2 = 0.85;
    Background graphbackground, plotbackground;
    Grid xAxisGrid, yAxisGrid;
    ChartAttribute attrib1 = new ChartAttribute(Color.yellow, 3.0,
        0);
    SimpleLinePlot lineplot;
    Font axisFont, titlefont;
    ChartAttribute panelmeterattrib;
    RTNumericPanelMeter panelmeter;
    TimeAxis xaxis;
    LinearAxis yaxis, yaxis2;
    GregorianCalendar startTime;
    GregorianCalendar endTime;
    TimeAxisLabels xAxisLab;
    NumericAxisLabels yAxisLab;
    ChartTitle charttitle;

    ChartView chartVu = this;

    // The x range runs from the current clock time to 120 seconds later.
    startTime = new GregorianCalendar();
    endTime = new GregorianCalendar();
    endTime.add(Calendar.SECOND, 120);

    pTransform1 = new TimeCoordinates(startTime,
        currentTemperature1.getDefaultMinimumDisplayValue(),
        endTime, currentTemperature1.getDefaultMaximumDisplayValue());

    pTransform1.setGraphBorderDiagonal(x1, y1, x2, y2);

    axisFont = font16;

    graphbackground = new Background(pTransform1, 0,
        Color.white);
    chartVu.addChartObject(graphbackground);

    plotbackground = new Background(pTransform1, 1,
        Color.black);
    chartVu.addChartObject(plotbackground);

    xaxis = new TimeAxis(pTransform1, 0);
    xaxis.setLineColor(Color.black);
    chartVu.addChartObject(xaxis);

    yaxis = new LinearAxis(pTransform1, 1);
    yaxis.setLineColor(Color.black);
    chartVu.addChartObject(yaxis);

    yAxisGrid = new Grid(xaxis, yaxis, 1, 0);
    yAxisGrid.setColor(Color.white);
    yAxisGrid.setLineWidth(1.0);
    yAxisGrid.setLineStyle(7);
    chartVu.addChartObject(yAxisGrid);

    xAxisGrid = new Grid(xaxis, yaxis, 0, 0);
    xAxisGrid.setColor(Color.white);
    xAxisGrid.setLineWidth(1.0);
    xAxisGrid.setLineStyle(7);
    chartVu.addChartObject(xAxisGrid);

    // This second y axis is placed at the time axis maximum, which is the right edge of the plot
    // area.
    yaxis2 = new LinearAxis(pTransform1, 1);
    yaxis2.setLineColor(Color.black);
    yaxis2.setAxisTickDir(2);
    yaxis2.setAxisIntercept(xaxis.getAxisMax());
    chartVu.addChartObject(yaxis2);

    xAxisLab = new TimeAxisLabels(xaxis);
    xAxisLab.setTextFont(axisFont);
    chartVu.addChartObject(xAxisLab);

    yAxisLab = new NumericAxisLabels(yaxis);
    yAxisLab.setTextFont(axisFont);
    chartVu.addChartObject(yAxisLab);

    scrollFrame = new RTScrollFrame(this, currentTemperature1,
        pTransform1, 12);
    scrollFrame.setScrollScaleModeY(0);
    scrollFrame.setScrollRescaleMargin(0.05);
    chartVu.addChartObject(scrollFrame);

    lineplot = new SimpleLinePlot(pTransform1, null, attrib1);
    // Turn off FastClipMode so the real-time plot updates.

    lineplot.setFastClipMode(0);

    // Binds lineplot to currentTemperature1. The alarm indicator and the panel meter below attach
    // to this real-time plot, not to lineplot.
    RTSimpleSingleValuePlot solarPanelLinePlot = new RTSimpleSingleValuePlot(
        pTransform1, lineplot, currentTemperature1);
    chartVu.addChartObject(solarPanelLinePlot);

    // Now add the RTAlarmIndicator that will put alarm
    // lines on the yaxis at the user specified alarm levels.

    RTAlarmIndicator alarmlines = new RTAlarmIndicator(yaxis,
        solarPanelLinePlot);
    alarmlines.setAlarmIndicatorMode(2);
    chartVu.addChartObject(alarmlines);

    titlefont = font16;
    charttitle = new ChartTitle(pTransform1, titlefont, "Solar Panel",
        0, 1);
    chartVu.addChartObject(charttitle);

    // Setup a panel meter to show the current temperature value

    panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0,
        Color.black);
    panelmeter = new RTNumericPanelMeter(pTransform1,
        panelmeterattrib);
    panelmeter.setPanelMeterPosition(10);
    panelmeter.getNumericTemplate().setTextFont(font16Numeric);
    panelmeter.setTextColor(lightGreen);
    panelmeter.setAlarmIndicatorColorMode(1);
    panelmeter.getNumericTemplate().setPostfixString("°F");

    solarPanelLinePlot.addPanelMeter(panelmeter);
  }

  /**
   * Order matters here. The alarms and currentTemperature1 must be created before
   * InitializeScrollGraph, which would throw NullPointerException on a null variable. The timer
   * starts last, so the first tick finds every object in place.
   */
  public void InitializeGraph() {

    // templowalarm is a low level limit for the alarm for the temperature
    // sensor

    templowalarm = new RTAlarm(1, 80.0);

    templowalarm.setAlarmMessage("Low Alarm");
    templowalarm.setAlarmSymbolColor(Color.blue);
    templowalarm.setAlarmTextColor(Color.blue);

    // temphighalarm is a high level limit for the alarm for the temperature
    // sensor

    temphighalarm = new RTAlarm(2, 120.0);

    temphighalarm.setAlarmMessage("High Alarm");
    temphighalarm.setAlarmSymbolColor(Color.red);
    temphighalarm.setAlarmTextColor(Color.red);

    // This will simulate a temperature sensor and its alarms.

    currentTemperature1 = new RTProcessVar("Temp", new ChartAttribute(
        Color.green, 1.0, 0, Color.green));
    // The hard limits, -20 to 200, are wider than the default display range of 50 to 150. That
    // display range in turn contains both alarm limits, 80 and 120.
    currentTemperature1.setMinimumValue(-20.0);
    currentTemperature1.setMaximumValue(200.0);
    currentTemperature1.setDefaultMinimumDisplayValue(50.0);
    currentTemperature1.setDefaultMaximumDisplayValue(150.0);

    currentTemperature1.setCurrentValue(currentTemperatureValue1);
    currentTemperature1.addAlarm(templowalarm);
    currentTemperature1.addAlarm(temphighalarm);

    currentTemperature1.setDatasetEnableUpdate(true);

    // Create the background panel

    InitializeBackgroundPanel();

    InitializeScrollGraph();

    // Enable timer to simulate RTProcessVar data values changing
    eventTimer1.start();

    return;
  }

  /**
   * Biased random walk, with r taken from getRandomDouble. The step is 2.5 * (0.75 - r) while
   * heating and 2.5 * (0.25 - r) while cooling, so r = 0.5 gives +0.625 or -0.625. Between 70 and
   * 130, heatOn keeps its last setting, so the value swings back and forth across that band.
   */
  private void InitializeData() {

    // Simulate changes in temperature sensors

    if (heatOn) {
      currentTemperatureValue1 += 2.5 * (0.75 - ChartSupport
          .getRandomDouble());
    } else {
      currentTemperatureValue1 += 2.5 * (0.25 - ChartSupport
          .getRandomDouble());
    }
    if (currentTemperatureValue1 > 130) {
      heatOn = false;
    } else if (currentTemperatureValue1 < 70) {
      heatOn = true;
    }
    
    currentTemperature1.setCurrentValue(currentTemperatureValue1);

  }

  /**
   * Updates the value first and then redraws, so each frame shows the newest reading.
   */
  private void timer1_Tick(ActionEvent e) {
    InitializeData();
    updateDraw();
  }

  /**
   * Empty handler that satisfies RTAlarmEventListener. Nothing in this class registers the view as
   * a listener on currentTemperature1.
   */
  public void AlarmEventChanged(RTProcessVar source, RTAlarmEventArgs e) {
    return;
  }

}
