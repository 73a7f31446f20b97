package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartLabel;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartTimeSpan;
import com.altavia.chart2djava.ElapsedTimeLabel;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 *
 * Description: The RTElapsedTimePanelMeter class displays the current elapsed
 * time value of the RTProcessVar passed to it as a time span in a bounding
 * box.
 *
 */
public class RTElapsedTimePanelMeter extends RTPanelMeter {
	/**
	 * A single label object serves as both the width-measuring template and the drawn text, so its
	 * time value is overwritten on each draw.
	 */
	ElapsedTimeLabel elapsedTimeTemplate = new ElapsedTimeLabel();

	RTTextFrame textframe = null;

	/**
	 * This method checks various settings for things that would cause an
	 * exception or unusual program behavior.
	 *
	 */
	@Override
	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	void initDefaults() {
		chartObjType = 5345;
		chartObjClipping = 2;

	}

	/**
	 * Default constructor for a RTElapsedTimePanelMeter object.
	 */
	public RTElapsedTimePanelMeter() {
		initDefaults();
		initDefaultTextColors();

	}

	/**
	 * Make a copy of the RTElapsedTimePanelMeter from the one given.
	 *
	 */
	public void copy(RTElapsedTimePanelMeter source) {
		if (source != null) {
			super.copy(source);

		}
	}

	/**
	 * Make a copy of this RTElapsedTimePanelMeter.
	 *
	 */
	@Override
	public Object clone() {
		RTElapsedTimePanelMeter result = new RTElapsedTimePanelMeter();
		result.copy(this);
		return ((Object) result);
	}

	/**
	 * Constructs the <CODE> RTElapsedTimePanelMeter </CODE> object.
	 *
	 * @param transform
	 *            the <CODE>PhysicalCoordinates</CODE> holding the parameters
	 *            for coordinate transformation
	 */
	public RTElapsedTimePanelMeter(PhysicalCoordinates transform) {
		initDefaults();
		setChartObjScale(transform);
		initDefaultTextColors();
	}

	/**
	 * @param transform
	 * @param attrib
	 */
	public RTElapsedTimePanelMeter(PhysicalCoordinates transform,
			ChartAttribute attrib) {
		initDefaults();
		RTProcessVar datasource = new RTProcessVar();
		setChartObjScale(transform);

		initRTPanelMeter(datasource, attrib);

	}

	/**
	 * @param transform
	 * @param datasource
	 * @param attrib
	 */
	public RTElapsedTimePanelMeter(PhysicalCoordinates transform,
			RTProcessVar datasource, ChartAttribute attrib) {
		initDefaults();
		setChartObjScale(transform);

		initRTPanelMeter(datasource, attrib);

	}

	/**
	 * Returns the box width needed to hold an elapsed-time string. The width is measured on a
	 * fixed 2-day span, not on the current value, so the box does not resize as the time grows.
	 * The result is at least 5 and at most altwidth. With barOrient 1, altwidth is the graph width
	 * divided by the channel count: for example, 600 / 3 = 200. Math.max keeps that division valid
	 * when there are zero channels.
	 */
	protected double calcTimeFrameMinWidth(Graphics2D g2) {
		ElapsedTimeLabel datapointlabel = elapsedTimeTemplate;
		RTProcessVar pv;
		String s;
		ChartTimeSpan time;
		double minvalwidth = 5.0;
		double result = 5.0;
		double altwidth = 500.0;

		if (barOrient == 1)
			altwidth = chartObjScale.getGraphRect().getWidth()
					/ Math.max(1, numChannels);
		// The resized font must be applied before measuring; otherwise the width would not match
		// the text that is drawn.
		datapointlabel.setResizedTextFont();
		for (int i = 0; i < numChannels; i++) {

			pv = getRTProcessVar(i);
			if (pv != null) {

				// A 2-day span is used as a representative string length. Every channel with a
				// non-null variable uses the same template, so each measurement gives the same
				// width.
				time = ChartTimeSpan.fromDays(2.0);
				datapointlabel.setTimeValue(time);
				s = datapointlabel.getTextString();
				minvalwidth = datapointlabel.getChartObjScale().getStringX(g2,
						s);
				if (minvalwidth > result)
					result = minvalwidth;
			}
		}
		result = Math.min(result, altwidth);
		return result;
	}

