/*
 * Shows a process variable's current time as formatted text in a framed panel. draw checks the
 * enable flag and errors. drawRTPanelMeter then sizes the panel from the width of a sample
 * formatted time, formats the primary channel's current time with timeTemplate and positions it
 * against the indicator rectangle. It draws the result through a reused RTTextFrame, whose frame
 * rectangle becomes panelMeterRectangle. timeTemplate is the one label used for measuring,
 * formatting and colour, and setResizeMultiplier keeps it scaled with the meter.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartLabel;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.PhysicalCoordinates;
import com.altavia.chart2djava.TimeLabel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.GregorianCalendar;

public class RTTimePanelMeter extends RTPanelMeter
{
	TimeLabel timeTemplate = new TimeLabel();
	/**
	 * Created on the first draw and re-initialised on later draws, so one frame object serves
	 * every redraw.
	 */
	RTTextFrame textframe = null;
	
	public int errorCheck(int nerror)
	{
		int result=0;
		result = super.errorCheck(nerror);

		return result;	 
	}
    
   
    /**
     * Also rerun by setTimeTemplate, which puts the type code and clipping mode back.
     */
    private void initDefaults()
    {
    	this.chartObjType = 5344;
    	this.chartObjClipping = 2;
    }

	public RTTimePanelMeter()
	{
		super();
	    initDefaults();
		initDefaultTextColors(); 

	}
	
	public void copy(RTTimePanelMeter source)
  {
	  if(source != null) 
	  {
		super.copy(source);

	  }
  }

  public Object clone()
  {
	  RTTimePanelMeter result = new RTTimePanelMeter();
	  result.copy(this);
	  return result;
  }
	
	public RTTimePanelMeter(PhysicalCoordinates transform)
	{
		super();
	    initDefaults();
	    setChartObjScale(transform);
		initDefaultTextColors();

	}

	/**
	 * Without a given data source, a new empty RTProcessVar is used.
	 */
	public RTTimePanelMeter(PhysicalCoordinates transform,ChartAttribute attrib)
	{
		super();
	    initDefaults();
		RTProcessVar datasource = new RTProcessVar();
		
	    setChartObjScale(transform);
		initRTPanelMeter(datasource, attrib);
	}

    public RTTimePanelMeter(PhysicalCoordinates transform,RTProcessVar datasource,ChartAttribute attrib)
    {
        super();
        initDefaults();
        setChartObjScale(transform);
		initRTPanelMeter(datasource, attrib);
    }	

    /**
     * The width of a sample formatted time, taken as the largest across channels that have a
     * process variable. It is 5 when none has one, and it is capped by altwidth.
     */
    protected double calcTimeFrameMinWidth(Graphics2D g2)
    {
        TimeLabel datapointlabel = this.timeTemplate;
        double minvalwidth = 5.0;
        double result = 5.0;
        double altwidth = 500.0;
		        
        // Only for orientation 1 is the cap the graph width shared among the channels: for
        // example, 400 wide over 4 channels gives 100. Math.max guards against zero channels;
        // otherwise the cap stays at 500.
        if(barOrient == 1)
       	altwidth = chartObjScale.getGraphRect().getWidth()/Math.max(1,numChannels);
        	
        
        datapointlabel.setResizedTextFont();

            for(int i=0;i<numChannels;i++)
            {
                RTProcessVar pv = getRTProcessVar(i);
                if(pv ==null) continue;
                
                // Sample time used to measure the widest formatted label
                GregorianCalendar time = new GregorianCalendar(2002,9-1,20,23,59,59);
                datapointlabel.setTimeValue(time);

                String s = datapointlabel.getTextString();
                
                minvalwidth = datapointlabel.getChartObjScale().getStringX(g2,s); 
      
                if(minvalwidth > result) result = minvalwidth;
                   
            }
        
       result = Math.min(result, altwidth);
            
      return result;
    }


   public void drawRTPanelMeter(Graphics2D g2,GeneralPath path)
    {
	    RTProcessVar pv = getRTDataSource();
            
        // Without a data source there is no time to show, so nothing is drawn.
        if(pv ==null) return;

        double minwidth = 0.0;
        minwidth = calcTimeFrameMinWidth(g2);

        // The configured panel minimum wins when it is wider than the measured time width.
        minwidth = Math.max(minwidth, this.getPanelMeterMinWidth());

		GregorianCalendar displayvalue = getCurrentProcessTimeValue(primaryChannel);

            TimeLabel datapointlabel = timeTemplate;
           
 			datapointlabel.setTimeValue(displayvalue);
 	
 			datapointlabel.getTextString();

            // The anchor comes from the data source's timestamp and current value, and
            // calcTextPosition places the label relative to the indicator rectangle.
            ChartPoint2D datapointpos = new ChartPoint2D(pv.getTimeStamp(),pv.getCurrentValue()); 
 			
            calcTextPosition(g2,timeTemplate,datapointpos, getIndicatorRect());
            
            Color origtextcolor = datapointlabel.getColor();
            
 			if(textframe==null)
			{
				textframe = new RTTextFrame(getChartObjScale(),datapointlabel,getChartObjAttributes());
			}
			else
			{
				textframe.initTextFrame(getChartObjScale(), datapointlabel, getChartObjAttributes());
			}		

			textframe.setFrame3DEnable(getFrame3DEnable() ); 
 			
			textframe.setMinTextBoxWidth(minwidth);
 			// Tightening is forced on for every draw of the time panel.
 			textframe.setTightenTextBox(true);
 			textframe.setChartObjScale(getChartObjScale()); 
 
 			textframe.setResizeMultiplier(resizeMultiplier);
			textframe.setChartObjEnable(getChartObjEnable()); 			
 			textframe.draw(g2);
			// The meter's panel rectangle is taken from the frame just drawn, so it matches what
			// appears on screen.
			panelMeterRectangle = textframe.getTextFrame().getFrameRect();
					
 			// Restores the template colour saved before the frame was drawn, leaving the shared
 			// template unchanged.
 			datapointlabel.setColor(origtextcolor);
 			
		// The text frame uses this meter's scale object, so the meter's attributes and clipping
		// are set on it again afterwards.
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		chartObjScale.setClippingArea(chartObjClipping);			       
    }

	/**
	 * Forwarded to the template so the time text font scales with the meter.
	 */
	public void setResizeMultiplier(double multiplier)
	{
		resizeMultiplier = multiplier;
		if(timeTemplate != null) timeTemplate.setResizeMultiplier(resizeMultiplier);
		
	}

	public void draw(Graphics2D g2)
	{
		if(getChartObjEnable()!=1)
			return;

		if(errorCheck(0) != 0) return;
		
		prePlot(g2);
		
        drawRTPanelMeter(g2,thePath);
                      
	}

	public TimeLabel getTimeTemplate()
	{
		return this.timeTemplate;
        	
	}
    
	public void setTimeTemplate(TimeLabel value)
	{
		this.timeTemplate = value;
        initDefaults();
	}
	
	/**
	 * Base-class code that asks for the panel template receives the time label.
	 */
	public ChartLabel getPanelMeterTemplate()
	{
	 	return this.timeTemplate;	
	}

	public Color getTextColor()
	{
		return timeTemplate.getColor();
	}

	public void setTextColor(Color value)
	{
		timeTemplate.setColor(value);
	}
			

}
