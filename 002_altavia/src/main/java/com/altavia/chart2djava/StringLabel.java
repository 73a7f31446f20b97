package com.altavia.chart2djava;

/**
 * A label whose text is the string set with setTextString.
 */
public class StringLabel extends ChartLabel {

	public StringLabel() {
		initDefaults();
	}

	private void initDefaults() {
		chartObjType = 603;
	}

	/**
	 * Only base label state is copied; this class adds no fields of its own.
	 */
	public void copy(StringLabel source) {
		if (source != null)
			super.copy(source);
	}

	public Object clone() {
		StringLabel result = new StringLabel();
		result.copy(this);
		return result;
	}

}
