package com.altavia.spcchartjava;

import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.DoubleArray;

import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * The data of an SPC chart: the header strings, the sample records with their calculated
 * values, the control limits, and the alarm listeners that hear of records beyond a limit.
 * <p>
 * Chart types: 1 X-Bar &amp; R, 3 X-Bar &amp; Sigma, 8 Levey-Jennings (single values).
 */
public class SPCControlChartData {

	/** X-Bar &amp; R chart type. */
	private static final int XBAR_R = 1;

	/** X-Bar &amp; Sigma chart type. */
	private static final int XBAR_SIGMA = 3;

	/** Levey-Jennings chart type. */
	private static final int LEVEY_JENNINGS = 8;

	/** d2 for subgroup sizes 2..25 (index n - 2): the mean of the range of n standard normal values. */
	private static final double[] D2 = { 1.128, 1.693, 2.059, 2.326, 2.534, 2.704, 2.847, 2.970, 3.078, 3.173,
			3.258, 3.336, 3.407, 3.472, 3.532, 3.588, 3.640, 3.689, 3.735, 3.778, 3.819, 3.858, 3.895, 3.931 };

	/** d3 for subgroup sizes 2..25 (index n - 2): the standard deviation of that range. */
	private static final double[] D3 = { 0.853, 0.888, 0.880, 0.864, 0.848, 0.833, 0.820, 0.808, 0.797, 0.787,
			0.778, 0.770, 0.763, 0.756, 0.750, 0.744, 0.739, 0.734, 0.729, 0.724, 0.720, 0.716, 0.712, 0.708 };

	/**
	 * One sample record: time stamp, sample values, calculated values (one per chart), sum and
	 * notes.
	 */
	static class SampleRecord {
		GregorianCalendar timeStamp;
		double[] samples;
		SPCCalculatedValueRecord[] calculatedValues;
		double sum;
		String notes;
	}

	private int chartType = XBAR_R;

	private int numSamplesPerSubgroup = 5;

	private Vector<SampleRecord> records = new Vector<SampleRecord>();

	/** Limits of the primary (index 0) and secondary (index 1) chart. */
	private Vector<Vector<SPCControlLimitRecord>> controlLimits = new Vector<Vector<SPCControlLimitRecord>>();

	/** True once autoCalculateControlLimits has set limits; only then are new records checked. */
	private boolean limitsInForce = false;

	private Vector<SPCAlarmEventListener> alarmListeners = new Vector<SPCAlarmEventListener>();

	protected SPCDataToolTip notesToolTips = null;

	private String title = "";
	private String partNumber = "";
	private String chartNumber = "";
	private String partName = "";
	private String operation = "";
	private String specificationLimits = "";
	private String theOperator = "";
	private String machine = "";
	private String gage = "";
	private String unitOfMeasure = "";
	private String zeroEquals = "";
	private String dateString = "";
	private String notesMessage = "";
	private String notesHeader = "";

	/**
	 * Chart data of the given type and subgroup size: 2..25 samples for X-Bar charts, at least 1
	 * for Levey-Jennings.
	 */
	SPCControlChartData(int charttype, int numsamplespersubgroup) {
		if (charttype != XBAR_R && charttype != XBAR_SIGMA && charttype != LEVEY_JENNINGS)
			throw new IllegalArgumentException("Unsupported SPC chart type " + charttype);
		// The upper bound of 25 matches the D2/D3 tables, which cover subgroup sizes 2..25.
		int minsize = (charttype == LEVEY_JENNINGS) ? 1 : 2;
		int maxsize = (charttype == LEVEY_JENNINGS) ? Integer.MAX_VALUE : 25;
		if (numsamplespersubgroup < minsize || numsamplespersubgroup > maxsize)
			throw new IllegalArgumentException("Subgroup size " + numsamplespersubgroup + " out of range for chart type "
					+ charttype);
		chartType = charttype;
		numSamplesPerSubgroup = numsamplespersubgroup;
		// One limit list per chart, so index 1 exists only for the X-Bar types.
		for (int i = 0; i < getNumCharts(); i++)
			controlLimits.add(new Vector<SPCControlLimitRecord>());
	}

