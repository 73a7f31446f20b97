package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.LinearAutoScale;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.PolarCoordinates;
import com.altavia.chart2djava.TickMark;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

/**
 * RTMeterAxis draws an axis that matches the defined RTMeterCoordinates
 * attached to the RTMeterIndicator.
 * 
 */

public class RTMeterAxis extends LinearAxis {
	boolean showAlarms;

	RTMeterIndicator meterIndicator;
	protected RTMeterAxisLabels meterAxisLabels;

	double minorTickLineWidth; // minor tick line width
	double majorTickLineWidth; // major tick line width

	// The inner and outer edges of the alarm arc are specified in normalized
	// coordinate
	// values, where 1 = 100% of the radius, etc.
	double innerAlarmArcNormalized; // inner radius of alarm arc, in normalized
									// coords
	double outerAlarmArcNormalized; // outer radius of alarm arc, in normalized
									// coords

	/** Default constructor. */
	public RTMeterAxis() {
		super();
		showAlarms = true;

		meterIndicator = null;
		meterAxisLabels = null;

		minorTickLineWidth = 1.0; // minor tick line width
		majorTickLineWidth = 3.0; // major tick line width

		// The inner and outer edges of the alarm arc are specified in
		// normalized coordinate
		// values, where 1 = 100% of the radius, etc.
		innerAlarmArcNormalized = 0.9; // inner radius of alarm arc, in
										// normalized coords
		outerAlarmArcNormalized = 1.0; // outer radius of alarm arc, in
										// normalized coords
		initDefaults();
	}

	public int errorCheck(int nerror) {
		int result = 0;

		// A nonzero incoming code is passed on unchanged. The missing indicator check applies only
		// when no earlier error was reported.
		if (nerror == 0) {
			// error code for a missing meter indicator
			if (meterIndicator == null)
				nerror = 2040;
		}
		result = super.errorCheck(nerror);
		return (result);
	}

	public void copy(RTMeterAxis source) {
		if (source != null) {
			super.copy(source);

			showAlarms = source.showAlarms;
			// The indicator is shared by reference, not cloned. meterAxisLabels is not copied.
			meterIndicator = source.meterIndicator;

			minorTickLineWidth = source.minorTickLineWidth;
			majorTickLineWidth = source.majorTickLineWidth;

			innerAlarmArcNormalized = source.innerAlarmArcNormalized;
			outerAlarmArcNormalized = source.outerAlarmArcNormalized;
		}
	}

	public Object clone() {
		RTMeterAxis result = new RTMeterAxis();

		result.copy(this);

		return (result);
	}

	/** Calculates axis limits and tick marks based on the limits defined by the scale. */
	public void calcAutoAxis() {
		RTMeterCoordinates meterframe = (RTMeterCoordinates) getChartObjScale();

		// Axis limits and ticks come from the scale ends of the meter coordinates. The coordinates
		// must be RTMeterCoordinates or the cast fails.
		LinearAutoScale autoScale = new LinearAutoScale(meterframe.getStartArcScale(), meterframe.getEndArcScale(), 0,
				0);

		setAxisLimits(autoScale.getFinalMin(), autoScale.getFinalMax());
		setAxisTicks(autoScale.getLabelsOrigin(), autoScale.getTickInterval(), autoScale.getAxisMinorTicksPerMajor());
	}

	private void initDefaults() {
		showAlarms = true;

		minorTickLineWidth = 1.0; // minor tick line width
		majorTickLineWidth = 3.0; // major tick line width

		// The inner and outer edges of the alarm arc are specified in
		// normalized coordinate
		// values, where 1 = 100% of the radius, etc.
		innerAlarmArcNormalized = 0.9; // inner radius of alarm arc, in
										// normalized coords
		outerAlarmArcNormalized = 1.0; // outer radius of alarm arc, in
										// normalized coords

		// object type id of the meter axis
		chartObjType = 5310;
	}

