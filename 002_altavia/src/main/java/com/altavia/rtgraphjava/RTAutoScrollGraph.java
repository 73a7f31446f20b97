package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.AxisLabels;
import com.altavia.chart2djava.AxisTitle;
import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.ChartColors;
import com.altavia.chart2djava.ChartDataset;
import com.altavia.chart2djava.ChartPlot;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartTimeSpan;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.DataToolTip;
import com.altavia.chart2djava.ElapsedTimeAxisLabels;
import com.altavia.chart2djava.ElapsedTimeCoordinates;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.GroupDataset;
import com.altavia.chart2djava.GroupVersaPlot;
import com.altavia.chart2djava.LegendItem;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.NumericLabel;
import com.altavia.chart2djava.SimpleDataset;
import com.altavia.chart2djava.SimpleVersaPlot;
import com.altavia.chart2djava.StandardLegend;
import com.altavia.chart2djava.TimeCoordinates;

import java.util.GregorianCalendar;
import java.util.Vector;

/**
 *  General class for realtime data display.  
 */

public class RTAutoScrollGraph extends RTAutoIndicator {
	static final long serialVersionUID = -254716419986726137L;

	protected static String defaultChartFontString = "SansSerif";

    protected SimpleDataset chartSimpleDataset = new SimpleDataset();

    protected GroupDataset chartGroupDataset = new GroupDataset();

    protected Vector<ChartDataset> datasetList = new Vector<ChartDataset>();

    protected static java.awt.Font defaultSubHeadFont = new java.awt.Font(defaultChartFontString, java.awt.Font.BOLD, 10);

    protected static java.awt.Font defaultFooterFont = new java.awt.Font(defaultChartFontString, java.awt.Font.BOLD, 10);

    protected static java.awt.Font defaultToolTipFont = new java.awt.Font(defaultChartFontString, java.awt.Font.PLAIN, 10);

    protected static java.awt.Font defaultLegendFont = new java.awt.Font(defaultChartFontString, java.awt.Font.PLAIN, 10);

    protected Axis xAxis = new LinearAxis(null, 0);

    protected Axis xAxis2 = new LinearAxis(null, 0);

    protected Axis yAxis = new LinearAxis(null, 1);

    protected Axis yAxis2 = new LinearAxis(null, 1);

    protected AxisLabels xAxisLab = new NumericAxisLabels();

    protected AxisLabels xAxisLab2 = new NumericAxisLabels();

    protected AxisLabels yAxisLab = new NumericAxisLabels();

    protected AxisLabels yAxisLab2 = new NumericAxisLabels();

    protected AxisTitle xAxisTitle = new AxisTitle();

    protected AxisTitle yAxisTitle = new AxisTitle();

    protected Grid xGrid = new Grid();

    protected Grid yGrid = new Grid();

    protected double barWidth = 0.0;

    protected double defaultBarWidthFraction = 0.5;

    protected NumericLabel barDataValue = new NumericLabel();

    protected ChartTitle subHead = new ChartTitle();

    protected ChartTitle footer = new ChartTitle();

    protected DataToolTip datatooltip = new DataToolTip(null);

    protected boolean autoFitGraphBorder = true;

    protected boolean datasetInitFlag = false;

    protected Vector<GraphObj> plotObjectList = new Vector<GraphObj>();

    protected SimpleVersaPlot simplePlotObj = new SimpleVersaPlot();

    protected GroupVersaPlot groupPlotObj = new GroupVersaPlot();

    protected RTAlarmIndicator alarmIndicator = new RTAlarmIndicator();

    protected boolean initFlag = true;

    protected int xScaleType = 1;

    protected RTScrollFrame graphScrollFrame = new RTScrollFrame();

    protected RTSimpleSingleValuePlot singleValuePlot;

    protected Vector<RTSimpleSingleValuePlot> singleValuePlotList = new Vector<RTSimpleSingleValuePlot>();

    GregorianCalendar startTime = new GregorianCalendar();

    double lastTime = 0.0;

    double sampleInterval = 0.1;

    int initialTimeSpanSeconds = 100;

    protected int graphTimeBase = 13;

    protected double timeBaseMultiplier = 1000.0;

    int updateCount = 0;

    java.awt.Font legendFont = new java.awt.Font(defaultChartFontString, java.awt.Font.BOLD, 10);

    ChartAttribute legendAttributes = new ChartAttribute(java.awt.Color.white, 1.0, 0);

    StandardLegend chartLegend = null;

    // Returns the number of milliseconds in one unit of the given time base.
    double calcTimeBaseMutliplier(int timebase) {
        double result = 1000.0;
        switch (timebase) {
        case 5:
        case 6:
        case 7:
            result = 8.64E07;
            break;
        case 10:
            result = 3.6E06;
            break;
        case 12:
            result = 60000.0;
            break;
        case 13:
            result = 1000.0;
            break;
        case 14:
            result = 1.0;
            break;
        default:
            result = 1000.0;
            break;
        }

        return result;
    }

    /**
     * Set overall graph number formatting options (not used currently).
     */
    @Override
    public void formatOptions(int format) {
    }

    /**
     * Constructor for a default chart using an elapsed time coordinate system.
     */

