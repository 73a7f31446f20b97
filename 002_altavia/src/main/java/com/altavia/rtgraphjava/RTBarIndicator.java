package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSymbol;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
   The RTBarIndicator class draws the current process value as a bar chart indicator.
	 The fields used by the RTBarIndicator class are:
	 <table border rules="groups" class="Attributes">
	 <thead><tr style="text-align: center;">
	 <th>Field Name</th>
	 <th>Data Type</th>
	 <th>Description</th></tr>
	 </thead><tbody>
	 <tr><td>indicatorSubType</td><td>int</td>
	 <td>The style type of the bar indicator.</td></tr>
	 <tr><td>barOffset</td><td>double</td>
	 <td>The offset of the leading edge of the bar indicator centerline from the actual process value.</td></tr>
	 <tr><td>segmentWidth</td><td>double</td>
	 <td>The width of a segment in the segmented bar indicator.</td></tr>
	 <tr><td>segmentSpacing</td><td>double</td>
	 <td>The spacing between two segments in the segmented bar indicator.</td></tr>
	 <tr><td>indicatorBackground</td><td>ChartAttribute</td>
	 <td>The fill color of the enclosing bar indicator rectangle.</td></tr>
	 <tr><td>indicatorBackgroundEnable</td><td>boolean</td>
	 <td>Value indicating whether to draw the enclosing bar indicator rectangle.</td></tr>
	 <tr><td>segmentValueRoundMode</td><td>int</td>
	 <td>Round mode used for the process value used to draw a segmented bar.</td></tr>
	 <tr><td>segmentCornerRadius</td><td>double</td>
	 <td>The radius of the rounded corners on a segmented bar.</td></tr>
	 <tr><td>pointerSymbolNum</td><td>int</td>
	 <td>The symbol number used when the indicator style is a symbol style.</td></tr>
	 <tr><td>barEndBulb</td><td>boolean</td>
	 <td>Specifies whether the bar indictor drawn with a bulb at its end.</td></tr>
	 <tr><td>barEndBulbScaleFactor</td><td>double</td>
	 <td>The scale factor used when drawing the bulb symbol at the end of a bar indicator.</td></tr>
	 <tr><td>barEndBulbOffset</td><td>double</td>
	 <td>Offset from the process value to draw the bulb symbol.</td></tr>
	 <tr><td>barBulbSymbol</td><td>ChartSymbol</td><td>The chart symbol used to draw the bulb at the end of the bar.</td></tr>
	 </tbody></table> 
 */
public class RTBarIndicator extends RTSingleValueIndicator
{
	/**
	 * Subtypes drawn below are 1 solid bar, 2 segmented bar, 3 single segment at the value, and 4
	 * pointer symbol; any other value draws no bar, only the indicator strings.
	 */
	int indicatorSubType = 1;
	double barOffset = 0.0;
	
	/**
	 * Both values are in the scale's engineering units, not pixels; a width below the spacing
	 * leaves a visible gap, for example 8 wide at 10 spacing leaves 2 units between segments.
	 */
	protected double segmentWidth = 8.0, segmentSpacing = 10.0; // value of segment parameter is in engineering units
	protected ChartAttribute indicatorBackground = new ChartAttribute(Color.black,1.0,0,Color.black);
	
	protected boolean indicatorBackgroundEnable = true;
	/**
	 * Passed straight to getNumSegments, which decides how a partial segment at the process value
	 * is counted.
	 */
	protected int segmentValueRoundMode = 2;
	protected double segmentCornerRadius = 0.0;
	protected boolean barEndBulb = false;
	protected double barEndBulbScaleFactor = 1.3, barEndBulbOffset = 0.4;	
	protected ChartSymbol barBulbSymbol = new ChartSymbol();
	protected int pointerSymbolNum = 0;

