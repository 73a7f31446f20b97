package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.TimeSimpleDataset;

import java.util.GregorianCalendar;
import java.util.Vector;

/**
   The RTComboProcessVar class is used to store selected combinations and ranges from another
	 RTProcessVar object.  Specifically you can store the values:
   <br><tt>   hours 
   minutes
   seconds 
   milliseconds 
   process value </tt>
   <br>
   This is accomplished by taking the number of seconds, feeding it into RTProcessVar, 
   i.e. <tt>currentValue</tt>, and dividing and modding the value by the <tt>divisorList</tt> array and 
   <tt>moduloList</tt> array  for the RTProcessVar channels in the <tt>processVarsList</tt> Vector. RTComboProcessVar 
   extends RTProcessVar.
	 The fields used by the RTComboProcessVar class are:
   <table border rules="groups" class="Attributes">
   <thead><tr style="text-align: center;">
   <th>Field Name</th>
   <th>Data Type</th>
   <th>Description</th></tr>
   </thead><tbody>
   <tr><td>processVarsList</td><td>Vector</td>
   <td>Vector containing the list of RTProcessVar objects into which the first channel's value 
   should be converted.  The results are stored in different channels.  For example,
   process.processVarsList.add(new RTProcessVar(“dataset”));
   process.processVarsList.add(new RTProcessVar(“dataset”));
   .....
During creation, a Vector of RTProcessVar object references are made. Each successive 
RTProcessVar object in the vector focuses on a successively smaller range of units, so doing 
that we can easily extract hours, minutes, seconds in that example.</td></tr>
   <tr><td>moduloList</td><td>double[]</td>
   <td>Array containing the list of divisors used to extract certain fields from the 
   first channel's value. During creation, two associated arrays are created, the 
   <code>moduloList </code>array contains what number to mod by, and the <code>divisorList </code>
   array contains what number to divide by. Both arrays are populated with values that allow the value to 
   be broken down into hrs, min, sec etc. The indexes of the arrays correspond to the indexes of the 
   RTProcessVar references, i.e. array index 0 corresponds to the Hours RTProcessVar reference in the 
   processVarsList vector. Below is a sample. Hours divides seconds by (60x60) per hr and mods by the
   number of hours in a day (24), minutes similarly etc. Although milliseconds IS supported by RTProcessVar,
   if you wanted to query this unit, you must add additional array values for similar reasons. However,
   since milliseconds is usually available directly, this is not mandatory.
<pre><code>
   double moduloList[] = {24., 60., 60., 1., 1., 1., 1., 1., 1., 1.}; 
   double divisorList[] = {3600.0, 60.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0 ,1.0};

   addProcessVar(new RTProcessVar("seconds"));
   addProcessVar(new RTProcessVar("hours"));
   addProcessVar(new RTProcessVar("minutes"));
   addProcessVar(new RTProcessVar("milliseconds"));
   </code></pre></td></tr>
   </tbody></table>
	*/
public class RTComboProcessVar extends RTProcessVar
{
	/**
	 * Index i of this list is paired with index i of moduloList and divisorList; the arrays hold
	 * ten entries, so more than ten sub-variables raises an index error in setCurrentValue.
	 */
	Vector<RTProcessVar> processVarsList = new Vector<RTProcessVar>(4);
	/**
	 * With the defaults, a value of 45296 seconds gives 45296/3600 % 24 = 12.582... hours, 45296/60
	 * % 60 = 34.93... minutes and 45296 % 60 = 56 seconds; the results are not floored.
	 */
	double moduloList[] = {24., 60., 60., 1., 1., 1., 1., 1., 1., 1.}; 
	double divisorList[] = {3600.0, 60.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0 ,1.0};

/**
	* Check the validity of the current parameters of the chart object.
	*/
	public int errorCheck(int nerror)
	{
	int result=0;
		
		result = super.errorCheck(nerror);
		return(result);
	}

  /**
		* Copy constructor method
		*
		*  @param  source <b>RTComboProcessVar</b> object to duplicate.
		*/
	public void copy(RTComboProcessVar source)
	{
		if (source == null) return;
		super.copy(source);
		
		// We know that this vector should always contain only RTProcessVar objects.
		processVarsList = (Vector<RTProcessVar>) RTProcessVar.TypeSafeVectorCopy(source.processVarsList);
		moduloList = (double []) source.moduloList.clone();
		divisorList = (double []) source.divisorList.clone();
	}

  /**
		*  Copy the current RTComboProcessVar object and return a reference to the new copy.
	  *  @return  Returns the new copy as an <b>Object</b>, which can be cast to a <b>ChartObj</b> object.
	  */
	public Object clone()
	{
		RTComboProcessVar result = new RTComboProcessVar();
		result.copy(this);
		return((Object) result);
	}

