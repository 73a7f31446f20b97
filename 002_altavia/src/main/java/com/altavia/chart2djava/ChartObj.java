package com.altavia.chart2djava;

/**
 * Root of the chart object hierarchy. Holds the object type id and the common copy, clone and
 * error check protocol that every subclass chains to.
 */
public abstract class ChartObj implements Cloneable {

	/** Object type id; each subclass sets its own in initDefaults(). */
	protected int chartObjType = 0;

	public ChartObj() {
	}

	/**
	 * Copies the members of the source object into this object.
	 */
	public void copy(ChartObj source) {
		// A null source leaves this object unchanged; subclasses follow the same rule.
		if (source != null)
			chartObjType = source.chartObjType;
	}

	/**
	 * Returns a shallow copy of this object. Subclasses override it with new + copy.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// ChartObj implements Cloneable, so super.clone cannot throw here; reaching this would
			// be an internal error.
			throw new InternalError(e);
		}
	}

	/**
	 * The end of the errorCheck chain: returns the error number passed in (0 means no error).
	 */
	public int errorCheck(int nerror) {
		// 0 means no error; subclasses pass on an earlier nonzero number unchanged.
		return nerror;
	}

	/**
	 * Returns the object type id.
	 */
	public int getChartObjType() {
		return chartObjType;
	}
}
