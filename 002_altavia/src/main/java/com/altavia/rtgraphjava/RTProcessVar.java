/*
 * Holds one live process variable: its current and previous value and timestamp, its clamp range
 * and descriptive text, an optional time-stamped history dataset, and a list of alarms. Every
 * setCurrentValue overload ends in the (timestamp, pv) version, which validates and clamps the
 * value, then calls updateDataset (which may truncate the history and fire a truncate event), then
 * checkAlarms, then the update event. checkAlarms first sorts alarmList by limit value and relies
 * on alarmsSorted, which addAlarm, addCloneAlarm and deleteAlarm clear. The history queries read
 * the dataset backwards, with a back count of 0 meaning the newest point.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.ChartObj;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.DoubleArray;
import com.altavia.chart2djava.TimeSimpleDataset;

import java.awt.Color;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Vector;

/*
RTProcessVar
Holds/stores realtime updated process data points as well as other related useful information.

Attributes
processVarDataset         Stores time history of current value
goodValue                 Indicates if value is valid                 
datasetEnableUpdate       Enables/disables updating the time history data collection
prevCurrentValue          Previous value of process variable
currentValue              Current value of process variable
prevTimeStamp             Previous timestamp
timeStamp                 Current timestamp
uniqueIdentifier          Unique identifier of the process variable.
tagName                   tag for process variable.
shortDescription          A short description of the process variable.
detailedDescription       Detailed description of the process variable.
unitsString               String holding descriptive engineering units string.
minimumValue              Absolute minimum value of process variable.
maximumValue              Absolute maximum value of process variable.
defaultMinimumDisplayValue  Default minimum display value of process variable.
defaultMaximumDisplayValue  Default maximum display value of process variable.
accuracy                    Measurement accuracy of process variable.
alarmStateEventEnable       Enables alarm state event notification messages
alarmTransitionEventEnable  Enables alarm transistion event notification messages
alarmCheckEnable            Enables alarm checking.  
defaultAttribute            Default attribute for plot display.   
autoTruncateDataset         Enables automatically truncating the process variable dataset
autoTruncateMaxCount        Specifies maximum count at which event is generated to
                            initiate truncating process variable dataset.
autoTruncateMinCount        Specifies minimum count of data to be left in process variable dataset
autoScaleFlag               Autoscaling flag for process variables.
yMode                       Autoscaling mode for process variables.


Methods
getCalendarTimeStamp
updateDataset
setCurrentValue
sortAlarmObjectsByValue
checkAlarms
addAlarm
addCloneAlarm
deleteAlarm


getHistoryPoint
getHistoryValue
getAverageHistoryValue
getMinTimeStampValue
getMaxTimeStampValue
getMaxHistoryValue
getMinHistoryValue
truncateProcessVarDataset

*/

public class RTProcessVar extends ChartObj
{

    /**
     * Null until it is passed to a constructor, set through setProcessVarDataset, or created by
     * setDatasetEnableUpdate(true); the history queries and updateDataset all read it.
     */
    protected TimeSimpleDataset processVarDataset = null;
    /**
     * Set false by setCurrentValue when the timestamp or the value fails ChartSupport.bGoodValue,
     * and stored as the valid flag of the appended point.
     */
    protected boolean         goodValue = true;
    protected boolean         datasetEnableUpdate = false;
    protected double          currentValue = 0.0;
    /**
     * Milliseconds in the form ChartCalendar.getCalendarMsecs produces, which is how the calendar
     * overloads of setCurrentValue fill it and how getCalendarTimeStamp reads it back.
     */
    protected double          timeStamp = 0.0;
    protected double          prevCurrentValue = 0.0;
    protected double          prevTimeStamp = 0.0;
    protected String          uniqueIdentifier = "";
    protected String          tagName = "Tag01";
    protected String          shortDescription = "";
    protected String          detailedDescription = "";
    protected String          unitsString = "";
    /**
     * With these defaults of plus and minus Double.MAX_VALUE, the clamp in setCurrentValue leaves
     * any finite value unchanged.
     */
    protected double          minimumValue = -Double.MAX_VALUE;
    protected double          maximumValue = Double.MAX_VALUE;
    protected double          defaultMinimumDisplayValue = 0.0;
    protected double          defaultMaximumDisplayValue = 100.0;
    protected double          accuracy = 0.0;     
    /**
     * True only while alarmList is in ascending limit-value order; checkAlarms re-sorts whenever
     * it is false.
     */
    protected boolean		  alarmsSorted = false;
    protected boolean         alarmCheckEnable = true;
    protected boolean         alarmStateEventEnable = true;
    protected boolean         alarmTransitionEventEnable = true;
    protected ChartAttribute  defaultAttribute = new ChartAttribute(Color.green, 1.0, 0, Color.green);
	
