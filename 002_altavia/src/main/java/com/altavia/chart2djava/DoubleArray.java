package com.altavia.chart2djava;

import java.util.Arrays;

/**
 * A growable array of doubles. Only the first length() elements are in use.
 */
public class DoubleArray {

	private double[] dataBuffer = new double[16];

	private int length = 0;

	public DoubleArray() {
	}

	/**
	 * An array holding a copy of the values.
	 */
	protected DoubleArray(double[] values) {
		// The buffer keeps at least one slot even for an empty input, because add doubles the
		// capacity and doubling 0 would leave no room for the new value.
		dataBuffer = Arrays.copyOf(values, Math.max(values.length, 1));
		length = values.length;
	}

	/**
	 * Appends a value, growing the buffer when needed.
	 */
	public void add(double value) {
		// When full the capacity doubles, so the 17th add grows the buffer from 16 to 32.
		if (length == dataBuffer.length)
			dataBuffer = Arrays.copyOf(dataBuffer, dataBuffer.length * 2);
		dataBuffer[length++] = value;
	}

	/**
	 * Returns element i; an index outside 0..length()-1 throws ArrayIndexOutOfBoundsException.
	 */
	public double getElement(int i) {
		checkIndex(i);
		return dataBuffer[i];
	}

	/**
	 * Sets element i; an index outside 0..length()-1 throws ArrayIndexOutOfBoundsException.
	 */
	public void setElement(int i, double value) {
		checkIndex(i);
		dataBuffer[i] = value;
	}

	/**
	 * Returns a new array holding the length() values in use.
	 */
	public double[] getElements() {
		return Arrays.copyOf(dataBuffer, length);
	}

	protected int length() {
		return length;
	}

	/**
	 * Sets the number of elements in use. Growing fills the new elements with 0; shrinking drops
	 * the last ones.
	 */
	protected void resize(int newlength) {
		if (newlength < 0)
			newlength = 0;
		// Grows to at least twice the old capacity, so small repeated growths don't copy each
		// time. With a capacity of 16, resize(20) gives 32 and resize(100) gives 100.
		if (newlength > dataBuffer.length)
			dataBuffer = Arrays.copyOf(dataBuffer, Math.max(newlength, dataBuffer.length * 2));
		// Values dropped by an earlier shrink are still in the buffer, so growing clears them
		// instead of showing them again.
		if (newlength > length)
			Arrays.fill(dataBuffer, length, newlength, 0.0);
		length = newlength;
	}

	private void copy(DoubleArray source) {
		if (source == null)
			return;
		// Same one-slot minimum as the array constructor, so add can still double the buffer.
		dataBuffer = Arrays.copyOf(source.dataBuffer, Math.max(source.length, 1));
		length = source.length;
	}

	protected Object clone() {
		DoubleArray result = new DoubleArray();
		result.copy(this);
		return result;
	}

	private void checkIndex(int i) {
		if (i < 0 || i >= length)
			throw new ArrayIndexOutOfBoundsException("index " + i + " outside 0.." + (length - 1));
	}
}
