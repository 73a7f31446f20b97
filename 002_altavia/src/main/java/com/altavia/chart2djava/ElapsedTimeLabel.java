package com.altavia.chart2djava;

/**
 * A label showing an elapsed time, held as milliseconds in the numeric value. Time formats:
 * 0 d.HH:mm:ss, 5 H:mm:ss, 6 H:mm, 7 m:ss, 10 H:mm:ss.S, 11 H:mm:ss.SS. The largest field is not
 * wrapped (36 hours in format 5 is 36:00:00) and any other format code is treated as 5. The
 * value is rounded to the last field shown; negative times get a leading minus sign.
 */
public class ElapsedTimeLabel extends ChartLabel {

	private int timeFormat = 5;

	public ElapsedTimeLabel() {
		initDefaults();
	}

	private void initDefaults() {
		chartObjType = 604;
	}

	public void copy(ElapsedTimeLabel source) {
		if (source != null) {
			super.copy(source);
			timeFormat = source.timeFormat;
		}
	}

	public Object clone() {
		ElapsedTimeLabel result = new ElapsedTimeLabel();
		result.copy(this);
		return result;
	}

	/**
	 * Pads one-digit values only. Callers pass fields already below 60 or 100.
	 */
	private static String twoDigits(long v) {
		return (v < 10) ? "0" + v : String.valueOf(v);
	}

	/**
	 * Formats the elapsed time into the text string.
	 */
	public void makeLabel() {
		int nformat = timeFormat;
		if ((nformat != 0) && (nformat != 6) && (nformat != 7) && (nformat != 10) && (nformat != 11))
			nformat = 5;
		// unit is the milliseconds of the last field shown: 1 minute for H:mm, tenths or
		// hundredths of a second, and otherwise whole seconds.
		long unit = 1000L;
		if (nformat == 6)
			unit = 60000L;
		else if (nformat == 10)
			unit = 100L;
		else if (nformat == 11)
			unit = 10L;
		// Rounds half up to the unit. In format 10, 1250 ms becomes 13 tenths = 1300 ms, shown as
		// 0:00:01.3; in format 5, 1500 ms shows as 0:00:02.
		long total = Math.round(Math.abs(numericValue) / unit) * unit;
		long msecs = total % 1000L;
		long secs = (total / 1000L) % 60L;
		long totalmins = total / 60000L;
		long mins = totalmins % 60L;
		long totalhours = total / 3600000L;
		StringBuilder sb = new StringBuilder();
		// A negative value that rounds to zero shows no sign. For example, -400 ms in format 5 is
		// 0:00:00.
		if ((numericValue < 0.0) && (total > 0))
			sb.append('-');
		switch (nformat) {
		case 0:
			// Days are not padded: 90061000 ms gives 1.01:01:01.
			sb.append(total / 86400000L).append('.').append(twoDigits(totalhours % 24L)).append(':')
					.append(twoDigits(mins)).append(':').append(twoDigits(secs));
			break;
		case 6:
			sb.append(totalhours).append(':').append(twoDigits(mins));
			break;
		case 7:
			// Minutes are not wrapped at the hour: 90 minutes is 90:00.
			sb.append(totalmins).append(':').append(twoDigits(secs));
			break;
		default:
			sb.append(totalhours).append(':').append(twoDigits(mins)).append(':').append(twoDigits(secs));
			if (nformat == 10)
				sb.append('.').append(msecs / 100L);
			else if (nformat == 11)
				sb.append('.').append(twoDigits(msecs / 10L));
			break;
		}
		super.setTextString(sb.toString());
	}

	public void setTimeFormat(int nformat) {
		timeFormat = nformat;
	}

	/**
	 * Sets the elapsed time; it is kept as milliseconds in the numeric value.
	 */
	public void setTimeValue(ChartTimeSpan value) {
		// A null value leaves the current time unchanged.
		if (value != null)
			numericValue = value.getTotalMilliseconds();
	}

}