	/**
	 * Number of charts: two for the X-Bar types, one for Levey-Jennings.
	 */
	int getNumCharts() {
		return (chartType == LEVEY_JENNINGS) ? 1 : 2;
	}

	/**
	 * Names of the calculated values, one per chart.
	 */
	String[] getCalculatedValueNames() {
		switch (chartType) {
		case XBAR_R:
			return new String[] { "X-Bar", "Range" };
		case XBAR_SIGMA:
			return new String[] { "X-Bar", "Sigma" };
		default:
			return new String[] { "Value" };
		}
	}

	/**
	 * Registers a listener for the alarms of the records added from now on.
	 */
	public void addAlarmStateEventListener(SPCAlarmEventListener listener) {
		// Null and already registered listeners are ignored.
		if (listener != null && !alarmListeners.contains(listener))
			alarmListeners.add(listener);
	}

	/**
	 * Add a sample subgroup; it must hold numSamplesPerSubgroup values.
	 */
	public void addNewSampleRecord(GregorianCalendar timestamp, DoubleArray samples) {
		addNewSampleRecord(timestamp, samples, "");
	}

	/**
	 * Add a single sample value (a subgroup of one).
	 */
	public void addNewSampleRecord(GregorianCalendar timestamp, double sample) {
		// Only valid when numSamplesPerSubgroup is 1; addSampleRecord throws otherwise.
		addSampleRecord(timestamp, new double[] { sample }, "");
	}

	/**
	 * Add a sample subgroup with notes.
	 */
	public void addNewSampleRecord(GregorianCalendar timestamp, DoubleArray samples, String notes) {
		double[] values = (samples == null) ? null : samples.getElements();
		addSampleRecord(timestamp, values, notes);
	}

	/**
	 * Stores the record with its calculated values, then, when limits are in force, checks the
	 * new values against them and tells the alarm listeners.
	 */
	void addSampleRecord(GregorianCalendar timestamp, double[] samples, String notes) {
		if (samples == null || samples.length != numSamplesPerSubgroup)
			throw new IllegalArgumentException("A record needs " + numSamplesPerSubgroup + " sample values");
		SampleRecord rec = new SampleRecord();
		// A null time stamp means now. The stamp is cloned so the caller's later changes to its
		// calendar do not alter the record.
		rec.timeStamp = (timestamp == null) ? new GregorianCalendar() : (GregorianCalendar) timestamp.clone();
		rec.samples = samples.clone();
		rec.notes = (notes == null) ? "" : notes;
		int n = samples.length;
		double sum = 0.0;
		// Seeding from samples[0] relies on the length check above, which guarantees at least one
		// sample.
		double min = samples[0];
		double max = samples[0];
		for (int i = 0; i < n; i++) {
			sum += samples[i];
			min = Math.min(min, samples[i]);
			max = Math.max(max, samples[i]);
		}
		double mean = sum / n;
		rec.sum = sum;
		String[] names = getCalculatedValueNames();
		rec.calculatedValues = new SPCCalculatedValueRecord[names.length];
		rec.calculatedValues[0] = new SPCCalculatedValueRecord(mean, names[0]);
		if (chartType == XBAR_R) {
			// Range is max minus min; samples 2, 4, 9 give range 7 and mean 5.
			rec.calculatedValues[1] = new SPCCalculatedValueRecord(max - min, names[1]);
		} else if (chartType == XBAR_SIGMA) {
			double ss = 0.0;
			for (int i = 0; i < n; i++)
				ss += (samples[i] - mean) * (samples[i] - mean);
			// Sample standard deviation with n - 1. Here n is at least 2, so the divisor is never
			// zero. Samples 2, 4, 6 give mean 4, ss 8 and s = √(8 / 2) = 2.
			rec.calculatedValues[1] = new SPCCalculatedValueRecord(Math.sqrt(ss / (n - 1)), names[1]);
		}
		records.add(rec);
		// Records added before the limits are calculated are never checked against them.
		if (limitsInForce)
			checkAlarms(rec);
	}

