package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Arrow;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartShape;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PolarCoordinates;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

/**
 * A meter needle indicator object.
 *
 */
public class RTMeterNeedleIndicator extends RTMeterIndicator {

	/** The needle overhang. */
	protected double needleOverhang;
	/** The pivot radius. */
	protected double pivotRadius;
	/** The pivot color. */
	protected Color pivotColor;
	/** The pivot draw flag. */
	protected boolean pivotDrawFlag;
	/** The needle base width. */
	protected double needleBaseWidth;
	/** The needle head width multiplier. */
	protected double needleHeadWidthMultiplier;
	/** The needle head length multiplier. */
	protected double needleHeadLengthMultiplier;
	/** The needle length. */
	protected double needleLength;
	/** The pie wedge degrees. */
	protected double pieWedgeDegrees; // used by the pie wedge needle

	/**
	 * Check for object errors and set corresponding flags in the object.
	 *
	 * @param nerror
	 *            the nerror
	 * @return The return value is greater than zero if there is an error in the
	 *         object definition.
	 */
	@Override
	public int errorCheck(int nerror) {
		int ok = 0;
		ok = super.errorCheck(nerror);
		return (ok);
	}

	/**
	 * Inits the defaults.
	 */
	private void initDefaults() {
		chartObjType = 5331;
		indicatorSubtype = 1; // simple needle
		zOrder = 150;

		needleOverhang = 0.25;
		pivotRadius = 4.0;
		pivotColor = Color.black;
		pivotDrawFlag = true;
		needleBaseWidth = 3;
		needleHeadWidthMultiplier = 2.5;
		needleHeadLengthMultiplier = 0.2;
		needleLength = 0.50;
		pieWedgeDegrees = 10;

	}

	/**
	 * Rt meter needle indicator.
	 */
	public RTMeterNeedleIndicator() {

		initDefaults();

	}

	/**
	 * Copy.
	 *
	 * @param source
	 *            the source
	 */
	public void copy(RTMeterNeedleIndicator source) {

		if (source != null) {
			super.copy(source);
			this.needleOverhang = source.needleOverhang;
			this.pivotRadius = source.pivotRadius;
			this.pivotColor = source.pivotColor;
			this.pivotDrawFlag = source.pivotDrawFlag;
			this.needleBaseWidth = source.needleBaseWidth;
			this.needleLength = source.needleLength;
			this.pieWedgeDegrees = source.pieWedgeDegrees;
			this.needleHeadWidthMultiplier = source.needleHeadWidthMultiplier;
			// The length of the head of the arrow, defined as a multiple of
			// the length of the shaft.
			this.needleHeadLengthMultiplier = source.needleHeadLengthMultiplier;
		}
	}

	/**
	 * Clone.
	 *
	 * @return the rt meter needle indicator
	 */
	@Override
	public Object clone() {
		RTMeterNeedleIndicator result = new RTMeterNeedleIndicator();
		result.copy(this);
		return result;
	}

	/**
	 * Rt meter needle indicator.
	 *
	 * @param frame
	 *            the frame
	 * @param datasource
	 *            the datasource
	 */
	public RTMeterNeedleIndicator(RTMeterCoordinates frame,
			RTProcessVar datasource) {

		initDefaults();

		setChartObjScale(frame);

		initMeterNeedle(datasource, 0.66, 0.05,
				3.0, new ChartAttribute());
	}

	/**
	 * Rt meter needle indicator.
	 *
	 * @param frame
	 *            the frame
	 * @param datasource
	 *            the datasource
	 * @param needlelength
	 *            the needlelength
	 * @param needleoverhang
	 *            the needleoverhang
	 * @param needlewidth
	 *            the needlewidth
	 * @param attrib
	 *            the attrib
	 */
	public RTMeterNeedleIndicator(RTMeterCoordinates frame,
			RTProcessVar datasource, double needlelength,
			double needleoverhang, double needlewidth, ChartAttribute attrib) {

		initDefaults();

		setChartObjScale(frame);

		initMeterNeedle(datasource, needlelength, needleoverhang, needlewidth,
				attrib);

	}

