package com.altavia.chart2djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Axis labels for event-scaled axes. The mode picks the label kind: 1 numeric, 2 date/time, 3
 * elapsed time, 4 per-event string.
 */
public class EventAxisLabels extends AxisLabels {
	protected String customTimeFormatString = "";

	protected int eventLabelMode = 2;

	protected boolean euroAutoFormatMonthDay = false;

	protected int axisLabelsDecimalPos = 0;

	/**
	 * Default constructor.
	 */
	public EventAxisLabels() {
		super();
		initDefaults();
	}

	private void initDefaults() {
		chartObjType = 407;
		axisLabelsFormat = 5;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);

		return result;
	}

	public void initAxisLabels(Axis baseaxis) {
		initDefaults();
		baseAxis = baseaxis;
		if (baseAxis != null) {
			setChartObjScale(baseAxis.getChartObjScale());

			baseAxis.setAxisLabels(this);
		}
	}

	public void copy(EventAxisLabels source) {
		if (source != null) {
			initDefaults();
			super.copy(source);
			axisLabelsDecimalPos = source.axisLabelsDecimalPos;
			axisLabelsFormat = source.axisLabelsFormat;
			eventLabelMode = source.eventLabelMode;

			euroAutoFormatMonthDay = source.euroAutoFormatMonthDay;
		}
	}

	/**
	 * Copys all of the attributes of this AxisLabels object and returns the new
	 * AxisLabels object.
	 * 
	 * @return Object - Returns the EventAxisLabels object copy.
	 */
	public Object clone() {
		EventAxisLabels result = new EventAxisLabels();
		result.copy(this);

		return result;
	}

	/**
	 * Constructor.
	 * 
	 * @param Axis
	 *            baseaxis - The Axis to add the object to.
	 */
	public EventAxisLabels(Axis baseaxis) {
		initAxisLabels(baseaxis);
		calcAutoAxisLabels();
	}

	/**
	 * Set the label parameters.
	 * 
	 * @param Font
	 *            font - The label font.
	 * @param double rotation - The label rotation.
	 * @param int labdir - The direction of the label relative to the axis.
	 * @param int decimalpos - the number of digits right of the decimal point.
	 * @param int timeformat - The Date / Time format.
	 * @param int labelends - When to draw tick mark end labels.
	 * @param Color
	 *            labcolor - The color of the label.
	 */
	public void setAxisLabels(Font font, double rotation, int labdir, int decimalpos, int timeformat, int labelends,
			Color labcolor) {
		setTextFont(font);
		textRotation = rotation;
		axisLabelsDecimalPos = decimalpos;
		axisLabelsFormat = timeformat;
		axisLabelsDir = labdir;
		axisLabelsEnds = labelends;
		chartObjAttributes.setPrimaryColor(labcolor);
	}

	double getSecondsRange() {
		EventCoordinates ec = (EventCoordinates) getChartObjScale();
		EventSimpleDataset esd = ec.megaDataset;
		double rmin = ec.getScaleStartX();
		double rmax = ec.getScaleStopX();
		GregorianCalendar tmin = esd.convertScaleToDate(rmin, 1);
		GregorianCalendar tmax = esd.convertScaleToDate(rmax, 2);

		// Converts the visible scale span to elapsed seconds; the start and stop are mapped to
		// dates separately, with 1 and 2 passed as the mode for the start and stop ends.
		double rrange = (ChartCalendar.getCalendarMsecs(tmax) - ChartCalendar.getCalendarMsecs(tmin)) / 1000.;
		return rrange;
	}

	/**
	 * Set the label format and decimal position from the time range of the
	 * axis scale.
	 */
	public void calcAutoAxisLabels() {
		EventCoordinates ec = (EventCoordinates) getChartObjScale();
		EventSimpleDataset esd = ec.megaDataset;
		// With no axis nothing is recalculated, and the previous format and decimal position stay
		// as they were.
		if (baseAxis != null) {
			axisLabelsDir = baseAxis.getAxisTickDir();

			if (eventLabelMode == 2 && baseAxis != null) {
				double rrange = getSecondsRange();

				// Thresholds run from widest to narrowest and the first match wins, so the order
				// of these tests matters. For example, a 2 day span (172800 s) skips the first
				// test and stops at the 86400 s test.
				if (rrange > 5. * 60. * 60. * 24.) {
					axisLabelsFormat = euroAutoFormatMonthDay ? 22 : 21;
				} else if (rrange > 86400.) {
					axisLabelsFormat = 5;
				} else if (rrange > 6.) {
					// Spans from 6 s up to 5 days all get format 5 without touching the decimal
					// position, so the previous value is kept.
					axisLabelsFormat = 5;
				} else if (rrange > 1.) {
					axisLabelsFormat = 10;
					axisLabelsDecimalPos = 1;
				} else if (rrange > .1) {
					axisLabelsFormat = 11;
					axisLabelsDecimalPos = 2;
				} else {
					axisLabelsFormat = 16;
					axisLabelsDecimalPos = 3;
				}
			} else if (eventLabelMode == 3) {
				double rrange = getSecondsRange();

				// Three weeks is 3*7*24*3600 = 1814400 s; wider elapsed spans switch to format 0.
				if (rrange > 3. * 7. * 24. * 3600.) {
					axisLabelsFormat = 0;
				} else if (rrange > 13. * 3600.) {
					axisLabelsFormat = 6;
				} else if (rrange > 17.) {
					axisLabelsFormat = 5;
				} else if (rrange > 6.) {
					axisLabelsFormat = 5;
					axisLabelsDecimalPos = 1;
				} else if (rrange > 1.) {
					axisLabelsFormat = 10;
					axisLabelsDecimalPos = 1;
				} else if (rrange > .1) {
					axisLabelsFormat = 11;
					axisLabelsDecimalPos = 2;
				} else {
					axisLabelsFormat = 7;
					axisLabelsDecimalPos = 3;
				}
			} else if (eventLabelMode == 1) {
				axisLabelsDecimalPos = baseAxis.calcAxisLabelsDecimalPos();
			}
			// The tick direction is read again after the format is chosen, so the final label
			// direction always matches the axis.
			axisLabelsDir = baseAxis.getAxisTickDir();
		}
	}

	/**
	 * Set the number of digits displayed to the right of the decimal point.
	 **/
	public void setAxisLabelsDecimalPos(int decimalpos) {
		axisLabelsDecimalPos = decimalpos;
	}

	/**
	 * Return the number of digits displayed to the right of the decimal point.
	 **/
	public int getAxisLabelsDecimalPos() {
		return axisLabelsDecimalPos;
	}

	// Override these to give the correct objects
	public ChartLabel getCompatibleLabel() {
		return new TimeLabel();
	}

	public void formatAxisLabel(ChartLabel textobj, TickMark ticmark) {
		double timeValue = ChartCalendar.getCalendarMsecs(ticmark.tickDate);
		int decs = axisLabelsDecimalPos;
		int nformat = getAxisLabelsFormat(ticmark);

		// The cast below must match the label type created for the same mode in calcAxisLabels. A
		// mismatch throws ClassCastException. Any other mode leaves the label unchanged.
		switch (eventLabelMode) {
		case 1:
			timeValue = ticmark.tickEvent.getNumericTimeStamp();
			NumericLabel numlab = (NumericLabel) textobj;
			nformat = getAxisLabelsFormat(ticmark);
			numlab.setNumericFormat(1);
			numlab.setNumericValue(timeValue);
			numlab.setDecimalPos(decs);
			break;
		case 2:
			timeValue = ChartCalendar.getCalendarMsecs(ticmark.tickEvent.getTimeStamp());
			TimeLabel timelab = (TimeLabel) textobj;
			timelab.setTimeFormat(axisLabelsFormat);
			timelab.setTimeNumericValue(timeValue);
			// Only ticks of type 3 get a second month/day format, and only when it differs from
			// the main format. Other ticks have it cleared to 0 so a setting left from an earlier
			// tick is not reused.
			if (ticmark.tickType == 3) {
				int xformat = euroAutoFormatMonthDay ? 22 : 21;
				if (nformat != xformat) {
					timelab.setCrossoverTimeFormat(xformat);
				}
			} else {
				timelab.setCrossoverTimeFormat(0);
			}
			break;
		case 3:
			timeValue = ticmark.tickEvent.getNumericTimeStamp();
			ElapsedTimeLabel etimelab = (ElapsedTimeLabel) textobj;
			etimelab.setTimeFormat(axisLabelsFormat);
			etimelab.setNumericValue(timeValue);
			break;
		case 4:
			StringLabel stringlab = (StringLabel) textobj;
			stringlab.setTextString(ticmark.tickEvent.getAxisLabel());
			break;
		}
	}

	/**
	 * Loops through the tick mark array and draws a label for each tick mark
	 * that has its label flag set. Called from draw().
	 */
	private void calcAxisLabels(Graphics2D g2) {
		int ticcntr = 0;

		if (baseAxis == null)
			return;
		ChartLabel textobj = null;
		baseAxis.getAxisMajorNthTick();

		Vector<TickMark> tickarray = baseAxis.getAxisTicksArrayList();
		int nnumtics = tickarray.size();

		// Only modes 1 to 4 create a label; any other mode leaves textobj null, and the copy below
		// then throws.
		switch (eventLabelMode) {
		case 1:
			textobj = new NumericLabel();
			break;
		case 2:
			textobj = new TimeLabel();
			break;
		case 3:
			textobj = new ElapsedTimeLabel();
			break;
		case 4:
			textobj = new StringLabel();
			break;
		}

		// A single label object is reused for every tick. It takes this object's font, color and
		// rotation before each tick's text is set.
		textobj.copy(this);
		lastLabelBoundingBox.setFrame(0, 0, 0, 0);
		textobj.setChartObjClipping(1);

		for (int i = 0; i < nnumtics; i++) {
			TickMark ticmark = (TickMark) tickarray.get(i);
			if (ticmark.getTickLabelFlag()) {
				formatAxisLabel(textobj, ticmark);
				outAxisLabel(g2, textobj, ticmark);
				ChartRectangle2D bb = textobj.getBoundingBox();
				// The bounding box is cloned because getBoundingBox may be reused. The union of
				// all drawn labels becomes this object's bounding box.
				boundingBox.append((ChartRectangle2D) bb.clone(), false);
				ticcntr++;
			}
		}
		textobj = null;
	}

	public int getAxisLabelsFormat(TickMark tickmark) {
		return axisLabelsFormat;
	}

	/**
	 * This function draws the labels for each of the tick marks.
	 */
	public void draw(Graphics2D g2) {
		if (errorCheck(0) != 0)
			return;

		// The box is cleared first so labels from an earlier draw do not build up.
		boundingBox.reset();

		calcAxisLabels(g2);
	}

	public void setEuroAutoFormatMonthDay(boolean value) {
		euroAutoFormatMonthDay = value;
	}

	public boolean getEuroAutoFormatMonthDay() {
		return euroAutoFormatMonthDay;
	}

	public void setEventLabelMode(int value) {
		eventLabelMode = value;
	}

	public int getEventLabelMode() {
		return eventLabelMode;
	}

}
