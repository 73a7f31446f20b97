/*
 * Draws a needle indicator for a real-time process value on a polar meter frame. draw checks the
 * enable flag and error state, calls prePlot, then drawMeterIndicator reads the primary channel's
 * current value, sets the attributes and calls drawNeedle. drawNeedle picks one of three shapes by
 * indicatorSubtype: a triangle, a pie wedge or an arrow. Each shape clamps the value, maps it to
 * an angle with valuetoDegrees and can fill a round pivot at the center. The shared GeneralPath is
 * reset before the needle and after each fill, so no shape leaks into the next fill.
 */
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

public class RTMeterNeedleIndicator extends RTMeterIndicator
{
    /**
     * Fraction of the device-unit needle radius that the needle extends back past the center; 0.25
     * with a 200-pixel radius puts the base 50 pixels behind the pivot.
     */
    protected double needleOverhang = 0.25;
    /**
     * Used directly as a device-unit radius for the pivot disk; unlike the needle width, it is not
     * multiplied by resizeMultiplier.
     */
    protected double pivotRadius = 4.0;
    protected Color pivotColor = Color.black;
    protected boolean pivotDrawFlag = true;
    /**
     * Half-width of the needle base in device units before resizeMultiplier; the triangle's base
     * spans twice this value.
     */
    protected double needleBaseWidth = 3.0;
    protected double needleHeadWidthMultiplier = 2.5;
    protected double needleHeadLengthMultiplier = 0.2;
    /**
     * Radius in the same units as the meter's arc radius, converted to device units at draw time.
     */
    protected  double needleLength = 0.5;
    protected double pieWedgeDegrees = 10.0;

   /**
    * Adds no checks of its own; the result comes only from the superclass.
    */
   public int errorCheck(int nerror) {
        int result = 0;
        result = super.errorCheck(nerror);
        return result;
    }

    private void initDefaults()
    {
          // Subtype 1 is also the fallback in drawNeedle for any unknown subtype value.
          chartObjType = 5331;
          // Subtype 1 is the simple needle
          indicatorSubtype = 1;
        // Z order used by the chart to order this object among the others it draws.
        zOrder = 150;
    }

    public RTMeterNeedleIndicator()
    {
        initDefaults();
    }

    // Copy object referred to by param to this object.
    public void copy(RTMeterNeedleIndicator source) {
        if(source == null) return;
        
        // Base-class state is copied first, then the needle geometry and pivot settings;
        // pivotColor is shared by reference, which is harmless because Color is immutable.
        super.copy(source);

        needleOverhang = source.needleOverhang;
        pivotRadius = source.pivotRadius;
        pivotColor = source.pivotColor;
        pivotDrawFlag = source.pivotDrawFlag;
        needleBaseWidth = source.needleBaseWidth;
        needleLength = source.needleLength;
        pieWedgeDegrees = source.pieWedgeDegrees;
        needleHeadWidthMultiplier = source.needleHeadWidthMultiplier;
        needleHeadLengthMultiplier = source.needleHeadLengthMultiplier;
    }

    /** Clone this object and return the copy as a clone of the instance.
     * @return Copy of this object.
     */
     public Object clone() {
        // A fresh default instance followed by copy, so every field copy handles also ends up in
        // the clone.
        RTMeterNeedleIndicator result = new RTMeterNeedleIndicator();
        result.copy(this);
        return result;
    }
   
    public RTMeterNeedleIndicator(RTMeterCoordinates frame, RTProcessVar datasource)
    {
        initDefaults();
        setChartObjScale(frame);

        // Defaults: needle 0.66 of the radius units, overhang 0.05, base half-width 3 device
        // units, with a new attribute set.
        initMeterNeedle(datasource, .66, .05, 3., new ChartAttribute());
    }

    public RTMeterNeedleIndicator(RTMeterCoordinates frame, RTProcessVar datasource, double needlelength, double needleoverhang, double needlewidth, ChartAttribute attrib)
    {
        initDefaults();
        setChartObjScale(frame);

        initMeterNeedle(datasource, needlelength, needleoverhang, needlewidth, attrib);
    }

    public void initMeterNeedle(RTProcessVar datasource, double needlelength, double needleoverhang, double needlewidth, ChartAttribute attrib)
    {
        // Only the attribute values are copied into the existing chartObjAttributes object, so
        // later changes to attrib do not affect this indicator.
        setRTDataSource(datasource);
        needleLength = needlelength;
        needleBaseWidth = needlewidth;
        needleOverhang = needleoverhang;
        chartObjAttributes.copy(attrib);
    }

