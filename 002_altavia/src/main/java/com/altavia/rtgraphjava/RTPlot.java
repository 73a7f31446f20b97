/*
 * Abstract chart plot that reads live values from the per-channel RTProcessVar sources its
 * subclasses supply through getRTProcessVar, and turns them into numbers, timestamps, alarm colors
 * and alarm or setpoint text. The alarm helpers all go through getCurrentAlarm and
 * getChannelAlarm, which sort a channel's alarm list by value and then search it. The
 * parameterless accessors forward to primaryChannel. A list of RTPanelMeter objects is kept, and
 * at draw time each meter is pointed at the channel being drawn; addPanelMeter and
 * setResizeMultiplier keep the meters tied to this plot.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.ChartPlot;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartTimeSpan;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.Locator;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.File;
import java.util.GregorianCalendar;
import java.util.Vector;

/**********************************************************************************
* RTPlot - Abstract base class for Realtime View Plot objects
**********************************************************************************/
public abstract class RTPlot extends ChartPlot {

	protected double barSpacing = 1.0;
	/**
	 * Channel that the parameterless getCurrentProcess accessors forward to.
	 */
	protected int primaryChannel = 0;
	/**
	 * Nothing in this class sets it except copy; outside code can only read it through
	 * getNumChannels.
	 */
	protected int numChannels = 0;
	/**
	 * Panel meters drawn by drawRTIndicatorStrings; the capacity of 5 only sizes the Vector and is
	 * not a limit.
	 */
	protected Vector<RTPanelMeter> panelMeterList = new Vector<RTPanelMeter>(5);

	/*****************************
	 * Registers the class source with ChartView when running as a trial version
	 **********************************/
	protected static boolean initDllListFlag = initDLLList();
	protected static boolean trialVersion=false;
	
	/**
	 * Runs during static initialization to give initDllListFlag its value; it registers this
	 * class's source location with ChartView only when trialVersion is true, and it always returns
	 * true.
	 */
	private static boolean initDLLList()
	{
		if (trialVersion)
		  {
			File DLLFile=Locator.getClassSource(RTPlot.class);
			ChartView.addDLL(DLLFile);
		  }
		
		return true;
	}
	/********************************
	 * initDefaults
	 ********************************/
	private void initDefaults() {

		chartObjType = 5110; // specific object type value
		chartObjClipping = 1; // set clipping on by default

	}

/********************************
* errorCheck
********************************/
public int errorCheck(int nerror) {
    int result = 0;
    int error = nerror;

    // Adds no checks of its own; the code from ChartPlot.errorCheck is returned unchanged.
    result = super.errorCheck(error);
    
    return result;
}
/********************************
* copy
********************************/
public
void copy(RTPlot source){
// A null source leaves this plot unchanged. The panel meter list is replaced by the result of
// RTPanelMeter.TypeSafeVectorCopy; when the source list is null, this plot keeps its own list.
if (source != null)
{
	super.copy(source);
	barSpacing = source.barSpacing;
	primaryChannel = source.primaryChannel;
	numChannels = source.numChannels;
	
	if (source.panelMeterList != null) {
		panelMeterList = RTPanelMeter.TypeSafeVectorCopy(source.panelMeterList);
	}

}// end of if

} // end of copy

	/******************************* 
	 * Default constructor
	**********************************/
	public RTPlot() {
		initDefaults();
	}
	public abstract RTProcessVar getRTProcessVar();
	public abstract RTProcessVar getRTProcessVar(int channel);
	/**
	 * Returns 0.0 when the subclass has no process variable for the channel, so a missing channel
	 * looks the same as a true zero reading.
	 */
	public double getCurrentProcessValue(int channel) {
		double result = 0.0;
		RTProcessVar pv =getRTProcessVar(channel);
		if(pv != null)
			
			result = pv.getCurrentValue();
		
		return result;
	}
	
	
	public double getCurrentProcessValue() {
		
		double result = getCurrentProcessValue(primaryChannel);
		
		return result;
	}
	