	/**
	 * Inits the meter needle.
	 *
	 * @param datasource
	 *            the datasource
	 * @param needlelength
	 *            the needlelength
	 * @param needleoverhang
	 *            the needleoverhang
	 * @param needlewidth
	 *            the needlewidth
	 * @param attrib
	 *            the attrib
	 */
	public void initMeterNeedle(RTProcessVar datasource, double needlelength,
			double needleoverhang, double needlewidth, ChartAttribute attrib) {

		setRTDataSource(datasource);

		needleLength = needlelength;
		needleBaseWidth = needlewidth;
		needleOverhang = needleoverhang;
		chartObjAttributes.copy(attrib);

	}

	/**
	 * Auto calc meter needle.
	 */
	public void autoCalcMeterNeedle() {
		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
		double radiusdev;
		double radius;

		radius = meterFrame.getArcRadius();
		radiusdev = ((PolarCoordinates) chartObjScale).convertRadius(
				0, radius, 1);
		// shorten the needle so it stays clear of inside major tick marks
		if ((meterAxis != null)
				&& (meterAxis.getAxisTickDir() == 0)) {
			radiusdev = radiusdev - meterAxis.getAxisMajorTickLength()
					* resizeMultiplier;
		}
		radius = ((PolarCoordinates) chartObjScale).convertRadius(
				1, radiusdev, 0);
		needleLength = radius;
	}

	/**
	 * Draw simple needle.
	 *
	 * @param g2
	 *            the g 2
	 * @param path
	 *            the path
	 * @param radius
	 *            the radius
	 * @param currentvalue
	 *            the currentvalue
	 */
	void drawSimpleNeedle(Graphics2D g2, GeneralPath path, double radius,
			double currentvalue) {

		// The value is clamped before it is turned into an angle, so an out-of-range process value
		// pins the needle at the end of the scale instead of swinging past it.
		double needlevalue = clampIndicatorPosition(currentvalue);

		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
		double degrees = meterFrame.valuetoDegrees(needlevalue);

		ChartPoint2D pcp = new ChartPoint2D();
		double radiusdev;
		double arcradians;
		double adjneedlebasewidth;
		ChartPoint2D centerpos;
		ChartPoint2D centerpos1;
		ChartPoint2D centerpos2;

		// Needle length is in radius units. It is converted once to device units here because the
		// overhang and base width offsets below are applied in device space.
		radiusdev = ((PolarCoordinates) chartObjScale).convertRadius(
				0, radius, 1);

		arcradians = ChartSupport.toRadians(degrees);

		adjneedlebasewidth = needleBaseWidth * resizeMultiplier;
		centerpos = new ChartPoint2D();
		centerpos1 = new ChartPoint2D();
		centerpos2 = new ChartPoint2D();

		chartObjScale.convertCoord(centerpos, 0,
				new ChartPoint2D(), 1); // center of the meter

		// Draw the needle, a polygon(triangle).
		pcp.setLocation(radius, arcradians);
		chartObjScale.convertCoord(pcp, 0, pcp,
				2);
		// The two base corners sit behind the center, at needleOverhang times the device radius
		// along the reverse needle direction, and are offset sideways by the scaled base width.
		// With overhang 0.25 and a 200-pixel radius, the base lies 50 pixels behind the pivot. The
		// Y terms have the opposite sign from the X terms because device Y grows downward.
		centerpos1.setX(centerpos.getX() - needleOverhang * radiusdev
				* Math.cos(arcradians) + adjneedlebasewidth
				* Math.sin(arcradians));
		centerpos1.setY(centerpos.getY() + needleOverhang * radiusdev
				* Math.sin(arcradians) + adjneedlebasewidth
				* Math.cos(arcradians));
		centerpos2.setX(centerpos.getX() - needleOverhang * radiusdev
				* Math.cos(arcradians) - adjneedlebasewidth
				* Math.sin(arcradians));
		centerpos2.setY(centerpos.getY() + needleOverhang * radiusdev
				* Math.sin(arcradians) - adjneedlebasewidth
				* Math.cos(arcradians));
		path.moveTo((float) centerpos1.getX(), (float) centerpos1.getY());
		path.lineTo((float) centerpos2.getX(), (float) centerpos2.getY());
		path.lineTo((float) pcp.getX(), (float) pcp.getY());
		path.closePath();
		chartObjScale.drawFillPath(g2, path);
		// The path is reset after each fill because the same GeneralPath is reused for the pivot.
		// Otherwise the pivot would be filled together with the needle triangle.
		path.reset();
		//
		// Draw the pivot point of the needle
		//
		if (pivotDrawFlag) {
			// The pivot gets its own attribute so that it ignores the alarm fill color that
			// drawMeterIndicator sets for the needle.
			ChartAttribute pivotattribute = new ChartAttribute(pivotColor, 1.0,
					0, pivotColor);
			chartObjScale.setCurrentAttributes(pivotattribute);
			pcp.setLocation(0., 0.);
			chartObjScale.convertCoord(pcp, 0, pcp,
					2);
			// pivotRadius is in device pixels and is not scaled by resizeMultiplier, unlike the
			// needle base width.
			ChartRectangle2D wedgeRect = new ChartRectangle2D(
					pcp.getX() - pivotRadius, // top left
					pcp.getY() - pivotRadius, // top left
					2 * pivotRadius, 2 * pivotRadius);
			Arc2D.Double needlearc = new Arc2D.Double(wedgeRect, 0., 360.,
					Arc2D.PIE);
			path.append(needlearc, false);
			chartObjScale.drawFillPath(g2, path);
			path.reset();
		}
	}