    public RTAutoScrollGraph() {

        double starty = 0.0;
        double stopy = 10.0;
        initCoordinateSystem(1);
        // The multiplier must be computed before the bounds below, because the x extent is scaled
        // by it.
        timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
        // With the default time base the multiplier is 1000, so the 100-second initial span gives
        // an x range of 0 to 100000 elapsed milliseconds, and y runs from 0 to 10.
        CartesianCoordinates tcoord = new CartesianCoordinates(0.0, starty, (double) (initialTimeSpanSeconds) * timeBaseMultiplier, stopy);
        // The border frame is cloned so that later changes to the coordinate system's frame do not
        // alter the shared graphBorder rectangle.
        if (graphBorder != null)
            tcoord.setGraphBorderFrame((ChartRectangle2D) graphBorder.clone());
        // Values are copied into the elapsed-time system made by initCoordinateSystem(1), so the
        // coordinate system keeps its elapsed-time type and only takes the bounds and border.
        coordinateSystem.copy(tcoord);
        initDefaults();

    }

    /**
     * Initialize a chart with a linear coordinate system and the specified bounds.
     */

    public void initRTAutoScrollGraph(double minx, double miny, double maxx, double maxy) {
        // The multiplier becomes 1.0, so minx and maxx pass through unscaled, for example minx 5
        // maps to 5.
        graphTimeBase = 14;
        timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
        // The coordinate system is replaced before its bounds are set; setting bounds first would
        // be lost when the new object is created.
        initCoordinateSystem(0);
        coordinateSystem.setCoordinateBounds(minx * timeBaseMultiplier, miny, maxx * timeBaseMultiplier, maxy);
        initDefaults();
    }

    public void initRTAutoScrollGraph(ChartTimeSpan minx, double miny, ChartTimeSpan maxx, double maxy) {
        graphTimeBase = 14;
        timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
        initCoordinateSystem(1);
        // Time-span bounds are given as total milliseconds, so they do not use the multiplier.
        coordinateSystem.setCoordinateBounds(minx.getTotalMilliseconds(), miny, maxx.getTotalMilliseconds(), maxy);
        initDefaults();
    }

    public void initRTAutoScrollGraph(double minx, double miny, double maxx, double maxy, int scaletype) {
        graphTimeBase = 14;
        timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
        initCoordinateSystem(scaletype);
        coordinateSystem.setCoordinateBounds(minx * timeBaseMultiplier, miny, maxx * timeBaseMultiplier, maxy);
        initDefaults();
    }

    /**
     * Initialize a graph with a TimeCoordinates object.
     * 
     */

    public void initRTAutoScrollGraph(GregorianCalendar minx, double miny, GregorianCalendar maxx, double maxy) {
        // Scale type 2 creates a TimeCoordinates object, which the cast below relies on.
        initCoordinateSystem(2);
        graphTimeBase = 14;
        timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
        ((TimeCoordinates) coordinateSystem).setTimeCoordinateBounds(minx, miny, maxx, maxy);
        initDefaults();
    }

    public RTAutoScrollGraph(double minx, double miny, double maxx, double maxy) {
        // Scale type 14 falls to the default case of initCoordinateSystem and produces a
        // TimeCoordinates object.
        initRTAutoScrollGraph(minx, miny, maxx, maxy, 14);
    }

    public RTAutoScrollGraph(ChartTimeSpan minx, double miny, ChartTimeSpan maxx, double maxy) {
        initRTAutoScrollGraph(minx, miny, maxx, maxy);
    }

    public RTAutoScrollGraph(GregorianCalendar minx, double miny, GregorianCalendar maxx, double maxy) {
        initRTAutoScrollGraph(minx, miny, maxx, maxy);
    }

    /**
     * Set coordinate dimensions and type for a graph.
     *
     * @param minx Minimum x-coordinate extent in user coordinate units in realtime given as a double.
     * @param miny Minimum y-coordinate extent in user coordinate units given as a double.
     * @param maxx Maximum x-coordinate extent in user coordinate units in realtime given as a double.
     * @param maxy Maximum y-coordinate extent in user coordinate units given as a double.
     * @param scaletype Integer defining type of coordinate system for graph.
     */

    public void setInitialScale(double minx, double miny, double maxx, double maxy, int scaletype) {
        graphTimeBase = 14;
        timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
        initCoordinateSystem(scaletype);
        coordinateSystem.setCoordinateBounds(minx * timeBaseMultiplier, miny, maxx * timeBaseMultiplier, maxy);
    }

    /**
     * Set defaults for a graph.  This method is called internally when the various initRTAutoScrollGraph methods are called.
     *
     */

