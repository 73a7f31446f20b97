/*
 * Maps scale values onto angles of a meter arc and draws filled arc bands for it, on top of the
 * polar coordinate system it extends. The arc is set by a start angle, an extent, a direction, a
 * scale range, a radius and a center, through either constructor, initMeterCoordinates or the
 * setters. valuetoDegrees turns a scale value into an absolute angle, and drawArcDegrees fills the
 * ring section between two such angles. RTMeterAxisLabels and RTMeterIndicator cast their chart
 * scale to this type and read startArcScale and endArcScale to normalize tick and indicator
 * values.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.PolarCoordinates;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

/********************************************************************* 
 * 
 * RTMeterCoordinates provides an extended 
 * polar coordinate system facility for meters.
 * It adds a start arc angle, an arc extent, a scale range,
 * an arc direction, an arc radius and an arc center. 
 * 
 * @see PolarCoordinates
 */
public class RTMeterCoordinates extends PolarCoordinates
{
/**
 * With the default extent of 180 and a negative direction, angles run from 180 down to 0 as the
 * scale goes from start to end.
 */
protected double startArcAngle=180.0;
protected double arcExtent=180.0;
protected boolean arcDirectionPositive=false;
protected double startArcScale=0.0;
/**
 * Public, and read directly by RTMeterAxisLabels and RTMeterIndicator as well as through its
 * getter.
 */
public double endArcScale=10.0;
protected double arcRadius=0.66;
protected double arcCenterX=0.0;
protected double arcCenterY=0.0;

public int errorCheck(int nerror)
 {
  int result=0;

  result = super.errorCheck(nerror);

  return (result);
 }

private void initDefaults()
 {
  chartObjType=5221;
 }

/**
 * Copies the superclass state first, then each arc field; a null source leaves this object
 * unchanged.
 */
public void copy(RTMeterCoordinates source)
 {
  if(source!=null)
   {
    super.copy((PolarCoordinates) source);
    startArcAngle=source.startArcAngle;
    arcExtent=source.arcExtent;
    arcDirectionPositive=source.arcDirectionPositive;
    startArcScale=source.startArcScale;
    endArcScale=source.endArcScale;
    arcRadius=source.arcRadius;
    arcCenterX=source.arcCenterX;
    arcCenterY=source.arcCenterY;
   }
 }
public Object clone()
 {
  // Starts from a default object and copies every field over, so the clone does not depend on the
  // defaults set by initDefaults.
  RTMeterCoordinates result= new RTMeterCoordinates();
  result.copy(this);
  return ((Object)result);
 }

/**
 * Constructs a default meter coordinate object.
 */
public RTMeterCoordinates()
 {
  initDefaults();
 }

public RTMeterCoordinates(double startarcangle,double arcextent,double startarcscale,double endarcscale,boolean arcdirection,double arcradius)
 {
  super();
  // Bounds are symmetric about the origin, so the arc center sits at (0,0).
  setCoordinateBounds(-1.0,-1.0,1.0,1.0);
  startArcAngle=startarcangle;
  arcExtent=arcextent;
  arcDirectionPositive=arcdirection;
  startArcScale=startarcscale;
  endArcScale=endarcscale;
  arcRadius=arcradius;
 }

