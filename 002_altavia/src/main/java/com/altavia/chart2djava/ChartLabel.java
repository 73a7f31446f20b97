package com.altavia.chart2djava;

/**
 * Base class of text labels that build their text from a value. makeLabel turns the value into
 * the text string; getTextString and draw call it, so the text always follows the value.
 */
public class ChartLabel extends ChartText {

	/**
	 * The value that makeLabel turns into text.
	 */
	protected double numericValue = 0.0;

	protected int decimalPos = 0;

	private int labelFormat = 0;

	public ChartLabel() {
		initDefaults();
	}

	private void initDefaults() {
		// Subclasses replace this type id in their own initDefaults.
		chartObjType = 601;
	}

	public void copy(ChartLabel source) {
		if (source != null) {
			super.copy(source);
			numericValue = source.numericValue;
			decimalPos = source.decimalPos;
			labelFormat = source.labelFormat;
		}
	}

	public Object clone() {
		ChartLabel result = new ChartLabel();
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		return super.errorCheck(nerror);
	}

	/**
	 * Builds the text string from the label value. The base class keeps the text as it is.
	 */
	public void makeLabel() {
	}

	/**
	 * Rebuilds the text from the label value and returns it.
	 */
	public String getTextString() {
		// The text is rebuilt before it is returned, so callers always get the text for the
		// current value, whichever makeLabel the subclass provides.
		makeLabel();
		return super.getTextString();
	}

	/**
	 * Makes the resized text font the current font of the coordinate system, so that string
	 * measurements through the coordinate system match the drawn text.
	 */
	public void setResizedTextFont() {
		// Does nothing without a coordinate system.
		if (chartObjScale != null)
			chartObjScale.setCurrentFont(getResizedTextFont());
	}

	public int getDecimalPos() {
		return decimalPos;
	}

	public void setDecimalPos(int decs) {
		decimalPos = decs;
	}

	public int getLabelFormat() {
		return labelFormat;
	}

	public void setLabelFormat(int nformat) {
		labelFormat = nformat;
	}

	public double getNumericValue() {
		return numericValue;
	}

	public void setNumericValue(double value) {
		numericValue = value;
	}

}