	/**
	* Check the validity of the current parameters of the chart object.
	*/
	public int errorCheck(int nerror)
	{
	int result=0;
		
		result = super.errorCheck(nerror);
		return(result);
	}

/**
	*  Initialize the default parameters of the RTBarIndictor object to the default values.
	*  @param none.
	*  @return  Nothing returned.
*/	
	private void initDefaults()
	{
		chartObjType = 5200;

	}

   /**
		*  RTBarIndictor default constructor.
	  */
	public RTBarIndicator()
	{
		initDefaults();
	}

  /**
		* Copy constructor method
		*
		*  @param  source <b>RTBarIndicator</b> object to duplicate.
		*/
	public void copy(RTBarIndicator source)
	{
		if (source == null) return;
		super.copy(source);
		indicatorSubType = source.indicatorSubType;
		barOffset = source.barOffset;
		segmentWidth = source.segmentWidth;
		segmentSpacing = source.segmentSpacing;
		// The background attribute is cloned so the copy can be restyled without changing the
		// source; the corner radius and the bulb fields are not copied here.
		indicatorBackground = (ChartAttribute) source.indicatorBackground.clone();
		indicatorBackgroundEnable = source.indicatorBackgroundEnable;
		segmentValueRoundMode = source.segmentValueRoundMode;
		pointerSymbolNum = source.pointerSymbolNum;
	}

  /**
		*  Copy the current RTBarIndicator object and return a reference to the new copy.
	  *  @return  Returns the new copy as an <b>Object</b>, which can be cast to a <b>ChartObj</b> object.
	  */
	public  Object clone()
	{
		// The new object is built by the default constructor and then overwritten by copy, so it
		// gets chartObjType 5200 before the inherited state is copied.
		RTBarIndicator result = new RTBarIndicator();
		result.copy(this);
		return((Object) result);
	}

  /**
		*  RTBarIndictor variable parameter constructor.
		*  @param transform <b>PhysicalCoordinates</b> scale associated with the bar indicator.
	  */
	 public RTBarIndicator(PhysicalCoordinates transform)
	{
		initDefaults();
		setChartObjScale(transform);
	}

  /**
		*  RTBarIndictor constructor.
		*  @param transform <b>PhysicalCoordinates</b> scale associated with the bar indicator.
		*  @param datasource Reference to the <b>RTProcessVar</b> object that will provide the current 
		*  process data.
		*  @param barwidth The width of the cartesian bar chart bars in the engineering units used by the 
		*  <b>RTBarIndictor</b> object.
		*  @param barbase The zero crossing of the cartesian bar chart bars in the engineering units 
		*  used by the <b>RTBarIndictor</b> object.
		*  @param attrib The color, stroke size, style and symbol number used for the bar.
		*  @param barjust Specifies how the bar is to be justified relative to the bar offset location.
		*  @param barorient The orientation of the bar.
	  */
	public RTBarIndicator(PhysicalCoordinates transform, RTProcessVar datasource,
		 double barwidth, double barbase,	ChartAttribute attrib,	int barjust,	int barorient)
	{
		initDefaults();
		setChartObjScale(transform);
		setBarOrient(barorient);
		// Orientation is set before initialization so that the bar fields and attributes apply to
		// a bar whose direction is already known.
		initRTBarIndicator(datasource, barwidth, barbase,  attrib, barjust);
	}

  /**
		*  Initialize the RTBarIndictor object's parameters to the specified values.
		*  @param datasource Reference to the <b>RTProcessVar</b> object that will provide the current 
		*  process data.
		*  @param barwidth The width of the cartesian bar chart bars in the engineering units used by the 
		*  <b>RTBarIndictor</b> object.
		*  @param barbase The zero crossing of the cartesian bar chart bars in the engineering units 
		*  used by the <b>RTBarIndictor</b> object.
		*  @param attrib The color, stroke size, style and symbol number used for the bar.
		*  @param barjust Specifies how the bar is to be justified relative to the bar offset location.
	  */
	public void initRTBarIndicator(RTProcessVar datasource, double barwidth, double barbase,
			ChartAttribute attrib, int barjust)
	{
		setRTDataSource(datasource);
		barWidth = barwidth;
		fillBaseValue = barbase;
		barJust = barjust;
		// The attributes are copied into the existing object rather than keeping the caller's
		// reference, so later changes to attrib do not affect this bar.
		chartObjAttributes.copy(attrib);
	}

