/*
 * Formats a stored time value, held as a double of calendar milliseconds, into a chart label's
 * text, using either a numbered table of SimpleDateFormat patterns or a custom pattern, and can
 * parse that text back. Each instance builds its own 51-entry pattern table when it is
 * constructed. makeTimeLabel reads timeNumericValue and timeFormat, has dateToASCII format one
 * line, may add a second crossover line, and pushes the result into the inherited text. Because
 * getTextString and draw rebuild the text first, changes to the value, format, patterns or time
 * zone show up on the next read or draw.
 */
package com.altavia.chart2djava;

import java.awt.Font;
import java.awt.Graphics2D;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeLabel extends ChartLabel
{
	/**
	 * Index into timeFormatStrings; the default 21 selects "M/dd/yy". Only formats 5 to 50 produce
	 * text, and format 24 gives a quarter label instead of a pattern.
	 */
	protected int timeFormat = 21;
	/**
	 * A value of 0 means no second line unless customTimeCrossoverFormatString is non-empty.
	 * Otherwise, with no custom crossover pattern, it must be 0 to 50, because dateToASCII indexes
	 * the table with it.
	 */
	protected int crossoverTimeFormat = 0;
	/**
	 * The cast to long when formatting drops any fraction of a millisecond.
	 */
	protected double timeNumericValue = 0.0;

	/**
	 * A non-empty pattern here overrides the table entry for timeFormat, both when formatting and
	 * in parse.
	 */
	protected String customTimeFormatString = "";
	protected String customTimeCrossoverFormatString = "";
	protected String[] timeFormatStrings;
	/**
	 * When null, SimpleDateFormat keeps its default time zone.
	 */
	protected TimeZone labelTimeZone = null;

	@Override
	public int errorCheck(int nerror)
	{
		int result = 0;
		// The missing-table code is set only when no earlier error was passed in, so a caller's
		// code is not replaced.
		if ((nerror == 0) && (timeFormatStrings == null))
			nerror = 220;

		result = super.errorCheck(nerror);

		return result;
	}

	public TimeLabel()
	{
		initDefaults();
	}

	public TimeLabel(PhysicalCoordinates transform)
	{
		setChartObjScale(transform);
		initDefaults();
	}

	public TimeLabel(PhysicalCoordinates transform, GregorianCalendar date, int timeformat)
	{
		setChartObjScale(transform);
		initDefaults();
		timeFormat = timeformat;
		setTimeValue(date);
		// The text is built here so it is correct right after construction; it uses the value
		// stored on the previous line.
		makeTimeLabel();
	}

	public TimeLabel(int timeformat)
	{
		initDefaults();
		timeFormat = timeformat;
		setTimeValue(new GregorianCalendar());
		makeTimeLabel();
	}

	public TimeLabel(PhysicalCoordinates transform, Font tfont, GregorianCalendar date,
					 double x, double y,
					 int npostype,
					 int timeformat, int xjust, int yjust,
					 double rotation)
	{
		initDefaults();
		initChartText(transform, tfont, "", x, y, npostype, xjust, yjust, rotation);
		timeFormat = timeformat;
		setTimeValue(date);
		makeTimeLabel();
	}

	private void initDefaults()
	{
		chartObjType = 607;
		chartObjClipping = 1;
		moveableType = 1;
		positionType = 1;
		initTimeFormatArray();
	}

	private void initTimeFormatArray()
	{
		// Indices not named in the switch (0 to 4, 17 to 19, 24 and 43 to 49) get the default
		// "d/MM/yy". dateToASCII never uses index 24 as a pattern.
		String sformatstring = "d/MM/yy";
		timeFormatStrings = new String[51];
		for (int i = 0; i <= 50; i++)
		{
			switch (i)
			{
				case 5:
					sformatstring = "H:mm:ss";
					break; // 16:48:59
				case 6:
					sformatstring = "H:mm";
					break; // 16:48
				case 7:
					sformatstring = "m:ss";
					break; // 48:59
				case 8:
					sformatstring = "h:mm:ss";
					break; // 4:48:59
				case 9:
					sformatstring = "h:mm";
					break; // 4:48
				case 10:
					sformatstring = "H:mm:ss.S";
					break;
				case 11:
					sformatstring = "H:mm:ss.SS";
					break;
				case 12:
					sformatstring = "h:mm.ss.S";
					break;
				case 13:
					sformatstring = "h:mm.ss.SS";
					break;
				case 14:
					sformatstring = "mm:ss.SSS";
					break; // 48:59.999
				case 15:
					sformatstring = "mm:ss.SSS";
					break; // 48:59.999
				case 16:
					sformatstring = "mm:ss.SSS";
					break; // 48:59.999
				case 20:
					sformatstring = "MMMMM dd, yyyy";
					break; // February 08, 2005
				case 21:
					sformatstring = "M/dd/yy";
					break; // 2/08/05
				case 22:
					sformatstring = "d/MM/yy";
					break; // 8/02/05
				case 23:
					sformatstring = "M/yy";
					break; // 2/05
				case 25:
					sformatstring = "MMMM";
					break; // February
				case 26:
					sformatstring = "EEEE";
					break; // Monday
				case 27:
					sformatstring = "MMM";
					break; // Feb
				case 28:
					sformatstring = "EEE";
					break; // Mon
				case 29:
					sformatstring = "MMM";
					break; // Feb
				case 30:
					sformatstring = "EEE";
					break; // Mon
				case 31:
					sformatstring = "yy";
					break; // 05
				case 32:
					sformatstring = "M/dd/yyyy";
					break; // 2/08/2005
				case 33:
					sformatstring = "d/MM/yyyy";
					break; // 8/02/2005
				case 34:
					sformatstring = "M/yyyy";
					break; // 2/2005
				case 35:
					// Formats 35 to 38 put a newline inside the pattern, which gives a two-line
					// label from one format.
					sformatstring = "H:mm:ss\nM/dd/yy";
					break;
				case 36:
					sformatstring = "H:mm:ss\nd/M/yy";
					break;
				case 37:
					sformatstring = "H:mm\nM/dd/yy";
					break;
				case 38:
					sformatstring = "H:mm\nd/M/yy";
					break;
				case 39:
					sformatstring = "H:mm:ss M/dd/yy";
					break;
				case 40:
					sformatstring = "H:mm:ss d/M/yy";
					break;
				case 41:
					sformatstring = "H:mm M/dd/yy";
					break;
				case 42:
					sformatstring = "H:mm d/M/yy";
					break;
				case 50:
					sformatstring = "yyyy";
					break; // 2005
				default:
					sformatstring = "d/MM/yy";
					break; // 8/02/05
			}
			timeFormatStrings[i] = new String(sformatstring);
		}
	}

	public void copy(TimeLabel source)
	{
		if (source != null)
		{
			super.copy(source);
			timeNumericValue = source.timeNumericValue;
			timeFormat = source.timeFormat;

			customTimeFormatString = source.customTimeFormatString;
			customTimeCrossoverFormatString = source.customTimeCrossoverFormatString;
		}
	}

	@Override
	public Object clone()
	{
		TimeLabel result = new TimeLabel();
		result.copy(this);
		return result;
	}

	private String dateToASCII(GregorianCalendar tdate, int ndateformat, String suserdefinedformatstring)
	{
		String sformatstring = "MMMMM dd, yyyy";
		String result = "";
		if (tdate == null)
		{
			return result;
		}
		// Integer division groups the zero-based months in threes: August is month 7, 7/3 = 2,
		// giving "Q3".
		if (ndateformat == 24)
		{
			// Calendar.MONTH is zero-based
			int monthnum = tdate.get(Calendar.MONTH);
			int quarternum = (monthnum / 3) + 1;
			String quarternumstring = String.valueOf(quarternum);
			String quarterstring1 = "Q" + quarternumstring;
			result = quarterstring1;
		}
		else
		{
			// A custom pattern takes priority; the table lookup needs ndateformat in the range 0
			// to 50.
			if (suserdefinedformatstring.length() > 0)
				sformatstring = suserdefinedformatstring;
			else
				sformatstring = timeFormatStrings[ndateformat];
			Date thedate = tdate.getTime();
			SimpleDateFormat formatter = new SimpleDateFormat(sformatstring);
			if (labelTimeZone != null)
				formatter.setTimeZone(labelTimeZone);
			String datestring = formatter.format(thedate);
			// Format 15 drops one final '0', and format 14 also passes the check below, so it
			// drops up to two. Under 15, 48:59.100 becomes 48:59.10, and under 14 it becomes
			// 48:59.1. Format 16 keeps all three digits.
			if (ndateformat == 15 || ndateformat == 14)
			{
				if (datestring.charAt(datestring.length() - 1) == '0')
					datestring = datestring.substring(0, datestring.length() - 1);
			}
			if (ndateformat == 14)
			{
				if (datestring.charAt(datestring.length() - 1) == '0')
					datestring = datestring.substring(0, datestring.length() - 1);
			}
			result = datestring;
			// Formats 27 and 28 keep the first three characters of the text, and 29 and 30 keep
			// the first one, so "Feb" becomes "F" and "Mon" becomes "M". The cuts also apply to a
			// custom pattern and assume the text is at least that long.
			if (ndateformat == 28)
			{
				result = datestring.substring(0, 3);
			}
			if (ndateformat == 30)
			{
				result = datestring.substring(0, 1);
			}
			if (ndateformat == 27)
			{
				result = datestring.substring(0, 3);
			}
			if (ndateformat == 29)
			{
				result = datestring.substring(0, 1);
			}
		}
		return result;
	}

	private String getTimeString(GregorianCalendar tdate)
	{
		String s = "";
		s = dateToASCII(tdate, timeFormat, customTimeFormatString);
		// The crossover line uses the custom crossover pattern when one is set, and the table
		// entry otherwise.
		if ((customTimeCrossoverFormatString.length() > 0) || (crossoverTimeFormat != 0))
		{
			s += "\n";
			s += dateToASCII(tdate, crossoverTimeFormat, customTimeCrossoverFormatString);
		}
		return s;
	}

	@Override
	public void makeLabel()
	{
		makeTimeLabel();
	}

	private void makeTimeLabel()
	{
		String s = "";
		// Formats outside 5 to 50 give an empty label; this bound also keeps the dateToASCII table
		// lookup in range.
		if ((timeFormat >= 5) && (timeFormat <= 50))
		{
			GregorianCalendar tdate = ChartCalendar.newCalendar((long) timeNumericValue);
			s = getTimeString(tdate);
		}
		super.setTextString(s);
	}

	public GregorianCalendar parse()
	{
		GregorianCalendar c = new GregorianCalendar();
		String s = textString;
		// Parsing uses the same locale and label time zone as formatting so the label's own text
		// parses back to the same time. When the
		// text does not match the pattern, the calendar keeps the stored time value, and in either
		// case the stored value is then taken from the result.
		if ((s != null) && (s.length() > 0))
		{
			String sformatstring = "";
			// A format-24 quarter label does not match its table entry, so parsing it takes the
			// catch path and keeps the stored value.
			if (customTimeFormatString.length() > 0)
			{
				sformatstring = customTimeFormatString;
			}
			else
				sformatstring = timeFormatStrings[timeFormat];
			SimpleDateFormat sdf = new SimpleDateFormat(sformatstring);
			if (labelTimeZone != null)
				sdf.setTimeZone(labelTimeZone);
			try
			{
				Date d1 = sdf.parse(s);
				Calendar c1 = Calendar.getInstance();
				c1.setTime(d1);
				// Only the instant is carried over, so the default-zone calendar from getInstance
				// does not shift the time.
				c = ChartCalendar.newCalendar(c1.getTimeInMillis());
			}
			catch (ParseException e)
			{ 
				ChartCalendar.setCalendarMsecs(c, (long) timeNumericValue);
			}
			// The value is written back only for non-empty text; for null or empty text, the
			// current time is returned and the stored value is left unchanged.
			timeNumericValue = (double) ChartCalendar.getCalendarMsecs(c);
		}
		return (c);
	}

	@Override
	public String getTextString()
	{
		// The text is rebuilt before it is returned, so it reflects the current value and format.
		makeTimeLabel();
		return super.getTextString();
	}

	@Override
	public void draw(Graphics2D g2)
	{
		// Nothing is drawn while errorCheck reports a problem, such as a missing pattern table.
		if (errorCheck(0) != 0)
			return;
		makeTimeLabel();
		super.draw(g2);
	}

	public GregorianCalendar getTimeValue()
	{
		GregorianCalendar tdate = ChartCalendar.newCalendar((long) timeNumericValue);
		return tdate;
	}

	public void setTimeValue(GregorianCalendar tdate)
	{
		timeNumericValue = (double) ChartCalendar.getCalendarMsecs(tdate);
	}

	public int getTimeFormat()
	{
		return timeFormat;
	}

	public void setTimeFormat(int nformat)
	{
		timeFormat = nformat;
	}

	public int getCrossoverTimeFormat()
	{
		return crossoverTimeFormat;
	}

	public void setCrossoverTimeFormat(int nformat)
	{
		crossoverTimeFormat = nformat;
	}

	public double getTimeNumericValue()
	{
		return timeNumericValue;
	}

	public void setTimeNumericValue(double rvalue)
	{
		timeNumericValue = rvalue;
	}

	public void setTimeFormatStrings(int index, String formatstring)
	{
		// Indices outside 0 to 50 are ignored without any signal.
		if (index >= 0 && index <= 50)
			timeFormatStrings[index] = formatstring;
	}

	public String getTimeFormatStrings(int index)
	{
		String result = "";
		if (index >= 0 && index <= 50)
			result = timeFormatStrings[index];
		return result;
	}

	public void setCustomTimeFormatString(String formatstring)
	{
		customTimeFormatString = formatstring;
	}

	public String getCustomTimeFormatStrings()
	{
		return customTimeFormatString;
	}

	public void setCustomTimeCrossoverFormatString(String formatstring)
	{
		customTimeCrossoverFormatString = formatstring;
	}

	public String getCustomTimeCrossoverFormatStrings()
	{
		return customTimeCrossoverFormatString;
	}

	@Override
	public int getLabelFormat()
	{
		// The label-format and numeric-value overrides below are aliases for timeFormat and
		// timeNumericValue, so generic label code drives the same state.
		return timeFormat;
	}

	@Override
	public void setLabelFormat(int nformat)
	{
		timeFormat = nformat;
	}

	@Override
	public double getNumericValue()
	{
		return timeNumericValue;
	}

	@Override
	public void setNumericValue(double rvalue)
	{
		timeNumericValue = rvalue;
	}

	public void setLabelTimeZone(TimeZone value)
	{
		labelTimeZone = value;
	}

	public TimeZone getLabelTimeZone()
	{
		return labelTimeZone;
	}

	@Override
	public int getDecimalPos()
	{
		// For example, format 10 gives 1 and format 11 gives 2; every format not tested here gives
		// -1.
		int decs = -1;
		if (timeFormat == 5)
			decs = 0;
		else if (timeFormat == 10)
			decs = 1;
		else if (timeFormat == 11)
			decs = 2;
		return decs;
	}

	@Override
	public void setDecimalPos(int decs)
	{
		// The count is clamped: 3 selects format 11, after which getDecimalPos reports 2. A
		// negative count leaves the format unchanged.
		if (decs == 0)
			setTimeFormat(5);
		else if (decs == 1)
			setTimeFormat(10);
		else if (decs >= 2)
			setTimeFormat(11);
	}

}