	Vector<RTAlarm>           alarmList = new Vector<RTAlarm>(4);
	boolean                   autoTruncateDataset = false;
	/**
	 * With these defaults, the append that brings the dataset to 1000 points cuts it back to its
	 * newest 500.
	 */
	int                       autoTruncateMaxCount = 1000;
	int                       autoTruncateMinCount = 500;
	boolean                   autoScaleFlag = true;
	boolean                   yMode = false;
	/**
	 * Each listener list is called in insertion order, and a listener added twice is called twice.
	 */
	Vector<RTAlarmEventListener> alarmStateEventListeners = new Vector<RTAlarmEventListener>();
	Vector<RTAlarmEventListener> alarmTransitionEventListeners = new Vector<RTAlarmEventListener>();
	Vector<RTDatasetTruncateListener> datasetTruncateEventListeners = new Vector<RTDatasetTruncateListener>();
    Vector<RTProcessVarUpdateListener> rtProcessVarUpdateEventListener = new Vector<RTProcessVarUpdateListener>();
	
	
	/**
	 * Builds a new Vector that holds the same element references in the same order; the elements
	 * themselves are not cloned.
	 */
	public static Vector<RTProcessVar> TypeSafeVectorCopy(Vector<RTProcessVar> source)
	{
		Vector<RTProcessVar> result = new Vector<RTProcessVar>(source.size());
		
		for (int i = 0; i < source.size(); i++)
			result.add(i, source.get(i) );
		
		return result;
	}
	

	
	/**
	 * Returns the live list, so changes a caller makes to it change who is notified.
	 */
	public Vector<RTAlarmEventListener> getAlarmStateEventListeners()
	{
		return alarmStateEventListeners;
	}
		
	public Vector<RTAlarmEventListener> getAlarmTransitionEventListeners()
	{
		return alarmTransitionEventListeners;
	}
	
	public Vector<RTDatasetTruncateListener> getDatasetTruncateEventListeners()
	{
		return datasetTruncateEventListeners;
	}
	
    public Vector<RTProcessVarUpdateListener> getRTProcessVarUpdateEventListeners()
    {
        return rtProcessVarUpdateEventListener;
    }
    
	public void addAlarmStateEventListener(RTAlarmEventListener listener)
	{
			alarmStateEventListeners.add(listener);
	}
	
	public void removeAlarmStateEventListener(RTAlarmEventListener listener)
	{
		 // Vector.remove(Object) drops only the first matching entry.
		 alarmStateEventListeners.remove(listener);
	}
	
	public void addAlarmTransitionEventListener(RTAlarmEventListener listener)
	{
			alarmTransitionEventListeners.add(listener);
	}
	
	public void removeAlarmTransitionEventListener(RTAlarmEventListener listener)
	{
		alarmTransitionEventListeners.remove(listener);
	}
	
	public void addDatasetTruncateEventListener(RTDatasetTruncateListener listener)
	{
		datasetTruncateEventListeners.add(listener);
	}
	
	public void removeDatasetTruncateEventListener(RTDatasetTruncateListener listener)
	{
		datasetTruncateEventListeners.remove(listener);
	}
	
	public void addProcessVarUpdateEventListener(RTProcessVarUpdateListener listener)
	{
		rtProcessVarUpdateEventListener.add(listener);
	}
	
	public void removeProcessVarUpdateEventListener(RTProcessVarUpdateListener listener)  
	{
		rtProcessVarUpdateEventListener.remove(listener);
	}
	
	/**
	 * The args object is built even when alarmStateEventEnable is false, but no listener is called
	 * then; null entries in the list are skipped.
	 */
	protected void onAlarmStateEvent(RTAlarm alarm, int alarmindex)
	{
		int i=0;
		RTAlarmEventArgs eargs = new RTAlarmEventArgs(this, alarm, alarmindex);
		
		if(alarmStateEventEnable)
		{
			for (i = 0; i < alarmStateEventListeners.size(); i++)
			{
				RTAlarmEventListener listener = (RTAlarmEventListener) alarmStateEventListeners.get(i);
				if (listener != null)
					listener.AlarmEventChanged(this, eargs);
			}
		}
		
	}