	/**
	 * Compares each calculated value with its chart's alarm limits. A value beyond a limit sets
	 * its alarm and fires an event; a value back within a set limit clears it and fires one.
	 */
	private void checkAlarms(SampleRecord rec) {
		for (int chart = 0; chart < getNumCharts(); chart++) {
			SPCCalculatedValueRecord value = rec.calculatedValues[chart];
			for (SPCControlLimitRecord limit : controlLimits.get(chart)) {
				boolean beyond = limit.isBeyondLimit(value.getCalculatedValue());
				// An event fires for every value beyond a limit, even if the limit is already in
				// alarm. For a limit in alarm it also fires once when a value returns within it.
				// alarmState is updated before the listeners run, so they see the new state.
				if (beyond || limit.alarmState) {
					limit.alarmState = beyond;
					SPCControlLimitAlarmArgs args = new SPCControlLimitAlarmArgs(limit, value);
					// Iterates over a copy so a listener may add or remove listeners during the
					// call. Vector's iterator would otherwise throw
					// ConcurrentModificationException.
					for (SPCAlarmEventListener listener : new Vector<SPCAlarmEventListener>(alarmListeners))
						listener.alarmEventChanged(this, args);
				}
			}
		}
	}

	/**
	 * True when record index's value on the chart lies beyond a limit in force.
	 */
	boolean isRecordInAlarm(int index, int chart) {
		// Levey-Jennings has only chart 0, so chart 1 reports no alarm.
		if (!limitsInForce || chart >= getNumCharts())
			return false;
		double value = records.get(index).calculatedValues[chart].getCalculatedValue();
		for (SPCControlLimitRecord limit : controlLimits.get(chart))
			if (limit.isBeyondLimit(value))
				return true;
		return false;
	}

	/**
	 * Calculates the limits of every chart from the records held now: X-Bar &amp; R: X̿ ± A2·R̄
	 * and D3·R̄..D4·R̄; X-Bar &amp; Sigma: X̿ ± A3·s̄ and B3·s̄..B4·s̄; Levey-Jennings: mean ± 1, 2
	 * and 3 standard deviations (n - 1), the 3 SD lines alarming. Alarm states start cleared.
	 */
	void calculateControlLimits() {
		int count = records.size();
		// Levey-Jennings needs two records, because its standard deviation divides by count - 1.
		if (count < 1 || (chartType == LEVEY_JENNINGS && count < 2))
			throw new IllegalStateException("Not enough records to calculate control limits");
		double[] means = new double[getNumCharts()];
		for (SampleRecord rec : records)
			for (int chart = 0; chart < means.length; chart++)
				means[chart] += rec.calculatedValues[chart].getCalculatedValue() / count;
		// Old limits are removed, so the new records start with cleared alarm states.
		for (Vector<SPCControlLimitRecord> limits : controlLimits)
			limits.clear();
		Vector<SPCControlLimitRecord> primary = controlLimits.get(0);
		if (chartType == LEVEY_JENNINGS) {
			double ss = 0.0;
			for (SampleRecord rec : records) {
				double d = rec.calculatedValues[0].getCalculatedValue() - means[0];
				ss += d * d;
			}
			// Values 1, 2, 3 give mean 2, ss 2 and s = 1, so the limits are UCL 5 and LCL -1.
			double s = Math.sqrt(ss / (count - 1));
			primary.add(new SPCControlLimitRecord(this, means[0] + 3 * s, SPCControlLimitRecord.HIGH_LIMIT, "UCL (+3 SD)"));
			primary.add(new SPCControlLimitRecord(this, means[0] + 2 * s, SPCControlLimitRecord.LINE_ONLY, "+2 SD"));
			primary.add(new SPCControlLimitRecord(this, means[0] + s, SPCControlLimitRecord.LINE_ONLY, "+1 SD"));
			primary.add(new SPCControlLimitRecord(this, means[0], SPCControlLimitRecord.LINE_ONLY, "Mean"));
			primary.add(new SPCControlLimitRecord(this, means[0] - s, SPCControlLimitRecord.LINE_ONLY, "-1 SD"));
			primary.add(new SPCControlLimitRecord(this, means[0] - 2 * s, SPCControlLimitRecord.LINE_ONLY, "-2 SD"));
			primary.add(new SPCControlLimitRecord(this, means[0] - 3 * s, SPCControlLimitRecord.LOW_LIMIT, "LCL (-3 SD)"));
		} else {
			int n = numSamplesPerSubgroup;
			double a, lowfactor, highfactor;
			if (chartType == XBAR_R) {
				// The constructor keeps n in 2..25, so the table index is 0..23.
				double d2 = D2[n - 2];
				double d3 = D3[n - 2];
				// For n = 5: A2 = 3 / (2.326 · √5) ≈ 0.577, D4 = 1 + 3 · 0.864 / 2.326 ≈ 2.114,
				// and D3 = max(0, -0.114) = 0.
				a = 3.0 / (d2 * Math.sqrt(n)); // A2
				// Clamped at 0 because a range cannot be negative.
				lowfactor = Math.max(0.0, 1.0 - 3.0 * d3 / d2); // D3
				highfactor = 1.0 + 3.0 * d3 / d2; // D4
			} else {
				// For n = 5: c4 ≈ 0.940, A3 ≈ 1.427, spread ≈ 1.089, so B4 ≈ 2.089 and B3 = 0.
				double c4 = c4(n);
				double spread = 3.0 * Math.sqrt(1.0 - c4 * c4) / c4;
				a = 3.0 / (c4 * Math.sqrt(n)); // A3
				lowfactor = Math.max(0.0, 1.0 - spread); // B3
				highfactor = 1.0 + spread; // B4
			}
			String[] names = getCalculatedValueNames();
			double grandmean = means[0];
			double spreadmean = means[1];
			primary.add(new SPCControlLimitRecord(this, grandmean + a * spreadmean, SPCControlLimitRecord.HIGH_LIMIT, names[0] + " UCL"));
			primary.add(new SPCControlLimitRecord(this, grandmean, SPCControlLimitRecord.LINE_ONLY, names[0] + " CL"));
			primary.add(new SPCControlLimitRecord(this, grandmean - a * spreadmean, SPCControlLimitRecord.LOW_LIMIT, names[0] + " LCL"));
			Vector<SPCControlLimitRecord> secondary = controlLimits.get(1);
			secondary.add(new SPCControlLimitRecord(this, highfactor * spreadmean, SPCControlLimitRecord.HIGH_LIMIT, names[1] + " UCL"));
			secondary.add(new SPCControlLimitRecord(this, spreadmean, SPCControlLimitRecord.LINE_ONLY, names[1] + " CL"));
			secondary.add(new SPCControlLimitRecord(this, lowfactor * spreadmean, SPCControlLimitRecord.LOW_LIMIT, names[1] + " LCL"));
		}
		// Set only after every chart's limits are built. From here on, addSampleRecord checks new
		// records.
		limitsInForce = true;
	}

