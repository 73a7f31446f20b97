/*
 * Draws a panel meter that shows the alarm message for a process variable's current value inside a
 * text frame. draw checks the enable flag and error state, runs prePlot, then drawRTPanelMeter.
 * That method picks the alarm string and places it, colors the text or the fill according to the
 * alarm color mode, and passes the label to a reused RTTextFrame. The frame's minimum width comes
 * from the widest alarm message. The drawn frame rectangle is kept as panelMeterRectangle, and the
 * borrowed label and attribute colors are put back after each draw.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartLabel;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.PhysicalCoordinates;
import com.altavia.chart2djava.StringLabel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

public class RTAlarmPanelMeter extends RTPanelMeter {
	/**
	 * Shared label for the alarm text; each draw overwrites its string and font, and changes its
	 * color only for the duration of the draw.
	 */
	StringLabel     	alarmTemplate = new StringLabel();
	/**
	 * Created on the first draw that has a data source, then reinitialized in place on later
	 * draws.
	 */
	RTTextFrame			textframe = null;
	/**
	 * Holds the width last passed to the text frame; recomputed on every draw.
	 */
	double				minValueWidth = 0.;
	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
	    return(result);
	}
	private void initDefaults(){
	    chartObjType=5343;
	    chartObjClipping=1;
	    positionType=1;
	}
	// constructor
	public RTAlarmPanelMeter() {
	    initDefaults();
	    initDefaultTextColors();
	}
	public void copy(RTAlarmPanelMeter source) {
		if(source==null) return;
		super.copy(source);
	}
	public Object clone() {
		RTAlarmPanelMeter result = new RTAlarmPanelMeter();
		result.copy(this);
		return result;
	}
	// constructor
	public RTAlarmPanelMeter(PhysicalCoordinates transform) {
	    initDefaults();
	    setChartObjScale(transform);
	    initDefaultTextColors();
	}
	// constructor
	public RTAlarmPanelMeter(PhysicalCoordinates transform, ChartAttribute attrib) {
		initDefaults();
	    RTProcessVar datasource = new RTProcessVar();
	    setChartObjScale(transform);
	    initRTPanelMeter(datasource, attrib);
	}
	// constructor
	public RTAlarmPanelMeter(PhysicalCoordinates transform, RTProcessVar datasource, ChartAttribute attrib) {
		initDefaults();
	    setChartObjScale(transform);
	    initRTPanelMeter(datasource, attrib);
	}
	// calculate the minimum frame width needed to fit the widest alarm message
	protected double calcAlarmFrameMinWidthx(Graphics2D g2){
		StringLabel  datapointlabel=alarmTemplate;
		// The width starts at a floor of 5, so the result is never below 5 unless the cap is
		// smaller.
		double minvalwidth=5.;
		double result=5.;
		double altwidth=500.;
		// With barOrient 1 the graph width is split across channels, so 400 units and 4 channels
		// cap the width at 100; Math.max(1, ...) avoids dividing by zero channels.
		if(barOrient==1) {
		  altwidth=chartObjScale.getGraphRect().getWidth()/Math.max(1,numChannels);
		}
		Vector<RTAlarm> alarmvector=null;
		String s="";
		int numalarms=0;
		RTProcessVar pv = getRTProcessVar();
		if(pv!= null) {
			// Once a process variable exists, the alarm list is used without a null check.
			alarmvector=pv.getAlarmList();
			numalarms=alarmvector.size();
			for(int j=0;j<numalarms; j++){
			  RTAlarm alarm=(RTAlarm)alarmvector.get(j);
			  s=alarm.getAlarmMessage();
			  minvalwidth=datapointlabel.getChartObjScale().getStringX(g2,s);
			  if(minvalwidth > result) result=minvalwidth;
			}
		}
		// A message wider than the cap is clipped to it, e.g. a 250-wide message with a 100 cap
		// yields 100.
		result=Math.min(result,altwidth);
		return(result);
	}
    public void drawRTPanelMeter(Graphics2D g2, GeneralPath path) {
     	ChartAttribute attrib=getChartObjAttributes();
     	Color origfill=attrib.getFillColor();
     	ChartRectangle2D result=new ChartRectangle2D();
     	StringLabel     	stringlabel = alarmTemplate;
		RTProcessVar pv = getRTDataSource();
		if(pv != null ){ 
		    double pvalue=getCurrentProcessValue(primaryChannel);
		    // get alarm string for the current value
		    String alarmstring=getAlarmString(primaryChannel,pvalue);
		    // The font is resized before the text is positioned and measured, so placement uses
		    // the current resize scale.
		    alarmTemplate.setResizedTextFont();
		    stringlabel.setTextString(alarmstring);
		    ChartPoint2D datapointpos=new ChartPoint2D(pv.getTimeStamp(),pv.getCurrentValue());
		    calcTextPosition(g2,alarmTemplate,datapointpos,getIndicatorRect());
		    Color origtextcolor=stringlabel.getColor();
		    // Mode 1 recolors only the text; mode 2 fills the frame with the alarm color and
		    // switches the text to the contrast color.
		    if(getAlarmIndicatorColorMode()==1){
		    	stringlabel.setColor(getAlarmTextColor(primaryChannel,pvalue,stringlabel.getColor()));
		    } else
		    if(getAlarmIndicatorColorMode()==2){
		    	attrib.setFillColor(getAlarmFillColor(primaryChannel,pvalue));
		    	// This is a reference comparison, so the contrast color applies whenever a
		    	// different Color object is returned, even one with equal RGB.
		    	if(attrib.getFillColor()!=origfill) stringlabel.setColor(contrastTextAlarmColor);
		    }
		    if(textframe==null) textframe= new RTTextFrame(getChartObjScale(),stringlabel,attrib);
			else textframe.initTextFrame(getChartObjScale(), stringlabel, attrib);
		    textframe.setFrame3DEnable(getFrame3DEnable());
		    this.minValueWidth=calcAlarmFrameMinWidthx(g2);
		    // The panel's own minimum width acts as a floor over the alarm-derived width.
		    minValueWidth=Math.max(minValueWidth, getPanelMeterMinWidth());
		    textframe.setMinTextBoxWidth(minValueWidth);
		    textframe.setChartObjEnable(getChartObjEnable());
			textframe.setResizeMultiplier(resizeMultiplier);
			textframe.draw(g2);
     		// The text frame may leave its own attributes and clipping on the shared scale, so the
     		// meter's settings are restored here.
     		chartObjScale.setCurrentAttributes(chartObjAttributes);
     		chartObjScale.setClippingArea(chartObjClipping);
		    stringlabel.setColor(origtextcolor);
		    result=textframe.getTextFrame().getFrameRect();
		    panelMeterRectangle=result;
		}
	    // This runs even without a data source, so a mode-2 fill never persists on the shared
	    // attributes.
	    attrib.setFillColor(origfill);
    }
    public void setResizeMultiplier(double multiplier){
     	resizeMultiplier=multiplier;
     	// The template gets the same multiplier, so its font resizing follows the meter's.
     	if(alarmTemplate!=null) alarmTemplate.setResizeMultiplier(resizeMultiplier);
    }
	public void draw(Graphics2D g2) {
		if(getChartObjEnable()!=1) return;
		if(errorCheck(0) != 0) return;
		prePlot(g2);
	    drawRTPanelMeter(g2, thePath);
	}
	// alarmTemplate
	public StringLabel getAlarmTemplate() {
		return alarmTemplate;
	}
	public void setAlarmTemplate(StringLabel value){
	    alarmTemplate = value;
	    // Replacing the template also resets the object type, clipping and position type to their
	    // defaults.
	    initDefaults();
	}
	public ChartLabel getPanelMeterTemplate(){
		return (ChartLabel)alarmTemplate;
	}
	public Color getTextColor()	{
		return alarmTemplate.getColor();
	}
	// textColor
	public void setTextColor(Color value){
		alarmTemplate.setColor(value);
	}
}
