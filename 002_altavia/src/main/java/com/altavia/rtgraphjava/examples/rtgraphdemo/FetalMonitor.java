/*
 * Builds a simulated fetal monitoring dashboard as one chart view. It holds a scrolling ECG strip
 * chart, rate annunciators, an infusion-line panel with track bars, control buttons, an ultrasound
 * picture and a patient text box. The constructor calls InitializeGraph, which creates the process
 * variables and their alarms before the Initialize* layout methods that read them, so that order
 * must hold. Two Swing timers then feed synthetic values: a 100 ms timer pushes one cardiogram
 * sample into the ECG variable, and a 1000 ms timer updates rates and volumes, rotates the
 * ultrasound image and redraws. Clicks on the control buttons come back through mouseClicked,
 * which starts, stops, clears or zooms the display.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CSV;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartImage;
import com.altavia.chart2djava.ChartPrint;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.ChartZoom;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.ImageFileChooser;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.SimpleLinePlot;
import com.altavia.chart2djava.TimeAxis;
import com.altavia.chart2djava.TimeAxisLabels;
import com.altavia.chart2djava.TimeCoordinates;
import com.altavia.rtgraphjava.RTAlarm;
import com.altavia.rtgraphjava.RTControlButton;
import com.altavia.rtgraphjava.RTControlTrackBar;
import com.altavia.rtgraphjava.RTDatasetTruncateArgs;
import com.altavia.rtgraphjava.RTDatasetTruncateListener;
import com.altavia.rtgraphjava.RTFormControlGrid;
import com.altavia.rtgraphjava.RTFormControlPanelMeter;
import com.altavia.rtgraphjava.RTMultiValueAnnunciator;
import com.altavia.rtgraphjava.RTNumericPanelMeter;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTScrollFrame;
import com.altavia.rtgraphjava.RTSimpleSingleValuePlot;
import com.altavia.rtgraphjava.RTStringPanelMeter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.Timer;

/**
 * The class is its own listener: it receives dataset truncation events from the ECG variable and
 * mouse clicks from every control button it registers with addMouseListener(this).
 */
public class FetalMonitor extends ChartView implements RTDatasetTruncateListener, MouseListener, AdjustmentListener {

	static final long serialVersionUID = -1292956758074139746L;

	/**
	 * Zoom handler for the ECG chart; its only addition to the base class is the click handling
	 * below, which steps back through the zoom stack.
	 */
	class ZoomWithStack extends ChartZoom {
        public ZoomWithStack(ChartView component, TimeCoordinates transforms, boolean brescale
        ) {
            super(component, transforms, brescale);
        }

        // Mouse Listener Events
        @Override
        public void mouseClicked(MouseEvent mevt) {
            // buttonMask is the inherited mask set to BUTTON1_MASK in
            // InitializeFetalHeartScrollGraph; the click's modifier bits are ANDed with it, and
            // any result other than 4 pops one level from the zoom stack.
            int mods = mevt.getModifiers();
            if ((mods & buttonMask) != 4) {
            	popZoomStack();
            }
        }
    };