    /**
     * Sets needleLength so the tip reaches the arc, or stops short of inward major ticks. The
     * radius goes to device units, the scaled tick length is subtracted, and the result goes back.
     * Example: 200 pixels minus a 10-pixel tick at multiplier 1 gives 190 pixels, converted back
     * to scale units.
     */
    public void autoCalcMeterNeedle() {
        RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
        double radius = meterFrame.getArcRadius();
        double radiusdev = ((PolarCoordinates) chartObjScale).convertRadius(
                    0, radius, 1);

        // Shorten the needle by the length of inward pointing major ticks
        if (meterAxis != null) {
            // Only tick direction 0 shortens the needle; other directions keep the full arc
            // radius.
            if (meterAxis.getAxisTickDir() == 0)
                radiusdev -= meterAxis.getAxisMajorTickLength() * resizeMultiplier;
        }
        radius = ((PolarCoordinates) chartObjScale).convertRadius(
                1, radiusdev, 0);
        needleLength = radius;
    }

    void drawSimpleNeedle(Graphics2D g2, GeneralPath path, double radius, double currentvalue) {
        ChartAttribute pivotattribute;
        // The value is clamped before it becomes an angle, so an out-of-range reading pins the
        // needle at the scale limit.
        double needlevalue = clampIndicatorPosition(currentvalue);
        RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
        double degrees = meterFrame.valuetoDegrees(needlevalue);
        ChartPoint2D pcp = new ChartPoint2D();
        // convert the radius to device units
        double radiusdev = ((PolarCoordinates) chartObjScale).convertRadius(
                0, radius,
                1);
        double arcradians = ChartSupport.toRadians(degrees);
        double adjneedlebasewidth = needleBaseWidth * resizeMultiplier;

        //  get center position (0,0) in final output units
        ChartPoint2D centerpos = new ChartPoint2D();
        ChartPoint2D centerpos1 = new ChartPoint2D();
        ChartPoint2D centerpos2 = new ChartPoint2D();

        chartObjScale.convertCoord(centerpos, 0, new ChartPoint2D(),
                    1);

        // The point is set as polar (radius, angle in radians) and converted in place to the
        // needle tip position.
        pcp.setLocation(radius, arcradians);
        chartObjScale.convertCoord(pcp, 0, pcp,
                    2);

        // The two base corners sit behind the center along the needle axis. The backward direction
        // is (-cos, +sin) because device y grows downward. They are offset by ±adjneedlebasewidth
        // along the perpendicular (sin, cos). Example: angle 90°, overhang 0.05, radiusdev 200 and
        // width 3 put the corners at (center.x ± 3, center.y + 10).
        centerpos1.setX(centerpos.getX() - (needleOverhang * radiusdev * Math.cos(arcradians)) + (adjneedlebasewidth * Math.sin(arcradians)));
        centerpos1.setY(centerpos.getY() + (needleOverhang * radiusdev * Math.sin(arcradians)) + (adjneedlebasewidth * Math.cos(arcradians)));
        centerpos2.setX(centerpos.getX() - (needleOverhang * radiusdev * Math.cos(arcradians)) - (adjneedlebasewidth * Math.sin(arcradians)));
        centerpos2.setY(centerpos.getY() + (needleOverhang * radiusdev * Math.sin(arcradians)) - (adjneedlebasewidth * Math.cos(arcradians)));

        path.moveTo((float)centerpos1.getX(),(float) centerpos1.getY());
        path.lineTo((float)centerpos2.getX(), (float)centerpos2.getY());
        path.lineTo((float) pcp.getX(), (float) pcp.getY());
        path.closePath();
        // The triangle is filled with the current attributes set by drawMeterIndicator, which may
        // carry the alarm color.
        chartObjScale.drawFillPath(g2, path);
        path.reset();
        if (pivotDrawFlag) {
            // The pivot gets its own solid attribute in pivotColor, so it is drawn on top of the
            // needle regardless of alarm coloring.
            pivotattribute = new ChartAttribute(pivotColor, 1.0, 0, pivotColor);
            chartObjScale.setCurrentAttributes(pivotattribute);
            pcp.setLocation(0., 0.);
            chartObjScale.convertCoord(pcp, 0, pcp,
                        2);
            // Square of side 2*pivotRadius centered on the converted origin; a full 360° pie arc
            // in it is a filled circle.
            ChartRectangle2D wedgeRect =
                    new ChartRectangle2D(pcp.getX() - pivotRadius,
                    pcp.getY() - pivotRadius, 2 * pivotRadius,
                    2 * pivotRadius);
            Arc2D.Double needlearc = new Arc2D.Double(
                    wedgeRect, 0, 360,
                    Arc2D.PIE);

            path.append(needlearc, false);
            chartObjScale.drawFillPath(g2, path);
            path.reset();
        }
    }

