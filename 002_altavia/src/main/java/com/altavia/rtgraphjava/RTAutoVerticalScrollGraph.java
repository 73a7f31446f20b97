/*
 * Plots one or more real-time process variables against a time axis that runs vertically, so the
 * chart scrolls up or down rather than sideways. A constructor or initRTAutoScrollGraph picks a
 * coordinate system through initCoordinateSystem and scales the time bounds by timeBaseMultiplier.
 * initDefaults then builds the axes, labels, titles, tooltip, legend and three alarms.
 * addRTPlotObject adds one channel at a time: a process variable, a swapped-coordinate plot and
 * its place in the scroll frame. The updateScrollGraph overloads stamp new values with a time and
 * optionally redraw. buildChart rebuilds the drawable object list and, when autoFitGraphBorder is
 * set, sizes the plot border from measured label, title and legend boxes.
 */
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

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.GregorianCalendar;
import java.util.Vector;

public class RTAutoVerticalScrollGraph extends RTAutoIndicator 
{
	static final long serialVersionUID = -254726419916726137L;
	/**
	 * Font family for the static default fonts below. Those fonts are built once, when the class
	 * is initialised, so changing this string later does not alter fonts that already exist.
	 */
	protected static String defaultChartFontString = "SansSerif";
	
	protected SimpleDataset chartSimpleDataset=new SimpleDataset();
	protected GroupDataset chartGroupDataset=new GroupDataset();
	protected Vector<ChartDataset> datasetList = new Vector<ChartDataset>();
	
	protected static Font defaultSubHeadFont = new Font(defaultChartFontString,Font.BOLD,10);
	protected static Font defaultFooterFont = new Font(defaultChartFontString,Font.BOLD,10);
	protected static Font defaultToolTipFont = new Font(defaultChartFontString,Font.PLAIN,10);
	protected static Font defaultLegendFont = new Font(defaultChartFontString, Font.PLAIN, 10);

	protected Axis xAxis = new LinearAxis(null,0);
	protected Axis xAxis2=new LinearAxis(null,0);
	protected Axis yAxis = new LinearAxis(null,1);
	protected Axis yAxis2=new LinearAxis(null,1);

	protected AxisLabels xAxisLab=new NumericAxisLabels();
	protected AxisLabels xAxisLab2=new NumericAxisLabels();
	protected AxisLabels yAxisLab=new NumericAxisLabels();
	protected AxisLabels yAxisLab2=new NumericAxisLabels();

	protected AxisTitle xAxisTitle=new AxisTitle();
	protected AxisTitle yAxisTitle=new AxisTitle();
	
	/** X-axis grid . */
	protected Grid xGrid=new Grid();
	/** Y-axis grid . */
	protected Grid yGrid =new Grid();
	/**
	 * Bar width in time-base units. Zero selects automatic width from the sample interval in
	 * calcAutoBarWidth and buildChart; any other value is applied through setBarWidth.
	 */
	protected double barWidth=0;
	/**
	 * Share of one sample interval that an automatic bar covers, so bars fill half the gap between
	 * samples.
	 */
	protected double defaultBarWidthFraction=.5;
	
	protected NumericLabel barDataValue=new NumericLabel();

	protected ChartTitle subHead=new ChartTitle();
	protected ChartTitle footer=new ChartTitle();
	protected DataToolTip datatooltip=new DataToolTip(null);

	/**
	 * When true, buildChart computes the plot border from the rendered sizes of axis labels,
	 * titles, legend and footer. When false, it copies graphBorder as given.
	 */
	protected boolean autoFitGraphBorder=true;

	protected boolean datasetInitFlag=false;

	protected Vector<GraphObj> plotObjectList = new Vector<GraphObj>();
	protected SimpleVersaPlot simplePlotObj = new SimpleVersaPlot();
	protected GroupVersaPlot groupPlotObj = new GroupVersaPlot();
	protected RTAlarmIndicator alarmIndicator = new RTAlarmIndicator();
	
	/**
	 * Set by initCoordinateSystem. initDefaults rebuilds axes, labels, titles, tooltip and legend
	 * only while this is true.
	 */
	protected boolean initFlag = true;
	/**
	 * Coordinate kind chosen in initCoordinateSystem: 0 is Cartesian, 1 is elapsed time and 2 is
	 * calendar time. Any other code is stored as given but builds elapsed-time coordinates. The
	 * value 1 switches the y labels to elapsed-time labels, and 2 makes the clock-based update use
	 * absolute calendar milliseconds.
	 */
	protected int yScaleType=1;
	/**
	 * Placeholder frame with no data source entries. initSimpleRTPlotObject replaces it with a
	 * real frame when the first channel is added.
	 */
	protected RTVerticalScrollFrame graphScrollFrame = new RTVerticalScrollFrame();
	protected RTSimpleSingleValuePlot singleValuePlot;
	protected Vector<RTSimpleSingleValuePlot>singleValuePlotList = new Vector<RTSimpleSingleValuePlot>();

	/**
	 * Reference instant for the clock-driven update overloads, which subtract it to get elapsed
	 * milliseconds. It defaults to the moment the graph is constructed.
	 */
	GregorianCalendar startTime = new GregorianCalendar();
	/**
	 * Time of the previous update, in the same units as that update's timestamp. It is used to
	 * derive sampleInterval.
	 */
	double lastTime = 0.0;
	/**
	 * Gap between the last two updates, in time-base units, which feeds the automatic bar width.
	 */
	double sampleInterval=.1;
	int initialTimeSpanSeconds=100;
	
