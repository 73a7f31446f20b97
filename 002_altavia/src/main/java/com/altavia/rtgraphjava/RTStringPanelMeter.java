/*
 * Draws a panel meter showing one text string inside an RTTextFrame. The string comes either from
 * the string template or from the process variable's tag, units, identifier or descriptions, as
 * stringType selects. On each draw the string is measured to set the frame's minimum width, alarm
 * colors may be applied to the text or fill, and the frame is drawn. The frame's rectangle then
 * becomes the meter's rectangle. Color changes made for alarms are undone after drawing, so the
 * template and attributes keep their set colors.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartLabel;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.PhysicalCoordinates;
import com.altavia.chart2djava.StringLabel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class RTStringPanelMeter extends RTPanelMeter
{
	/**
	 * Selects the string that calcFrameMinWidth puts in the template: 1 template text, 2 tag name
	 * (the default), 3 units, 4 identifier, 5 short description, 6 detailed description. Any other
	 * value uses the template text.
	 */
	int stringType = 2;
	StringLabel stringTemplate = new StringLabel();
	String frameWidthString = "";
	/**
	 * Created on the first draw and set up again on later draws rather than replaced.
	 */
	RTTextFrame textframe = null;

	public int errorCheck(int nerror)
	{
		int result = 0;
		result = super.errorCheck(nerror);
		return (result);
	}

	private void initDefaults()
	{
		chartObjType = 5342;
		chartObjClipping = 2;
		positionType = 1;
	}

	public RTStringPanelMeter()
	{
		initDefaults();
		initDefaultTextColors();
	}

	public void copy(RTStringPanelMeter source)
	{
		if (source != null)
		{
			super.copy(source);
			stringType = source.stringType;
			// The template is cloned so the copy can change its label without affecting the
			// source. The text frame is not copied; it is built on the first draw.
			stringTemplate = (StringLabel) source.stringTemplate.clone();
			frameWidthString = source.frameWidthString;
		}
	}

	public Object clone()
	{
		RTStringPanelMeter result = new RTStringPanelMeter();
		result.copy(this);
		return (result);
	}

	public RTStringPanelMeter(PhysicalCoordinates transform)
	{
		initDefaults();
		setChartObjScale(transform);
		initDefaultTextColors();
	}

	public RTStringPanelMeter(PhysicalCoordinates transform, ChartAttribute attrib)
	{
		initDefaults();
		// A new RTProcessVar is created when none is supplied.
		RTProcessVar datasource = new RTProcessVar();
		setChartObjScale(transform);
		initRTPanelMeter(datasource, attrib);
	}

	public RTStringPanelMeter(PhysicalCoordinates transform, RTProcessVar datasource, ChartAttribute attrib)
	{
		initDefaults();
		setChartObjScale(transform);
		initRTPanelMeter(datasource, attrib);
	}

	public RTStringPanelMeter(PhysicalCoordinates transform, ChartAttribute attrib, int stringtype)
	{
		initDefaults();
		RTProcessVar datasource = new RTProcessVar();
		setChartObjScale(transform);
		initRTPanelMeter(datasource, attrib);
		stringType = stringtype;
	}

	public RTStringPanelMeter(PhysicalCoordinates transform, RTProcessVar datasource, ChartAttribute attrib, int stringtype)
	{
		initDefaults();
		setChartObjScale(transform);
		initRTPanelMeter(datasource, attrib);
		stringType = stringtype;
	}

	// min width of the frame is the width of the string selected by stringType,
	// taken from the string template or the RTProcessVar, but at least 10.
	protected double calcFrameMinWidth(Graphics2D g2)
	{
		double result = 10.0;
		double minvalwidth = 10.0;
		// Without a process variable, the template's own text is kept whatever stringType says.
		String localstring = stringTemplate.getTextString();
		RTProcessVar pv = getRTProcessVar();
		if (pv != null)
		{
			switch (stringType)
			{
			case 1:
				localstring = stringTemplate.getTextString();
				break;
			case 2:
				localstring = pv.getTagName();
				break;
			case 3:
				localstring = pv.getUnitsString();
				break;
			case 4:
				localstring = pv.getUniqueIdentifier();
				break;
			case 5:
				localstring = pv.getShortDescription();
				break;
			case 6:
				localstring = pv.getDetailedDescription();
				break;
			default:
				localstring = stringTemplate.getTextString();
			}
		}
		// The chosen string is written back into the template, so it is also the text the frame
		// shows. Measured in the template's scale, a string 42 wide gives 42, while one 6 wide
		// gives the floor of 10.
		stringTemplate.setTextString(localstring);
		minvalwidth = stringTemplate.getChartObjScale().getStringX(g2, localstring);
		if (minvalwidth > result)
		{
			// if the label string is larger than the frame, the frame is dynamically resized
			// to fit the label string
			result = minvalwidth;
		}
		return (result);
	}

	public void drawRTPanelMeter(Graphics2D g2, GeneralPath path)
	{
		ChartAttribute attrib = getChartObjAttributes();
		Color origfill = attrib.getFillColor();
		stringTemplate.setResizedTextFont();
		stringTemplate.getTextString();
		RTProcessVar pv = getRTProcessVar(primaryChannel);
		double currentvalue = 0.0;
		if (pv != null)
			currentvalue = pv.getCurrentValue();
		double minwidth = calcFrameMinWidth(g2);
		// The frame is at least as wide as the panel meter's set minimum width.
		minwidth = Math.max(getPanelMeterMinWidth(), minwidth);
		ChartPoint2D datapointpos = new ChartPoint2D(pv.getTimeStamp(), pv.getCurrentValue());
		calcTextPosition(g2, stringTemplate, datapointpos, getIndicatorRect());

		// Colors change only for this draw; the original text color and fill are put back at the
		// end.
		Color origtextcolor = stringTemplate.getColor();
		if (getAlarmIndicatorColorMode() == 1)
		{
			stringTemplate.setColor(getAlarmTextColor(primaryChannel, currentvalue, stringTemplate.getColor()));
		} else if (getAlarmIndicatorColorMode() == 2)
		{
			attrib.setFillColor(getAlarmFillColor(primaryChannel, currentvalue));
			// The contrasting text color is used only when the alarm fill is not the same Color
			// object as the original fill.
			if (attrib.getFillColor() != origfill)
			{
				stringTemplate.setColor(contrastTextAlarmColor);
			}
		}
		if (textframe == null)
			textframe = new RTTextFrame(getChartObjScale(), stringTemplate, attrib);
		else
			textframe.initTextFrame(getChartObjScale(), stringTemplate, attrib);

		textframe.setFrame3DEnable(getFrame3DEnable());
		textframe.setMinTextBoxWidth(minwidth);
		// The frame shares this meter's scale object, so this meter's attributes and clipping are
		// set on it again after the frame draws.
		textframe.setChartObjScale(getChartObjScale());
		textframe.setResizeMultiplier(resizeMultiplier);
		textframe.setChartObjEnable(getChartObjEnable());

		textframe.draw(g2);

		chartObjScale.setCurrentAttributes(chartObjAttributes);
		chartObjScale.setClippingArea(chartObjClipping);
		// The meter's rectangle is the frame's rectangle as just drawn, sized for the current
		// string.
		panelMeterRectangle = textframe.getTextFrame().getFrameRect();

		stringTemplate.setColor(origtextcolor);
		attrib.setFillColor(origfill);
	}

	public void setResizeMultiplier(double multiplier)
	{
		resizeMultiplier = multiplier;
		// The template is checked because setStringTemplate accepts null.
		if (stringTemplate != null)
			stringTemplate.setResizeMultiplier(resizeMultiplier);
	}

	public void draw(Graphics2D g2)
	{
		// test whether plot is enabled or not
		if (getChartObjEnable() != 1)
			return;
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		drawRTPanelMeter(g2, thePath);
	}

	public StringLabel getStringTemplate()
	{
		return (stringTemplate);
	}

	public void setStringTemplate(StringLabel value)
	{
		stringTemplate = value;
	}

	public String getFrameWidthString()
	{
		return (frameWidthString);
	}

	public void setFrameWidthString(String value)
	{
		frameWidthString = value;
		initDefaults();
	}

	public int getStringType()
	{
		return (stringType);
	}

	public void setStringType(int value)
	{
		stringType = value;
	}

	public ChartLabel getPanelMeterTemplate()
	{
		// The string template serves as the meter's generic label template.
		return (stringTemplate);
	}

	public Color getTextColor()
	{
		return (stringTemplate.getColor());
	}

	public void setTextColor(Color value)
	{
		stringTemplate.setColor(value);
	}

}
