/*
 * Base for indicators drawn against an RTMeterCoordinates frame, keeping the meter axis, a
 * subtype, an optional background attribute and the allowed overshoot beyond the scale.
 * initRTMeterIndicator must set a meter frame as the chart scale before clampIndicatorPosition
 * runs, since that method casts the scale to RTMeterCoordinates. Subclasses use the clamp to keep
 * values within a band slightly wider than the scale.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;

import java.awt.Color;

/**
 * RTMeterIndicator is a baseclass for meter indicator graphical objects.
 * 
 * @see RTSingleValueIndicator
 */

public abstract class RTMeterIndicator extends RTSingleValueIndicator
	{
/**
 * Fraction of the scale range that an indicator may go below the start of the scale; -0.1 allows
 * 10 percent.
 */
protected double underRangeNormalizedValue=-0.1;
/**
 * Fraction of the scale range that an indicator may go past the end of the scale.
 */
protected double overRangeNormalizedValue= 0.1;
protected RTMeterAxis meterAxis=null;
protected int indicatorSubtype=1;
protected ChartAttribute indicatorBackground=new ChartAttribute(Color.black,1.,0,Color.black);
protected boolean indicatorBackgroundEnable=false;

public int errorCheck(int nerror)
 {
  int result=0;

  result = super.errorCheck(nerror);

  return (result);

 }

private void initDefaults()
 {
  chartObjType=5330;
  // Higher zOrder than the default, so the indicator is layered above lower-ordered objects.
  zOrder=150;
 }

public RTMeterIndicator()
 {
  initDefaults();
 }

public void copy(RTMeterIndicator source)
 {
  if(source!=null)
   {
    super.copy( (RTSingleValueIndicator) source);
    underRangeNormalizedValue=source.underRangeNormalizedValue;
    overRangeNormalizedValue=source.overRangeNormalizedValue;
    // The axis reference is shared with the source, while the background attribute is cloned; a
    // null source background keeps this object's own.
    meterAxis=source.meterAxis;
    indicatorSubtype=source.indicatorSubtype;
    if(source.indicatorBackground!=null)
     indicatorBackground=(ChartAttribute) source.indicatorBackground.clone();
    indicatorBackgroundEnable=source.indicatorBackgroundEnable;
   }
 }

/**
 * 
 * Initializes the Meter indicator object. 
 * 
 * @param frame Meter coordinate object used to define the display coordinates of the Meter.
 * @param datasource process variable supplying the indicator value.
 * @param  attrib attributes copied into the indicator's drawing attributes.
 */

public void initRTMeterIndicator(RTMeterCoordinates frame,RTProcessVar datasource,ChartAttribute attrib)
 {
  // Resets the type and zOrder before applying the frame, data source and attributes.
  initDefaults();
  setChartObjScale(frame);
  setRTDataSource(datasource);
  chartObjAttributes.copy(attrib);
 }

 
 protected double clampIndicatorPosition(double mvalue)
  {
   RTMeterCoordinates meterFrame=(RTMeterCoordinates) getChartObjScale();
   double scalerange=meterFrame.endArcScale-meterFrame.getStartArcScale();
   double underRangeLimit=meterFrame.getStartArcScale()+(scalerange*underRangeNormalizedValue);
   // With a scale of 0 to 10 and the default fractions, the limits are -1 and 11, so a value of 12
   // is clamped to 11 and a value of 5 passes unchanged.
   double overRangeLimit=meterFrame.getEndArcScale()+(scalerange*overRangeNormalizedValue);
   if(mvalue<underRangeLimit)
    mvalue=underRangeLimit;
   if(mvalue>overRangeLimit)
    mvalue=overRangeLimit;
   return mvalue;
  }

	public RTMeterAxis getMeterAxis()
	{
		return meterAxis;
	}

	public void setMeterAxis(RTMeterAxis value)
	{
		meterAxis = value;
	}


	public double getUnderRangeNormalizedValue()
	{
		return underRangeNormalizedValue;
	}

	public void setUnderRangeNormalizedValue(double value)
	{
		underRangeNormalizedValue = value;
	}


	public double getOverRangeNormalizedValue()
	{
		return overRangeNormalizedValue;
	}

	public void setOverRangeNormalizedValue(double value)
	{
		overRangeNormalizedValue = value;
	}


	public int getIndicatorSubtype()
	{
		return indicatorSubtype;
	}

	public void setIndicatorSubtype(int value)
	{
		indicatorSubtype = value;
	}

	public ChartAttribute getIndicatorBackground()
	{
		return indicatorBackground;
	}

	public void setIndicatorBackground(ChartAttribute value)
	{
		indicatorBackground = value;
	}

	public boolean getIndicatorBackgroundEnable()
	{
		return indicatorBackgroundEnable;
	}

	public void setIndicatorBackgroundEnable(boolean value)
	{
		indicatorBackgroundEnable = value;
	}

}