	/**
	 * Starts from a new GregorianCalendar, which holds the current time, and overwrites it with
	 * the variable's timestamp taken as milliseconds; with no process variable, the current time
	 * is returned.
	 */
	public GregorianCalendar getCurrentProcessTimeValue(int channel) {
		GregorianCalendar result  = new GregorianCalendar();
		
		RTProcessVar pv =getRTProcessVar(channel);
		if(pv != null)
			
			ChartCalendar.setCalendarMsecs(result, (long) pv.getTimeStamp());
		
		return result;
	}
	
	public GregorianCalendar getCurrentProcessTimeValue() {
		
		GregorianCalendar result = getCurrentProcessTimeValue(primaryChannel);
		
		return result;
	}
	
	/**
	 * Reads the same timestamp as a millisecond duration rather than a date; with no process
	 * variable, a default-constructed ChartTimeSpan is returned.
	 */
	public ChartTimeSpan getCurrentProcessElapsedTimeValue(int channel) {
		ChartTimeSpan result = new ChartTimeSpan();
		
		RTProcessVar pv =getRTProcessVar(channel);
		if(pv != null)
			
			result=ChartTimeSpan.fromMilliseconds((long) pv.getTimeStamp());
		
		return result;
	}
	
	public ChartTimeSpan getCurrentProcessElapsedTimeValue() {
		
		ChartTimeSpan result = getCurrentProcessElapsedTimeValue(primaryChannel);
		
		return result;
	}
	
	protected void sortAlarmObjectsByValue(int channel) {
		
		
		RTProcessVar pv = null;
		pv = getRTProcessVar(channel);
		if (pv != null)
			pv.sortAlarmObjectsByValue();
		
	}
	/**
	 * Falls back to the line color of the channel's segment attributes and switches to the alarm's
	 * symbol color when the value triggers an alarm.
	 */
	public Color getAlarmSymbolColor(int channel, double pvalue){
		ChartAttribute attrib = (ChartAttribute) getSegmentAttributes(channel).clone();
		Color result = attrib.getLineColor();
		RTAlarm alarm = getChannelAlarm(channel, pvalue);
		if (alarm != null)
			result = alarm.getAlarmSymbolColor();
		
		return result;
	}
	/**
	 * Same lookup, but the fallback is the segment fill color; an active alarm still supplies its
	 * symbol color here.
	 */
	protected Color getAlarmFillColor(int channel, double pvalue){
	        ChartAttribute attrib = (ChartAttribute) getSegmentAttributes(channel).clone();
		Color result = attrib.getFillColor();
		RTAlarm alarm = getChannelAlarm(channel, pvalue);
		if (alarm != null) 
			result = alarm.getAlarmSymbolColor();
		
		return result;
	}
	
	protected Color getAlarmTextColor(int channel, double pvalue, Color defaulttextcolor){
		Color result = defaulttextcolor;
		RTAlarm alarm = getChannelAlarm(channel, pvalue);
		if (alarm != null) 
			result = alarm.getAlarmTextColor();
		
		return result;
	}
	/**
	 * Sorts the alarm list first, so the index from getCurrentAlarm (which sorts the same list)
	 * points into that order. An index of -1, or one outside the list, yields null.
	 */
	protected RTAlarm getChannelAlarm(int channel, double pvalue) {
		
		RTProcessVar pv = null;
		RTAlarm alarm= null;
		pv = getRTProcessVar(channel);
		if (pv != null)
		{
		 pv.sortAlarmObjectsByValue();
		
		 Vector<RTAlarm> alarmvector = pv.getAlarmList();
		int numalarms = alarmvector .size();
		int alarmindex = getCurrentAlarm(channel, pvalue);
		if ((alarmindex >= 0) && (alarmindex < numalarms ))
			{
			alarm = alarmvector.get(alarmindex);
			}
		}
		return alarm;
	}
	/**
	 * Scans the alarm list in its stored order and returns the message of the first type 3 alarm;
	 * the result is an empty string when there is no such alarm or no process variable.
	 */
	protected String getSetpointString(int channel) {
		RTAlarm alarm= null;
		RTProcessVar pv = null;
		pv = getRTProcessVar(channel);
		String result = "";
		if (pv != null)
		{
		 
		
		Vector<RTAlarm> alarmvector = pv.getAlarmList();
		int numalarms = alarmvector .size();
		for (int i = 0; i < numalarms; i++) {
			alarm = alarmvector.get(i);
			// alarm type 3 is a setpoint
			if (alarm.getAlarmType() == 3) {
				result = alarm.getAlarmMessage();
				break;
			}
		}
		}
		return result;
		}
		
	
	/**
	 * The setpoint message is the default text, and an active alarm's message replaces it, so a
	 * channel with both shows the alarm.
	 */
	protected String getAlarmString(int channel, double pvalue) {
		
		String result = "" ;
		result = getSetpointString(channel);
		RTAlarm alarm = getChannelAlarm(channel,  pvalue);
		if (alarm != null)
			result = alarm.getAlarmMessage();
		
		return result;
	}
	