	/**
	 * Allows the axis to be added and scaled by an existing RTMeterCoordinate
	 * plot.
	 * 
	 * @param frame
	 *            The RTMeterCoordinates object for this axis.
	 */
	public RTMeterAxis(RTMeterCoordinates frame, RTMeterIndicator graphplot) {
		super();
		initDefaults();

		meterIndicator = graphplot;
		setChartObjScale(frame);
		calcAutoAxis();
	}

	public RTMeterAxis(RTMeterCoordinates frame, RTMeterIndicator graphplot, double tickspace, int tickspermajor) {
		super();
		initDefaults();

		meterIndicator = graphplot;
		setChartObjScale(frame);
		calcAutoAxis();
		// The tick origin is fixed at 0.0 here, and the spacing from calcAutoAxis is replaced.
		setAxisTicks(0.0, tickspace, tickspermajor);
	}

	/**
	 * Allows the axis to be added and scaled by an existing RTMeterCoordinate
	 * plot.
	 * 
	 * @param frame
	 *            The RTMeterCoordinates object for this axis.
	 */
	public RTMeterAxis(RTMeterCoordinates frame, RTMeterIndicator graphplot, double tickspace, int tickspermajor,
			double minorticklength, double majorticklength, int tickdir) {
		super();
		initDefaults();
		meterIndicator = graphplot;
		setChartObjScale(frame);
		calcAutoAxis();
		setAxisTicks(0.0, tickspace, tickspermajor, minorticklength, majorticklength, tickdir);
	}

	/**
	 * Sets the tick spacing and the minor ticks per major tick for the axis.
	 * 
	 * @param tickspace
	 *            The calculated tick spacing in user coordinates.
	 * @param tickspermajor
	 *            The minor ticks per major tick.
	 */
	public void setAxisTicks(double tickspace, int tickspermajor) {
		setAxisTicks(0.0, tickspace, tickspermajor);
	}

	/**
	 * Sets the tick spacing, the tick length and the minor ticks per major tick
	 * for the axis.
	 * 
	 * @param tickspace
	 *            The calculated tick spacing in user coordinates.
	 * @param tickspermajor
	 *            The minor ticks per major tick.
	 * @param minorticklength
	 *            The length of the minor tick.
	 * @param majorticklength
	 *            The length of the major tick.
	 * @param tickdir
	 *            The type of tick line, inside or outside the scale.
	 */
	public void setAxisTicks(double tickspace, int tickspermajor, double minorticklength, double majorticklength,
			int tickdir) {
		setAxisTicks(0.0, tickspace, tickspermajor, minorticklength, majorticklength, tickdir);
	}

	void drawMeterArc(GeneralPath path) {
		ChartPoint2D pstart = new ChartPoint2D();
		ChartPoint2D pstop = new ChartPoint2D();
		Arc2D.Double meterarc = new Arc2D.Double();
		ChartRectangle2D wedgerect = new ChartRectangle2D();

		double aspectratio = chartObjScale.getGraphAspectRatio();
		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();

		double arcextent;
		// The bounding box is a circle of arcRadius in user units, with its height divided by the
		// aspect ratio. This keeps the arc round on a non-square graph.
		pstart.setLocation(-meterFrame.getArcRadius(), -meterFrame.getArcRadius() / aspectratio); // lower left corner
		pstop.setLocation(meterFrame.getArcRadius(), meterFrame.getArcRadius() / aspectratio); // upper right corner

		// transform lower left corner from user coordinates to device
		// coordinates
		chartObjScale.convertCoord(pstart, 0, pstart, 1);
		chartObjScale.convertCoord(pstop, 0, pstop, 1); // upper right

		double w = pstop.getX() - pstart.getX();
		// Height is start minus stop because device y grows downward after conversion.
		double h = pstart.getY() - pstop.getY();
		wedgerect.setFrame(pstart.getX(), pstop.getY(), w, h);
		// Arc2D measures positive extent counter-clockwise, so a negative direction flips the
		// sign.
		if (meterFrame.getArcDirectionPositive())
			arcextent = meterFrame.getArcExtent();
		else
			arcextent = -meterFrame.getArcExtent();
		meterarc.setArc(wedgerect, meterFrame.getStartArcAngle(), arcextent, Arc2D.OPEN);
		path.append(meterarc, false);
	}