	/**
	 * Draw arrow needle.
	 *
	 * @param g2
	 *            the g 2
	 * @param path
	 *            the path
	 * @param radius
	 *            the radius
	 * @param currentvalue
	 *            the currentvalue
	 */
	void drawArrowNeedle(Graphics2D g2, GeneralPath path, double radius,
			double currentvalue) {

		double needlevalue = clampIndicatorPosition(currentvalue);

		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
		double degrees = meterFrame.valuetoDegrees(needlevalue);

		ChartPoint2D pcp = new ChartPoint2D();
		double radiusdev;
		double arcradians;
		double adjneedlebasewidth;
		ChartPoint2D centerpos;
		ChartPoint2D centerpos1;
		ChartPoint2D centerpos2;

		radiusdev = ((PolarCoordinates) chartObjScale).convertRadius(
				0, radius, 1);

		arcradians = ChartSupport.toRadians(degrees);

		adjneedlebasewidth = needleBaseWidth * resizeMultiplier;
		centerpos = new ChartPoint2D();
		centerpos1 = new ChartPoint2D();
		centerpos2 = new ChartPoint2D();

		chartObjScale.convertCoord(centerpos, 0,
				new ChartPoint2D(), 1); // center of the meter

		// Draw the needle as an arrow shape.
		pcp.setLocation(radius, arcradians);
		chartObjScale.convertCoord(pcp, 0, pcp,
				2);

		// Drawing the arrow at scale 1.0 gives its natural length, so the scale factor below maps
		// that length to the needle length plus the overhang. The head length is a fraction of the
		// shaft length: a 0.2 multiplier makes the whole arrow 1.2 shaft lengths.
		Arrow localarrow = new Arrow();
		ChartShape localshape = new ChartShape(chartObjScale);

		// measure the arrow at a scale of 1.0
		localarrow.setArrowScaleFactor(1.0);

		double arrowlength = (localarrow.getArrowShaftLength()
				* (1.0 + needleHeadLengthMultiplier));
		localarrow.setArrowHeadLength(localarrow.getArrowShaftLength()
				* needleHeadLengthMultiplier);

		// scale the arrow so it spans the needle length plus overhang
		double arrowscalefactor = (radiusdev * (1.0 + needleOverhang))
				/ arrowlength;

		// The widths are divided by the scale factor because setArrowScaleFactor multiplies them
		// back. This way the drawn shaft half-width ends up equal to adjneedlebasewidth in pixels.
		double arrowshaftwidth = adjneedlebasewidth / arrowscalefactor;
		localarrow.setArrowShaftHalfWidth(arrowshaftwidth);
		double arrowheadwidth = needleHeadWidthMultiplier * arrowshaftwidth;
		localarrow.setArrowHeadHalfWidth(arrowheadwidth);
		localarrow.setArrowScaleFactor(arrowscalefactor);

		localshape.setShapeObj(localarrow.getArrowShape());
		localshape.setLocation(pcp.getX(), pcp.getY());
		localshape.setPositionType(0);
		localshape.setShapeCoordsType(0);
		localshape.setShapeRotation(degrees);
		localshape.setChartObjAttributes(getChartObjAttributes());

		localshape.drawShape(g2, path);

		// These base corners are computed, but the arrow shape is drawn from its own geometry.
		centerpos1.setX(centerpos.getX() - needleOverhang * radiusdev
				* Math.cos(arcradians) + adjneedlebasewidth
				* Math.sin(arcradians));
		centerpos1.setY(centerpos.getY() + needleOverhang * radiusdev
				* Math.sin(arcradians) + adjneedlebasewidth
				* Math.cos(arcradians));
		centerpos2.setX(centerpos.getX() - needleOverhang * radiusdev
				* Math.cos(arcradians) - adjneedlebasewidth
				* Math.sin(arcradians));
		centerpos2.setY(centerpos.getY() + needleOverhang * radiusdev
				* Math.sin(arcradians) - adjneedlebasewidth
				* Math.cos(arcradians));
		path.reset();

		//
		// Draw the pivot point of the needle
		//
		if (pivotDrawFlag) {
			ChartAttribute pivotattribute = new ChartAttribute(pivotColor, 1.0,
					0, pivotColor);
			chartObjScale.setCurrentAttributes(pivotattribute);
			pcp.setLocation(0., 0.);
			chartObjScale.convertCoord(pcp, 0, pcp,
					2);
			ChartRectangle2D wedgeRect = new ChartRectangle2D(
					pcp.getX() - pivotRadius, // top left
					pcp.getY() - pivotRadius, // top left
					2 * pivotRadius, 2 * pivotRadius);
			Arc2D.Double needlearc = new Arc2D.Double(wedgeRect, 0., 360.,
					Arc2D.PIE);
			path.append(needlearc, false);
			chartObjScale.drawFillPath(g2, path);
			path.reset();
		}
	}

