package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

/**
 * RTGenShape Class. RTGenShape is used to plot a rectangle,
 * rounded rectangle, ellipse with physical parameters
 * (x origin, y origin, height, width and corner radius).
 */
public class RTGenShape extends GraphObj
{
    /**
     * shapeRect is kept in the units chosen by the position type; it is turned into device units
     * only when a path is built.
     */
    protected ChartRectangle2D shapeRect = new ChartRectangle2D(0.0, 0.0, 1.0, 1.0);
    protected double cornerRadius = 1.0;
    /**
     * Selects the path in getPath: 1 is a rectangle, 2 a rounded rectangle, 3 an ellipse, and any
     * other value draws a rectangle.
     */
    protected int genShape = 1;

    // 1: ellipse height is reduced to the width, 2: ellipse width is reduced to the height
    protected int aspectRatioCorrection = 2;

    /**
     * Check the state of the class to make sure nothing is incorrect or missing.
     *
     * @param int nerror Error flag, if nerror!=0, return.
     *
     * @return int Error flag.  Return 0 if there are no errors, nerror if there
     * was an error when this method was called, or a new error code if there is a new error.
     */
    @Override
    public int errorCheck(int nerror)
    {
        // No checks of its own are added; the result is whatever the base class reports.
        int result = 0;
        result = super.errorCheck(nerror);
        return result;
    }


    /**
     * Copy class data.
     *
     * @param RTGenShape source
     */
    public void copy(RTGenShape source)
    {
        if (source != null)

        {
            super.copy(source);

            // Copies into the existing rectangle rather than sharing the source's, so later edits
            // to the source leave this shape alone. A null shapeRect here skips the geometry.
            if (shapeRect != null) shapeRect.copy(source.shapeRect);
            cornerRadius = source.cornerRadius;
            genShape = source.genShape;
        }
    }

    private void initDefaults()

    {
        chartObjType = 5420;
    }

    /**
     * Built through the full constructor, so the scale, rectangle, corner radius, shape and
     * position type carry over. Other fields, such as aspectRatioCorrection, start at their
     * defaults.
     */
    @Override
    public Object clone()

    {

        // A deep copy of the object is done with this constructor
        RTGenShape result = new RTGenShape(getChartObjScale(), shapeRect.getX(), shapeRect.getY(), shapeRect.getWidth(), shapeRect.getHeight(), cornerRadius, genShape, getPositionType());
        return result;
    }

    /**
     * Set shape rectangle parameters.
     *
     * @param double xx X position.
     * @param double yy Y position.
     * @param double ww Width.
     * @param double hh Height.
     * @param double corner Corner Radius.
     * @param int postype ABSOLUTE or RELATIVE.
     *
     * @return void
     */
    public void setRoundedRect(double xx, double yy, double ww, double hh, double corner, int postype)

    {
        // genShape is left unchanged, so corners are only rounded if genShape is already 2.
        shapeRect.setX(xx);
        shapeRect.setY(yy);
        shapeRect.setWidth(ww);
        shapeRect.setHeight(hh);
        cornerRadius = corner;
        setPositionType(postype);
    }

    public RTGenShape()

    {
        initDefaults();

    }


    /**
     * Set shape parameters.
     *
     * @param double xx X position.
     * @param double yy Y position.
     * @param double ww Width.
     * @param double hh Height.
     * @param double corner Corner Radius.
     * @param int shape RECTANGLE, ROUNDEDRECTANGLE or ELLIPSE are supported.
     * @param int postype ABSOLUTE or RELATIVE.
     *
     * @return void
     */
    public void setShape(double xx, double yy, double ww, double hh, double corner, int shape, int postype)

    {
        shapeRect.setX(xx);
        shapeRect.setY(yy);
        shapeRect.setWidth(ww);
        shapeRect.setHeight(hh);
        cornerRadius = corner;
        genShape = shape;
        setPositionType(postype);
    }


    /**
     * Constructor
     *
     * @param PhysicalCoordinates transform
     * @param double xx
     * @param double yy
     * @param double ww
     * @param double hh
     * @param double corner
     * @param int shape
     * @param int postype
     */

    public RTGenShape(PhysicalCoordinates transform,
                      double xx, double yy, double ww, double hh,
                      double corner,
                      int shape, int postype)

    {
        initDefaults();
        setChartObjScale(transform);
        setShape(xx, yy, ww, hh, corner, shape, postype);

    }

    /**
     * Constructor
     *
     * @param PhysicalCoordinates transform
     * @param ChartRectangle2D rect
     * @param double corner
     * @param int shape
     * @param int postype
     */
    public RTGenShape(PhysicalCoordinates transform,
                      ChartRectangle2D rect, double corner,
                      int shape, int postype)