    /**
     * Draws the needle as a scaled, rotated Arrow shape whose tip sits at the needle tip point.
     */
    void drawArrowNeedle(Graphics2D g2, GeneralPath path, double radius, double currentvalue) {
        ChartAttribute pivotattribute;
        double needlevalue = clampIndicatorPosition(currentvalue);
        RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
        double degrees = meterFrame.valuetoDegrees(needlevalue);
        ChartPoint2D pcp = new ChartPoint2D();
        // convert the radius to device units
        double radiusdev = ((PolarCoordinates) chartObjScale).convertRadius(
                0, radius,
                1);
        double arcradians = ChartSupport.toRadians(degrees);

        double adjneedlebasewidth = needleBaseWidth * resizeMultiplier;

        //  get center position (0,0) in final output units
        ChartPoint2D centerpos = new ChartPoint2D();
        ChartPoint2D centerpos1 = new ChartPoint2D();
        ChartPoint2D centerpos2 = new ChartPoint2D();

        chartObjScale.convertCoord(centerpos, 0, new ChartPoint2D(),
                    1);

        pcp.setLocation(radius, arcradians);
        chartObjScale.convertCoord(pcp, 0, pcp,
                    2);

        Arrow localarrow = new Arrow();
        ChartShape localshape = new ChartShape(chartObjScale);
        localarrow.setArrowScaleFactor(1.0);
        // With shaft length L, the total arrow length is L*(1+head multiplier) and the head is
        // L*multiplier. Dividing radiusdev*(1+overhang) by that total gives the scale, so the
        // scaled arrow spans from the overhang point to the tip. Example: multiplier 0.2 and
        // overhang 0.05 give scale = 1.05*radiusdev/(1.2L).
        double arrowlength = localarrow.getArrowShaftLength() * (1.0 + needleHeadLengthMultiplier);
        localarrow.setArrowHeadLength(localarrow.getArrowShaftLength() * needleHeadLengthMultiplier);
        double arrowscalefactor = radiusdev * (1.0 + needleOverhang) / arrowlength;
        // The shaft half-width is divided by the scale factor so that, after scaling, it equals
        // adjneedlebasewidth in device units; the head is needleHeadWidthMultiplier times wider.
        double arrowshaftwidth = adjneedlebasewidth / arrowscalefactor;
        localarrow.setArrowShaftHalfWidth(arrowshaftwidth);
        double arrowheadwidth = needleHeadWidthMultiplier * arrowshaftwidth;
        localarrow.setArrowHeadHalfWidth(arrowheadwidth);
        localarrow.setArrowScaleFactor(arrowscalefactor);

        localshape.setShapeObj(localarrow.getArrowShape());
        // The shape is positioned at the tip pcp and rotated by the needle angle in degrees.
        localshape.setLocation(pcp.getX(), pcp.getY());
        localshape.setPositionType(0);
        localshape.setShapeCoordsType(0);
        localshape.setShapeRotation(degrees);
        // The arrow uses the indicator's stored attributes, so the current attributes set in
        // drawMeterIndicator do not reach it.
        localshape.setChartObjAttributes(getChartObjAttributes());
        localshape.drawShape(g2, path);

        centerpos1.setX(centerpos.getX() - (needleOverhang * radiusdev * Math.cos(arcradians)) + (adjneedlebasewidth * Math.sin(arcradians)));
        centerpos1.setY(centerpos.getY() + (needleOverhang * radiusdev * Math.sin(arcradians)) + (adjneedlebasewidth * Math.cos(arcradians)));
        centerpos2.setX(centerpos.getX() - (needleOverhang * radiusdev * Math.cos(arcradians)) - (adjneedlebasewidth * Math.sin(arcradians)));
        centerpos2.setY(centerpos.getY() + (needleOverhang * radiusdev * Math.sin(arcradians)) - (adjneedlebasewidth * Math.cos(arcradians)));
        path.reset();

        if (pivotDrawFlag) {
            pivotattribute = new ChartAttribute(pivotColor, 1.0, 0, pivotColor);
            chartObjScale.setCurrentAttributes(pivotattribute);
            pcp.setLocation(0., 0.);
            chartObjScale.convertCoord(pcp, 0, pcp,
                        2);
            ChartRectangle2D wedgeRect =
                    new ChartRectangle2D(pcp.getX() - pivotRadius,
                    pcp.getY() - pivotRadius, 2 * pivotRadius,
                    2 * pivotRadius);
            Arc2D.Double needlearc = new Arc2D.Double(
                    wedgeRect, 0, 360,
                    Arc2D.PIE);

            path.append(needlearc, false);
            chartObjScale.drawFillPath(g2, path);
            path.reset();
        }
    }

