package com.altavia.chart2djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.GregorianCalendar;
import java.util.Vector;

public abstract class GraphObj extends ChartObj {

	
	protected ChartView chartObjComponent = null;

	/* Determines the coordinate transform that is used to display this object */
	protected static PhysicalCoordinates defaultChartObjScale = new CartesianCoordinates();

	/**
	 * All instances share one default transform object until setChartObjScale replaces it.
	 */
	protected PhysicalCoordinates chartObjScale = defaultChartObjScale;

	/* Bits to enable or disable drawing */
	protected int chartObjEnable = 1;
	
	protected int chartObjClipping = 1;

	protected int moveableType = 0;
	
	protected int serializeType = 0;
	
	protected boolean updateFlag = false;
	
	/* Coordinate system of the object location */
	protected int positionType = 1;

	protected ChartPoint2D location = new ChartPoint2D();
	
	protected ChartAttribute chartObjAttributes = new ChartAttribute();
	
	protected ChartAttribute savedChartObjAttributes = new ChartAttribute();

	boolean savedAttribFlag = false;

	protected GeneralPath thePath = null;
	
	protected GeneralPath boundingBox = new GeneralPath();
	
	protected double intersectionTestDistance = 5.0;

	protected static Font defaultChartFont = new Font("Default", Font.PLAIN, 14);

	protected int zOrder = 50; 
	
	protected double resizeMultiplier = 1.0;
	
	protected boolean compositeGraphObj = false;

	public GraphObj() {
	}

	public static Vector<GraphObj> TypeSafeVectorCopy(Vector<GraphObj> source) {
		int l = source.size();

		// The new vector has the same capacity as the source, grows by 10, and holds the same
		// element references; the objects themselves are not cloned.
		Vector<GraphObj> result = new Vector<GraphObj>(l,10);
        for(int i =0;i<source.size();i++)
        {
          result.add(i,(GraphObj)source.get(i));
        }
		return result;
	}
	
	public void copy(GraphObj source) {
		if (source != null) {
			super.copy(source);
			chartObjComponent = source.chartObjComponent;
			// The scale and component are shared by reference. The location and attributes are
			// cloned, so later edits to one object do not change the other.
			chartObjScale = source.chartObjScale;
			chartObjEnable = source.chartObjEnable;
			chartObjClipping = source.chartObjClipping;
			moveableType = source.moveableType;
			zOrder = source.zOrder;
			positionType = source.positionType;
			updateFlag = source.updateFlag;
			intersectionTestDistance =source.intersectionTestDistance;
			resizeMultiplier = source.resizeMultiplier;
			serializeType = source.serializeType;
			
			 
			if (source.location != null)
				this.location = (ChartPoint2D) source.location.clone();
			if (source.chartObjAttributes != null)
				this.chartObjAttributes = (ChartAttribute) source.chartObjAttributes.clone();
		} 

	}
	

	/** 
	 * Copys all of the attributes of this object and returns the new object.
	 */
	public abstract Object clone();

	public int errorCheck(int nerror) {
		int result = 0;
		// A missing scale is reported as error 20 only when no earlier error was passed in.
		if ((nerror == 0) && (chartObjScale == null))
			nerror = 20;
		result = super.errorCheck(nerror);

		return result;
	}

	/**
	 * Set the location of the object using coordinates of the scale to which the
	 * object is attached.
	 **/
	public void setLocation(double x, double y) {
		location.setLocation(x, y);
	}

	/**
	 * Set the location of the object using the x and y coordinates
	 * defined by xy using coordinates of the scale to which the object is
	 * attached.
	 **/
	public void setLocation(ChartPoint2D xy) {
		location.setLocation(xy);
	}

	/**
	 * Get a copy of the location of the object.
	 **/
	public ChartPoint2D getLocation() {
		// A new point is returned, so changing it does not move the object.
		return new ChartPoint2D(location.getX(), location.getY());
	}

	/**
	 * Set the location of the object. The parameter npositiontype
	 * sets the coordinate system of the location.
	 *
	 * @see PhysicalCoordinates
	 **/
	public void setLocation(ChartPoint2D xy, int npositiontype) {
		positionType = npositiontype;
		setLocation(xy);
	}

