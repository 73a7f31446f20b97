/*
 * Holds one alarm limit for an RTProcessVar and tests values against it with hysteresis, keeping
 * the current and previous alarm state. Both getAlarm overloads return false while alarmEnable is
 * off, otherwise delegate to checkAlarm. checkAlarm is the only method here that changes
 * alarmState and prevAlarmState, and it changes them only for a good value. Colors, messages and
 * the display flag are carried along for presentation and copied by copy and clone.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartObj;
import com.altavia.chart2djava.ChartSupport;

import java.awt.Color;
import java.util.Vector;

public class RTAlarm extends ChartObj {

//	User-settable properties
protected int alarmType  = 0;
protected double alarmLimitValue = 0.0;
protected double alarmDeviationBaseValue = 0.0;
/**
 * Width of the band an active alarm must get past, beyond the limit, before it clears; 0 clears it
 * as soon as the value crosses back over the limit.
 */
protected double hysteresisValue = 0.0;
protected boolean alarmState = false; // true if alarm is active
protected boolean prevAlarmState = false; // true if alarm was active at previous update
protected boolean alarmEnable = true; // true if alarm is enabled
protected boolean alarmDisplay = true;
protected Color alarmSymbolColor = Color.green;
protected Color alarmTextColor = Color.black;
protected String normalMessage = "";
protected String alarmMessage = "";
protected String ackAlarmMessage = "";
/**
 * Source of the value for getAlarm() with no argument; errorCheck reports 2000 while this is null.
 */
protected RTProcessVar processVar = null;

/**
 * Shallow copy: the new vector holds the same RTAlarm references, so the alarms themselves are
 * shared; a null source throws NullPointerException at source.size().
 */
public static Vector<RTAlarm> TypeSafeVectorCopy(Vector<RTAlarm> source)
{
	Vector<RTAlarm> result;

	result = new Vector<RTAlarm>(source.size());
	int i;
	for(i = 0;	i < source.size();	i++)
	{
		result.add(i, source.get(i));
	};
	return result;
};

public Object clone()
{
RTAlarm result;

	result = new RTAlarm();
	result.copy((RTAlarm) this);
	return result;
}

/**
 * An earlier nonzero error code is kept as it is, so the null processVar check only applies when
 * nothing has failed before; super.errorCheck then gets the final say.
 */
public int errorCheck(int nerror) {
	int  result = 0;

	if (nerror == 0)
	{
		if (processVar == null)
		{
			nerror =  2000; // no process variable attached
		}
		;
	};
	result = super.errorCheck(nerror);
	return result;

};

/**
 * Every constructor calls this first, so the object type is set before any field passed in is
 * assigned.
 */
private void initDefaults() {

	chartObjType = 5015;

	return ;
};

/**
 * Colors, strings and processVar are copied by reference. A null processVar in the source leaves
 * this object's own one in place, and prevAlarmState is not copied.
 */
public void copy(RTAlarm source) {

	if (source == null) return;
	super.copy(source);
	 alarmType  = source.alarmType;
	 alarmLimitValue  = source.alarmLimitValue;
	 alarmDeviationBaseValue  = source.alarmDeviationBaseValue;
	 hysteresisValue  = source.hysteresisValue;
	 alarmState  = source.alarmState;
	 alarmEnable  = source.alarmEnable;
	 alarmDisplay  = source.alarmDisplay;
	 alarmSymbolColor  = source.alarmSymbolColor;
	 alarmTextColor  = source.alarmTextColor;
	 normalMessage  = source.normalMessage;
	 alarmMessage  = source.alarmMessage;
	 ackAlarmMessage  = source.ackAlarmMessage;
	if (source.processVar != null){
		processVar  = source.processVar;

	};

	return;
};

public RTAlarm () {


	initDefaults();
	return;
};

public RTAlarm (RTProcessVar processvar, int alarmtype)
{

	initDefaults(); // set defaults
	processVar = processvar;
	alarmType = alarmtype;
	return;
};

/**
 * Leaves processVar null, so getAlarm() returns false and errorCheck reports 2000 until
 * setProcessVar is called.
 */
public RTAlarm (int alarmtype,double alarmlimitvalue)
{

	initDefaults(); // set defaults
	alarmType = alarmtype;
	alarmLimitValue = alarmlimitvalue;
	return;
};

public RTAlarm (RTProcessVar processvar, int alarmtype,double alarmlimitvalue)
{

	initDefaults(); // set defaults
	processVar = processvar;
	alarmType = alarmtype;
	alarmLimitValue = alarmlimitvalue;
	return;
};

public RTAlarm (RTProcessVar processvar, int alarmtype,double alarmlimitvalue,
			String normalmessage, String alarmmessage)
{
	initDefaults(); // set defaults
	processVar = processvar;
	alarmType = alarmtype;
	alarmLimitValue = alarmlimitvalue;
	normalMessage = normalmessage;
	alarmMessage = alarmmessage;
	return;
};