	void makeTickMark(double degrees, double currentscalevalue, double radius, double radiusmajor, double radiusminor,
			double aspectratio, int count) {
		double x1, y1, x2, y2, arcradians = 0.0;
		int ncurtic = 1;

		ChartPoint2D pstart = new ChartPoint2D();
		ChartPoint2D pstop = new ChartPoint2D();

		arcradians = ChartSupport.toRadians(degrees);
		x1 = radius * Math.cos(arcradians);
		// Y is divided by the aspect ratio so the ticks follow the same ellipse that drawMeterArc
		// builds.
		y1 = radius * Math.sin(arcradians) / aspectratio;
		// A count that is a multiple of axisMinorTicksPerMajor marks a major tick. With 5 minor
		// per major, counts 0, 5 and 10 are major. A value of zero here throws an
		// ArithmeticException.
		if (count % axisMinorTicksPerMajor == 0) {
			x2 = radiusmajor * Math.cos(arcradians);
			y2 = radiusmajor * Math.sin(arcradians) / aspectratio;
			ncurtic = 0; // Major tick
		} else {
			x2 = radiusminor * Math.cos(arcradians);
			y2 = radiusminor * Math.sin(arcradians) / aspectratio;
			ncurtic = 1; // Minor tick
		}

		pstart.setLocation(x1, y1);
		pstop.setLocation(x2, y2);

		chartObjScale.convertCoord(pstart, 0, pstart, 1);
		chartObjScale.convertCoord(pstop, 0, pstop, 1);
		pstart.setLocation(pstart.getX(), pstart.getY());
		pstop.setLocation(pstop.getX(), pstop.getY());

		addAxisTick(pstart, pstop, currentscalevalue, ncurtic);
	}

	void calcAxisTicks() {
		double nminorticlen, nmajorticlen;
		double arcextent;
		double radiusdev; // arc radius in device coordinates
		double radiusminor, radiusmajor;
		double scalerange; // scale range in units
		double currentscalevalue;
		double degrees, degpertick;
		double aspectratio = chartObjScale.getGraphAspectRatio();
		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();

		// The sign is the reverse of drawMeterArc. Angles here are subtracted (degrees = start -
		// fraction * extent), so a positive direction needs a negative extent to move the same way
		// as the drawn arc.
		arcextent = meterFrame.getArcExtent();
		if (meterFrame.getArcDirectionPositive())
			arcextent = -meterFrame.getArcExtent();
		else
			arcextent = meterFrame.getArcExtent();

		resetAxisTicks();

		nmajorticlen = getAxisMajorTickLength();
		nminorticlen = getAxisMinorTickLength();

		// Tick lengths grow with resizeMultiplier, so the ticks keep their size relative to the
		// scaled chart.
		nmajorticlen *= resizeMultiplier;
		nminorticlen *= resizeMultiplier;

		double radius = meterFrame.getArcRadius();
		// Tick lengths are device units, so the radius is taken to device units and the lengths
		// are added there. The ends are then converted back so makeTickMark can use user
		// coordinates.
		radiusdev = ((PolarCoordinates) chartObjScale).convertRadius(0, radius, 1);

		// tick direction: 2 = outside, 0 = inside
		if (axisTickDir == 2) {
			radiusminor = radiusdev + nminorticlen;
			radiusmajor = radiusdev + nmajorticlen;
		} else if (axisTickDir == 0) {
			radiusminor = radiusdev - nminorticlen;
			radiusmajor = radiusdev - nmajorticlen;
		} else {
			radiusminor = radiusdev + nminorticlen;
			radiusmajor = radiusdev + nmajorticlen;
		}

		radiusminor = ((PolarCoordinates) chartObjScale).convertRadius(1, radiusminor, 0);
		radiusmajor = ((PolarCoordinates) chartObjScale).convertRadius(1, radiusmajor, 0);

		scalerange = meterFrame.endArcScale - meterFrame.getStartArcScale();

		currentscalevalue = meterFrame.getStartArcScale();
		degrees = meterFrame.getStartArcAngle();
		// Tick step in degrees, carrying the sign of arcextent: a scale of 0..100 over a 270
		// degree arc with a tick space of 10 gives 27 degrees per tick.
		degpertick = -(axisTickSpace / scalerange) * arcextent;

		// generate the axis ticks for positive direction
		currentscalevalue = axisTickOrigin;
		// Angle of the tick origin, scaled into the arc. With start angle 225, start scale 0,
		// range 100, extent -270 (positive direction) and origin 50, this gives 225 + 135 = 360.
		degrees = (double) (meterFrame.getStartArcAngle()
				- (currentscalevalue - meterFrame.getStartArcScale()) / scalerange * arcextent);
		int count = 0;
		// Ticks run from the origin toward endArcScale and stop at the first value outside the
		// scale range. An origin outside the range gives no ticks in this loop.
		while ((currentscalevalue >= meterFrame.getStartArcScale()) && (currentscalevalue <= meterFrame.endArcScale)) {
			makeTickMark(degrees, currentscalevalue, radius, radiusmajor, radiusminor, aspectratio, count);

			currentscalevalue += axisTickSpace;
			degrees += degpertick;
			count++;
		}

		// generate the axis ticks for negative direction
		currentscalevalue = axisTickOrigin - axisTickSpace;
		degrees = (double) (meterFrame.getStartArcAngle()
				- (currentscalevalue - meterFrame.getStartArcScale()) / scalerange * arcextent);
		// Count starts at 1 because this tick lies one step from the origin. Major ticks then fall
		// every axisMinorTicksPerMajor steps on both sides of the origin.
		count = 1;

		while ((currentscalevalue >= meterFrame.getStartArcScale()) && (currentscalevalue <= meterFrame.endArcScale)) {
			makeTickMark(degrees, currentscalevalue, radius, radiusmajor, radiusminor, aspectratio, count);
			currentscalevalue -= axisTickSpace;
			degrees -= degpertick;
			count++;
		}
	}