    @Override
    void initDefaults() {

        if (initFlag) {
            graphBackground = new Background(coordinateSystem, 0, java.awt.Color.white);
            graphBackground.setChartObjAttributes(new ChartAttribute(ChartColors.LIGHTBLUE, 3.0, 0, ChartColors.LIGHTBLUE));
            faceplateBackground = true;

            plotBackground = new Background(coordinateSystem, 1, java.awt.Color.white);

            // create horizontal and vertical axis objects - Bottom axis.
            xAxis = coordinateSystem.getCompatibleAxis(0);
            xAxis.setChartObjScale(coordinateSystem);
            // create horizontal and vertical axis objects - Top axis.
            xAxis2 = coordinateSystem.getCompatibleAxis(0);
            xAxis2.setChartObjScale(coordinateSystem);
            // create horizontal and vertical axis objects - Left axis.
            yAxis = coordinateSystem.getCompatibleAxis(1);
            yAxis.setChartObjScale(coordinateSystem);
            // create horizontal and vertical axis objects - Right axis.
            yAxis2 = coordinateSystem.getCompatibleAxis(1);
            yAxis2.setChartObjScale(coordinateSystem);

            xAxisLab = xAxis.getCompatibleAxisLabels();
            // Scale type 1 is elapsed time, so its labels are replaced with elapsed-time labels on
            // the same axis.
            if (xScaleType == 1)
                xAxisLab = new ElapsedTimeAxisLabels(xAxis);

            xAxisLab.setTextFont(defaultAxisLabelsFont);
            xAxisLab.setChartObjScale(coordinateSystem);

            xAxisLab2 = xAxis2.getCompatibleAxisLabels();
            if (xScaleType == 1)
                xAxisLab2 = new ElapsedTimeAxisLabels(xAxis2);

            xAxisLab2.setTextFont(defaultAxisLabelsFont);
            // The top and right axis labels start hidden; only the bottom and left labels show by
            // default.
            xAxisLab2.setChartObjEnable(0);
            xAxisLab2.setChartObjScale(coordinateSystem);

            yAxisLab = yAxis.getCompatibleAxisLabels();
            yAxisLab.setTextFont(defaultAxisLabelsFont);
            yAxisLab.setChartObjScale(coordinateSystem);

            yAxisLab2 = yAxis2.getCompatibleAxisLabels();
            yAxisLab2.setTextFont(defaultAxisLabelsFont);
            yAxisLab2.setChartObjEnable(0);
            yAxisLab2.setChartObjScale(coordinateSystem);

            xAxisTitle = new AxisTitle(xAxis, defaultAxisLabelsFont, "");
            yAxisTitle = new AxisTitle(yAxis, defaultAxisLabelsFont, "");

            // The last two arguments choose the grid direction (0 or 1) and the grid style, giving
            // one grid for each axis.
            xGrid = new Grid(xAxis, yAxis, 0, 0);
            yGrid = new Grid(xAxis, yAxis, 1, 0);

            mainTitle = new ChartTitle(coordinateSystem, defaultMainTitleFont, "");

            // The sub-head and footer exist from the start but are disabled, so the border layout
            // in buildChart ignores them until they are enabled.
            subHead = new ChartTitle(coordinateSystem, defaultSubHeadFont, "", 1, 0);
            subHead.setChartObjEnable(0);

            footer = new ChartTitle(coordinateSystem, defaultFooterFont, "", 2, 0);
            footer.setChartObjEnable(0);

            // The tooltip is created with this view; creating it before the view is ready would
            // leave it without a component.
            datatooltip = new DataToolTip(this);
            datatooltip.getXValueTemplate().setTextFont(defaultToolTipFont);
            datatooltip.getYValueTemplate().setTextFont(defaultToolTipFont);
            datatooltip.getTextTemplate().setTextFont(defaultToolTipFont);
            datatooltip.setDataToolTipFormat(3);
            datatooltip.getToolTipSymbol().setSymbolNumber(0);
            datatooltip.setEnable(true);
            legendFont = defaultLegendFont;
            // The legend sits at normalized position (0.1, 0.9) with a width of 0.88 and a height
            // of 0.075. buildChart moves it on each build.
            chartLegend = new StandardLegend(0.1, 0.9, 0.88, 0.075, legendAttributes, 0);
            // getChartLegend returns the legend just assigned, so the outline and fill are turned
            // off for the new legend.
            getChartLegend().getChartObjAttributes().setLineFlag(false);
            getChartLegend().getChartObjAttributes().setFillFlag(false);

        }

        // The low alarm starts at 0.0 and the high and setpoint alarms at 1000.0. These are
        // placeholders for the caller to change.
        lowAlarm = new RTAlarm(1, 0.0);
        lowAlarm.setAlarmMessage("Low Alarm");
        lowAlarm.setAlarmSymbolColor(java.awt.Color.blue);
        lowAlarm.setAlarmTextColor(java.awt.Color.blue);

        highAlarm = new RTAlarm(2, 1000.0);
        highAlarm.setAlarmMessage("High Alarm");
        highAlarm.setAlarmSymbolColor(java.awt.Color.red);
        highAlarm.setAlarmTextColor(java.awt.Color.red);

        setpointAlarm = new RTAlarm(3, 1000.0);
        setpointAlarm.setAlarmMessage("");
        setpointAlarm.setAlarmSymbolColor(java.awt.Color.green);
        setpointAlarm.setAlarmTextColor(java.awt.Color.green);

        // Each alarm is added once per initDefaults call; initRTProcessVar attaches the same three
        // objects to every process variable.
        alarmList.add(lowAlarm);
        alarmList.add(highAlarm);
        alarmList.add(setpointAlarm);
    }

    void updateCoordinateSystems() {
        graphBackground.setChartObjScale(coordinateSystem);
        plotBackground.setChartObjScale(coordinateSystem);
        xAxis.setChartObjScale(coordinateSystem);
        xAxis2.setChartObjScale(coordinateSystem);
        yAxis.setChartObjScale(coordinateSystem);
        yAxis2.setChartObjScale(coordinateSystem);
        xAxisLab.setChartObjScale(coordinateSystem);
        yAxisLab.setChartObjScale(coordinateSystem);
        yAxisLab2.setChartObjScale(coordinateSystem);
        xAxisTitle.setChartObjScale(coordinateSystem);
        yAxisTitle.setChartObjScale(coordinateSystem);
        xGrid.setChartObjScale(coordinateSystem);
        yGrid.setChartObjScale(coordinateSystem);

        mainTitle.setChartObjScale(coordinateSystem);
        subHead.setChartObjScale(coordinateSystem);
        footer.setChartObjScale(coordinateSystem);
        datatooltip.setChartObjScale(coordinateSystem);

        for (int i = 0; i < plotObjectList.size(); i++) {
            // plotObjectList holds GraphObj entries, but each one is treated as a ChartPlot.
            // Adding any other GraphObj fails here with a ClassCastException.
            ChartPlot cp = (ChartPlot) plotObjectList.get(i);
            cp.setChartObjScale(coordinateSystem);
        }
        for (int i = 0; i < singleValuePlotList.size(); i++) {
            RTSimpleSingleValuePlot rstp = singleValuePlotList.get(i);
            rstp.setChartObjScale(coordinateSystem);
        }
    }