	/**
	 * c4(n) = sqrt(2 / (n - 1)) · Γ(n / 2) / Γ((n - 1) / 2): the mean of the sample standard
	 * deviation of n normal values, in units of sigma.
	 */
	private static double c4(int n) {
		// For n = 5: √(2 / 4) · Γ(2.5) / Γ(2) = 0.7071 · 1.3293 ≈ 0.940.
		return Math.sqrt(2.0 / (n - 1)) * halfGamma(n) / halfGamma(n - 1);
	}

	/**
	 * Γ(k / 2) for k &gt;= 1, from Γ(1/2) = √π, Γ(1) = 1 and Γ(x + 1) = x·Γ(x).
	 */
	private static double halfGamma(int k) {
		if (k == 1)
			return Math.sqrt(Math.PI);
		if (k == 2)
			return 1.0;
		// Each step lowers k by 2 until it reaches 1 or 2; for example, halfGamma(5) = 1.5 · 0.5 ·
		// √π ≈ 1.329.
		return (k / 2.0 - 1.0) * halfGamma(k - 2);
	}

	/**
	 * Returns the limits of a chart (0 primary, 1 secondary); empty until calculated.
	 */
	Vector<SPCControlLimitRecord> getControlLimits(int chart) {
		return controlLimits.get(chart);
	}