	// This function override if bar size needs to be dynamic
	public double getCustomBarOffset(double position)
	{
		return(0.0);
	}

	// This function override if bar size needs to be dynamic
	public double getCustomBarWidth(double position)
	{
		return(barWidth);
	}

/**
	*  Calculate the symbol that is drawn at the end of the bar of the RTBarIndictor object.
	*  @param x The <b>x</b> physical x-axis location of the center of the bar.
	*  @param y The <b>y</b> physical y-axis location of the actual process value drawn by the bar.
	 * @return calculated bar bulb symbol
 */	 
	protected ChartSymbol calcBulbSymbol(double x, double y)
	{
		// roffset moves the bulb centre across the bar according to justification: 1 keeps it at
		// the given position, 2 moves it back by half a bar width, and any other value moves it
		// forward by half.
		double roffset;

		if (getBarJust() == 1)
			roffset = 0.0;
		else if (getBarJust() == 2)
			roffset = -getBarWidth()/2.0;
		else
			roffset = getBarWidth()/2.0;

		double devsize = 8.0;
		// The bar width is converted to device units so the bulb is sized in pixels; only the side
		// that runs across the bar is kept, which makes the bulb round on screen even when the
		// axes scale differently.
		ChartDimension symdimdev = getChartObjScale().convertDimension(0,
		    new ChartDimension(getBarWidth(), getBarWidth()), 1);
		if (getBarOrient() == 0)
			devsize = symdimdev.getHeight();
		else
			devsize = symdimdev.getWidth();
		symdimdev.setSize(devsize,devsize);
		// The squared device size is converted back to physical units so the bulb offset can be
		// measured along the value axis.
		ChartDimension symdimphys = getChartObjScale().convertDimension(1, symdimdev, 0);

		double y1, symsize = 8.0;
		double x1;
		if (getBarOrient() == 0)
		{
			y1 = y + roffset;
			symsize = barEndBulbScaleFactor*devsize;
			// The bulb sits at the fill base, not at the process value, pushed along by
			// barEndBulbOffset bulb widths; with the defaults 0.4 and 1.3 and a 10-pixel bar it is
			// 13 pixels wide, centred 4 pixels' worth past the base.
			x1 = getFillBaseValue() + symdimphys.getWidth()*barEndBulbOffset;

		}
		else 
		{
			y1 = getFillBaseValue() + symdimphys.getHeight()*barEndBulbOffset;
			symsize = barEndBulbScaleFactor*devsize;
			x1 = x + roffset;
		}
		
		// Symbol type 11 with the bar's own attributes, clipped to the plot area.
		ChartSymbol result = new ChartSymbol(getChartObjScale(),11,getChartObjAttributes());
		result.setChartObjClipping(1);
		result.setSymbolSize(symsize);
		result.setLocation(x1, y1, 1);	
		// The z order is one below the bar so the bar is painted over the bulb when the chart is
		// sorted by z order.
		result.setZOrder(getZOrder() - 1);	

		return(result);
	}
	