	/**
	 *
	 * @param g2
	 *            The Graphics2D context that the drawing will occur upon.
	 * @param path
	 */
	@Override
	public void drawRTPanelMeter(Graphics2D g2, GeneralPath path) {

		RTProcessVar pv;
		pv = rtDataSource;
		if (pv != null) {
			ChartPoint2D datapointpos;

			ChartTimeSpan displayvalue;

			double minwidth = 0;
			minwidth = calcTimeFrameMinWidth(g2);
			// The box is never narrower than panelMeterMinWidth, even when the text is shorter.
			minwidth = Math.max(minwidth, panelMeterMinWidth);

			displayvalue = getCurrentProcessElapsedTimeValue(primaryChannel);

			ElapsedTimeLabel datapointlabel = elapsedTimeTemplate;

			datapointlabel.setTimeValue(displayvalue);

			// Builds the text string from the new time value before the text position is
			// calculated.
			datapointlabel.getTextString();

			datapointpos = new ChartPoint2D(this.rtDataSource.timeStamp,
					this.rtDataSource.currentValue);
			calcTextPosition(g2, elapsedTimeTemplate, datapointpos,
					indicatorRect);

			Color origtextcolor = datapointlabel.getLineColor();

			// The text frame is created once and reinitialized on later draws instead of being
			// rebuilt.
			if (textframe == null) {
				textframe = new RTTextFrame(getChartObjScale(),
						datapointlabel, getChartObjAttributes());
			} else {
				textframe.initTextFrame(getChartObjScale(), datapointlabel,
						getChartObjAttributes());

			}
			textframe.frame3DEnable = frame3DEnable;
			textframe.minTextBoxWidth = minwidth;

			textframe.tightenTextBox = true;

			textframe.setChartObjScale(getChartObjScale());
			textframe.setResizeMultiplier(resizeMultiplier);
			textframe.setChartObjEnable(getChartObjEnable());
			textframe.draw(g2);

			// The drawn frame rectangle is saved so that the surrounding panel meter layout can
			// use it.
			panelMeterRectangle = textframe.getTextFrame().getFrameRect();
			// The label color is put back because the frame drawing may change the shared
			// template's line color.
			datapointlabel.setLineColor(origtextcolor);

			// restore the attributes and clipping of the chart scale
			this.getChartObjScale().setCurrentAttributes(
					this.getChartObjAttributes());
			this.getChartObjScale().setClippingArea(this.getChartObjClipping());

		}

	}

	@Override
	public void setResizeMultiplier(double multiplier) {
		resizeMultiplier = multiplier;
		if (elapsedTimeTemplate != null)
			elapsedTimeTemplate.setResizeMultiplier(resizeMultiplier);
	}

	/**
	 * Render the panel meter.
	 *
	 * @param g2
	 *            The Graphics2D context that the drawing will occur upon.
	 */
	@Override
	public void draw(Graphics2D g2) {

		// Drawing happens only when the enable flag is exactly 1 and errorCheck reports no error.
		if (this.getChartObjEnable() != 1)
			return;

		if (errorCheck(0) != 0)
			return;

		prePlot(g2);
		drawRTPanelMeter(g2, thePath);

	}

	public ElapsedTimeLabel getTimeTemplate() {
		return elapsedTimeTemplate;
	}

	/**
	 * @param value
	 */
	public void setTimeTemplate(ElapsedTimeLabel value) {
		this.elapsedTimeTemplate = value;
		// initDefaults runs again here, so the object type and clipping mode are reset whenever
		// the template is replaced.
		initDefaults();
	}

	@Override
	public ChartLabel getPanelMeterTemplate() {
		return elapsedTimeTemplate;
	}

	// getTextColor and setTextColor shortcuts

	/**
	 * Get the color in which this text string object will be drawn.
	 *
	 */
	public Color getTextColor() {
		// The color comes from the template, so it also applies to the elapsed-time text in the
		// frame.
		return elapsedTimeTemplate.getColor();
	}

	/**
	 * @param value
	 */
	public void setTextColor(Color value) {
		elapsedTimeTemplate.setColor(value);
	}

}
