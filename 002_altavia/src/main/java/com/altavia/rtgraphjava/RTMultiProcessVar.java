package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.ChartObj;
import com.altavia.chart2djava.DoubleArray;
import com.altavia.chart2djava.TimeGroupDataset;
import com.altavia.chart2djava.TimeSimpleDataset;

import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Part of the <b>RTGraph<sup>TM</sup></b> package. Groups several
 * RTProcessVar objects so they can be referenced collectively by a tag name
 * and used with RTPlot objects.
 * 
 */
public class RTMultiProcessVar extends ChartObj {
	/**
	 * Order of this list is the channel order: index i here pairs with pv[i] in setCurrentValue
	 * and with group i in the truncation datasets.
	 */
	protected Vector<RTProcessVar> processVarList = new Vector<RTProcessVar>(4);

	protected boolean datasetEnableUpdate = false;

	protected double timeStamp = 0;

	protected double prevTimeStamp = 0;
	
	protected String uniqueIdentifier = "";

	protected String tagName = "MPV01";

	protected String shortDescription = "";

	protected String detailedDescription = "";

	/**
	 * Default Constructor.
	 */
	public RTMultiProcessVar() {
		initDefaults();
	}

	/**
	 * RTMultiProcessVar constructor, creates a group of RTProcessVar's to be
	 * collectively referenced by the user determined tag name.
	 * 
	 */
	public RTMultiProcessVar(String tagname, RTProcessVar[] processvars) {
		initDefaults();
		tagName = tagname;
		for (int i = 0; i < processvars.length; i++) {
			addProcessVar(processvars[i]);
		}
	}
	
	boolean autoTruncateDataset = false;
	public boolean getAutoTruncateDataset() {
		return autoTruncateDataset;
	}

	public void setAutoTruncateDataset(boolean value) {
		 autoTruncateDataset = value;
	}

	int autoTruncateMaxCount = 200;
	/**
	 * Returns the upper point count that triggers truncation in setCurrentValue.
	 */
	public int getAutoTruncateMaxCoun() {
		return autoTruncateMaxCount;
	}

	public void setAutoTruncateMaxCount(int value) {
		 autoTruncateMaxCount = value;
	}
	
	int autoTruncateMinCount = 100;
	public int getAutoTruncateMinCount() {
		return autoTruncateMinCount;
	}

	public void setAutoTruncateMinCount(int value) {
		 autoTruncateMinCount = value;
	}	
		

	Vector<RTGroupDatasetTruncateListener> groupDatasetTruncateEventListeners = new Vector<RTGroupDatasetTruncateListener>();

	/**
	 * Get a list of all current event listeners for updating the RTPlot linked to the RTProcessVar object when dataset point count
	 * exceeds a specified value. This method supports large data count charts, to keep memort useage manageable. 
	 * @return Vector<RTGroupDatasetTruncateListener> List of registered event listeners.
	 */
	public Vector<RTGroupDatasetTruncateListener> getGroupDatasetTruncateEventListeners() {
		return groupDatasetTruncateEventListeners;
	}

	/**
	 * Add an event listener for updating the RTPlot linked to the RTProcessVar object when dataset point count
	 * exceeds a specified value. This method supports large data count charts, to keep memort useage manageable. 
	 * @param listener RTGroupDatasetTruncateListener to be added.
	 */
	public void addGroupDatasetTruncateEventListener(
			RTGroupDatasetTruncateListener listener) {
		groupDatasetTruncateEventListeners.add(listener);
	}

	/**
	 * Remove an event listener for updating the RTPlot linked to the RTProcessVar object when dataset point count
	 * exceeds a specified value. This method supports large data count charts, to keep memort useage manageable. 
	 * 
	 * @param listener
	 *            RTGroupDatasetTruncateListener to removed.
	 */
	public void removeGroupDatasetTruncateEventListener(
			RTGroupDatasetTruncateListener listener) {
		groupDatasetTruncateEventListeners.remove(listener);
	}