    /**
     * Every process variable shares the same three alarm objects, so changing a limit on one
     * channel changes it on all of them.
     */
    void initRTProcessVar(String tag) {
        processVariable = new RTProcessVar(tag, new ChartAttribute(java.awt.Color.green, 1.0, 0, java.awt.Color.green));
        // Values are bounded to the range -500 to 1000, and the display starts at 0 to 100 until
        // autoscaling changes it.
        processVariable.setMinimumValue(-500.0);
        processVariable.setMaximumValue(1000.0);
        processVariable.setDefaultMinimumDisplayValue(0.0);
        processVariable.setDefaultMaximumDisplayValue(100.0);

        processVariable.addAlarm(lowAlarm);
        processVariable.addAlarm(highAlarm);
        processVariable.addAlarm(setpointAlarm);
        processVariable.setDatasetEnableUpdate(true);
        // The position in processVariableArray is the channel index used by updateScrollGraph and
        // enableChannel.
        processVariableArray.add(processVariable);
    }

    /**
     * Add a data plot object to an autoscrolling graph.  This method allows the user to plot single value data points.
     *
     * @param plottype Integer defining type of plot.
     * @param colr The Java color used to draw the plot.
     * @param tag Description string used in plot legend.
     */

    public void initSimpleRTPlotObject(int plottype, java.awt.Color colr, String tag) {
        // plotAttrib is replaced for each channel, so it always describes the most recently added
        // plot.
        plotAttrib = new ChartAttribute(colr, 1.0, 0, colr);
        // add a primary plot object to graph for process variable.
        simplePlotObj = new SimpleVersaPlot(coordinateSystem, null, plotAttrib);
        simplePlotObj.setPlotType(plottype);

        initRTProcessVar(tag);

        // The first channel creates the scroll frame and ties it to this coordinate system; later
        // channels are only added to that frame. The argument 12 is passed unchanged to the frame.
        if (graphScrollFrame.getRTDataSource().getCount() == 0) {
            graphScrollFrame = new RTScrollFrame(this, processVariable, coordinateSystem, 12);
            // A margin of 0.1 gives extra room when the scroll frame rescales.
            graphScrollFrame.setScrollRescaleMargin(0.1);
        } else
            graphScrollFrame.addProcessVar(processVariable);

        simplePlotObj.setFastClipMode(0);

        // Each call creates a new single-value plot; singleValuePlot keeps only the latest one,
        // while singleValuePlotList keeps all of them in channel order.
        singleValuePlot = new RTSimpleSingleValuePlot(coordinateSystem, simplePlotObj, processVariable);
        addChartObject(singleValuePlot);
        singleValuePlotList.add(singleValuePlot);

        plotObjectList.add(simplePlotObj);
        setDefaultPlotAttributes(simplePlotObj, colr);
        // Legend items are added in channel order, which enableChannel relies on when it looks up
        // items by channel index.
        chartLegend.addLegendItem(tag, simplePlotObj, legendFont);
    }

    /**
     * Add a data plot object to an autoscrolling graph.  This method allows the user to plot single value data points.
     *
     * @param plottype Integer defining type of plot.
     * @param colr The Java color used to draw the plot.
     * @param tag Description string used in plot legend.
     */
    public void addRTPlotObject(int plottype, java.awt.Color colr, String tag) {
        initSimpleRTPlotObject(plottype, colr, tag);
    }

    /**
     * Returns the area covered by both the axis and its labels. It is only meaningful after the
     * labels have been laid out for the current build.
     */
    protected ChartRectangle2D getAxisRect(AxisLabels lab) {
        ChartRectangle2D axispath = lab.getBaseAxis().getBoundingBox();
        ChartRectangle2D labpath = lab.getBoundingBox();

        ChartRectangle2D result = ChartRectangle2D.union(axispath, labpath);
        return result;
    }

    public void setDefaultPlotAttributes(SimpleVersaPlot plot, java.awt.Color colr) {
        switch (plot.getPlotType()) {

        // Plot types 1, 2, 3 and 5 receive preset styles; any other type keeps the attributes
        // passed to its constructor.
        case 1:
            plot.getChartObjAttributes().setFillFlag(false);
            plot.getChartObjAttributes().setPrimaryColor(colr);
            plot.setLineWidth(2.0);
            // The line attributes copy the chart attributes only after the line width is set, so
            // they pick up the new width.
            plot.getLineAttributes().copy(plot.getChartObjAttributes());
            break;
        case 2:
            plot.getChartObjAttributes().setFillFlag(true);
            plot.getChartObjAttributes().setPrimaryColor(colr);
            plot.getChartObjAttributes().setFillColor(colr);
            plot.getLineAttributes().copy(plot.getChartObjAttributes());
            // For type 2 the line attributes are copied from the filled chart attributes and then
            // have fill turned off, while the symbols keep fill.
            plot.getLineAttributes().setFillFlag(false);
            plot.getSymbolAttributes().copy(plot.getChartObjAttributes());
            break;
        case 3:
            plot.getChartObjAttributes().setFillFlag(true);
            plot.getChartObjAttributes().setPrimaryColor(colr);
            plot.getChartObjAttributes().setFillColor(colr);
            break;
        case 5:
            plot.getChartObjAttributes().setFillFlag(true);
            plot.getChartObjAttributes().setPrimaryColor(colr);
            plot.getChartObjAttributes().setFillColor(colr);
            plot.getSymbolAttributes().copy(plot.getChartObjAttributes());
            break;

        }
    }