	/**
	 * Returns numSamplesPerSubgroup normally distributed values of the given mean and standard
	 * deviation (Box-Muller transform of ChartSupport's uniform random numbers).
	 */
	public DoubleArray simulateMeasurementRecord(double mean, double sigma) {
		DoubleArray result = new DoubleArray();
		for (int i = 0; i < numSamplesPerSubgroup; i++) {
			// 1 - u lies in (0, 1], so the logarithm stays finite.
			double u1 = 1.0 - ChartSupport.getRandomDouble();
			double u2 = ChartSupport.getRandomDouble();
			// Only the cosine half of the Box-Muller pair is used, so each value draws two fresh
			// uniform numbers.
			double z = Math.sqrt(-2.0 * Math.log(u1)) * Math.cos(2.0 * Math.PI * u2);
			result.add(mean + sigma * z);
		}
		return result;
	}

	/**
	 * Adds text to the notes of the current (latest) record, after its notes when append is
	 * true, replacing them otherwise. Does nothing while there is no record.
	 */
	public void appendNotesString(String notes, boolean append) {
		if (records.isEmpty() || notes == null)
			return;
		SampleRecord rec = records.lastElement();
		// Appending joins the texts with no separator.
		rec.notes = append ? rec.notes + notes : notes;
	}

	/**
	 * Returns the time stamp of the current (latest) record, or null while there is none.
	 */
	public GregorianCalendar getTimeStamp() {
		if (records.isEmpty())
			return null;
		// A clone is returned so the caller cannot change the stored stamp.
		return (GregorianCalendar) records.lastElement().timeStamp.clone();
	}

	public int getCurrentNumberRecords() {
		return records.size();
	}

	SampleRecord getRecord(int index) {
		return records.get(index);
	}

	int getNumSamplesPerSubgroup() {
		return numSamplesPerSubgroup;
	}

	boolean getLimitsInForce() {
		return limitsInForce;
	}

	/**
	 * Returns the tool tip shown over a notes cell of the table.
	 */
	public SPCDataToolTip getNotesToolTips() {
		return notesToolTips;
	}

	public void setTitle(String value) {
		title = value;
	}

	public void setPartNumber(String value) {
		partNumber = value;
	}

	public void setChartNumber(String value) {
		chartNumber = value;
	}

	public void setPartName(String value) {
		partName = value;
	}

	public void setOperation(String value) {
		operation = value;
	}

	public void setSpecificationLimits(String value) {
		specificationLimits = value;
	}

	public void setTheOperator(String value) {
		theOperator = value;
	}

	public void setMachine(String value) {
		machine = value;
	}

	public void setGage(String value) {
		gage = value;
	}

	public void setUnitOfMeasure(String value) {
		unitOfMeasure = value;
	}

	public void setZeroEquals(String value) {
		zeroEquals = value;
	}

	public void setDateString(String value) {
		dateString = value;
	}

	public void setNotesMessage(String value) {
		notesMessage = value;
	}

	public void setNotesHeader(String value) {
		notesHeader = value;
	}

	/**
	 * The header strings shown at a header level, as label and value pairs: level 0 part and
	 * chart number; 1 adds part name, operation and machine; 2 adds operator, gage, unit of
	 * measure and zero equals; 3 adds specification limits, date and the notes message.
	 */
	String[][] getHeaderStrings(int level) {
		Vector<String[]> items = new Vector<String[]>();
		items.add(new String[] { "Part No.", partNumber });
		items.add(new String[] { "Chart No.", chartNumber });
		if (level >= 1) {
			items.add(new String[] { "Part Name", partName });
			items.add(new String[] { "Operation", operation });
			items.add(new String[] { "Machine", machine });
		}
		if (level >= 2) {
			items.add(new String[] { "Operator", theOperator });
			items.add(new String[] { "Gage", gage });
			items.add(new String[] { "Unit of Measure", unitOfMeasure });
			items.add(new String[] { "Zero Equals", zeroEquals });
		}
		if (level >= 3) {
			items.add(new String[] { "Spec. Limits", specificationLimits });
			items.add(new String[] { "Date", dateString });
			// Uses the notes header with its "Notes" default, not the raw field.
			items.add(new String[] { getNotesHeader(), notesMessage });
		}
		// The zero-length array only fixes the element type; toArray returns an array sized to the
		// items.
		return items.toArray(new String[0][]);
	}

	String getTitle() {
		return title;
	}

	/**
	 * The notes header, or "Notes" while none is set.
	 */
	String getNotesHeader() {
		return notesHeader.isEmpty() ? "Notes" : notesHeader;
	}
}
