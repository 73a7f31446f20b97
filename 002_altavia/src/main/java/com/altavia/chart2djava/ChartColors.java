/*
 * Holds a fixed set of named colours as shared static constants that chart code can pass wherever
 * a Color is expected.
 */
package com.altavia.chart2djava;

import java.awt.Color;

/**
 * Named colours (standard web colour values).
 */
public class ChartColors {

	/**
	 * Each colour is opaque, built from red, green and blue components in the range 0 to 255.
	 */
	public static final Color BISQUE = new Color(255, 228, 196);
	public static final Color DARKORANGE = new Color(255, 140, 0);
	public static final Color LIGHTBLUE = new Color(173, 216, 230);
	public static final Color LIGHTGOLDENRODYELLOW = new Color(250, 250, 210);
	public static final Color PURPLE = new Color(128, 0, 128);
	public static final Color RED = new Color(255, 0, 0);
	public static final Color SPRINGGREEN = new Color(0, 255, 127);
	public static final Color STEELBLUE = new Color(70, 130, 180);
	public static final Color YELLOW = new Color(255, 255, 0);

	/**
	 * Private, so the class is never instantiated and its colours are used only through the static
	 * fields.
	 */
	private ChartColors() {
	}
}
