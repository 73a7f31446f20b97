package com.altavia.chart2djava;

/**
 * Base class of the autoscale classes. An autoscale takes a data range (from a dataset, an
 * array of datasets, a coordinate system or explicit values) and works out scale limits, a tick
 * interval (the minor tick spacing), the number of minor ticks per major tick and the value the
 * labels start at.
 *
 * Round modes (roundMode, the nmode argument):
 * 0 the limits are the data range itself (a zero-width range is widened first);
 * 1 the limits are rounded outward to the next major tick (tickInterval * minor ticks per major);
 * 2 the limits are rounded outward to the next minor tick.
 * Any other value rounds like 1.
 */
public abstract class AutoScale extends ChartObj {

	/** Number of minor tick intervals per major tick. */
	protected int axisMinorTicksPerMajor = 5;

	/** Axis the range is taken from: 0 x, 1 y. */
	protected int axisType = 0;

	/** Resulting scale limits. */
	protected double finalMin = 0.0;

	protected double finalMax = 1.0;

	/** Data range before rounding. */
	protected double initialMin = 0.0;

	protected double initialMax = 1.0;

	/** Value of the first major tick, where labels start. */
	protected double labelsOrigin = 0.0;

	/** Extra room added below the minimum and above the maximum before rounding. */
	protected double minRangeAdjust = 0.0;

	protected double maxRangeAdjust = 0.0;

	/** Working range while rounding. */
	protected double minValue = 0.0;

	protected double maxValue = 1.0;

	/** Resulting minor tick interval. */
	protected double tickInterval = 1.0;

	protected int numDatasets = 0;

	/** Round mode, see the class description. */
	protected int roundMode = 1;

	protected PhysicalCoordinates theChartCoordinates = null;

	protected ChartDataset theDataset = null;

	protected ChartDataset[] theDatasetsArray = null;

	/** A value treated as zero when comparing ratios of floating point numbers. */
	private static final double ROUND_EPSILON = 1.0e-9;

	private void initDefaults() {
		chartObjType = 200;
	}

	public AutoScale() {
		initDefaults();
	}

	/**
	 * Copies every setting and result of the source.
	 */
	public void copy(AutoScale source) {
		if (source == null)
			return;
		super.copy(source);
		axisMinorTicksPerMajor = source.axisMinorTicksPerMajor;
		axisType = source.axisType;
		finalMin = source.finalMin;
		finalMax = source.finalMax;
		initialMin = source.initialMin;
		initialMax = source.initialMax;
		labelsOrigin = source.labelsOrigin;
		minRangeAdjust = source.minRangeAdjust;
		maxRangeAdjust = source.maxRangeAdjust;
		minValue = source.minValue;
		maxValue = source.maxValue;
		tickInterval = source.tickInterval;
		numDatasets = source.numDatasets;
		roundMode = source.roundMode;
		theChartCoordinates = source.theChartCoordinates;
		theDataset = source.theDataset;
		theDatasetsArray = source.theDatasetsArray;
	}

	/**
	 * Uses one dataset as the source of the range.
	 */
	public void setChartAutoScale(ChartDataset dataset, int naxis, int nmode) {
		theDataset = dataset;
		theDatasetsArray = null;
		// A null dataset leaves no source, and findDatasetRange then keeps the current range.
		numDatasets = (dataset != null) ? 1 : 0;
		axisType = naxis;
		roundMode = nmode;
	}

	/**
	 * Uses an array of datasets as the source of the range.
	 */
	public void setChartAutoScale(ChartDataset[] datasets, int naxis, int nmode) {
		theDataset = null;
		theDatasetsArray = datasets;
		numDatasets = (datasets != null) ? datasets.length : 0;
		axisType = naxis;
		roundMode = nmode;
	}

	/**
	 * Uses the scale of a coordinate system as the source of the range.
	 */
	public void setChartAutoScale(PhysicalCoordinates transform, int naxis, int nmode) {
		// Both dataset sources are cleared, so findDatasetRange leaves the range as it is.
		theDataset = null;
		theDatasetsArray = null;
		numDatasets = 0;
		theChartCoordinates = transform;
		axisType = naxis;
		roundMode = nmode;
	}

	/**
	 * Uses an explicit range.
	 */
	public void setChartAutoScale(double rmin, double rmax, int naxis, int nmode) {
		// Dataset sources set earlier stay, and findDatasetRange would replace this range with
		// theirs.
		initialMin = rmin;
		initialMax = rmax;
		axisType = naxis;
		roundMode = nmode;
	}