    /**
     * Draws a narrow filled pie slice whose apex is at the needle tip and whose arc lies on the
     * far side of the center.
     */
    void drawPieWedgeNeedle(Graphics2D g2, GeneralPath path, double radius, double currentvalue) {
        ChartAttribute pivotattribute;
        double needlevalue = clampIndicatorPosition(currentvalue);
        RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
        double degrees = meterFrame.valuetoDegrees(needlevalue);
        ChartPoint2D pcp = new ChartPoint2D();
        // convert the radius to device units
        double radiusdev = ((PolarCoordinates) chartObjScale).convertRadius(
                0, radius,
                1);
        // The aspect ratio stretches the wedge's vertical radius so the slice matches the meter's
        // on-screen shape.
        double aspectratio = chartObjScale.getGraphAspectRatio();
        double arcradians = ChartSupport.toRadians(degrees);

        pcp.setLocation(radius, arcradians);
        chartObjScale.convertCoord(pcp, 0, pcp,
                    2);
        double overhangvalue = needleOverhang;
        double yadjradius = radiusdev * aspectratio;
        // Ellipse centered on the tip with half-axes radiusdev*(1+overhang) and
        // yadjradius*(1+overhang). The arc therefore passes through the point overhang*radius
        // beyond the center. Example: radiusdev 200 and overhang 0.05 give a horizontal half-axis
        // of 210.
        ChartRectangle2D wedgeRect =
                new ChartRectangle2D(pcp.getX() - radiusdev - radiusdev * overhangvalue,
                pcp.getY() - yadjradius - yadjradius * overhangvalue, 2*(radiusdev +
                radiusdev * overhangvalue),
                2*(yadjradius + yadjradius * overhangvalue));

        // The wedge spans pieWedgeDegrees centered on the reverse of the needle angle; the arc
        // type 2 is Arc2D.PIE, so the wedge is closed to the ellipse center at the tip.
        Arc2D.Double needlearc = new Arc2D.Double(
                wedgeRect, degrees + 180 - pieWedgeDegrees / 2, pieWedgeDegrees, 2);

        // Example: at a needle angle of 90° with the default 10° wedge, the arc runs from 265° to
        // 275°, fanning straight down from the tip.
        path.append(needlearc, false);
        // This variant fills directly through g2 instead of drawFillPath, with the alarm fill
        // color in alarm color mode.
        Color wedgecolor = chartObjAttributes.getFillColor();
        // The alarm color is looked up with the unclamped current value, while the angle used the
        // clamped one.
        if (getAlarmIndicatorColorMode() == 1)
            wedgecolor = getAlarmFillColor(primaryChannel, currentvalue);
        g2.setColor(wedgecolor);
        g2.fill(path);
        path.reset();

        if (pivotDrawFlag) {
            pivotattribute = new ChartAttribute(pivotColor, 1.0, 0, pivotColor);
            chartObjScale.setCurrentAttributes(pivotattribute);
            pcp.setLocation(0., 0.);
            chartObjScale.convertCoord(pcp, 0, pcp,
                        2);
            wedgeRect =
                    new ChartRectangle2D(pcp.getX() - pivotRadius,
                    pcp.getY() - pivotRadius, 2 * pivotRadius,
                    2 * pivotRadius);
            needlearc = new Arc2D.Double(
                    wedgeRect, 0, 360,
                    Arc2D.PIE);

            path.append(needlearc, false);
            chartObjScale.drawFillPath(g2, path);
            path.reset();
        }
    }

