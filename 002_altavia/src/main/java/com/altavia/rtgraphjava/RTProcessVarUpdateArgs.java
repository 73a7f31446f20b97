/*
 * Carries one update of a process variable to its listeners: the variable, its TimeSimpleDataset,
 * and the timestamp and value of the new sample. The four-argument constructor fills all fields.
 * copy takes over another instance's references and values, so both instances then point at the
 * same variable and dataset objects. errorCheck reports a missing variable or dataset.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.TimeSimpleDataset;

/**********************************************************************************
* RTProcessVarUpdateArgs : Arguments for RTProcessVar update events
**********************************************************************************/
public class RTProcessVarUpdateArgs {

    protected RTProcessVar processVar = null;
    protected TimeSimpleDataset processVarDataset = null; 
    protected double timeStamp = 0.0;
    protected double currentValue = 0.0;

    /********************************
    * initDefaults
    ********************************/
    private void initDefaults() {
    }

/********************************
* errorCheck
********************************/
public int errorCheck(int nerror) {
    int result = 0;
    int error = nerror;

    
    // References are checked only when no error is passed in: a missing dataset and a missing
    // variable both give 2020, and any nonzero incoming code is returned unchanged.
    if (error == 0) {
    	if(processVarDataset == null)
    		error = 2020;
    	else if (processVar == null)
    		error = 2020;
    	
    }
    result = error;
    return result;
}
/********************************
* copy
********************************/
public
void copy(RTProcessVarUpdateArgs source){
if (source != null)
{


	processVar= source.processVar;
	processVarDataset = source.processVarDataset;
	timeStamp = source.timeStamp;
	currentValue= source.currentValue;
	

}// end of if

} // end of copy

	/******************************* 
	 * Default constructor
	**********************************/
	public RTProcessVarUpdateArgs() {
	}

	/**********************
	 * RTProcessVarUpdateArgs constructor
	 **************************/
	public RTProcessVarUpdateArgs(RTProcessVar pv, TimeSimpleDataset currentdataset, double timestamp,
			double currentvalue) {
		initDefaults();
		processVarDataset = currentdataset;
		processVar = pv;
		timeStamp = timestamp;
		currentValue = currentvalue;
	}
	
	public RTProcessVar getProcessVar() {
		return processVar;
	}

	public void setProcessVar(RTProcessVar value) {
		processVar = value;
	}

	public TimeSimpleDataset getProcessVarDataset() {
		return processVarDataset;
	}

	public void setProcessVarDataset(TimeSimpleDataset value) {
		processVarDataset = value;
	}

	public void setTimeStamp(double value) {
		timeStamp = value;
	}

	public double getTimeStamp() {
		return timeStamp;
	}

	public void setCurrentValue(double value) {
		currentValue = value;
	}

	public double getCurrentValue() {
		return currentValue;
	}
}
