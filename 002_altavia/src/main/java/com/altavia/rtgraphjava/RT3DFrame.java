/*
 * Draws a rectangular frame with bevelled edges. The rectangle is optionally filled, then each of
 * its four sides is painted as a trapezoid in a lighter or darker shade of the primary colour.
 * Through calc3DColor, lightMode decides which sides take the highlight attribute and which take
 * the shadow attribute. box3d1 recolours both attributes from the primary colour and then calls
 * vert3dside and horiz3dside once per side. The bevel width comes from the object's line width
 * scaled by resizeMultiplier, and draw forces the line width to 1 while painting, then restores
 * it.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Graphics2D;

public class RT3DFrame extends GraphObj
{

	// *** Protected member variables. ***
	protected ChartRectangle2D frameRect = new ChartRectangle2D(0.0, 0.0, 0.0, 0.0);
	protected int lightMode = 1;

	/**
	 * Read by getSideColor and recoloured in box3d1 each time a bevel is drawn, so their colours
	 * follow the primary colour at that moment.
	 */
	protected ChartAttribute shadowAttribute = null;
	protected ChartAttribute highlightAttribute = null;

	/**
	 * Below this bevel width, the sides are drawn line by line instead of as filled polygons, and
	 * an outline is added.
	 */
	protected int bevelAlgorithmXOver = 5;

	@Override
	public int errorCheck(int nerror)
	{
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(RT3DFrame source)
	{
		if (source != null)
		{
			super.copy(source);
			// Cloned so that the two frames do not share one mutable rectangle.
			if (source.frameRect != null)
				frameRect = (ChartRectangle2D) source.frameRect.clone();

			lightMode = source.lightMode;

		}
	}

	@Override
	public Object clone()
	{
		RT3DFrame result = new RT3DFrame();
		result.copy(this);
		return result;
	}

	private void initDefaults()
	{
		Color fillcolor = getChartObjAttributes().getFillColor();
		// These attributes start from the default fill colour. Constructors that pass an attribute
		// later do not rebuild them, but box3d1 resets their colours before they are used.
		highlightAttribute = new ChartAttribute(fillcolor, 1.0, 0, RT3DFrame.calcHighlightColor(fillcolor));
		shadowAttribute = new ChartAttribute(fillcolor, 1.0, 0, RT3DFrame.calcShadowColor(fillcolor));

		chartObjType = 5350;
		setPositionType(0);
		chartObjClipping = 1;
		zOrder = 10;
	}

	public RT3DFrame()
	{
		initDefaults();
	}

	public RT3DFrame(PhysicalCoordinates transform)
	{
		initDefaults();
		setChartObjScale(transform);
	}

	public RT3DFrame(PhysicalCoordinates transform, ChartAttribute attrib)
	{
		initDefaults();
		setChartObjScale(transform);
		setChartObjAttributes(attrib);
	}

	public RT3DFrame(PhysicalCoordinates transform, ChartRectangle2D rect, ChartAttribute attrib)
	{
		initDefaults();
		setChartObjScale(transform);
		setRect(rect);
		setChartObjAttributes(attrib);
	}

	public RT3DFrame(PhysicalCoordinates transform, ChartRectangle2D rect, ChartAttribute attrib, int postype)
	{
		initDefaults();
		setChartObjScale(transform);
		setRect(rect);
		setChartObjAttributes(attrib);
		// Set after initDefaults, which put the position type at 0, so the caller's value is the
		// one kept.
		positionType = postype;
	}

	// *** Set the rectangle frame componets ***

	public void setRect(double x, double y, double w, double h)
	{
		if (frameRect != null)
			frameRect.setFrame(x, y, w, h);
	}

	// *** Set the rectangle frame componets ***

	public void setRect(ChartRectangle2D rect)
	{
		// The components are copied, so later changes to rect do not move this frame.
		if (frameRect != null)
			frameRect.setFrame(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	// Returns 1 for highlight, 2 for shadow
	int calc3DColor(int side, int lightmode)
	{
		// box3d1 numbers the sides 1 left, 2 top, 3 right, 4 bottom. Modes 1 and 8 highlight left
		// and top; mode 2 highlights top and right; mode 3 left and bottom; modes 4 and 7 right
		// and bottom; mode 5 all sides; mode 6 and unlisted modes no side. An unlisted side is
		// highlighted only in modes 1, 5 and 8.
		int result = 2;
		switch (lightmode)
		{
			case 1:
				switch (side)
				{
					case 1:
						result = 1;
						break;
					case 2:
						result = 1;
						break;
					case 3:
						result = 2;
						break;
					case 4:
						result = 2;
						break;
					default:
						result = 1;
				}

				break;
			case 2:
				switch (side)
				{
					case 1:
						result = 2;
						break;
					case 2:
						result = 1;
						break;
					case 3:
						result = 1;
						break;
					case 4:
						result = 2;
						break;
					default:
						result = 2;
				}
				break;
			case 3:
				switch (side)
				{
					case 1:
						result = 1;
						break;
					case 2:
						result = 2;
						break;
					case 3:
						result = 2;
						break;
					case 4:
						result = 1;
						break;
					default:
						result = 2;
				}
				break;
			case 4:
				switch (side)
				{
					case 1:
						result = 2;
						break;
					case 2:
						result = 2;
						break;
					case 3:
						result = 1;
						break;
					case 4:
						result = 1;
						break;
					default:
						result = 2;
				}
				break;
			case 7:
				switch (side)
				{
					case 1:
						result = 2;
						break;
					case 2:
						result = 2;
						break;
					case 3:
						result = 1;
						break;
					case 4:
						result = 1;
						break;
					default:
						result = 2;
				}
				break;
			case 8:
				switch (side)
				{
					case 1:
						result = 1;
						break;
					case 2:
						result = 1;
						break;
					case 3:
						result = 2;
						break;
					case 4:
						result = 2;
						break;
					default:
						result = 1;
				}
				break;
			case 5: // highlight all
				switch (side)
				{
					case 1:
						result = 1;
						break;
					case 2:
						result = 1;
						break;
					case 3:
						result = 1;
						break;
					case 4:
						result = 1;
						break;
					default:
						result = 1;
				}
				break;
			case 6: // shadow all
				switch (side)
				{
					case 1:
						result = 2;
						break;
					case 2:
						result = 2;
						break;
					case 3:
						result = 2;
						break;
					case 4:
						result = 2;
						break;
					default:
						result = 2;
				}
				break;
			default:
				switch (side)
				{
					case 1:
						result = 2;
						break;
					case 2:
						result = 2;
						break;
					case 3:
						result = 2;
						break;
					case 4:
						result = 2;
						break;
					default:
						result = 2;
				}
				break;
		}
		return result;
	}

	public static Color calcShadowColor(Color rgbcolor)
	{
		int a = rgbcolor.getAlpha();
		// Darkens each channel by 96 with a floor of 65 and keeps alpha: (200, 100, 50) becomes
		// (104, 65, 65).
		int r = Math.max(65, rgbcolor.getRed() - 96);
		int g = Math.max(65, rgbcolor.getGreen() - 96);
		int b = Math.max(65, rgbcolor.getBlue() - 96);
		Color result = new Color(r, g, b, a);
		return result;
	}

	public static Color calcHighlightColor(Color rgbcolor)
	{
		int a = rgbcolor.getAlpha();
		// Lightens each channel by 128 with a cap of 255 and keeps alpha: (200, 100, 50) becomes
		// (255, 228, 178).
		int r = Math.min(255, rgbcolor.getRed() + 128);
		int g = Math.min(255, rgbcolor.getGreen() + 128);
		int b = Math.min(255, rgbcolor.getBlue() + 128);
		Color result = new Color(r, g, b, a);
		return result;
	}

	void vert3dside(Graphics2D g2, double x1, double y1, double y2, double w, boolean dir, ChartAttribute attrib)
	{
		int xpoints[] = new int[4];
		int ypoints[] = new int[4];
		double xx1;
		double xx2;
		double yy1;
		double yy2;
		double yy3;
		double yy4;
		int i;
		g2.setColor(attrib.getFillColor());
		if (w < bevelAlgorithmXOver)
		{ // use alternate algorithm if bevel is narrower than 5 pixels wide
			xx1 = x1;
			xx2 = x1;
			yy1 = y1;
			yy2 = y2;
			// Draws one vertical line per step, moving one pixel inward and shortening one pixel
			// at each end each time. A fractional width rounds up, so w = 2.5 draws three lines.
			for (i = 0; i < w; i++)
			{
				g2.drawLine((int) xx1, (int) yy1, (int) xx1, (int) yy2);
				yy1 = yy1 + 1;
				yy2 = yy2 - 1;
				if (dir == true)
					xx1 = xx1 - 1;
				else
					xx1 = xx1 + 1;
			}
			return;
		}
		xx1 = x1;
		if (dir == true)
			xx2 = x1 - w;
		else
			xx2 = x1 + w;
		yy1 = y1;
		yy2 = y2;
		yy3 = y1 + w;
		yy4 = y2 - w;
		// The outer edge is at x1 and the inner edge is w away. With x1 = 100, y1 = 10, y2 = 60, w
		// = 8 and dir true, the corners are (100,10), (92,18), (92,52) and (100,60).
		xpoints[0] = (int) xx1;
		ypoints[0] = (int) yy1;
		xpoints[1] = (int) xx2;
		ypoints[1] = (int) yy3;
		xpoints[2] = (int) xx2;
		ypoints[2] = (int) yy4;
		xpoints[3] = (int) xx1;
		ypoints[3] = (int) yy2;
		g2.fillPolygon(xpoints, ypoints, 4);
	}

	void horiz3dside(Graphics2D g2, double x1, double y1, double x2, double h, boolean dir, ChartAttribute attrib)
	{
		int xpoints[] = new int[4];
		int ypoints[] = new int[4];
		double xx1;
		double xx2;
		double xx3;
		double xx4;
		double yy1;
		double yy2;
		int i;

		g2.setColor(attrib.getFillColor());
		// Same narrow-bevel path as vert3dside, but with horizontal lines that step upward when
		// dir is true.
		if (h < bevelAlgorithmXOver)
		{ // use alternate algorithm if bevel is narrower than 5 pixels wide
			xx1 = x1;
			xx2 = x2;
			yy1 = y1;
			yy2 = y1;
			for (i = 0; i < h; i++)
			{
				g2.drawLine((int) xx1, (int) yy1, (int) xx2, (int) yy1);
				xx1 = xx1 + 1;
				xx2 = xx2 - 1;
				if (dir == true)
					yy1 = yy1 - 1;
				else
					yy1 = yy1 + 1;
			}
			return;
		}

		yy1 = y1;
		if (dir == true)
			yy2 = y1 - h;
		else
			yy2 = y1 + h;
		xx1 = x1;
		xx2 = x2;
		xx3 = x2 - h;
		xx4 = x1 + h;
		// With x1 = 10, x2 = 110, y1 = 60, h = 8 and dir true, the corners are (10,60), (110,60),
		// (102,52) and (18,52). Here the polygon is also outlined in the attribute's line colour,
		// which box3d1 sets to the base colour.
		xpoints[0] = (int) xx1;
		ypoints[0] = (int) yy1;
		xpoints[1] = (int) xx2;
		ypoints[1] = (int) yy1;
		xpoints[2] = (int) xx3;
		ypoints[2] = (int) yy2;
		xpoints[3] = (int) xx4;
		ypoints[3] = (int) yy2;
		g2.fillPolygon(xpoints, ypoints, 4);
		g2.setColor(attrib.getLineColor());
		g2.drawPolygon(xpoints, ypoints, 4);
	}

	ChartAttribute getSideColor(int side)
	{
		ChartAttribute result;
		if (calc3DColor(side, lightMode) == 1)
			result = highlightAttribute;
		else
			result = shadowAttribute;
		return result;
	}

	void box3d1(Graphics2D g2, ChartRectangle2D rr, double maxborder, Color fillcolor)
	{
		Color outcol = fillcolor;
		Color shadcol = RT3DFrame.calcShadowColor(fillcolor);
		Color highcol = RT3DFrame.calcHighlightColor(fillcolor);

		// Colours set on these attributes earlier are replaced by shades of the colour passed in.
		highlightAttribute.setFillColor(highcol);
		highlightAttribute.setLineColor(fillcolor);
		shadowAttribute.setFillColor(shadcol);
		shadowAttribute.setLineColor(fillcolor);

		ChartAttribute leftcolor;
		ChartAttribute rightcolor;
		ChartAttribute topcolor;
		ChartAttribute bottomcolor;

		leftcolor = getSideColor(1);
		rightcolor = getSideColor(3);
		topcolor = getSideColor(2);
		bottomcolor = getSideColor(4);

		// Right and bottom are drawn first and left and top last, so where the trapezoids meet at
		// the corners, the left and top sides paint over the others.
		vert3dside(g2, rr.getX2(), rr.getY1(), rr.getY2(), maxborder, true, rightcolor);
		horiz3dside(g2, rr.getX1(), rr.getY2(), rr.getX2(), maxborder, true, bottomcolor);
		vert3dside(g2, rr.getX1(), rr.getY1(), rr.getY2(), maxborder, false, leftcolor);
		horiz3dside(g2, rr.getX1(), rr.getY1(), rr.getX2(), maxborder, false, topcolor);

		// for narrow bevels, draw an outline rectangle with no fill
		if (maxborder < bevelAlgorithmXOver)
		{
			g2.setColor(outcol);
			g2.drawRect((int) rr.getX(), (int) rr.getY(), (int) rr.getWidth(), (int) rr.getHeight());
		}

	}

	@Override
	public void draw(Graphics2D g2)
	{
		// Read before the line width is forced to 1.0 below and written back at the end, so the
		// configured bevel width survives the draw.
		double bevelwidth = getLineWidth();
		if (getChartObjEnable() != 1)
			return;
		prePlot(g2);
		this.chartObjAttributes.setLineWidth(1.0);
		chartObjScale.setCurrentAttributes(this.chartObjAttributes);

		// The bevel is measured on this device-space rectangle, so it does not change with the
		// world scale.
		ChartRectangle2D devRect = chartObjScale.convertRect(0, frameRect, getPositionType());

		if (this.chartObjAttributes.getFillFlag() == true)
			chartObjScale.drawFillRectangle(g2, devRect);
		if ((this.chartObjAttributes.getLineFlag() == true) && (frameRect != null))
		{
			// The bevel width scales with resizeMultiplier, and the shades come from the primary
			// colour rather than the fill colour.
			box3d1(g2, devRect, bevelwidth * resizeMultiplier, this.chartObjAttributes.getPrimaryColor());
		}

		setLineWidth(bevelwidth);
	}

	@Override
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np)
	{
		return defaultcheckIntersection(testpoint, np);
	}

	@Override
	public ChartRectangle2D getBoundingBox()
	{
		ChartRectangle2D result;
		// Returns the live rectangle rather than a copy, so changing the result moves the frame.
		result = frameRect;
		return result;
	}

	// *** Accesor functions ***

	public ChartDimension getFrameSize()
	{
		ChartDimension result = new ChartDimension(frameRect.getWidth(), frameRect.getHeight());
		return result;
	}

	public void setFrameSize(ChartDimension value)
	{
		frameRect.setWidth(value.getWidth());
		frameRect.setHeight(value.getHeight());
	}

	public ChartRectangle2D getFrameRect()
	{
		return frameRect;
	}

	public void setFrameRect(ChartRectangle2D value)
	{
		// Stores the reference itself, unlike setRect, which copies the values.
		frameRect = value;
	}

	public ChartRectangle2D getInnerFrameRect()
	{
		double lineWidth = getLineWidth();
		// Insets by the line width on every side, in frameRect units: a (0, 0, 100, 50) frame with
		// line width 5 gives (5, 5, 90, 40).
		ChartRectangle2D result = new ChartRectangle2D(frameRect.getX() + lineWidth,
				frameRect.getY() + lineWidth,
				frameRect.getWidth() - 2.0 * lineWidth,
				frameRect.getHeight() - 2.0 * lineWidth);

		return result;
	}

	public int getLightMode()
	{
		return lightMode;
	}

	public void setLightMode(int value)
	{
		// Takes effect at the next draw; a value with no case in calc3DColor shades every side.
		lightMode = value;
	}
}