    /**
     * Add strings to a graph. The title string is placed at the top of the graph.  The xtitle string is used as the x-axis title and the ytitle string as the y-axis title.
     *
     * @param title The main title string for the graph.
     * @param xtitle The x-coordinate axis title for a graph.
     * @param ytitle The y-coordinate axis title for a graph.
     */

    public void initStrings(String title, String xtitle, String ytitle) {
        mainTitle.setTextString(title);
        xAxisTitle.setTextString(xtitle);
        yAxisTitle.setTextString(ytitle);
    }

    /**
     * Add strings to a graph. The title string is placed at the top of the graph.
     * @param title The main title string for the graph.
     */
    public void initStrings(String title) {
        mainTitle.setTextString(title);
    }

    /**
     * Divides the x span (dimension 0) by the point count. For example, a span of 0 to 10 over 5
     * points gives 2. An empty dataset divides by zero, which in double arithmetic gives infinity
     * or NaN rather than an exception.
     */
    double getAverageInterval(ChartDataset ds) {
        double interval = (ds.getDatasetMax(0) - ds.getDatasetMin(0)) / ds.getNumberDatapoints();
        return interval;
    }

    /**
     * Set coordinate system type for a graph.
     *
     * @param coords Integer defining type of coordinate system for graph.
     */
    public void initCoordinateSystem(int coords) {
        // xScaleType keeps the raw argument, so values other than 0, 1 and 2 still create a
        // TimeCoordinates object but skip the elapsed-time label logic.
        xScaleType = coords;
        switch (coords) {
        case 0:
            coordinateSystem = new CartesianCoordinates(0, 0);
            break;
        case 1:
            coordinateSystem = new ElapsedTimeCoordinates(4, 0);
            break;
        case 2:
            coordinateSystem = new TimeCoordinates(2, 0);
            break;
        default:
            coordinateSystem = new TimeCoordinates(4, 0);
            break;
        }
        // Setting initFlag makes the next initDefaults rebuild every axis and label for the new
        // coordinate system.
        initFlag = true;
    }

    /**
     * Build a graph. This method is called when the user calls the draw() method or explicitly calls it.
     */
    @Override
    public void buildChart() {
        buildChart(this);
    }

    /**
     * Build a graph. This method is called when the user calls the draw() method or explicitly calls it.
     */