	protected void onAlarmTransitionEvent(RTAlarm alarm, int alarmindex)
	{
		int i=0;
		RTAlarmEventArgs eargs = new RTAlarmEventArgs(this, alarm, alarmindex);
		
		if(alarmTransitionEventEnable)
		{
			for (i = 0; i < alarmTransitionEventListeners.size(); i++)
			{
				RTAlarmEventListener listener = (RTAlarmEventListener) alarmTransitionEventListeners.get(i);
				if (listener != null)
					listener.AlarmEventChanged(this, eargs);
			}
		}
		
	}
    
	/**
	 * Gated on autoTruncateDataset rather than a separate enable flag; remainder holds the points
	 * cut from the live dataset.
	 */
	protected void onTruncateDatasetEvent(TimeSimpleDataset dataset, TimeSimpleDataset remainder)
	{
		int i=0;
		RTDatasetTruncateArgs eargs = new RTDatasetTruncateArgs(this, dataset, remainder);
		
		if(autoTruncateDataset)	
		{
			for (i = 0; i < datasetTruncateEventListeners.size(); i++)
			{
				RTDatasetTruncateListener listener = (RTDatasetTruncateListener) datasetTruncateEventListeners.get(i);
				if (listener != null)
					listener.DatasetTruncateChanged(this, eargs);
			}
		}
		
	}
	
	/**
	 * Has no enable flag of its own; setCurrentValue calls it only when there is a dataset and at
	 * least one listener.
	 */
	protected void onProcessVarUpdateEvent(TimeSimpleDataset dataset, double timestamp, double currentvalue)
	   {
	        int i=0;
	                       
	        RTProcessVarUpdateArgs eargs = new RTProcessVarUpdateArgs(this, dataset, timestamp, currentvalue);
	        	        
	        for (i = 0; i < rtProcessVarUpdateEventListener.size(); i++)
	        {
	        	RTProcessVarUpdateListener listener = (RTProcessVarUpdateListener) rtProcessVarUpdateEventListener.get(i);
	            if (listener != null)
	                listener.ProcessVarUpdateChanged(this, eargs);
	        }
	    }
	
	
	
	public RTProcessVar()
	{
		initDefaults();
	}
	
	/**
	 * Stores a clone of the attribute rather than the caller's object.
	 */
	public RTProcessVar(String tagname, ChartAttribute defaultattribute)
	{
		initDefaults();
		tagName = tagname;	
		defaultAttribute = (ChartAttribute)defaultattribute.clone();
	}
	
	/**
	 * The dataset is kept by reference, and the tag name is taken from its data name;
	 * datasetEnableUpdate is still false, so new values are not appended until it is enabled.
	 */
	public RTProcessVar(TimeSimpleDataset dataset, ChartAttribute defaultattribute)
	{
		initDefaults();
		processVarDataset = dataset;
		tagName = processVarDataset.getDataName();	
		defaultAttribute = (ChartAttribute)defaultattribute.clone();
	}

	/**
	 * Creates a default instance and fills it through copy.
	 */
	public Object clone()
	{
		RTProcessVar result = new RTProcessVar();
		result.copy(this);
		return result;	
	}
	
	/**
	 * Sets the inherited chartObjType code; each constructor calls this before assigning anything
	 * else.
	 */
	private void initDefaults()
	{
		chartObjType = 5010;
	}	
	
	/**
	 * A null source is ignored. The listener lists and the auto-truncate, autoscale and yMode
	 * fields are not assigned here, so a clone keeps its own values for them.
	 */
	public void copy(RTProcessVar source)
	{
		if (source == null)
			return;

		int i = 0;
		super.copy(source);

		currentValue= source.currentValue;
		timeStamp= source.timeStamp;
		prevCurrentValue= source.prevCurrentValue;
		prevTimeStamp= source.prevTimeStamp;
		
		// When the source has no dataset, this object keeps whatever dataset it already had.
		if (source.processVarDataset != null)
			processVarDataset = (TimeSimpleDataset)source.processVarDataset.clone();
		datasetEnableUpdate = source.datasetEnableUpdate;
		goodValue = source.goodValue;
		uniqueIdentifier = source.uniqueIdentifier;
		tagName = source.tagName;
		shortDescription = source.shortDescription;
		detailedDescription = source.detailedDescription;
		unitsString = source.unitsString;
		minimumValue = source.minimumValue;
		maximumValue = source.maximumValue;
		defaultMinimumDisplayValue = source.defaultMinimumDisplayValue;
		defaultMaximumDisplayValue = source.defaultMaximumDisplayValue;
		accuracy = source.accuracy;
		defaultAttribute = (ChartAttribute)source.defaultAttribute.clone();
		alarmCheckEnable = source.alarmCheckEnable;
		alarmStateEventEnable = source.alarmStateEventEnable;
		alarmTransitionEventEnable = source.alarmTransitionEventEnable;
		
		if (alarmList == null)
			return;
		
		// Alarms are rebuilt as separate RTAlarm objects through RTAlarm.copy rather than shared
		// with the source.
		alarmList = new Vector<RTAlarm>(4);
		
		for(i = 0; i<source.alarmList.size(); i++)
		{
			RTAlarm sourcealarm = (RTAlarm)source.alarmList.get(i);
			RTAlarm copyalarm = new RTAlarm(); 
			copyalarm.copy(sourcealarm);
			alarmList.add(copyalarm);
		}


	}
		
