/*
 * Builds, lays out and draws a real-time indicator that shows several process variables as
 * side-by-side bars in one Cartesian plot. initMultiBarIndicator must run first, either called
 * directly or lazily from buildChart with four bars. It creates the default axes, alarms and panel
 * meters, one ChartAttribute per bar, and the RTMultiBarIndicator that draws them. buildChart
 * clears the chart view and adds every object again. It runs a render pass so text and panel meter
 * sizes are known, then turns those pixel sizes into the normalized graph border frame of the
 * shared coordinate system. draw builds once through buildFlag and then hands off to the
 * superclass.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.AxisTitle;
import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartColors;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.LinearAxis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Multi-bar form of RTAutoBarIndicator: all bars share one coordinate system, one set of alarm
 * limits and one set of panel meters, which are positioned for the orientation and graph format
 * chosen at init time.
 */
public class RTAutoMultiBarIndicator extends RTAutoBarIndicator
{
static final long serialVersionUID=-856726419986726134L;
/**
* RTAutoMultiBarIndicator Constructor. Creates the coordinate system of the indicator using the default indicator range.
*/
public RTAutoMultiBarIndicator()
{
	// The x range is fixed at 0..1 so that bar slots can be laid out as fractions of it; the y
	// range is the default indicator value range.
	defaultConstructor=true;
	coordinateSystem= new CartesianCoordinates(0.0,minIndicatorValue,1.0,maxIndicatorValue);
	// buildChart re-applies a clone of graphBorder in the same way before it moves the frame
	// edges, so every build starts from the same border.
	coordinateSystem.setGraphBorderFrame((ChartRectangle2D)graphBorder.clone());
}

/**
 * Created by initMultiBarIndicator; stays null until then, so the bar accessors below need
 * initialization first.
 */
protected RTMultiBarIndicator multiBarPlot;

/**
 * One attribute per bar, indexed like processVariableArray; initColors replaces entries in place.
 */
protected ChartAttribute[] plotAttribArray;

/**
 * Replaced by a new instance on every buildChart, tied to the current yAxis and multiBarPlot.
 */
protected RTMultiAlarmIndicator multiAlarmIndicator;

/**
 * Sets up the default background, axes, labels, grids, three alarms and four panel meters, then
 * creates num process variables; the panel meters all read the first one, so num must yield at
 * least one entry.
 */
void initDefaults(int num)
{
	chartObjType=5464;
	plotAreaViewportFraction=0.8;
	setMinimumSize(new Dimension(25,25));
	graphBackground= new Background(coordinateSystem,0,Color.WHITE);
	graphBackground.setChartObjAttributes(new ChartAttribute(ChartColors.LIGHTBLUE,3.0,0,ChartColors.LIGHTBLUE));
	plotBackground= new Background(coordinateSystem,1,Color.WHITE);
	xAxis= coordinateSystem.getCompatibleAxis(0);
	xAxis.setChartObjScale(coordinateSystem);
	yAxis= coordinateSystem.getCompatibleAxis(1);
	yAxis.setChartObjScale(coordinateSystem);
	xAxisLab=xAxis.getCompatibleAxisLabels();
	xAxisLab.setTextFont(defaultAxisLabelsFont);
	xAxisLab.setChartObjScale(coordinateSystem);
	xAxis2=coordinateSystem.getCompatibleAxis(0);
	yAxis2=coordinateSystem.getCompatibleAxis(1);
	yAxisLab=yAxis.getCompatibleAxisLabels();
	yAxisLab.setTextFont(defaultAxisLabelsFont);
	yAxisLab.setChartObjScale(coordinateSystem);
	xAxisTitle=new AxisTitle(xAxis,defaultAxisLabelsFont,"");
	yAxisTitle=new AxisTitle(yAxis,defaultAxisLabelsFont,"");
	xGrid= new Grid(xAxis,yAxis,0,0);
	yGrid= new Grid(xAxis,yAxis,1,0);
	mainTitle.setTextFont(defaultMainTitleFont);
	// Default limits: low alarm at 20, high alarm at 70, setpoint at 50; all three are added to
	// alarmList and shared by every bar.
	lowAlarm= new RTAlarm(1,(20.0));
	lowAlarm.setAlarmMessage("Low Alarm");
	lowAlarm.setAlarmSymbolColor(Color.blue);
	lowAlarm.setAlarmTextColor(Color.blue);
	highAlarm= new RTAlarm(2,(70.0));
	highAlarm.setAlarmMessage("High Alarm");
	highAlarm.setAlarmSymbolColor(Color.red);
	highAlarm.setAlarmTextColor(Color.red);
	setpointAlarm= new RTAlarm(3,(50.0));
	setpointAlarm.setAlarmMessage("");
	setpointAlarm.setAlarmSymbolColor(Color.green);
	setpointAlarm.setAlarmTextColor(Color.green);
	alarmList.add(lowAlarm);
	alarmList.add(highAlarm);
	alarmList.add(setpointAlarm);
	initRTProcessVar(num);
	RTProcessVar pv=processVariableArray.get(0);
	numericPanelMeter= new RTNumericPanelMeter(coordinateSystem,pv,panelMeterAttribute);
	alarmPanelMeter= new RTAlarmPanelMeter(coordinateSystem,pv,panelMeterAttribute);
	tagPanelMeter= new RTStringPanelMeter(coordinateSystem,pv,tagAttribute,2);
	unitsPanelMeter= new RTStringPanelMeter(coordinateSystem,pv,tagAttribute,3);
	numericPanelMeter.setPanelMeterPosition(8);
	numericPanelMeter.getNumericTemplate().setTextBgMode(true);
	numericPanelMeter.getNumericTemplate().setLineColor(ChartColors.SPRINGGREEN);
	numericPanelMeter.getNumericTemplate().setTextFont(defaultDataValueFont);
	numericPanelMeter.getNumericTemplate().setDecimalPos(0);
	numericPanelMeter.setAlarmIndicatorColorMode(2);
	alarmPanelMeter.setPanelMeterPosition(35);
	alarmPanelMeter.getAlarmTemplate().setTextBgMode(true);
	alarmPanelMeter.getAlarmTemplate().setLineColor(ChartColors.SPRINGGREEN);
	alarmPanelMeter.getAlarmTemplate().setTextFont(defaultAlarmFont);
	// The alarm meter is placed relative to the numeric meter, and later the units meter relative
	// to the tag meter, so moving the reference meter moves its follower too.
	alarmPanelMeter.setPositionReference(numericPanelMeter);
	alarmPanelMeter.setAlarmIndicatorColorMode(2);
	tagPanelMeter.panelMeterPosition=10;
	tagPanelMeter.getStringTemplate().setTextBgMode(true);
	tagPanelMeter.getStringTemplate().setTextFont(defaultTagFont);
	tagPanelMeter.setAlarmIndicatorColorMode(0); 	
	unitsPanelMeter.setPanelMeterPosition(35);
	unitsPanelMeter.getStringTemplate().setTextBgMode(true);
	unitsPanelMeter.setPositionReference(tagPanelMeter);
	unitsPanelMeter.getStringTemplate().setTextFont(defaultUnitsFont);
	unitsPanelMeter.setAlarmIndicatorColorMode(0); 
}

/**
 * RTAutoMultiBarIndicator initMultiBarIndicator method initializes this bar graph object to the specified bar graph format.
 * <p>
 * @param orientation the orientation of the bar graph
 * @param bargraphformat the bar graph format, limited to a maximum of 1
 * @param colr the bar color
 * @param num the number of bars
 * @see CartesianCoordinates
 * @see RTAutoBarIndicator
 */
public void initMultiBarIndicator(int orientation,int bargraphformat,Color  colr, int num)
{
	// Must come first because it creates the coordinate system objects and process variables that
	// the plot below reads.
	initDefaults(num);
	plotAttribArray= new ChartAttribute[num];
	for(int i=0;i<num;i++)
	  plotAttribArray[i]=new ChartAttribute(colr,0.0,0,colr);
	// Only formats 0 and 1 are laid out in buildChart; any larger value is clamped, so 3 becomes
	// 1.
	graphFormat= Math.min(1,bargraphformat);
	barOrientation=orientation;
	if(processVariableArray==null)
		initRTProcessVar(num);
	// Each bar gets an equal slot of the 0..1 x range, e.g. num=4 gives slots of 0.25, and the
	// drawn bar is that slot times defaultBarWidthFraction.
	barWidth= 1.0/num;
	// The plot takes an array, so the list of process variables is copied into one in list order,
	// which fixes the bar order.
	RTProcessVar pva[]=new RTProcessVar[processVariableArray.size()];
	for(int i=0;i<processVariableArray.size();i++)
		pva[i]=processVariableArray.get(i);
	multiBarPlot=new RTMultiBarIndicator(coordinateSystem, pva,barWidth*defaultBarWidthFraction,barWidth,0.0,plotAttribArray,0,barOrientation);
	setFormatSpecificParameters(orientation,bargraphformat);
}

@Override
void setFormatSpecificParameters(int orientation, int format)
{
	if(plotAreaViewportFraction!=0.0)
	{
		if(orientation==1)
			barWidthPixels=plotAreaViewportFraction*getDisplayRectangle().getWidth();
		else
			barWidthPixels=plotAreaViewportFraction*getDisplayRectangle().getHeight();
	}
}

/**
 * Colors a single-bar plot and splits its value axis into ten segments: a y scale of 0..100 in
 * orientation 1 gives a spacing of 10 and a segment width of 7.
 */
void setDefaultPlotAttributes(RTBarIndicator plot,Color colr)
{
	plot.getChartObjAttributes().setPrimaryColor(colr);
	plot.getChartObjAttributes().setFillColor(colr);
	if(barOrientation==1)
		plot.setSegmentSpacing((coordinateSystem.getScaleMaxY()-coordinateSystem.getScaleMinY())/10.0);
	else
		plot.setSegmentSpacing((coordinateSystem.getScaleMaxX()-coordinateSystem.getScaleMinX())/10.0);
	plot.setSegmentWidth(0.7*plot.getSegmentSpacing());
	plot.setSegmentValueRoundMode(2);
	plot.setSegmentCornerRadius(0.0);
	plot.setIndicatorSubType(1);
	plot.setIndicatorBackgroundEnable(true);
}

/**
 * RTAutoMultiBarIndicator initColors initializes the diplay colors for each bar in the multi-bar graph.
 * <p>
 * @param colors array of bar colors
*/

public void initColors(Color[] colors)
{
	// Extra colors are ignored and bars beyond the colors array keep their current attribute;
	// needs initMultiBarIndicator to have run, since both plotAttribArray and multiBarPlot are
	// used.
	int num=Math.min(colors.length,processVariableArray.size());
	for(int i=0;i<num;i++)
		plotAttribArray[i]=new ChartAttribute(colors[i],0.0,0,colors[i]);
	// Pushes the updated attributes into the plot so the new colors take effect there.
	multiBarPlot.makeMultiValueAttribArray(plotAttribArray,num);
}

@Override
void preDrawGraphObjects()
{
	buildFlag=true;
	preRender();
	buildFlag=false;
}

/**
 * RTAutoMultiBarIndicator initStrings sets the main title of the bar graph plot and the units string; the title and units are also
 * assigned to the tag name and units string of the process variable.
 * <p>
 * @param title main title string for the bar graph plot
 * @param units data units string for the bar graph
 * @see RTProcessVar

*/
@Override
public void initStrings(String title,String units)
{
	mainTitle.setTextString(title);
	unitsString=units;
	processVariable.setTagName(title);
	processVariable.setUnitsString(units);
}

/**
 * RTAutoMultiBarIndicator initStrings initializes the tag name for each bar in the multi-bar graph; also sets the main title and units string of the bar graph plot.
 * <p>
 * @param title main title string for the bar graph plot
 * @param units data units string for the bar graph
 * @param tags array of strings that provide the name for each variable in the multi-bar graph.
 * @see RTProcessVar
*/
@Override
public void initStrings(String title,String units, String[] tags)
{
	mainTitle.setTextString(title);
	unitsString=units;
	int num=Math.min(tags.length,processVariableArray.size());
	for(int i=0;i<num;i++)
	{
		RTProcessVar pv=processVariableArray.get(i);
		pv.setTagName(tags[i]);
	}
}

@Override
public void buildChart(ChartView chartVu)
{
	double framelw=graphBackground.getChartObjAttributes().getLineWidth();
	double smalloffset=4;
	// Lazy init with four bars in the current orientation and format, using the fill color of
	// plotAttrib.
	if(multiBarPlot==null)
		initMultiBarIndicator(barOrientation,graphFormat,plotAttrib.getFillColor(),4);
	if(multiBarPlot!=null)
	{
		// Pixel offsets and the frame line width scale with the plot's resize multiplier so
		// margins grow with the component.
		smalloffset*=multiBarPlot.getResizeMultiplier();
		framelw*=multiBarPlot.getResizeMultiplier();
		chartVu.resetChartObjectList();
		multiBarPlot.resetPanelMeterList();
		updateCoordinateSystems();
		// Clamped again because graphFormat is a field that may have been changed since init.
		graphFormat= Math.min(1,graphFormat);
		setFormatSpecificParameters(barOrientation,graphFormat);
		if(multiBarPlot!=null)
		{
			multiBarPlot.setChartObjScale(coordinateSystem);
			multiBarPlot.barEndBulb=barEndBulb;
			if(multiBarPlot.getChartObjAttributes().getGradient()!=null)
				multiBarPlot.getChartObjAttributes().getGradient().setChartObjScale(coordinateSystem);
		}
		coordinateSystem.setGraphBorderFrame((ChartRectangle2D)graphBorder.clone());
		buildBackground(chartVu);
		chartVu.addChartObject(plotBackground);
		xAxis.setLineColor(Color.black);
		xAxis.calcAutoAxis();
		chartVu.addChartObject(xAxis);
		xAxisLab.setBaseAxis(xAxis);
		chartVu.addChartObject(xAxisLab);
		chartVu.addChartObject(xAxisTitle);
		yAxis.calcAutoAxis();
		yAxis.setLineColor(Color.black);
		chartVu.addChartObject(yAxis);
		yAxisLab.setBaseAxis(yAxis);
		yAxisLab.setAxisLabelsDecimalPos(0);
		chartVu.addChartObject(yAxisLab);
		chartVu.addChartObject(yAxisTitle);
		// Pixel width of one bar: (barWidth/barSpacing) is the filled share of a slot, times the
		// group width, divided by the bar count; e.g. a share of 0.5, 320 pixels and 4 bars give
		// 20.
		double bulbwidth=((multiBarPlot.getBarWidth()/multiBarPlot.getBarSpacing())*barWidthPixels)/multiBarPlot.getNumChannels();
		// Interior axes draw white tick marks across each bar: one cloned axis per channel, with
		// no axis line and ticks as long as the bar is wide.
		if(interiorAxis)
		{
			if(barOrientation==0)
			{	
				xAxis2=(LinearAxis)xAxis.clone();
				for(int i=0;i<multiBarPlot.numChannels;i++)
				{
					LinearAxis xaxis=(LinearAxis)xAxis2.clone();
					// Centers the axis on bar slot i, e.g. with spacing 0.25 and axis minimum 0
					// the intercepts are 0.125, 0.375, 0.625 and 0.875.
					xaxis.setAxisIntercept(yAxis.getAxisMin()+ i*multiBarPlot.barSpacing+multiBarPlot.barSpacing/2.0);
					xaxis.setAxisTickDir(1);
					xaxis.setAxisLineEnable(false);
					xaxis.setLineColor(Color.WHITE);
					xaxis.setChartObjEnable(1);
					xaxis.setAxisMajorTickLength(bulbwidth);
					xaxis.setAxisMinorTickLength(xaxis.getAxisMajorTickLength()/2.0);
					chartVu.addChartObject(xaxis);
				}	
			}
			else
			{
				yAxis2=(LinearAxis)yAxis.clone();
				for(int i=0;i<multiBarPlot.numChannels;i++)
				{
					LinearAxis yaxis= (LinearAxis)yAxis2.clone();
					yaxis.setAxisIntercept(xAxis.getAxisMin()+i*multiBarPlot.barSpacing+multiBarPlot.barSpacing/2.0);
					yaxis.setAxisTickDir(1);
					yaxis.setAxisTickDir(1);
					yaxis.setAxisLineEnable(false);
					yaxis.setLineColor(Color.WHITE);
					yaxis.setChartObjEnable(1);
					yaxis.setAxisMajorTickLength(bulbwidth);
					yaxis.setAxisMinorTickLength(yaxis.getAxisMajorTickLength()/2.0);
					chartVu.addChartObject(yaxis);
				}
			}
		}
		yGrid.setChartObjClipping(1);
		chartVu.addChartObject(yGrid);
		xGrid.setChartObjClipping(1);
		chartVu.addChartObject(xGrid);
		// The numeric, alarm and tag meters are attached to the plot after it was reset above, so
		// they are not listed twice.
		multiAlarmIndicator= new RTMultiAlarmIndicator(yAxis,multiBarPlot);
		chartVu.addChartObject(multiAlarmIndicator);
		multiBarPlot.addPanelMeter(numericPanelMeter);
		multiBarPlot.addPanelMeter(alarmPanelMeter);
		multiBarPlot.addPanelMeter(tagPanelMeter);
		unitsPanelMeter.setAlarmIndicatorColorMode(0);
		chartVu.addChartObject(multiBarPlot);
		mainTitle.setTextNudge(0.0,smalloffset);
		chartVu.addChartObject(mainTitle);
		// In vertical layouts the x axis objects are hidden; the left and right frame edges come
		// from the y label width and barWidthPixels, and the top and bottom edges from the title,
		// tag and value meters.
		if(barOrientation==1) // Vertical Bargraph --------------------------------------------------------------
		{
			if(graphFormat==0)
			{
				xAxis.setChartObjEnable(0);
				xAxisLab.setChartObjEnable(0);
				xAxisTitle.setChartObjEnable(0);
				xGrid.setChartObjEnable(0);
				numericPanelMeter.setPanelMeterPosition(8);
				// With the numeric meter disabled, the alarm meter takes its slot at position 8 so
				// no gap is left.
				if(numericPanelMeter.getChartObjEnable()==1)	
					alarmPanelMeter.setPanelMeterPosition(35);
				else
					alarmPanelMeter.setPanelMeterPosition(8);
				alarmPanelMeter.setPositionReference(numericPanelMeter);
				tagPanelMeter.setPanelMeterPosition(10);
				// The negative nudge lifts the tag by half a label font; subtracting the nudge in
				// the top border below adds that space back.
				tagPanelMeter.setPanelMeterNudge(
					new ChartPoint2D(0.0,-yAxisLab.getTextFont().getSize()/2));
				preDrawGraphObjects();  // needed to get the panel meter positions to come out right.
				ChartRectangle2D axisrect=getAxisRect(yAxisLab);
				double border=0;
				if(yAxisTitle.getChartObjEnable()==1)
					border=axisrect.getWidth()+framelw+1.5*yAxisTitle.getTextFont().getSize();
				else
					border=axisrect.getWidth()+framelw;
				// Left edge in pixels is label width plus frame line plus 1.5 title fonts if the y
				// title shows, e.g. 30+3+18=51 on a 400-pixel width gives 0.1275; the right edge
				// adds barWidthPixels, so 320 more gives 0.9275.
				coordinateSystem.getGraphBorderFrame().setX(border/getDisplayRectangle().getWidth());
				coordinateSystem.getGraphBorderFrame().setX2((border+barWidthPixels)/getDisplayRectangle().getWidth());
				border=yAxisLab.getTextFont().getSize()/2.0+framelw+smalloffset;
				if(objEnabled(mainTitle)&&(mainTitle.getTextString().length()>0))
					border+=mainTitle.getTextBox().getHeight();
				if(objEnabled(tagPanelMeter))
					border+= tagPanelMeter.getPanelMeterRectangle().getHeight()-tagPanelMeter.getPanelMeterNudge().getY()+smalloffset;
				else
					border+=smalloffset;
				coordinateSystem.getGraphBorderFrame().setY(border/getDisplayRectangle().getHeight());
				border= smalloffset+framelw;
				bulbwidth=((multiBarPlot.getBarWidth()/multiBarPlot.barSpacing)*barWidthPixels)/multiBarPlot.getNumChannels();
				// In format 0 a bulb and the value meters are alternatives: with a bulb only the
				// bulb clearance is reserved below the bars.
				if(barEndBulb)
					border+=3.0*smalloffset+Math.abs(bulbwidth*(multiBarPlot.barEndBulbScaleFactor-multiBarPlot.barEndBulbOffset));						
				else
				{
					if(objEnabled(numericPanelMeter))
						border+=numericPanelMeter.getPanelMeterRectangle().getHeight()+smalloffset;
					if(objEnabled(alarmPanelMeter))
						border+=alarmPanelMeter.getPanelMeterRectangle().getHeight()+smalloffset;
				}
				// The bottom margin is never smaller than one label font plus offset and frame, so
				// the lowest y label stays inside the view.
				border=Math.max(border, smalloffset+framelw+yAxisLab.getTextFont().getSize()); 
				coordinateSystem.getGraphBorderFrame().setY2(1.0-(border/getDisplayRectangle().getHeight()));
			}
			else 
			{
				// Format 1 keeps the value meters even with a bulb, nudging them below it and
				// reserving room for both in the bottom border.
				xAxis.setChartObjEnable(0);
				xAxisLab.setChartObjEnable(0);
				xAxisTitle.setChartObjEnable(0);
				xGrid.setChartObjEnable(0);
				numericPanelMeter.setPanelMeterPosition(8);
				if(multiBarPlot.barEndBulb)
					numericPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0,3.0*smalloffset+bulbwidth*(multiBarPlot.barEndBulbScaleFactor-multiBarPlot.barEndBulbOffset)));
				else
					numericPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0,0.0));
				if(numericPanelMeter.getChartObjEnable()==1)
					alarmPanelMeter.setPanelMeterPosition(35);
				else
				{
					alarmPanelMeter.setPanelMeterPosition(8);
					if(multiBarPlot.barEndBulb)
						alarmPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0,3.0*smalloffset+bulbwidth*(multiBarPlot.barEndBulbScaleFactor-multiBarPlot.barEndBulbOffset)));
					else
						alarmPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0,0.0));
				}
				
				alarmPanelMeter.setPositionReference(numericPanelMeter);
				tagPanelMeter.setPanelMeterPosition(10);
				tagPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0,-yAxisLab.getTextFont().getSize()/2));
				preDrawGraphObjects();  // needed to get the panel meter positions to come out right.
				ChartRectangle2D axisrect=getAxisRect(yAxisLab);
				double border=0;
				if(yAxisTitle.getChartObjEnable()==1)
					border=axisrect.getWidth()+framelw+1.5*yAxisTitle.getTextFont().getSize();
				else
					border=axisrect.getWidth()+framelw;
				coordinateSystem.getGraphBorderFrame().setX(border/getDisplayRectangle().getWidth());
				coordinateSystem.getGraphBorderFrame().setX2((border+barWidthPixels)/getDisplayRectangle().getWidth());
				border=yAxisLab.getTextFont().getSize()/2.0+framelw+smalloffset;
				if(objEnabled(mainTitle)&&(mainTitle.getTextString().length()>0))
					border+=mainTitle.getTextBox().getHeight();
				if(objEnabled(tagPanelMeter))
					border+= tagPanelMeter.getPanelMeterRectangle().getHeight()-tagPanelMeter.getPanelMeterNudge().getY()+smalloffset;
				else
					border+=smalloffset;
				coordinateSystem.getGraphBorderFrame().setY(border/getDisplayRectangle().getHeight());
				border= smalloffset+framelw;
				bulbwidth=((multiBarPlot.getBarWidth()/multiBarPlot.barSpacing)*barWidthPixels)/multiBarPlot.getNumChannels();
				// Unlike format 0, the bulb clearance and the meter heights are added together
				// here.
				if(barEndBulb)
					border+=3.0*smalloffset+Math.abs(bulbwidth*(multiBarPlot.barEndBulbScaleFactor-multiBarPlot.barEndBulbOffset));
				if(objEnabled(numericPanelMeter))
					border+=numericPanelMeter.getPanelMeterRectangle().getHeight()+smalloffset;
				if(objEnabled(alarmPanelMeter))
					border+=alarmPanelMeter.getPanelMeterRectangle().getHeight()+smalloffset;
				border=Math.max(border, smalloffset+framelw+yAxisLab.getTextFont().getSize()); 
				coordinateSystem.getGraphBorderFrame().setY2(1.0-(border/getDisplayRectangle().getHeight()));
			}	
				
		}
		else //Horizontal Bargraph --------------------------------------------------------------------------------------
		{
			// Horizontal Bargraph -- No Y Axis
			yAxis.setChartObjEnable(0);
			yAxisLab.setChartObjEnable(0);
					
			yAxisTitle.setChartObjEnable(0);
			yGrid.setChartObjEnable(0);
			numericPanelMeter.setPanelMeterPosition(10);
			// Same rule as vertical: a disabled numeric meter lets the alarm meter take position
			// 10.
			if(numericPanelMeter.getChartObjEnable()==1)
				alarmPanelMeter.setPanelMeterPosition(38);
			else
				alarmPanelMeter.setPanelMeterPosition(10);
			
			alarmPanelMeter.setPositionReference(numericPanelMeter);
			tagPanelMeter.setPanelMeterPosition(8);
			preDrawGraphObjects(); 
			bulbwidth=((multiBarPlot.getBarWidth()/multiBarPlot.barSpacing)*barWidthPixels)/multiBarPlot.getNumChannels();
			double border=framelw+smalloffset;
			// With a bulb, the tag is pushed left by twice the offset plus the bulb's extent so it
			// clears the bulb.
			if(barEndBulb)
				tagPanelMeter.setPanelMeterNudge(new ChartPoint2D(-(2.0*smalloffset+bulbwidth*(multiBarPlot.barEndBulbScaleFactor-multiBarPlot.barEndBulbOffset)),0));
			else
				tagPanelMeter.setPanelMeterNudge(new ChartPoint2D(0,0));
			if(objEnabled((tagPanelMeter)))
				border+=tagPanelMeter.getPanelMeterRectangle().getWidth()+smalloffset;
			if(multiBarPlot.barEndBulb)
				border+=framelw+smalloffset+Math.abs(bulbwidth*(multiBarPlot.barEndBulbScaleFactor-multiBarPlot.barEndBulbOffset));
			// Both side margins have a floor of two label fonts plus offset and frame, so an empty
			// side still gets some room.
			border=Math.max(border, smalloffset+framelw+2.0*yAxisLab.getTextFont().getSize()); 
			coordinateSystem.getGraphBorderFrame().setX(border/getDisplayRectangle().getWidth());
			border=smalloffset+framelw;
			if(objEnabled(numericPanelMeter))
				border+=numericPanelMeter.getPanelMeterRectangle().getWidth()+smalloffset;
			if(objEnabled(alarmPanelMeter))
				border+=alarmPanelMeter.getPanelMeterRectangle().getWidth()+smalloffset;
			border=Math.max(border, smalloffset+framelw+2.0*yAxisLab.getTextFont().getSize()); 
			coordinateSystem.getGraphBorderFrame().setX2(1.0-(border/getDisplayRectangle().getWidth()));
			// Top margin leaves room for the alarm indicator symbols above the bars, plus the
			// title when it has text.
			border=smalloffset+framelw+multiAlarmIndicator.getChartObjAttributes().getSymbolSize();
			if(objEnabled(mainTitle)&&(mainTitle.getTextString().length()>0))
				border+=mainTitle.getTextBox().getHeight();
			coordinateSystem.getGraphBorderFrame().setY(border/getDisplayRectangle().getHeight());
			// The bar group's pixel extent sets the frame height, so bars keep their size when the
			// display height changes.
			coordinateSystem.getGraphBorderFrame().setY2((border+barWidthPixels)/getDisplayRectangle().getHeight());
		}
	} 
}