  /** Creates the fetal monitor display and starts the update timers. */
  public FetalMonitor() {
     // Any exception during setup is printed and swallowed, so a failure part way leaves a partly
     // built view, and if it happens before the end of InitializeGraph the timers are never
     // started.
     try {
        InitializeGraph();
        }
     catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Each xxxValue double holds the latest number pushed into the RTProcessVar declared after it;
     * the timer handlers compute the new value into the double first and then call
     * setCurrentValue.
     */
    double fetalHeartECGValue = 0.0;
    RTProcessVar fetalHeartECG;
    double fetalHeartRateValue = 135.0;
    RTProcessVar fetalHeartRate;
    double contractionRateValue = 59.0;
    RTProcessVar contractionRate;
    double primaryLineValue = 218.0;
    RTProcessVar primaryLine;
    double secondaryLineValue = 48.0;
    RTProcessVar secondaryLine;
    double lineTotalVolumeValue = 0.0;
    RTProcessVar lineTotalVolume;
    double volumeDeliveryValue = 0.0;
    RTProcessVar volumeDelivery;
    /**
     * Scroll frame and plot for the ECG strip chart; zoomOn_Button_Click and
     * zoomRestore_Button_Click change the frame's scale mode and enable state.
     */
    RTScrollFrame fetalHeartECGScrollFrame;
    RTSimpleSingleValuePlot fetalHeartECGPlot;
    /**
     * Slow timer, every 1000 ms: rates, volumes, ultrasound rotation and the redraw. Swing timers
     * fire on the event dispatch thread, the same thread that delivers mouse clicks, so the
     * handlers share these fields without locking.
     */
    Timer eventTimer1 = new Timer(1000, new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		timer1_Tick(e);
	    }
	});
    /**
     * Fast timer, every 100 ms: one ECG sample per tick. It does not redraw by itself; the slow
     * timer's updateDraw shows the new samples.
     */
    Timer eventTimer2 = new Timer(100, new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		timer2_Tick(e);
	    }
	});

    /**
     * Gates in the timer handlers: EnableFetalHeartRate covers both the heart rate and the ECG
     * samples, while EnableContractionRate covers only the contraction rate.
     */
    boolean EnableContractionRate = true;
    boolean EnableFetalHeartRate = true;
    /**
     * Start and Stop go into the same grid, startStopControlGrid; Reset moves the checked state
     * back to Stop through that grid.
     */
    RTControlButton StartButton = new RTControlButton(2);
    RTControlButton StopButton = new RTControlButton(2);
    RTControlButton ResetButton = new RTControlButton(1);
    RTControlButton ClearButton = new RTControlButton(1);
    RTControlButton PrimaryLineButton = new RTControlButton(0);
    RTControlButton SecondaryLineButton = new RTControlButton(0);
    RTControlButton Concurrent = new RTControlButton(0);
    RTFormControlGrid startStopControlGrid;
    /**
     * Zoom On and Restore are handled by zoomOn_Button_Click and zoomRestore_Button_Click.
     */
    RTControlButton ZoomOn1 = new RTControlButton(2);
    RTControlButton Restore1 = new RTControlButton(2);

    /**
     * InitializeTrackbars replaces both instances with new ones before wrapping them.
     */
    RTControlTrackBar primarytrackbar = new RTControlTrackBar();
    RTControlTrackBar secondarytrackbar = new RTControlTrackBar();

    // approximation cardiogram, one sample per fast timer tick
    double[] cardiogram = {0.1, .2, .1, -.5, 3.0, -.3, 0,.2,.5,.2,0,0,0};

    /**
     * Index into cardiogram, kept in 0..12 by timer2_Tick.
     */
    int heartcounter = 0;

    JTextArea richTextBox1 = null;
    /**
     * Stays null if the first ultrasound image cannot be found as a resource.
     */
    ChartImage pictureBox1 = null;
    int updatecounter = 0;
    /**
     * Index into both ultrasoundFiles and ultrasoundTitles. One counter picks from each, so the
     * two arrays must stay the same length and in matching order.
     */
    int ultrasoundFileCounter = 0;
    String[] ultrasoundFiles = {"FetalHead.jpg","FetalAbdomen.jpg","FetalKidneys.jpg",
				     "FetalHeart.jpg","FetalSex.jpg"};
    String[] ultrasoundTitles = {"Ultrasound: Fetal Head","Ultrasound: Fetal Abdomen","Ultrasound: Fetal Kidneys",
				     "Ultrasound: Fetal Heart","Ultrasound: Fetal Sex"};
    ChartTitle ultrasoundTitle = null;

    /**
     * Passed to every setFrame3DEnable call, so this one flag switches the 3D frame of all panels.
     */
    boolean flag3DBorder = true;

    Font font8 = new Font("SansSerif", Font.PLAIN, 8);
    Font font10 = new Font("SansSerif", Font.PLAIN, 10);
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
    Font font32Numeric = new Font("Digital SF", Font.PLAIN, 32);

    /**
     * Created in InitializeFetalHeartScrollGraph; timer1_Tick reads getZoomObjActive to skip
     * redraws while a zoom is in progress.
     */
    ZoomWithStack zoomObj;

    Color bisque = new Color(0xFFE4C4);
    Color burlyWood = new Color(0xDEB887);
    Color lightGreen = new Color(0x90EE90);
    Color coral = new Color(0xFF7F50);
    Color lightBlue = new Color(0xADD8E6);
    Color steelBlue = new Color(0x4682B4);

    String FetalMonitorArchiveFilename = "FetalMonitorArchive.csv";

  /**
   * Builds the scrolling ECG chart. The time x axis spans 15 seconds from now and the y range runs
   * from -1 to 4, matching the ECG variable's default display range. At one sample per 100 ms, the
   * 15 second window holds about 150 samples. The method also creates the zoom object, disabled
   * until Zoom On is pressed.
   */
  private void InitializeFetalHeartScrollGraph() {
      ChartView chartVu  = this;

      // Fetal heart scroll graph
      ChartAttribute attrib1 = new ChartAttribute(Color.yellow, 2.0, 0);

      // Coordinate transformation
      GregorianCalendar startTime = new GregorianCalendar();
      GregorianCalendar endTime = new GregorianCalendar();
      endTime.add(Calendar.SECOND, 15);
      // Create TimeCoordinates
      TimeCoordinates pTransform1 = new TimeCoordinates(startTime, -1.0, endTime, 4.0);
      pTransform1.setGraphBorderDiagonal(0.075, 0.1, 0.475, 0.4);

      // Create graph background
      Background graphbackground = new Background(pTransform1,
            0, burlyWood);
      chartVu.addChartObject(graphbackground);

      // Create plot background
      Background plotbackground = new Background(pTransform1,
            1, Color.black);
      chartVu.addChartObject(plotbackground);

      // X Axis
      TimeAxis xaxis = new TimeAxis(pTransform1, 0);
      xaxis.setLineColor(Color.black);
      chartVu.addChartObject(xaxis);

      // Left Y Axis

      LinearAxis yaxis = new LinearAxis(pTransform1, 1);
      yaxis.setLineColor(Color.black);
      chartVu.addChartObject(yaxis);

      // Plot Area Vertical Axis Grid
      Grid yAxisGrid = new Grid(xaxis, yaxis, 1,
            0);
      yAxisGrid.setColor(Color.white);
      yAxisGrid.setLineWidth(1.0);
      yAxisGrid.setLineStyle(6);
      chartVu.addChartObject(yAxisGrid);

      // Plot Area Horizontal Axis Grid
      Grid xAxisGrid = new Grid(xaxis, yaxis, 0,
            0);
      xAxisGrid.setColor(Color.white);
      xAxisGrid.setLineWidth(1.0);
      xAxisGrid.setLineStyle(6);
      chartVu.addChartObject(xAxisGrid);

      // Right Y Axis
      LinearAxis yaxis2 = new LinearAxis(pTransform1, 1);
      yaxis2.setLineColor(Color.black);
      yaxis2.setAxisTickDir(2);
      // An intercept at the x axis maximum puts this second copy of the y axis at the right end of
      // the time range.
      yaxis2.setAxisIntercept(xaxis.getAxisMax());

      chartVu.addChartObject(yaxis2);

      // X Axis Labels
      TimeAxisLabels xAxisLab = new TimeAxisLabels(xaxis);
      chartVu.addChartObject(xAxisLab);

      // Y Axis Labels
      NumericAxisLabels yAxisLab = new NumericAxisLabels(yaxis);
      chartVu.addChartObject(yAxisLab);

      // Scrolling data for the frame
      fetalHeartECGScrollFrame = new RTScrollFrame(this, fetalHeartECG, pTransform1, 12);

      // Set the Y scroll scaling mode
      fetalHeartECGScrollFrame.setScrollScaleModeY(0);
       fetalHeartECGScrollFrame.setScrollRescaleMargin(0.05);

      chartVu.addChartObject(fetalHeartECGScrollFrame);

      // Line plot class for scrolling plot data
      SimpleLinePlot lineplot = new SimpleLinePlot(pTransform1, null, attrib1);
      lineplot.setFastClipMode(0);

      // Plot the scrolling dataset RTProcessVar object
      fetalHeartECGPlot = new RTSimpleSingleValuePlot(pTransform1, lineplot, fetalHeartECG);
      chartVu.addChartObject(fetalHeartECGPlot);

      // Scrolling time axis title
      Font titlefont = font14Bold;
      ChartTitle timebasetitle = new ChartTitle(pTransform1, titlefont, "Fetal ECG", 1, 1);
      chartVu.addChartObject(timebasetitle);

      // Title at top of graph center
      ChartTitle charttitle = new ChartTitle(pTransform1, titlefont,
            "Fetal Monitor 2004", 0,
            0);
      chartVu.addChartObject(charttitle);

      Font copyrightfont = font8;
      ChartText copyright = new ChartText(pTransform1, copyrightfont,
            "Copyright Example Charts Inc., 2004", 0.0, 1.0, 3);
      copyright.setXJust(0);
      copyright.setYJust(0);
      chartVu.addChartObject(copyright);

      // The zoom works on the same pTransform1 as the scroll frame and the ECG plot. It starts
      // disabled; zoomOn_Button_Click enables it after freezing the scroll frame, and
      // zoomRestore_Button_Click disables it again.
      zoomObj = new ZoomWithStack(chartVu, pTransform1, true);
      zoomObj.setButtonMask(InputEvent.BUTTON1_MASK);
      zoomObj.setZoomYEnable(true);
      zoomObj.setZoomXEnable(true);
      zoomObj.setZoomXRoundMode(2);
      zoomObj.setZoomYRoundMode(2);
      zoomObj.setZoomRangeLimits(1000.0, 1 / 2.0);
      zoomObj.addZoomListener();
      zoomObj.setEnable(false);
  }


  /**
   * Builds two one-column button grids side by side, the left spanning 0.01–0.20 and the right
   * 0.21–0.40. Only Start is checked at the outset, which matches the timers that InitializeGraph
   * starts.
   */
  public void InitializeStartStopButtons() {
      Font buttonfont = font12Bold;
      ChartView chartVu  = this;

      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
      pTransform1.setGraphBorderDiagonal(0.01, 0.65, 0.20, 0.98);
      ChartAttribute attrib1 = new ChartAttribute(Color.black, 5.0, 0,
            lightBlue);

      Vector<JComponent> buttonlist1 = new Vector<JComponent>();

      StartButton.setButtonUncheckedText("Start");
      StartButton.setButtonChecked(true);
      // Every button registers this view as its mouse listener; mouseClicked tells them apart by
      // object reference.
      StartButton.addMouseListener(this);
      StartButton.setButtonFont(buttonfont);
      buttonlist1.add(StartButton);

      StopButton.setButtonUncheckedText("Stop");
      StopButton.setButtonChecked(false);
      StopButton.addMouseListener(this);
      StopButton.setButtonFont(buttonfont);
      buttonlist1.add(StopButton);

      ResetButton.setButtonUncheckedText("Reset");
      ResetButton.setButtonChecked(false);
      ResetButton.addMouseListener(this);
      ResetButton.setButtonFont(buttonfont);
      buttonlist1.add(ResetButton);

      ClearButton.setButtonUncheckedText("Clear");
      ClearButton.setButtonChecked(false);
      ClearButton.addMouseListener(this);
      ClearButton.setButtonFont(buttonfont);
      buttonlist1.add(ClearButton);

      int numColumns = 1;
      int numRows = 4;
      // Kept in a field, unlike the second grid, because selector_Button_Click needs it to check
      // StopButton on Reset.
      startStopControlGrid = new RTFormControlGrid(pTransform1, null, buttonlist1, numColumns, numRows,
            attrib1);

      startStopControlGrid.setCellRowMargin(0.1);
      startStopControlGrid.setCellColumnMargin(.0);
      startStopControlGrid.getFormControlTemplate().setFrame3DEnable(flag3DBorder);
      chartVu.addChartObject(startStopControlGrid);

      Vector<JComponent>  buttonlist2 = new Vector<JComponent>();

      ChartAttribute attrib2 = new ChartAttribute(Color.black, 5.0, 0,
            lightGreen);

      CartesianCoordinates pTransform2 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
      pTransform2.setGraphBorderDiagonal(0.21, 0.65, 0.40, 0.98);
      PrimaryLineButton.setButtonUncheckedText("Primary Line");
      PrimaryLineButton.setButtonChecked(false);
      PrimaryLineButton.addMouseListener(this);
      PrimaryLineButton.setButtonFont(buttonfont);
      buttonlist2.add(PrimaryLineButton);

      SecondaryLineButton.setButtonUncheckedText("Secondary Line");
      SecondaryLineButton.setButtonChecked(false);
      SecondaryLineButton.addMouseListener(this);
      SecondaryLineButton.setButtonFont(buttonfont);
      buttonlist2.add(SecondaryLineButton);

      Concurrent.setButtonUncheckedText("Concurrent");
      Concurrent.setButtonChecked(false);
      Concurrent.addMouseListener(this);
      Concurrent.setButtonFont(buttonfont);
      buttonlist2.add(Concurrent);

      // Three line buttons go into a grid sized for four rows.
      numColumns = 1;
      numRows = 4;
      RTFormControlGrid controlgrid2 = new RTFormControlGrid(pTransform2, null, buttonlist2, numColumns, numRows,
            attrib2);

      controlgrid2.setCellRowMargin(0.1);
      controlgrid2.setCellColumnMargin(.0);
      controlgrid2.getFormControlTemplate().setFrame3DEnable(flag3DBorder);
      chartVu.addChartObject(controlgrid2);
  }

  /**
   * Builds the lower-right panel: one 2x2 annunciator for primary line, secondary line, total line
   * volume and volume delivered, with one bisque attribute per variable. A numeric meter and two
   * string meters are built against AnnunciatorData[0] and added to the annunciator.
   */
  private void InitializeLowerRightAnnunciator() {
      // The array captures the current references, so InitializeGraph must create these four
      // variables before calling this method; if they were created later, the array would hold
      // nulls.
      RTProcessVar[] AnnunciatorData = {primaryLine,	secondaryLine, lineTotalVolume,	volumeDelivery};

      ChartView chartVu  = this;
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
      pTransform1.setGraphBorderDiagonal(0.65, 0.65, 0.99, 0.99);

      ChartAttribute attrib1 = new ChartAttribute(bisque, 5.0, 0,
            bisque);
      ChartAttribute attrib2 = new ChartAttribute(bisque, 5.0, 0,
            bisque);
      ChartAttribute attrib3 = new ChartAttribute(bisque, 5.0, 0,
            bisque);
      ChartAttribute attrib4 = new ChartAttribute(bisque, 5.0, 0,
            bisque);
      ChartAttribute[] attribArray = {attrib1, attrib2, attrib3, attrib4};

      int numrows = 2;
      int numcols = 2;
      RTMultiValueAnnunciator annunciator = new RTMultiValueAnnunciator(pTransform1, AnnunciatorData,
            numcols, numrows, attribArray);

      annunciator.setCellRowMargin(0.02);
      annunciator.setCellColumnMargin(.02);
      annunciator.setFrame3DEnable(flag3DBorder);

      ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0,
            Color.black);

      RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1, AnnunciatorData[0],
            panelmeterattrib);

      panelmeter.setPanelMeterPosition(7);
      panelmeter.setPanelMeterNudge(0, 0);
      panelmeter.getNumericTemplate().setTextFont(font18Numeric);
      panelmeter.getNumericTemplate().setDecimalPos(1);
      panelmeter.setAlarmIndicatorColorMode(0);
      panelmeter.setFrame3DEnable(flag3DBorder);
      annunciator.addPanelMeter(
            panelmeter);

      ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 0.0, 0,
            Color.white);

      RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, AnnunciatorData[0],
            panelmetertagattrib, 2);

      // Both string meters are positioned relative to the numeric meter through
      // setPositionReference rather than on their own.
      panelmeter3.setPositionReference(panelmeter);
      panelmeter3.getStringTemplate().setTextFont(font10);
      panelmeter3.setPanelMeterPosition(36);
      panelmeter3.setTextColor(Color.black);
      panelmeter3.setFrame3DEnable(flag3DBorder);

      annunciator.addPanelMeter(
            panelmeter3);

      RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(pTransform1, AnnunciatorData[0],
            panelmetertagattrib, 5);

      panelmeter2.setPanelMeterPosition(35);
      panelmeter2.getStringTemplate().setTextFont(font8);
      panelmeter2.setPositionReference(panelmeter);
      panelmeter2.setTextColor(Color.black);
      panelmeter2.setFrame3DEnable(flag3DBorder);

      annunciator.addPanelMeter(
            panelmeter2);

      chartVu.addChartObject(annunciator);
  }

  /**
   * Builds two vertical track bars, each with a numeric meter and a tag meter: the left bar is
   * bound to primaryLine, the right to secondaryLine. Each RTFormControlPanelMeter links its track
   * bar to the process var through setRTDataSource, and its meters read the same variable.
   */
  public void InitializeTrackbars() {
      Font trackbarfont = font10Bold;

      ChartView chartVu  = this;
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
      pTransform1.setGraphBorderDiagonal(0.42, 0.69, 0.53, 0.95);

      ChartAttribute attrib1 = new ChartAttribute(Color.BLACK, 3.0, 0,
            lightBlue);
      // Replaces the instance created with the field; only this new one is wrapped and shown.
      primarytrackbar = new RTControlTrackBar();
      primarytrackbar.setOrientation(1);
      primarytrackbar.setOrientation(1);
      primarytrackbar.setRTMinimum(100.0);
      primarytrackbar.setRTMaximum(0.0);
      primarytrackbar.setRTSmallChange(5.0);
      primarytrackbar.setRTLargeChange(20.0);
      primarytrackbar.setPaintTicks(true);
      primarytrackbar.setPaintLabels(true);
      primarytrackbar.setRTValue(50.0);

      // Form control wrapper for the track bar
      RTFormControlPanelMeter formControlTrackBar1 = new RTFormControlPanelMeter(pTransform1,
            primarytrackbar, attrib1);

      formControlTrackBar1.setRTDataSource(primaryLine);
      formControlTrackBar1.setInternalAction(true);
      formControlTrackBar1.setFrame3DEnable(flag3DBorder);
      formControlTrackBar1.setLocation(0.0, 0.1, 1);
      formControlTrackBar1.setFormControlSize(new ChartDimension(0.6, .8));

      // Shared by the numeric meters of both track bars.
      ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0,
            Color.black);

      RTNumericPanelMeter panelmeter1 = new RTNumericPanelMeter(pTransform1, primaryLine,
            panelmeterattrib);

      panelmeter1.getNumericTemplate().setTextFont(trackbarfont);
      panelmeter1.setPanelMeterPosition(35);
      panelmeter1.setPositionReference(formControlTrackBar1);
      panelmeter1.setFrame3DEnable(flag3DBorder);

      formControlTrackBar1.addPanelMeter(
            panelmeter1);

      // Shared by the tag meters of both track bars.
      ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 3.0, 0,
            Color.white);

      RTStringPanelMeter panelmeter2 = new RTStringPanelMeter(pTransform1, primaryLine,
            panelmetertagattrib, 2);

      panelmeter2.setPositionReference(formControlTrackBar1);
      panelmeter2.getStringTemplate().setTextFont(trackbarfont);
      panelmeter2.setPanelMeterPosition(36);
      panelmeter2.setTextColor(Color.black);
      panelmeter2.setFrame3DEnable(flag3DBorder);

      formControlTrackBar1.addPanelMeter(
            panelmeter2);
      chartVu.addChartObject(
            formControlTrackBar1);

      // The second bar repeats the first bar's setup in a region just to its right, 0.545–0.655
      // against 0.42–0.53.
      CartesianCoordinates pTransform2 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
      pTransform2.setGraphBorderDiagonal(0.545, 0.69, 0.655, 0.95);
      secondarytrackbar = new RTControlTrackBar();

      secondarytrackbar.setOrientation(1);
      secondarytrackbar.setRTMinimum(0.0);
      secondarytrackbar.setRTMaximum(100.0);
      secondarytrackbar.setRTSmallChange(5.0);
      secondarytrackbar.setRTLargeChange(20.0);
      secondarytrackbar.setPaintTicks(true);
      secondarytrackbar.setPaintLabels(true);
      secondarytrackbar.setRTValue(50.0);
      RTFormControlPanelMeter formControlTrackBar2 = new RTFormControlPanelMeter(pTransform2,
            secondarytrackbar, attrib1);
      formControlTrackBar2.setRTDataSource(secondaryLine);
      formControlTrackBar2.setInternalAction(true);
      formControlTrackBar2.setLocation(
            0.0, 0.1, 1);
      formControlTrackBar2.setFormControlSize(
            new ChartDimension(0.6, .8));
      formControlTrackBar2.setFrame3DEnable(flag3DBorder);

      RTNumericPanelMeter panelmeter3 = new RTNumericPanelMeter(pTransform2,
            secondaryLine, panelmeterattrib);

      panelmeter3.getNumericTemplate().setTextFont(trackbarfont);
      panelmeter3.setPanelMeterPosition(35);
      panelmeter3.setPositionReference(formControlTrackBar2);
      panelmeter3.setFrame3DEnable(flag3DBorder);

      formControlTrackBar2.addPanelMeter(
            panelmeter3);

      RTStringPanelMeter panelmeter4 = new RTStringPanelMeter(pTransform2,
            secondaryLine, panelmetertagattrib, 2);

      panelmeter4.setPositionReference(formControlTrackBar2);
      panelmeter4.getStringTemplate().setTextFont(trackbarfont);
      panelmeter4.setPanelMeterPosition(36);
      panelmeter4.setTextColor(Color.black);
            panelmeter4.setFrame3DEnable(flag3DBorder);


            formControlTrackBar2.addPanelMeter(
          panelmeter4);
      chartVu.addChartObject(
            formControlTrackBar2);
  }

  /**
   * Builds a one-column, two-row grid holding Zoom On and Restore. Restore starts checked,
   * matching the unzoomed, scrolling state the chart starts in.
   */
  public void InitializeZoomButtons() {
      ChartAttribute attrib1 = new ChartAttribute(Color.white, 3.0, 0,
            coral);
      Font buttonfont = font10Bold;

      ChartView chartVu  = this;

      Vector buttonlist = new Vector();
      ZoomOn1.setButtonUncheckedText("Zoom On");
      ZoomOn1.setButtonChecked(false);
      ZoomOn1.addMouseListener(this);
      ZoomOn1.setButtonFont(buttonfont);
      ZoomOn1.setButtonSubtype(2);
      buttonlist.add(ZoomOn1);

      Restore1.setButtonUncheckedText("Restore");
      Restore1.setButtonChecked(true);
      Restore1.addMouseListener(this);
      Restore1.setButtonSubtype(2);
      Restore1.setButtonFont(buttonfont);
      buttonlist.add(Restore1);

      int numColumns = 1;
      int numRows = 2;
      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
      pTransform1.setGraphBorderDiagonal(0.05, 0.45, 0.15, 0.55);

      RTFormControlGrid controlgrid = new RTFormControlGrid(pTransform1, null,
            buttonlist, numColumns, numRows, attrib1);

      controlgrid.setCellRowMargin(
            0.0);
      controlgrid.setCellColumnMargin(
            0.02);
      controlgrid.getFormControlTemplate().setFrame3DEnable(flag3DBorder);
      chartVu.addChartObject(
            controlgrid);
  }

  /**
   * Builds a one-cell annunciator for fetalHeartRate: a tag string meter, plus a large numeric
   * meter with one decimal place. Its region, 0.17–0.33 wide, is followed directly by the
   * contraction rate panel at 0.33–0.49.
   */
  public void InitializeFetalHeartRateAnnunciator() {
      ChartView chartVu  = this;

      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
      pTransform1.setGraphBorderDiagonal(0.17, 0.46, 0.33, 0.64);

      ChartAttribute attrib1 = new ChartAttribute(lightBlue, 5.0, 0,
            lightBlue);
      ChartAttribute[] attribArray = {attrib1};

      int numrows = 1;
      int numcols = 1;

      RTProcessVar[] channelData = {fetalHeartRate};


      RTMultiValueAnnunciator annunciator = new RTMultiValueAnnunciator(pTransform1, channelData,
            numcols, numrows, attribArray);

      annunciator.setFrame3DEnable(flag3DBorder);
      annunciator.setCellRowMargin(0.0);
      annunciator.setCellColumnMargin(.05);

            ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 0.0, 0,
            Color.white);

      RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, fetalHeartRate,
            panelmetertagattrib, 2);

      panelmeter3.getStringTemplate().setTextFont(font10);
      panelmeter3.setPanelMeterPosition(5);
      panelmeter3.setTextColor(Color.black);
      panelmeter3.setFrame3DEnable(flag3DBorder);

      annunciator.addPanelMeter(
            panelmeter3);

      ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0,
            Color.black);

      RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1, fetalHeartRate,
            panelmeterattrib);

      panelmeter.setPanelMeterPosition(35);
      // The numeric meter is placed relative to the tag meter, the reverse of the lower-right
      // panel, where the tags follow the numeric meter.
      panelmeter.setPositionReference(panelmeter3);
      panelmeter.getNumericTemplate().setTextFont(font32Numeric);
      panelmeter.getNumericTemplate().setDecimalPos(1);
      panelmeter.setAlarmIndicatorColorMode(0);
      panelmeter.setFrame3DEnable(flag3DBorder);

      annunciator.addPanelMeter(
            panelmeter);

      chartVu.addChartObject(
            annunciator);
  }

  /**
   * Applies the same layout as InitializeFetalHeartRateAnnunciator to contractionRate, in the
   * region immediately to its right. The two panels share styling only by copying, so a change to
   * one is not reflected in the other.
   */
  public void InitializeContractionRateRateAnnunciator() {
      ChartView chartVu  = this;

      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
      pTransform1.setGraphBorderDiagonal(0.33, 0.46, 0.49, 0.64);

      ChartAttribute attrib1 = new ChartAttribute(lightBlue, 5.0, 0,
            lightBlue);
      ChartAttribute[] attribArray = {attrib1};

      int numrows = 1;
      int numcols = 1;

      RTProcessVar[] channelData = {contractionRate};

      RTMultiValueAnnunciator annunciator = new RTMultiValueAnnunciator( pTransform1, channelData,
            numcols, numrows, attribArray);
      annunciator.setFrame3DEnable(flag3DBorder);
      annunciator.setCellRowMargin(0.0);
      annunciator.setCellColumnMargin(.05);

      ChartAttribute panelmetertagattrib = new ChartAttribute(steelBlue, 0.0, 0,
            Color.white);

      RTStringPanelMeter panelmeter3 = new RTStringPanelMeter(pTransform1, contractionRate,
            panelmetertagattrib, 2);

      panelmeter3.getStringTemplate().setTextFont(font10);
      panelmeter3.setPanelMeterPosition(5);
      panelmeter3.setTextColor(Color.black);
      panelmeter3.setFrame3DEnable(flag3DBorder);

      annunciator.addPanelMeter(
            panelmeter3);

      ChartAttribute panelmeterattrib = new ChartAttribute(steelBlue, 3.0, 0,
            Color.black);

      RTNumericPanelMeter panelmeter = new RTNumericPanelMeter(pTransform1,
            contractionRate, panelmeterattrib);

      panelmeter.setPanelMeterPosition(35);
      panelmeter.setPositionReference(panelmeter3);
      panelmeter.getNumericTemplate().setTextFont(font32Numeric);
      panelmeter.getNumericTemplate().setDecimalPos(1);
      panelmeter.setAlarmIndicatorColorMode(0);
      panelmeter.setFrame3DEnable(flag3DBorder);

      annunciator.addPanelMeter(
            panelmeter);

      chartVu.addChartObject(
            annunciator);
  }

  /**
   * Adds the patient text box as a Swing child component, and the ultrasound picture with its
   * title as chart objects. Both picture and title are picked by ultrasoundFileCounter, which is 0
   * here, so the first file and title show until updateUltrasoundImage advances them.
   */
  public void InitializeUltrasoundandPatientRecords() {
      ChartView chartVu  = this;
      Font patientTitleFont = font12Bold;

      CartesianCoordinates pTransform1 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
      pTransform1.setGraphBorderDiagonal(0.0, 0.0, 1.0, 1.0);

      richTextBox1 = new JTextArea("Patient: Jane Sample\nArrival Time: January 13, 2004 at 16:03:23\nInsurance: Reliable Medical Insurance\nReason for Visit: Weight gain, nausea, swollen feet and ankles\nOccupation: Dancer, actress, waitress \nAllergies: Pollen, dust, dog hair, housework, yardwork");

      richTextBox1.setBounds(new Rectangle(410, 250, 340, 100));

      // A null layout manager makes Swing use the bounds set just above; with a layout manager,
      // the text area would be placed and sized by it instead.
      setLayout(null);
      add(richTextBox1);

            // Patient information title
      ChartText patientInfoTitle = new ChartText(pTransform1, patientTitleFont, "Patient Information"
                       , 0.554, 0.45, 3);
      patientInfoTitle.setXJust(0);
      patientInfoTitle.setYJust(0);
      chartVu.addChartObject(patientInfoTitle);


      CartesianCoordinates pTransform2 = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
      // getResource resolves a relative name against this class's package, so the images must sit
      // in an images folder beside the class. If the resource or image is missing, no picture
      // object is added and pictureBox1 stays null.
      String filepath = new String("images/" + ultrasoundFiles[ultrasoundFileCounter]);
      URL aImageURL = getClass().getResource(filepath);
      if (aImageURL != null) {
	  ImageIcon aImageIcon = new ImageIcon(aImageURL);
	  Image aImage = aImageIcon.getImage();
	  if (aImage != null) {
	      pictureBox1 = new ChartImage(pTransform1, aImage, 0.0, 1.0, 3, 0);
	      pictureBox1.setSizeMode(2);
	      pictureBox1.setImageSize(new ChartDimension(0.45,0.3));
	      pictureBox1.setLocation(0.52,0.10);
	      chartVu.addChartObject(pictureBox1);
	  }
      }

      // Ultrasound image title
      pTransform2.setGraphBorderDiagonal(0.575, 0.10, 0.92, 0.10);
      Font titlefont = font14Bold;
      ultrasoundTitle = new ChartTitle(pTransform2, titlefont, ultrasoundTitles[ultrasoundFileCounter],
				       1, 1);

      chartVu.addChartObject(ultrasoundTitle);


  }


  /**
   * Creates all alarms and process variables first, then the layout sections, and starts both
   * timers last, so the first tick finds every variable and chart object in place. The alarm
   * limits bracket the synthetic data when the random source returns values in 0..1: ECG samples
   * stay within -0.55..3.05 inside the -1/4 limits, heart rate within 130..150 inside 60/160, and
   * contraction rate within 90..110 inside 80/180.
   */
  public void InitializeGraph()
  {
      ChartAttribute defaultattrib = new ChartAttribute(Color.green, 1.0,
        0, Color.green);

      // Declare alarms
      RTAlarm lowheartECGalarm = new RTAlarm(1, -1.0);

      lowheartECGalarm.setAlarmMessage("Low Heart ECG");
      lowheartECGalarm.setAlarmSymbolColor(Color.blue);
      lowheartECGalarm.setAlarmTextColor(Color.blue);

      RTAlarm highheartECGalarm = new RTAlarm(2, 4.0);

      highheartECGalarm.setAlarmMessage("High Heart ECG");
      highheartECGalarm.setAlarmSymbolColor(Color.red);
      highheartECGalarm.setAlarmTextColor(Color.red);

      RTAlarm lowheartratealarm = new RTAlarm(1, 60.0);

      lowheartratealarm.setAlarmMessage("Low Heart Rate");
      lowheartratealarm.setAlarmSymbolColor(Color.blue);
      lowheartratealarm.setAlarmTextColor(Color.blue);

      RTAlarm highheartratealarm = new RTAlarm(2, 160.0);

      highheartratealarm.setAlarmMessage("High Heart Rate");
      highheartratealarm.setAlarmSymbolColor(Color.red);
      highheartratealarm.setAlarmTextColor(Color.red);

      RTAlarm lowcontractionratealarm = new RTAlarm(1, 80.0);

      lowcontractionratealarm.setAlarmMessage("Low Contr. Rate");
      lowcontractionratealarm.setAlarmSymbolColor(Color.blue);
      lowcontractionratealarm.setAlarmTextColor(Color.blue);

      RTAlarm highcontractionratealarm = new RTAlarm(2, 180.0);

      highcontractionratealarm.setAlarmMessage("High Contr. Rate");
      highcontractionratealarm.setAlarmSymbolColor(Color.red);
      highcontractionratealarm.setAlarmTextColor(Color.red);

      fetalHeartECG = new RTProcessVar("Fetal Heart ECG", defaultattrib);
      fetalHeartECG.setMinimumValue(-5.0);
      fetalHeartECG.setMaximumValue(10.0);
      fetalHeartECG.setDefaultMinimumDisplayValue(-1.0);
      fetalHeartECG.setDefaultMaximumDisplayValue(4.0);
      fetalHeartECG.addAlarm(lowheartECGalarm);
      fetalHeartECG.addAlarm(highheartECGalarm);
      fetalHeartECG.setDatasetEnableUpdate(true);
      fetalHeartECG.setCurrentValue(fetalHeartECGValue);
      // Registers this view as the truncation listener for the ECG dataset, so
      // DatasetTruncateChanged is its callback; auto-truncation is switched on just below.
      fetalHeartECG.addDatasetTruncateEventListener(this);
      fetalHeartECG.setAutoTruncateDataset(true);

      fetalHeartRate = new RTProcessVar("Fetal Heart Rate", defaultattrib);
      fetalHeartRate.setMinimumValue(0.0);
      fetalHeartRate.setMaximumValue(300.0);
      fetalHeartRate.setDefaultMinimumDisplayValue(0.0);
      fetalHeartRate.setDefaultMaximumDisplayValue(200.0);
      fetalHeartRate.addAlarm(lowheartratealarm);
      fetalHeartRate.addAlarm(highheartratealarm);
      fetalHeartRate.setDatasetEnableUpdate(true);
      fetalHeartRate.setCurrentValue(fetalHeartRateValue);

      contractionRate = new RTProcessVar("Contraction Rate", defaultattrib);
      contractionRate.setMinimumValue(0.0);
      contractionRate.setMaximumValue(300.0);
      contractionRate.setDefaultMinimumDisplayValue(0.0);
      contractionRate.setDefaultMaximumDisplayValue(200.0);
      contractionRate.addAlarm(lowcontractionratealarm);
      contractionRate.addAlarm(highcontractionratealarm);
      contractionRate.setDatasetEnableUpdate(true);
      contractionRate.setCurrentValue(contractionRateValue);

      primaryLineValue = 218.0;
      primaryLine = new RTProcessVar("Primary Line", defaultattrib);
      primaryLine.setShortDescription("Ringers");
      primaryLine.setCurrentValue(primaryLineValue);

      secondaryLineValue = 48.0;
      secondaryLine = new RTProcessVar("Secondary Line", defaultattrib);
      secondaryLine.setShortDescription("Pitosin");
      secondaryLine.setCurrentValue(secondaryLineValue);

      // lineTotalVolumeValue starts from 0 and accumulates in timer1_Tick. volumeDelivery gets no
      // current value here, only on the first slow tick.
      lineTotalVolumeValue = 0.0;
      lineTotalVolume = new RTProcessVar("Total Line Vol.", defaultattrib);
      lineTotalVolume.setDefaultMinimumDisplayValue(0.0);
      lineTotalVolume.setDefaultMaximumDisplayValue(1000.0);

      volumeDelivery = new RTProcessVar("Volume Deliv.", defaultattrib);

      // The preferred size is 700x500 pixels. The patient text box keeps its fixed pixel bounds
      // (410,250, 340x100) whatever size the view gets.
      setPreferredSize(new Dimension(700, 500));

      // Each section reads the process variables created above, so these calls must stay after
      // those lines; each call adds its own objects to this view.
      InitializeFetalHeartScrollGraph();

      InitializeStartStopButtons();

      InitializeLowerRightAnnunciator();

      InitializeTrackbars();

            InitializeZoomButtons();

      InitializeFetalHeartRateAnnunciator();

      InitializeContractionRateRateAnnunciator();

      InitializeUltrasoundandPatientRecords();

            // The timers start running here; the Start button restarts them after Stop or Reset.
            eventTimer1.start();
      eventTimer2.start();
  }


    /**
     * Handles the four start/stop grid buttons. Stop halts both timers and Start restarts them.
     * Reset halts them, checks Stop in the grid, truncates the ECG history and redraws. Clear
     * truncates and redraws while the timers keep running.
     */
    private void selector_Button_Click(MouseEvent e) {
	RTControlButton button = (RTControlButton) e.getSource();
      if (button==StopButton) {
	  eventTimer1.stop();
	  eventTimer2.stop();
      }
      else if (button==StartButton) {
	  eventTimer1.start();
	  eventTimer2.start();
      }
      else if (button==ResetButton) {
	  eventTimer1.stop();
	  eventTimer2.stop();
	  startStopControlGrid.checkRadioButton(StopButton);
	  fetalHeartECG.truncateProcessVarDataset(0);
	  // The redraw is needed because, with the timers stopped, no tick calls updateDraw, and the
	  // old trace would stay on screen.
	  updateDraw();
      }
      else if (button==ClearButton) {
	  fetalHeartECG.truncateProcessVarDataset(0);
	  updateDraw();
      }
    }

    /**
     * Slow tick. Example: a random draw of 0.25 gives heart rate 140 + 20*(0.5-0.25) = 145 and
     * contraction rate 100 + 5 = 105. The same draw would add 0.75 to total line volume and 0.25
     * to volume delivered, so both volumes grow as long as draws are non-negative.
     */
    private void timer1_Tick(ActionEvent e)
    {
      if (EnableFetalHeartRate) {
	  fetalHeartRateValue = 140.0 + 20.0*(0.5-ChartSupport.getRandomDouble());
        fetalHeartRate.setCurrentValue(fetalHeartRateValue);
      }
      if (EnableContractionRate) {
       contractionRateValue = 100.0 + 20.0*(0.5-ChartSupport.getRandomDouble());
        contractionRate.setCurrentValue(contractionRateValue);
      }

      lineTotalVolumeValue += (3.0*ChartSupport.getRandomDouble());
      lineTotalVolume.setCurrentValue(lineTotalVolumeValue);
      volumeDeliveryValue += (ChartSupport.getRandomDouble());
      volumeDelivery.setCurrentValue(volumeDeliveryValue);
      // Change the ultrasound image every 10 ticks
      updatecounter++;
      // With the 1000 ms period this is every 10 seconds, at updatecounter 10, 20, 30 and so on.
      if ((updatecounter % 10) == 0)
	  updateUltrasoundImage();


      // Skipped while the zoom object reports itself active, so the timer does not redraw over a
      // zoom in progress.
      if (!zoomObj.getZoomObjActive())
	  updateDraw();
    }


    /**
     * Fast tick: picks the next cardiogram sample, adds a little noise and pushes it into the ECG
     * variable.
     */
    private void timer2_Tick(ActionEvent e)
    {
      // Data levels for stripchart
      heartcounter++;
      // The counter is increased before the modulo, so the very first tick uses cardiogram[1], not
      // [0]. With 13 samples, the beat shape repeats every 13 ticks, which is 1.3 seconds at 100
      // ms; for example, counter 12 becomes 13, then 13 % 13 = 0.
      heartcounter = heartcounter % cardiogram.length;

      if (EnableFetalHeartRate) {
        // Adds noise of at most ±0.05 for random values in 0..1, so the peak sample 3.0 lands
        // between 2.95 and 3.05.
        fetalHeartECGValue = cardiogram[heartcounter] +0.1*(0.5-ChartSupport.getRandomDouble());
        fetalHeartECG.setCurrentValue(fetalHeartECGValue);
      }
    }

    /**
     * Advances to the next image, wrapping after the fifth: counter 4 becomes (4+1)%5 = 0. The
     * title is switched only when the image resource is found.
     */
    void updateUltrasoundImage() {
	ultrasoundFileCounter = (ultrasoundFileCounter+1) % ultrasoundFiles.length;
	// Update the image on the screen.
	String filepath = new String("images/" + ultrasoundFiles[ultrasoundFileCounter]);
	URL aImageURL = getClass().getResource(filepath);
	if (aImageURL != null) {
	    ImageIcon aImageIcon = new ImageIcon(aImageURL);
	    Image aImage = aImageIcon.getImage();
	    if (aImage != null) 
		pictureBox1.setImageObject(aImage);
	    if (ultrasoundTitle != null) 
		ultrasoundTitle.setTextString(ultrasoundTitles[ultrasoundFileCounter]);
	}
    }
    /**
     * Freezes the strip chart for zooming. The display history is sized to all stored samples and
     * drawn once with updateDraw before the scroll frame is disabled, so the frame's last draw
     * uses the whole history. Zoom is enabled only after that.
     */
    private void zoomOn_Button_Click(MouseEvent e) {
	fetalHeartECGScrollFrame.setScrollScaleModeX(1);
	// The zoomed view covers every ECG sample the view holds (one each 100 ms tick).
	fetalHeartECGScrollFrame.setMaxDisplayHistory(fetalHeartECG.getProcessVarDataset().getNumberDatapoints());
	updateDraw();

	// Turn off streaming
	fetalHeartECGScrollFrame.setChartObjEnable(0);
	zoomObj.setEnable(true);

    }

    /**
     * Undoes Zoom On. It disables zoom, puts the y scale back to -1..4 (the range pTransform1 was
     * built with), and restores scroll mode 12 from InitializeFetalHeartScrollGraph. It then
     * re-enables the frame so it follows the live data again.
     */
    private void zoomRestore_Button_Click(MouseEvent e) {
	  zoomObj.setEnable(false);
	  fetalHeartECGScrollFrame.getChartObjScale().setScaleStartY(-1.0);
	  fetalHeartECGScrollFrame.getChartObjScale().setScaleStopY(4.0);
	  fetalHeartECGScrollFrame.setScrollScaleModeX(12);
	  fetalHeartECGScrollFrame.setChartObjEnable(1);

	  updateDraw();
    }
    /**
     * The view must be set on printobj before startPrint is called.
     */
    public void Print(ChartPrint printobj)
    {
        printobj.setPrintChartView(this);
        printobj.startPrint();

    }

    /**
     * Offers FetalMonitor.jpg as the default name in a file chooser. If process returns false,
     * nothing is rendered or written; otherwise the view is rendered into a buffered image and
     * saved as a JPEG under the chosen name.
     */
    public void SaveJPEG()
    {
        String filename = "FetalMonitor.jpg";

        ChartBufferedImage savegraphJPEG = new ChartBufferedImage();

        ImageFileChooser imagefilechooser = new ImageFileChooser(this);
        if (imagefilechooser.process(filename)) {
            filename = imagefilechooser.getSelectedFilename();

            savegraphJPEG.setChartViewComponent(this);
            savegraphJPEG.render();
            savegraphJPEG.saveImageAsJPEG(filename);
        }
    }


    /**
     * Callback for truncation of the ECG dataset, registered in InitializeGraph.
     */
    public void DatasetTruncateChanged(RTProcessVar source, RTDatasetTruncateArgs e) {
	CSV csv = new CSV();
	csv.setTimeDateFormat(new SimpleDateFormat("M/dd/yy"));
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
    }

    /**
     * The cast holds because every addMouseListener(this) call in this class is on an
     * RTControlButton. Start, Stop, Reset and Clear all go to selector_Button_Click, which tells
     * them apart again.
     */
    public void mouseClicked(MouseEvent e) {
	    RTControlButton source = (RTControlButton) e.getSource();
	    if (source==ZoomOn1)
		zoomOn_Button_Click(e);
	    else if (source==Restore1)
		zoomRestore_Button_Click(e);
	    else if (source==StartButton)
		selector_Button_Click(e);
	    else if (source==StopButton)
		selector_Button_Click(e);
	    else if (source==ResetButton)
		selector_Button_Click(e);
	    else if (source==ClearButton)
		selector_Button_Click(e);
	}
    
    /**
     * These methods are required by MouseListener; only clicks are handled.
     */
    public void mouseEntered(MouseEvent e) {
	}
    
    public void mouseExited(MouseEvent e) {
	}
    
    public void mousePressed(MouseEvent e) {
	}
    
    public void mouseReleased(MouseEvent e) {
	}
    
}