	/**
	 * Notifies the registered listeners when the process variable datasets
	 * have been truncated.
	 * 
	 * @param dataset
	 *            The data remaining in the datasets.
	 * @param remainder
	 *            The data returned by the truncation.
	 */
	protected void onTruncateGroupDatasetEvent(TimeGroupDataset dataset, TimeGroupDataset remainder) {
		RTGroupDatasetTruncateArgs eargs = new RTGroupDatasetTruncateArgs(this,
				dataset, remainder);
		
		// Listeners are notified only while autoTruncateDataset is set; null listener entries are
		// skipped.
		if (autoTruncateDataset) {

			for (int i = 0; i < groupDatasetTruncateEventListeners.size(); i++) {
				RTGroupDatasetTruncateListener listener = groupDatasetTruncateEventListeners
						.get(i);
				if (listener != null)
					listener.GroupDatasetTruncateChanged(this, eargs);
			}
		}
	}	
	
	/**
	 * Adds a process variable to the group.
	 * 
	 * @param pv
	 *            The RTProcessVar to add.
	 * @return The number of process variables in the group.
	 */
	public int addProcessVar(RTProcessVar pv) {
		processVarList.add(pv);
		return processVarList.size();
	}

	public void resetProcessVar() {
		processVarList.clear();
	}	
	
	public Object clone() {
		RTMultiProcessVar result = new RTMultiProcessVar();

		result.copy(this);

		return (result);
	}

	private void initDefaults() {
		chartObjType = 5010;
	}

	/**
	 * Sets this RTMultiProcessVar using the values from the input RTMultiProcessVar.
	 * 
	 * @param source
	 *            The source RTMultiProcessVar.
	 */
	public void copy(RTMultiProcessVar source) {
		if (source != null) {
			// copy parent class object members
			super.copy(source);

			// copy RTMultiProcessVar data
			timeStamp = source.timeStamp;
			prevTimeStamp = source.prevTimeStamp;
			datasetEnableUpdate = source.datasetEnableUpdate;
			uniqueIdentifier = source.uniqueIdentifier;
			tagName = source.tagName;
			shortDescription = source.shortDescription;
			detailedDescription = source.detailedDescription;
		}
	}

	public int errorCheck(int nerror) {
		int result = nerror;
		return result;
	}

	/**
	 * Returns the time of the value acquisition in a GregorianCalendar object.
	 * 
	 * @return GregorianCalendar Calendar-class data entry for timestamp.
	 */
	public GregorianCalendar getCalendarTimeStamp() {

		GregorianCalendar result = new GregorianCalendar();

		// timeStamp is stored as a double but converted here by truncation to whole milliseconds.
		ChartCalendar.setCalendarMsecs(result, (long) timeStamp);

		return result;
	}

	public RTProcessVar getProcessVar(int i) {
		RTProcessVar pv = null;
	
		// Throws ArrayIndexOutOfBoundsException when i is outside the list; callers that loop over
		// getCount stay in range.
		pv = (RTProcessVar) processVarList.elementAt(i);

		return pv;
	}

	public void setProcessVar(int i, RTProcessVar value) {
		processVarList.set(i, value);
	}	
	
	
	
	/**
	 * Returns null when the slot holds a null process variable.
	 */
	public TimeSimpleDataset getProcessVarDataset(int i) {
		RTProcessVar pv = (RTProcessVar) getProcessVar(i);

		TimeSimpleDataset result = null;

		if (pv != null)
			result = (TimeSimpleDataset) pv.getProcessVarDataset();

		return result;

	}

