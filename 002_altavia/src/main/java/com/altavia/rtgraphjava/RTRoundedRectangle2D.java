package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

/**
*  The RTRoundedRectangle2D class makes a Rounded Rectangle object that
* can be position on the chart with an orientation type.
*
*/
public class RTRoundedRectangle2D extends GraphObj
{
	private ChartRectangle2D rect = new ChartRectangle2D();
	private double cornerRadius = 5;

	private void initDefaults()
	{
		chartObjType = 5360;
		chartObjClipping = 1;
	}

	public int errorCheck(int nerror)
	{
		// An error already passed in is kept, and this object's own checks are skipped.
		if (nerror == 0)
		{
			if (rect == null)
            {
				// The same error code is used for a missing rect and for a negative corner radius.
				nerror = 2030;
            }
			else if (cornerRadius < 0)
            {
				nerror = 2030;
            }
		}

		return super.errorCheck(nerror);
	}

	public void copy(RTRoundedRectangle2D source)
	{
		if (source != null)
		{
			super.copy(source);
			// The rect is copied in place rather than replaced. If rect is null, its bounds are
			// left uncopied.
			if (rect != null)
            {
				rect.copy(source.rect);
            }
			cornerRadius = source.cornerRadius;
		}

	}

	public Object clone()
	{
		// clone builds a new object from the geometry, scale and position type, but does not call
		// copy. Attributes are therefore not carried over by this method.
		RTRoundedRectangle2D result = new RTRoundedRectangle2D(getChartObjScale(), rect.getX(),
				rect.getY(), rect.getWidth(), rect.getHeight(), cornerRadius,
				getPositionType());

		return result;
	}

    /**
     *      Sets the Rounded Rectangle object values to the specified length,
     * heightwidth location ULx ULy
     *
     * @param xx, the x coordinate of the left edge of the round rect
     * @param yy, the y coordinate of the upper edge of the round rect
     * @param ww, the width of the round rect
     * @param hh, the height of the round rect
     * @param corner, the corner arc radius
     * @param postype, the orientation type of the round rect
     */
	public void setRoundedRect(double xx, double yy, double ww, double hh,
			double corner, int postype)
	{
		rect.setFrame(xx, yy, ww, hh);
		cornerRadius = corner;
		setPositionType(postype);
	}

	public RTRoundedRectangle2D()
	{
		initDefaults();
	}

	public RTRoundedRectangle2D(PhysicalCoordinates transform, double xx,
			double yy, double ww, double hh, double corner, int postype)
	{
		initDefaults();
		setChartObjScale(transform);
		setRoundedRect(xx, yy, ww, hh, corner, postype);
	}

	public RTRoundedRectangle2D(PhysicalCoordinates transform,
			RTRoundedRectangle2D r, int postype)
	{
		initDefaults();
		setChartObjScale(transform);
		// The source's corner radius is taken as is, but its position type is replaced by postype.
		setRoundedRect(r.getX(), r.getY(), r.getWidth(), r.getHeight(),
				r.cornerRadius, postype);
	}

	public RTRoundedRectangle2D(PhysicalCoordinates transform,
			ChartRectangle2D r, double corner, int postype)
	{
		initDefaults();
		setChartObjScale(transform);
		setRoundedRect(r.getX(), r.getY(), r.getWidth(), r.getHeight(), corner,
				postype);
	}

