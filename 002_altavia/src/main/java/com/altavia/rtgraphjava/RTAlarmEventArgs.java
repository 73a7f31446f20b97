package com.altavia.rtgraphjava;

/**
 * Carries the alarm, its process variable and channel to alarm event listeners.
 */
public class RTAlarmEventArgs  {

/**
Pointer to alarm event is associated with.
*/
protected RTAlarm eventAlarm = null;

/**
Pointer to process var associated with alarm.
*/
protected RTProcessVar processVar = null;

/**
Alarm channel.
*/
protected int alarmChannel = -1;

/**
Checks for input errors, and returns an error code.
@param nerror Error code from other objects.
@return Returns first error encountered, else 0.
*/
public int errorCheck(int nerror) {
	int result = 0;
	// Any of a missing alarm, missing process variable or negative channel gives 2020; an incoming
	// nonzero error passes through unchanged.
	if (nerror == 0){
		if (eventAlarm == null)
		{
			nerror = 2020;
		}
		else if (processVar == null)
		{
			nerror = 2020;
		}
			else if (alarmChannel < 0)
			{
				nerror = 2020;
			};
	};
	result = nerror;
	return result;
};

/**
Copies contents of source into this, where source is an RTAlarmEventArgs object.
@param source Source alarm event object.
*/
public void copy(RTAlarmEventArgs source) {

	if (source == null) return;
	// Copies references only; both objects then share the same alarm and process variable.
	eventAlarm = source.eventAlarm;
	processVar  = source.processVar;
	alarmChannel = source.alarmChannel;
	return;
};

/**
For alarm events the process variable and alarm are set after construction.
*/
public RTAlarmEventArgs()
{
	return;
};

/**
Constructs alarm event associated with given process variable, alarm, and alarm channel.
@param pv Pointer to process variable associated with alarm.
@param alarm Pointer to alarm in alarm event.
@param channel Alarm channel
*/
public RTAlarmEventArgs(RTProcessVar pv, RTAlarm alarm, int channel)
{
	eventAlarm = alarm;
	processVar = pv;
	alarmChannel = channel;
	return;
};

/**
Returns pointer to process variable associated with alarm.
*/
public RTProcessVar getProcessVar() {
	return processVar;
};

/**
Sets process variable (RTProcessVar) associated with alarm event.
@param val Pointer to process variable associated with alarm event.
*/
public  void setProcessVar(RTProcessVar val) {
	processVar = val;
	return;
};

/**
Returns pointer to alarm associated with event.
*/
public RTAlarm getEventAlarm() {
	return(eventAlarm);
};

/**
Sets alarm associated with event.
@param val Pointer to alarm associated with event.
*/
public  void setEventAlarm(RTAlarm val) {
	eventAlarm = val;
	return;
};

/**
Returns channel for alarm.
*/
public int getAlarmChannel() {
	return alarmChannel;
};

/**

Assigns alarm channel to alarm event.

*/
public  void setAlarmChannel(int val) {
	alarmChannel = val;
	return;
};

};