	/**
	 * Sets the current values of the real time process variables and their
	 * associated datasets.
	 *
	 * @param timestamp
	 *            A timestamp that the data was acquired at expressed in an
	 *            Double value. The scale used for the timestamp is the same as
	 *            for the RTGraph container.
	 * @param pv
	 *            The y values to add to the datasets.
	 * 
	 */
	public void setCurrentValue(double timestamp, double[] pv) {
			// Both group datasets are built on every call, but they are filled and passed on only
			// when truncation actually happens.
			TimeGroupDataset groupremainder = new TimeGroupDataset();
			TimeGroupDataset currentdata = new TimeGroupDataset();
			// The previous timestamp is saved before overwriting, so getPrevTimeStamp reports the
			// time of the call before this one.
			prevTimeStamp = timeStamp;
			timeStamp = timestamp;
			// pv must hold at least as many values as there are process variables; a shorter array
			// throws ArrayIndexOutOfBoundsException. Null entries in the list are skipped, but
			// their pv value is still consumed by index.
			for (int i = 0; i < processVarList.size(); i++) {
				RTProcessVar processvar = getProcessVar(i);
				if (processvar != null)
					processvar.setCurrentValue(timestamp, pv[i]);
			}
			
			if(processVarList.size() > 0) {
				RTProcessVar processvar; 
				processvar = getProcessVar(0);
				if(autoTruncateDataset)	{	
					// Only the first process variable's point count decides when to truncate; all
					// channels are then cut together, which assumes every channel grows at the
					// same rate.
					if(processvar.getProcessVarDataset().getNumberDatapoints() >= autoTruncateMaxCount) {
						
						groupremainder.setDataName(getTagName());
						currentdata.setDataName(getTagName());						
						
						for (int i = 0; i < processVarList.size(); i++) {
							processvar = getProcessVar(i);
							// Each channel keeps autoTruncateMinCount points and hands back the
							// rest. With max 200 and min 100, the 200th point cuts every channel
							// back to 100 and returns 100 points in the remainder.
							TimeSimpleDataset remainder = processvar.truncateProcessVarDataset(autoTruncateMinCount);
							// X values are taken from channel 0 alone and shared by every group,
							// so all channels must have matching timestamps for the group datasets
							// to line up.
							if(i == 0) {
								DoubleArray xvalues = remainder.getXDataObj();
								groupremainder.setXData(xvalues);
																
								xvalues = processvar.getProcessVarDataset().getXDataObj();
								currentdata.setXData(xvalues);								
							}
							
							DoubleArray yvalues = remainder.getYDataObj();
							groupremainder.addGroup(yvalues.getElements());
							
							yvalues = processvar.getProcessVarDataset().getYDataObj();
							currentdata.addGroup(yvalues.getElements());								
						}
						onTruncateGroupDatasetEvent(currentdata, groupremainder);					
					}
				}
			}
	}

	/**
	 * Every channel must be non-null, because a null dataset here throws. Groups are added in list
	 * order and share channel 0's x values.
	 */
	public TimeGroupDataset getGroupDataset() {
			TimeGroupDataset currentdata = new TimeGroupDataset();
			currentdata.setDataName(getTagName());
			for (int i = 0; i < processVarList.size(); i++) {										
					TimeSimpleDataset dataset = getProcessVarDataset(i);
					if(i == 0) {
						DoubleArray xvalues = dataset.getXDataObj();
						currentdata.setXData(xvalues);						
					}
					DoubleArray yvalues = dataset.getYDataObj();
					currentdata.addGroup(yvalues.getElements());		
			}
		return currentdata;
	}	
	
	public RTProcessVar[] getProcessVarArray() {

		RTProcessVar[] result = new RTProcessVar[processVarList.size()];

		for (int i = 0; i < processVarList.size(); i++) {
			result[i] = (RTProcessVar) processVarList.elementAt(i);
		}
		return result;
	}

	/**
	 * Sets the current values of the real time process variables, using the
	 * current system time as the timestamp recorded in the associated datasets.
	 * 
	 * @param pv
	 *            The y values to add to the datasets.
	 */
	public void setCurrentValue(double[] pv) {
		GregorianCalendar gv = new GregorianCalendar();
		double timestamp = ChartCalendar
				.getCalendarMsecs(gv);
		setCurrentValue(timestamp, pv);
	}

	/**
	 * Sets the current values of the real time process variables and their
	 * associated datasets, using a GregorianCalendar object as the timestamp of
	 * the value aquisition.
	 *
	 * @param gv
	 *            A timestamp that the data was acquired at expressed as a
	 *            GregorianCalendar object.
	 * @param pv
	 *            The y values to add to the datasets.
	 */
	public void setCurrentValue(GregorianCalendar gv, double[] pv) {
		double timestamp = ChartCalendar.getCalendarMsecs(gv);
		setCurrentValue(timestamp, pv);
	}

	/**
	 * A null channel leaves its slot at 0.0 rather than being removed, so the array length always
	 * equals getCount.
	 */
	public double[] getCurrentValue() {
		double[] result = new double[processVarList.size()];

		for (int i = 0; i < processVarList.size(); i++) {
			RTProcessVar pv = (RTProcessVar) getProcessVar(i);
			if (pv != null)
				result[i] = pv.getCurrentValue();
		}
		return result;
	}

