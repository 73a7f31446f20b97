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
	private double rtMinimum = 0.0;
	private double rtMaximum = 100.0;
	private double rtSmallChange = 1.0;
	private double rtLargeChange = 10.0;
	private double rtValue = 0.0;
	/** Scroll bar position rtValue was last mapped to; while the bar stays there, rtValue is kept exactly. */
	private int rtValuePosition = 0;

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
	 * Rebuilds the int range, increments and thumb size from the RT settings and moves the thumb
	 * to the (clamped) RT value.
	 */
	private void updateRTRange()
	{
		int nsteps = RTControlTrackBar.calcStepCount(rtMinimum, rtMaximum, rtSmallChange);
		double range = Math.abs(rtMaximum - rtMinimum);
		int extent = 1;
		if ((rtLargeChange > 0.0) && (range > 0.0))
			extent = (int) Math.max(1.0, Math.min(nsteps, Math.rint(nsteps * rtLargeChange / range)));
		rtValue = RTControlTrackBar.clampRTValue(rtValue, rtMinimum, rtMaximum);
		rtValuePosition = RTControlTrackBar.rtValueToPosition(rtValue, rtMinimum, rtMaximum, rtSmallChange);
		// The int maximum is nsteps + extent because the value can go no higher than maximum -
		// extent; that keeps the last step, position nsteps, reachable.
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
		// An unmoved thumb keeps the exact RT value, so a value between two steps survives being
		// read back.
		if (position != rtValuePosition)
		{
			rtValue = RTControlTrackBar.positionToRTValue(position, rtMinimum, rtMaximum, rtSmallChange);
			rtValuePosition = position;
		}
		return rtValue;
	}

	/**
	 * The value is clamped to the RT range and the thumb moved to the nearest step.
	 */
	public void setRTValue(double value)
	{
		rtValue = RTControlTrackBar.clampRTValue(value, rtMinimum, rtMaximum);
		rtValuePosition = RTControlTrackBar.rtValueToPosition(rtValue, rtMinimum, rtMaximum, rtSmallChange);
		setValue(rtValuePosition);
	}
}