	/**
	 * Time-base code passed to calcTimeBaseMutliplier. The default 13 gives 1000; the init methods
	 * switch it to 14, which gives 1.0.
	 */
	protected int graphTimeBase=13;
	protected double timeBaseMultiplier = 1000;
	/**
	 * Number of updateScrollGraph calls so far. While it is zero, automatic bars get zero width
	 * because no real interval exists yet.
	 */
	int updateCount = 0;
	Font legendFont = new Font(defaultChartFontString, Font.BOLD, 10);
	ChartAttribute legendAttributes = new ChartAttribute(Color.white, 1.0, 0);
	/**
	 * Stays null until initDefaults creates it. Adding a plot or building the chart before that
	 * would fail.
	 */
	StandardLegend chartLegend = null;
	
	// milliseconds per unit of the given time base
	double calcTimeBaseMutliplier(int timebase)
	{
		// Maps a time-base code to milliseconds per unit. Codes 5–7 give one day (86,400,000), 10
		// one hour (3,600,000), 12 one minute (60,000), 13 one second (1000) and 14 one
		// millisecond (1.0). Unknown codes fall back to 1000.
		double result = 1000.0;
		switch(timebase)
		{
		case 5:
		case 6:
		case 7:
			result = 1000*60.0*60.0*24.0;
			break;
		case 10:
			result = 1000*60.0*60.0;
			break;
		case 12:
			result = 1000*60.0;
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

	@Override
	public void formatOptions(int format){}

	public RTAutoVerticalScrollGraph()
	{
		double startx = 0.0;
		double stopx = 10.0;
		
		// Elapsed-time coordinates with a 0–10 x range and a y span of 100 seconds. With base 13,
		// 100 × 1000 gives 0–100,000 ms.
		initCoordinateSystem(1);
		timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
	    // This temporary Cartesian system only carries the bounds and the border frame. copy()
	    // transfers them into the elapsed-time system just created.
	    CartesianCoordinates tcoord = new CartesianCoordinates(startx, 0, stopx, (double) initialTimeSpanSeconds*timeBaseMultiplier);
	    if(graphBorder != null)
	    	tcoord.setGraphBorderFrame((ChartRectangle2D)graphBorder.clone());
		this.coordinateSystem.copy(tcoord);
		initDefaults();
	}
	
	public void initRTAutoScrollGraph(double minx, double miny, double maxx, double maxy)
	 {
			// Base 14 makes the multiplier 1.0, so miny and maxy reach the Cartesian bounds
			// unchanged.
			graphTimeBase=14;
			timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
			initCoordinateSystem(0);
			coordinateSystem.setCoordinateBounds(minx,miny*timeBaseMultiplier, maxx, timeBaseMultiplier*maxy);
	    	initDefaults();
	 }
	
	public void initRTAutoScrollGraph(double minx, GregorianCalendar miny, double maxx, GregorianCalendar maxy)
	 {
			graphTimeBase=14;
			timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
			initCoordinateSystem(2);
			((TimeCoordinates)coordinateSystem).setTimeCoordinateBounds(minx,miny,maxx,maxy);
	    	initDefaults();
	 }
	
	public void initRTAutoScrollGraph(double minx, ChartTimeSpan miny, double maxx, ChartTimeSpan maxy)
	 {
			graphTimeBase=14;
			timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
			initCoordinateSystem(1);
			// The spans are converted to total milliseconds and used as elapsed-time bounds
			// directly, without the multiplier.
			coordinateSystem.setCoordinateBounds(minx,miny.getTotalMilliseconds(),maxx,maxy.getTotalMilliseconds());
	    	initDefaults();
	 }
	
	public void initRTAutoScrollGraph(double minx, double miny, double maxx, double maxy, int scaletype)
	{
		// The y bounds are multiplied by timeBaseMultiplier, which base 14 fixes at 1.0. Scale
		// type 14 used by the matching constructor falls to the default case and yields
		// elapsed-time coordinates. yScaleType then stays 14, so the plain labels from the axis
		// are kept.
		graphTimeBase=14;
		timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
		initCoordinateSystem(scaletype);
		coordinateSystem.setCoordinateBounds(minx,timeBaseMultiplier*miny,maxx,timeBaseMultiplier*maxy);
		initDefaults();
	}

	
	public RTAutoVerticalScrollGraph(double minx, double miny, double maxx, double maxy)
	 {
			initRTAutoScrollGraph(minx, miny, maxx, maxy,14);
	 }

	public RTAutoVerticalScrollGraph(double minx, ChartTimeSpan miny, double maxx, ChartTimeSpan maxy)
	{
		initRTAutoScrollGraph(minx,miny,maxx,maxy);
	}

	public RTAutoVerticalScrollGraph(double minx, GregorianCalendar miny, double maxx, GregorianCalendar maxy)
	{
			initRTAutoScrollGraph(minx,miny,maxx,maxy);
		}

	public void setInitialScale(double minx, double miny, double maxx, double maxy, int scaletype)
	{
			// Same setup as the five-argument initRTAutoScrollGraph, but without initDefaults. It
			// replaces the coordinate system while leaving existing axes, labels and plots
			// pointing at the old one until updateCoordinateSystems runs in buildChart.
			graphTimeBase=14;
			timeBaseMultiplier = calcTimeBaseMutliplier(graphTimeBase);
			initCoordinateSystem(scaletype);
			coordinateSystem.setCoordinateBounds(minx,timeBaseMultiplier*miny,maxx,timeBaseMultiplier*maxy);
	}

	@Override
	void initDefaults()
	{
		// Chart decorations are rebuilt only after initCoordinateSystem, so they are created
		// against the current coordinate system.
		if(initFlag)
		{
			graphBackground = new Background(coordinateSystem,0,Color.white);
			graphBackground.setChartObjAttributes(new ChartAttribute(ChartColors.LIGHTBLUE,3.0,0,ChartColors.LIGHTBLUE));

			faceplateBackground = true;
			plotBackground = new Background(coordinateSystem,1,Color.white);
			// Axes come from the coordinate system itself, so their type matches Cartesian,
			// elapsed-time or calendar scaling.
			xAxis =(Axis)coordinateSystem.getCompatibleAxis(0);
			xAxis.setChartObjScale(coordinateSystem);
			xAxis2=(Axis)coordinateSystem.getCompatibleAxis(0);
			xAxis2.setChartObjScale(coordinateSystem);
			yAxis =(Axis)coordinateSystem.getCompatibleAxis(1);
			yAxis.setChartObjScale(coordinateSystem);
			yAxis2=(Axis)coordinateSystem.getCompatibleAxis(1);
			yAxis2.setChartObjScale(coordinateSystem);
			xAxisLab=xAxis.getCompatibleAxisLabels();
			xAxisLab.setTextFont(defaultAxisLabelsFont);
			xAxisLab.setChartObjScale(coordinateSystem);
			xAxisLab2=xAxis2.getCompatibleAxisLabels();

			xAxisLab2.setTextFont(defaultAxisLabelsFont);
			// The secondary x labels on the opposite axis are created but start disabled. The same
			// holds for the secondary y labels below.
			xAxisLab2.setChartObjEnable(0);
			xAxisLab2.setChartObjScale(coordinateSystem);
			yAxisLab=yAxis.getCompatibleAxisLabels();
			// For elapsed-time scaling, the compatible labels just fetched are replaced by
			// elapsed-time labels bound to the axis.
			if(yScaleType == 1)
					yAxisLab = new ElapsedTimeAxisLabels(yAxis);
			yAxisLab.setTextFont(defaultAxisLabelsFont);
			yAxisLab.setChartObjScale(coordinateSystem);
			yAxisLab2=yAxis2.getCompatibleAxisLabels();
			if(yScaleType == 1)
					yAxisLab2 = new ElapsedTimeAxisLabels(yAxis2);
			yAxisLab2.setTextFont(defaultAxisLabelsFont);
			yAxisLab2.setChartObjEnable(0);
			yAxisLab2.setChartObjScale(coordinateSystem);

			xAxisTitle = new AxisTitle(xAxis,defaultAxisLabelsFont, "");
			yAxisTitle = new AxisTitle(yAxis,defaultAxisLabelsFont, "");

			xGrid = new Grid(xAxis,yAxis,0,0);
			yGrid = new Grid(xAxis,yAxis,1,0);

			mainTitle = new ChartTitle(coordinateSystem,defaultMainTitleFont,"");

			subHead=new ChartTitle(coordinateSystem,defaultSubHeadFont,"",1,0);
			subHead.setChartObjEnable(0);
			footer=new ChartTitle(coordinateSystem,defaultFooterFont,"",2,0);
			footer.setChartObjEnable(0);
			datatooltip=new DataToolTip(this);
			datatooltip.getXValueTemplate().setTextFont(defaultToolTipFont);
			datatooltip.getYValueTemplate().setTextFont(defaultToolTipFont);
			datatooltip.getTextTemplate().setTextFont(defaultToolTipFont);
			datatooltip.setDataToolTipFormat(3);
			datatooltip.getToolTipSymbol().setSymbolNumber(0);
			datatooltip.setEnable(true);
			
			legendFont = defaultLegendFont;
			// Position and size are fractions of the view. The frame line and fill are then turned
			// off so only the legend items show.
			chartLegend =new StandardLegend(.1, .9, .88, .075, legendAttributes,0);
			getChartLegend().getChartObjAttributes().setLineFlag(false);
			getChartLegend().getChartObjAttributes().setFillFlag(false);
		}

		// The alarms are created and appended on every call, whether or not initFlag is set. Low
		// triggers at 0 (blue), high at 1000 (red), and the setpoint at 1000 (green) with an empty
		// message.
		lowAlarm = new RTAlarm(1,0.0);
		lowAlarm.setAlarmMessage("Low Alarm");
		lowAlarm.setAlarmSymbolColor(Color.blue);
		lowAlarm.setAlarmTextColor(Color.blue);
		highAlarm = new RTAlarm(2, 1000.0);
		highAlarm.setAlarmMessage("High Alarm");
		highAlarm.setAlarmSymbolColor(Color.red);
		highAlarm.setAlarmTextColor(Color.red);
		setpointAlarm = new RTAlarm(3, 1000.0);
		setpointAlarm.setAlarmMessage("");
		setpointAlarm.setAlarmSymbolColor(Color.green);
		setpointAlarm.setAlarmTextColor(Color.green);
		
		alarmList.add(lowAlarm);
		alarmList.add(highAlarm);
		alarmList.add(setpointAlarm);

	}

	/**
	 * initCoordinateSystem replaces the coordinateSystem object, so every owned chart object and
	 * every registered plot is pointed back at the current instance before building.
	 */
	void updateCoordinateSystems()
	{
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
		for(int i = 0; i< plotObjectList.size();i++)
		{
			ChartPlot cp = (ChartPlot)plotObjectList.get(i);
			cp.setChartObjScale(coordinateSystem);
		}

		for(int i = 0; i< singleValuePlotList.size();i++)
		{
			RTSimpleSingleValuePlot rstp = (RTSimpleSingleValuePlot)singleValuePlotList.get(i);
			rstp.setChartObjScale(coordinateSystem);
		}

	}
	
	void initRTProcessVar(String tag)
	{
		// The green process variable accepts values from -500 to 1000 and displays 0 to 100 by
		// default. It carries whichever three alarm objects initDefaults created last.
		processVariable = new RTProcessVar(tag,new ChartAttribute(Color.green,1.0,0,Color.green));
		processVariable.setMinimumValue(-500.0);
		processVariable.setMaximumValue(1000.0);
		processVariable.setDefaultMinimumDisplayValue(0.0);
		processVariable.setDefaultMaximumDisplayValue(100.0);

		processVariable.addAlarm(lowAlarm);
		processVariable.addAlarm(highAlarm);
		processVariable.addAlarm(setpointAlarm);
		processVariable.setDatasetEnableUpdate(true);
		// The position in processVariableArray matches the order of addRTPlotObject calls. The
		// update arrays and enableChannel index channels in this order.
		processVariableArray.add(processVariable);
	}

	public void initSimpleRTPlotObject(int plottype,Color colr,String tag)
	{
		plotAttrib = new ChartAttribute(colr,1.0,0,colr);
		simplePlotObj = new SimpleVersaPlot(coordinateSystem,null,plotAttrib);
		simplePlotObj.setPlotType(plottype);
		initRTProcessVar(tag);
		
		// The first channel creates the real scroll frame around its process variable, with a 10 %
		// rescale margin. Later channels are only added to that frame.
		if(graphScrollFrame.getRTDataSource().getCount()== 0)
		{
			graphScrollFrame = new RTVerticalScrollFrame(this,processVariable,coordinateSystem,12);
			graphScrollFrame.setScrollRescaleMargin(.1);
		}
		else
			graphScrollFrame.addProcessVar(processVariable);

		simplePlotObj.setFastClipMode(0);
		// Swapping coordinates draws the time value on the vertical axis and the process value on
		// the horizontal one. This is what makes the graph scroll vertically.
		simplePlotObj.setCoordinateSwap(true);
		// The wrapper binds the plot to the live process variable and is itself the drawn object.
		// simplePlotObj goes into plotObjectList only so its bar width and scale can be managed.
		singleValuePlot = new RTSimpleSingleValuePlot(coordinateSystem,simplePlotObj,processVariable);
		singleValuePlot.setBarOrient(0);
		addChartObject(singleValuePlot);
		singleValuePlotList.add(singleValuePlot);

		plotObjectList.add(simplePlotObj);
		setDefaultPlotAttributes(simplePlotObj,colr);
		// The legend item is added in the same order as the process variable, so legend item n
		// belongs to channel n.
		chartLegend.addLegendItem(tag,simplePlotObj,legendFont);
		
	}
	
	public void addRTPlotObject(int plottype,Color colr,String tag)
	{
		initSimpleRTPlotObject(plottype,colr,tag);
	}

	protected ChartRectangle2D getAxisRect(AxisLabels lab)
	{
		// The union of the axis line box and its label box gives the full space one side of the
		// plot needs. buildChart converts that space into border fractions.
		ChartRectangle2D axispath=lab.getBaseAxis().getBoundingBox();
		ChartRectangle2D labpath=lab.getBoundingBox();
		ChartRectangle2D result=ChartRectangle2D.union(axispath,labpath);
		return result;
	}

	public void setDefaultPlotAttributes(SimpleVersaPlot plot, Color colr)
	{
		// Sets colours per plot type. Type 1 is an unfilled 2-pixel line, type 2 fills with
		// unfilled lines plus matching symbols, type 3 only fills, and type 5 fills and styles
		// symbols. Other types keep their existing attributes.
		switch(plot.getPlotType())
		{
		case 1:
			plot.getChartObjAttributes().setFillFlag(false);
			plot.getChartObjAttributes().setPrimaryColor(colr);
			plot.setLineWidth(2.0);
			plot.getLineAttributes().copy(plot.getChartObjAttributes());
			break;

		case 2:
			plot.getChartObjAttributes().setFillFlag(true);
			plot.getChartObjAttributes().setPrimaryColor(colr);
			plot.getChartObjAttributes().setFillColor(colr);
			plot.getLineAttributes().copy(plot.getChartObjAttributes());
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

	public void initStrings(String title, String xtitle, String ytitle)
	{
		mainTitle.setTextString(title);
		xAxisTitle.setTextString(xtitle);
		yAxisTitle.setTextString(ytitle);
	}

	public void initStrings(String title)
	{
		mainTitle.setTextString(title);
	}

	double  getAverageInterval(ChartDataset ds)
	{
		// This is the x-range divided by the point count. For example, x from 0 to 10 over 5
		// points gives 2. With zero points the double division gives infinity or NaN rather than
		// throwing.
		double interval=(ds.getDatasetMax(0)-ds.getDatasetMin(0))/ds.getNumberDatapoints();
		return interval;
	}
	
	public void initCoordinateSystem(int coords)
	{
		// The code is stored before the switch, so yScaleType keeps unknown codes even though they
		// fall back to elapsed-time coordinates.
		yScaleType=coords;
		switch(coords)
		{
		case 0:
			coordinateSystem = new CartesianCoordinates(0,0);
			break;		
		case 1:
			coordinateSystem = new ElapsedTimeCoordinates(0,4);
			break;
			
		case 2:
			coordinateSystem = new TimeCoordinates(0,2);
			break;
			
		default:
			coordinateSystem = new ElapsedTimeCoordinates(0,4);
			break;
		}
		initFlag = true;
	}

	@Override
	public void buildChart(){
		buildChart(this);
	}

	public void buildChart(ChartView chartVu)
	{
		double framelw=graphBackground.getChartObjAttributes().getLineWidth();
		double border;
		ChartRectangle2D axisrect;
		double smalloffset=4;
		double largeoffset=16;

		// When resetOnDraw is set, the view's object list is cleared so repeated builds do not
		// stack duplicate objects.
		if(resetOnDraw)
		 chartVu.resetChartObjectList();

		// This must come before any axis or label calculation, or those objects would scale
		// against a replaced coordinate system.
		updateCoordinateSystems();

		buildBackground(chartVu);

		chartVu.addChartObject(plotBackground);

		xAxis.calcAutoAxis();
		chartVu.addChartObject(xAxis);
		xAxis2.calcAutoAxis();
		// The secondary x axis crosses at the maximum y and the secondary y axis at the maximum x,
		// so they frame the opposite sides of the plot.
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

		for(int i = 0; i< plotObjectList.size();i++)
		{
			ChartPlot cp = (ChartPlot)plotObjectList.get(i);

			// With automatic width, each bar spans half a sample interval in coordinate units. For
			// example, 0.2 × 0.5 × 1000 gives 100 ms.
			if(barWidth ==0)
				cp.setBarWidth(sampleInterval*defaultBarWidthFraction*timeBaseMultiplier);

		}

		for(int i = 0; i< singleValuePlotList.size();i++)
		{
			chartVu.addChartObject((RTPlot)singleValuePlotList.get(i));
		}
		
		// The alarm indicator is tied to the x axis and to the first channel only. It is added
		// only once at least one channel exists.
		if(singleValuePlotList.size()> 0)
		{
			alarmIndicator.initRTAlarmIndicator(xAxis,singleValuePlotList.get(0));
			alarmIndicator.setAlarmIndicatorMode(2);
			alarmIndicator.setChartObjClipping(2);
			chartVu.addChartObject(alarmIndicator);
		}

		chartVu.addChartObject(mainTitle);
		chartVu.addChartObject(subHead);
		chartVu.addChartObject(footer);

		datatooltip.setChartObjComponent(chartVu);
		chartVu.addChartObject(graphScrollFrame);
		chartVu.addChartObject(chartLegend);

		// Rendering once here gives the titles and the legend measured text boxes and rectangles.
		// The border calculation below reads those sizes.
		preDrawGraphObjects();

		if(!autoFitGraphBorder)
		{
			border=0;
			// In manual mode the border frame is copied from graphBorder. The legend is placed at
			// the frame's left edge, its top at 1 − border.
			coordinateSystem.setGraphBorderFrame((ChartRectangle2D)graphBorder.clone());
			border = chartLegend.getLegendHeight()+framelw/getDisplayRectangle().getHeight();
			chartLegend.setLocation(coordinateSystem.getGraphBorderFrame().getX(), 1.0-border);

		}
		else
		{
		    	///////////////////////////////////////////////
			// setup left border 
			border=smalloffset;
			// The left border is the pixel width of the y axis and its labels, plus the frame
			// line. A title adds 1.5 × its font size. For example, 40 + 3 + 15 = 58 px on a 580 px
			// view gives x = 0.1.
			axisrect=getAxisRect(yAxisLab);
			if(yAxisTitle.getChartObjEnable()==1) //axis title is enabled
				border=axisrect.getWidth()+framelw+1.5*yAxisTitle.getTextFont().getSize(); //left border is size of axisrect size plus yaxispos plus frame
			else // just axis labels are enabled
				border=axisrect.getWidth()+framelw; //left border is size of axisrect size plus yaxispos plus frame
			coordinateSystem.getGraphBorderFrame().setX(border/getDisplayRectangle().getWidth());
 
			
		    
			//////////////////////////////////////////////////////////
			// setup right border 
			border=largeoffset+framelw;
			// The right border is a fixed 16 px margin, plus the secondary y axis and labels, plus
			// two frame line widths. It is subtracted from 1 to give the right edge fraction.
			axisrect=getAxisRect(yAxisLab2);
			border+=axisrect.getWidth()+framelw; //right border is size of axisrect size plus frame
			coordinateSystem.getGraphBorderFrame().setX2(1.0-border/getDisplayRectangle().getWidth());

			/////////////////////
			// set up top border
			border=framelw;
			// The top border stacks the secondary x labels, then the main title (or a 4 px gap
			// when it is off), then the subhead if enabled. The total is divided by the view
			// height.
			axisrect=getAxisRect(xAxisLab2);
			border+=axisrect.getHeight()+framelw;
			if(mainTitle.getChartObjEnable()==1) //main title is enabled
				border+=mainTitle.getTextBox().getHeight()+framelw; //top border is size of label + yaxispos + frame +text size + margin
			else
				border+=smalloffset;
			if(subHead.getChartObjEnable()==1) //subhead is enabled
				border+=subHead.getTextBox().getHeight()+framelw; //top border is size of label + yaxispos + frame +text size + margin
			coordinateSystem.getGraphBorderFrame().setY(border/getDisplayRectangle().getHeight());

			if(subHead.getChartObjEnable()==1)
			{
				// The subhead is nudged upward by the height of the secondary x-label block so it
				// sits above those labels.
				border=axisrect.getHeight();
				subHead.setTextNudge(0,-border);
			}

			//////////////////////////
			// setup bottom border
			axisrect=getAxisRect(xAxisLab);
			// The bottom border stacks the x labels, the x title, the rendered legend and the
			// footer, each only when enabled. The plot bottom becomes 1 minus that share of the
			// height.
			border=axisrect.getHeight()+framelw;
			if(xAxisTitle.getChartObjEnable()==1)
				border+=xAxisTitle.getTextBox().getHeight()+framelw;
			if(chartLegend.getChartObjEnable()==1)
				border+=chartLegend.getRenderedLegendRectangle().getHeight()+2*framelw;
			if(footer.getChartObjEnable()==1)
				border+=footer.getTextBox().getHeight()+framelw;
			coordinateSystem.getGraphBorderFrame().setY2(1.0-border/getDisplayRectangle().getHeight());
			
			border=0;
			if(footer.getChartObjEnable()==1)
				border+=footer.getTextBox().getHeight()+framelw;
			border+=framelw;
			// The legend's top is placed one legend height plus the footer and frame above the
			// bottom edge. This keeps it below the plot and above the footer.
			border=((chartLegend.getRenderedLegendRectangle().getHeight()) + border)/getDisplayRectangle().getHeight();
			chartLegend.setLocation(coordinateSystem.getGraphBorderFrame().getX(), 1.0-border);

		}
	}
	

	void calcAutoBarWidth()
	{
		//////////////////////////////////////////////
		// calculate barwidth dimension
		for(int i = 0; i< plotObjectList.size();i++)
		{
			ChartPlot cp = (ChartPlot)plotObjectList.get(i);

			if(barWidth ==0)
			{
				// The first update has no earlier sample, so its interval is not meaningful and
				// bars get zero width. From the second update on, the width follows the latest
				// interval.
				if(updateCount > 0)
					cp.setBarWidth(sampleInterval*defaultBarWidthFraction*timeBaseMultiplier);
				else
					cp.setBarWidth(0);
	
				
			}

		}
		
	}

	public void updateScrollGraph(double values[],boolean updatedraw)
	{
		GregorianCalendar timestamp = (GregorianCalendar)new GregorianCalendar();
		GregorianCalendar cdate;
		
		cdate = (GregorianCalendar)ChartCalendar.newCalendar(timestamp);
		
		
		// Timestamps are milliseconds since startTime. In calendar-time mode, absolute calendar
		// milliseconds are used instead, so points land on the time axis.
		double dts = timestamp.getTimeInMillis()-startTime.getTimeInMillis();
		if(yScaleType == 2)
		{
			dts =cdate.getTimeInMillis();  
		}
		// Dividing by the multiplier turns the millisecond gap into time-base units. For example,
		// 250 ms at base 13 gives 0.25.
		sampleInterval = (dts -lastTime)/timeBaseMultiplier;
		lastTime = dts;
		calcAutoBarWidth();
		// Only the overlap is used. Three values for two channels drop the third, and one value
		// for two channels leaves the second channel's value unchanged.
		int count = Math.min(values.length,processVariableArray.size());
		
		for (int i = 0; i < count;  i++) 
		{
			RTProcessVar pv = (RTProcessVar)processVariableArray.get(i);
			pv.setCurrentValue(dts,values[i]);
			
		}
		if(updatedraw)
			updateDraw();
		updateCount++;

	}

	/**
	 * The single value always goes to processVariable, which is the channel added most recently.
	 */
	public void updateScrollGraph(double values,boolean updatedraw)
	{
		GregorianCalendar timestamp = (GregorianCalendar)new GregorianCalendar();
		double dts = timestamp.getTimeInMillis()-startTime.getTimeInMillis();
		sampleInterval = (dts -lastTime)/timeBaseMultiplier;
		lastTime = dts;
		calcAutoBarWidth();
		
		processVariable.setCurrentValue(dts,values);
		if(updatedraw)
			updateDraw();
		updateCount++;

	}

	
	public void updateScrollGraph(double timestamp, double values[],boolean updatedraw)
	{
		
		// Here sampleInterval is in the caller's time-base units. The value stored in the process
		// variable and the bar width are scaled by timeBaseMultiplier.
		sampleInterval = timestamp -lastTime;
		lastTime = timestamp;

		calcAutoBarWidth();

		// Values map to channels by position, and extra values or extra channels are ignored as in
		// the clock-driven overload.
		int count = Math.min(values.length,processVariableArray.size());
		
		for (int i = 0; i < count;  i++) 
		{
			RTProcessVar pv = (RTProcessVar)processVariableArray.get(i);
			pv.setCurrentValue(timestamp*timeBaseMultiplier,values[i]);
			
		}
		if(updatedraw)
			updateDraw();
		updateCount++;

		
	}

	public void updateScrollGraph(ChartTimeSpan timestamp, double values[],boolean updatedraw)
	{
		// The span's milliseconds become the caller timestamp and are then multiplied by
		// timeBaseMultiplier. That multiplier is 1.0 after any initRTAutoScrollGraph or
		// setInitialScale.
		updateScrollGraph(timestamp.getTotalMilliseconds(),values,updatedraw);
	}

	public void updateScrollGraph(GregorianCalendar timestamp, double values[],boolean updatedraw)
	{
		// Absolute epoch milliseconds are used as the timestamp, then scaled by timeBaseMultiplier
		// like any caller value.
		updateScrollGraph(timestamp.getTimeInMillis(),values,updatedraw);
	}


	public void updateScrollGraph(double timestamp, double values,boolean updatedraw)
	{
		
		sampleInterval = timestamp -lastTime;
		lastTime = timestamp;

		calcAutoBarWidth();

		// As in the array form, the interval stays in caller units while the stored time is
		// scaled. The value goes to the most recently added channel.
		processVariable.setCurrentValue(timestamp*timeBaseMultiplier,values);
		if(updatedraw)
			updateDraw();
		
		updateCount++;
		
	}

	public void updateScrollGraph(ChartTimeSpan timestamp, double values,boolean updatedraw)
	{
		updateScrollGraph(timestamp.getTotalMilliseconds(),values,updatedraw);
	}

	public void updateScrollGraph(GregorianCalendar timestamp, double values,boolean updatedraw)
	{
		updateScrollGraph(timestamp.getTimeInMillis(),values,updatedraw);
	}
	
	
	public void enableChannel(int channel, boolean enable)
	{
		// The bound is checked against the process variable count, and the same index selects the
		// plot wrapper and the legend item. A negative channel throws from Vector.get.
		if(channel < processVariableArray.size())
		{
			GraphObj gobj = singleValuePlotList.get(channel);
			if(gobj != null)
				gobj.setChartObjEnable(enable ? 1:0);
			
			RTProcessVar pv = processVariableArray.get(channel);
			// A disabled channel is also left out of autoscaling, so hidden values stop stretching
			// the scale.
			if(pv!=null)
				pv.setAutoScaleFlag(enable);
			
			LegendItem legitem = chartLegend.getLegendItem(channel);
			if(legitem!=null)
				legitem.setChartObjEnable(enable ? 1:0);
		}
	}
	
	
	void preDrawGraphObjects()
	{
		// buildFlag is true only during this pre-render, so a draw triggered from inside it does
		// not start another build.
		buildFlag = true;
		preRender();
		buildFlag = false;
	}

	@Override
	public void draw(Graphics2D g)
	{
		// The chart is built on the first draw, or whenever buildFlag has been cleared. Setting
		// the flag afterwards makes later draws reuse the built object list.
		if(!buildFlag)
		{
			buildChart(this);
		}
		buildFlag = true;
		super.draw(g);
		
	}
	
	/** Get a reference to the chartSimpleDataset object  */
	public SimpleDataset getChartSimpleDataset() {return chartSimpleDataset ;}
	/** Get a reference to the defaultToolTipFont object  */
	public static Font getDefaultToolTipFont() {return defaultToolTipFont ;}
	/** Set the  defaultToolTipFont  defaultToolTipFont */
	public static void setDefaultToolTipFont(Font value){defaultToolTipFont = value;}
	/** Get a reference to the xAxis object  */
	public Axis getXAxis() {return xAxis ;}
	/** Get a reference to the xAxis2 object  */
	public Axis getXAxis2() {return xAxis2 ;}
	/** Get a reference to the yAxis object  */
	public Axis getYAxis() {return yAxis ;}
	/** Get a reference to the yAxis2 object  */
	public Axis getYAxis2() {return yAxis2 ;}
	/** Get a reference to the xAxisLab object  */
	public AxisLabels getXAxisLab() {return xAxisLab ;}
	/** Get a reference to the xAxisLab2 object  */
	public AxisLabels getXAxisLab2() {return xAxisLab2 ;}
	/** Get a reference to the yAxisLab object  */
	public AxisLabels getYAxisLab() {return yAxisLab ;}
	/** Get a reference to the yAxisLab2 object  */
	public AxisLabels getYAxisLab2() {return yAxisLab2 ;}
	/** Get a reference to the xAxisTitle object  */
	public AxisTitle getXAxisTitle() {return xAxisTitle ;}
	/** Get a reference to the yAxisTitle object  */
	public AxisTitle getYAxisTitle() {return yAxisTitle ;}
	/** Get a reference to the xGrid object  */
	public Grid getXGrid() {return xGrid ;}
	/** Get a reference to the yGrid object  */
	public Grid getYGrid() {return yGrid ;}
	/** Get a reference to the simplePlotObj object  */
	public SimpleVersaPlot getSimplePlotObj() {return simplePlotObj ;}
	/** Get a reference to the groupPlotObj object  */
	public GroupVersaPlot getGroupPlotObj() {return groupPlotObj ;}
	/** Get a reference to the barDataValue object  */
	public NumericLabel getBarDataValue() {return barDataValue ;}
	/** Get a reference to the defaultLegendFont object  */
	public static Font getDefaultLegendFont() {return defaultLegendFont ;}
	/** Set the  defaultLegendFont  defaultLegendFont */
	public static void setDefaultLegendFont(Font value)
	{
		// A null font is ignored, and the previous default is kept. The other static font and
		// family setters below do the same.
		if(value != null)
			defaultLegendFont = value;
	}
	/** Get a reference to the defaultSubHeadFont object  */
	public static Font getDefaultSubHeadFont() {return defaultSubHeadFont ;}
	/** Set the  defaultSubHeadFont  defaultSubHeadFont */
	public static void setDefaultSubHeadFont(Font value)
	{
		if(value != null)
			defaultSubHeadFont = value;
	}
	/** Get a reference to the subHead object  */
	public ChartTitle getSubHead() {return subHead ;}
	/** Get a reference to the defaultFooterFont object  */
	public static Font getDefaultFooterFont() {return defaultFooterFont ;}
	/** Set the  defaultFooterFont  defaultFooterFont */
	public static void setDefaultFooterFont(Font value)
	{
		if(value != null)
			defaultFooterFont = value;
	}
	/** Get a reference to the footer object  */
	public ChartTitle getFooter() {return footer ;}
	/** Get a reference to the datatooltip object  */
	public DataToolTip getDatatooltip() {return datatooltip ;}
	/**  Get the autoFitGraphBorder  value */
	public boolean getAutoFitGraphBorder() {return autoFitGraphBorder;}
	/**  Set the autoFitGraphBorder  autoFitGraphBorder */
	public void setAutoFitGraphBorder(boolean value) {autoFitGraphBorder = value;}
	/**  Get the barLineColor  value */
	public Color getBarLineColor(){return simplePlotObj.getChartObjAttributes().getLineColor();}
	/**  Set the barLineColor  barLineColor */
	public void setBarLineColor(Color value){simplePlotObj.getChartObjAttributes().setLineColor(value);}
	/**  Get the barFillColor  value */
	public Color getBarFillColor(){return simplePlotObj.getChartObjAttributes().getFillColor();}
	/**  Set the barFillColor  barFillColor */
	public void setBarFillColor(Color value){simplePlotObj.getChartObjAttributes().setFillColor(value);}
	/**  Get the barLineWidth  value */
	public double getBarLineWidth(){return simplePlotObj.getChartObjAttributes().getLineWidth();}
	/**  Set the barLineWidth  barLineWidth */
	public void setBarLineWidth(double value){simplePlotObj.getChartObjAttributes().setLineWidth(value);}
	/** Get a reference to the defaultChartFontString object  */
	public static String getDefaultChartFontString() {return defaultChartFontString ;}
	/** Set the  defaultChartFontString  defaultChartFontString */
	public static void setDefaultChartFontString(String value)
	{
		if(value != null)
			defaultChartFontString = value;
	}
	/**  Get the barWidth  value */
	public double getBarWidth() {return barWidth;}
	/**  Set the barWidth  barWidth */
	public void setBarWidth(double value) 
	{
		// The value is in time-base units and is scaled into coordinate units, but only for the
		// most recently added plot. A nonzero value also stops the automatic width in
		// calcAutoBarWidth and buildChart.
		barWidth = value;
		simplePlotObj.setBarWidth(barWidth*timeBaseMultiplier);
	}
	/** Get a reference to the plotObjectList object  */
	public Vector<GraphObj> getPlotObjectList() {return plotObjectList ;}
	/** Get a reference to the datasetList object  */
	public Vector<ChartDataset> getDatasetList() {return datasetList ;}
	/** Get a reference to the graphScrollFrame object  */
	public RTVerticalScrollFrame getGraphScrollFrame() {return graphScrollFrame ;}
	/** Get a reference to the singleValuePlot object  */
	public RTSimpleSingleValuePlot getSingleValuePlot() {return singleValuePlot ;}
	/** Get a reference to the processVariableArray object  */
	public Vector<RTProcessVar> getProcessVariableArray() {return processVariableArray ;}
	/** Get a reference to the singleValuePlotList object  */
	public Vector<RTSimpleSingleValuePlot> getSingleValuePlotList() {return singleValuePlotList ;}
	/**  Get the startTime  value */
	public GregorianCalendar getStartTime() {return startTime;}
	/**  Set the startTime  startTime */
	public void setStartTime(GregorianCalendar value) {startTime = value;}
	/**  Get the chartLegend  value */
	public StandardLegend getChartLegend() {return chartLegend;}
	/**  Set the chartLegend  chartLegend */
	public void setChartLegend(StandardLegend value) {chartLegend = value;}
	/** Get a reference to the alarmIndicator object  */
	public RTAlarmIndicator getAlarmIndicator() {return alarmIndicator ;}
}
