package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.TickMark;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Vector;

/**
 * String labels for a meter axis. The strings are placed, in array order, on the labelled (major)
 * ticks of the meter axis taken in order of increasing scale value; an empty string leaves its
 * tick unlabelled, and ticks past the last string get none. The axis label ends setting does not
 * apply: which ticks carry text is chosen by the strings.
 * <p>
 * The text orientation (setMeterLabelTextOrient): 0 horizontal, justified by the tick's angle like
 * the numeric meter labels; 1 radial, reading outward from the meter centre; 2 radial, reading
 * inward; 3 tangential, running along the arc and kept upright. Rotations are in degrees, counter
 * clockwise.
 */
public class RTMeterStringAxisLabels extends RTMeterAxisLabels
{
	private String[] axisLabelsStrings = new String[0];
	private int meterLabelTextOrient = 0;

	private void initDefaults()
	{
		chartObjType = 5321;
	}

	public RTMeterStringAxisLabels(RTMeterAxis baseaxis)
	{
		super(baseaxis);
		initDefaults();
	}

	public void copy(RTMeterStringAxisLabels source)
	{
		if (source != null)
		{
			super.copy(source);
			// Reapplied after super.copy so the object type stays this class's value, whatever the
			// base copy set.
			initDefaults();
			// A separate array, so the two objects share no array.
			axisLabelsStrings = source.axisLabelsStrings.clone();
			meterLabelTextOrient = source.meterLabelTextOrient;
		}
	}

	public Object clone()
	{
		// The clone shares the meter axis; copy then takes everything else.
		RTMeterStringAxisLabels result = new RTMeterStringAxisLabels(getMeterAxis());
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror)
	{
		return super.errorCheck(nerror);
	}

	/**
	 * Takes the first count strings (at most labelstrings.length); the array is copied.
	 */
	public void setAxisLabelsStrings(String[] labelstrings, int count)
	{
		// A null array or a count of zero or less leaves no strings, so no tick gets a label.
		if (labelstrings == null)
			count = 0;
		else
			count = Math.max(0, Math.min(count, labelstrings.length));
		axisLabelsStrings = new String[count];
		for (int i = 0; i < count; i++)
			axisLabelsStrings[i] = labelstrings[i];
	}

	/**
	 * Sets the text orientation, see the class description.
	 */
	public void setMeterLabelTextOrient(int value)
	{
		meterLabelTextOrient = value;
	}

	/**
	 * Rotation and justification of a label at the given arc angle (degrees) for orientations 1
	 * to 3; orientation 0 uses the justification of the numeric meter labels. The label grows
	 * away from the arc: outward when the labels are outside (axisLabelsDir 2), else inward.
	 */
	private void setStringLabelTextJust(ChartText text, double rangle)
	{
		boolean outside = (axisLabelsDir == 2);
		double side = outside ? 1.0 : -1.0;
		// Java's % keeps the sign of the dividend, hence the second +360 pass: -90 becomes 270,
		// and 450 becomes 90.
		rangle = ((rangle % 360.0) + 360.0) % 360.0;
		double radians = Math.toRadians(rangle);
		if (meterLabelTextOrient == 1)
		{
			text.setTextRotation(rangle);
			// The text starts at the tick end when the labels are outside and ends there when
			// inside, so it always extends away from the arc.
			text.setXJust(outside ? 0 : 2);
			text.setYJust(1);
		}
		else if (meterLabelTextOrient == 2)
		{
			text.setTextRotation(rangle + 180.0);
			text.setXJust(outside ? 2 : 0);
			text.setYJust(1);
		}
		else if (meterLabelTextOrient == 3)
		{
			// Upper half: the text's top points away from the centre; lower half: it is turned
			// half a turn so it is not upside down, and its top points to the centre.
			boolean upper = (rangle <= 180.0);
			// At 90 degrees (top) the rotation is 0 and at 270 (bottom) it is 360, so both read
			// horizontally and upright.
			text.setTextRotation(upper ? (rangle - 90.0) : (rangle + 90.0));
			text.setXJust(1);
			text.setYJust((outside == upper) ? 0 : 2);
		}
		else
		{
			text.setTextRotation(textRotation);
			setMeterLabelsTextJust(text, rangle);
			// Orientation 0 keeps the numeric labels' placement and gets no nudge.
			return;
		}
		// Nudged 2 pixels along the radius, away from the tick end (device y runs down).
		text.setTextNudge(side * 2.0 * Math.cos(radians), -side * 2.0 * Math.sin(radians));
	}

	/**
	 * Draws one string per labelled tick, in order of increasing tick value.
	 */
	void calcMeterAxisLabels(Graphics2D g2)
	{
		if (baseAxis == null)
			return;
		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();

		Vector<TickMark> ticks = baseAxis.getAxisTicksArrayList();
		ArrayList<TickMark> labelticks = new ArrayList<TickMark>();
		for (int i = 0; i < ticks.size(); i++)
		{
			TickMark ticmark = ticks.get(i);
			if (ticmark.getTickLabelFlag())
				labelticks.add(ticmark);
		}
		// RTMeterAxis lists the ticks from its tick origin upward, then downward.
		labelticks.sort(Comparator.comparingDouble(TickMark::getTickLocation));

		lastLabelBoundingBox = new ChartRectangle2D();
		// One ChartText is reused for every label; only the string, location, rotation,
		// justification and nudge change.
		ChartText text = new ChartText(getChartObjScale(), getTextFont(), "", 0.0, 0.0, 0);
		text.setColor(getColor());
		text.setChartObjClipping(1);
		text.setTextBgMode(getTextBgMode());
		text.setTextBgColor(getTextBgColor());
		text.setResizeMultiplier(resizeMultiplier);

		// Strings past the last labelled tick are ignored.
		int n = Math.min(axisLabelsStrings.length, labelticks.size());
		for (int i = 0; i < n; i++)
		{
			String s = axisLabelsStrings[i];
			// An empty string still uses up its tick, because the same index runs over strings and
			// ticks.
			if ((s == null) || (s.length() == 0))
				continue;
			TickMark ticmark = labelticks.get(i);
			ChartPoint2D p1 = ticmark.getTickStop();
			double degrees = meterFrame.valuetoDegrees(ticmark.getTickLocation());
			text.setTextString(s);
			text.setLocation(p1.getX(), p1.getY(), 0);
			setStringLabelTextJust(text, degrees);
			text.preCalcTextBoundingBox(g2);
			ChartRectangle2D boundbox = text.getTextBox();
			// With overlapLabelMode set, a label that would overlap the previous one is skipped.
			if ((overlapLabelMode != 0) && boundbox.intersectsWith(lastLabelBoundingBox))
				continue;
			text.draw(g2);
			lastLabelBoundingBox = new ChartRectangle2D(boundbox);
		}
	}
}