	/**
	 * Each alarm becomes a filled ring segment between the normalized inner and outer radii. The
	 * list must already be sorted by value, because arc ends are taken from the neighbouring
	 * entries.
	 */
	void autoInitRTMeterAlarmArcs(Graphics2D g2, Vector<RTAlarm> alarmvector) {
		double startdeg = 0;
		double enddeg = 0;
		double alarmvalue;
		RTAlarm alarm;
		ChartAttribute attrib;

		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();

		for (int i = 0; i < alarmvector.size(); i++) {
			alarm = alarmvector.get(i);
			if (alarm == null)
				continue;

			alarmvalue = alarm.getAlarmLimitValue();

			attrib = new ChartAttribute();
			attrib.setColor(alarm.getAlarmSymbolColor());
			attrib.setFillFlag(true);
			attrib.setFillColor(alarm.getAlarmSymbolColor());
			// Alarm type 1: the variable value is less than the alarm limit value.
			if (alarm.getAlarmType() == 1) { // In this case the alarm value represents the end of an arc
				// A type 1 alarm runs from the end of the previous arc, or from the scale start
				// for the first entry, up to its own limit. A null entry before it leaves enddeg
				// from an earlier entry, or 0.
				if (i == 0)
					startdeg = meterFrame.valuetoDegrees(meterFrame.getStartArcScale());
				else
					startdeg = enddeg;
				enddeg = meterFrame.valuetoDegrees(alarmvalue);
			}
			// Alarm type 2: the variable value is greater than the alarm limit value.
			else if (alarm.getAlarmType() == 2) { // In this case the alarm value represents the start of an arc
				startdeg = meterFrame.valuetoDegrees(alarmvalue);
				// A type 2 alarm runs from its limit to the next alarm's limit, or to the scale
				// end for the last entry.
				if (i == alarmvector.size() - 1)
					enddeg = meterFrame.valuetoDegrees(meterFrame.endArcScale);
				else
					enddeg = meterFrame.valuetoDegrees(alarmvector.get(i + 1).getAlarmLimitValue());
			}

			// Alarm type 0: the variable value is in between two alarm limit values.
			else if (alarm.getAlarmType() == 0) { // In this case the arc spans the neighbouring alarm limits

				// A type 0 alarm spans from the previous limit to the next limit, using the scale
				// ends at either end of the list.
				if (i == 0)
					startdeg = meterFrame.valuetoDegrees(meterFrame.getStartArcScale());
				else
					startdeg = meterFrame.valuetoDegrees(alarmvector.get(i - 1).getAlarmLimitValue());

				if (i == alarmvector.size() - 1)
					enddeg = meterFrame.valuetoDegrees(meterFrame.endArcScale);
				else
					enddeg = meterFrame.valuetoDegrees(alarmvector.get(i + 1).getAlarmLimitValue());
			}

			chartObjScale.setCurrentAttributes(attrib);
			meterFrame.drawArcDegrees(g2, thePath, startdeg, enddeg, getInnerAlarmArcNormalized(),
					getOuterAlarmArcNormalized());
			// thePath is shared with the tick drawing, so it is cleared after each arc.
			thePath.reset();

		}

	}

