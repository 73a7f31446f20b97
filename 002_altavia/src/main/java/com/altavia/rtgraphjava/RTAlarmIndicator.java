/*
 * Draws the alarm limits of primaryPlot's process variable onto the chart scale in one of three
 * modes set by alarmIndicatorMode: a symbol at each limit, a line across the plot area, or a
 * translucent filled band. draw checks the enable flag and errorCheck, calls prePlot, then
 * drawAlarmIndicators dispatches to the mode. Each mode re-reads and sorts the alarm list on every
 * draw, so the output follows the current list. primaryPlot.getBarOrient picks whether the limits
 * lie along x (0) or along y. primaryPlot must be set before drawing, and area mode also reads
 * axis min and max from primaryAxis.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

public class RTAlarmIndicator extends GraphObj {

/***
Pointer to primary axis that plot points are mapped to.
*/
Axis primaryAxis = null;
/***
Pointer to primary plot associated with this alarm indicator.
*/
RTPlot primaryPlot = null;



/**
Alarm symbols.
*/
Vector<RTSymbol> alarmLimitSymbols = new Vector<RTSymbol>(4);

/**
 * Used as the alpha (0 to 255) of the area fill color; java.awt.Color throws
 * IllegalArgumentException outside that range, and 127 gives about half transparency.
 */
protected int alarmColorBackgroundAlpha = 127;

// 0 = none, 1 = symbols, 2 = lines, 3 = areas
protected int alarmIndicatorMode =  1;

/**
 * Adds no checks of its own and passes straight to the parent.
 */
public int errorCheck(int nerror)
{
	int result;
	result = 0;
	result = super.errorCheck(nerror);
	return result;

};



private void initDefaults() {

	chartObjType = 5210;
	chartObjClipping = 1; // turn clipping on
	positionType = 1;

}


public RTAlarmIndicator()
{


	initDefaults();
	return;

};



/**
 * alarmLimitSymbols is not copied; symbol mode rebuilds it on every draw anyway.
 */
public void copy(RTAlarmIndicator source) {

	if (source == null) return;
	primaryAxis  = source.primaryAxis;
	primaryPlot  = source.primaryPlot;
	alarmColorBackgroundAlpha  = source.alarmColorBackgroundAlpha;
	alarmIndicatorMode  = source.alarmIndicatorMode;
	super.copy(source);

	return;
};

public Object clone()
{
RTAlarmIndicator result;

	result = new RTAlarmIndicator();
	result.copy((RTAlarmIndicator) this);
	return result;
}



public RTAlarmIndicator(PhysicalCoordinates transform)
{

	initDefaults();
	setChartObjScale(transform);
	return;

}

/**
 * Rebuilds the symbol list from scratch on each call. Only alarm types 1, 2 and 3 get a symbol,
 * and the symbol number also depends on bar orientation; null entries and other types are skipped.
 */
void autoInitRTAlarmSymbols()

{

double alarmvalue;
RTSymbol graphsymbol = null;
RTAlarm alarm;
int symbolnum;
RTProcessVar pv;
ChartAttribute attrib;


	alarmLimitSymbols.clear();


	// primaryPlot must be non-null here, or this throws NullPointerException.
	pv = primaryPlot.getRTProcessVar();
	pv.sortAlarmObjectsByValue();
	Vector<RTAlarm> alarmvector;
	alarmvector = pv.getAlarmList();
	for (int i = 0; i < alarmvector.size();i++)
	{
		alarm = alarmvector.get(i);
		if (alarm == null) continue;

		if (primaryPlot.getBarOrient() == 0)
		{
			symbolnum = 0;
			alarmvalue = alarm.getAlarmLimitValue();
			// The attributes are cloned for each alarm, so setting the alarm color does not change
			// this indicator's own chartObjAttributes.
			attrib = (ChartAttribute) chartObjAttributes.clone();
			attrib.setColor(alarm.getAlarmSymbolColor());
			attrib.setFillFlag(true);
			attrib.setFillColor(alarm.getAlarmSymbolColor());
			if (alarm.getAlarmType() ==  1)
			{
				symbolnum = 7;
			}
			else if (alarm.getAlarmType() ==  2)
			{
				symbolnum = 9;
			}
			else if (alarm.getAlarmType() ==  3)
			{
				symbolnum = 8;
			}
			else
			{
				continue; // no symbol for this alarm type
			};
			graphsymbol = new RTSymbol(chartObjScale, symbolnum, attrib);
			// Placed at the limit along x and at the scale's getStop(1) along y.
			graphsymbol.setLocation(alarmvalue, chartObjScale.getStop(1));
			graphsymbol.setChartObjClipping(1);
			alarmLimitSymbols.add(graphsymbol);
		}
		else
		{
			symbolnum = 0;
			alarmvalue = alarm.getAlarmLimitValue();
			attrib = (ChartAttribute) chartObjAttributes.clone();
			attrib.setColor(alarm.getAlarmSymbolColor());
			attrib.setFillFlag(true);
			attrib.setFillColor(alarm.getAlarmSymbolColor());
			if (alarm.getAlarmType() ==  1)
			{
				symbolnum = 4;
			}
			else if (alarm.getAlarmType() ==  2)
			{
				symbolnum = 6;
			}
			else if (alarm.getAlarmType() ==  3)
			{
				symbolnum = 5; 
			}
			else
			{
				continue; // no symbol for this alarm type
			};
			graphsymbol = new RTSymbol(chartObjScale, symbolnum, attrib);
			// Placed at the scale's getStop(0) along x and at the limit along y.
			graphsymbol.setLocation(chartObjScale.getStop(0), alarmvalue);
			graphsymbol.setChartObjClipping(1);
			alarmLimitSymbols.add(graphsymbol);
		};
	};
	return;
};