	/**
	 * Draw pie wedge needle.
	 *
	 * @param g2
	 *            the g 2
	 * @param path
	 *            the path
	 * @param radius
	 *            the radius
	 * @param currentvalue
	 *            the currentvalue
	 */
	void drawPieWedgeNeedle(Graphics2D g2, GeneralPath path, double radius,
			double currentvalue) {

		double needlevalue = clampIndicatorPosition(currentvalue);

		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
		double degrees = meterFrame.valuetoDegrees(needlevalue);

		ChartPoint2D pcp = new ChartPoint2D();
		double radiusdev;
		double arcradians;
		ChartRectangle2D wedgeRect;
		Arc2D.Double needlearc;
		double overhangvalue;

		radiusdev = ((PolarCoordinates) chartObjScale).convertRadius(
				0, radius, 1);

		arcradians = ChartSupport.toRadians(degrees); // degrees to radians

		// The aspect ratio stretches the wedge's bounding box vertically, so the pie wedge follows
		// the same radius as the other needles when the plot is not square.
		double aspectratio = chartObjScale.getGraphAspectRatio();

		//
		// Draw the needle as a piewedge object
		//
		pcp.setLocation(radius, arcradians);
		chartObjScale.convertCoord(pcp, 0, pcp,
				2);

		overhangvalue = needleOverhang;
		// the needle angle is the center of the piewedge
		double yadjradius = radiusdev * aspectratio;
		// The bounding box is centered on the needle tip and has a radius of (1 + overhang) times
		// the needle radius. The wedge therefore points back from the tip, through the center, and
		// reaches the overhang beyond it.
		wedgeRect = new ChartRectangle2D(pcp.getX() - radiusdev
				- radiusdev * overhangvalue, // top left
				pcp.getY() - yadjradius - yadjradius * overhangvalue, // top
																		// left
				2 * (radiusdev + radiusdev * overhangvalue),
				2 * (yadjradius + yadjradius * overhangvalue)

		);
		// The wedge is centered on the reverse of the value angle, starting half of pieWedgeDegrees
		// before it. With the default 10 it spans value+175 to value+185 degrees.
		needlearc = new Arc2D.Double(wedgeRect, degrees + 180 - pieWedgeDegrees / 2,
				pieWedgeDegrees, Arc2D.PIE);
		path.append(needlearc, false);

		// This is filled directly with the fill color, not through drawFillPath, so no outline is
		// drawn.
		Color wedgecolor = chartObjAttributes.getFillColor();
		if (getAlarmIndicatorColorMode() == 1) {
			wedgecolor = getAlarmFillColor(primaryChannel, currentvalue);
		}
		g2.setColor(wedgecolor);
		g2.fill(path);
		path.reset();

		//
		// Draw the pivot point of the needle
		//
		if (pivotDrawFlag) {
			ChartAttribute pivotattribute = new ChartAttribute(pivotColor, 1.0,
					0, pivotColor);
			chartObjScale.setCurrentAttributes(pivotattribute);
			pcp.setLocation(0., 0.);
			chartObjScale.convertCoord(pcp, 0, pcp,
					2);
			wedgeRect = new ChartRectangle2D(pcp.getX() - pivotRadius, // top
																		// left
					pcp.getY() - pivotRadius, // top left
					2 * pivotRadius, 2 * pivotRadius);
			needlearc = new Arc2D.Double(wedgeRect, 0., 360., Arc2D.PIE);
			path.append(needlearc, false);
			chartObjScale.drawFillPath(g2, path);
			path.reset();
		}

	}

