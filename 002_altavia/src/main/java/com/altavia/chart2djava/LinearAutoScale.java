package com.altavia.chart2djava;

/**
 * Autoscale for linear axes: rounds a data range to limits and ticks on 1, 2 or 5 times a power
 * of ten. The round modes are described in AutoScale.
 */
public class LinearAutoScale extends AutoScale {

	private void initDefaults() {
		chartObjType = 202;
	}

	/**
	 * Used only by clone, which fills the fields through copy.
	 */
	private LinearAutoScale() {
		initDefaults();
	}

	/**
	 * Scales the range of one dataset on axis naxis (0 x, 1 y) with round mode nmode.
	 */
	public LinearAutoScale(ChartDataset dataset, int naxis, int nmode) {
		initDefaults();
		setChartAutoScale(dataset, naxis, nmode);
		// findDatasetRange needs the datasets that setChartAutoScale stores, so it must come after
		// it; the rounding then works on the range found.
		findDatasetRange();
		roundAxisValues(initialMin, initialMax, roundMode);
	}

	/**
	 * Scales the combined range of the datasets on axis naxis (0 x, 1 y) with round mode nmode.
	 */
	public LinearAutoScale(ChartDataset[] datasets, int naxis, int nmode) {
		initDefaults();
		setChartAutoScale(datasets, naxis, nmode);
		findDatasetRange();
		roundAxisValues(initialMin, initialMax, roundMode);
	}

	/**
	 * Scales the range rmin to rmax with round mode nmode.
	 */
	public LinearAutoScale(double rmin, double rmax, int naxis, int nmode) {
		initDefaults();
		setChartAutoScale(rmin, rmax, naxis, nmode);
		// A given range needs no dataset search, so rounding follows directly.
		roundAxisValues(initialMin, initialMax, roundMode);
	}

	public Object clone() {
		LinearAutoScale result = new LinearAutoScale();
		result.copy(this);
		return result;
	}

	public double getFinalMin() {
		return finalMin;
	}

	public double getFinalMax() {
		return finalMax;
	}

	/**
	 * Returns the minor tick interval.
	 */
	public double getTickInterval() {
		// The spacing between adjacent ticks; major ticks fall on every ticks-per-major-th one of
		// these.
		return tickInterval;
	}
}