	/**
	 * Sets minValue and maxValue from the range, widening a range of zero width (or one that is
	 * not a number) so that it can be scaled: 0 to 0 becomes 0 to 1, and v to v becomes
	 * v - |v|/10 to v + |v|/10.
	 */
	public void adjustForZeroEndpoints(double rmin, double rmax) {
		minValue = rmin;
		maxValue = rmax;
		if (!ChartSupport.bGoodValue(rmin) || !ChartSupport.bGoodValue(rmax)) {
			minValue = 0.0;
			maxValue = 1.0;
		} else if (rmin == rmax) {
			if (rmin == 0.0) {
				minValue = 0.0;
				maxValue = 1.0;
			} else {
				// 50 to 50 becomes 45 to 55. -50 to -50 becomes -55 to -45, because abs keeps the
				// minimum below.
				double delta = Math.abs(rmin) * 0.1;
				minValue = rmin - delta;
				maxValue = rmax + delta;
			}
		}
	}

	/**
	 * Returns the minor tick interval that suits a range: the major spacing is the smallest
	 * 1, 2 or 5 times a power of ten that gives no more than 10 major intervals, and it is split
	 * into 5 (for 1 and 5) or 4 (for 2) minor intervals. A range of 100 gives 2 (majors of 10).
	 */
	public double calcTickInterval(double range) {
		double major = calcMajorInterval(range);
		return major / calcMinorTicksPerMajor(major);
	}

	/**
	 * Returns the number of minor tick intervals per major tick for a range (see
	 * calcTickInterval).
	 */
	public int calcNthTickMajor(double range) {
		return calcMinorTicksPerMajor(calcMajorInterval(range));
	}

	/**
	 * Rounds a minimum down to the tick spacing of the round mode (mode 0 returns it unchanged).
	 */
	public double calcFinalMin(double value, double tickinterval, int nthtick, int nmode) {
		double step = roundStep(tickinterval, nthtick, nmode);
		if (step <= 0.0)
			return value;
		// 0.3 / 0.1 is 2.9999999999999996. The epsilon lets it floor to 3, so the minimum stays
		// 0.3 and does not drop to 0.2.
		return snap(Math.floor(value / step + ROUND_EPSILON) * step, step);
	}

	/**
	 * Rounds a maximum up to the tick spacing of the round mode (mode 0 returns it unchanged).
	 */
	public double calcFinalMax(double value, double tickinterval, int nthtick, int nmode) {
		double step = roundStep(tickinterval, nthtick, nmode);
		if (step <= 0.0)
			return value;
		// 0.1 + 0.2 (0.30000000000000004) with step 0.1 divides to just over 3. The epsilon keeps
		// the result at 0.3 instead of 0.4.
		return snap(Math.ceil(value / step - ROUND_EPSILON) * step, step);
	}

	/**
	 * Returns the part of the value above its low ndigits integer digits:
	 * value - MaskDigits(value, ndigits). For example (1234.5, 2) gives 1200 and (-1234.5, 2)
	 * gives -1300.
	 */
	public double calcOffset(double value, int ndigits) {
		double p = Math.pow(10.0, ndigits);
		return Math.floor(value / p) * p;
	}

	/**
	 * Returns the low ndigits integer digits of the value with its fraction, always in
	 * [0, 10^ndigits). For example (1234.5, 2) gives 34.5 and (-1234.5, 2) gives 65.5.
	 */
	public double MaskDigits(double value, int ndigits) {
		return value - calcOffset(value, ndigits);
	}

	/**
	 * Multiplies the value by 10^n.
	 */
	public double ShiftDecimalLeft(double value, int n) {
		return value * Math.pow(10.0, n);
	}

	/**
	 * Divides the value by 10^n.
	 */
	public double ShiftDecimalRight(double value, int n) {
		return value / Math.pow(10.0, n);
	}

	public int getAxisMinorTicksPerMajor() {
		return axisMinorTicksPerMajor;
	}

	public double getLabelsOrigin() {
		return labelsOrigin;
	}

	/**
	 * Major tick spacing for a range (see calcTickInterval). Subclasses with other tick units
	 * override it together with calcMinorTicksPerMajor.
	 */
	protected double calcMajorInterval(double range) {
		// The absolute value makes a reversed range scale like its forward one.
		range = Math.abs(range);
		if (range == 0.0 || !ChartSupport.bGoodValue(range))
			return 1.0;
		// A range of 100 gives base 10, and 100/10 = 10 passes, so the major is 10. A range of 37
		// gives base 1, and 37/5 = 7.4 gives 5. A range of 150 gives base 10, and 150/20 = 7.5
		// gives 20.
		double base = Math.pow(10.0, Math.floor(Math.log10(range)) - 1.0);
		double[] mantissas = { 1.0, 2.0, 5.0, 10.0, 20.0 };
		for (double m : mantissas) {
			if (range / (m * base) <= 10.0 + ROUND_EPSILON)
				return m * base;
		}
		return 50.0 * base;
	}