	/**
	 * Draw needle.
	 *
	 * @param g2
	 *            the g 2
	 * @param path
	 *            the path
	 * @param currentvalue
	 *            the currentvalue
	 */
	void drawNeedle(Graphics2D g2, GeneralPath path, double currentvalue) {
		path.reset();
		// Any unknown subtype falls back to the simple needle, so an invalid indicatorSubtype
		// still draws something.
		switch (indicatorSubtype) {
		case 1: // simple needle
			drawSimpleNeedle(g2, path, needleLength, currentvalue);
			break;
		case 2: // pie wedge needle
			drawPieWedgeNeedle(g2, path, needleLength, currentvalue);
			break;
		case 3: // arrow needle
			drawArrowNeedle(g2, path, needleLength, currentvalue);
			break;
		default:
			drawSimpleNeedle(g2, path, needleLength, currentvalue);
			break;
		}
	}

	/**
	 * Draw meter indicator.
	 *
	 * @param g2
	 *            the g 2
	 * @param path
	 *            the path
	 */
	void drawMeterIndicator(Graphics2D g2, GeneralPath path) {

		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
		ChartRectangle2D barrect = new ChartRectangle2D(
				-meterFrame.getArcRadius(), -meterFrame.getArcRadius(), 2
						* meterFrame.getArcRadius(), 2 * meterFrame.getArcRadius());

		// The attributes are cloned before the alarm color is applied, so the alarm fill never
		// changes the stored attributes between redraws.
		double y = getCurrentProcessValue(primaryChannel);
		ChartAttribute attrib = (ChartAttribute) chartObjAttributes.clone();
		if (getAlarmIndicatorColorMode() == 1) {
			attrib.setFillColor(getAlarmFillColor(primaryChannel, y));
			attrib.setPrimaryColor(attrib.getFillColor());
		}

		chartObjScale.setCurrentAttributes(attrib);

		drawNeedle(g2, path, y);
		// The string drawing uses a box of the arc radius around the center, in meter coordinates.
		path.reset();
		drawRTIndicatorStrings(g2, primaryChannel, barrect);

	}