    public void buildChart(ChartView chartVu) {
        // The frame line width is read before anything is rebuilt, and it is used as padding in
        // every border calculation below.
        double framelw = graphBackground.getChartObjAttributes().getLineWidth();
        double smalloffset = 4.0;
        double largeoffset = 16.0;
        if (resetOnDraw)
            chartVu.resetChartObjectList();
        // The coordinate system must be pushed to all objects before any axis is auto-calculated,
        // or the axes would use stale scales.
        updateCoordinateSystems();
        buildBackground(chartVu);
        chartVu.addChartObject(plotBackground);
        xAxis.calcAutoAxis();
        chartVu.addChartObject(xAxis);
        xAxis2.calcAutoAxis();
        // The second x axis sits at the maximum y and the second y axis at the maximum x, with
        // ticks turned the opposite way, so they form the top and right edges.
        xAxis2.setAxisIntercept(coordinateSystem.getScaleMaxY());
        xAxis2.setAxisTickDir(2);
        chartVu.addChartObject(xAxis2);
        yAxis.calcAutoAxis();
        chartVu.addChartObject(yAxis);
        yAxis2.calcAutoAxis();

        yAxis2.setAxisIntercept(coordinateSystem.getScaleMaxX());
        yAxis2.setAxisTickDir(2);
        chartVu.addChartObject(yAxis2);
        xAxisLab.setBaseAxis(xAxis);
        xAxisLab.calcAutoAxisLabels();
        chartVu.addChartObject(xAxisLab);
        xAxisLab2.setBaseAxis(xAxis2);
        xAxisLab2.calcAutoAxisLabels();
        xAxisLab2.setAxisLabelsDir(2);
        chartVu.addChartObject(xAxisLab2);
        yAxisLab.setBaseAxis(yAxis);
        // The left-axis labels are added without calcAutoAxisLabels, unlike the other three label
        // sets.
        chartVu.addChartObject(yAxisLab);
        yAxisLab2.setBaseAxis(yAxis2);
        yAxisLab2.calcAutoAxisLabels();
        yAxisLab2.setAxisLabelsDir(2);
        chartVu.addChartObject(yAxisLab2);
        chartVu.addChartObject(yAxisTitle);
        chartVu.addChartObject(xAxisTitle);
        xGrid.setChartObjClipping(1);
        chartVu.addChartObject(xGrid);
        yGrid.setChartObjClipping(1);
        chartVu.addChartObject(yGrid);
        ChartPlot cp;

        for (int i = 0; i < plotObjectList.size(); i++) {
            cp = (ChartPlot) plotObjectList.get(i);
            // Bar width is computed automatically only while no explicit barWidth is set. For
            // example, a 0.1 interval with a 0.5 fraction and a multiplier of 1000 gives 50.
            if (barWidth == 0.0) {
                // set bar width based on user set default fraction and sample interval in given timebase multiplier.
                cp.setBarWidth(sampleInterval * defaultBarWidthFraction * timeBaseMultiplier);
            }
        }

        for (int i = 0; i < singleValuePlotList.size(); i++) {
            chartVu.addChartObject(((RTPlot) singleValuePlotList.get(i)));
        }

        // The alarm indicator follows only the first channel's plot, placed along the left y axis.
        if (singleValuePlotList.size() > 0) {
            alarmIndicator.initRTAlarmIndicator(yAxis, singleValuePlotList.get(0));
            alarmIndicator.setAlarmIndicatorMode(2);
            alarmIndicator.setChartObjClipping(2);
            chartVu.addChartObject(alarmIndicator);
        }

        chartVu.addChartObject(mainTitle);
        chartVu.addChartObject(subHead);
        chartVu.addChartObject(footer);
        datatooltip.setChartObjComponent(chartVu);
        // The scroll frame is added after the plots, so it is processed on every build.
        chartVu.addChartObject(graphScrollFrame);

        chartVu.addChartObject(chartLegend);

        // Objects are pre-rendered here so that text boxes and label bounding boxes have real
        // sizes for the layout below.
        preDrawGraphObjects();

        if (autoFitGraphBorder == false) {
            double border = 0.0f;
            coordinateSystem.setGraphBorderFrame((ChartRectangle2D) graphBorder.clone());
            // The border is the legend height plus the frame width, where the frame width is
            // converted to a fraction of the display height.
            border = chartLegend.getLegendHeight() + framelw / getDisplayRectangle().getHeight();

            chartLegend.setLocation(coordinateSystem.getGraphBorderFrame().getX(), 1.0f - border);
        } else {
            // In auto-fit mode the plot frame is sized from the rendered extents, converted from
            // pixels to fractions of the display. For example, 60 pixels of left margin on a
            // 600-pixel display gives X = 0.1.
            double border = smalloffset;
            ChartRectangle2D axisrect = getAxisRect(yAxisLab);
            if (yAxisTitle.getChartObjEnable() == 1)
                border = axisrect.getWidth() + framelw + 1.5 * yAxisTitle.getTextFont().getSize();
            else
                border = axisrect.getWidth() + framelw;

            coordinateSystem.getGraphBorderFrame().setX(border / getDisplayRectangle().getWidth());

            // The right margin adds 16 pixels of spacing to the right-axis labels, then subtracts
            // the result from 1.0 to get X2.
            border = largeoffset + framelw;
            axisrect = getAxisRect(yAxisLab2);
            border += axisrect.getWidth() + framelw;
            coordinateSystem.getGraphBorderFrame().setX2(1.0 - border / getDisplayRectangle().getWidth());

            border = framelw;
            axisrect = getAxisRect(xAxisLab2);
            border += axisrect.getHeight() + framelw;
            // The top margin stacks the top-axis labels, the title (or a small gap when the title
            // is off), and the sub-head.
            if (mainTitle.getChartObjEnable() == 1)
                border += mainTitle.getTextBox().getHeight() + framelw;
            else
                border += smalloffset;

            if (subHead.getChartObjEnable() == 1)
                border += subHead.getTextBox().getHeight() + framelw;

            coordinateSystem.getGraphBorderFrame().setY(border / getDisplayRectangle().getHeight());
            if (subHead.getChartObjEnable() == 1) {
                // The sub-head is nudged up by the height of the top-axis labels so that it does
                // not overlap them.
                border = axisrect.getHeight();
                subHead.setTextNudge(0.0f, -border);
            }
            axisrect = getAxisRect(xAxisLab);
            // The bottom margin stacks the x labels, the x title, the legend and the footer, and
            // the total is subtracted from 1.0 to get Y2.
            border = axisrect.getHeight() + framelw;
            if (xAxisTitle.getChartObjEnable() == 1)
                border += xAxisTitle.getTextBox().getHeight() + framelw;
            if (chartLegend.getChartObjEnable() == 1)
                border += chartLegend.getRenderedLegendRectangle().getHeight() + 2.0 * framelw;
            if (footer.getChartObjEnable() == 1)
                border += footer.getTextBox().getHeight() + framelw;
            coordinateSystem.getGraphBorderFrame().setY2(1.0 - border / getDisplayRectangle().getHeight());

            border = 0.0;
            if (footer.getChartObjEnable() == 1)
                border += footer.getTextBox().getHeight() + framelw;

            // The legend is placed above the footer, aligned with the plot's left edge.
            border = (border + framelw + chartLegend.getRenderedLegendRectangle().getHeight()) / getDisplayRectangle().getHeight();
            chartLegend.setLocation(coordinateSystem.getGraphBorderFrame().getX(), 1.0 - border);
        }

    }

    /**
     * As in buildChart, the interval in time-base units is scaled by timeBaseMultiplier. The width
     * stays 0 until at least one update has been counted, because the first interval is measured
     * from lastTime 0.
     */
    void calcAutoBarWidth() {
        ChartPlot cp;
        for (int i = 0; i < plotObjectList.size(); i++) {
            cp = (ChartPlot) plotObjectList.get(i);
            if (barWidth == 0.0) {
                if (updateCount > 0)
                    cp.setBarWidth(sampleInterval * defaultBarWidthFraction * timeBaseMultiplier);
                else
                    cp.setBarWidth(0.0);
            }
        }
    }

    /**
     * Update the data values of a graph with the latest data acquired in a simulation,
     * and request a redraw of the graph to visually display the new data.
     * @param values Latest scalar data points for the graph.  A separate value for each waveform in the graph.
     * @param updatedraw Flag set true if the user wants to update the appearance of the graph with
     * the input values.  If false, then only the data is updated in preparation for an updated plot.
     * An explicit call to buildChart(ChartView)must be made to redraw the plot to update the plot with the updated data.
     */

