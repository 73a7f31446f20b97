/*
 * Builds a treadmill monitoring dashboard in one chart view and drives it with simulated data from
 * two Swing timers. InitializeGraph first creates the process variables and their alarms, then
 * lays out the graphs, panel meters, trackbars and buttons that bind to them. A one-second timer
 * reads the pace and elevation controls, derives heart rate, METS, running METS total and
 * stopwatch time, and redraws. A second timer steps through a fixed cardiogram table, and its
 * interval is retuned from the heart rate on every one-second tick. Mouse clicks on the buttons
 * route through mouseClicked to handlers that start, stop, reset or pause the simulation and run
 * the stopwatch.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartPrint;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.ImageFileChooser;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.SimpleBarPlot;
import com.altavia.chart2djava.SimpleLinePlot;
import com.altavia.chart2djava.TimeAxis;
import com.altavia.chart2djava.TimeAxisLabels;
import com.altavia.chart2djava.TimeCoordinates;
import com.altavia.rtgraphjava.RTAlarm;
import com.altavia.rtgraphjava.RTAlarmEventArgs;
import com.altavia.rtgraphjava.RTAlarmEventListener;
import com.altavia.rtgraphjava.RTControlButton;
import com.altavia.rtgraphjava.RTControlTrackBar;
import com.altavia.rtgraphjava.RTFormControlGrid;
import com.altavia.rtgraphjava.RTFormControlPanelMeter;
import com.altavia.rtgraphjava.RTNumericPanelMeter;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTScrollFrame;
import com.altavia.rtgraphjava.RTSimpleSingleValuePlot;
import com.altavia.rtgraphjava.RTStringPanelMeter;
import com.altavia.rtgraphjava.RTTimePanelMeter;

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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Treadmill extends ChartView
   implements MouseListener, ChangeListener, RTAlarmEventListener
   {
	static final long serialVersionUID = 8470482054065446160L;
	/**
	 * Incremented once per one-second tick and not read anywhere else in this class.
	 */
	double count = 0.0;
   
   /**
    * Latest ECG sample, taken from the cardiogram table plus a small random offset on each fast
    * tick.
    */
   double heartECGValue = 0.0;
   RTProcessVar heartECG;
   
   /**
    * Starts at 90, the value the one-second tick's formula gives for the default pace of 3 at zero
    * elevation (60 + 3*10).
    */
   double heartRateValue = 90.0;
   RTProcessVar heartRate;   
      
   /**
    * The pace and elevation values are re-read from their process variables on each one-second
    * tick, so these fields hold copies, not the source of truth.
    */
   double treadmillElevationValue = 0.0;
   RTProcessVar treadmillElevation;
      
   double runnersPaceValue = 0.0;
   RTProcessVar runnersPace;
   
   /**
    * Per-second METS value, plotted as bars on the course difficulty graph.
    */
   double METSValue = 0.0;
   RTProcessVar METS;   
   
   /**
    * Running total that grows by the current METS value on every one-second tick.
    */
   double METSCumlativeValue = 0.0;
   RTProcessVar METSCumlative;
   
   RTProcessVar timeOfDay;
   
   RTProcessVar stopWatch;
   
   // Stop watch time
   long stopWatchStart = 0;
   /**
    * Wall-clock milliseconds captured on each one-second tick; the shown duration is this minus
    * stopWatchStart.
    */
   long stopWatchStop = 0;
   /**
    * Only refreshed from the clock while stopWatchOn is true, so it stays frozen while the
    * stopwatch is off.
    */
   long stopWatchDuration = 0;
   /**
    * True at launch, so the stopwatch counts from the moment InitializeGraph records
    * stopWatchStart.
    */
   boolean stopWatchOn = true;
   /**
    * Set by the stopwatch Reset button and cleared by the next Start/Stop press; it makes that
    * press restart timing from zero.
    */
   boolean stopWatchResetFlag = false;
   
   /**
    * Scroll frames for the two time graphs; both are built with the process variable they track.
    */
   RTScrollFrame heartECGScrollFrame;
   RTScrollFrame METSProfileScrollFrame;
   
   RTSimpleSingleValuePlot heartECGPlot;
   RTSimpleSingleValuePlot METSProfilePlot;
   
   // Buttons
   RTControlButton StartButton = new RTControlButton(2);
   /**
    * These button fields are created here, and the Initialize methods only configure them, so the
    * identity checks in mouseClicked compare against these same instances.
    */
   RTControlButton StopButton = new RTControlButton(2);
   RTControlButton ResetButton = new RTControlButton(1);
   RTControlButton PauseButton = new RTControlButton(0);
   
   RTControlButton StopWatchStartStop = new RTControlButton(1);
   RTControlButton StopWatchReset = new RTControlButton(1);
   
   // Panic button
   RTControlButton EmergencyButton = new RTControlButton();
   
   // Trackbars
   RTControlTrackBar runnersPaceTrackbar = new RTControlTrackBar();
   /**
    * Both trackbars are replaced by new instances in InitializeLeftPanelMeters; later handlers
    * read these fields and therefore reach the replaced, on-screen trackbars.
    */
   RTControlTrackBar treadmillElevationTrackbar = new RTControlTrackBar();
   
   // Fonts
   Font font8 = new Font("SansSerif", Font.PLAIN, 8);
   Font font9Bold = new Font("SansSerif", Font.BOLD, 9);
   Font font10 = new Font("SansSerif", Font.PLAIN, 10);
   /**
    * If a named font family is not installed, AWT substitutes a default font, so the numeric
    * displays still render.
    */
   Font font10Numeric = new Font("Digital SF", Font.PLAIN, 10);
   Font font10Bold = new Font("SansSerif", Font.BOLD, 10);
   Font font12 = new Font("SansSerif", Font.PLAIN, 12);
   Font font12Bold = new Font("SansSerif", Font.BOLD, 12);
   Font font12Numeric = new Font("Digital SF", Font.PLAIN, 12);
   Font font14Numeric = new Font("Digital SF", Font.PLAIN, 14);
   Font font24Numeric = new Font("Digital SF", Font.PLAIN, 24);
   Font font18Numeric = new Font("Digital SF", Font.PLAIN, 18);
   Font font14 = new Font("SansSerif", Font.PLAIN, 14);
   Font font24 = new Font("SansSerif", Font.PLAIN, 24);
   Font font14Bold = new Font("SansSerif", Font.BOLD, 14);
   Font font18Bold = new Font("SansSerif", Font.BOLD, 18);
   Font font16Bold = new Font("SansSerif", Font.BOLD, 16);
   Font font16Numeric = new Font("Digital SF", Font.PLAIN, 16);
   Font font36Numeric = new Font("Digital SF", Font.PLAIN, 36);
   Font font20Bold = new Font("SansSerif", Font.BOLD, 20);
   Font font64Numeric = new Font("Digital SF", Font.PLAIN, 64);
   
   // Colors
   Color beige = new Color(0xF5F5DC);
   Color lightBlue = new Color(0xADD8E6);
   Color steelBlue = new Color(0x4682B4);
   Color lightGreen = new Color(0x90EE90);
   Color coral = new Color(0xFF7F50);
   
   /**
    * Overwritten by InitializeHeartECGTScrollGraph; the METS graph uses its own local calendars
    * instead.
    */
   GregorianCalendar startTime = new GregorianCalendar();
   GregorianCalendar endTime = new GregorianCalendar();
   
   // Once per second: update the simulated treadmill values
   Timer eventTimer1 = new Timer(1000, new ActionListener()
      {
      // Swing timers fire on the event dispatch thread, so the tick handlers can change chart
      // objects without extra locking.
      public void actionPerformed(ActionEvent e)
         {
         timer1_Tick(e);
         }
      });
   
   // Heart ECG update; the delay follows the heart rate
   Timer eventTimer2 = new Timer(100, new ActionListener()
      {
      // The 100 ms delay holds only until the first one-second tick, which resets it from the
      // heart rate.
      public void actionPerformed(ActionEvent e)
         {
         timer2_Tick(e);
         }
      });
   
      
   /**
    * Any exception during setup is printed and swallowed, so the view can come up only partly
    * built and with its timers possibly not started.
    */
   public Treadmill()
      {
    	
      try{InitializeGraph(); }
      catch(Exception e){e.printStackTrace(); }
      }
      
   /**
    * Builds the ECG strip chart: a 30-second time window on x, a value range of -1 to 4 on y, axes
    * on both sides, dotted grids, a scroll frame that follows heartECG, and a yellow line plot of
    * its samples. heartECG must already exist when this runs.
    */
   private void InitializeHeartECGTScrollGraph()
      {
      ChartView chartVu;
      LinearAxis yaxis;
      TimeAxis xaxis;
      LinearAxis yaxis2;
      Font titlefont;
      Font copyrightfont;
      ChartTitle charttitle;
      ChartText copyright;
      ChartAttribute attrib1 = new ChartAttribute(Color.yellow,2.0,0);
      // Number of points is dependent on the time range 
      
      startTime = new GregorianCalendar(); 
      // Use the following two lines when the time range is determined
      // from a specified start/stop time
      endTime = new GregorianCalendar();  
      // The x range is now to now plus 30 seconds; the scroll frame moves the window once data
      // reaches the end.
      endTime.add(Calendar.SECOND,30); 
      
      chartVu = this;
      
      // The y range of -1 to 4 matches heartECG's default display range and its two alarm limits,
      // and the cardiogram peak of 3.0 fits inside it.
      TimeCoordinates pTransform1 = new TimeCoordinates(startTime,-1.,endTime,4.);
      
      // Places the plot area inside the view; its y span of 0.5 to 0.75 sits above the METS
      // graph's 0.12 to 0.37.
      pTransform1.setGraphBorderDiagonal(0.3,0.5,0.78,0.75);
      
      Background graphbackground = new Background(pTransform1,0,beige);
      chartVu.addChartObject(graphbackground);
      
      Background plotbackground = new Background(pTransform1,1,Color.black);
      chartVu.addChartObject(plotbackground);
      
      xaxis = new TimeAxis(pTransform1,0);
      xaxis.setLineColor(Color.black);
      chartVu.addChartObject(xaxis);

      yaxis = new LinearAxis(pTransform1,1);
      yaxis.setLineColor(Color.black);
      chartVu.addChartObject(yaxis);
	  
      // Curve Grid
      Grid yAxisGrid = new Grid(xaxis,yaxis,1,0);
      yAxisGrid.setColor(Color.white);
      yAxisGrid.setLineWidth(1.0);
      yAxisGrid.setLineStyle(6);
      chartVu.addChartObject(yAxisGrid);
      
      Grid xAxisGrid = new Grid(xaxis,yaxis,0,0);
      xAxisGrid.setColor(Color.white);
      xAxisGrid.setLineWidth(1.0);
      xAxisGrid.setLineStyle(6);
      chartVu.addChartObject(xAxisGrid);

      yaxis2 = new LinearAxis(pTransform1,1);
      yaxis2.setLineColor(Color.black);
      yaxis2.setAxisTickDir(2);
      // Putting the intercept at the x axis maximum draws this second y axis on the right edge of
      // the plot.
      yaxis2.setAxisIntercept(xaxis.getAxisMax());
      chartVu.addChartObject(yaxis2);
      
      TimeAxisLabels xAxisLab = new TimeAxisLabels(xaxis);
      xAxisLab.setTextFont(font14Bold);
      chartVu.addChartObject(xAxisLab);
      
      NumericAxisLabels yAxisLab = new NumericAxisLabels(yaxis);
      yAxisLab.setTextFont(font14Bold);
      chartVu.addChartObject(yAxisLab);
      
      // Passing heartECG ties the scrolling to that variable's incoming samples; the Y scale mode
      // and 0.05 margin govern how the y range is rescaled.
      heartECGScrollFrame = new RTScrollFrame(this,heartECG,pTransform1,12);
      heartECGScrollFrame.setScrollScaleModeY(0);
      heartECGScrollFrame.setScrollRescaleMargin(0.05);
      chartVu.addChartObject(heartECGScrollFrame);
            
      // No data arrays are passed in; the RTSimpleSingleValuePlot wrapper below supplies points
      // from heartECG's dataset.
      SimpleLinePlot lineplot = new SimpleLinePlot(pTransform1,null,attrib1);
      // Disable curve clipping for time based plotting
      lineplot.setFastClipMode(0);
      // The line plot is wrapped in an RTSimpleSingleValuePlot to
      // plot the values of the process variable
      heartECGPlot = new RTSimpleSingleValuePlot(pTransform1,lineplot,heartECG);
      // heartECG has dataset updates enabled in InitializeGraph, which gives this plot a history
      // to draw.
      chartVu.addChartObject(heartECGPlot);
      

      // Draw sample chart title
      titlefont = font18Bold;
      // Time base Title below
      ChartTitle timebasetitle = new ChartTitle(pTransform1,titlefont,
                    "Heart ECG",
                    1,
                    1);
      chartVu.addChartObject(timebasetitle);
      // Chart title
      charttitle = new ChartTitle(pTransform1,titlefont,
                    "Example Corp Treadmill",
                    0,
                    0);
      chartVu.addChartObject(charttitle);
	  
      // Copyright notice
      copyrightfont = font8;
      // The text is placed at 0.0, 1.0 with justification 0 on both axes.
      copyright = new ChartText(pTransform1,copyrightfont,
                    "Copyright Example Corp Inc., 2004",
                     0.0,1.0,3);
      copyright.setXJust(0);
      copyright.setYJust(0);
      chartVu.addChartObject(copyright);      
      }
      
   /**
    * Builds the course difficulty graph: the same 30-second time window as the ECG graph, with a 0
    * to 4 y range and a bar plot of the METS process variable. METS must be created before this
    * runs.
    */
   private void InitializeMETSScrollGraph()
      {
      ChartView chartVu;
      LinearAxis yaxis;
      TimeAxis xaxis;
      LinearAxis yaxis2;
      Font titlefont;

      
      // Number of points is dependent on the time range 
      
      GregorianCalendar startTime = new GregorianCalendar();   
      // These locals hide the startTime and endTime fields, so this graph's window is computed
      // from its own call time.
      GregorianCalendar endTime = new GregorianCalendar();  
      endTime.add(Calendar.SECOND,30); 
            
      chartVu = this;
      
      // A y range of 0 to 4 covers the METS values the tick produces: pace 15 and elevation 15
      // give heart rate 255 and METS (255-60)/60 = 3.25.
      TimeCoordinates pTransform1 = new TimeCoordinates(startTime,0.,endTime,4.);
      // Same x extent as the ECG graph, 0.3 to 0.78, so the two time axes line up vertically.
      pTransform1.setGraphBorderDiagonal(0.3,0.12,0.78,0.37);
      
      Background plotbackground = new Background(pTransform1,1,Color.black);
      chartVu.addChartObject(plotbackground);
      
      xaxis = new TimeAxis(pTransform1);
      xaxis.setLineColor(Color.black);
      chartVu.addChartObject(xaxis);

      yaxis = new LinearAxis(pTransform1,1);
      yaxis.setLineColor(Color.black);
      chartVu.addChartObject(yaxis);
	  
      // Curve Grid
      Grid yAxisGrid = new Grid(xaxis,yaxis,1,0);
      yAxisGrid.setColor(Color.white);
      yAxisGrid.setLineWidth(1.0);
      yAxisGrid.setLineStyle(6);
      chartVu.addChartObject(yAxisGrid);
      
      Grid xAxisGrid = new Grid(xaxis,yaxis,0,0);
      xAxisGrid.setColor(Color.white);
      xAxisGrid.setLineWidth(1.0);
      xAxisGrid.setLineStyle(6);
      chartVu.addChartObject(xAxisGrid);

      // Right-side Y-axis line
      yaxis2 = new LinearAxis(pTransform1,1);
      yaxis2.setLineColor(Color.black);
      yaxis2.setAxisTickDir(2);
	  yaxis2.setAxisIntercept(xaxis.getAxisMax());
      chartVu.addChartObject(yaxis2);
      
      TimeAxisLabels xAxisLab = new TimeAxisLabels(xaxis);
      xAxisLab.setTextFont(font14Bold);
      chartVu.addChartObject(xAxisLab);
      
      NumericAxisLabels yAxisLab = new NumericAxisLabels(yaxis);
      yAxisLab.setTextFont(font14Bold);
      chartVu.addChartObject(yAxisLab);
      
      METSProfileScrollFrame = new RTScrollFrame(this,METS,pTransform1,12);
      METSProfileScrollFrame.setScrollScaleModeY(0);
      METSProfileScrollFrame.setScrollRescaleMargin(0.05);
      chartVu.addChartObject(METSProfileScrollFrame);      
      
      
      // Bar width is a quarter second expressed in the time axis units; METS changes once per
      // second, so bars stay narrower than the spacing between samples.
      double barwidth = ChartCalendar.getCalendarWidthValue(Calendar.SECOND,0.25);
      double barbase = 0.0;
      ChartAttribute attrib1 = new ChartAttribute(Color.yellow,1.0,0,Color.yellow);
      SimpleBarPlot barplot = 
         new SimpleBarPlot(pTransform1,null,barwidth,barbase, attrib1,0);
      // Disable curve clipping for time based plotting
      barplot.setFastClipMode(0);
      // The bar plot is wrapped in an RTSimpleSingleValuePlot to
      // plot the values of the process variable
      METSProfilePlot = new RTSimpleSingleValuePlot(pTransform1,barplot,METS);
      // METS has dataset updates enabled, which supplies the bar history this plot draws.
      chartVu.addChartObject(METSProfilePlot);
      

      // Draw sample chart title
      titlefont = font14Bold;
      // Time base Title below
      ChartTitle timebasetitle = new ChartTitle(pTransform1,titlefont,
                    "Course Difficulty",
                    1,
                    1);
      chartVu.addChartObject(timebasetitle);
      }

   /**
    * Lays out Start, Stop, Reset and Pause as a 2 by 2 grid of 3D-framed buttons, each reporting
    * clicks to this view's mouseClicked.
    */
   public void InitializeStartStopButtonControls()
      {
      Font buttonfont = font10Bold;
	  ChartView chartVu = this;	  
	  
	  CartesianCoordinates pTransform1 = new CartesianCoordinates(0.,0.,1.,1.);     
      pTransform1.setGraphBorderDiagonal(0.05,0.75,0.25,0.98);
      ChartAttribute attrib1 = new ChartAttribute(Color.black,3.0,0,lightBlue);
      
 	  Vector buttonlist1 = new Vector();
      
      StartButton.setButtonUncheckedText("Start");
      StartButton.addMouseListener(this);
      StartButton.setButtonUncheckedTextColor(Color.black);
      StartButton.setButtonCheckedTextColor(Color.black);
      
      StartButton.setButtonFont(buttonfont);
      // Start begins checked because InitializeGraph starts both timers right away.
      StartButton.setButtonChecked(true);
      buttonlist1.add(StartButton);

      StopButton.setButtonUncheckedText("Stop");
      StopButton.addMouseListener(this);
      StopButton.setButtonFont(buttonfont);
      StopButton.setButtonChecked(false);
      buttonlist1.add(StopButton);

      ResetButton.setButtonUncheckedText("Reset");
      ResetButton.addMouseListener(this);
      ResetButton.setButtonFont(buttonfont);
      ResetButton.setButtonChecked(false);
      buttonlist1.add(ResetButton);
      
      PauseButton.setButtonUncheckedText("Pause");
      PauseButton.addMouseListener(this);
      PauseButton.setButtonFont(buttonfont);
      PauseButton.setButtonChecked(false);
      buttonlist1.add(PauseButton);
 
      // Four buttons fill two columns by two rows, in the order they were added to buttonlist1.
      int numColumns = 2;
      int numRows = 2;
      RTFormControlGrid controlgrid1 = new RTFormControlGrid(pTransform1,null,
      		buttonlist1,numColumns,numRows, attrib1);
      controlgrid1.setCellRowMargin(0.1);
      controlgrid1.setCellColumnMargin(0.1);
      controlgrid1.getFormControlTemplate().setFrame3DEnable(true);
      chartVu.addChartObject(controlgrid1);
      
      CartesianCoordinates pTransform2 = new CartesianCoordinates(0.,0.,1.,1.);     
      pTransform2.setGraphBorderDiagonal(0.21,0.65,0.4,0.98);
      }

   /**
    * Builds the two vertical trackbars for pace and elevation, each with a large numeric readout
    * and a text label placed relative to it. The trackbar panel meters are bound to runnersPace
    * and treadmillElevation, which the one-second tick reads.
    */
   public void InitializeLeftPanelMeters()
      {
      Font trackbarfont = font64Numeric;
      Font trackbarTitlefont = font12Bold;
      ChartView chartVu = this;	  
      
      //Velocity
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.,0.,1.,1.);     
      pTransform1.setGraphBorderDiagonal(0.005,0.12,0.075,0.3);
      ChartAttribute attrib1 = new ChartAttribute(Color.BLACK,3.0,0,lightBlue);      
      // The trackbar runs from 0 to 15; the other three numbers are passed to the library as they
      // stand.
      runnersPaceTrackbar = new RTControlTrackBar(0.0,15.0,5.,1.,1.);
      runnersPaceTrackbar.setOrientation(1);
      runnersPaceTrackbar.setPaintTicks(true);
      runnersPaceTrackbar.setPaintLabels(true);
      // The initial 3.0 matches runnersPaceValue set in InitializeGraph.
      runnersPaceTrackbar.setRTValue(3.0);
      
      RTFormControlPanelMeter formControlTrackBar1 = 
              new RTFormControlPanelMeter(pTransform1, runnersPaceTrackbar, attrib1);
      // Binds the trackbar to runnersPace, which is where timer1_Tick reads the pace from.
      formControlTrackBar1.setRTDataSource(runnersPace);
      formControlTrackBar1.setPanelMeterPosition(100);
      formControlTrackBar1.setLocation(0.0,0.,1);
      formControlTrackBar1.setFormControlSize(new ChartDimension(1.,1.));
      
      ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.,0,Color.black);
      RTNumericPanelMeter panelmeter1;
      panelmeter1 = new RTNumericPanelMeter(pTransform1, runnersPace, panelmeterattrib);
      panelmeter1.getNumericTemplate().setTextFont(trackbarfont);      
      panelmeter1.getNumericTemplate().setDecimalPos(1);
      panelmeter1.setPanelMeterPosition(38);
      // The readout is positioned relative to the trackbar panel, and the label below is
      // positioned relative to the readout, so moving the trackbar moves both.
      panelmeter1.setPositionReference(formControlTrackBar1);
      formControlTrackBar1.addPanelMeter(panelmeter1);
      // panel meter label
      ChartAttribute panelmetertagattrib = new ChartAttribute(beige,0.,0,beige);
      RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(pTransform1, runnersPace, panelmetertagattrib,
      		2);
      panelmeter2.setPositionReference(panelmeter1);
      panelmeter2.getStringTemplate().setTextFont(trackbarTitlefont);
      panelmeter2.setPanelMeterPosition(35);
      panelmeter2.setTextColor(Color.black);
 
      formControlTrackBar1.addPanelMeter(panelmeter2);
      
      chartVu.addChartObject(formControlTrackBar1);
 
      // Elevation %
      CartesianCoordinates pTransform2 = new CartesianCoordinates(0.,0.,1.,1.);     
      pTransform2.setGraphBorderDiagonal(0.005,0.41,0.075,0.59);
            
      // Same range as the pace trackbar, but it starts at 0.0, giving the flat course used in the
      // default heart rate of 90.
      treadmillElevationTrackbar = new RTControlTrackBar(0.0,15.0,5.,1.,1.);
 	  treadmillElevationTrackbar.setOrientation(1);
 	  treadmillElevationTrackbar.setRTValue(0.0);
	  treadmillElevationTrackbar.setPaintTicks(true);
 	  treadmillElevationTrackbar.setPaintLabels(true);
 	  
      RTFormControlPanelMeter formControlTrackBar2 = 
              new RTFormControlPanelMeter(pTransform2,treadmillElevationTrackbar,attrib1);
      // Binds this trackbar to treadmillElevation, which feeds the elevation term of the heart
      // rate formula.
      formControlTrackBar2.setRTDataSource(treadmillElevation);
      formControlTrackBar2.setLocation(0.0,0.);
      formControlTrackBar2.setFormControlSize(new ChartDimension(1.,1.));

      RTNumericPanelMeter panelmeter3;
      panelmeter3 = new RTNumericPanelMeter(pTransform2, treadmillElevation, panelmeterattrib);
      panelmeter3.getNumericTemplate().setTextFont(trackbarfont);      
      panelmeter3.getNumericTemplate().setDecimalPos(1);
      panelmeter3.setPanelMeterPosition(38);
      panelmeter3.setPositionReference(formControlTrackBar2);
      formControlTrackBar2.addPanelMeter(panelmeter3);
      // panel meter label
      RTStringPanelMeter panelmeter4 = new RTStringPanelMeter(pTransform2, treadmillElevation, panelmetertagattrib,
      		2);
      panelmeter4.setPositionReference(panelmeter3);
      panelmeter4.getStringTemplate().setTextFont(trackbarTitlefont);
      panelmeter4.setPanelMeterPosition(35);
      panelmeter4.setTextColor(Color.black);
      formControlTrackBar2.addPanelMeter(panelmeter4);

      chartVu.addChartObject(formControlTrackBar2);
      }

   /**
    * Builds the stopwatch Start/Stop and Reset buttons as a one-column, two-row grid; clicks are
    * routed through mouseClicked.
    */
   public void InitializeStopWatchButtons()
      {
	  ChartAttribute attrib1 = new ChartAttribute(Color.white,3.0,0,coral);
	  ChartView chartVu = this;	  
	  
 	  Vector buttonlist = new Vector();
      
      StopWatchStartStop.setButtonUncheckedText("Start/Stop");
      StopWatchStartStop.addMouseListener(this);
      StopWatchStartStop.setButtonFont(font10Bold);
      StopWatchStartStop.setButtonChecked(false);
      buttonlist.add(StopWatchStartStop);

      StopWatchReset.setButtonUncheckedText("Reset");
      StopWatchReset.addMouseListener(this);
      StopWatchReset.setButtonFont(font10Bold);
      StopWatchReset.setButtonChecked(false);
      buttonlist.add(StopWatchReset);
      
      // One column by two rows stacks Start/Stop above Reset.
      int numColumns = 1;
      int numRows = 2;
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.,0.,1.,1.);     
      pTransform1.setGraphBorderDiagonal(0.74,0.86,0.86,0.96);

      RTFormControlGrid controlgrid = new RTFormControlGrid(pTransform1,null,
      		buttonlist,numColumns,numRows, attrib1);
      controlgrid.setCellRowMargin(0.0);
      controlgrid.setCellColumnMargin(0.05);
      controlgrid.getFormControlTemplate().setFrame3DEnable(true);
      chartVu.addChartObject(controlgrid);
      }
      
      /**
       * Shows the stopwatch duration as a time readout in a large numeric font, with a text label
       * positioned relative to it.
       */
      public void InitializeStopWatchPanelMeter()
      {
    	  ChartView chartVu = this;	  
         
         CartesianCoordinates pTransform1 = new CartesianCoordinates(0.,0.,1.,1.);
         pTransform1.setGraphBorderDiagonal(0.51,0.85,0.76,0.96);
         
         ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.,0,Color.black);
         // Reads stopWatch, which timer1_Tick sets to the elapsed milliseconds on each tick.
         RTTimePanelMeter panelmeter = new RTTimePanelMeter(pTransform1, stopWatch, panelmeterattrib);
         panelmeter.setPanelMeterPosition(5);
         panelmeter.getTimeTemplate().setTextFont(font36Numeric);      
         panelmeter.getTimeTemplate().setTimeFormat(5);
         panelmeter.setAlarmIndicatorColorMode(0);
         chartVu.addChartObject(panelmeter);
         
         // panel meter label
         ChartAttribute panelmetertagattrib = new ChartAttribute(beige,0.,0,beige);
         RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, stopWatch, panelmetertagattrib,
         		2);
         panelmeter3.getStringTemplate().setTextFont(font10);
         panelmeter3.setPanelMeterPosition(36);
         panelmeter3.setPositionReference(panelmeter);
         panelmeter3.setTextColor(Color.black);
         chartVu.addChartObject(panelmeter3);
      }

   /**
    * Shows the timeOfDay process variable as a time readout with a label, using the same layout
    * and format as the stopwatch meter.
    */
   public void InitializeElapsedTimePanelMeter()
      {
	  ChartView chartVu = this;	  
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.,0.,1.,1.);
      pTransform1.setGraphBorderDiagonal(0.3,0.85,0.55,0.96);
      
      ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.,0,Color.black);
      // timeOfDay is set to 0.0 on every tick; the time shown comes from how the panel meter
      // formats that variable.
      RTTimePanelMeter panelmeter = new RTTimePanelMeter(pTransform1, timeOfDay, panelmeterattrib);
      panelmeter.setPanelMeterPosition(5);
      panelmeter.getTimeTemplate().setTextFont(font36Numeric);      
      panelmeter.getTimeTemplate().setTimeFormat(5);
	  panelmeter.setAlarmIndicatorColorMode(0);
      chartVu.addChartObject(panelmeter);
      
      // panel meter label
      ChartAttribute panelmetertagattrib = new ChartAttribute(beige,0.,0,beige);
      RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, timeOfDay, panelmetertagattrib,
      		2);
      panelmeter3.getStringTemplate().setTextFont(font10);
      panelmeter3.setPanelMeterPosition(36);
      panelmeter3.setPositionReference(panelmeter);
      panelmeter3.setTextColor(Color.black);
      chartVu.addChartObject(panelmeter3);
      }

   /**
    * Places large numeric readouts for cumulative METS and heart rate on the right side, each with
    * a text label positioned relative to it.
    */
   public void InitializeRightPanelMeters()
      {
      Font numericfont = font64Numeric;
      Font trackbarTitlefont = font12Bold;      
	  ChartView chartVu = this;	  
      
      // METS Cumlative
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.,0.,1.,1.);
      pTransform1.setGraphBorderDiagonal(0.,0.,1.,1.);
      ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue,3.,0,Color.black);
      RTNumericPanelMeter panelmeter1;
      panelmeter1 = new RTNumericPanelMeter(pTransform1, METSCumlative, panelmeterattrib);
      panelmeter1.getNumericTemplate().setTextFont(numericfont);
      panelmeter1.getNumericTemplate().setDecimalPos(0);
      panelmeter1.setPanelMeterPosition(100);
      // The coordinate system spans the whole view, so 0.81, 0.3 here is a position within the
      // full chart.
      panelmeter1.setLocation(0.81,0.3,3);      
      chartVu.addChartObject(panelmeter1);
      
      // panel meter label
      ChartAttribute panelmetertagattrib = new ChartAttribute(beige,0.,0,beige);
      RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(pTransform1, METSCumlative, panelmetertagattrib,
      		2);
      panelmeter2.setPositionReference(panelmeter1);
      panelmeter2.getStringTemplate().setTextFont(trackbarTitlefont);
      panelmeter2.setPanelMeterPosition(35);
      panelmeter2.setTextColor(Color.black);
      chartVu.addChartObject(panelmeter2);

      // HeartRate
      CartesianCoordinates pTransform2 = new CartesianCoordinates(0.,0.,1.,1.);
      pTransform2.setGraphBorderDiagonal(0.,0.,1.,1.);
      RTNumericPanelMeter panelmeter3;
      panelmeter3 = new RTNumericPanelMeter(pTransform2, heartRate, panelmeterattrib);
      panelmeter3.getNumericTemplate().setTextFont(numericfont);
      panelmeter3.getNumericTemplate().setDecimalPos(0);
      panelmeter3.setPanelMeterPosition(100);
      // Same x as the METS total but at y 0.6, so the heart rate readout sits at a different
      // height on the right column.
      panelmeter3.setLocation(0.81,0.6,3);      
      
      chartVu.addChartObject(panelmeter3);
      
      RTStringPanelMeter panelmeter4 = new RTStringPanelMeter(pTransform2, heartRate, panelmetertagattrib,
      		2);
      panelmeter4.setPositionReference(panelmeter3);
      panelmeter4.getStringTemplate().setTextFont(trackbarTitlefont);
      panelmeter4.setPanelMeterPosition(35);
      panelmeter4.setTextColor(Color.black);
      chartVu.addChartObject(panelmeter4);
      }

   /**
    * Builds a large red STOP button in its own panel; its clicks reach EmergencyStop_Button_Click
    * through mouseClicked.
    */
   public void InitializeEmergencyStopButton()
      {
	  Font EmergencyButtonFont = font20Bold;
      ChartView chartVu = this;
      
      EmergencyButton.setButtonUncheckedText("STOP");
      EmergencyButton.setButtonUncheckedColor(Color.red);
      EmergencyButton.setButtonFont(EmergencyButtonFont);
      // Add mouse listener
      EmergencyButton.addMouseListener(this);
      
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.,0.,1.,1.);     
      pTransform1.setGraphBorderDiagonal(0.86,0.75,0.99,0.96);
      ChartAttribute panelmeterattrib = new ChartAttribute(Color.white,3.,0,Color.red);
      RTFormControlPanelMeter panelmeter;
      // The button is wrapped in a form control panel meter so it takes its place and frame from
      // pTransform1.
      panelmeter = new RTFormControlPanelMeter(pTransform1, EmergencyButton, panelmeterattrib);
      panelmeter.setPanelMeterPosition(100);
      panelmeter.setLocation(0.,0.);
      
      chartVu.addChartObject(panelmeter);
      }

   /**
    * Setup order matters: the alarms and process variables are created first, because each
    * Initialize method passes those fields to scroll frames, plots and meters, and a field not yet
    * assigned would be passed as null. The timers start last, once every chart object they update
    * exists.
    */
   public void InitializeGraph()
      {
      ChartAttribute defaultattrib = new ChartAttribute(Color.green,1.0,0,Color.green);
      // Alarms
      RTAlarm lowheartECGalarm = new RTAlarm(1,-1.);
      lowheartECGalarm.setAlarmMessage("Low Heart ECG");
      lowheartECGalarm.setAlarmSymbolColor(Color.blue);
      lowheartECGalarm.setAlarmTextColor(Color.blue);
      
      RTAlarm highheartECGalarm = new RTAlarm(2,4.);
      highheartECGalarm.setAlarmMessage("High Heart ECG");
      highheartECGalarm.setAlarmSymbolColor(Color.red);
      highheartECGalarm.setAlarmTextColor(Color.red);
      
      RTAlarm lowheartratealarm = new RTAlarm(1,30.0);
      lowheartratealarm.setAlarmMessage("Low Heart Rate");
      lowheartratealarm.setAlarmSymbolColor(Color.blue);
      lowheartratealarm.setAlarmTextColor(Color.blue);
      
      RTAlarm highheartratealarm = new RTAlarm(2,160.0);
      highheartratealarm.setAlarmMessage("High Heart Rate");
      highheartratealarm.setAlarmSymbolColor(Color.red);
      highheartratealarm.setAlarmTextColor(Color.red);
     
      RTAlarm lowRunnersPaceAlarm = new RTAlarm(1,2.0);
	  lowRunnersPaceAlarm.setAlarmMessage("Low Pace");
	  lowRunnersPaceAlarm.setAlarmSymbolColor(Color.blue);
	  lowRunnersPaceAlarm.setAlarmTextColor(Color.blue);
      
      RTAlarm highRunnersPaceAlarm = new RTAlarm(2,10.0);
	  highRunnersPaceAlarm.setAlarmMessage("High Pace");
	  highRunnersPaceAlarm.setAlarmSymbolColor(Color.red);
	  highRunnersPaceAlarm.setAlarmTextColor(Color.red);
      
      // ECG
      heartECG = new RTProcessVar("ECG",defaultattrib);
      // The hard limits of -5 to 10 are wider than the default display range of -1 to 4.
      heartECG.setMinimumValue(-5.);
      heartECG.setMaximumValue(10.);
      heartECG.setDefaultMinimumDisplayValue(-1.);
      heartECG.setDefaultMaximumDisplayValue(4.);      
      heartECG.addAlarm(lowheartECGalarm);
      heartECG.addAlarm(highheartECGalarm);
      // Dataset updates keep a history of samples, which the ECG scroll graph and line plot draw
      // from.
      heartECG.setDatasetEnableUpdate(true);
      heartECG.setCurrentValue(heartECGValue);
      
      
      heartRate = new RTProcessVar("Heart Rate",defaultattrib);
      heartRate.setMinimumValue(0.);
      heartRate.setMaximumValue(300.);
      heartRate.setDefaultMinimumDisplayValue(0.);
      heartRate.setDefaultMaximumDisplayValue(200.);      
      heartRate.addAlarm(lowheartratealarm);
      heartRate.addAlarm(highheartratealarm);
      // Only heartRate raises alarm transition events, and this view is its listener, so
      // AlarmEventChanged reports heart rate alarms alone.
      heartRate.setAlarmTransitionEventEnable(true);
	  heartRate.addAlarmTransitionEventListener(this);
      heartRate.setCurrentValue(heartRateValue);
      
      treadmillElevation = new RTProcessVar("Elevation %",defaultattrib);
      treadmillElevation.setMinimumValue(0.);
      treadmillElevation.setMaximumValue(15.);
	  treadmillElevation.setDefaultMinimumDisplayValue(0.);
      treadmillElevation.setDefaultMaximumDisplayValue(15.);      
      treadmillElevation.addAlarm(lowRunnersPaceAlarm);
      treadmillElevation.addAlarm(highRunnersPaceAlarm);
      treadmillElevation.setCurrentValue(treadmillElevationValue);
            
      // Set before the process variable so the initial pace of 3.0 matches the trackbar's starting
      // value.
      runnersPaceValue = 3.0;
      runnersPace = new RTProcessVar("Pace (mph)",defaultattrib);
      runnersPace.setMinimumValue(0.);
      runnersPace.setMaximumValue(20.);
	  runnersPace.setDefaultMinimumDisplayValue(0.);
      runnersPace.setDefaultMaximumDisplayValue(15.);      
      runnersPace.addAlarm(lowRunnersPaceAlarm);
      runnersPace.addAlarm(highRunnersPaceAlarm);
      runnersPace.setCurrentValue(runnersPaceValue);
         
     	 
      METSValue = 0.0;
      METS = new RTProcessVar("METS",defaultattrib);
      METS.setShortDescription("Metabolic Equivalents");
      METS.setMinimumValue(0.);
      METS.setMaximumValue(100.);
	  METS.setDefaultMinimumDisplayValue(0.);
      METS.setDefaultMaximumDisplayValue(100.);      
      // Dataset updates give the METS bar plot its history; METSCumlative is shown only as a
      // number and has no history enabled.
      METS.setDatasetEnableUpdate(true);
      METS.setCurrentValue(METSValue);
      
      METSCumlativeValue = 0.0;
      METSCumlative = new RTProcessVar("METS Cumlative",defaultattrib);
      METSCumlative.setMinimumValue(0.);
      METSCumlative.setMaximumValue(9999.0);
	  METSCumlative.setDefaultMinimumDisplayValue(0.);
      METSCumlative.setDefaultMaximumDisplayValue(999.0);      
      METSCumlative.setCurrentValue(METSCumlativeValue);
            
      timeOfDay = new RTProcessVar("Current Time",defaultattrib);
      timeOfDay.setCurrentValue(0.0);
      
      GregorianCalendar time = new GregorianCalendar();
      // Recording the start time here makes the stopwatch count from launch, since stopWatchOn
      // begins true.
      stopWatchStart = ChartCalendar.getCalendarMsecs(time);
      stopWatchDuration = 0;
      stopWatch = new RTProcessVar("Stop Watch",defaultattrib);
      // Duration 0 shows 00 time until the first one-second tick computes a real value.
      stopWatch.setCurrentValue(stopWatchDuration,0.0);
            
      
      // Heart ECG Scroll Graph
      InitializeHeartECGTScrollGraph();
 
      // METs Complete scrolling graph for course plotting
      InitializeMETSScrollGraph();

      // The button and meter builders take their layout from coordinates they create themselves,
      // so their order only affects which objects are added to the view first.
      InitializeStartStopButtonControls();

      InitializeLeftPanelMeters();
      
      InitializeStopWatchButtons();
      InitializeStopWatchPanelMeter();
      
      InitializeElapsedTimePanelMeter();
      InitializeRightPanelMeters();
      
      InitializeEmergencyStopButton();
      
      // Both timers run until Stop or the emergency button halts them; Start restarts them.
      eventTimer1.start();
      eventTimer2.start();
      }

   /**
    * Halts both timers, zeroes pace and elevation on the trackbars, clears METS, the METS total
    * and the stopwatch, then redraws. Unlike the Stop button it leaves the heart rate value as it
    * was.
    */
   private void EmergencyStop_Button_Click(MouseEvent e)
      {
      eventTimer1.stop();
      eventTimer2.stop();
      
      // Setting the trackbars also sets the process variables they are bound to, so the next tick
      // after a restart sees pace and elevation of 0.
      runnersPaceTrackbar.setRTValue(0.0);
      treadmillElevationTrackbar.setRTValue(0.0);
      
      METSValue = 0.0;
      METS.setCurrentValue(METSValue);
        
      METSCumlativeValue = 0.0;
      METSCumlative.setCurrentValue(METSCumlativeValue);
     
      stopWatchDuration = 0;
      stopWatch.setCurrentValue(stopWatchDuration,0.0);
      // A redraw is needed here because the stopped timers will no longer call updateDraw.
      updateDraw();
      }

   /**
    * Shared handler for Start, Stop, Reset and Pause; it picks the action by comparing the event
    * source with each button field, then redraws once at the end.
    */
   private void selector_Button_Click(MouseEvent e)
      {
      RTControlButton button;
      // The cast holds because only RTControlButton instances register this view as a mouse
      // listener.
      button = (RTControlButton) e.getSource();

      if (button == StartButton)
         {
         eventTimer1.start();
         eventTimer2.start();
         }
      else if (button == StopButton)
         {
         // Stop halts both timers and clears the same values as the emergency stop, then sets
         // heart rate to 60, the formula's resting value at zero pace and elevation.
         eventTimer1.stop();
         eventTimer2.stop();
         
         runnersPaceTrackbar.setRTValue(0.0);
         treadmillElevationTrackbar.setRTValue(0.0);
         
         METSValue = 0.0;
         METS.setCurrentValue(METSValue);
           
         METSCumlativeValue = 0.0;
         METSCumlative.setCurrentValue(METSCumlativeValue);
        
         stopWatchDuration = 0;
         stopWatch.setCurrentValue(stopWatchDuration,0.0);
         
      	// With the timers stopped, this 60 stays on the display until Start resumes them.
      	heartRateValue = 60.0;
      	heartRate.setCurrentValue(heartRateValue);
         }
      else if (button == ResetButton)
         {
         // Reset clears the values without touching the timers, so a running simulation continues
         // from pace and elevation of 0.
         runnersPaceTrackbar.setRTValue(0.0);
         treadmillElevationTrackbar.setRTValue(0.0);
         
         METSValue = 0.0;
         METS.setCurrentValue(METSValue);
           
         METSCumlativeValue = 0.0;
         METSCumlative.setCurrentValue(METSCumlativeValue);
        
         stopWatchDuration = 0;
         stopWatch.setCurrentValue(stopWatchDuration,0.0);
      	
         heartECGValue = 0.0;
         // Clearing the dataset buffers empties the ECG and METS histories, so both graphs restart
         // with no plotted points.
         heartECG.getProcessVarDataset().resetBuffer();
         METSValue = 0.0;
         METS.getProcessVarDataset().resetBuffer();
         
         heartRateValue = 60.0;
      	heartRate.setCurrentValue(heartRateValue);
         }
      else if (button == PauseButton)
         {
         // Pause acts as a toggle: the button's checked state after the click decides which branch
         // runs.
         if (button.getButtonChecked())
            {
            runnersPaceTrackbar.setRTValue(0.0);
			// The timers keep running, so the next one-second tick replaces this 0 with 60 +
			// elevation*3; for elevation 5 that is 75.
			heartRateValue = 0.0;
            heartRate.setCurrentValue(heartRateValue);
            }
         else
            {
            // Unpausing restores the default pace of 3.0, not the pace set before the pause.
            runnersPaceTrackbar.setRTValue(3.0);
            }
         }
      // Redraws once for whichever button was handled.
      updateDraw();

      }

   /**
    * Toggles the stopwatch on and off; the displayed duration is computed later, on the one-second
    * tick.
    */
   private void stopWatchStartStop_Button_Click(MouseEvent e)
      {
      // Worked example with no reset: on at 0 s, off at 10 s freezes the display at 10 s; turning
      // back on at 20 s leaves stopWatchStart unchanged, so the next tick shows about 21 s.
      stopWatchOn = !stopWatchOn;
      
      // From stopped to starting again
      if (stopWatchResetFlag && stopWatchOn)
         {
         // After a reset, turning the stopwatch on moves the start to now, so counting begins from
         // zero.
         stopWatchDuration = 0;
         GregorianCalendar time = new GregorianCalendar();
         stopWatchStart = ChartCalendar.getCalendarMsecs(time);
         }
      
      stopWatchResetFlag = false;
      }

   /**
    * Zeroes the duration and moves the start to now; the stopwatch display changes on the next
    * one-second tick.
    */
   private void stopWatchReset_Button_Click(MouseEvent e)
      {
      // If the stopwatch is running, the next tick counts from this new start; if it is off, the
      // display stays at 0 until Start/Stop turns it on.
      stopWatchDuration = 0;
      GregorianCalendar time = new GregorianCalendar();
      stopWatchStart = ChartCalendar.getCalendarMsecs(time);         
      
      // hold in stopped state
      stopWatchResetFlag = true;
      }
      
   /**
    * Runs once per second: reads the current pace and elevation, derives heart rate, ECG timer
    * delay, METS and the METS total, updates the stopwatch, and redraws.
    */
   private void timer1_Tick(java.awt.event.ActionEvent evt)
      {
      count = count + 1.0;
      // The values are re-read from the process variables because the trackbars and button
      // handlers change them between ticks.
      heartRateValue = heartRate.getCurrentValue();
      runnersPaceValue = runnersPace.getCurrentValue();
      treadmillElevationValue = treadmillElevation.getCurrentValue();
      METSValue = METS.getCurrentValue();
      METSCumlativeValue = METSCumlative.getCurrentValue();
      
      // Simulate heart rate response to treadmill speed and treadmill elevation
      heartRateValue = 60.0 + runnersPaceValue*10. + treadmillElevationValue*3.0;
	  // Heart rate is 60 + pace*10 + elevation*3; pace 3 and elevation 0 give 90. The delay set
	  // next is 12000 divided by the rate, truncated to int: 12000/90 gives 133 ms per ECG sample,
	  // so one pass over the 13 table entries takes about 1.7 s.
	  heartRate.setCurrentValue(heartRateValue);
      
      // Change heart graph refresh rate to current heartrate value
      eventTimer2.setDelay((int) (12000./heartRateValue));
      
      // METS is (heart rate - 60)/60, floored at 0: a rate of 90 gives 0.5 and 150 gives 1.5.
      METSValue = Math.max(0.0,(heartRateValue - 60.0)/60.0);
      METS.setCurrentValue(METSValue);
        
      // Adds the per-second value, so at a steady 0.5 the total reaches 30 after a minute.
      METSCumlativeValue = METSCumlativeValue + METSValue;
      METSCumlative.setCurrentValue(METSCumlativeValue);
     
      
      GregorianCalendar time = new GregorianCalendar();
      // The current time is read on every tick, but the duration only follows it while the
      // stopwatch is on.
      stopWatchStop = ChartCalendar.getCalendarMsecs(time);
      if (stopWatchOn)
         {
         // Elapsed milliseconds since the last start or reset; while off, the previous duration
         // stays on display.
         stopWatchDuration = stopWatchStop - stopWatchStart;
         }
      
      // Time of Day always runs
      timeOfDay.setCurrentValue(0.0);
      // The stopwatch variable is set on every tick, so changes made by the stopwatch buttons
      // appear within one second.
      stopWatch.setCurrentValue(stopWatchDuration,0.0);
      
      // Redraw follows all value updates so the graphs and meters show one consistent tick.
      updateDraw();

      }

   /**
    * Index into cardiogram of the sample last plotted; the ECG tick advances it before reading.
    */
   int heartcounter = 0;
   /**
    * One beat shape of 13 samples; the 3.0 entry is the spike and the zeros form the flat stretch
    * between beats.
    */
   double [] cardiogram =
      { 0.1, 0.2, 0.1, -0.5, 3.0, -0.3, 0.0, 0.2, 0.5, 0.2, 0.0, 0.0, 0.0  };


   /**
    * Emits one ECG sample per call; since the one-second tick sets the interval from the heart
    * rate, a faster rate plays the 13-sample beat more quickly.
    */
   private void timer2_Tick(java.awt.event.ActionEvent evt)
      {
      // Incrementing before reading means the first sample plotted comes from index 1, not 0.
      heartcounter++;
     // Wraps the index back to 0 after the last entry, keeping it within 0 to 12.
     heartcounter = heartcounter % cardiogram.length;
      // The random term scaled by 0.01 adds a small jitter so repeated beats are not identical.
      heartECGValue = cardiogram[heartcounter] + 0.01*(0.5 - ChartSupport.getRandomDouble());
      // Each new value feeds the ECG scroll frame and line plot through heartECG's dataset.
      heartECG.setCurrentValue(heartECGValue);
      }


   // A RTProcessVar alarm State Transition event was generated !!
   public void AlarmEventChanged(RTProcessVar sender, RTAlarmEventArgs e)
      {
      // Called on alarm state transitions of heartRate, the only variable with this view as its
      // listener; the limit value from the event goes into the message.
      RTAlarm alarm = e.getEventAlarm();
      double alarmlimitvalue = alarm.getAlarmLimitValue();
      String alarmlimitstring = Double.toString(alarmlimitvalue);
      // A true alarm state means the limit has just been crossed; false means the value has
      // returned within range.
      if (alarm.getAlarmState())
         System.out.println("Warning - Heart Rate Alarm Level " + alarmlimitstring + " Exceeded");
      else
         System.out.println("Heart Rate transitioned back to normal range.");
      return;
      }

   /**
    *  this method calls the print dialog
    */
   public void Print(ChartPrint printobj)
      {
      // The print object is told which view to render before the print is started.
      printobj.setPrintChartView(this);
      printobj.startPrint();
      }


  /**
   *  this method opens the save file dialog then saves this chart as a
   *  JPEG file with the chosen name
   */
  public void SaveJPEG()
      {
	  // Offered as the default name in the save dialog; the user's choice replaces it.
	  String filename = "Treadmill.jpg";
      ChartBufferedImage savegraphJPEG = new ChartBufferedImage();
      ImageFileChooser imagefilechooser = new ImageFileChooser(this);
      // The image is rendered and saved only if the chooser's process call returns true.
      if (imagefilechooser.process(filename))
         {
         filename = imagefilechooser.getSelectedFilename();

         savegraphJPEG.setChartViewComponent(this);
         savegraphJPEG.render();
         savegraphJPEG.saveImageAsJPEG(filename);
         }
     }

	public void stateChanged(ChangeEvent e)
      {
      // The cast expects the change source to be an RTControlTrackBar and would throw a
      // ClassCastException for any other source.
      RTControlTrackBar sourceobject = (RTControlTrackBar) e.getSource();
	  if (sourceobject != runnersPaceTrackbar)
            {
            }
      }
   public void mouseClicked(MouseEvent e)
      {
      // Dispatches by identity against the button fields; the four main buttons share one handler,
      // and each stopwatch button and the emergency button have their own.
      RTControlButton sourceobject = (RTControlButton) e.getSource();

      if (sourceobject == StartButton)
         {
         selector_Button_Click(e);
         }
      else if (sourceobject == StopButton)
         {
         selector_Button_Click(e);
         }
      else if (sourceobject == ResetButton)
         {
         selector_Button_Click(e);
         }
      else if (sourceobject == PauseButton)
         {
         selector_Button_Click(e);
         }
      else if (sourceobject == StopWatchStartStop)
         {
         stopWatchStartStop_Button_Click(e);
         }
      else if (sourceobject == StopWatchReset)
         {
         stopWatchReset_Button_Click(e);
         } 
      else if (sourceobject == EmergencyButton)
         {
         EmergencyStop_Button_Click(e);
         } 
      }
     
   /**
    * The remaining MouseListener methods are required by the interface and have no effect here.
    */
   public void mouseEntered(MouseEvent e)
      {
      }
   public void mouseExited(MouseEvent e)
      {
      }
   public void mousePressed(MouseEvent e)
      {
      }
   public void mouseReleased(MouseEvent e)
      {
      }

   }
