package com.altavia.spcchartjava;

import java.util.ArrayList;
import java.util.List;

/**
 * Read access to the package-private state of an SPC chart, for the example tests in other
 * packages.
 */
public class SPCTestAccess {

	/** Limit k of a chart (0 primary, 1 secondary), in the order calculateControlLimits adds them. */
	public static double limit(SPCChartBase chart, int chartnum, int k) {
		return chart.getChartData().getControlLimits(chartnum).get(k).getControlLimitValue();
	}

	/** The calculated value of a record on a chart (0 primary, 1 secondary). */
	public static double value(SPCChartBase chart, int index, int chartnum) {
		// Argument order is record index, then chart. The fields read here are package-private, so
		// this class must stay in the chart package.
		return chart.getChartData().getRecord(index).calculatedValues[chartnum].getCalculatedValue();
	}

	public static String notes(SPCChartBase chart, int index) {
		return chart.getChartData().getRecord(index).notes;
	}

	/** The titles of the table rows as last built. */
	public static List<String> rowTitles(SPCChartBase chart) {
		List<String> result = new ArrayList<String>();
		// This reflects the last rebuild; it stays stale until the chart is rebuilt.
		for (SPCChartTable.TableRow row : chart.getChartTable().tableRows)
			result.add(row.title);
		return result;
	}

	/** How many of the primary and secondary charts' frequency histograms were last built enabled. */
	public static int histogramsShown(SPCChartBase chart) {
		// Adds the two enable values, so 2 means both histograms are enabled and 0 neither.
		return chart.getPrimaryChart().frequencyHistogram.getChartObjEnable()
				+ chart.getSecondaryChart().frequencyHistogram.getChartObjEnable();
	}
}