 public RTMeterCoordinates(double startarcangle,double arcextent,double startarcscale,double endarcscale,boolean arcdirection,double x,double y,double arcradius)
  {
  super();
  arcCenterX=x;
  arcCenterY=y;
  // Bounds are shifted opposite to the center, which moves the origin; for example x=0.5 gives x
  // bounds of -1.5 to 0.5.
  setCoordinateBounds(-1.0-x,-1.0-y,1.0-x,1.0-y);
  startArcAngle=startarcangle;
  arcExtent=arcextent;
  arcDirectionPositive=arcdirection;
  startArcScale=startarcscale;
  endArcScale=endarcscale;
  arcRadius=arcradius;
 }
/**
 * Does the same setup as the eight-argument constructor on an existing object, without calling the
 * superclass constructor again.
 */
public void initMeterCoordinates(double startarcangle,double arcextent,double startarcscale,double endarcscale,boolean arcdirection,double x,double y,double arcradius)
  {
  arcCenterX=x;
  arcCenterY=y;
  setCoordinateBounds(-1.0-x,-1.0-y,1.0-x,1.0-y);
  startArcAngle=startarcangle;
  arcExtent=arcextent;
  arcDirectionPositive=arcdirection;
  startArcScale=startarcscale;
  endArcScale=endarcscale;
  arcRadius=arcradius;
 }

/**
 * Scales the value against the scale range without subtracting startArcScale, so the result is an
 * angular width rather than a position; for example a scale of 0 to 10 and an extent of 180 give
 * 45 for a value of 2.5.
 */
public double valuetoDegreesW(double value)
 {
  double  degrees;
  double scalerange=endArcScale-startArcScale;
  double percentrange=value/scalerange;
  if(arcDirectionPositive)
   degrees=percentrange*arcExtent;
  else degrees=percentrange*arcExtent;
  return degrees;
 }
 
public double valuetoDegrees(double value)
 {
  double  degrees;
  double scalerange=endArcScale-startArcScale;
  // Fraction of the scale range; values outside the range give fractions below 0 or above 1, and
  // an end equal to the start divides by zero.
  double percentrange=(value-startArcScale)/scalerange;
  // With the defaults (start 180, extent 180, scale 0 to 10, negative direction), 2.5 gives a
  // fraction of 0.25 and then 180-45 = 135 degrees.
  if(arcDirectionPositive)
   degrees=startArcAngle+(percentrange*arcExtent);
  else degrees=startArcAngle-(percentrange*arcExtent);
  return degrees;
 }
 
public void drawArcDegrees(Graphics2D g2,GeneralPath path,double startdegrees,double enddegrees, double innerpercent, double outerpercent)
{
 // innerpercent and outerpercent are fractions of the converted radius; for example 0.8 and 1.0
 // give a band one fifth of the radius thick.
 double radiusdev=convertRadius(0, arcRadius,1);
 double radiusminordev=radiusdev*innerpercent;
 double radiusmajordev=radiusdev*outerpercent;
 double adjminorradius,adjmajorradius;

 adjminorradius=radiusminordev;
 adjmajorradius=radiusmajordev;
 ChartPoint2D centerpos= new ChartPoint2D();
 // Converts the origin of these coordinates, which is the arc center, to centerpos.
 convertCoord(centerpos, 0, new ChartPoint2D(), 1);

 ChartRectangle2D outerRect = new ChartRectangle2D(centerpos.getX()-radiusmajordev, centerpos.getY()-adjmajorradius, 2.0*radiusmajordev, 2.0*adjmajorradius);
 ChartRectangle2D innerRect = new ChartRectangle2D(centerpos.getX()-radiusminordev, centerpos.getY()-adjminorradius, 2.0*radiusminordev, 2.0*adjminorradius);
 double  arcextent=enddegrees-startdegrees;

 Arc2D.Double outerarc = new Arc2D.Double(outerRect,  startdegrees, arcextent, Arc2D.OPEN );
 // The inner arc runs backwards from enddegrees, so joining it to the outer arc traces the band's
 // outline in one loop.
 Arc2D.Double innerarc = new Arc2D.Double(innerRect,  enddegrees, -arcextent, Arc2D.OPEN );
 path.append(outerarc,false);
 // The true flag joins the inner arc to the end of the outer one with a straight edge, and
 // closePath adds the other edge.
 path.append(innerarc,true);
 path.closePath();

 drawFillPath(g2,path);

 // Resetting lets the caller pass the same path again for the next band.
 path.reset();
}

public RTMeterAxis getCompatibleAxis(RTMeterIndicator meter)
 {
  // Each call builds a new axis tied to this frame and the given meter.
  RTMeterAxis result = new RTMeterAxis(this,meter);
  return(result);
 }
public double getStartArcAngle()
 {
 return startArcAngle;
 }

public void setStartArcAngle(double value)
 {
  startArcAngle=value;
 }

public double getArcExtent()
 {
  return arcExtent;
 }
public void setArcExtent(double value)
 {
  arcExtent=value;
 }

public boolean getArcDirectionPositive()
 {
  return arcDirectionPositive;
 }
public void setArcDirectionPositive(boolean value)
 {
  arcDirectionPositive=value;
 }

public double getStartArcScale()
 {
  return startArcScale;
 }
public void setStartArcScale(double value)
 {
  startArcScale=value;
 }

public double getEndArcScale()
 {
  return endArcScale;
 }
public void setEndArcScale(double value)
 {
  endArcScale=value;
 }

public double getArcRadius()
 {
  return arcRadius;
 }
public void setArcRadius(double value)
 {
  arcRadius=value;
 }
public double getArcCenterX()
 {
  return arcCenterX;
 }
public void setArcCenterX(double value)
 {
  arcCenterX=value;
 }

public double getArcCenterY()
 {
  return arcCenterY;
 }
public void setArcCenterY(double value)
 {
  arcCenterY=value;
 }

 
}