/**
 * Fills one band per alarm. With axis 0 to 100 and a list sorted as type 1 at 20 then type 2 at
 * 80, index 0 fills 0 to 20 and index 1 fills 80 to 100, the last entry running to axis max.
 */
void autoInitRTBarAlarmAreas(Graphics2D g2)

{

double alarmvalue;
ChartRectangle2D barrect;
Color alarmcolor = Color.green;
double startvalue = 0.0, endvalue = 0.0;
RTAlarm alarm;
RTProcessVar pv;


	if (alarmIndicatorMode == 0) return;

	pv = primaryPlot.getRTProcessVar();
	pv.sortAlarmObjectsByValue();
	Vector<RTAlarm> alarmvector;
	alarmvector = pv.getAlarmList();
	for (int i = 0; i < alarmvector.size();i++)
	{
		alarm = alarmvector.get(i);
		if (alarm == null) continue;

		alarmvalue = alarm.getAlarmLimitValue();
		
		// alarm color with the background transparency
		alarmcolor = alarm.getAlarmSymbolColor();
		// Keeps the alarm's RGB but swaps in alarmColorBackgroundAlpha, so the band is translucent
		// while its outline uses the opaque color.
		alarmcolor  = new Color(alarmcolor.getRed(),alarmcolor.getGreen(),alarmcolor.getBlue(), alarmColorBackgroundAlpha) ;

		ChartAttribute attrib = new ChartAttribute();
		attrib.setColor(alarm.getAlarmSymbolColor());
		attrib.setFillFlag(true);
		attrib.setFillColor(alarmcolor);

		if (alarm.getAlarmType() ==  1)
		{
			// A type 1 band starts where the band from the previous iteration ended, since
			// endvalue carries across the loop, or at axis min for the first entry.
			if (i == 0)
				startvalue = primaryAxis.getAxisMin();
			else
				startvalue = endvalue;
			endvalue = alarmvalue;
		}
		else if (alarm.getAlarmType() ==  2)
		{
			startvalue = alarmvalue;
			if (i == (alarmvector.size() -1))
				endvalue = primaryAxis.getAxisMax();
			else 
				endvalue  = alarmvector.get(i+1).getAlarmLimitValue();
		}
		else // any other alarm type
		{
			// Any other type fills from the previous limit to the next one, using axis min or max
			// at either end of the list.
			if (i == 0)
				startvalue = primaryAxis.getAxisMin();
			else 
				startvalue  = alarmvector.get(i-1).getAlarmLimitValue();

			if (i == (alarmvector.size() -1))
				endvalue = primaryAxis.getAxisMax();
			else 
				endvalue  = alarmvector.get(i+1).getAlarmLimitValue();
		};
		// The current attributes are set before wRectangle so the fill uses this alarm's colors.
		chartObjScale.setCurrentAttributes(attrib);

		barrect = new ChartRectangle2D();
		if (primaryPlot.getBarOrient() == 0)
		{
			barrect.setFrameFromDiagonal((double) startvalue, 
				chartObjScale.getScaleStartY(), 
				(double) endvalue, 
				chartObjScale.getScaleStopY());
		}
		else
		{
			barrect.setFrameFromDiagonal(chartObjScale.getScaleStartX(), 
					startvalue, 
					chartObjScale.getScaleStopX(), 
					endvalue);
		};
		chartObjScale.wRectangle(thePath, barrect.getX(),barrect.getY(),barrect.getWidth(),barrect.getHeight());
		chartObjScale.drawFillPath(g2,thePath);
		// Resetting the shared path stops the rectangles from piling up into the next fill.
		thePath.reset();

	};
	return;
};