    void drawNeedle(Graphics2D g2, GeneralPath path, double currentvalue) {
        // The path is cleared first so leftovers from an earlier draw cannot join the needle
        // outline.
        path.reset();

        // Subtype 1 draws the triangle, 2 the pie wedge and 3 the arrow; any other value falls
        // back to the triangle.
        switch (indicatorSubtype) {
        case 1:
            drawSimpleNeedle(g2, path, needleLength, currentvalue);
            break;
        case 2:
            drawPieWedgeNeedle(g2, path, needleLength, currentvalue);
            break;
        case 3:
            drawArrowNeedle(g2, path, needleLength, currentvalue);
            break;
        default:
            drawSimpleNeedle(g2, path, needleLength, currentvalue);
            break;
        }

    }


    void drawMeterIndicator(Graphics2D g2, GeneralPath path) {
        RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
        // Square bounding the meter arc in scale units, centered on the origin, passed on to place
        // the indicator strings.
        ChartRectangle2D barrect = new ChartRectangle2D(-meterFrame.getArcRadius(),
                -meterFrame.getArcRadius(),
                2 * meterFrame.getArcRadius(), 2 * meterFrame.getArcRadius());

        double y = getCurrentProcessValue(primaryChannel);

        // A clone is changed instead of chartObjAttributes so the alarm color does not overwrite
        // the stored colors.
        ChartAttribute attrib = (ChartAttribute) chartObjAttributes.clone();
        // Alarm color mode: color the needle by the current alarm state
        if (getAlarmIndicatorColorMode() ==
                    1) {
            attrib.setFillColor(getAlarmFillColor(primaryChannel, y));
            // The primary color also takes the alarm color, so the outline and the fill match.
            attrib.setPrimaryColor(attrib.getFillColor());
        }
        chartObjScale.setCurrentAttributes(attrib);
        drawNeedle(g2, path, y);
        path.reset();

        // Strings are drawn after the needle so they appear on top of it.
        drawRTIndicatorStrings(g2, this.primaryChannel, barrect);
    }

   /**
     * Draw the meter indicator within the graph.
     * @param     g2 Graphics2D object to draw to.
     */
    public void draw(Graphics2D g2)
    {
        // Nothing is drawn unless the enable flag is exactly 1 and errorCheck reports 0; prePlot
        // must run before the indicator draws.
        if(getChartObjEnable() != 1) return;
        if(errorCheck(0) !=0) return;
        prePlot(g2);
        drawMeterIndicator(g2, thePath);
    }

   /**
    * Always returns false, so this indicator never reports a nearest point.
    */
   public boolean calcNearestPoint(ChartPoint2D testpoint, int type, NearestPointData nearestpoint) {
       boolean result = false;
       return result;
   }

   // No intersection testing for this indicator
   public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np)
   {
       boolean result = false;
       return result;
   }

    public double getNeedleOverhang() {
        return needleOverhang;
    }

    public void setNeedleOverhang(double value) {
        // No range check; a negative overhang moves the triangle base and wedge arc in front of
        // the center.
        needleOverhang = value;
    }

    public double getPivotRadius() {
        return pivotRadius;
    }

    public void setPivotRadius(double value) {
        // Device units; the value takes effect on the next draw of any needle subtype while
        // pivotDrawFlag is true.
        pivotRadius = value;
    }

    public Color getPivotColor() {
        return pivotColor;
    }

    public void setPivotColor(Color value) {
        pivotColor = value;
    }

    public boolean getPivotDrawFlag() {
        return pivotDrawFlag;
    }

    public void setPivotDrawFlag(boolean value) {
        pivotDrawFlag = value;
    }

    public double getNeedleBaseWidth() {
        return needleBaseWidth;
    }

    public void setNeedleBaseWidth(double value) {
        needleBaseWidth = value;
    }

    public double getNeedleHeadWidthMultiplier() {
        return needleHeadWidthMultiplier;
    }

    public void setNeedleHeadWidthMultiplier(double value) {
        needleHeadWidthMultiplier = value;
    }

    public double getNeedleHeadLengthMultiplier() {
        return needleHeadLengthMultiplier;
    }

    public void setNeedleHeadLengthMultiplier(double value) {
        needleHeadLengthMultiplier = value;
    }

    public double getNeedleLength() {
        return needleLength;
    }

    public void setNeedleLength(double value) {
        // Overwrites any length computed by autoCalcMeterNeedle until that method is called again.
        needleLength = value;
    }

    public double getPieWedgeDegrees() {
        return pieWedgeDegrees;
    }

    public void setPieWedgeDegrees(double value) {
        // Read only by the pie-wedge subtype; the other needle shapes ignore it.
        pieWedgeDegrees = value;
    }
}