	/**
	 * Returns the list index of the first alarm that fires, or -1. Pass i tests index i if that
	 * alarm is type 1, then index n-1-i if that one is type 2. Type 1 alarms are therefore tried
	 * from the front of the value-sorted list and type 2 from the back, interleaved. Example with
	 * 4 alarms: pass 0 tests indexes 0 and 3, pass 1 tests 1 and 2, and pass 2 tests 2 and 1.
	 */
	protected int getCurrentAlarm(int channel, double pvalue) {
		
		
		RTProcessVar pv = null;
		int result = -1;
		pv = getRTProcessVar(channel);
		if (pv != null)
		{
		 pv.sortAlarmObjectsByValue();
		
		Vector<RTAlarm> alarmvector = pv.getAlarmList();
		int numalarms = alarmvector .size();
		// check type 1 alarms from the front and type 2 alarms from the back
		for (int i = 0; i < numalarms; i++) {
			RTAlarm alarm = alarmvector.get(i);
			
			if (alarm.getAlarmType() == 1) {
				if (alarm.checkAlarm(pvalue)) {
					result = i;
					break;
				}
			}

			alarm = alarmvector.get(numalarms - i - 1);
			if (alarm.getAlarmType() == 2) {
				if (alarm.checkAlarm(pvalue)) {
					result = numalarms - i - 1;
					break;
				}
			}
		}// end for numalarms
		}
		return result;
	}
	
	public String getChannelTagString(int channel) {
		String tag = "";
		RTProcessVar pv = getRTProcessVar(channel);
		if (pv != null)
			tag = pv.getTagName();

		return tag;

	}
	
	public String getChannelUnitsString(int channel) {
		String units = "";
		RTProcessVar pv = getRTProcessVar(channel);
		if (pv != null)
			units = pv.getUnitsString();

		return units;

	}

	/**
	 * Feeds the channel's current value from getCurrentProcessValue into getAlarmString.
	 */
	public String getChannelAlarmString(int channel) {
		String alarmstring = "";

		double v = getCurrentProcessValue(channel);

		alarmstring = getAlarmString(channel, v);
		return alarmstring;
	}
	
	public double getChannelNumericValue(int channel) {
	double v = getCurrentProcessValue(channel);
	return v;
	}
	
	/**
	 * Counts segments of segmentspacing over the distance between baseline and newvalue: mode 0
	 * rounds, mode 2 rounds up, and mode 1 or any other mode truncates. Example: baseline 0,
	 * newvalue 2.6 and spacing 1 give 3, 2 and 3 for modes 0, 1 and 2.
	 */
	protected int getNumSegments(double baseline, double newvalue, double segmentspacing, int mode) {
		int result = 0;
		
		switch(mode)
		{
		case 0: result = (int) Math.round(Math.abs(baseline - newvalue) / segmentspacing); break;
		case 1: result = (int) (Math.abs(baseline - newvalue) / segmentspacing); break;
		case 2: result = (int) Math.ceil(Math.abs(baseline - newvalue) / segmentspacing); break;
		default: result = (int) (Math.abs(baseline - newvalue) / segmentspacing); break;
		}
		
		return result;
	}

	/**
	 * On every call, each meter is re-bound to this channel's process variable, the bar rectangle,
	 * the channel number and the current resize multiplier before it draws, so one meter list
	 * serves whichever channel is passed.
	 */
	protected void drawRTIndicatorStrings(Graphics2D g2, int channel,
			ChartRectangle2D barrect) {
		RTPanelMeter panelmeter;
		for (int i = 0; i < panelMeterList.size(); i++) 
		{
		  panelmeter = panelMeterList.get(i);
		  panelmeter.setRTDataSource(getRTProcessVar(channel));
		  panelmeter.setIndicatorRect(barrect);
		  panelmeter.setPanelMeterChannel(channel);
		  panelmeter.setResizeMultiplier(resizeMultiplier);
		  panelmeter.draw(g2);

		}

	}
	