/**
 * Draws each limit as an unfilled line across the whole scale in the alarm's symbol color:
 * vertical at x = limit when orientation is 0, otherwise horizontal at y = limit.
 */
void autoInitRTBarAlarmLines(Graphics2D g2)

{

double alarmvalue;
Color alarmcolor = Color.green;
RTAlarm alarm;
RTProcessVar pv;
ChartAttribute attrib;


	if (alarmIndicatorMode == 0) return;

	pv = primaryPlot.getRTProcessVar();
	pv.sortAlarmObjectsByValue();
	Vector<RTAlarm> alarmvector;
	alarmvector = pv.getAlarmList();
	for (int i = 0; i < alarmvector.size();i++)
	{
		alarm = alarmvector.get(i);
		if (alarm == null) continue;

		alarmcolor = alarm.getAlarmSymbolColor();

		attrib = (ChartAttribute) getChartObjAttributes().clone();
		attrib.setColor(alarmcolor);
		attrib.setFillFlag(false);

		alarmvalue = alarm.getAlarmLimitValue();

		chartObjScale.setCurrentAttributes(attrib);
		if (primaryPlot.getBarOrient() == 0)
		{
			chartObjScale.wLineAbs(thePath,alarmvalue,chartObjScale.getScaleStartY(),alarmvalue,
						chartObjScale.getScaleStopY());
		}
		else
		{
			chartObjScale.wLineAbs(thePath, 
				chartObjScale.getScaleStartX(), 
				alarmvalue, 
				chartObjScale.getScaleStopX(), 
				alarmvalue);
		};
		g2.draw(thePath);
		// Clears the shared path so each line is drawn on its own.
		thePath.reset();

	};
	return;
};



/**
 * Unlike the transform form, this also records primaryAxis, which area mode needs for axis min and
 * max.
 */
public RTAlarmIndicator(Axis sourceaxis, RTPlot rtplot)
{

	primaryAxis = sourceaxis;
	setChartObjScale(sourceaxis.getChartObjScale());
	primaryPlot = rtplot;
	return;
};


public RTAlarmIndicator(PhysicalCoordinates transform, RTPlot rtplot)
{

	setChartObjScale(transform);
	primaryPlot = rtplot;
	return;
};


/**
 * Same wiring as the matching constructor, for an indicator built with no arguments.
 */
public void initRTAlarmIndicator(Axis sourceaxis, RTPlot rtplot)
{

	primaryAxis = sourceaxis;
	setChartObjScale(sourceaxis.getChartObjScale());
	primaryPlot = rtplot;
	return;
};

public void initRTAlarmIndicator(PhysicalCoordinates transform, RTPlot rtplot)
{

	setChartObjScale(transform);
	primaryPlot = rtplot;
	return;
};



void drawAlarmIndicators(Graphics2D g2)
{


RTSymbol symbol;

	switch(alarmIndicatorMode)
	{
		case 0:
			return;
		case 1:
			autoInitRTAlarmSymbols();
			for (int i = 0; i < alarmLimitSymbols.size();i++)
			{
				symbol = alarmLimitSymbols.get(i);
				// scale symbol to the current output target
				symbol.setResizeMultiplier(resizeMultiplier);
				symbol.draw(g2);
			};
			break;
		case 2:
			autoInitRTBarAlarmLines(g2);
			break;
		case 3:
			autoInitRTBarAlarmAreas(g2);
			break;
		// An unknown mode draws nothing, the same as mode 0.
		default:
			return;
	};
	return;
};

/**
 * Skips drawing while disabled or when errorCheck reports an error; prePlot runs before any
 * indicator is drawn.
 */
public void draw(Graphics2D g2) {
	if (getChartObjEnable() != 1) return;
	if (errorCheck(0) != 0) return;
	prePlot(g2);
	drawAlarmIndicators(g2);
	return;
};

/**
 * Returns false for every test point.
 */
public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np)
{
	boolean result = false;
	return result;
};


public int getAlarmIndicatorMode()
{
	return alarmIndicatorMode;
};

public  void setAlarmIndicatorMode(int val)
{
	alarmIndicatorMode = val;
	return;
};

public int getAlarmColorBackgroundAlpha()
{
	return(alarmColorBackgroundAlpha);
};

public  void setAlarmColorBackgroundAlpha(int val)
{
	alarmColorBackgroundAlpha = val;
	return;
};


public  Axis getPrimaryAxis() {
	return primaryAxis;
};

public  void setPrimaryAxis(Axis val) {
	primaryAxis = val;
	return;
};

public  RTPlot getPrimaryPlot() {
	return primaryPlot;
};

public  void setPrimaryPlot(RTPlot val) {
	primaryPlot = val;
	return;
};

}