    {
        initDefaults();
        setChartObjScale(transform);
        setShape(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), corner, shape, postype);
    }

    /**
     * With correction 1 or 2 the ellipse becomes a circle centred in the original box. For
     * example, ww=100, hh=60 with correction 2 gives dif=40, so ww=60 and xx moves right by 20.
     */
    GeneralPath getEllipsePath()
    {
        GeneralPath gp = new GeneralPath();

        double xx = shapeRect.getX();
        double yy = shapeRect.getY();
        double ww = shapeRect.getWidth();
        double hh = shapeRect.getHeight();

        ChartPoint2D p1 = new ChartPoint2D(xx, yy);
        ChartDimension d1 = new ChartDimension(ww, hh);
        ChartPoint2D p2 = chartObjScale.convertCoord(0, p1, getPositionType());
        ChartDimension d2 = chartObjScale.convertDimension(0, d1, getPositionType());


        xx = p2.getX();
        yy = p2.getY();
        ww = d2.getWidth();
        hh = d2.getHeight();

        // A negative device height (y growing upward in physical units) is flipped so yy is the
        // top edge. Width is not normalised in this method.
        if (hh < 0.0) {
            yy += hh;
            hh = -hh;
        }

        // For example, hh=80, ww=50 gives dif=30, so hh=50 and yy moves down by 15.
        if (aspectRatioCorrection == 1) {
            double dif = hh - ww;
            hh = ww;
            yy += (dif / 2.0);
        } else

        if (aspectRatioCorrection == 2) {
            double dif = ww - hh;
            ww = hh;
            xx += (dif / 2.0);

        }

        Ellipse2D.Double ellipseobj = new Ellipse2D.Double(xx, yy, ww, hh);
        gp.append(ellipseobj, false);

        return gp;
    }

    /**
     * Builds the plain rectangle path in device units.
     */
    GeneralPath getRectPath()
    {
        GeneralPath gp = new GeneralPath();

        double xx = shapeRect.getX();
        double yy = shapeRect.getY();
        double ww = shapeRect.getWidth();
        double hh = shapeRect.getHeight();

        ChartPoint2D p1 = new ChartPoint2D(xx, yy);
        ChartDimension d1 = new ChartDimension(ww, hh);

        ChartPoint2D p2 = chartObjScale.convertCoord(0, p1, getPositionType());
        ChartDimension d2 = chartObjScale.convertDimension(0, d1, getPositionType());

        xx = p2.getX();
        yy = p2.getY();
        ww = d2.getWidth();
        hh = d2.getHeight();

        // Both dimensions are made positive so the rectangle's origin is its top-left corner
        // whichever way the axes run.
        if (hh < 0.0) {
            yy += hh;
            hh = -hh;
        }

        if (ww < 0.0) {
            xx += ww;
            ww = -ww;
        }

        ChartRectangle2D arcrect = new ChartRectangle2D(xx, yy, ww, hh);
        gp.append(arcrect.getRectangle(), false);

        return gp;
    }

    /**
     * Builds the rounded rectangle path; the corner radius goes through the same dimension
     * conversion as the size.
     */
    GeneralPath getRoundedRectPath()
    {
        GeneralPath gp = new GeneralPath();

        double xx = shapeRect.getX();
        double yy = shapeRect.getY();
        double ww = shapeRect.getWidth();
        double hh = shapeRect.getHeight();


        ChartPoint2D p1 = new ChartPoint2D(xx, yy);
        ChartDimension d1 = new ChartDimension(ww, hh);
        ChartDimension r1 = new ChartDimension(cornerRadius, cornerRadius);

        ChartPoint2D p2 = chartObjScale.convertCoord(0, p1, getPositionType());
        ChartDimension d2 = chartObjScale.convertDimension(0, d1, getPositionType());
        ChartDimension r2 = chartObjScale.convertDimension(0, r1, getPositionType());


        xx = p2.getX();
        yy = p2.getY();
        ww = d2.getWidth();
        hh = d2.getHeight();

        // Only the converted x size of the radius is used, so both corner axes get the same device
        // radius.
        double radius = r2.getWidth();

        // Don't allow radius to be bigger than rect dimensions
        radius = Math.min(radius, Math.min(Math.abs(ww) / 2.0, Math.abs(hh) / 2.0));

        // The clamp above uses absolute sizes, so it holds before these flips. For example, a
        // radius of 30 on a 40 x 100 box becomes 20.
        if (hh < 0.0) {
            yy += hh;
            hh = -hh;
        }

        if (ww < 0.0) {
            xx += ww;
            ww = -ww;
        }

        // A radius of one device unit or less would not round visibly, so a plain rectangle is
        // drawn instead. RoundRectangle2D takes arc width and height (diameters), so the radius
        // is doubled.
        if (radius > 1.0) // Use a Java rounded rectangle
        {

            RoundRectangle2D.Double roundrect = new RoundRectangle2D.Double(xx, yy, ww, hh, radius * 2.0, radius * 2.0);

            gp.append(roundrect, false);

        } else // Use a regular rectangle
        {

            ChartRectangle2D arcrect = new ChartRectangle2D(xx, yy, ww, hh);
            gp.append(arcrect.getRectangle(), false);
        }

        return gp;
    }

    /**
     * Return the path
     *
     * @return GeneralPath
     */
    public GeneralPath getPath()
    {
        // A local copy lets the fallback below change the drawn shape without altering genShape.
        int shape = genShape;
        GeneralPath result = null;

        // A rounded rectangle without a usable corner radius is drawn as a plain rectangle
        if ((genShape == 2) && (cornerRadius <= 0.001)) shape = 1;

        switch (shape) {
            case 1: // rectangle
                result = getRectPath();
                break;
            case 2: // rounded rectangle
                result = getRoundedRectPath();
                break;

            case 3: // ellipse
                result = getEllipsePath();
                break;
            default:
                result = getRectPath();
                break;
        }
        return result;
    }

    /**
     * Check if nearestpoint is inside shape
     *
     * @param ChartPoint2D testpoint
     * @param NearestPointData np
     *
     * @return boolean -- true if testpoint inside shape
     */
    @Override
    public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np)
    {
        return defaultcheckIntersection(testpoint, np);
    }

    /**
     * Draw the shape on the chart
     *
     * @param Graphics2D g2
     * @return void
     */
    @Override
    public void draw(Graphics2D g2)
    {
        // Order matters: the path is appended to the shared thePath after prePlot, and reset at
        // the end so the next draw starts from an empty path.
        if (errorCheck(0) != 0) return;

        if (getChartObjEnable() != 1) return;

        prePlot(g2);

        GeneralPath genPath = getPath();
        thePath.append(genPath, false);

        chartObjScale.setCurrentAttributes(chartObjAttributes);

        if (getChartObjEnable() == 1) {


            chartObjScale.drawFillPath(g2, thePath);

        }

        thePath.reset();
    }

    /**
     * Get rectangle bounds
     *
     * @return ChartRectangle2D
     */
    public ChartRectangle2D getShapeRect()
    {
        return this.shapeRect;
    }

    /**
     * Set rectangle bounds
     *
     * @param ChartRectangle2D value
     * @return void
     */
    public void setShapeRect(ChartRectangle2D value)
    {
        // Stores the caller's object itself, so later changes to it move the shape. A null value
        // fails at the next draw or accessor call.
        this.shapeRect = value;
    }

    public double getX()
    {
        return this.shapeRect.getX();
    }

    /**
     * Set X coordinate
     *
     * @param double value
     * @return void
     */
    public void setX(double value)
    {
        this.shapeRect.setX1(value);
    }

    /**
     * Get Y coordinate
     *
     * @return double
     */
    public double getY()
    {
        return this.shapeRect.getY();
    }

    /**
     * Set Y coordinate
     *
     * @param double value
     * @return void
     */
    public void setY(double value)
    {
        this.shapeRect.setY1(value);
    }

    /**
     * Get Width
     *
     * @return double
     */
    public double getWidth()
    {
        return this.shapeRect.getWidth();
    }

    /**
     * Set Width
     *
     * @param double value
     * @return void
     */
    public void setWidth(double value)
    {
        this.shapeRect.setWidth(value);
    }

    /**
     * Get Height
     *
     * @return double
     */
    public double getHeight()
    {
        return this.shapeRect.getHeight();
    }

    /**
     * Set Height
     *
     * @param double value
     * @return void
     */
    public void setHeight(double value)
    {
        this.shapeRect.setHeight(value);
    }

    /**
     * Get Corner Radius
     *
     * @return double
     */
    public double getCornerRadius()
    {
        return this.cornerRadius;
    }

    /**
     * Set Corner Radius
     *
     * @param double value
     * @return void
     */
    public void setCornerRadius(double value)
    {
        // Negative values are clamped to 0, which getPath then draws as a plain rectangle.
        this.cornerRadius = Math.max(0.0, value);
    }

    /**
     * Get shape type
     *
     * @return int
     */
    public int getGenShape()
    {
        return this.genShape;
    }

    /**
     * Set shape type
     *
     * @param int value
     * @return void
     */
    public void setGenShape(int value)
    {
        this.genShape = value;
    }

    /**
     * Get aspect ratio correction, WIDTH or HEIGHT
     *
     * @return int
     */
    public int getAspectRatioCorrection()
    {
        return this.aspectRatioCorrection;
    }

    /**
     * Set aspect ratio correction, WIDTH or HEIGHT
     *
     * @param int value
     * @return void
     */
    public void setAspectRatioCorrection(int value)
    {
        this.aspectRatioCorrection = value;
    }
}
