/*
 * Base for indicators bound to a single RTProcessVar. It holds that one data source, reports error
 * 530 when the source is missing, and returns the source for any channel number. It also stores
 * the alarm coloring mode that subclasses read, and computes the rectangle of a bar drawn from
 * fillBaseValue to a data value.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartDataset;
import com.altavia.chart2djava.ChartRectangle2D;

import java.util.Vector;

public abstract class RTSingleValueIndicator extends RTPlot
{
	protected RTProcessVar rtDataSource = null;
	/**
	 * Read by subclasses: 1 switches the text to an alarm text color, 2 switches the fill to an
	 * alarm fill color.
	 */
	int alarmIndicatorColorMode = 0;

	/**
	 * Builds a new Vector holding the same element references in the same order.
	 */
	public static Vector<RTSingleValueIndicator> TypeSafeVectorCopy(java.util.List<RTSingleValueIndicator> source)
	{
		Vector<RTSingleValueIndicator> result = new Vector<RTSingleValueIndicator>(source.size());
		for (int i = 0; i < source.size(); i++)
			result.add(i, source.get(i));
		return (result);
	}

	private void initDefaults()
	{
		chartObjType = 5120;
	}

	public int errorCheck(int nerror)
	{
		int result = 0;

		// Checks run only when no earlier error is passed in. The data source is checked only once
		// it is known to be present, and either way the superclass check follows.
		if (nerror == 0)
		{
			if (rtDataSource == null)
			{
				nerror = 530;
			}
			if (nerror == 0)
			{
				nerror = rtDataSource.errorCheck(nerror);
			}
		}

		result = super.errorCheck(nerror);
		return (result);
	}

	public void copy(RTSingleValueIndicator source)
	{
		if (source != null)
		{
			super.copy(source);
			alarmIndicatorColorMode = source.alarmIndicatorColorMode;
			if (source.rtDataSource != null)
			{
				// Values go into this indicator's existing RTProcessVar, if it has one, rather than
				// sharing the source's object; otherwise the source's object is shared.
				if (rtDataSource != null)
					rtDataSource.copy(source.rtDataSource);
				else
					rtDataSource = source.rtDataSource;
			}
		}
	}

	public RTSingleValueIndicator()
	{
		initDefaults();
	}

	public boolean checkValidPoint(double x, double y, boolean valid)
	{
		boolean result = valid && chartObjScale.checkValidPoint(x, y);
		return result;
	}

	/**
	 * barJust 1 centres the bar on the point, 2 shifts it back by a full bar width, and any other
	 * value starts it at the point. Example: barOrient 1, barJust 1, barWidth 4, fillBaseValue 0
	 * and point (10, 25) give a frame at (8, 0) of width 4 and height 25. A value below the base
	 * gives a negative height.
	 */
	protected void calcBarRect(double x, double y, ChartRectangle2D rect)
	{
		double x1, y1, x2, y2, roffset, barheight, barwidth;
		// split the barwidth in half so that the bar width can be centered around
		// the actual point on the world coordinate system
		if (barJust == 1)
			roffset = barWidth / 2.0;
		else if (barJust == 2)
			roffset = barWidth;
		else
			roffset = 0.0;
		if (barOrient == 0)
		{
			// bar extends along the x-axis from the fill base value
			x1 = fillBaseValue;
			x2 = x;
			y1 = y - roffset;
			barheight = barWidth;
			barwidth = x2 - fillBaseValue;
		} else
		{
			y1 = fillBaseValue;
			y2 = y;
			x1 = x - roffset;
			barheight = y2 - fillBaseValue;
			barwidth = barWidth;
		}
		rect.setFrame(x1, y1, barwidth, barheight);
	}

	public int getAlarmIndicatorColorMode()
	{
		return (alarmIndicatorColorMode);
	}

	public void setAlarmIndicatorColorMode(int value)
	{
		alarmIndicatorColorMode = value;
	}

	public double getCurrentProcessValue()
	{
		return (super.getCurrentProcessValue(primaryChannel));
	}

	public void setRTDataSource(RTProcessVar pv)
	{
		rtDataSource = pv;
		// Exactly one channel is served, whatever source is set.
		numChannels = 1;
	}

	public RTProcessVar getRTDataSource()
	{
		return (getRTProcessVar());
	}

	public RTProcessVar getRTProcessVar()
	{
		return (rtDataSource);
	}

	/**
	 * The channel number is ignored because there is only one source.
	 */
	public RTProcessVar getRTProcessVar(int channel)
	{
		return (rtDataSource);
	}

	/**
	 * A data source must be set before this is called.
	 */
	public ChartDataset getDataset()
	{
		return ((ChartDataset) rtDataSource.getProcessVarDataset());
	}

}