	/**
	 * Minor intervals per major interval: 4 when the major spacing starts with 2, else 5.
	 */
	protected int calcMinorTicksPerMajor(double major) {
		// The epsilon keeps a power of ten whose log10 lands just below an integer in its own
		// decade. For example, 0.2 gives e 0.1 and mantissa 2, so 4 minor ticks; 50 gives 5.
		double e = Math.pow(10.0, Math.floor(Math.log10(major) + ROUND_EPSILON));
		long mantissa = Math.round(major / e);
		return (mantissa == 2) ? 4 : 5;
	}

	/**
	 * Takes the data range from the dataset, or the datasets, on axisType into initialMin and
	 * initialMax. A dataset stacked on axis 1 contributes its group sums. With no dataset the
	 * range is left as it is.
	 */
	protected void findDatasetRange() {
		if (theDataset != null) {
			initialMin = datasetMin(theDataset);
			initialMax = datasetMax(theDataset);
		} else if (theDatasetsArray != null && numDatasets > 0) {
			boolean found = false;
			// Only the first numDatasets entries are read, and null entries are skipped. If every
			// entry is null, the range is left unchanged.
			for (int i = 0; i < Math.min(numDatasets, theDatasetsArray.length); i++) {
				ChartDataset ds = theDatasetsArray[i];
				if (ds == null)
					continue;
				double rmin = datasetMin(ds);
				double rmax = datasetMax(ds);
				// The first non-null dataset sets both ends whatever values were held before.
				if (!found || rmin < initialMin)
					initialMin = rmin;
				if (!found || rmax > initialMax)
					initialMax = rmax;
				found = true;
			}
		}
	}

	/**
	 * Works out finalMin, finalMax, tickInterval, axisMinorTicksPerMajor and labelsOrigin for the
	 * range with the round mode. The result keeps the caller's order: a minimum above the
	 * maximum gives finalMin above finalMax.
	 */
	protected void roundAxisValues(double rmin, double rmax, int nmode) {
		initialMin = rmin;
		initialMax = rmax;
		boolean swapflag = false;
		// Widening works on the ordered ends. The swap at the end restores the caller's order.
		adjustForZeroEndpoints(Math.min(rmin, rmax), Math.max(rmin, rmax));
		if (rmin > rmax)
			swapflag = true;
		// The margins are added before the tick interval is chosen, so they can change the
		// interval too.
		maxValue += maxRangeAdjust;
		minValue -= minRangeAdjust;

		// 3 to 97 gives range 94, tick 2 and 5 minor per major. Mode 1 rounds to 0 and 100. Mode 2
		// rounds to 2 and 98, with labels starting at 10.
		double range = maxValue - minValue;
		tickInterval = calcTickInterval(range);
		axisMinorTicksPerMajor = calcNthTickMajor(range);
		finalMin = calcFinalMin(minValue, tickInterval, axisMinorTicksPerMajor, nmode);
		finalMax = calcFinalMax(maxValue, tickInterval, axisMinorTicksPerMajor, nmode);
		// Labels start at the first major tick inside the limits.
		labelsOrigin = calcFinalMax(finalMin, tickInterval, axisMinorTicksPerMajor, 1);
		if (swapflag) {
			double temp = finalMin;
			finalMin = finalMax;
			finalMax = temp;
		}
	}

	private double datasetMin(ChartDataset ds) {
		if (ds.getStackMode() == 1 && axisType == 1)
			return ds.getGroupDatasetSumMin(axisType);
		return ds.getDatasetMin(axisType);
	}

	private double datasetMax(ChartDataset ds) {
		if (ds.getStackMode() == 1 && axisType == 1)
			return ds.getGroupDatasetSumMax(axisType);
		return ds.getDatasetMax(axisType);
	}

	private static double roundStep(double tickinterval, int nthtick, int nmode) {
		if (nmode == 0)
			return 0.0;
		if (nmode == 2)
			return tickinterval;
		// A tick count of zero or below counts as 1, so the step is never zero.
		return tickinterval * Math.max(1, nthtick);
	}

	/**
	 * Removes floating point noise from a multiple of step (0.30000000000000004 becomes 0.3).
	 */
	private static double snap(double value, double step) {
		// Step 0.1 keeps 3 decimals and step 200 keeps 0. Steps below about 1e-13 would need more
		// than 15 decimals and are returned as given.
		int decimals = Math.max(0, 2 - (int) Math.floor(Math.log10(step)));
		if (decimals > 15)
			return value;
		double p = Math.pow(10.0, decimals);
		double result = Math.round(value * p) / p;
		// The rounded value is used only when it moves by a negligible part of the step, so a real
		// off-tick value is not shifted.
		return (Math.abs(result - value) <= Math.abs(step) * ROUND_EPSILON) ? result : value;
	}
}