	/**
	 * Returns without drawing when the object is disabled or errorCheck reports an error. Marker
	 * type 1 draws a vertical line at xvalue across the whole Y scale, type 2 a horizontal line at
	 * yvalue across the X scale, and type 5 both into one path; any other type draws nothing.
	 */
	protected void drawEndOfPlotLine(Graphics2D g2, GeneralPath path, double xvalue, double yvalue,int markertype) {
		if (getChartObjEnable() != 1) // don't draw if graph objects not enabled
			return;

		if (errorCheck(0) != 0)
			return;
	
		
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		
		
		
		// The caller's path is cleared so that segments left in it from earlier use are not drawn
		// again.
		path.reset();
		
	if (markertype == 1)
	{
		chartObjScale.wStepLineAbs(path, xvalue, chartObjScale.getScaleStartY(), xvalue,
				chartObjScale.getScaleStopY(), 0);
		g2.draw(path);
	}
	
	else if(markertype == 2){
		chartObjScale.wStepLineAbs(path, chartObjScale.getScaleStartX(), yvalue, chartObjScale.getScaleStopX(),
				yvalue, 0);
		g2.draw(path);
	}
	else if(markertype == 5){
		chartObjScale.wStepLineAbs(path, xvalue, chartObjScale.getScaleStartY(), xvalue,
		chartObjScale.getScaleStopY(), 0);
		chartObjScale.wStepLineAbs(path, chartObjScale.getScaleStartX(), yvalue, chartObjScale.getScaleStopX(),
				yvalue, 0);
		g2.draw(path);
	}
	
	

	}
	
	/**
	 * Orientation 0 takes the bar range from the X scale and any other orientation from the Y
	 * scale, so the initial value is always overwritten.
	 */
	protected double getMinRTPlotValue() {
		double minvalue = 0;
	if (barOrient == 0)
	{
		minvalue = chartObjScale.getScaleStartX();
	}
	else
	{
		minvalue = chartObjScale.getScaleStartY();
		
	}
	return minvalue;
	}
	
	protected double getMaxRTPlotValue() {
		double maxvalue = 10;
	if (barOrient == 0)
	{
		maxvalue = chartObjScale.getScaleStopX();
	}
	else
	{
		maxvalue = chartObjScale.getScaleStopY();
	}
	return maxvalue;
	}

	/**
	 * Links the meter back to this plot before adding it to the list.
	 */
	public void addPanelMeter(RTPanelMeter panel) {
		panel.setRTPlotObj(this);
		panelMeterList.add(panel);
	}
	/**
	 * Stores the multiplier and pushes it to every meter now; drawRTIndicatorStrings pushes it
	 * again on each draw.
	 */
	public void setResizeMultiplier(double multiplier) {
		resizeMultiplier = multiplier;
		RTPanelMeter panelmeter;
		for (int i = 0; i < panelMeterList.size(); i++) {
			panelmeter = panelMeterList.get(i);
			panelmeter.setResizeMultiplier(resizeMultiplier);

		}

	}
	
	
	public double getBarSpacing() {
		return barSpacing;
	}
	public void setBarSpacing(double value) {
		barSpacing = value;
	}
	public int getPrimaryChannel() {
		return primaryChannel;
	}
	public void setPrimaryChannel(int value) {
		primaryChannel = value;
	}
	public int getNumChannels() {
		return numChannels;
	}
	
	public Vector<RTPanelMeter> getPanelMeterList() {
		return panelMeterList;
	}
	/**
	 * Replaces the list reference as given; later addPanelMeter, resize and draw calls all use the
	 * new list.
	 */
	public void setPanelMeterList(Vector<RTPanelMeter> value) {
		panelMeterList = value;
	}
	public void resetPanelMeterList() {
		
		panelMeterList.clear();
	}


	
}// end of RTPlot