	/**
	 * Returns the error code it was given, unchanged.
	 */
	public int errorCheck(int nerror)
	{
		int result = nerror;
		return result;
	}
	public GregorianCalendar getCalendarTimeStamp()
	{
		GregorianCalendar result = new GregorianCalendar();
		// The millisecond timestamp is cast to long, so any fractional millisecond is dropped.
		ChartCalendar.setCalendarMsecs(result, (long)timeStamp);
		return result;
	}

	/**
	 * Appends only when updating is enabled and a dataset exists, then marks the validity of the
	 * point just added, which is the last index.
	 */
	void updateDataset(double timestamp, double pv, boolean goodvalue)
	{
		if((datasetEnableUpdate)&&(processVarDataset != null))
		{
			processVarDataset.addDataPoint(timestamp, pv);
			processVarDataset.setValidData(processVarDataset.getNumberDatapoints()-1, goodvalue);
			// Example: with max 1000 and min 500, the append that makes the count 1000 truncates
			// the dataset to 500 points and passes the cut-off points to the truncate listeners.
			if((autoTruncateDataset)&&(processVarDataset.getNumberDatapoints() >= autoTruncateMaxCount))
			{
				TimeSimpleDataset remainder = truncateProcessVarDataset(autoTruncateMinCount);
				onTruncateDatasetEvent(processVarDataset, remainder);
			}
		}
	}
	

	/**
	 * Overwrites the point at an existing index instead of appending, so it never triggers
	 * auto-truncation.
	 */
	void updateDataset(int index,double timestamp, double pv, boolean goodvalue)
	{
		if((datasetEnableUpdate)&&(processVarDataset != null))
		{
			processVarDataset.setDataPoint(index, timestamp, pv);
			processVarDataset.setValidData(index, goodvalue);
		}
	}
	
	/**
	 * Core update path: each other overload converts its time to milliseconds and calls this one.
	 */
	public void setCurrentValue(double timestamp , double pv)
	{
		boolean timestampgood = ChartSupport.bGoodValue(timestamp);
		boolean pvgood = ChartSupport.bGoodValue(pv);
		goodValue = true;
		
		// A bad timestamp is replaced by prevTimeStamp as it stands before this update, and the
		// sample is flagged as not good.
		if(!timestampgood)
		{
			timestamp = prevTimeStamp;
			goodValue = false;
		}
		if(!pvgood)
		{
			goodValue = false;
			pv = prevCurrentValue;
		}
		
		// The previous value and time must be shifted before the new ones are stored, or the prior
		// reading would be lost.
		prevCurrentValue= currentValue;
		prevTimeStamp = timeStamp;
		// Clamp example: with minimum 0 and maximum 100, a pv of 120 stores 100 in currentValue
		// and in the dataset, while checkAlarms and the update event still receive the unclamped
		// 120.
		currentValue = Math.max(pv, minimumValue);
		currentValue = Math.min(currentValue, maximumValue);
		timeStamp = timestamp;
		
		updateDataset(timestamp, currentValue, goodValue);
		if(alarmCheckEnable)
			checkAlarms(pv);
		
		// Call processvarupdate event handler if processVarDataset is created
		if((rtProcessVarUpdateEventListener != null)&&(processVarDataset!= null)&&(rtProcessVarUpdateEventListener.size() > 0))
			onProcessVarUpdateEvent(processVarDataset, timestamp, pv);
	}

	public void setCurrentValue(double pv)
	{
		// Uses the clock time at the moment of the call as the timestamp.
		GregorianCalendar gv = new GregorianCalendar();
		double timestamp = ChartCalendar.getCalendarMsecs(gv);
		setCurrentValue(timestamp, pv);
	}
	
	public void setCurrentValue(GregorianCalendar gv, double pv)
	{
		double timestamp = ChartCalendar.getCalendarMsecs(gv);
		setCurrentValue(timestamp, pv);
	}
	
	public boolean getAlarmSortedFlag(){ return this.alarmsSorted;}

