package com.altavia.chart2djava;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * A label showing a number with decimalPos digits after the decimal point, followed by the
 * postfix string. Numeric format 0 writes plain digits (1234.5), format 1 groups the thousands
 * (1,234.5). A negative decimal position is treated as 0.
 */
public class NumericLabel extends ChartLabel {

	private int numericFormat = 0;

	private String postfixString = "";

	public NumericLabel() {
		initDefaults();
	}

	private void initDefaults() {
		chartObjType = 602;
	}

	public void copy(NumericLabel source) {
		if (source != null) {
			super.copy(source);
			numericFormat = source.numericFormat;
			postfixString = source.postfixString;
		}
	}

	public Object clone() {
		NumericLabel result = new NumericLabel();
		result.copy(this);
		return result;
	}

	/**
	 * Formats the numeric value into the text string.
	 */
	public void makeLabel() {
		int decs = Math.max(0, decimalPos);
		// Two places with format 1 give the pattern "#,##0.00", so 1234.5 becomes "1,234.50".
		StringBuilder pattern = new StringBuilder((numericFormat == 1) ? "#,##0" : "0");
		if (decs > 0) {
			pattern.append('.');
			for (int i = 0; i < decs; i++)
				pattern.append('0');
		}
		DecimalFormat df = new DecimalFormat(pattern.toString());
		String s;
		// NaN and infinity are written as Java prints them, because BigDecimal.valueOf throws
		// NumberFormatException for them.
		if (Double.isNaN(numericValue) || Double.isInfinite(numericValue))
			s = String.valueOf(numericValue);
		else {
			// Rounded from the shortest decimal form of the value, so 2.345 gives 2.35. A decimal
			// has no negative zero, so -0.004 with 2 places gives 0.00.
			BigDecimal value = BigDecimal.valueOf(numericValue).setScale(decs, RoundingMode.HALF_UP);
			// The value is already rounded to decs places, so DecimalFormat's own half-even
			// rounding changes nothing.
			s = df.format(value);
		}
		// The postfix is added after formatting and never rounded or grouped.
		super.setTextString(s + postfixString);
	}

	public void setNumericFormat(int nformat) {
		numericFormat = nformat;
	}

	public void setPostfixString(String postfix) {
		postfixString = (postfix == null) ? "" : postfix;
	}

}