public RTAlarm (RTProcessVar processvar, int alarmtype,double alarmlimitvalue,
			String normalmessage, String alarmmessage, double hysteresisvalue)
{

	initDefaults(); // set defaults
	processVar = processvar;
	alarmType = alarmtype;
	alarmLimitValue = alarmlimitvalue;
	normalMessage = normalmessage;
	alarmMessage = alarmmessage;
	hysteresisValue = hysteresisvalue;
	return;
};

/**
 * Example for type 1 with limit 10 and hysteresis 2: while inactive, 9 turns the alarm on; 11
 * keeps it on because 11 <= 12; 12.5 clears it.
 */
public boolean checkAlarm(double newvalue) {
	boolean result = false;
	if (ChartSupport.bGoodValue(newvalue) == false){
		// A value rejected by bGoodValue returns false but leaves alarmState and prevAlarmState
		// untouched.
		return (result);
	};

	switch(alarmType){
		case 1:
			if (alarmState == false){ // not in alarm before
				if (newvalue <= alarmLimitValue ){
					result =    true;
				}
				else
				{
					result =    false;
				};
			}
			else // in alarm before, leave only past the hysteresis band
			{
				if (newvalue <= (alarmLimitValue+hysteresisValue) ){
					result =    true;
				}
				else
				{
					result =    false;
				};
			};
			break;
		case 2:
			if (alarmState == false){ // not in alarm before
				if (newvalue >= alarmLimitValue ){
					result =    true;
				}
				else
				{
					result =    false;
				};
			}
			else // in alarm before, leave only past the hysteresis band
			{
				// Example for type 2 with limit 90 and hysteresis 5: once active, the alarm stays
				// on until the value drops below 85.
				if (newvalue >= (alarmLimitValue-hysteresisValue) ){

					result =    true;
				}
				else
				{
					result =    false;
				};
			};
			break;
	};
	// Keeping one step of history lets callers spot a transition by comparing getPrevAlarmState
	// with getAlarmState.
	prevAlarmState = alarmState;
	alarmState = result;
	return result;
};

public String getAlarmMessage() {

	return(alarmMessage);
};

public  void setAlarmMessage(String  value) {
	alarmMessage = value;
	return;
};

public String getNormalMessage() {
	return(normalMessage);
};

public  void setNormalMessage(String  value) {
	normalMessage = value;
	return;
};

public String getAckAlarmMessage() {
	return(ackAlarmMessage);
};

public  void setAckAlarmMessage(String  value) {
	ackAlarmMessage = value;
	return;
};

/**
 * When disabled, returns false without evaluating, so both stored states keep their last values; a
 * null processVar also gives false.
 */
public boolean getAlarm() {

	boolean result = false;
	if (alarmEnable == false)
	{
		return(result);
	};
	if (processVar != null) {
			result = checkAlarm(processVar.getCurrentValue());
	};
	return result;

};

/**
 * Tests the given value directly and ignores processVar, but still respects alarmEnable.
 */
public boolean getAlarm(double newvalue) {

	boolean result = false;
	if (alarmEnable == false)
	{
		return(result);
	};

	result = checkAlarm(newvalue);
	return result;
};

public int getAlarmType() {
	return alarmType;
};

public  void setAlarmType(int  value) {
	alarmType = value;
	return;
};

public double getAlarmLimitValue() {
	return alarmLimitValue;
};

public  void setAlarmLimitValue(double  value) {
	alarmLimitValue = value;
	return;
};

public double getHysteresisValue() {
	return hysteresisValue;
};

public  void setHysteresisValue(double  value) {
	hysteresisValue = value;
	return;
};

public Color getAlarmSymbolColor() {
	return alarmSymbolColor;
};

public  void setAlarmSymbolColor(Color  value) {
	alarmSymbolColor = value;
	return;
};

public RTProcessVar getProcessVar () {
	return processVar;
};

public  void setProcessVar(RTProcessVar  value) {
	processVar  = value;
	return;
};

public Color getAlarmTextColor () {
	return alarmTextColor;
};

public  void setAlarmTextColor(Color  value) {
	alarmTextColor = value;
	return;
};

public boolean getAlarmEnable() {
	return alarmEnable;
};

public  void setAlarmEnable(boolean  value) {
	alarmEnable = value;
	return;
};

public boolean getAlarmDisplay() {
	return alarmDisplay;
};

public  void setAlarmDisplay(boolean  value) {
	alarmDisplay = value;
	return;
};


/**

Returns alarm state.

@return true if alarm is active, else false.
*/


public boolean getAlarmState() {
	return alarmState;
};

/**

Returns previous alarm state.

@return alarm state at previous update.
*/
public boolean getPrevAlarmState() {

	return prevAlarmState;
};
}