	/**
	 * Pairs an alarm's original list index with its limit value so that sorting can reorder the
	 * indices.
	 */
	private class AlarmSort implements Comparable<AlarmSort>
	{
		double alarmValue= 0.0;
		int indexKey=0;
		public AlarmSort(int indexkey, double alarmvalue)
		{
			this.indexKey = indexkey;
			this.alarmValue = alarmvalue;
		}

		/**
		 * Orders ascending by alarm value and returns 0 for equal values; Arrays.sort on objects
		 * is stable, so alarms with equal limits keep their insertion order.
		 */
		public int compareTo(AlarmSort other)
		{ 
			int result = 0;
		    AlarmSort that = (AlarmSort) other;			
		    
		    if(that.alarmValue < this.alarmValue)
		    	result =1;
		    if(that.alarmValue > this.alarmValue)
		    	result =-1;
		    return result;
		
		 } 		

		public int getIndexKey(){return indexKey;}
		public void setIndexKey(int value){indexKey = value;}
		public double getAlarmValue(){return alarmValue;}
		public void   setAlarmValue(double value){alarmValue = value;}
	}

public void sortAlarmObjectsByValue()
{
	// Returns at once while the list is still sorted; with fewer than two alarms it also returns
	// without setting the flag, so the check is repeated on the next call.
	if(alarmsSorted)
		return;
	
	int n = alarmList.size();
	AlarmSort[] alarmlistarray = new AlarmSort[n];
	
	RTAlarm alarmobj = null;
	
	if(n < 2)
		return;
	
	int i = 0;
	for(i = 0; i<n; i++)
	{
		alarmobj = (RTAlarm)alarmList.get(i);

		if(alarmobj != null)
		{
			alarmlistarray[i]= new  AlarmSort(i, alarmobj.getAlarmLimitValue());
		}	
   }
	
	Arrays.sort(alarmlistarray);
	
	// The snapshot is needed because alarmList is overwritten in place while entries are still
	// looked up by their original indices. Example: limits [80, 20, 50] sort to keys [1, 2, 0], so
	// the list becomes [20, 50, 80].
	Vector<RTAlarm> sortedalarms = RTAlarm.TypeSafeVectorCopy(alarmList);
	
	for(i = 0; i<n; i++)
	{
		int indexkey = alarmlistarray[i].getIndexKey();
		alarmobj = (RTAlarm)sortedalarms.get(indexkey);
		if(alarmobj != null)
			alarmList.set(i, alarmobj);
	}
	
    alarmsSorted = true;
	
}

// Maps alarm type (1 or 2) and current/previous state to a transition code; 0 means no transition
int calcAlarmTransition(int alarmtype, boolean alarmstate, boolean prevalarmstate)
{
	// Codes: a type 1 alarm gives 4 when it newly trips, 5 while it stays tripped and 6 when it
	// clears; a type 2 alarm gives 1, 2 and 3 in the same three cases. Any other type, or an alarm
	// that stays clear, gives 0.
	int result = 0;
	if(alarmstate)						// alarm currently tripped
	{
		if(alarmtype == 1)
		{
            if(alarmstate != prevalarmstate)
                result = 4;
			else 
				result = 5;
		}
		else if(alarmtype == 2)
		{
            if(alarmstate != prevalarmstate)
                result = 1;
			else
				result = 2;
		}
	}
	else								// alarm currently clear
	{
		if(alarmtype == 1)
		{
            if(alarmstate != prevalarmstate)
                result = 6;
			else
				result = 0;
		}
		else if(alarmtype == 2)
		{
            if(alarmstate != prevalarmstate)
                result = 3;
			else
				result = 0;
		}
	}
	return result;	
}
	
/**
 * True only for the codes that mark a change of state (1, 3, 4 and 6); the steady codes 2 and 5,
 * and 0, give false.
 */
public boolean transitionEventCondition( int transitionevent)
{
	boolean result = false;
    if( (transitionevent == 4) || (transitionevent == 6)
    		|| (transitionevent == 1) || (transitionevent == 3))
    	result = true;
	return result;
}

int checkAlarms(double pvalue)
{

// walk the sorted list from both ends at once, checking every alarm; the
// first tripped alarm of the type checked from that end is returned
	int result = -1;
	boolean alarmstate = false;
	int alarmtransition = 0;
	// Sorting first puts the list in ascending limit order, so the front index walks up from the
	// lowest limit and the back index walks down from the highest.
	sortAlarmObjectsByValue();
	int numalarms = alarmList.size();
	
	// Index trace with three alarms: i=0 checks indexes 0 and 2, i=1 checks 1 and 1, i=2 checks 2
	// and 0. The transition state is read from the alarm's accessors after checkAlarm has run.
	for(int i = 0; i< numalarms; i++)
	{
		RTAlarm alarm = (RTAlarm)alarmList.get(i);
		alarmstate = alarm.checkAlarm(pvalue);
		
		alarmtransition = calcAlarmTransition(alarm.getAlarmType(), alarm.getAlarmState(), alarm.getPrevAlarmState());
		if(transitionEventCondition(alarmtransition))
			onAlarmTransitionEvent(alarm, i);
		
		// Every alarm is checked once from each end; the second check sees no transition.
		if((result < 0)&&(alarm.getAlarmType() == 1)&&(alarmstate))
		{
			result = i;
			onAlarmStateEvent(alarm, result);
		}
		alarm = (RTAlarm)alarmList.get(numalarms-i-1);
		alarmstate = alarm.checkAlarm(pvalue);
		alarmtransition = calcAlarmTransition(alarm.getAlarmType(), alarm.getAlarmState(), alarm.getPrevAlarmState());
		if(transitionEventCondition(alarmtransition))
			onAlarmTransitionEvent(alarm, numalarms-i-1);
		
		if((result < 0)&&(alarm.getAlarmType() == 2)&&(alarmstate))
		{
			result = numalarms - i - 1;
			onAlarmStateEvent(alarm, result);
		}
	}
	
	return result;
}

/**
 * Stores the caller's object and points it back at this variable; clearing alarmsSorted makes the
 * next checkAlarms sort again.
 */
public void addAlarm(RTAlarm alarmobj)   // pass alarm object as reference not a clone
{
	if(alarmList == null)
		alarmList = new Vector<RTAlarm>(4);
	
	alarmobj.setProcessVar(this);
	alarmList.add(alarmobj);		
	alarmsSorted = false;
 }

public void addCloneAlarm(RTAlarm alarmobj)
{
	if(alarmList == null)
		alarmList = new Vector<RTAlarm>(4);
	
	// Stores a clone, so process variables sharing one template alarm keep their own alarm states.
	RTAlarm clonealarm = (RTAlarm) alarmobj.clone();
	clonealarm.setProcessVar(this);
	
	alarmList.add(clonealarm); 	
				
	alarmsSorted = false;
 }

/**
 * Matches by reference (==), not by equals, removes only the first match, and returns false for
 * null or an alarm that is not in the list.
 */
public boolean deleteAlarm(RTAlarm alarmobj)   // pass alarm object as reference not a clone
{
	int n = alarmList.size();			
	RTAlarm alarm = null;
	
	if (alarmobj != null)
	{
		for (int i = 0; i< n; i++)
{
			alarm = (RTAlarm) alarmList.get(i);
			if (alarm == alarmobj)
{
				alarmList.remove(i);
				alarmsSorted = false;
				return true;					
			}
		}
		return false;
	}
	else 
		return false;
}


/**
 * Index counts back from the newest point: with 10 points, a back count of 0 reads index 9 and a
 * back count of 3 reads index 6. The back count is first capped at the point count, and the method
 * returns (0, 0) when there is no dataset.
 */
public ChartPoint2D getHistoryPoint(int backcount)
{
	int l= 0;
	ChartPoint2D p= new ChartPoint2D(0.0,0.0);
	
	if(processVarDataset != null)
	{
		backcount = Math.min(processVarDataset.getNumberDatapoints(), backcount);
		
    	l = processVarDataset.getNumberDatapoints();
    	p = processVarDataset.getDataPoint(l - backcount  - 1);
	}
	return p;

}

/**
 * Returns the Y value of getHistoryPoint for the same back count.
 */
public double getHistoryValue(int backcount)
{
	backcount = Math.min(processVarDataset.getNumberDatapoints(), backcount);
	ChartPoint2D p = getHistoryPoint(backcount);
	return p.getY();
}

/**
 * Mean of the newest backcount values: with newest values 8, 6 and 4, a back count of 3 gives 18/3
 * = 6. A back count of 0 divides 0.0 by 0 and returns NaN.
 */
public double getAverageHistoryValue(int backcount)
{
	double result= 0.0;
	
	if(processVarDataset != null)
		backcount = Math.min(processVarDataset.getNumberDatapoints(), backcount);
		
	for(int i = 0; i< backcount; i++)
		result += getHistoryValue(i);
	
	result/= backcount;
	return result;
}

/**
 * Starts from the newest point's X value, then scans the newest backcount points for the smallest
 * timestamp.
 */
public double getMinTimeStampValue(int backcount)
{
	double result= 0.0;
	ChartPoint2D temp = getHistoryPoint(0);
	result = temp.getX();
	
	if(processVarDataset != null)
		backcount = Math.min(processVarDataset.getNumberDatapoints(), backcount);
		
	for(int i = 0; i< backcount; i++)
	{
	    temp = getHistoryPoint(i);
		if(temp.getX() < result) 
			result = temp.getX();
	}
	return result;
}

/**
 * Same scan as getMinTimeStampValue, but keeps the largest X value.
 */
public double getMaxTimeStampValue(int backcount)
{
	double result= 0.0;
	ChartPoint2D temp = getHistoryPoint(0);
	result = temp.getX();
	
	if(processVarDataset != null)
		backcount = Math.min(processVarDataset.getNumberDatapoints(), backcount);
		
	for(int i = 0; i< backcount; i++)
	{
	    temp = getHistoryPoint(i);
		if(temp.getX() > result) 
			result = temp.getX();
	}
	return result;
}


/**
 * Starts from the newest Y value and keeps the largest Y among the newest backcount points.
 */
public double getMaxHistoryValue(int backcount)
{
	double result= 0.0;
	ChartPoint2D temp =getHistoryPoint(0);
	result = temp.getY();
	
	if(processVarDataset != null)
		backcount = Math.min(processVarDataset.getNumberDatapoints(), backcount);
		
	for(int i = 0; i< backcount; i++)
	{
	    temp = getHistoryPoint(i);
		if(temp.getY() > result) 
			result = temp.getY();
	}
	return result;
}

/**
 * Walks back from the newest point until it has included a point whose time is at or before
 * mintimevalue, or it reaches the point count. Example: with times 10, 20, 30 and 40, a
 * mintimevalue of 25 examines the points at 40, 30 and 20, then stops.
 */
public double getMaxHistoryValue(double mintimevalue)
{
	boolean foundflag = false;
	double result= 0.0;
	int i = 0;
	ChartPoint2D temp = getHistoryPoint(i);
	result = temp.getY();
	i++;
	
	do
	{
	    temp = getHistoryPoint(i);
		if(temp.getY() > result) 
			result = temp.getY();
		i++;
		if((temp.getX() <= mintimevalue)||(i>= processVarDataset.getNumberDatapoints()))
		    foundflag = true;		

	}while(!foundflag);
	
	return result;
}

/**
 * Smallest Y among the newest backcount points, starting from the newest value.
 */
public double getMinHistoryValue(int backcount)
{
	double result= 0.0;

	ChartPoint2D temp =getHistoryPoint(0);
	result = temp.getY();
	
	if(processVarDataset != null)
		backcount = Math.min(processVarDataset.getNumberDatapoints(), backcount);
		
	for(int i = 0; i< backcount; i++)
	{
	    temp = getHistoryPoint(i);
		if(temp.getY() < result) 
			result = temp.getY();
	}
	return result;
}

/**
 * Same backward walk as the time-bounded getMaxHistoryValue, but keeps the smallest Y; the point
 * that crosses mintimevalue is included.
 */
public double getMinHistoryValue(double mintimevalue)
{
	boolean foundflag = false;
	double result= 0.0;
	int i = 0;
	ChartPoint2D temp = getHistoryPoint(i);
	result = temp.getY();
	i++;
	
	do
	{
	    temp = getHistoryPoint(i);
		if(temp.getY() < result) 
			result = temp.getY();
		i++;
		if((temp.getX() <= mintimevalue)||(i>= processVarDataset.getNumberDatapoints()))
		    foundflag = true;		

	}while(!foundflag);
	
	return result;
}

/**
 * Returns null when there is no dataset. When the count is below newsize, the returned clone is
 * emptied and the live dataset is left as it is.
 */
public TimeSimpleDataset truncateProcessVarDataset(int newsize)
{
	TimeSimpleDataset result = null;
	int count = 0;
	if(processVarDataset != null)
	{
		count = processVarDataset.getNumberDatapoints();
		result = (TimeSimpleDataset)processVarDataset.clone();
		
		if(count >= newsize)
		{
		    DoubleArray xdata = processVarDataset.getXDataObj();
            DoubleArray ydata = processVarDataset.getYDataObj();
            // Example: a count of 1000 with a newsize of 500 gives olddatasize 500; the returned
            // clone is resized to the 500 points being dropped, and the loop moves live entries
            // 500 to 999 down to 0 to 499 before the live dataset is resized to 500.
            int olddatasize = Math.max(0, count-newsize);
            result.resize(olddatasize);
            for (int i = 0; i < Math.min(count, newsize); i++)
            {
                xdata.setElement(i, xdata.getElement(i+olddatasize));
                ydata.setElement(i, ydata.getElement(i+olddatasize));

            }
            processVarDataset.resize(newsize);
            return result;
		}
		else
		{
		    result.resize(0);
		}
		
	}
	return result;
	
}


/**
 * Empties the list in place.
 */
public void resetAlarmList(){alarmList.clear();}


/**
 * Returns the live list; changes made through it do not clear alarmsSorted.
 */
public Vector<RTAlarm> getAlarmList(){return alarmList;}


public double getCurrentValue(){return currentValue;}



public ChartPoint2D getCurrentPointValue() 
{ 
	ChartPoint2D result = new ChartPoint2D(currentValue, timeStamp); 
	return result;
}





public double getTimeStamp(){return timeStamp;}

public double getPrevTimeStamp(){return prevTimeStamp;}

public double getPrevCurrentValue(){return prevCurrentValue;}


public String getTagName(){return tagName;}
public void setTagName(String value){tagName = value;}

public String getUnitsString(){return unitsString;}
public void setUnitsString(String value){unitsString = value;}

public String getUniqueIdentifier(){return uniqueIdentifier;}
public void setUniqueIdentifier(String value){uniqueIdentifier = value;}

public String getShortDescription(){return shortDescription;}
public void setShortDescription(String value){shortDescription = value;}

public String getDetailedDescription(){return detailedDescription;}
public void setDetailedDescription(String value){detailedDescription = value;}



public TimeSimpleDataset getProcessVarDataset(){return processVarDataset;}
public void setProcessVarDataset(TimeSimpleDataset value){processVarDataset = value;}

public boolean getDatasetEnableUpdate(){return datasetEnableUpdate;}
/**
 * Enabling with no dataset creates an empty one named after the current tag; disabling keeps the
 * existing dataset.
 */
public void setDatasetEnableUpdate(boolean value)
{
	if((processVarDataset == null)&&(value == true))
		processVarDataset = new TimeSimpleDataset(tagName, 0);
	
	datasetEnableUpdate = value;
}


public double getMinimumValue(){return minimumValue;}
/**
 * The clamp range applies only to later setCurrentValue calls; currentValue and the history
 * already stored are not re-clamped.
 */
public void setMinimumValue(double value){minimumValue = value;}

public double getMaximumValue(){return maximumValue;}
public void setMaximumValue(double value){maximumValue = value;}

public double getDefaultMinimumDisplayValue(){return defaultMinimumDisplayValue;}
public void setDefaultMinimumDisplayValue(double value){defaultMinimumDisplayValue = value;}

public double getDefaultMaximumDisplayValue(){return defaultMaximumDisplayValue;}
public void setDefaultMaximumDisplayValue(double value){defaultMaximumDisplayValue = value;}

public boolean getAlarmStateEventEnable(){return alarmStateEventEnable;}
public void setAlarmStateEventEnable(boolean value){alarmStateEventEnable = value;}

public boolean getAlarmTransitionEventEnable(){return alarmTransitionEventEnable;}
public void setAlarmTransitionEventEnable(boolean value){ alarmTransitionEventEnable = value;}


public boolean getAlarmCheckEnable(){return alarmCheckEnable;}
public void setAlarmCheckEnable(boolean value){alarmCheckEnable = value;}

public boolean getGoodValue(){return goodValue;}
public void setGoodValue(boolean value){goodValue = value;}


public ChartAttribute getDefaultAttribute(){return defaultAttribute;}
/**
 * Stores the caller's object by reference, while the constructors and copy store a clone.
 */
public void setDefaultAttribute(ChartAttribute value)
{
	defaultAttribute = value;
}

public boolean getAutoTruncateDataset(){return autoTruncateDataset;}
/**
 * Read by updateDataset together with the two counts below it, on every append.
 */
public void setAutoTruncateDataset(boolean value){autoTruncateDataset = value;}

public int getAutoTruncateMaxCount(){return autoTruncateMaxCount;}
public void setAutoTruncateMaxCount(int value){autoTruncateMaxCount = value;}

public int getAutoTruncateMinCount(){return autoTruncateMinCount;}
public void setAutoTruncateMinCount(int value){autoTruncateMinCount = value;}

/**
 * autoScaleFlag and yMode are only stored and returned here; nothing else in this class reads
 * them.
 */
public void setAutoScaleFlag(boolean value){autoScaleFlag = value;}
public boolean getAutoScaleFlag(){return autoScaleFlag;}


public void setYMode(boolean value){yMode = value;}
public boolean getYMode(){return yMode;}

}