	/**
	*  Draw the RTBarIndictor object using the specified <b>Graphics2D</b> context.  This method is used 
	*  by the draw method in classes that extend RTBarIndicator object to perform the actual drawing task.
	*  @see ChartObj#draw(Graphics2D)
	*  @param g2 <b>Graphics2D</b> context to use for drawing object's features.
	*  @param path <b>GeneralPath</b> drawing object to use for drawing object's features.
	  */
	void drawBarIndicator(Graphics2D g2, GeneralPath path)
	{
		double range;
		double x = 0.0 , y = 0.0;
		int numsegs;
		ChartRectangle2D barrect = new ChartRectangle2D();
		double xx, yy, segmentwidth, segmentincrement;
		double processvalue = 0.0;
		// The attributes are cloned so alarm colouring below changes only this draw and never the
		// stored bar attributes.
		ChartAttribute attrib = (ChartAttribute) chartObjAttributes.clone();

		processvalue = getCurrentProcessValue(primaryChannel);

		// Mode 1 colours the whole bar by the alarm state of the current value; mode 3 is handled
		// per segment further down.
		if (getAlarmIndicatorColorMode() == 1)
		{
			attrib.setFillColor(getAlarmFillColor(primaryChannel, processvalue));
			attrib.setPrimaryColor(attrib.getFillColor());
		}

		
		// Orientation 0 runs the value along x with the bar offset on y; otherwise the axes swap.
		if (barOrient == 0)
		{
			x = processvalue;
			y = getBarOffset();
			calcBarRect(x, y, barrect);
			if (indicatorSubType == 4) 
			{
				if (indicatorBackgroundEnable)
				{
					chartObjScale.setCurrentAttributes(indicatorBackground);
					// The background spans the whole x scale, so it shows the full travel of the
					// pointer.
					chartObjScale.wRectangle(path, getChartObjScale().getScaleStartX(), y, getChartObjScale().getScaleStopX() - getChartObjScale().getScaleStartX(),barWidth);
					if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
					path.reset();
				}
				// Symbol 8 is the default pointer for this orientation; a nonzero pointerSymbolNum
				// replaces it.
				int symbolnum = 8;
				if (pointerSymbolNum != 0) symbolnum = pointerSymbolNum;
				RTSymbol graphsymbol = new RTSymbol(chartObjScale,symbolnum,attrib);
				graphsymbol.setLocation(x, y);
				graphsymbol.setChartObjClipping(1);
				graphsymbol.setChartObjEnable(getChartObjEnable());
				graphsymbol.setResizeMultiplier(resizeMultiplier);
				graphsymbol.draw(g2);
			}
			else if (indicatorSubType == 1) 
			{
				// The bulb is drawn before the background and the bar, so both of them are painted
				// over it.
				if (barEndBulb) 
				{
					barBulbSymbol = calcBulbSymbol(barrect.getX(), barrect.getY());
					barBulbSymbol.draw(g2);
				}
				if (indicatorBackgroundEnable)
				{
					chartObjScale.setCurrentAttributes(indicatorBackground);
					chartObjScale.wRectangle(path, getChartObjScale().getScaleStartX(), barrect.getY(), 
						getChartObjScale().getScaleStopX() - getChartObjScale().getScaleStartX(),barrect.getHeight());
					if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
					path.reset();
				}
				chartObjScale.setCurrentAttributes(attrib);
				chartObjScale.wRectangle(path, barrect.getX(), barrect.getY(), barrect.getWidth(),barrect.getHeight());
				if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
				path.reset();
			}
			else if ((indicatorSubType == 2) || (indicatorSubType == 3))
			{ 
				// numsegs and totaltics here are replaced before they are used, because both are
				// recomputed further down.
				numsegs = getNumSegments(fillBaseValue, x, segmentSpacing,segmentValueRoundMode); 
				range = getChartObjScale().getScaleStopX() - getChartObjScale().getScaleStartX();
				int totaltics = (int) Math.round(Math.abs(range / segmentSpacing));

				segmentincrement =  segmentSpacing;
				segmentwidth =  segmentWidth;
				xx = getChartObjScale().getScaleStartX();
				// The background segments start at the fill base and run outwards towards each
				// scale end; the left run uses a negative width so each rectangle extends back
				// from xx.
				if (indicatorBackgroundEnable)
				{
					chartObjScale.setCurrentAttributes(indicatorBackground);
					numsegs = getNumSegments(fillBaseValue, getChartObjScale().getScaleStopX(), segmentSpacing,segmentValueRoundMode);
					xx = fillBaseValue;
					// right portion of the background
					for (int j = 0; j < numsegs; j++)
					{
						chartObjScale.wRoundedRectangle(path, xx, getCustomBarOffset(xx) + barrect.getY(),
							segmentwidth, getCustomBarWidth(xx),segmentCornerRadius);
						if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
						xx += segmentincrement;
						path.reset();
					}

					// left portion of the background
					numsegs = getNumSegments(fillBaseValue, getChartObjScale().getScaleStartX(), segmentSpacing,segmentValueRoundMode); 
					xx = fillBaseValue;
					segmentwidth = -segmentWidth;

					for (int j = 0; j < numsegs; j++)
					{
						chartObjScale.wRoundedRectangle(path, xx, getCustomBarOffset(xx) + barrect.getY(), 
							segmentwidth,getCustomBarWidth(xx),segmentCornerRadius);
						if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
						xx -= segmentincrement;
						path.reset();
					}
				}

				// segments from the base value towards the process value
				numsegs = getNumSegments(fillBaseValue, x, segmentSpacing,segmentValueRoundMode); 
				range = getChartObjScale().getScaleStopX() - getChartObjScale().getScaleStartX();
				totaltics = (int) Math.round(Math.abs(range / segmentSpacing));
				segmentincrement =  segmentSpacing;
				segmentwidth =  segmentWidth;
				xx = fillBaseValue;
				// For a value below the base, both the step and the segment width flip sign so the
				// segments grow from the base towards smaller values.
				if (x < fillBaseValue)
				{
					segmentincrement =  -segmentincrement;
					segmentwidth =  -segmentwidth;
				}
				chartObjScale.setCurrentAttributes(attrib);

				// The loop stops at whichever comes first, the segments needed to reach the value
				// or the number of segments that fit across the scale, so an out-of-range value
				// cannot draw past the axis.
				for (int j = 0; j < totaltics; j++)
				{
					boolean drawit = false;
					if (j >= numsegs)	break;
					// Subtype 2 fills every segment up to the value; subtype 3 draws only the last
					// one, giving a single moving segment.
					if (indicatorSubType == 2)
						drawit = true;
					else if (j == (numsegs -1)) 
						drawit = true;

					if (drawit)
					{
						// Mode 3 looks up the alarm colour at each segment's own position, so
						// segments past a limit change colour while earlier ones keep theirs.
						if (getAlarmIndicatorColorMode() == 3)
						{
							attrib.setFillColor(getAlarmFillColor(primaryChannel, xx));
							attrib.setPrimaryColor(attrib.getFillColor());
							chartObjScale.setCurrentAttributes(attrib);
						}
						chartObjScale.wRoundedRectangle(path, xx, getCustomBarOffset(xx) + barrect.getY(), segmentwidth,getCustomBarWidth(xx),segmentCornerRadius);
						if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
					}
					xx += segmentincrement;
					path.reset();
				}				
			}
		}
		else
		{
			x = getBarOffset();
			y = processvalue;
			calcBarRect(x, y, barrect);

			if (indicatorSubType == 4) 
			{
				if (indicatorBackgroundEnable)
				{
					chartObjScale.setCurrentAttributes(indicatorBackground);
					chartObjScale.wRectangle(path, x, getChartObjScale().getScaleStartY(), barWidth, getChartObjScale().getScaleStopY() - getChartObjScale().getScaleStartY());
					if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
					path.reset();
				}
				// Symbol 5 is the default pointer for the vertical orientation.
				int symbolnum = 5;
				if (pointerSymbolNum != 0) symbolnum = pointerSymbolNum;
				RTSymbol graphsymbol = new RTSymbol(chartObjScale,symbolnum,attrib);
				graphsymbol.setLocation(x, y);
				graphsymbol.setChartObjClipping(1);
				graphsymbol.setChartObjEnable(getChartObjEnable());
				graphsymbol.setResizeMultiplier(resizeMultiplier);
				graphsymbol.draw(g2);
			}
			else if (indicatorSubType == 1) 
			{
				if (barEndBulb) 
				{
					barBulbSymbol = calcBulbSymbol(barrect.getX(), barrect.getY());
					barBulbSymbol.draw(g2);
				}

				if (indicatorBackgroundEnable)
				{
					chartObjScale.setCurrentAttributes(indicatorBackground);
					chartObjScale.wRectangle(path,barrect.getX(), getChartObjScale().getScaleStartY(), barrect.getWidth(), 
						getChartObjScale().getScaleStopY() - getChartObjScale().getScaleStartY());
					if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
					path.reset();
				}

	 			chartObjScale.setCurrentAttributes(attrib);
				chartObjScale.wRectangle(path, barrect.getX(), barrect.getY(), barrect.getWidth(),barrect.getHeight());
				if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
				path.reset();
			}
			else if ((indicatorSubType == 2) || (indicatorSubType == 3))
			{ 
				numsegs = getNumSegments(fillBaseValue, y, segmentSpacing,segmentValueRoundMode);
				xx = barrect.getX();
				yy = getChartObjScale().getScaleStartY();
				range = getChartObjScale().getScaleStopY() - getChartObjScale().getScaleStartY();
				int totaltics = (int) Math.round(Math.abs(range / segmentSpacing));
				segmentincrement =  segmentSpacing;
				segmentwidth =  segmentWidth;

				if (indicatorBackgroundEnable)
				{
					chartObjScale.setCurrentAttributes(indicatorBackground);
					numsegs = getNumSegments(fillBaseValue, getChartObjScale().getScaleStopY(), segmentSpacing,segmentValueRoundMode);
					yy = fillBaseValue;
					// top portion
					for (int j = 0; j < numsegs; j++)
					{
						chartObjScale.wRoundedRectangle(path, getCustomBarOffset(yy) + xx, yy,	
							getCustomBarWidth(yy),segmentwidth,segmentCornerRadius);
						if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
						yy += segmentincrement;
						path.reset();
					}

					// draw the bottom portion of the bar graph
					numsegs = getNumSegments(fillBaseValue, getChartObjScale().getScaleStartY(), segmentSpacing,segmentValueRoundMode);
					yy = fillBaseValue;
					segmentwidth =  -segmentWidth;
	
					for (int j = 0; j < numsegs; j++)
					{
						chartObjScale.wRoundedRectangle(path, getCustomBarOffset(yy) + xx, yy,	
							getCustomBarWidth(yy),segmentwidth,segmentCornerRadius);
						if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
						yy -= segmentincrement;
						path.reset();
					}
				}

				numsegs = getNumSegments(fillBaseValue, y, segmentSpacing,segmentValueRoundMode);
				xx = barrect.getX();
				yy =  fillBaseValue;
				// The count is measured across the whole scale, as in the horizontal case, so a
				// value on either side of the base can be reached.
				range = getChartObjScale().getScaleStopY() - getChartObjScale().getScaleStartY();
				totaltics = (int) Math.round(Math.abs(range / segmentSpacing));
				segmentincrement =  segmentSpacing;
				segmentwidth =  segmentWidth;

				if (y < fillBaseValue)
				{
					segmentincrement =  -segmentincrement;
					segmentwidth =  -segmentwidth;
				}
					
				chartObjScale.setCurrentAttributes(attrib);
				for (int j = 0; j < totaltics; j++)
				{
					boolean drawit = false;
					if (j >= numsegs)	break;
					if (indicatorSubType == 2)
						drawit = true;
					else if (j == (numsegs -1)) 
						drawit = true;

					if (drawit)
					{
							if (getAlarmIndicatorColorMode() == 3)
							{
								attrib.setFillColor(getAlarmFillColor(primaryChannel, yy));
								attrib.setPrimaryColor(attrib.getFillColor());
								chartObjScale.setCurrentAttributes(attrib);
							}
							chartObjScale.wRoundedRectangle(path, getCustomBarOffset(yy) + xx, yy,	
								getCustomBarWidth(yy),segmentwidth,segmentCornerRadius);
							if (getChartObjEnable() == 1)	chartObjScale.drawFillPath(g2, path);
						}
					yy +=  segmentincrement;
					path.reset();
				}				
			}
		}

		// The strings are placed relative to the bar rectangle, which is computed in every
		// subtype, including the pointer style.
		drawRTIndicatorStrings(g2, primaryChannel, barrect);
	}

