/*
 * Draws one small marker shape at a chart point. The shape is either picked by number from a fixed
 * set of triangles and bars drawn in unit coordinates, or given directly as a Shape.
 * calcSymbolShape turns a number into a shape whose (0,0) point lands on the anchor;
 * setSymbolNumber and initChartSymbol store the number and its shape together, while
 * setSymbolShape stores a custom shape under number 12. At draw time the unit shape is scaled by
 * the attribute symbol size times resizeMultiplier, moved to the device position of the location,
 * added to the path and bounding box, and passed to the scale's drawFillPath.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class RTSymbol extends GraphObj
{
	/**
	 * The default of 0 maps to a null shape, so nothing is drawn until a number or shape is set.
	 */
	protected int symbolNumber=0;
	protected Shape symbolShape;

	protected int maxSymbolNum=12;

    /**
     * Shared by the no-argument constructor and initChartSymbol, so re-initialising a symbol also
     * resets its type code, clipping mode and moveable type.
     */
    private void initDefaults()
    {
        this.chartObjType = 5100;
        this.chartObjClipping=3;
        moveableType=0;
    }


    public int errorCheck(int nerror)
    {
        int result = 0;

        result = super.errorCheck(nerror);

        return result;
    }

    public void copy(RTSymbol source)
    {
        if(source != null)
        {
            super.copy(source);
            this.symbolNumber = source.symbolNumber;
            this.maxSymbolNum = source.maxSymbolNum;
            // The shape is taken from the source rather than rebuilt from the number, so a custom
            // shape set through setSymbolShape is kept.
            this.symbolShape = source.symbolShape;            
		}
    }
    
    /**
     * The clone refers to the same Shape object as this symbol, through copy.
     */
    public Object clone()
    {
        RTSymbol result = new RTSymbol();
        result.copy(this);
        return result;
    }

    public RTSymbol()
    {
        super();
        initDefaults();
    }

    /**
     * initChartSymbol runs after the scale is set, and it stores the defaults, the number, the
     * matching shape and the attribute values.
     */
    public RTSymbol(PhysicalCoordinates transform, int nsymbol, ChartAttribute attrib)
    {
        super();
        setChartObjScale(transform);
        initChartSymbol( nsymbol, attrib);
    }

    public RTSymbol(PhysicalCoordinates transform, Shape symbolshape, ChartAttribute attrib)
    {
        super();
        setChartObjScale(transform);
        // This constructor sets symbolNumber through setSymbolShape, so draw() renders the given
        // shape.
        setSymbolShape(symbolshape);
        chartObjAttributes.copy(attrib);
    }
        
    public RTSymbol(PhysicalCoordinates transform)
    {
        super();
        setChartObjScale(transform);
    }
    	
    /**
     * The attribute values are copied into this object's own attributes, so later changes to
     * attrib do not reach the symbol.
     */
    public void initChartSymbol(int nsymbol, ChartAttribute attrib)
    {
    	initDefaults();
		symbolNumber = nsymbol;
		symbolShape = calcSymbolShape(symbolNumber);
    	chartObjAttributes.copy(attrib);
    }    
	
	/**
	 * The size is kept in the attributes, so copying attributes also carries the size.
	 */
	public void setSymbolSize(double size)
	{
		chartObjAttributes.setSymbolSize(size);
	}

    public double getSymbolSize()
	{
		return(chartObjAttributes.getSymbolSize());
	}

	/**
	 * Builds the symbol from a unit shape: translate, then scale. With symbol size 10 and
	 * resizeMultiplier 1.5 the scale is 15, so the left low alarm triangle (0,0),(-1,0),(-1,1)
	 * anchored at device point (100,50) becomes (100,50),(85,50),(85,65).
	 */
	void drawSymbol(Graphics2D g2)
	{
		Point2D p = chartObjScale.convertCoord(0,getLocation(),positionType);
		double symbolsize = chartObjAttributes.getSymbolSize() * resizeMultiplier;
		AffineTransform shapetransform = new AffineTransform();
		shapetransform.translate(p.getX(),p.getY());
		shapetransform.scale((float)symbolsize,(float)symbolsize);
		Shape genShape = shapetransform.createTransformedShape(symbolShape);
		chartObjScale.setCurrentAttributes(chartObjAttributes);
 		// Reset before appending so the box holds only this symbol's outline, not an earlier
 		// draw's.
 		boundingBox.reset();
 		thePath.append(genShape,false);
 		boundingBox.append(genShape,false);
		chartObjScale.drawFillPath(g2, thePath);
	}
	
	public int getSymbolNumber() 
	{
		return symbolNumber;
	}


	/**
	 * The shape is always rebuilt from the number, so this replaces any custom shape; unmapped
	 * numbers such as 13 give a null shape, and draw then skips the symbol.
	 */
	public void setSymbolNumber(int symbol) 
	{
		this.symbolNumber = symbol;
		symbolShape = calcSymbolShape( symbolNumber);
	}

	public Shape getSymbolShape()
	{
		return (symbolShape);
	}
	
	/**
	 * After this call getSymbolNumber reports 12, the same as the built-in bottom high alarm, so
	 * the number alone can't tell the two apart.
	 */
	public void setSymbolShape(Shape shape)
	{
		symbolShape = shape;
		symbolNumber = 12;
	}
	
	/**
	 * Order matters: prePlot runs before drawSymbol, which appends to thePath, and thePath is
	 * cleared to null once the fill is done.
	 */
	public void draw(Graphics2D g2)
	{
		if(getChartObjEnable()!=1)
			return;
	
 		if(errorCheck(0) != 0) return;
 		
		// A symbol number of 0, or any number that maps to a null shape in calcSymbolShape, skips
		// drawing entirely rather than transforming a null shape.
		if(symbolNumber !=0 && symbolShape != null)
		{
			prePlot(g2);
 			boundingBox.reset();
			drawSymbol(g2);
 			thePath = null;      			
		}
	}

	/**
	 * Left-side alarm shapes lie at x ≤ 0, so they sit to the left of the anchor and touch it at
	 * (0,0); the low and high variants mirror each other in y.
	 */
	Shape getRTLeftLowAlarmSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(-1.0f, 0.0f);
		path.lineTo(-1.0f, 1.0f);
		path.closePath();
		
		return (Shape)path;
	}
	
	Shape getRTLeftHighAlarmSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(-1.0f, 0.0f);
		path.lineTo(-1.0f, -1.0f);
		path.closePath();
		
		return (Shape)path;
	}

	/**
	 * An arrowhead whose tip is at the anchor, with a base 1.5 units tall at x = -1.
	 */
	Shape getRTLeftSetpointSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(-1.0f, .75f);
		path.lineTo(-1.0f, -.75f);
		path.closePath();
		
		return (Shape)path;
	}

	/**
	 * A pointer tip at the anchor joined to a bar 3 units long and 2 units high, running from x =
	 * -1 to x = -4.
	 */
	Shape getRTVerticalLeftTrackBarSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(-1.0f, 1.0f);
		path.lineTo(-4.0f, 1.0f);
		path.lineTo(-4.0f, -1.0f);
		path.lineTo(-1.0f, -1.0f);
		path.closePath();
		
		return (Shape)path;
	}

	/**
	 * The same pointer-and-bar form as the vertical left bar, turned so that the bar runs from y =
	 * -1 to y = -4.
	 */
	Shape getRTHorizontalDownTrackBarSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(-1.0f, -1.0f);
		path.lineTo(-1.0f, -4.0f);
		path.lineTo(1.0f, -4.0f);
		path.lineTo(1.0f, -1.0f);
		path.closePath();
		
		return (Shape)path;
	}

	/**
	 * A 4 by 2 rectangle centred on the anchor, with no tip; the horizontal variant below is the
	 * same rectangle turned to 2 by 4.
	 */
	Shape getRTVerticalCenterTrackBarSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(-2.0f, -1.0f);
		path.lineTo(2.0f, -1.0f);
		path.lineTo(2.0f, 1.0f);
		path.lineTo(-2.0f, 1.0f);
		path.closePath();
		
		return (Shape)path;
	}

	Shape getRTHorizontalCenterTrackBarSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(-1.0f, -2.0f);
		path.lineTo(1.0f, -2.0f);
		path.lineTo(1.0f, 2.0f);
		path.lineTo(-1.0f, 2.0f);
		path.closePath();
		
		return (Shape)path;
	}																								


	/**
	 * Right-side shapes are the left-side ones mirrored in x, so they lie at x ≥ 0.
	 */
	Shape getRTRightLowAlarmSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(1.0f, 0.0f);
		path.lineTo(1.0f,1.0f);
		path.closePath();
		
		return (Shape)path;
	}
	
	Shape getRTRightHighAlarmSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(1.0f, 0.0f);
		path.lineTo(1.0f,-1.0f);
		path.closePath();
		
		return (Shape)path;
	}

	Shape getRTRightSetpointSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(1.0f, .75f);
		path.lineTo(1.0f,-.75f);
		path.closePath();
		
		return (Shape)path;
	}									 

	/**
	 * Bottom-side shapes lie at y ≥ 0 and top-side ones at y ≤ 0; the low and high variants mirror
	 * each other in x.
	 */
	Shape getRTBottomLowAlarmSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(0.0f, 1.0f);
		path.lineTo(-1.0f,1.0f);
		path.closePath();
		
		return (Shape)path;
	}
	
	Shape getRTBottomHighAlarmSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(0.0f, 1.0f);
		path.lineTo(1.0f,1.0f);
		path.closePath();
		
		return (Shape)path;
	}

	Shape getRTBottomSetpointSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(.75f, 1.0f);
		path.lineTo(-.75f,1.0f);
		path.closePath();
		
		return (Shape)path;
	}									 

	Shape getRTTopLowAlarmSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(0.0f, -1.0f);
		path.lineTo(-1.0f,-1.0f);
		path.closePath();
		
		return (Shape)path;
	}
	
	Shape getRTTopHighAlarmSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(0.0f, -1.0f);
		path.lineTo(1.0f,-1.0f);
		path.closePath();
		
		return (Shape)path;
	}

	Shape getRTTopSetpointSymbol()
	{
		GeneralPath path = new GeneralPath();
 		path.moveTo(0.0f, 0.0f);
		path.lineTo(.75f, -1.0f);
		path.lineTo(-.75f,-1.0f);
		path.closePath();
		
		return (Shape)path;
	}									 

	/**
	 * Maps a symbol number to a unit shape whose point at (0,0) marks the anchored value. Numbers
	 * 0, 13 to 19, and anything above 23 or below 0 give null, and draw() skips those values.
	 */
	public Shape calcSymbolShape(int nsymbol)
    {
		
		Shape result;	
		
		// Each call builds a new path, so two symbols share a Shape only through copy or
		// setSymbolShape.
		switch(nsymbol)
		{
			case 0:
				result = null;
				break;
			case 1:
				result = getRTLeftLowAlarmSymbol();
				break;
			case 2:
				result = getRTLeftSetpointSymbol();
				break;
			case 3:
				result = getRTLeftHighAlarmSymbol();
				break;
			case 4:
				result = getRTRightLowAlarmSymbol();
				break;
			case 5:
				result = getRTRightSetpointSymbol();
				break;
			case 6:
				result = getRTRightHighAlarmSymbol();
				break;
			case 7:
				result = getRTTopLowAlarmSymbol();
				break;
			case 8:
				result = getRTTopSetpointSymbol();
				break;
			case 9:
				result = getRTTopHighAlarmSymbol();
				break;
			case 10:
				result = getRTBottomLowAlarmSymbol();
				break;
			case 11:
				result = getRTBottomSetpointSymbol();
				break;
			case 12:
				result = getRTBottomHighAlarmSymbol();
				break;			
			case 20:
				result = getRTVerticalLeftTrackBarSymbol();
				break;
			case 21:
				result = getRTHorizontalDownTrackBarSymbol();
				break;
			case 22:
				result = getRTVerticalCenterTrackBarSymbol();
				break;
			case 23:
				result = getRTHorizontalCenterTrackBarSymbol();
				break;						
			default:
				result = null;
		}
		return result;
	}																	


	/**
	 * Hit testing uses the base class's default check.
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np)
	{
		return (defaultcheckIntersection(testpoint, np));
	 };

  
}