	void drawMeterAxisTicks(Graphics2D g2, GeneralPath path) {
		TickMark ticmark;
		ChartPoint2D pstart;
		ChartPoint2D pstop;

		// The attributes are cloned so changing the line width for ticks does not change the axis
		// line width.
		ChartAttribute copyattribs = (ChartAttribute) chartObjAttributes.clone();
		copyattribs.setLineWidth(minorTickLineWidth);
		chartObjScale.setCurrentAttributes(copyattribs);

		int nnumtics = axisTicksArrayList.size(); // calc number of tick marks

		// first
		// draw the minor ticks (tick type 1)
		for (int i = 0; i < nnumtics; i++) {
			ticmark = axisTicksArrayList.get(i);

			if (ticmark.getTickType() == 1) {

				pstart = ticmark.getTickStart(); // get tick start
				pstop = ticmark.getTickStop(); // get tick stop
				chartObjScale.pLineAbs(path, pstart.getX(), pstart.getY(), pstop.getX(), pstop.getY());
			}
		}

		// draw the axis ticks
		if (getChartObjEnable() == 1)
			g2.draw(thePath);
		thePath.reset();

		copyattribs.setLineWidth(majorTickLineWidth);
		chartObjScale.setCurrentAttributes(copyattribs);

		// draw the major ticks (tick type 0)
		for (int i = 0; i < nnumtics; i++) {
			ticmark = axisTicksArrayList.get(i);

			if (ticmark.getTickType() == 0) {

				pstart = ticmark.getTickStart(); // get tick start
				pstop = ticmark.getTickStop(); // get tick stop
				chartObjScale.pLineAbs(path, pstart.getX(), pstart.getY(), pstop.getX(), pstop.getY());
			}
		}

		if (getChartObjEnable() == 1)
			g2.draw(thePath);
		thePath.reset();

	}

	/**
	 * Generates and draws the axis line and tick marks.
	 * 
	 * @param g2
	 *            Lowest level plotting interface that performs the plotting
	 *            functions.
	 */
	public void draw(Graphics2D g2) {
		// Nothing is drawn without a meter indicator (error 2040) or when the base class finds an
		// error.
		if (errorCheck(0) != 0)
			return;
		RTProcessVar datasource = meterIndicator.getRTProcessVar();

		prePlot(g2);
		// Ticks are recalculated on every draw, so changes to the scale or to resizeMultiplier
		// take effect.
		calcAxisTicks();
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		if ((datasource != null) && showAlarms) {
			// Sorting is required because autoInitRTMeterAlarmArcs takes arc ends from
			// neighbouring list entries.
			datasource.sortAlarmObjectsByValue();
			autoInitRTMeterAlarmArcs(g2, datasource.getAlarmList());
		}

		chartObjScale.setCurrentAttributes(chartObjAttributes);

		drawMeterArc(thePath);
		// The bounding box holds only the meter arc, not the ticks or alarm arcs.
		boundingBox.reset();
		boundingBox.append(thePath, false);

		if (getChartObjEnable() == 1) {
			g2.draw(thePath);
			thePath.reset();
			chartObjScale.setCurrentAttributes(chartObjAttributes);
			drawMeterAxisTicks(g2, thePath);
		}
		// thePath is dropped after each draw. prePlot is relied on to provide a fresh path on the
		// next draw.
		thePath = null;

	}

