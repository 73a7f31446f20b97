package com.altavia.chart2djava;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Settings for reading comma separated files: the column delimiter and the date-and-time format
 * of time columns.
 */
public class CSV {

	/** Column delimiter. */
	private String delimiter = ",";

	/** Format of time columns; it must match the file. */
	private SimpleDateFormat timeDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

	public CSV() {
	}

	public void setTimeDateFormat(SimpleDateFormat value) {
		timeDateFormat = value;
	}

	/**
	 * Splits a line into trimmed fields; surrounding double quotes are removed.
	 */
	protected String[] splitLine(String line) {
		List<String> result = new ArrayList<String>();
		int start = 0;
		while (true) {
			// The delimiter may be several characters. Adjacent delimiters and a trailing
			// delimiter each give an empty field, and an empty line gives one empty field.
			int pos = line.indexOf(delimiter, start);
			String field = (pos < 0) ? line.substring(start) : line.substring(start, pos);
			field = field.trim();
			// The length check keeps a lone quote character from being stripped.
			if (field.length() >= 2 && field.startsWith("\"") && field.endsWith("\""))
				field = field.substring(1, field.length() - 1).trim();
			result.add(field);
			if (pos < 0)
				break;
			start = pos + delimiter.length();
		}
		return result.toArray(new String[0]);
	}

	/**
	 * Parses a whole field with the time format; text left over after the date counts as an
	 * error.
	 */
	protected Date parseDate(String field, int lineno) throws ParseException {
		// This parse overload returns null instead of throwing, so a failure must be detected from
		// the result and the position.
		ParsePosition pos = new ParsePosition(0);
		Date result = timeDateFormat.parse(field, pos);
		// Rejects trailing text that a plain parse would ignore, such as extra characters after
		// the seconds.
		if (result == null || pos.getIndex() != field.length())
			throw new ParseException("line " + lineno + ": \"" + field + "\" does not match the time format "
					+ timeDateFormat.toPattern(), Math.max(pos.getErrorIndex(), pos.getIndex()));
		return result;
	}

	/**
	 * Parses a whole field as a number.
	 */
	protected double parseDouble(String field, int lineno) throws ParseException {
		try {
			// Besides plain numbers this also accepts forms such as "NaN" and "Infinity".
			return Double.parseDouble(field);
		} catch (NumberFormatException e) {
			throw new ParseException("line " + lineno + ": \"" + field + "\" is not a number", 0);
		}
	}
}
