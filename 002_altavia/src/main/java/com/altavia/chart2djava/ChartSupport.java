package com.altavia.chart2djava;

import java.util.Arrays;
import java.util.Random;

import javax.swing.JComponent;

/**
 * Static helpers: value checks, type tests, logarithms, random numbers and dataset ranges.
 */
public class ChartSupport {

	private static final Random randomGenerator = new Random();

	private ChartSupport() {
	}

	/**
	 * True when the value is a usable number (neither NaN nor infinite).
	 */
	public static boolean bGoodValue(double value) {
		// NaN and both infinities are rejected.
		return !Double.isNaN(value) && !Double.isInfinite(value);
	}

	/**
	 * Returns a random number in [0, 1).
	 */
	public static double getRandomDouble() {
		return randomGenerator.nextDouble();
	}

	/**
	 * True when the object's class, or one of its superclasses, has the given name (simple or
	 * fully qualified). A null object gives false.
	 */
	public static boolean isKindOf(Object obj, String classname) {
		if (obj == null || classname == null)
			return false;
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			// A simple name matches a class of that name in any package.
			if (classname.equals(c.getSimpleName()) || classname.equals(c.getName()))
				return true;
		}
		return false;
	}

	/**
	 * True when the component's own class (not a superclass) has the given name (fully
	 * qualified or simple). A subclass of JButton is therefore not of type javax.swing.JButton.
	 */
	public static boolean isType(JComponent obj, String classname) {
		if (obj == null || classname == null)
			return false;
		Class<?> c = obj.getClass();
		return classname.equals(c.getName()) || classname.equals(c.getSimpleName());
	}

	/**
	 * log10 of the absolute value; 0 gives 0 (rather than minus infinity).
	 */
	public static double log10Abs(double value) {
		// NaN and infinite values also give 0.
		if (value == 0.0 || !bGoodValue(value))
			return 0.0;
		return Math.log10(Math.abs(value));
	}

	/**
	 * log10 of the absolute value, nudged up by a relative 1e-9 so that a power of ten carrying a
	 * rounding error (0.09999999999) still gives its whole logarithm (-1) when floored. 0 gives 0.
	 */
	public static double log10Ex(double value) {
		if (value == 0.0 || !bGoodValue(value))
			return 0.0;
		// Example: 0.09999999999 becomes about 0.10000000009, whose log10 lies just above -1 and
		// floors to -1.
		return Math.log10(Math.abs(value) * (1.0 + 1.0e-9));
	}

	/**
	 * True when a and b differ by no more than tolerance.
	 */
	public static boolean nearTest(double a, double b, double tolerance) {
		// The absolute value of the tolerance is used, so a negative tolerance acts like a
		// positive one.
		return Math.abs(a - b) <= Math.abs(tolerance);
	}

	/**
	 * Sorts the array in place, ascending or descending.
	 */
	public static void sort(DoubleArray array, boolean ascending) {
		if (array == null)
			return;
		double[] values = array.getElements();
		Arrays.sort(values);
		int n = values.length;
		// The results are written back through setElement, so array is updated. For descending
		// order the sorted values are read from the end.
		for (int i = 0; i < n; i++)
			array.setElement(i, ascending ? values[i] : values[n - 1 - i]);
	}

	public static double toRadians(double degrees) {
		return Math.toRadians(degrees);
	}

	/**
	 * Smallest getDatasetMin(axis) of the first count datasets (null entries skipped). With no
	 * dataset the result is 0.
	 */
	public static double getDatasetsMin(ChartDataset[] datasets, int count, int axis) {
		return getDatasetsMinMax(datasets, count, axis, false);
	}

	/**
	 * Largest getDatasetMax(axis) of the first count datasets (null entries skipped). With no
	 * dataset the result is 0.
	 */
	public static double getDatasetsMax(ChartDataset[] datasets, int count, int axis) {
		return getDatasetsMinMax(datasets, count, axis, true);
	}

	private static double getDatasetsMinMax(ChartDataset[] datasets, int count, int axis, boolean max) {
		boolean found = false;
		double result = 0.0;
		if (datasets == null)
			return result;
		// A count beyond the array length is clamped; a zero or negative count gives 0.
		int n = Math.min(count, datasets.length);
		for (int i = 0; i < n; i++) {
			if (datasets[i] == null)
				continue;
			double v = max ? datasets[i].getDatasetMax(axis) : datasets[i].getDatasetMin(axis);
			// The first non-null dataset sets the starting value, so the initial 0 never wins over
			// real data.
			if (!found || (max ? v > result : v < result))
				result = v;
			found = true;
		}
		return result;
	}
}