	/**
		*  Draw the RTBarIndictor object using the specified <b>Graphics2D</b> context.
	  *  @see ChartObj#draw(Graphics2D)
	  *  @param g2 <b>Graphics2D</b> context to use for drawing object's features.
	  */
	
	public void draw(Graphics2D g2)
	{
		if (getChartObjEnable() != 1)    
			return;
		
		// Any nonzero result from errorCheck skips the whole draw without throwing.
		if (errorCheck(0) != 0)
			return;
		
		prePlot(g2);
		
		drawBarIndicator(g2, thePath);
		
	}

	 /** 
		*  Calculate the nearest point on the RTBarIndicator curve to the given screen coordinate value.
		*  @see ChartObj#calcNearestPoint(ChartPoint2D, int, NearestPointData)
		*  @param testpoint <b>ChartPoint2D</b> coordinate to use for point proximity evaluation.
		*  @param nmode Specifies the orientation (RTXYMODE or RTYXMODE) of the mode.
		*  @param nearestpoint <b>NearestPointData</b> object that will be modified with the results of 
		*  the proximity evaluation.  See the ChartObj#checkIntersection description for details on 
		*  how the portions of the NearestPointData object are used for this chart object.
		*  @return Returns true if a valid nearest point was calculated.
		*  @see ChartObj#checkIntersection(ChartPoint2D, NearestPointData)
	  */
	public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode, NearestPointData nearestpoint)
	{
		boolean result = false;
		// The results are written into the caller's nearestpoint object.
		NearestPointData np = (nearestpoint != null) ? nearestpoint : new NearestPointData();
			
		if(checkIntersection(testpoint,np))
		{
			np.nearestPointValid = true;
			np.actualPoint = getRTDataSource().getCurrentPointValue();
			np.nearestPoint = getRTDataSource().getCurrentPointValue();
			np.nearestPointMinDistance = 0.0;
			np.nearestPointIndex = 0;
			result = true;
		}

		return(result);
	}

	 /** 
		*  Check the interesection of the RTBarIndicator object's barrect  with 
		*  the specified <b>ChartPoint2D</b> object.
		*  @see ChartObj#calcNearestPoint(ChartPoint2D, int, NearestPointData)
		*  @param testpoint <b>ChartPoint2D</b> coordinate to use for point proximity evaluation.
		*  @param np <b>NearestPointData</b> object that will be modified with the results of the 
		*  proximity evaluation:<br>
		*	<b>nearestPointValid</b> = true if point is on the object, false if the point is not on the object.<br>
		*	<b>actualPoint</b> = testpoint converted to physical coordinates.<br>
		*	<b>nearestPoint</b> = location of the bar in physical coordinates.<br>
		*	<b>nearestPointMinDistance</b> = 0<br>
		*	<b>nearestPointIndex</b> = 0<br>
		*  @return Returns true if a valid nearest point was calculated.
		*  @see ChartObj#calcNearestPoint(ChartPoint2D, int, NearestPointData)
	  */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np)
	{
		double x, y;
		ChartRectangle2D barrect = new ChartRectangle2D();
		
		boolean result = false;
		double processvalue = getCurrentProcessValue(primaryChannel);
		
		// Hit testing happens in device coordinates: the bar rectangle is converted to device
		// space and the test point is truncated to int pixels.
		ChartPoint2D physcoord = chartObjScale.convertCoord(1, testpoint, 0);
		processvalue = getCurrentProcessValue(primaryChannel);
		
		x = processvalue;
		y = getBarOffset();
		
		if (barOrient == 0)
		{
			x = processvalue;
			y = getBarOffset();
		}
		else
		{
			x = getBarOffset();
			y = processvalue;
		}
		calcBarRect(x, y, barrect);
		chartObjScale.convertRect(barrect, 0, barrect, 1);
		ChartRectangle2D objectarea = new ChartRectangle2D(barrect);

		if (objectarea.contains((int) testpoint.getX(),	(int) testpoint.getY()))
		{
			result = true;
			np.nearestPointValid = true;
			np.actualPoint = physcoord;
			// The reported point is the bar's anchor, the value on one axis and the bar offset on
			// the other, not the position of the test point.
			np.nearestPoint = new ChartPoint2D(x, y);
			np.nearestPointMinDistance = 0.0;
			np.nearestPointIndex = 0;
		}

		return(result);
	}

	public double getSegmentWidth()
	{
		return(segmentWidth);
	}

	public void setSegmentWidth(double value)
	{
			segmentWidth = value;
	}

	public  double getSegmentSpacing()
	{
		return(segmentSpacing);
	}

	public void setSegmentSpacing(double value)
	{
			segmentSpacing = value;
	}

	public ChartAttribute getIndicatorBackground()
	{
		return(indicatorBackground);
	}

	public void setIndicatorBackground(ChartAttribute value)
	{
		// A null argument is ignored so the background attribute is never null while drawing.
		if (value != null)
			indicatorBackground = value;
	}

	public boolean getIndicatorBackgroundEnable() 
	{
		return(indicatorBackgroundEnable);
	}

	public void setIndicatorBackgroundEnable(boolean value)
	{
		indicatorBackgroundEnable = value;
	}
	
	public int getSegmentValueRoundMode()
	{
		return (segmentValueRoundMode);
	}

	public void setSegmentValueRoundMode(int value)
	{
		segmentValueRoundMode = value;
	}

	public  double getBarOffset()
	{
		return(barOffset);
	}

	public void setBarOffset(double value)
	{
			barOffset = value;
	}

	public int getPointerSymbolNum()
	{
		return(pointerSymbolNum);
	}
	
	public void setPointerSymbolNum(int value)
	{
		pointerSymbolNum = value;
	}

	public int getIndicatorSubType()
	{
		return (indicatorSubType);
	}

	public void setIndicatorSubType(int value)
	{
		indicatorSubType = value;
	}
	
	public double getSegmentCornerRadius()
	{
		return(segmentCornerRadius);
	}

	public void setSegmentCornerRadius(double value)
	{
		segmentCornerRadius = value;
	}

	public void setBarEndBulb(boolean value)
	{
		barEndBulb = value;
	}

	public boolean getBarEndBulb()
	{
		return(barEndBulb);
	}

	public double getBarEndBulbScaleFactor()
	{
		return(barEndBulbScaleFactor);
	}
	
	public void setBarEndBulbScaleFactor(double value)
	{
		barEndBulbScaleFactor = value;
	}

	public double getBarEndBulbOffset()
	{
		return(barEndBulbOffset);
	}
	
	public void setBarEndBulbOffset(double value)
	{
		barEndBulbOffset = value;
	}

	public void setBarBulbSymbol(ChartSymbol value)
	{
		barBulbSymbol = value;
	}
	
	public ChartSymbol getBarBulbSymbol()
	{
		return(barBulbSymbol);
	}
	
}
