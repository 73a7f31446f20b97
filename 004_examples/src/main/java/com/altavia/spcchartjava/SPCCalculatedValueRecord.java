package com.altavia.spcchartjava;

/**
 * One value calculated from a sample record (mean, range, sigma or single value), with its
 * name.
 */
public class SPCCalculatedValueRecord {

	private double calculatedValue = 0.0;

	private String valueName = "";

	/**
	 * A calculated value and its name, e.g. 30.2 and "X-Bar".
	 */
	SPCCalculatedValueRecord(double value, String name) {
		// The constructor is package-private, so only classes of this package create these
		// records; callers only read them.
		calculatedValue = value;
		valueName = name;
	}

	/**
	 * Returns the calculated value.
	 */
	public double getCalculatedValue() {
		return calculatedValue;
	}

	/**
	 * Returns the name of the value, e.g. "Range".
	 */
	String getValueName() {
		return valueName;
	}
}