	public double getTimeStamp() {
		return timeStamp;
	}

	public double getPrevTimeStamp() {
		return prevTimeStamp;
	}	
	
	public double[] getPrevCurrentValue() {
		double[] result = new double[processVarList.size()];

		for (int i = 0; i < processVarList.size(); i++) {
			RTProcessVar pv = (RTProcessVar) getProcessVar(i);
			if (pv != null)
				result[i] = pv.getPrevCurrentValue();
		}
		return result;
	}


	/**
	 * Contains the unique tag name that the RTMultiProcessVar is referenced
	 * with. For example, "Temp01" or "FIC102" could be used as a TagName.
	 * 
	 * @return String Tag name of RTMultiProcessVar.
	 */
	public String getTagName() {
		return tagName;
	}

	/**
	 * Contains the unique tag name that the RTMultiProcessVar is referenced
	 * with. For example, "Temp01" or "FIC102" could be used as a TagName.
	 * 
	 * @param value
	 *            The String containing the TagName of RTMultiProcessVar.
	 */
	public void setTagName(String value) {
		tagName = value;
	}

	public String getUniqueIdentifier() {
		return uniqueIdentifier;
	}

	public void setUniqueIdentifier(String value) {
		this.uniqueIdentifier = value;
	}	
	
	/**
	 * Contains the short description of the RTMultiProcessVar. For example,
	 * "Chamber 1 Temperature" or "Reaction Pressure" could be used as a
	 * ShortDescription.
	 * 
	 * @return String of a short description.
	 */
	public String getShortDescription() {
		return shortDescription;
	}

	/**
	 * Contains the short description of the RTMultiProcessVar. For example,
	 * "Chamber 1 Temperature" or "Reaction Pressure" could be used as a
	 * ShortDescription.
	 * 
	 * @param value
	 *            The String containing a short description of the RTMultiProcessVar.
	 */
	public void setShortDescription(String value) {
		shortDescription = value;
	}

	/**
	 * Contains a more detailed description of the RTMultiProcessVar, such as
	 * physical location, and the name of the expected engineering units.
	 * 
	 * @return String containing a detailed description of the RTMultiProcessVar.
	 */
	public String getDetailedDescription() {
		return detailedDescription;
	}

	/**
	 * Contains a more detailed description of the RTMultiProcessVar, such as
	 * physical location, and the name of the expected engineering units.
	 * 
	 * @param value
	 *            The String containing a detailed description of the
	 *            RTMultiProcessVar.
	 */
	public void setDetailedDescription(String value) {
		detailedDescription = value;
	}

	/**
	 * This returns the live list, so changes made by the caller change this group directly.
	 */
	public Vector<RTProcessVar> getProcessVarList() {
		return processVarList;
	}

	/**
	 * Set the datasetEnableUpdate value to true to enable a new data value to
	 * be appended to the dataset. Set to false to prevent a new point being
	 * committed to the dataset. This can be useful when changing the scrolling
	 * window while in realtime mode, to prevent new data points from changing
	 * the window.
	 * 
	 * @return boolean datasetEnableUpdate for updating dataset.
	 */
	public boolean getDatasetEnableUpdate() {
		return datasetEnableUpdate;
	}

	/**
	 * Set the datasetEnableUpdate value to true to enable a new data value to
	 * be appended to the dataset. Set to false to prevent a new point being
	 * committed to the dataset. This can be useful when changing the scrolling
	 * window while in realtime mode, to prevent new data points from changing
	 * the window.
	 * 
	 * @param value
	 *            Set to true to enable a new point added to the dataset.
	 */
	public void setDatasetEnableUpdate(boolean value) {
		// The setting is pushed down to every member process variable as well as being recorded
		// here, because each process variable appends to its own dataset.
		RTProcessVar pv = null;
		for (int i = 0; i < processVarList.size(); i++) {
			pv = (RTProcessVar) processVarList.elementAt(i);
			if (pv != null)
				pv.setDatasetEnableUpdate(value);
		}
		datasetEnableUpdate = value;
	}

	public int getCount() {
		return processVarList.size();
	}

}