  /**
		*  Initialize the chart object type in ChartObj object.
		*  @param none.
		*  @return Nothing is returned.
	  */	
	private void initDefaults()
	{
		chartObjType = 5011;
	}

  /**
		*  RTComboProcessVar default constructor.
	  */
	public RTComboProcessVar()
	{
		initDefaults();
	}

	 /** 
		*  RTComboProcessVar RTProcessVar constructor.
		*  @param tagname Name tag to associate with the specified data source.
		*  @param defaultattribute Default chart attributes to associate with the tag name.
	  */
	public RTComboProcessVar(String tagname, ChartAttribute defaultattribute)
	{
		super(tagname, defaultattribute);
		initDefaults();
	}

  /**
		* RTComboProcessVar TimeSimpleDataset constructor.
		*  @param dataset TimeSimpleDataset object to use as data source.
		*  @param defaultattribute Default chart attributes to associate with the tag name.
	  */
	public RTComboProcessVar(TimeSimpleDataset dataset, ChartAttribute defaultattribute)
	{
		super(dataset, defaultattribute);
		initDefaults();
	}

	/** 
	* Add a reference to a RTProcessVar object. The RTProcessVar will
	* be used to store a certain range or field of information, such as hours,
	* minutes, seconds etc.
	* 
	* @param pv RTProcessVar stored in vector
	*/
	public void addProcessVar(RTProcessVar pv)
	{
		processVarsList.add(pv);
	}
	
	public void resetProcessVarsList()
	{
		processVarsList.clear();
	}
	
	public RTProcessVar getProcessVar(int index)
	{
		return(processVarsList.get(index));
	}
	
	/**
	* Used to update the time (hrs,mins,secs) in both the 
	* current format and any sub-range formats (hours, mins, secs).
	* Calculates the new <tt>currentValue</tt> and updates the values in each
	* RTProcessVar object.
	* 
	* @param timestamp the same as super class RTProcessVar
	* @param pv the same as super class RTProcessVar
	*/
	public void setCurrentValue(double timestamp, double pv)
	{
		RTProcessVar processvalue;
		double currentvalue;
		// Each sub-variable gets the value divided by its divisor and then taken modulo its modulo
		// factor, using Java's floating-point %, so a negative value gives a negative or zero
		// result.
		for (int i = 0; i < processVarsList.size(); i++) 
		{
			processvalue = processVarsList.get(i);
			currentvalue = pv/divisorList[i];
			currentvalue = currentvalue % moduloList[i];
			processvalue.setCurrentValue(timestamp, currentvalue);
		}
		// The parent receives the raw value after all sub-variables have been updated.
		super.setCurrentValue(timestamp, pv);
	}

	/**
	* Override the setCurrentValue method to operate against the seconds unit
	*/
	public void setCurrentValue(double pv)
	{
		// A value with no timestamp is stamped with the current time.
		GregorianCalendar gv = new GregorianCalendar();
		double timestamp = ChartCalendar.getCalendarMsecs(gv);
		setCurrentValue(timestamp, pv);
	}

	/**
	* Override the setCurrentValue method using a GregorianCalendar instead 
	* of a double timestamp.
	* @param timestamp GregorianCalendar standard class used for time
	* @param pv the same as super class RTProcessVar
	*/
	public void setCurrentValue(GregorianCalendar timestamp, double pv)
	{
		// convert the calendar to a millisecond timestamp
		double ts = ChartCalendar.getCalendarMsecs(timestamp);
		setCurrentValue(ts, pv);
	}

	/**
	* UTILITY METHODS to set the arrays that hold the divisor/modulo
	* values to break down the time units. Be very careful that the
	* values are correct and that their correct index (corresponding to 
	* their corresponding processVarsList index) is found.
	* 
	* @param index Index of array to look at.
	* @param modulofactor Set the new value 
	*/
	
	public void setModuloItem(int index, double modulofactor)
	{
		// Only the upper bound is checked, so a negative index raises an error. Values below 1 are
		// raised to 1, which keeps zero out of the modulo and the division; a modulo of 1 leaves
		// only the fractional part.
		if (index < moduloList.length)
			moduloList[index] = Math.max(1., modulofactor);
	}
	/**
	* See <code>setModuloItem</code> doc.
	* 
	* @param index Index of array to look at.
	* @param divisor Set the new value 
	* @see RTComboProcessVar#setModuloItem
	*/
	public void setDivisorItem(int index, double divisor)
	{
		// A divisor below 1 is raised to 1, so a zero divisor can never turn the value into
		// infinity.
		if (index < divisorList.length)
			divisorList[index] = Math.max(1., divisor);
	}

}