	/**
	 * Get the axis label descriptor.
	 * 
	 * @return The axis label descriptor.
	 */
	public RTMeterAxisLabels getMeterAxisLabels() {
		return (meterAxisLabels);
	}

	/**
	 * Set the axis label descriptor.
	 * 
	 * @param value
	 *            The axis label descriptor.
	 */
	public void setMeterAxisLabels(RTMeterAxisLabels value) {
		meterAxisLabels = value;
	}

	/**
	 * Get the meter indicator descriptor.
	 * 
	 * @return meterIndicator The meter indicator descriptor.
	 */
	public RTMeterIndicator getMeterIndicator() {
		return (meterIndicator);
	}

	/**
	 * Set the meter indicator descriptor. A null value is ignored.
	 * 
	 * @param value
	 *            The meter indicator descriptor.
	 */
	public void setMeterIndicator(RTMeterIndicator value) {
		// A null value is ignored, so an indicator once set can't be cleared through this method.
		if (value != null)
			meterIndicator = value;
	}

	/**
	 * Get the minor tick line width.
	 * 
	 * @return The minor tick line width
	 */
	public double getMinorTickLineWidth() {
		return (minorTickLineWidth);
	}

	/**
	 * Set the minor tick line width.
	 * 
	 * @param value
	 *            The minor tick line width
	 */

	public void setMinorTickLineWidth(double value) {
		minorTickLineWidth = value;
	}

	/**
	 * Get the major tick line width.
	 * 
	 * @return The major tick line width
	 */
	public double getMajorTickLineWidth() {
		return (majorTickLineWidth);
	}

	/**
	 * Set the major tick line width.
	 * 
	 * @param value
	 *            The major tick line width
	 */

	public void setMajorTickLineWidth(double value) {
		majorTickLineWidth = value;
	}

	/**
	 * Get the inner portion of the arc radius that is used to render a colored
	 * arc representing an alarm limit.
	 * 
	 * @return innerAlarmArcNormalized inner portion of the arc radius.
	 */
	public double getInnerAlarmArcNormalized() {
		return (innerAlarmArcNormalized);
	}

	/**
	 * Set the inner portion of the arc radius that is used to render a colored
	 * arc representing an alarm limit.
	 * 
	 * @param value
	 *            The inner portion of the arc radius.
	 */

	public void setInnerAlarmArcNormalized(double value) {
		innerAlarmArcNormalized = value;
	}

	/**
	 * Get the outer portion of the arc radius that is used to render a colored
	 * arc representing an alarm limit.
	 * 
	 * @return The outer portion of the arc radius.
	 */
	public double getOuterAlarmArcNormalized() {
		return (outerAlarmArcNormalized);
	}

	/**
	 * Set the outer portion of the arc radius that is used to render a colored
	 * arc representing an alarm limit.
	 * 
	 * @param value
	 *            The outer portion of the arc radius.
	 */

	public void setOuterAlarmArcNormalized(double value) {
		outerAlarmArcNormalized = value;
	}

	/**
	 * Get the enable flag for displaying the alarm arcs of the data source.
	 * 
	 * @return The enable flag.
	 */
	public boolean getShowAlarms() {
		return (showAlarms);
	}

	/**
	 * Set the enable flag for displaying the alarm arcs of the data source.
	 * 
	 * @param value
	 *            The enable flag.
	 */

	public void setShowAlarms(boolean value) {
		showAlarms = value;
	}

	/**
	 * Get the meter coordinate system of the axis.
	 * 
	 * @return The RTMeterCoordinates object for this axis.
	 */
	public RTMeterCoordinates getMeterFrame() {
		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();

		return (meterFrame);
	}

	public void setMeterFrame(RTMeterCoordinates value) {
		setChartObjScale(value);
	}

	public RTMeterAxisLabels getCompatibleAxisLabels() {
		// A new label object is built on every call, tied to this axis.
		return (new RTMeterAxisLabels(this));

	}
}