    public void updateScrollGraph(double[] values, boolean updatedraw) {
        // Time comes from the system clock, measured as milliseconds since startTime. startTime is
        // fixed when the object is created unless setStartTime is called.
        GregorianCalendar timestamp = new GregorianCalendar();

        GregorianCalendar cdate = ChartCalendar.newCalendar(timestamp);
        double dts = timestamp.getTimeInMillis() - startTime.getTimeInMillis();

        // For scale type 2 the x value is absolute epoch milliseconds instead of elapsed time.
        if (xScaleType == 2) {
            dts = cdate.getTimeInMillis();
        }

        // sampleInterval is the gap from the previous update in time-base units, so the first
        // call measures from 0.
        sampleInterval = (dts - lastTime) / timeBaseMultiplier;
        lastTime = dts;
        calcAutoBarWidth();

        // Extra values, or extra channels, are ignored; only the overlapping count is updated, in
        // channel order.
        int count = Math.min(values.length, processVariableArray.size());
        RTProcessVar pv;

        for (int i = 0; i < count; i++) {
            pv = (RTProcessVar) processVariableArray.get(i);
            pv.setCurrentValue(dts, values[i]);
        }

        if (updatedraw) {
            updateDraw();
        }
        // updateCount is incremented after drawing, so calcAutoBarWidth on the next call sees at
        // least one update.
        updateCount++;
    }

    /**
     * Update the data values of a graph with the latest data acquired in a simulation,
     * and request a redraw of the graph to visually display the new data.
     * @param value Latest scalar data point value for the graph.  Only 1 waveform is necessary.
     * @param updatedraw Flag set true if the user wants to update the appearance of the graph with
     * the input values.  If false, then only the data is updated in preparation for an updated plot.
     * An explicit call to buildChart(ChartView)must be made to redraw the plot to update the plot with the updated data.
     */

    public void updateScrollGraph(double value, boolean updatedraw) {
        GregorianCalendar timestamp = new GregorianCalendar();

        // This uses only the current process variable, which is the most recently added channel.
        double dts = timestamp.getTimeInMillis() - startTime.getTimeInMillis();
        sampleInterval = (dts - lastTime) / timeBaseMultiplier;
        lastTime = dts;
        calcAutoBarWidth();

        processVariable.setCurrentValue(dts, value);

        if (updatedraw) {
            updateDraw();
        }
        updateCount++;
    }

    /**
     * Update the data values of a graph with the latest data acquired in a simulation,
     * and request a redraw of the graph to visually display the new data.
     * @param timestamp Latest timestamp value for the data
     * @param values Latest scalar data points in the graph.
     * @param updatedraw Flag set true if the user wants to update the appearance of the graph with
     * the input values.  If false, then only the data is updated in preparation for an updated plot.
     * An explicit call to buildChart(ChartView)must be made to redraw the plot to update the plot with the updated data.
     */

    public void updateScrollGraph(double timestamp, double[] values, boolean updatedraw) {
        // timestamp is in units of the graph time base.

        sampleInterval = timestamp - lastTime;
        // sampleInterval stays in time-base units, while the stored x value is multiplied into the
        // coordinate units, for example timestamp 2.5 with a multiplier of 1000 gives 2500.
        lastTime = timestamp;
        calcAutoBarWidth();

        int count = Math.min(values.length, processVariableArray.size());
        RTProcessVar pv;

        for (int i = 0; i < count; i++) {
            pv = (RTProcessVar) processVariableArray.get(i);
            pv.setCurrentValue(timestamp * timeBaseMultiplier, values[i]);
        }

        if (updatedraw) {
            updateDraw();
        }
        updateCount++;
    }

    public void updateScrollGraph(ChartTimeSpan timestamp, double[] values, boolean updatedraw) {
        // Milliseconds are passed on as time-base units, so they are plotted unscaled only when
        // the multiplier is 1.0.
        updateScrollGraph(timestamp.getTotalMilliseconds(), values, updatedraw);
    }

    public void updateScrollGraph(GregorianCalendar timestamp, double[] values, boolean updatedraw) {
        updateScrollGraph(timestamp.getTimeInMillis(), values, updatedraw);
    }

    /**
     * Update the data values of a graph with the latest data acquired in a simulation,
     * and request a redraw of the graph to visually display the new data.
     * @param timestamp Latest timestamp for the data
     * @param value Latest scalar data point for the graph.  Only 1 waveform.
     * @param updatedraw Flag set true if the user wants to update the appearance of the graph with
     * the input values.  If false, then only the data is updated in preparation for an updated plot.
     * An explicit call to buildChart(ChartView)must be made to redraw the plot to update the plot with the updated data.
     */

    public void updateScrollGraph(double timestamp, double value, boolean updatedraw) {
        // timestamp is in units of the graph time base.
        sampleInterval = timestamp - lastTime;
        lastTime = timestamp;
        calcAutoBarWidth();

        // The value goes only to the most recently added process variable.
        processVariable.setCurrentValue(timestamp * timeBaseMultiplier, value);

        if (updatedraw) {
            updateDraw();
        }
        updateCount++;
    }

    public void updateScrollGraph(ChartTimeSpan timestamp, double values, boolean updatedraw) {
        updateScrollGraph(timestamp.getTotalMilliseconds(), values, updatedraw);
    }

    public void updateScrollGraph(GregorianCalendar timestamp, double values, boolean updatedraw) {
        updateScrollGraph(timestamp.getTimeInMillis(), values, updatedraw);
    }

    /**
     * Enable or disable a single waveform in the graph.
     * @param channel index of the scrolling graph waveform (starting from 0)
     * @param enable set true to enable the waveform
     */

    public void enableChannel(int channel, boolean enable) {

        // The index is checked against processVariableArray only. The plot and legend lists are
        // assumed to hold the same number of entries, one per channel, in the same order.
        if (channel < processVariableArray.size()) {
            GraphObj gobj;
            gobj = singleValuePlotList.get(channel);
            if (gobj != null)
                gobj.setChartObjEnable(enable ? 1 : 0);

            RTProcessVar pv = processVariableArray.get(channel);
            // A disabled channel also stops taking part in autoscaling.
            if (pv != null)
                pv.setAutoScaleFlag(enable);

            LegendItem legitem = chartLegend.getLegendItem(channel);
            if (legitem != null)
                legitem.setChartObjEnable(enable ? 1 : 0);

        }

    }

