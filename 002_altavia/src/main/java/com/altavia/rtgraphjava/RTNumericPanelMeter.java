package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartLabel;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.NumericLabel;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * This class implements a numeric style panel meter chart object

 * @see RTPanelMeter
 */
public class RTNumericPanelMeter extends RTPanelMeter
{
    NumericLabel numericTemplate = new NumericLabel(); // reference
                                                       // template for formatting text

    RTTextFrame textframe = null;
    
	public int errorCheck(int nerror)
	{
		int result=0;

		result = super.errorCheck(nerror);

		return result;
	}

    private void initDefaults()
    {
        chartObjType = 5341;
        chartObjClipping = 2;
        positionType = 1;
    }

    public RTNumericPanelMeter()
    {
        initDefaults();

        initDefaultTextColors();
    }

    public void copy(RTNumericPanelMeter source)
    {
        if (source != null)
        {
            super.copy((RTPanelMeter) source);
        }
    }

    public Object clone()
    {
        // Only the panel-meter base state is carried over by copy; the textframe cache starts null
        // in the clone and is rebuilt on its first draw.
        RTNumericPanelMeter result = new RTNumericPanelMeter();
        result.copy(this);
        return result;
    }

    public RTNumericPanelMeter(PhysicalCoordinates transform)
    {
        initDefaults();
        this.setChartObjScale(transform);

        initDefaultTextColors();
    }

    public RTNumericPanelMeter(PhysicalCoordinates transform, ChartAttribute attrib)
    {
        initDefaults();
        RTProcessVar datasource = new RTProcessVar();

 		setChartObjScale(transform);

        initRTPanelMeter(datasource, attrib);
    }

    public RTNumericPanelMeter(PhysicalCoordinates transform, RTProcessVar datasource, ChartAttribute attrib)
    {
        initDefaults();

 		setChartObjScale(transform);

        initRTPanelMeter(datasource, attrib);
    }

    /** Calculate Value Text Widths
     * 
     * @param g2 Graphics2D context to draw on
     * @param minvalue double minimum displayed value, in application coordinates
     * @param maxvalue double maximum displayed value, in application coordinates
     * @return double minimum Text Rectangle width in application coordinates
     */
	protected double calcValueFrameMinWidth(Graphics2D g2, double minvalue, double maxvalue)
	{
		NumericLabel datapointlabel=numericTemplate;
		// Fallback cap used when the bars are not laid out horizontally; with barOrient 1 the cap
		// is the graph width shared across channels, e.g. 300 units over 3 channels gives 100.
		double altwidth = 500.0;	// for startup
		if(barOrient == 1)
		{
			// Math.max guards against a zero channel count, which would otherwise divide by zero
			// and give an infinite cap.
			altwidth = chartObjScale.getGraphRect().getWidth() / Math.max(1.0, (double) numChannels);
		}

		// Both ends of the display range are formatted so the box is wide enough for the longer
		// label, and the width does not jitter as the live value changes.
		datapointlabel.setNumericValue(minvalue); 
		String s = datapointlabel.getTextString();
		double minvalwidth = datapointlabel.getChartObjScale().getStringX(g2, s);

		datapointlabel.setNumericValue(maxvalue); 
		s = datapointlabel.getTextString();
		double maxvalwidth = datapointlabel.getChartObjScale().getStringX(g2, s);

		double result = Math.max(minvalwidth, maxvalwidth);

		// The text width never exceeds the per-channel share, so adjacent channel boxes cannot be
		// pushed past their slot.
		result = Math.min(result, altwidth);

		return result;
	}