	public GeneralPath getPath()
	{
		GeneralPath gp = new GeneralPath();
		ChartPoint2D p1;
		ChartPoint2D p2;
		ChartDimension d1;
		ChartDimension d2;
		ChartDimension r1;
		ChartDimension r2;

		float xx = (float) rect.getX();
		float yy = (float) rect.getY();
		float ww = (float) rect.getWidth();
		float hh = (float) rect.getHeight();

		p1 = new ChartPoint2D(xx, yy);
		d1 = new ChartDimension(ww, hh);
		// The radius is scaled as a dimension, and only the width of the result is used below.
		// Under non-uniform scaling, the corner radius therefore follows the x scale.
		r1 = new ChartDimension(cornerRadius, cornerRadius);
		// Position, size and radius are all converted with the same position type, so they share
		// one coordinate space.
		p2 = chartObjScale.convertCoord(0, p1, getPositionType());
		d2 = chartObjScale.convertDimension(0, d1, getPositionType());
		r2 = chartObjScale.convertDimension(0, r1, getPositionType());
		xx = (float) p2.getX();
		yy = (float) p2.getY();
		ww = (float) d2.getWidth();
		hh = (float) d2.getHeight();

		float radius = (float) r2.getWidth();

		// Clamp the scaled radius to half the smaller side, so arcs from opposite corners never
		// overlap. For example, a 20 x 6 box with radius 5 is drawn with radius 3.
		radius = Math.min(radius, Math.min(Math.abs(ww) / 2, Math.abs(hh) / 2));

		// A negative height is flipped so that yy is the top edge before the shape is built. A
		// width that is still negative is passed through unchanged.
		if (hh < 0)
		{
			yy = yy + hh;
			hh = -hh;
		}

		// A radius of 1 or less is drawn as a plain rectangle rather than a RoundRectangle2D.
		if (radius > 1)
		{
			RoundRectangle2D.Double roundrect = new RoundRectangle2D.Double(xx,
					yy, ww, hh, radius * 2, radius * 2);
			gp.append(roundrect, false);
		}

		else
		{
			ChartRectangle2D arcrect = new ChartRectangle2D(xx, yy, ww, hh);
			gp.append(arcrect.getRectangle(), false);
		}

		return gp;
	}

    /**
     *      Checks to see if the testpoint (x,y) coordinates are on the lineboundary or if testpoint is
     * enclosed within the round rect object.
     *
     * @param testpoint, the test point coordinate (x,y)
     * @param np, if a null is passed for np a boolean value of true or false is returned, if not a NearestPointData object the np.nearestpoint value is set
     * on return to the position in page coordinates of the testpoint and np.distance is set to 0.0 if testpoint is on the chart object.
     * @return if testpoint (x,y) is on the roundrect lineboundary return true, false otherwise, or if point is inside the object return true
     */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np)
	{
		return defaultcheckIntersection(testpoint, np);
	}

	public void draw(Graphics2D g2)
	{
		// Nothing is drawn when errorCheck reports an error, for example a negative cornerRadius.
		if (errorCheck(0) != 0)
        {
			return;
        }

		if (getChartObjEnable() != 1)
        {
			return;
        }

		prePlot(g2);
		GeneralPath genPath = getPath();
		// The path is appended to the shared thePath and reset after drawing. Skipping the reset
		// would make the next draw repeat this outline.
		thePath.append(genPath, false);
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		chartObjScale.drawFillPath(g2, thePath);
		thePath.reset();
	}

    /** Get X attribute value. */
	public double getX()
	{
		return rect.getX();
	}

    /** Set X attribute state. */
	public void setX(double value)
	{
		rect.setX(value);
	}

    /** Get Y attribute value. */
	public double getY()
	{
		return rect.getY();
	}

    /** Set Y attribute state. */
	public void setY(double value)
	{
		rect.setY(value);
	}

    /** Get Width attribute value. */
	public double getWidth()
	{
		return rect.getWidth();
	}

    /** Set Width attribute state. */
	public void setWidth(double value)
	{
		rect.setWidth(value);
	}

    /** Get Height attribute value. */
	public double getHeight()
	{
		return rect.getHeight();
	}

    /** Set Height attribute state. */
	public void setHeight(double value)
	{
		rect.setHeight(value);
	}

    /** Get CornerRadius attribute value. */
	public double getCornerRadius()
	{
		return cornerRadius;
	}

    /** Set CornerRadius attribute state. */
	public void setCornerRadius(double value)
	{
		// Negative radii are stored as 0 here. setRoundedRect does not clamp, and errorCheck
		// rejects a negative value set that way.
		cornerRadius = Math.max(0, value);
	}

}