	/**
	 * Set the location of the object. The parameter npositiontype
	 * sets the coordinate system of the location.
	 *
	 * @see PhysicalCoordinates
	 **/
	public void setLocation(double x, double y, int npositiontype) {
		positionType = npositiontype;
		setLocation(x, y);
	}

	/**
	 * Get the location of the object using the <i>npositiontype</i> to
	 * determine the coordinate system of the returned value.
	 * @see PhysicalCoordinates
	 **/
	public ChartPoint2D getLocation(int npositiontype) {
		// Converts from the stored position type to the requested one; this throws if no scale is
		// set.
		return chartObjScale.convertCoord(npositiontype, location, positionType);
	}

	/**
	 * Set the location of the object using coordinates of a date/value scale.
	 **/
	public void setLocation(GregorianCalendar xdate, double y) {
		// On date scales x holds epoch milliseconds.
		double x = ChartCalendar.getCalendarMsecs(xdate);
		location.setLocation(x, y);
	}
	

	/**
	 * Get the location of the object if it is on a Date/value scale. The date
	 * coordinate is returned in the return parameter xdate, and the y
	 * coordinate value is returned by the function.
	 */
	public double getLocation(GregorianCalendar xdate) {
		// The date is returned through the caller's calendar, which is changed in place; the
		// fraction of a millisecond is truncated.
		ChartCalendar.setCalendarMsecs(xdate,(long) (location.getX()));
		return location.getY();
	}
	
	public void moveRel(double dx, double dy)
	{
		double x = location.getX();
		double y = location.getY();
		
		location.setLocation(x+dx, y+dy);
	}


	/**
	 * Get object position type, the coordinate system of the position of
	 * the object.
	 */
	public int getPositionType() {
		return positionType;
	}

	/**
	 * @see #getPositionType
	 **/
	public void setPositionType(int posmode) {
		positionType = posmode;
	}

	/**
	 * Return the moveable object type.
	 */
	public int getMoveableType() {
		return  moveableType;
	}
	
	/**
	 * Return the serialized object type.
	 */
	public int getSerializeType() {
		return  serializeType;
	}


	public void setChartObjComponent(ChartView component) {
		chartObjComponent = component;
	}
	
	/**
	 * @see #setChartObjComponent(ChartView)
	 **/
	public ChartView getChartObjComponent() {
		return chartObjComponent;
	}

	public void setChartObjScale(PhysicalCoordinates transform) {
		chartObjScale = transform;
	}

	/**
	 * Returns a reference to the object's coordinate transform.
	 **/
	public PhysicalCoordinates getChartObjScale() {
		return chartObjScale;
	}

	public void setChartObjEnable(int benable) {
		chartObjEnable = benable;
	}
	
	public int getChartObjEnable() {
		return chartObjEnable;
	}
	
	public void setChartObjClipping(int clipping) {
		chartObjClipping = clipping;
	}
	
	public int getChartObjClipping() {
		return chartObjClipping;
	}
	
	public void setUpdateFlag(boolean bupdate) {
		updateFlag = bupdate;
	}
	
	public boolean getUpdateFlag() {
		return updateFlag;
	}
	
	/**
	 * Set the color of the object.
	 **/
	public void setColor(Color rgbcolor) {
		chartObjAttributes.setColor(rgbcolor);
	}

	/**
	 * Get the color of the object.
	 **/
	public Color getColor() {
		return chartObjAttributes.getPrimaryColor();
	}

	/**
	 * Set the color of the object border lines.
	 **/
	public void setLineColor(Color rgbcolor) {
		// Writes the same attribute as setColor, so the line color and the object color are one
		// value.
		chartObjAttributes.setColor(rgbcolor);
	}

	/**
	 * Get the color of the object border lines.
	 **/
	public Color getLineColor() {
		return chartObjAttributes.getPrimaryColor();
	}

	public void setLineWidth(double linewidth) {
		chartObjAttributes.setLineWidth(linewidth);
	}

	/**
	 * Get width of the lines that are drawn for the object.
	 **/
	public double getLineWidth() {
		return chartObjAttributes.getLineWidth();
	}