public void	updateMultiBarGraph(double[] values, boolean updatedraw)
{
	// Passes the per-bar values and the redraw flag straight to the superclass update.
	super.updateIndicator(values, updatedraw);
}

@Override
public void draw(Graphics2D g)
{
	// Builds on the first draw or after preDrawGraphObjects has cleared buildFlag; setting it
	// afterwards stops a rebuild on every repaint.
	if(!buildFlag)
		buildChart(this);
	buildFlag=true;
	super.draw(g);
}

public ChartAttribute[] getPlotAttribArray()
{
	// Returns the array the class holds, not a copy.
	return plotAttribArray;
}

public void setBarAttributes(int bar, ChartAttribute attrib)
{
	// Bar index selects the plot segment; multiBarPlot is null until initMultiBarIndicator or the
	// first build has run.
	multiBarPlot.setSegmentAttributes(bar,attrib);
}

public ChartAttribute getBarAttributes(int bar)
{
	return multiBarPlot.getSegmentAttributes(bar);
}

public RTMultiBarIndicator getMultiBarPlot(){return multiBarPlot;}


/**
 * Null before the first buildChart, and replaced on each rebuild, so a reference kept across
 * rebuilds refers to an object that is no longer in the chart.
 */
public RTMultiAlarmIndicator getMultiAlarmIndicator(){return multiAlarmIndicator;}

}
