package com.altavia.rtgraphjava;

import javax.swing.JScrollBar;

/**
 * A scroll bar that works in double RT values. The RT range runs from rtMinimum at the scroll
 * bar's minimum end (top or left) to rtMaximum at its maximum end; rtMinimum may be larger than
 * rtMaximum. One int unit of the scroll bar is one small change (the arrow buttons' step); a block
 * step and the thumb's size are one large change. The whole RT range can be reached: the int
 * maximum is the step count plus the thumb's extent.
 */
public class RTControlScrollBar extends JScrollBar
{
	protected double rtMinimum = 0.0;
	protected double rtMaximum = 100.0;
	protected double rtSmallChange = 1.0;
	protected double rtLargeChange = 10.0;
	protected double rtValue = 0.0;
	/** Scroll bar position rtValue was last mapped to; while the bar stays there, rtValue is kept exactly. */
	protected int rtValuePosition = 0;

	public RTControlScrollBar()
	{
		updateRTRange();
	}

	/**
	 * @param min RT value at the scroll bar's minimum end
	 * @param max RT value at the scroll bar's maximum end
	 * @param largechange RT change of one block step, also the thumb's size
	 * @param smallchange RT change of one unit step
	 * @param value starting RT value, clamped to the range
	 */
	public RTControlScrollBar(double min, double max, double largechange, double smallchange, double value)
	{
		rtMinimum = min;
		rtMaximum = max;
		rtLargeChange = largechange;
		rtSmallChange = smallchange;
		rtValue = value;
		updateRTRange();
	}

	/**
	 * Number of int steps the RT range is divided into: one per small change, at least 1. A small
	 * change that is not positive gives 100 steps.
	 */
	int calcStepCount()
	{
		double range = Math.abs(rtMaximum - rtMinimum);
		double steps = 100;
		if (rtSmallChange > 0.0)
			steps = Math.rint(range / rtSmallChange);
		return (int) Math.max(1.0, Math.min(steps, 1.0e6));
	}

	double positionToRTValue(int position)
	{
		return rtMinimum + (rtMaximum - rtMinimum) * position / calcStepCount();
	}

	int rtValueToPosition(double value)
	{
		double range = rtMaximum - rtMinimum;
		if (range == 0.0)
			return 0;
		return (int) Math.rint((value - rtMinimum) / range * calcStepCount());
	}

	double clampRTValue(double value)
	{
		double lo = Math.min(rtMinimum, rtMaximum);
		double hi = Math.max(rtMinimum, rtMaximum);
		return Math.max(lo, Math.min(hi, value));
	}

	/**
	 * Rebuilds the int range, increments and thumb size from the RT settings and moves the thumb
	 * to the (clamped) RT value.
	 */
	protected void updateRTRange()
	{
		int nsteps = calcStepCount();
		double range = Math.abs(rtMaximum - rtMinimum);
		int extent = 1;
		if ((rtLargeChange > 0.0) && (range > 0.0))
			extent = (int) Math.max(1.0, Math.min(nsteps, Math.rint(nsteps * rtLargeChange / range)));
		rtValue = clampRTValue(rtValue);
		rtValuePosition = rtValueToPosition(rtValue);
		getModel().setRangeProperties(rtValuePosition, extent, 0, nsteps + extent, false);
		setUnitIncrement(1);
		setBlockIncrement(extent);
	}

	/**
	 * Returns the RT value last set while the thumb has not moved since; otherwise the RT value
	 * of the thumb position.
	 */
	public double getRTValue()
	{
		int position = getValue();
		if (position != rtValuePosition)
		{
			rtValue = positionToRTValue(position);
			rtValuePosition = position;
		}
		return rtValue;
	}

	/**
	 * The value is clamped to the RT range and the thumb moved to the nearest step.
	 */
	public void setRTValue(double value)
	{
		rtValue = clampRTValue(value);
		rtValuePosition = rtValueToPosition(rtValue);
		setValue(rtValuePosition);
	}
}
