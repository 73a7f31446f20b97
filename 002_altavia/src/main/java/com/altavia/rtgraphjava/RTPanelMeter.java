/*
 * Abstract base for a single-value indicator that shows its process value as a text panel meter.
 * The main job is placing the text. calcTextPosition turns the numeric code in panelMeterPosition
 * into an anchor point. That point can come from the bar rectangle, the scale's start and stop,
 * the world extents, or the rectangle of a reference panel meter or ChartText. It sets
 * justification and nudge on the text template, then adds panelMeterNudge. Subclasses supply the
 * template through getPanelMeterTemplate and draw through drawRTPanelMeter, and hit testing is
 * delegated to that template.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartLabel;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

public abstract class RTPanelMeter extends RTSingleValueIndicator
{
    /**
     * Position code read by calcTextPosition. The default 6 matches no explicit case, so it falls
     * to the orientation branch's last case: with orient 1 the text is anchored at barrect.getY()
     * + barrect.getHeight(), centered in x.
     */
    protected int panelMeterPosition = 6; // placement of numeric display (if any)
    /**
     * Read by any other panel meter that names this one as its position reference, through
     * getPanelMeterRectangle in calcTextPosition.
     */
    protected ChartRectangle2D panelMeterRectangle = new ChartRectangle2D(); // smallest rectangle that enscribes the panel meter
    protected boolean frame3DEnable = true;
    /**
     * While null, calcTextPosition uses orientation 1.
     */
    protected RTPlot rtPlotObj = null; // supplies the bar orientation

    protected double panelMeterMinWidth = 8; // suggested minimum width for the panel meter

    protected ChartRectangle2D indicatorRect = new ChartRectangle2D(0, 0, 1, 1);
    // Objects the panel meter can be positioned relative to
    protected RTPanelMeter panelMeterPositionReference = null;
    protected ChartText chartTextPositionReference = null;
    protected ChartRectangle2D positionReference = new ChartRectangle2D(0, 0, 1, 1);
    /**
     * Offset in device units. calcTextPosition scales it by resizeMultiplier and converts it
     * through the scale before adding it to the anchor point.
     */
    protected ChartPoint2D panelMeterNudge = new ChartPoint2D(); // by how much each panel meter should be nudged
    protected int panelMeterChannel = 0; // data channel of the panel meter
    protected Color contrastTextAlarmColor = Color.black;

    /**
     * Compared against the mean of the fill color's RGB channels, scaled to 0..1. For a fill of
     * (0, 0, 128), 128 / 765 ≈ 0.167 is below 0.5, so the text turns green.
     */
    protected double defaultTextBrightnessColor = .5; // if the brightness is below this level, then default to
    // green text color

    public static Vector<RTPanelMeter> TypeSafeVectorCopy(java.util.AbstractList<RTPanelMeter> source)
    {
	// Element-by-element copy into a Vector sized to the source. Order is kept and the same
	// element references are stored. A null source throws a NullPointerException at source.size().
	Vector<RTPanelMeter> result;
	result = new Vector<RTPanelMeter>(source.size());
	for (int i = 0; i < source.size(); i++)
	    result.add(i, source.get(i));

	return result;
    }

    @Override
    public int errorCheck(int nerror)
    {
	// Adds no checks of its own and returns the superclass result unchanged.
	int result = 0;
	result = super.errorCheck(nerror);
	return (result);
    }

    // If the chart surface brightness is less than some threshold, then use
    // green text, otherwise black text
    protected void initDefaultTextColors()
    {
	// Reads the fill color, so the attributes must already be in place; both initRTPanelMeter
	// overloads call this after setting them. getPanelMeterTemplate must also return a template
	// here.
	Color fillcolor = getChartObjAttributes().getFillColor();
	// The numerator is a double, so the division by the int 765 is floating point. The result runs
	// from 0 (black) to 1 (white).
	double brightness = (((double) fillcolor.getRed()) + ((double) fillcolor.getGreen()) + ((double) fillcolor.getBlue()))
		/ (255 * 3);
	// default is to turn off background bounding box for text
	getPanelMeterTemplate().setTextBgMode(false);
	// The background color is set to the fill color even though background mode is off, so turning
	// background mode on later gives a box the color of the chart surface.
	getPanelMeterTemplate().setTextBgColor(getChartObjAttributes().getFillColor());
	if (brightness < defaultTextBrightnessColor)
	{
	    getPanelMeterTemplate().setColor(Color.green);
	}
	else
	{
	    getPanelMeterTemplate().setColor(Color.black);
	}
	// Re-enables the 3D frame on every call, overriding any earlier setFrame3DEnable(false).
	setFrame3DEnable(true);
    }

    /**
     * Sets the inherited type, clipping and position codes. Every constructor runs it right after
     * super().
     */
    private void initDefaults()
    {
	chartObjType = 5340;
	chartObjClipping = 2;
	positionType = 1;
    }

    public RTPanelMeter()
    {
	super();
	initDefaults();
    }

    public void copy(RTPanelMeter source)
    {
	// A null source is ignored. Only superclass state is copied; this class's fields, such as
	// position, nudge and references, keep their current values.
	if (source != null)
	    super.copy(source);
    }

    public RTPanelMeter(PhysicalCoordinates transform)
    {
	super();
	initDefaults();
	setChartObjScale(transform);
    }

    public RTPanelMeter(PhysicalCoordinates transform, RTProcessVar datasource, ChartAttribute attrib)
    {
	super();
	initDefaults();
	// The scale is set before initRTPanelMeter so the meter has its transform when the attributes
	// and text colors are initialised.
	setChartObjScale(transform);
	initRTPanelMeter(datasource, attrib);
    }

    public void setPositionReference(RTPanelMeter panelreference)
    {
	// When this is non-null, calcTextPosition uses it and ignores any ChartText reference.
	panelMeterPositionReference = panelreference;
    }

    public void setPositionReference(ChartText textreference)
    {
	// Consulted by calcTextPosition only while no panel meter reference is set.
	chartTextPositionReference = textreference;
    }

    /**
     * Mutates paneltemplate: it sets justification and text nudge for most codes, then always
     * calls setLocation. The caller draws the template afterwards. Codes 43–47 and 100 leave
     * justification and nudge as the template already had them. datapointpos and g2 are not read.
     */
    public void calcTextPosition(Graphics2D g2, ChartText paneltemplate, ChartPoint2D datapointpos, ChartRectangle2D barrect)
    {
	double xpos = 0;
	double ypos = 0;
	ChartRectangle2D posRect = new ChartRectangle2D(0, 0, 1, 1);
	// posrect stays the unit rectangle (0,0,1,1) when no reference is set or the reference returns
	// null. The relative codes 35–38 then anchor on that unit rectangle.
	ChartRectangle2D posrect = new ChartRectangle2D(0, 0, 1, 1);
	// Gap of 2 device units between the text and its anchor, grown with resizeMultiplier so it
	// keeps its proportion when the chart is resized.
	double smalloffset = 2.0 * resizeMultiplier;

	if (panelMeterPositionReference != null)
	{
	    if (panelMeterPositionReference.getPanelMeterRectangle() != null)
		posrect = panelMeterPositionReference.getPanelMeterRectangle();
	}
	else if (chartTextPositionReference != null)
	{
	    if (chartTextPositionReference.getBoundingBox() != null)
		posrect = chartTextPositionReference.getBoundingBox();

	}
	// Copies the reference geometry into the local posRect. The convertRect calls below read this
	// copy, and their results are assigned to posrect, replacing the reference in that variable
	// without altering the reference's own object.
	posRect.setFrame(posrect);

	int bardatalabelpos = panelMeterPosition;
	int orient = 1;
	if (rtPlotObj != null)
	{
	    orient = rtPlotObj.getBarOrient();
	}

	// custom position
	if (bardatalabelpos == 100)
	{
	    // Custom code 100 takes the meter's own stored location and leaves the template's
	    // justification and nudge untouched.
	    ChartPoint2D custompos = getLocation(1);
	    xpos = custompos.getX();
	    ypos = custompos.getY();
	}
	// center of bar
	else if (bardatalabelpos == 7)
	{
	    // Unlike code 47, which gives the same center point, code 7 also sets justification.
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(1);
	    xpos = barrect.getX() + (barrect.getWidth() / 2);
	    ypos = barrect.getY() + (barrect.getHeight() / 2);
	}

	// top of bar
	else if (bardatalabelpos == 43)
	{
	    // Codes 43–46 only pick an edge point of barrect. The justification and nudge are whatever
	    // an earlier call or the caller left on the template.
	    xpos = barrect.getX() + (barrect.getWidth() / 2);
	    ypos = barrect.getY();
	}

	// bottom of bar
	else if (bardatalabelpos == 44)
	{
	    xpos = barrect.getX() + (barrect.getWidth() / 2);
	    ypos = barrect.getY() + barrect.getHeight();
	}

	// left side of bar
	else if (bardatalabelpos == 45)
	{
	    xpos = barrect.getX();
	    ypos = barrect.getY() + (barrect.getHeight() / 2);
	}

	// right side of bar
	else if (bardatalabelpos == 46)
	{
	    xpos = barrect.getX() + barrect.getWidth();
	    ypos = barrect.getY() + (barrect.getHeight() / 2);
	}

	// center of bar
	else if (bardatalabelpos == 47)
	{
	    xpos = barrect.getX() + (barrect.getWidth() / 2);
	    ypos = barrect.getY() + (barrect.getHeight() / 2);
	}

	// top of plot area
	else if (bardatalabelpos == 30)
	{
	    // Codes 30, 31 and 40 share the anchor at the bar's top edge and differ only in
	    // justification and nudge. For example, 30 nudges by +smalloffset, while 31 and 40 clear
	    // the nudge.
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(2);
	    paneltemplate.setTextNudge(0, smalloffset);
	    xpos = barrect.getX() + (barrect.getWidth() / 2);
	    ypos = barrect.getY();
	}
	// top of plot area
	else if (bardatalabelpos == 31)
	{
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(0);
	    paneltemplate.setTextNudge(0, 0);
	    xpos = barrect.getX() + (barrect.getWidth() / 2);
	    ypos = barrect.getY();
	}
	// centered on top of plot area
	else if (bardatalabelpos == 40)
	{
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(0, 0);
	    xpos = barrect.getX() + (barrect.getWidth() / 2);
	    ypos = barrect.getY();
	}
	// bottom of plot area
	else if (bardatalabelpos == 32)
	{
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(0);
	    paneltemplate.setTextNudge(0, -smalloffset);
	    xpos = barrect.getX() + (barrect.getWidth() / 2);
	    ypos = barrect.getY() + barrect.getHeight();
	}
	// bottom of plot area
	else if (bardatalabelpos == 33)
	{
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(2);
	    paneltemplate.setTextNudge(0, smalloffset);
	    xpos = barrect.getX() + (barrect.getWidth() / 2);
	    ypos = barrect.getY() + barrect.getHeight();
	}
	// centered on bottom of plot area
	else if (bardatalabelpos == 39)
	{
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(0, 0);
	    xpos = barrect.getX() + (barrect.getWidth() / 2);
	    ypos = barrect.getY() + barrect.getHeight();
	}
	// relative to the position reference, above
	else if (bardatalabelpos == 35)
	{
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(2);
	    paneltemplate.setTextNudge(0, smalloffset);
	    // Converts the reference rectangle with coordinate code 1, the same code used by the final
	    // setLocation, so the anchor and the location are in one system.
	    posrect = chartObjScale.convertRect(1, posRect, 0);
	    xpos = posrect.getX() + (posrect.getWidth() / 2);
	    ypos = posrect.getY();
	}
	// relative to the position reference, below
	else if (bardatalabelpos == 36)
	{
	    // Code 36 sets no text nudge, so any nudge already on the template stays in effect.
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(0);
	    posrect = chartObjScale.convertRect(1, posRect, 0);
	    xpos = posrect.getX() + (posrect.getWidth() / 2);
	    ypos = posrect.getY() + posrect.getHeight();
	}
	// relative to the position reference, right side
	else if (bardatalabelpos == 38)
	{
	    paneltemplate.setXJust(0);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(smalloffset, 0);
	    posrect = chartObjScale.convertRect(1, posRect, 0);
	    xpos = posrect.getX() + posrect.getWidth();
	    ypos = posrect.getY() + (posrect.getHeight() / 2);
	}
	// relative to the position reference, left side
	else if (bardatalabelpos == 37)
	{
	    paneltemplate.setXJust(2);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(-smalloffset, 0);
	    posrect = chartObjScale.convertRect(1, posRect, 0);
	    xpos = posrect.getX();
	    ypos = posrect.getY() + (posrect.getHeight() / 2);
	}
	// centered horizontally, at the y scale start
	else if (bardatalabelpos == 48)
	{
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(2);
	    paneltemplate.setTextNudge(0, smalloffset);
	    // Midpoint of the x scale. With a scale start of 0 and stop of 10, xpos is 0 + (10 − 0) /
	    // 2 = 5, and ypos is the y scale start.
	    xpos = chartObjScale.getScaleStartX() + ((chartObjScale.getScaleStopX() - chartObjScale.getScaleStartX()) / 2);
	    ypos = chartObjScale.getScaleStartY();
	}
	// centered horizontally, at the y scale stop
	else if (bardatalabelpos == 49)
	{
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(0);
	    paneltemplate.setTextNudge(0, -smalloffset);
	    xpos = chartObjScale.getScaleStartX() + ((chartObjScale.getScaleStopX() - chartObjScale.getScaleStartX()) / 2);
	    ypos = chartObjScale.getScaleStopY();
	}
	// inside left
	else if (bardatalabelpos == 50)
	{
	    paneltemplate.setXJust(2);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(-smalloffset, 0);
	    xpos = chartObjScale.getScaleStartX();
	    ypos = chartObjScale.getScaleStartY() + ((chartObjScale.getScaleStopY() - chartObjScale.getScaleStartY()) / 2);
	}
	// inside right
	else if (bardatalabelpos == 51)
	{
	    paneltemplate.setXJust(0);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(smalloffset, 0);
	    xpos = chartObjScale.getScaleStopX();
	    ypos = chartObjScale.getScaleStartY() + ((chartObjScale.getScaleStopY() - chartObjScale.getScaleStartY()) / 2);
	}
	// centered horizontally, at world y2
	else if (bardatalabelpos == 13)
	{
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(2);
	    paneltemplate.setTextNudge(0, smalloffset);
	    // Codes 12 and 13 use the world extents rather than the scale start and stop.
	    xpos = chartObjScale.getWorldX1() + ((chartObjScale.getWorldX2() - chartObjScale.getWorldX1()) / 2);
	    ypos = chartObjScale.getWorldY2();
	}
	// centered horizontally, at world y1
	else if (bardatalabelpos == 12)
	{
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(0);
	    paneltemplate.setTextNudge(0, -smalloffset);
	    xpos = chartObjScale.getWorldX1() + ((chartObjScale.getWorldX2() - chartObjScale.getWorldX1()) / 2);
	    ypos = chartObjScale.getWorldY1();
	}
	// inside left side
	else if (bardatalabelpos == 14)
	{
	    paneltemplate.setXJust(0);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(smalloffset, 0);
	    // Code 14 takes x from world X1 but y from the midpoint of the y scale. Code 15 mirrors it
	    // at world X2.
	    xpos = getChartObjScale().getWorldX1();
	    ypos = getChartObjScale().getScaleStartY()
		    + ((getChartObjScale().getScaleStopY() - getChartObjScale().getScaleStartY()) / 2);
	}
	// inside right side
	else if (bardatalabelpos == 15)
	{
	    paneltemplate.setXJust(2);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(-smalloffset, 0);
	    xpos = getChartObjScale().getWorldX2();
	    ypos = getChartObjScale().getScaleStartY()
		    + ((getChartObjScale().getScaleStopY() - getChartObjScale().getScaleStartY()) / 2);
	}
	// remaining positions depend on the bar orientation
	else if (orient == 1)
	{
	    // center of the y scale
	    if (bardatalabelpos == 20)
	    {
		// In this branch, codes 20 and 8–11 measure along the y scale. x is centered on the bar.
		paneltemplate.setXJust(1);
		paneltemplate.setYJust(1);
		paneltemplate.setTextNudge(0, 0);
		xpos = barrect.getX() + (barrect.getWidth() / 2);
		ypos = chartObjScale.getScaleStartY()
			+ ((chartObjScale.getScaleStopY() - chartObjScale.getScaleStartY()) / 2);
	    }
	    // y scale start
	    else if (bardatalabelpos == 8)
	    {
		// Codes 8 and 9 share the y scale start as anchor but have opposite justification and
		// nudge sign, putting the text on opposite sides of that line. Codes 10 and 11 do the same
		// at the scale stop.
		paneltemplate.setXJust(1);
		paneltemplate.setYJust(2);
		paneltemplate.setTextNudge(0, smalloffset);
		xpos = barrect.getX() + (barrect.getWidth() / 2);
		ypos = chartObjScale.getScaleStartY();
	    }
	    else if (bardatalabelpos == 9)
	    {
		paneltemplate.setXJust(1);
		paneltemplate.setYJust(0);
		paneltemplate.setTextNudge(0, -smalloffset);
		xpos = barrect.getX() + (barrect.getWidth() / 2);
		ypos = chartObjScale.getScaleStartY();
	    }
	    // y scale stop
	    else if (bardatalabelpos == 10)
	    {
		paneltemplate.setXJust(1);
		paneltemplate.setYJust(0);
		paneltemplate.setTextNudge(0, -smalloffset);
		xpos = barrect.getX() + (barrect.getWidth() / 2);
		ypos = chartObjScale.getScaleStopY();
	    }
	    else if (bardatalabelpos == 11)
	    {
		paneltemplate.setXJust(1);
		paneltemplate.setYJust(2);
		paneltemplate.setTextNudge(0, smalloffset);
		xpos = barrect.getX() + (barrect.getWidth() / 2);
		ypos = chartObjScale.getScaleStopY();
	    }
	    else
	    {
		// justification flips when the y scale is inverted
		if ((bardatalabelpos != 5) && (bardatalabelpos != 19))
		{
		    // The default case for every code not handled above, including 6. The justification
		    // follows whether the y scale is inverted. For example, code 6 on a non-inverted scale
		    // gets y justification 0 and a nudge of −smalloffset.
		    if (chartObjScale.scaleInverted(1))
		    {
			paneltemplate.setXJust(1);
			paneltemplate.setYJust(2);
			paneltemplate.setTextNudge(0, smalloffset);
		    }
		    else
		    {
			paneltemplate.setXJust(1);
			paneltemplate.setYJust(0);
			paneltemplate.setTextNudge(0, -smalloffset);
		    }
		    // Codes 18 and 19 anchor on barrect.getY(); any other code anchors on barrect.getY() +
		    // barrect.getHeight().
		    if ((bardatalabelpos != 18) && (bardatalabelpos != 19))
			ypos = barrect.getY() + barrect.getHeight();
		    else
			ypos = barrect.getY();
		}
		else
		{
		    // Codes 5 and 19 take the justification and nudge sign opposite to the other default
		    // codes for the same scale inversion.
		    if (chartObjScale.scaleInverted(1))
		    {
			paneltemplate.setXJust(1);
			paneltemplate.setYJust(0);
			paneltemplate.setTextNudge(0, -smalloffset);
		    }
		    else
		    {
			paneltemplate.setXJust(1);
			paneltemplate.setYJust(2);
			paneltemplate.setTextNudge(0, smalloffset);
		    }
		    if ((bardatalabelpos != 18) && (bardatalabelpos != 19))
			ypos = barrect.getY() + barrect.getHeight();
		    else
			ypos = barrect.getY();
		}
		// All default codes in this branch center the text horizontally on the bar.
		xpos = barrect.getX() + (barrect.getWidth() / 2);
	    }
	}
	// center of the x scale
	else if (bardatalabelpos == 20)
	{
	    // Any orientation other than 1 ends up here. Codes 20 and 8–11 measure along the x scale,
	    // and y is centered on the bar.
	    paneltemplate.setXJust(1);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(0, 0);
	    xpos = chartObjScale.getScaleStartX()
		    + ((chartObjScale.getScaleStopX() - chartObjScale.getScaleStartX()) / 2);
	    ypos = barrect.getY() + (barrect.getHeight() / 2);
	}
	// x scale start
	else if (bardatalabelpos == 8)
	{
	    // Codes 8 and 9 share the x scale start as anchor but have opposite justification and
	    // nudge sign. Codes 10 and 11 do the same at the x scale stop.
	    paneltemplate.setXJust(2);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(-smalloffset, 0);
	    xpos = chartObjScale.getScaleStartX();
	    ypos = barrect.getY() + (barrect.getHeight() / 2);
	}
	else if (bardatalabelpos == 9)
	{
	    paneltemplate.setXJust(0);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(smalloffset, 0);
	    xpos = chartObjScale.getScaleStartX();
	    ypos = barrect.getY() + (barrect.getHeight() / 2);
	}
	// x scale stop
	else if (bardatalabelpos == 10)
	{
	    paneltemplate.setXJust(0);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(smalloffset, 0);
	    xpos = chartObjScale.getScaleStopX();
	    ypos = barrect.getY() + (barrect.getHeight() / 2);
	}
	else if (bardatalabelpos == 11)
	{
	    paneltemplate.setXJust(2);
	    paneltemplate.setYJust(1);
	    paneltemplate.setTextNudge(-smalloffset, 0);
	    xpos = chartObjScale.getScaleStopX();
	    ypos = barrect.getY() + (barrect.getHeight() / 2);
	}
	else
	{
	    // justification flips when the x scale is inverted
	    if ((bardatalabelpos != 5) && (bardatalabelpos != 19))
	    {
		// Mirror of the default case above, along x. The inversion test uses axis 0 instead of 1.
		if (chartObjScale.scaleInverted(0))
		{
		    paneltemplate.setXJust(2);
		    paneltemplate.setYJust(1);
		    paneltemplate.setTextNudge(-smalloffset, 0);
		}
		else
		{
		    paneltemplate.setXJust(0);
		    paneltemplate.setYJust(1);
		    paneltemplate.setTextNudge(smalloffset, 0);
		}
		// Codes 18 and 19 anchor at barrect.getX(); any other code anchors at its right edge.
		if ((bardatalabelpos != 18) && (bardatalabelpos != 19))
		    xpos = barrect.getX() + barrect.getWidth();
		else
		    xpos = barrect.getX();
	    }
	    else
	    {
		if (chartObjScale.scaleInverted(0))
		{
		    paneltemplate.setXJust(0);
		    paneltemplate.setYJust(1);
		    paneltemplate.setTextNudge(smalloffset, 0);
		}
		else
		{
		    paneltemplate.setXJust(2);
		    paneltemplate.setYJust(1);
		    paneltemplate.setTextNudge(-smalloffset, 0);
		}
		if ((bardatalabelpos != 18) && (bardatalabelpos != 19))
		    xpos = barrect.getX() + barrect.getWidth();
		else
		    xpos = barrect.getX();
	    }

	    ypos = barrect.getY() + (barrect.getHeight() / 2);
	}

	// For example, a nudge of (4, −2) with resizeMultiplier 1.5 gives a device offset of (6, −3).
	// convertDimension converts it using the same codes as convertRect above, and the result is
	// added to the anchor.
	ChartDimension devdim = new ChartDimension(resizeMultiplier * panelMeterNudge.getX(),
		resizeMultiplier * panelMeterNudge.getY());
	ChartDimension physdim = getChartObjScale().convertDimension(1, devdim, 0);
	xpos += physdim.getWidth();
	ypos += physdim.getHeight();
	// Coordinate code 1 matches the system the anchor was computed in.
	paneltemplate.setLocation(xpos, ypos, 1);

    }

    // initialise meter
    public void initRTPanelMeter(RTProcessVar datasource, ChartAttribute attrib)
    {
	setRTDataSource(datasource);
	// Copies into the existing attribute object, so later changes to attrib do not affect this
	// meter.
	chartObjAttributes.copy(attrib);
	// Must follow the attribute copy, because it reads the new fill color.
	initDefaultTextColors();
    }

    public void initRTPanelMeter(PhysicalCoordinates transform, RTProcessVar datasource, ChartAttribute attrib)
    {
	setChartObjScale(transform);
	setRTDataSource(datasource);
	// Unlike the two-argument overload, this one stores the caller's ChartAttribute object itself,
	// so later changes to it reach this meter.
	chartObjAttributes = attrib;
	initDefaultTextColors();
    }

    /**
     * Subclasses render the meter here, given the graphics context and a clip path.
     */
    public abstract void drawRTPanelMeter(Graphics2D g2, GeneralPath panelmeterclipshape);

    // if the given input point intersects the panel meter text, the current
    // process value is reported as the nearest point, at distance 0
    @Override
    public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode, NearestPointData nearestpoint)
    {
	boolean result = false;
	// Scratch data for checkIntersection. Its contents are not passed on.
	NearestPointData np = new NearestPointData();

	// On a miss, nearestpoint is left untouched and false is returned. On a hit, getRTDataSource()
	// must be non-null.
	if (checkIntersection(testpoint, np) == true)
	{
	    nearestpoint.nearestPointValid = true;
	    nearestpoint.actualPoint = getRTDataSource().getCurrentPointValue();
	    nearestpoint.nearestPoint = getRTDataSource().getCurrentPointValue();
	    // The text is one hit target, so distance and index are reported as 0 and the point is the
	    // current process value.
	    nearestpoint.nearestPointMinDistance = 0;
	    nearestpoint.nearestPointIndex = 0;
	    result = true;
	}

	return (result);
    }

    // does the given input point intersect the instance of this object?
    @Override
    public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np)
    {
	// Hit testing uses only the subclass's text template. With no template, nothing intersects.
	ChartLabel template = getPanelMeterTemplate();

	boolean result = false;

	if (template != null)
	    result = template.checkIntersection(testpoint, np);

	return (result);
    }

    // returns text template for panel meter
    public abstract ChartLabel getPanelMeterTemplate();

    public RTPlot getRTPlotObj()
    {
	return (rtPlotObj);
    }

    public void setRTPlotObj(RTPlot value)
    {
	rtPlotObj = value;
    }

    public int getPanelMeterPosition()
    {
	return (panelMeterPosition);
    }

    public void setPanelMeterPosition(int value)
    {
	panelMeterPosition = value;
    }

    public boolean getFrame3DEnable()
    {
	return (frame3DEnable);
    }

    public void setFrame3DEnable(boolean value)
    {
	frame3DEnable = value;
    }

    public ChartRectangle2D getPanelMeterRectangle()
    {
	return (panelMeterRectangle);
    }

    public void setPanelMeterRectangle(ChartRectangle2D value)
    {
	// Stores the given object itself. Other meters that use this one as a position reference read
	// it directly.
	panelMeterRectangle = value;
    }

    public ChartRectangle2D getPositionReference()
    {
	return (positionReference);
    }

    public void setPositionReference(ChartRectangle2D value)
    {
	positionReference = value;
    }

    public ChartRectangle2D getIndicatorRect()
    {
	return (indicatorRect);
    }

    public void setIndicatorRect(ChartRectangle2D value)
    {
	indicatorRect = value;
    }

    public ChartPoint2D getPanelMeterNudge()
    {
	return (panelMeterNudge);
    }

    public void setPanelMeterNudge(ChartPoint2D value)
    {
	// Stores the given point itself. The int overload below then mutates that same object.
	panelMeterNudge = value;
    }

    public void setPanelMeterNudge(int x, int y)
    {
	// The int arguments widen to double. Values are in device units and are scaled by
	// resizeMultiplier in calcTextPosition.
	panelMeterNudge.setX(x);
	panelMeterNudge.setY(y);
    }

    public double getPanelMeterMinWidth()
    {
	return (panelMeterMinWidth);
    }

    public void setPanelMeterMinWidth(double value)
    {
	panelMeterMinWidth = value;
    }

    public int getPanelMeterChannel()
    {
	return (panelMeterChannel);
    }

    public void setPanelMeterChannel(int value)
    {
	panelMeterChannel = value;
    }

    public Color getContrastTextAlarmColor()
    {
	return (contrastTextAlarmColor);
    }

    public void setContrastTextAlarmColor(Color value)
    {
	contrastTextAlarmColor = value;
    }

}
