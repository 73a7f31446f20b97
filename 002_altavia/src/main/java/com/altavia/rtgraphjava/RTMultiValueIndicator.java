package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartDataset;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

/*!
 * Base class for custom multi channel panel meter indicator graphics objects.
 * 
 */
public abstract  class RTMultiValueIndicator extends RTPlot {
	protected RTMultiProcessVar rtDataSource = new RTMultiProcessVar();
	protected int alarmIndicatorColorMode = 0;

	private void initDefaults() {
		chartObjType = 5130;
	}

	/*!
	 * Implement error checking for this RTPlot.
	 * 
	 * @param nerror
	 *            Current error code state.
	 * @return nerror New (if changed) error code state.
	 */
	public int errorCheck(int nerror) {
		int result = 0;

		// Error 530 is set only when no earlier error is pending; the value is then handed to the
		// parent check.
		if (nerror == 0)
			if (rtDataSource == null) {
				nerror = 530;
			}

		result = super.errorCheck(nerror);
		return result;
	}

	/*!
	 * Sets this RTMultiValueIndicator using the values from the input
	 * RTMultiValueIndicator.
	 * 
	 * @param source
	 *            The source RTMultiValueIndicator.
	 */
	public void copy(RTMultiValueIndicator source) {
		if (source != null) {
			// copy parent class object members
			super.copy(source);
			// copy localized data
			alarmIndicatorColorMode = source.alarmIndicatorColorMode;
		}
	}

	/*!
	 * Returns the most recent process values in a double array.
	 * 
	 * @return double[] currentProcessValues
	 */
	public double[] getCurrentProcessValues() {
		// Reads channels 0 to numChannels-1, so numChannels must not exceed the data source count.
		double[] result = new double[numChannels];
		int count = 0;
		for (int i = 0; i < numChannels; i++) {
			result[count] = getCurrentProcessValue(i);
			count++;
		}
		return result;
	}

	/*!
	 * Default Constructor
	 */
	public RTMultiValueIndicator() {
		initDefaults();
	}

	public boolean checkValidPoint(double x, double y, boolean valid) {
		boolean result = valid && chartObjScale.checkValidPoint(x, y);
		return result;
	}
	
	public void addProcessVar(RTProcessVar pv) {
		rtDataSource.addProcessVar(pv);
	}
	
	public void resetProcessVar() {
		rtDataSource.resetProcessVar();
	}
	
	/*!
	 * Sets the RTProcessVar object associated with the data for this plot.
	 * 
	 * @param pv The RTProcessVar object to become the primary channel dataset.
	 */
	public void setRTDataSource(RTProcessVar pv) {
		// When the data source is shorter than primaryChannel, pv is discarded, yet numChannels is
		// still set to 1.
		if (rtDataSource != null && primaryChannel < rtDataSource.getCount())
			rtDataSource.setProcessVar(primaryChannel, pv);
		numChannels = 1;
	}

	/*!
	 * Used to define a group of RTProcessVar objects for multi-channel graphs,
	 * annuinciators, 3D 'bars, etc.
	 * 
	 * @param pv
	 *            The RTProcessVar objects to be used in the plot.
	 */
	public void setRTDataSource(RTProcessVar pv[]) {
		// The shared data source is cleared and refilled rather than replaced, so anyone holding
		// it from getRTDataSource sees the new channels.
		rtDataSource.resetProcessVar();
		for (int i = 0; i < pv.length; i++)
			rtDataSource.addProcessVar(pv[i]);
		numChannels = pv.length;
	}

	/*!
	 * Returns the ChartDataset object associated with the data for this plot.
	 * 
	 * @return The ChartDataset used for the specified channel.
	 */
	public ChartDataset getDataset(int channel) {
		ChartDataset result = null;

		RTProcessVar pv = null;

		if (rtDataSource != null && channel < rtDataSource.getCount())
			if (rtDataSource.getProcessVar(channel) != null) {
				pv = (RTProcessVar) rtDataSource.getProcessVar(channel);
				if (pv != null)
					result = pv.getProcessVarDataset();
			}
		return result;
	}

	/*!
	 * Initializes an array of ChartAttribute objects used in the
	 * segmentAttributes field.
	 * 
	 * @param attribs The ChartAttribute objects from which the line, fill and mark color will be defined.
	 * @param nchannels Number of attribute array elements that will be initialize.
	 */
	protected void makeMultiValueAttribArray(ChartAttribute[] attribs,
			int nchannels) {
		ChartAttribute result[] = new ChartAttribute[nchannels];
		RTProcessVar pv = null;

		for (int i = 0; i < nchannels; i++) {
			if (attribs != null)
				if (i < attribs.length)
					if (attribs[i] != null)
						result[i] = (ChartAttribute) attribs[i].clone();
			// Falls back first to the process variable's own default attribute, then to green, so
			// every slot gets a non-null attribute.
			if (result[i] == null) {
				pv = (RTProcessVar) rtDataSource.getProcessVar(i);
				if (pv != null)
					result[i] = (ChartAttribute) pv.getDefaultAttribute();
				else
					result[i] = new ChartAttribute(Color.green, 1.0, 0,
							Color.green);

			}
		}
		initSegmentAttributes(result, nchannels);
	}

