package com.altavia.rtgraphjava;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * A slider that works in double RT values. The RT range runs from rtMinimum at the slider's
 * minimum end to rtMaximum at its maximum end; rtMinimum may be larger than rtMaximum, which
 * reverses the direction the value grows in. One int step of the slider is one small change, and
 * the major ticks (and the labels, which show RT values) fall every large change.
 */
public class RTControlTrackBar extends JSlider
{
	private double rtMinimum = 0.0;
	private double rtMaximum = 10.0;
	private double rtSmallChange = 1.0;
	private double rtLargeChange = 5.0;
	private double rtValue = 0.0;
	/** Slider position rtValue was last mapped to; while the slider stays there, rtValue is kept exactly. */
	private int rtValuePosition = 0;

	public RTControlTrackBar()
	{
		updateRTRange();
	}

	/**
	 * @param min RT value at the slider's minimum end
	 * @param max RT value at the slider's maximum end
	 * @param largechange RT change of one block step and the major tick spacing
	 * @param smallchange RT change of one unit step
	 * @param value starting RT value, clamped to the range
	 */
	public RTControlTrackBar(double min, double max, double largechange, double smallchange, double value)
	{
		rtMinimum = min;
		rtMaximum = max;
		rtLargeChange = largechange;
		rtSmallChange = smallchange;
		rtValue = value;
		updateRTRange();
	}

	/**
	 * Number of int steps the RT range min..max is divided into: one per small change, at least 1.
	 * A small change that is not positive gives 100 steps. Shared with RTControlScrollBar.
	 */
	static int calcStepCount(double min, double max, double smallchange)
	{
		// The range is taken unsigned, so a reversed range gets the same step count.
		double range = Math.abs(max - min);
		double steps = 100;
		if (smallchange > 0.0)
			steps = Math.rint(range / smallchange);
		// Between 1 and 1e6 steps. For example, 0..10 with small change 0.3 gives rint(33.3) = 33
		// steps. A zero range gives 0, raised to 1.
		return (int) Math.max(1.0, Math.min(steps, 1.0e6));
	}

	static double positionToRTValue(int position, double min, double max, double smallchange)
	{
		// One step is range / nsteps, not the small change itself: 0..10 in 33 steps moves about
		// 0.303 per step. Reversed, 10..0 in 10 steps puts position 3 at 10 - 10 * 3 / 10 = 7.
		return min + (max - min) * position / calcStepCount(min, max, smallchange);
	}

	static int rtValueToPosition(double value, double min, double max, double smallchange)
	{
		double range = max - min;
		// With a zero range every value maps to position 0; dividing by the range would give NaN.
		if (range == 0.0)
			return 0;
		return (int) Math.rint((value - min) / range * calcStepCount(min, max, smallchange));
	}

	static double clampRTValue(double value, double min, double max)
	{
		// Works whichever of min and max is larger.
		return Math.max(Math.min(min, max), Math.min(Math.max(min, max), value));
	}

	/**
	 * Rebuilds the int range, ticks and labels from the RT settings and moves the knob to the
	 * (clamped) RT value. Fires one change event.
	 */
	private void updateRTRange()
	{
		int nsteps = calcStepCount(rtMinimum, rtMaximum, rtSmallChange);
		rtValue = clampRTValue(rtValue, rtMinimum, rtMaximum);
		rtValuePosition = rtValueToPosition(rtValue, rtMinimum, rtMaximum, rtSmallChange);
		// Extent 0 and int range 0..nsteps, so the knob can sit on every step.
		getModel().setRangeProperties(rtValuePosition, 0, 0, nsteps, false);

		int majorspacing = nsteps;
		if (rtLargeChange > 0.0)
			majorspacing = (int) Math.max(1.0, Math.rint(nsteps * rtLargeChange / Math.abs(rtMaximum - rtMinimum)));
		// With equal ends the division above gives infinity, which casts to Integer.MAX_VALUE; the
		// spacing is forced back to 1.
		if (rtMaximum == rtMinimum)
			majorspacing = 1;
		Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();
		// Labels go at 0, spacing, 2 * spacing and so on; the far end, nsteps, gets one only when
		// the spacing divides it.
		for (int i = 0; i <= nsteps; i += majorspacing)
			labels.put(Integer.valueOf(i), new RTValueLabel(formatRTValue(positionToRTValue(i, rtMinimum, rtMaximum, rtSmallChange))));
		setLabelTable(labels);
		setMajorTickSpacing(majorspacing);
		setMinorTickSpacing(1);
	}

	private static String formatRTValue(double value)
	{
		// Whole numbers print without ".0" (5.0 gives "5"). Other values are rounded to 6
		// decimals, so 1/3 gives "0.333333".
		if ((value == Math.rint(value)) && (Math.abs(value) < 1.0e15))
			return Long.toString((long) value);
		return Double.toString(Math.rint(value * 1.0e6) / 1.0e6);
	}

	/**
	 * Returns the RT value last set while the knob has not moved since; otherwise the RT value of
	 * the knob position.
	 */
	public double getRTValue()
	{
		int position = getValue();
		if (position != rtValuePosition)
		{
			rtValue = positionToRTValue(position, rtMinimum, rtMaximum, rtSmallChange);
			rtValuePosition = position;
		}
		return rtValue;
	}

	/**
	 * The value is clamped to the RT range and the knob moved to the nearest step.
	 */
	public void setRTValue(double value)
	{
		rtValue = clampRTValue(value, rtMinimum, rtMaximum);
		rtValuePosition = rtValueToPosition(rtValue, rtMinimum, rtMaximum, rtSmallChange);
		setValue(rtValuePosition);
	}

	public void setRTMinimum(double value)
	{
		// Reads the knob first so a value the user dragged to is the one kept and re-clamped, not
		// the value from before the drag.
		getRTValue();
		rtMinimum = value;
		updateRTRange();
	}

	public void setRTMaximum(double value)
	{
		getRTValue();
		rtMaximum = value;
		updateRTRange();
	}

	public void setRTSmallChange(double value)
	{
		getRTValue();
		rtSmallChange = value;
		updateRTRange();
	}

	public void setRTLargeChange(double value)
	{
		getRTValue();
		rtLargeChange = value;
		updateRTRange();
	}

	/**
	 * Tick label that takes the slider's font and foreground colour unless given its own.
	 */
	private class RTValueLabel extends JLabel
	{
		RTValueLabel(String text)
		{
			super(text, JLabel.CENTER);
			setName("Slider.label");
		}

		public Font getFont()
		{
			Font font = super.getFont();
			// A UIResource font comes from the look-and-feel defaults, so it gives way to the
			// slider's own font.
			if ((font != null) && !(font instanceof javax.swing.plaf.UIResource))
				return font;
			return RTControlTrackBar.this.getFont();
		}

		public Color getForeground()
		{
			Color color = super.getForeground();
			if ((color != null) && !(color instanceof javax.swing.plaf.UIResource))
				return color;
			// The label falls back to its default colour only when the slider's colour is itself a
			// look-and-feel default.
			if (!(RTControlTrackBar.this.getForeground() instanceof javax.swing.plaf.UIResource))
				return RTControlTrackBar.this.getForeground();
			return color;
		}
	}
}