    /**
     * buildFlag is held true during preRender so that a draw triggered inside it does not start
     * another build.
     */
    void preDrawGraphObjects() {
        buildFlag = true;
        preRender();
        buildFlag = false;
    }

    /**
     * Draw a graph to a Java graphics context.
     */
    @Override
    public void draw(java.awt.Graphics2D g) {
        // The chart is rebuilt only when no build is marked as done; setting the flag afterwards
        // skips rebuilding on later draws until something clears it.
        if (!buildFlag)
            buildChart(this);
        buildFlag = true;
        super.draw(g);
    }

    public SimpleDataset getChartSimpleDataset() {
        return this.chartSimpleDataset;
    }

    public static java.awt.Font getDefaultToolTipFont() {
        return defaultToolTipFont;
    }

    public static void setDefaultToolTipFont(java.awt.Font value) {
        defaultToolTipFont = value;
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public Axis getXAxis2() {
        return xAxis2;
    }

    public Axis getYAxis() {
        return yAxis;
    }

    public Axis getYAxis2() {
        return yAxis2;
    }

    public AxisLabels getXAxisLab() {
        return xAxisLab;
    }

    public AxisLabels getXAxisLab2() {
        return xAxisLab2;
    }

    public AxisLabels getYAxisLab() {
        return yAxisLab;
    }

    public AxisLabels getYAxisLab2() {
        return yAxisLab2;
    }

    public AxisTitle getXAxisTitle() {
        return xAxisTitle;
    }

    public AxisTitle getYAxisTitle() {
        return yAxisTitle;
    }

    public Grid getXGrid() {
        return xGrid;
    }

    public Grid getYGrid() {
        return yGrid;
    }

    public SimpleVersaPlot getSimplePlotObj() {
        return simplePlotObj;
    }

    public GroupVersaPlot getGroupPlotObj() {
        return groupPlotObj;
    }

    public NumericLabel getBarDataValue() {
        return barDataValue;
    }

    public static java.awt.Font getDefaultLegendFont() {
        return defaultLegendFont;
    }

    public static void setDefaultLegendFont(java.awt.Font value) {
        if (value != null)
            defaultLegendFont = value;
    }

    public static java.awt.Font getDefaultSubHeadFont() {
        return defaultSubHeadFont;
    }

    public static void setDefaultSubHeadFont(java.awt.Font value) {
        if (value != null)
            defaultSubHeadFont = value;
    }

    public ChartTitle getSubHead() {
        return subHead;
    }

    public static java.awt.Font getDefaultFooterFont() {
        return defaultFooterFont;
    }

    public static void setDefaultFooterFont(java.awt.Font value) {
        if (value != null)
            defaultFooterFont = value;
    }

    public ChartTitle getFooter() {
        return footer;
    }

    public DataToolTip getDatatooltip() {
        return datatooltip;
    }

    public boolean getAutoFitGraphBorder() {
        return this.autoFitGraphBorder;
    }

    public void setAutoFitGraphBorder(boolean value) {
        autoFitGraphBorder = value;
    }

    public java.awt.Color getBarLineColor() {
        return simplePlotObj.getChartObjAttributes().getLineColor();
    }

    public void setBarLineColor(java.awt.Color value) {
        simplePlotObj.getChartObjAttributes().setLineColor(value);
    }

    public java.awt.Color getBarFillColor() {
        return simplePlotObj.getChartObjAttributes().getFillColor();
    }

    public void setBarFillColor(java.awt.Color value) {
        simplePlotObj.getChartObjAttributes().setFillColor(value);
    }

    public double getBarLineWidth() {
        return simplePlotObj.getChartObjAttributes().getLineWidth();
    }

    public void setBarLineWidth(double value) {
        simplePlotObj.getChartObjAttributes().setLineWidth(value);
    }

    public static String getDefaultChartFontString() {
        return defaultChartFontString;
    }

    public static void setDefaultChartFontString(String value) {
        // This affects only fonts created later; the static default fonts above were already built
        // with the earlier name.
        if (value != null)
            defaultChartFontString = value;
    }

    public double getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(double value) {
        barWidth = value;
        // The stored width is in time-base units, and the plot receives it scaled to coordinate
        // units. A nonzero value turns off the automatic widths in buildChart and
        // calcAutoBarWidth.
        simplePlotObj.setBarWidth(barWidth * timeBaseMultiplier);
    }

    public Vector<GraphObj> getPlotObjectList() {
        return plotObjectList;
    }

    public Vector<ChartDataset> getDatasetList() {
        return datasetList;
    }

    public RTScrollFrame getGraphScrollFrame() {
        return graphScrollFrame;
    }

    public RTSimpleSingleValuePlot getSingleValuePlot() {
        return singleValuePlot;
    }

    public Vector<RTProcessVar> getProcessVariableArray() {
        return processVariableArray;
    }

    public Vector<RTSimpleSingleValuePlot> getSingleValuePlotList() {
        return singleValuePlotList;
    }

    public GregorianCalendar getStartTime() {
        return startTime;
    }

    public void setStartTime(GregorianCalendar value) {
        startTime = value;
    }

    public StandardLegend getChartLegend() {
        return chartLegend;
    }

    public void setChartLegend(StandardLegend value) {
        chartLegend = value;
    }

    public RTAlarmIndicator getAlarmIndicator() {
        return alarmIndicator;
    }

}
