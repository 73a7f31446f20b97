/*
 * Draws a realtime meter value indicator on a polar meter frame, either as one continuous filled
 * arc band or as a row of separate arc wedges. draw checks enablement and errors, then
 * drawMeterIndicator reads the primary channel's current value and drawArcIndicator picks the
 * drawing style from indicatorSubtype; the value strings are drawn last. Each wedge is built in
 * one shared GeneralPath: an outer edge is added, then an inner edge, then the path is closed,
 * filled and reset. Fill attributes are set on the scale object before each fill, and alarm color
 * mode can replace the indicator's fill color.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PolarCoordinates;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

//=======================================================================================
// Realtime meter arc indicator 
// =======================================================================================
public class RTMeterArcIndicator extends RTMeterIndicator {

  /**
   * Inner and outer radii of the band as fractions of the meter's arc radius; drawArcWedges
   * multiplies them by the device radius.
   */
  protected double innerValueArcNormalized; // fraction of the arc radius
  protected double outerValueArcNormalized; // fraction of the arc radius
  /**
   * Segment width and spacing are in meter scale units and are turned into angles by
   * valuetoDegreesW when drawing.
   */
  protected double segmentWidth;
  protected double segmentSpacing;
  /**
   * Passed to getNumSegments to decide how the current value rounds to a whole number of lit
   * segments.
   */
  protected int segmentValueRoundMode;
  /**
   * Cap styles select the shape of the outer and inner wedge edges: 0 follows the arc, 1 is a
   * straight chord, and any other value is a semicircle.
   */
  protected int outerArcCapStyle;
  protected int innerArcCapStyle;


  /**
   * Adds no checks of its own; the result is whatever the superclass check returns, and draw skips
   * drawing when it is nonzero.
   */
  public int errorCheck(int nerror) {
    int result;
    result = 0;

    result = super.errorCheck(nerror);

    return result;
  }

  private void initDefaults() {
    innerValueArcNormalized = 0.5;
    outerValueArcNormalized = 0.75;
    segmentWidth = 8.0;
    segmentSpacing = 10.0;
    segmentValueRoundMode = 1;
    outerArcCapStyle = 0;
    innerArcCapStyle = 0;
    chartObjType = 5333;
    // Subtype 4 makes drawArcIndicator draw the continuous arc band.
    indicatorSubtype = 4;
    zOrder = 150;  
  }
  
  public RTMeterArcIndicator() {
    initDefaults();
  }

  /**
   * Copies the superclass state first, then this class's fields. The background attribute is
   * cloned so the two objects do not share it; when the source has none, this object keeps its
   * own.
   */
  public void copy(RTMeterArcIndicator source)
  {
    if (source != null) {
      super.copy(source);

      innerValueArcNormalized = source.innerValueArcNormalized;
      outerValueArcNormalized = source.outerValueArcNormalized;
      segmentWidth = source.segmentWidth;
      segmentSpacing = source.segmentSpacing;

      if (source.indicatorBackground != null)
        indicatorBackground = (ChartAttribute) source.indicatorBackground.clone();

      indicatorBackgroundEnable = source.indicatorBackgroundEnable;
      segmentValueRoundMode = source.segmentValueRoundMode;
      indicatorSubtype = source.indicatorSubtype;
      outerArcCapStyle = source.outerArcCapStyle;
      innerArcCapStyle = source.innerArcCapStyle;
    }

  }

  /**
   * Builds a default instance and fills it with copy, so the clone gets every field that copy
   * handles.
   */
  public Object clone()
  {
    RTMeterArcIndicator result = new RTMeterArcIndicator();
    result.copy(this);
    return (Object) result;
  }

  /**
   * Sets the data source and band radii and copies the given attributes into the existing
   * chartObjAttributes object.
   */
  public void initMeterArc(RTProcessVar datasource, double innerarc, double outerarc, ChartAttribute attrib)
  {
  	setRTDataSource(datasource);
    innerValueArcNormalized = innerarc;
    outerValueArcNormalized = outerarc;
    chartObjAttributes.copy(attrib);
  }

  /**
   * initDefaults runs first so that initMeterArc's radii (0.5 and 0.9 here) replace the default
   * 0.5 and 0.75.
   */
  public RTMeterArcIndicator(RTMeterCoordinates frame, RTProcessVar datasource) {
    initDefaults();
    setChartObjScale(frame);

    initMeterArc(datasource, 0.5, 0.9, new ChartAttribute());
  }

  public RTMeterArcIndicator(RTMeterCoordinates frame, RTProcessVar datasource, double innerarc, double outerarc,
      ChartAttribute attrib) {
    initDefaults();
    setChartObjScale(frame);
    initMeterArc(datasource, innerarc, outerarc, attrib);
  }

  /**
   * Returns half the chord between the two points where a wedge of the given angular width meets a
   * circle of the given device radius. That equals radius·sin(width/2), so radius 100 and width 60
   * degrees give a chord of 100 and a result of 50. Y is subtracted because device y grows
   * downward while angles run counterclockwise.
   */
  double getOuterCapRadius(ChartPoint2D centerpos, double radiusmajordev, double degrees, double wedgewidthdegrees)
  {
    double x1,y1,x2,y2,roundedradius; 

    x1 = centerpos.getX() + radiusmajordev * Math.cos(ChartSupport.toRadians(degrees));
    y1 = (centerpos.getY() - radiusmajordev * Math.sin(ChartSupport.toRadians(degrees)));
    x2 = centerpos.getX() + radiusmajordev * Math.cos(ChartSupport.toRadians(degrees-wedgewidthdegrees));
    y2 = (centerpos.getY() - radiusmajordev * Math.sin(ChartSupport.toRadians(degrees-wedgewidthdegrees)));
    roundedradius = Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2))/2.0;
    return(roundedradius);
  }
      
  /**
   * Starts a new subpath along the outer edge of one wedge. It runs from the point at `degrees`
   * clockwise to the point at degrees − wedgewidthdegrees, so the inner edge added next can
   * continue from there.
   */
  void addOuterCapRadius(GeneralPath path, ChartPoint2D centerpos, double radiusmajordev, double degrees, double wedgewidthdegrees)
  {
    double x1,y1,x2,y2,x3,y3,roundedradius; 
    ChartRectangle2D roundedOuterRect;
    Arc2D.Double outerarc;

    x1 = centerpos.getX() + radiusmajordev * Math.cos(ChartSupport.toRadians(degrees));
    y1 = (centerpos.getY() - radiusmajordev * Math.sin(ChartSupport.toRadians(degrees)));
    x2 = centerpos.getX() + radiusmajordev * Math.cos(ChartSupport.toRadians(degrees-wedgewidthdegrees));
    y2 = (centerpos.getY() - radiusmajordev * Math.sin(ChartSupport.toRadians(degrees-wedgewidthdegrees)));
    
    if (outerArcCapStyle == 1) { // straight cap
      path.moveTo((float) x1, (float) y1);
      path.lineTo((float) x2, (float) y2);
    } else if (outerArcCapStyle == 0) { // arc cap
      ChartRectangle2D outerRect =    new ChartRectangle2D(centerpos.getX()-radiusmajordev, 
          centerpos.getY()-radiusmajordev, 2.0*radiusmajordev, 2.0*radiusmajordev);        
      // A negative extent runs clockwise in Arc2D. connect=false starts a fresh subpath, matching
      // the moveTo of the straight cap.
      outerarc = new Arc2D.Double(outerRect, degrees, -wedgewidthdegrees, Arc2D.OPEN);
      path.append(outerarc, false);
    } else { // rounded cap
      x3 = (x1+x2)/ 2.0;
      y3 = (y1+y2)/2.0;
      // The semicircle is centred on the chord midpoint with half the chord as radius. It starts
      // 90 degrees past the mid angle and sweeps −180, so it bulges away from the centre and ends
      // at the second chord point.
      roundedradius = Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2))/2.0;
      roundedOuterRect = new ChartRectangle2D(x3 - roundedradius, y3 - roundedradius, roundedradius * 2.0,
            roundedradius * 2.0);
      roundedOuterRect.normalizeHW();
      outerarc = new Arc2D.Double(roundedOuterRect, degrees+90.0-wedgewidthdegrees/2.0, -180.0, Arc2D.OPEN);
      path.append(outerarc, false);
    }
  }

  /**
   * Continues the current subpath along the inner edge, going from degrees − wedgewidthdegrees
   * back up to `degrees`, so closePath can join it to where the outer edge began. The end points
   * are swapped relative to the outer edge for this reason.
   */
  void addInnerCapRadius(GeneralPath path, ChartPoint2D centerpos, double radiusminordev, double degrees, double wedgewidthdegrees)
  {
    double x1,y1,x2,y2,x3,y3,roundedradius; 
    ChartRectangle2D roundedOuterRect;
    Arc2D.Double outerarc;

    x2 = centerpos.getX() + radiusminordev * Math.cos(ChartSupport.toRadians(degrees));
    y2 = (centerpos.getY() - radiusminordev * Math.sin(ChartSupport.toRadians(degrees)));
    x1 = centerpos.getX() + radiusminordev * Math.cos(ChartSupport.toRadians(degrees-wedgewidthdegrees));
    y1 = (centerpos.getY() - radiusminordev * Math.sin(ChartSupport.toRadians(degrees-wedgewidthdegrees)));
    
    if (innerArcCapStyle == 1) { // straight cap
      // Both points use lineTo, which first draws the side of the wedge from the outer edge's end.
      path.lineTo((float) x1, (float) y1);
      path.lineTo((float) x2, (float) y2);
    } else if (innerArcCapStyle == 0) { // arc cap
      ChartRectangle2D outerRect =    new ChartRectangle2D(centerpos.getX()-radiusminordev, 
          centerpos.getY()-radiusminordev, 2.0*radiusminordev, 2.0*radiusminordev);        
      outerarc = new Arc2D.Double(outerRect, degrees-wedgewidthdegrees, wedgewidthdegrees, Arc2D.OPEN);
      // connect=true joins the outer edge's end to the arc start with a straight side.
      path.append(outerarc, true);
    } else { // rounded cap
      x3 = (x1+x2)/ 2.0;
      y3 = (y1+y2)/2.0;
      roundedradius = Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2))/2.0;
      roundedOuterRect = new ChartRectangle2D(x3 - roundedradius, y3 - roundedradius, roundedradius * 2.0,
            roundedradius * 2.0);
      roundedOuterRect.normalizeHW();
      // Starts at the mid angle minus 90 degrees, which is the point at degrees −
      // wedgewidthdegrees. Sweeping −180 bulges toward the centre and ends at `degrees`.
      outerarc = new Arc2D.Double(roundedOuterRect, degrees-90.0-wedgewidthdegrees/2.0, -180.0, Arc2D.OPEN);
      path.append(outerarc, true);
    }
  }

  /**
   * Draws the value as separate wedges stepping clockwise from the start angle. nnumtics is the
   * number of wedges up to the current value, and totaltics is the number that fit in the whole
   * arc extent. For example, a 270-degree extent with 10-degree spacing gives 27 wedges.
   */
  void drawArcWedges(Graphics2D g2, GeneralPath path, double currentvalue) 
  {
    double radiusmajordev, radiusminordev, radius, radiusdev, degrees, wedgewidthdegrees,
        wedgespacedegrees;
    double needlevalue;
    boolean drawit;

    int nnumtics, totaltics, i;

    RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
    radius = meterFrame.getArcRadius();
    // The value is clamped before it becomes an angle, so the lit count cannot run past the arc.
    needlevalue = clampIndicatorPosition(currentvalue);
    degrees = meterFrame.valuetoDegrees(needlevalue);
        
    wedgewidthdegrees = meterFrame.valuetoDegreesW(segmentWidth);
    wedgespacedegrees = meterFrame.valuetoDegreesW(segmentSpacing);

    // Get the major and minor radii corrsponding to the normalized inner and
    // outer radii.
    radiusdev = ((PolarCoordinates) chartObjScale).convertRadius(0, radius, 1);
    radiusminordev = radiusdev * innerValueArcNormalized;
    radiusmajordev = radiusdev * outerValueArcNormalized;

    ChartAttribute attrib = (ChartAttribute) chartObjAttributes.clone();
    
    // In alarm color mode 1 the fill and primary colors come from the alarm state of the current
    // value; the clone keeps chartObjAttributes unchanged.
    if (getAlarmIndicatorColorMode() == 1) {
      attrib.setFillColor(getAlarmFillColor(primaryChannel,currentvalue)); 
      attrib.setPrimaryColor(attrib.getFillColor());
    }
    
    chartObjScale.setCurrentAttributes(attrib);
    
    ChartPoint2D centerpos = new ChartPoint2D();

    // The device centre is the world origin converted through the polar scale.
    chartObjScale.convertCoord(centerpos, 0, new ChartPoint2D(), 1);

    nnumtics = getNumSegments(meterFrame.getStartArcAngle(), degrees, wedgespacedegrees, segmentValueRoundMode); // Get the number of arc
                                  // segments based on segment width and
                                  // spacing
    degrees = meterFrame.getStartArcAngle(); // The starting angle of first arc
                                 // segment
    totaltics = (int) Math.round(Math.abs(meterFrame.getArcExtent()/wedgespacedegrees));
    path.reset();
    
    for (i = 0; i < totaltics; i++) { // for each arc segment.
      drawit = false;
      // Without a background, nothing after the lit wedges is drawn, so the loop stops early.
      if ((i >= nnumtics) && (indicatorBackgroundEnable == false))
        break;

      // Only styles 0 to 2 add an edge here; any other style adds none, even though the add
      // methods would treat it as rounded.
      switch (outerArcCapStyle){
        case 0: addOuterCapRadius(path, centerpos,radiusmajordev,degrees,wedgewidthdegrees); 
          break;
        case 1: addOuterCapRadius(path, centerpos,radiusmajordev,degrees,wedgewidthdegrees); 
          break;
        case 2: addOuterCapRadius(path, centerpos,radiusmajordev,degrees,wedgewidthdegrees); 
          break;
      } 

      switch (innerArcCapStyle) {
        case 0: addInnerCapRadius(path, centerpos,radiusminordev,degrees,wedgewidthdegrees);
        break;
      case 1: addInnerCapRadius(path, centerpos,radiusminordev,degrees,wedgewidthdegrees);
        break;
      case 2: addInnerCapRadius(path, centerpos,radiusminordev,degrees,wedgewidthdegrees);
        break;
      }
    
      path.closePath();

      degrees = degrees - wedgespacedegrees; // Set up starting angle for next
                           // arc segment.

      if (indicatorSubtype == 5) { // draw the background
                             // continuously around the whole arc
        drawit = true;
        if ((i >= nnumtics) && (indicatorBackgroundEnable == true)) {
          chartObjScale.setCurrentAttributes(indicatorBackground);
        }
      } else { // only the segment at the current value uses the indicator
               // attributes
        if (i != nnumtics - 1) { // segments other than the indicator
                     // segment
          if (indicatorBackgroundEnable == true) { // if background enable draw
                               // inactive segment by
                               // changing the attributes
            chartObjScale.setCurrentAttributes(indicatorBackground);
            drawit = true;
          }
        } else { // draw last arc segment
          chartObjScale.setCurrentAttributes(attrib);
          drawit = true;
        }
      }

      if (drawit)
        chartObjScale.drawFillPath(g2, path);

      // Clearing the path after each fill keeps each wedge a separate shape.
      path.reset();
    }
  }

  /**
   * The background band is drawn first, from the start angle to the angle of the scale end, so the
   * value band drawn next covers it from the start angle to the clamped value's angle.
   */
  void drawMeterArc(Graphics2D g2, GeneralPath path, double currentvalue) 
  {
    double degrees;
    double needlevalue;
    
    RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
    needlevalue = clampIndicatorPosition(currentvalue);
    degrees = meterFrame.valuetoDegrees(meterFrame.getEndArcScale());
    
    ChartAttribute attrib = (ChartAttribute) chartObjAttributes.clone();
    
    if (getAlarmIndicatorColorMode() == 1) {
      attrib.setFillColor(getAlarmFillColor(primaryChannel,currentvalue)); 
      attrib.setPrimaryColor(attrib.getFillColor());
    }

    if (indicatorBackgroundEnable) {
      chartObjScale.setCurrentAttributes(indicatorBackground);
      meterFrame.drawArcDegrees(g2, path, meterFrame.getStartArcAngle(), degrees,innerValueArcNormalized, outerValueArcNormalized);
      path.reset();
    }

    chartObjScale.setCurrentAttributes(attrib);

    degrees = meterFrame.valuetoDegrees(needlevalue);
    meterFrame.drawArcDegrees(g2, path, meterFrame.getStartArcAngle(), degrees,innerValueArcNormalized, outerValueArcNormalized);
    path.reset();
    
  }

  /**
   * Subtype 4 draws a continuous band, subtypes 5 and 6 draw wedges, and any other subtype draws
   * nothing.
   */
  void drawArcIndicator(Graphics2D g2, GeneralPath path, double currentvalue) 
  {
    path.reset();

    switch (indicatorSubtype) {
    case 4:
      drawMeterArc(g2, path, currentvalue);
      break;

    case 5:
      drawArcWedges(g2, path, currentvalue); // redraw with all colored wedges
      break;

    case 6:
      drawArcWedges(g2, path, currentvalue); 
      break;

      default:
        break;
    }

  }

    /**
     * The label rectangle is a square of side twice the arc radius centred on the world origin, so
     * the strings are placed relative to the whole meter.
     */
    void drawMeterIndicator(Graphics2D g2, GeneralPath path)
    {
        double y;

        RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
        y = getCurrentProcessValue(primaryChannel);

        chartObjScale.setCurrentAttributes(chartObjAttributes);
        drawArcIndicator(g2, path, y);

        // plot the numbers....
        ChartRectangle2D barrect = new ChartRectangle2D(-meterFrame.getArcRadius(),-meterFrame.getArcRadius(),
          2.0*meterFrame.getArcRadius(),2.0*meterFrame.getArcRadius());
      
        drawRTIndicatorStrings(g2, primaryChannel, barrect);

        path.reset();
    }

    
    /**
     * Draws nothing unless the object is enabled (value 1) and errorCheck passes; prePlot runs
     * before the shared thePath is used.
     */
    public void draw(Graphics2D g2) {

      if (getChartObjEnable() != 1) {
        return;
      }

    if (errorCheck(0) != 0)
       return;

    prePlot(g2);

    drawMeterIndicator(g2, thePath);

  }

    /**
     * The indicator is never hit-tested; this and checkIntersection always report no match.
     */
    public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode, NearestPointData nearestpoint) {
        return (false);
    }

  public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
    boolean result = false;

    return result;

  }

  public double getInnerValueArcNormalized() {

    return innerValueArcNormalized;
  }

  /**
   * Values are fractions of the arc radius; the setter stores them without range checks.
   */
  public void setInnerValueArcNormalized(double value) {

    innerValueArcNormalized = value;
  }

  public double getOuterValueArcNormalized() {

    return outerValueArcNormalized;
  }

  public void setOuterValueArcNormalized(double value) {

    outerValueArcNormalized = value;
  }

  public double getSegmentWidth() {

    return segmentWidth;
  }

  public void setSegmentWidth(double value) {

    segmentWidth = value;
  }

  public double getSegmentSpacing() {

    return segmentSpacing;
  }

  public void setSegmentSpacing(double value) {

    segmentSpacing = value;
  }

  public int getSegmentValueRoundMode() {

    return segmentValueRoundMode;
  }

  /**
   * Sets the rounding mode passed to getNumSegments when the current value is converted to a count
   * of lit segments.
   */
  public void setSegmentValueRoundMode(int value) {

    segmentValueRoundMode = value;
  }

  public int getOuterArcCapStyle() {

    return outerArcCapStyle;
  }

  /**
   * Takes effect on the next draw; only 0, 1 and 2 produce an outer edge in the wedge subtypes.
   */
  public void setOuterArcCapStyle(int value) {

    outerArcCapStyle = value;
  }

  public int getInnerArcCapStyle() {

    return innerArcCapStyle;
  }

  public void setInnerArcCapStyle(int value) {

    innerArcCapStyle = value;
  }

} /* ~class RTMeterArcIndicator */