	/*!
	 * Returns the ChartDataset object associated with the data for this plot.
	 * 
	 * @return The ChartDataset used for the primary channel.
	 */
	public ChartDataset getDataset() {
		RTProcessVar pv = null;
		ChartDataset result = null;

		if (rtDataSource != null && primaryChannel < rtDataSource.getCount())
			if (rtDataSource.getProcessVar(primaryChannel) != null) {
				pv = (RTProcessVar) rtDataSource.getProcessVar(primaryChannel);
				if (pv != null)
					result = pv.getProcessVarDataset();
			}

		return result;

	}

	/*!
	 * Returns the RTProcessVar object associated with the data for this plot.
	 * @return The RTProcessVar object used for the primary channel dataset.
	 */
	public RTProcessVar getRTProcessVar() {
		RTProcessVar result = null;
		if (rtDataSource != null && primaryChannel < rtDataSource.getCount())
			result = (RTProcessVar) rtDataSource.getProcessVar(primaryChannel);

		return result;
	}

	/*!
	 * Returns the process variable associated with the data for the given channel. 
	 * @param channel The channel containing the associated <code>RTProcessVar</code>. 
	 * @return The RTProcessVar object used for the specified channel dataset.
	 */
	public RTProcessVar getRTProcessVar(int channel) {
		RTProcessVar result = null;
		if (rtDataSource != null && channel < rtDataSource.getCount())
			result = (RTProcessVar) rtDataSource.getProcessVar(channel);

		return result;
	}

	/*!
	 * Calculate the boundary rectangle used for drawing the bar rectangle. <BR>
	 * This calculation is effected by the following parameters: barJust,
	 * barWidth, and barOrient.
	 * 
	 * @param x
	 *            The x value of the current x value.
	 * @param y
	 *            The y value of the current y value.
	 * @param rect
	 *            The current screen Rectangle2D object that will receive the
	 *            rectangle coordinates.
	 */

	protected void calcBarRect(double x, double y, Rectangle2D rect) {
		double roffset;
		double x1, y1;
		double barheight;
		double barwidth;
		// barJust 1 centers the bar on its position, 2 offsets it by the full width, and anything
		// else aligns it at the position.
		if (barJust == 1)
			roffset = barWidth / 2;
		else if (barJust == 2)
			roffset = barWidth;
		else
			roffset = 0;
		// barOrient 0 gives horizontal bars running from fillBaseValue to x; any other value gives
		// vertical bars from fillBaseValue to y.
		if (barOrient == 0) {
			x1 = fillBaseValue;
			double x2 = x;
			y1 = y - roffset;
			barheight = barWidth;
			barwidth = x2 - fillBaseValue;
		} else {
			y1 = fillBaseValue;
			double y2 = y;
			x1 = x - roffset;
			barheight = y2 - fillBaseValue;
			barwidth = barWidth;
		}

		rect.setFrame(x1, y1, barwidth, barheight);
	}

	/*!
	 * Returns the <code>RTMultiProcessVar</code> object for this multi-channel
	 * plotting object, which is a collection of <code>RTProcessVar</code>
	 * objects. The <code>RTMultiProcessVar</code> object contains an
	 * <code>Vector&lt;RTProcessVar&gt;</code> object which contains a list of
	 * all the process variables belonging to this multi-channel plot.
	 * 
	 * @return <code>RTMultiProcessVar</code> object for this <code>RTPlot</code>
	 *         .
	 */
	public RTMultiProcessVar getRTDataSource() {
		return rtDataSource;
	}

	/*!
	 * Used to set the <code>RTMultiProcessVar</code> object for this
	 * multi-channel plotting object, which is a collection of
	 * <code>RTProcessVar</code> objects.
	 * 
	 * @param pv
	 *            <code>RTMultiProcessVar</code> object for this
	 *            <code>RTPlot</code>.
	 */
	public void setRTDataSource(RTMultiProcessVar pv) {
		// Members are copied one by one into this object's own group, so later additions to pv are
		// not seen here, and passing null leaves zero channels.
		rtDataSource.resetProcessVar();
		if (pv != null) {
			for (int i = 0; i < pv.getCount(); i++)
				rtDataSource.addProcessVar(pv.getProcessVar(i));
		}
		numChannels = rtDataSource.getCount();
	}

	/*!
	 * Returns the the most recent processes value of this multi-value
	 * indicator.
	 * 
	 * @return the most recent process value.
	 */
	public double getCurrentProcessValue() {
		return (getCurrentProcessValue(primaryChannel));
	}

	public int getAlarmIndicatorColorMode() {
		return alarmIndicatorColorMode;
	}

	public void setAlarmIndicatorColorMode(int value) {
		alarmIndicatorColorMode = value;
	}

}