    /** Draw Panel Meter
     * 
     * @param g2 Graphics2D context to draw on
     */
	public void drawRTPanelMeter(Graphics2D g2, GeneralPath path)
	{
		ChartAttribute attrib = getChartObjAttributes();
		// The fill color may be replaced by an alarm color below; it is restored at the end so the
		// alarm tint does not persist into the next draw.
		Color origfill = attrib.getFillColor();
		
		NumericLabel datapointlabel=numericTemplate;

		datapointlabel.setResizedTextFont();
		
		RTProcessVar pv = (RTProcessVar) this.getRTDataSource();
		if(pv != null)
		{
			double minwidth = calcValueFrameMinWidth(g2, pv.getDefaultMinimumDisplayValue(), pv.getDefaultMaximumDisplayValue());
			minwidth = Math.max(minwidth, this.getPanelMeterMinWidth());

			double displayvalue = this.getCurrentProcessValue(primaryChannel);
			datapointlabel.setNumericValue(displayvalue); 

			// The formatted string is produced here, before calcTextPosition measures and places
			// the label.
			datapointlabel.getTextString();

			ChartPoint2D datapointpos = new ChartPoint2D(pv.getTimeStamp(), pv.getCurrentValue());
			calcTextPosition(g2, numericTemplate, datapointpos, this.getIndicatorRect());
			

			// The alarm branches may recolor the shared template; the original color is put back
			// after drawing so later frames start from the user's color.
			Color origtextcolor = datapointlabel.getColor();

			if(this.getAlarmIndicatorColorMode() == 1)
			{
				datapointlabel.setColor(this.getAlarmTextColor(primaryChannel, displayvalue, datapointlabel.getColor()));
			}
			else
				if(this.getAlarmIndicatorColorMode() == 2)
				{
					attrib.setFillColor(this.getAlarmFillColor(primaryChannel, displayvalue));
					// The contrast text color is applied only when the alarm actually changed the
					// fill.
					if(attrib.getFillColor() != origfill)
						datapointlabel.setColor(this.contrastTextAlarmColor);
				}

			// put a box around the text value with optional 3D effect

			if(textframe == null)
				textframe = new RTTextFrame(getChartObjScale(), datapointlabel, attrib);
			else
				textframe.initTextFrame(getChartObjScale(), datapointlabel, attrib);

			textframe.setFrame3DEnable(this.getFrame3DEnable());
			textframe.setMinTextBoxWidth(minwidth);
			textframe.setTightenTextBox(true);
			
			textframe.setChartObjEnable(this.getChartObjEnable());
			textframe.setChartObjScale(getChartObjScale());
			textframe.setResizeMultiplier(this.resizeMultiplier);
			textframe.draw(g2);
			
	        // The text frame draw can alter the shared scale's attributes and clipping, so this
	        // object's own settings are reapplied afterward.
	        chartObjScale.setCurrentAttributes(chartObjAttributes);
	        chartObjScale.setClippingArea(chartObjClipping);
			datapointlabel.setColor(origtextcolor);

			// The frame rectangle is recorded only when a data source exists; with a null source
			// it keeps its previous value.
			panelMeterRectangle = textframe.getTextFrame().getFrameRect();
		}

		attrib.setFillColor(origfill);

	}

    /** Set the desired size for the text display area 
     * 
     * @param multiplier double size multiplier applied to the text
     */
	 public void setResizeMultiplier(double multiplier)
	 {
		 resizeMultiplier = multiplier;
		 if(numericTemplate  != null)
			 numericTemplate.setResizeMultiplier(resizeMultiplier);
	 }
	
    /** Draw this chart object into the graphics device
     * 
     * @param g2 Graphics2D context to draw on
     */
    public void draw(Graphics2D g2)
    {
        if(getChartObjEnable() != 1)
            return;

		if(errorCheck(0) != 0)
			return;
		
		prePlot(g2);

		drawRTPanelMeter(g2, thePath);
	}


	  /** returns the template used for formatting the numeric value text.
	    *
	    *@return NumericLabelTemplate
	    */
	   public NumericLabel getNumericTemplate() { return numericTemplate; }

	   public void setNumericTemplate(NumericLabel value)
	   {
		   numericTemplate = value;
           // Reapplying defaults resets object type, clipping and position type, but the new
           // template does not pick up the current resize multiplier.
           initDefaults();
	   }


	public Color getTextColor( ) { return numericTemplate.getColor(); }
	public void setTextColor(Color value) { numericTemplate.setColor( value); }



	public ChartLabel getPanelMeterTemplate()
	{
		return numericTemplate;
	}

}