	/**
	 * Set the style of the lines that are drawn for the object.
	 **/
	public void setLineStyle(int linestyle) {
		chartObjAttributes.setLineStyle(linestyle);
	}

	/**
	 * Get the style of the lines that are drawn for the object.
	 **/
	public int getLineStyle() {
		return chartObjAttributes.getLineStyle();
	}

	public void setChartObjAttributes(ChartAttribute attr) {
		chartObjAttributes.copy(attr);
	}

	public void setZOrder(int zorder) {
		zOrder = zorder;
	}
	
	public int getZOrder() {
		return zOrder;
	}
	
	public ChartAttribute getChartObjAttributes() {
		return chartObjAttributes;
	}

	public static void setDefaultChartFont(Font tfont) {
		defaultChartFont = tfont;
	}

	public static Font getDefaultChartFont() {
		return defaultChartFont;
	}

	public ChartRectangle2D getBoundingBox() {
		Rectangle r =boundingBox.getBounds();
		ChartRectangle2D result = new ChartRectangle2D(r);
		return result;
	}

	public abstract void draw(Graphics2D g2);
	
	public void setIntersectionTestDistance(double intersectiontestdistance) {
		intersectionTestDistance = intersectiontestdistance;
	}
	
	public double getIntersectionTestDistance() {
		return intersectionTestDistance;
	}

	/**
	 * Returns true if a square of side intersectionTestDistance, centered on
	 * testpoint, lies inside the bounding box of the object.
	 *
	 * @see #setIntersectionTestDistance
	 * @see #getIntersectionTestDistance
	 **/
	public boolean defaultcheckIntersection(ChartPoint2D testpoint, NearestPointData np) {
		// Each value is truncated to int before halving, so a test distance of 5 gives a 5-pixel
		// square offset by 2, not 2.5. The square must lie fully inside the bounding box, not just
		// touch it.
		ChartRectangle2D hitRect = new ChartRectangle2D((int) testpoint.getX() - (int) intersectionTestDistance / 2,
				((int) testpoint.getY() - (int) intersectionTestDistance / 2), (int) intersectionTestDistance,
				(int) intersectionTestDistance);
		ChartRectangle2D objectArea = this.getBoundingBox();
		boolean result = false;
		
		if ((objectArea != null) && objectArea.contains(hitRect))
			result = true;

		return result;
	}

	/**
	 * Returns true if the test point intersects the object.
	 *
	 * @see #setIntersectionTestDistance
	 * @see #getIntersectionTestDistance
	 **/
	public abstract boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np);

	public void setResizeMultiplier(double multiplier) {
		resizeMultiplier = multiplier;
		// This also sets the multiplier shared by every ChartAttribute, not just this object's.
		ChartAttribute.setResizeMultiplier(resizeMultiplier);
	}
	
	public double getResizeMultiplier() {
		return resizeMultiplier;
	}

	public void prePlot(Graphics2D g2) {
		// A new path is started on every plot, so shapes from the previous draw are dropped.
		thePath = new GeneralPath();
		chartObjScale.chartTransform(g2);
		chartObjScale.setClippingArea(chartObjClipping);	
	}

	public void addInternalObjects()
	{
		
	}
	
	public boolean getCompositeGraphObj()
	{
		return compositeGraphObj;
	}
	
	public void setCompositeGraphObj(boolean value)
	{
		compositeGraphObj = value;
	}

	public void saveChartObjAttributes() {
		savedAttribFlag = true;
		savedChartObjAttributes.copy(chartObjAttributes);
	}
	
	public ChartAttribute getSavedChartObjAttributes() {
		return savedChartObjAttributes;
	}
	
	/**
	 * Does nothing unless saveChartObjAttributes was called first. The saved copy is copied back,
	 * not shared.
	 */
	public void restoreSavedChartObjAttributes() {
		if (savedAttribFlag) {
			setChartObjAttributes(savedChartObjAttributes);
		}
	}
	
	public void saveObj(CSV csv, PrintWriter pWriter) {
		
	}
	
	public void loadObj(CSV csv, Reader pReader) {
		
	}

}