	/**
	 * Draw.
	 *
	 * @param g2
	 *            the g 2
	 */
	@Override
	public void draw(Graphics2D g2) {

		// The error check runs only for enabled objects, and a nonzero result skips the whole
		// draw.
		if (getChartObjEnable() != 1) {
			return;
		}

		if (errorCheck(0) != 0) // check for error conditions in the object
								// definition
		{
			return;
		}

		prePlot(g2);

		drawMeterIndicator(g2, thePath);
	}

	/**
	 * Calc nearest point.
	 *
	 * @param testpoint
	 *            the testpoint
	 * @param nmode
	 *            the nmode
	 * @param np
	 *            the np
	 * @return true, if successful
	 */
	public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode,
			NearestPointData np) {

		return false;
	}

	/**
	 * Check intersection.
	 *
	 * @param testpoint
	 *            the testpoint
	 * @param np
	 *            the np
	 * @return true, if successful
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		boolean result = false; // does nothing
		return result;
	}

	/**
	 * @return the needleOverhang
	 */
	public double getNeedleOverhang() {
		return this.needleOverhang;
	}

	/**
	 * @param value
	 *            the needleOverhang to set
	 */
	public void setNeedleOverhang(double value) {
		this.needleOverhang = value;
	}

	/**
	 * @return the pivotRadius
	 */
	public double getPivotRadius() {
		return this.pivotRadius;
	}

	/**
	 * @param value
	 *            the pivotRadius to set
	 */
	public void setPivotRadius(double value) {
		this.pivotRadius = value;
	}

	/**
	 * @return the pivotColor
	 */
	public Color getPivotColor() {
		return this.pivotColor;
	}

	/**
	 * @param value
	 *            the pivotColor to set
	 */
	public void setPivotColor(Color value) {
		this.pivotColor = value;
	}

	/**
	 * @return the pivotDrawFlag
	 */
	public boolean getPivotDrawFlag() {
		return this.pivotDrawFlag;
	}

	/**
	 * @param value
	 *            the pivotDrawFlag to set
	 */
	public void setPivotDrawFlag(boolean value) {
		this.pivotDrawFlag = value;
	}

	/**
	 * @return the needleBaseWidth
	 */
	public double getNeedleBaseWidth() {
		return this.needleBaseWidth;
	}

	/**
	 * @param value
	 *            the needleBaseWidth to set
	 */
	public void setNeedleBaseWidth(double value) {
		this.needleBaseWidth = value;
	}

	/**
	 * @return the needleHeadWidthMultiplier
	 */
	public double getNeedleHeadWidthMultiplier() {
		return this.needleHeadWidthMultiplier;
	}

	/**
	 * @param value
	 *            the needleHeadWidthMultiplier to set
	 */
	public void setNeedleHeadWidthMultiplier(double value) {
		this.needleHeadWidthMultiplier = value;
	}

	/**
	 * @return the needleHeadLengthMultiplier
	 */
	public double getNeedleHeadLengthMultiplier() {
		return this.needleHeadLengthMultiplier;
	}

	/**
	 * @param value
	 *            the needleHeadLengthMultiplier to set
	 */
	public void setNeedleHeadLengthMultiplier(double value) {
		this.needleHeadLengthMultiplier = value;
	}

	/**
	 * @return the needleLength
	 */
	public double getNeedleLength() {
		return this.needleLength;
	}

	/**
	 * @param value
	 *            the needleLength to set
	 */
	public void setNeedleLength(double value) {
		this.needleLength = value;
	}

	/**
	 * @return the pieWedgeDegrees
	 */
	public double getPieWedgeDegrees() {
		return this.pieWedgeDegrees;
	}

	/**
	 * @param value
	 *            the pieWedgeDegrees to set
	 */
	public void setPieWedgeDegrees(double value) {
		this.pieWedgeDegrees = value;
	}

}
