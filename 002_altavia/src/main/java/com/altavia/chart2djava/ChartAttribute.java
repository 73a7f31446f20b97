package com.altavia.chart2djava;

import java.awt.Color;

/**
 * Line and fill attributes of a chart object: line colour (the primary colour), line width,
 * line style (0 solid, 1 dashed, 2 dotted, 3 dash-dot), fill colour, fill and line flags,
 * symbol size and an optional gradient. One resize multiplier is shared by all attributes; it
 * scales line widths when they are turned into strokes.
 */
public class ChartAttribute {

	/** Multiplier applied to line widths when strokes are built; shared by all attributes. */
	private static double resizeMultiplier = 1.0;

	private Color lineColor = Color.black;

	private double lineWidth = 1.0;

	private int lineStyle = 0;

	private Color fillColor = Color.black;

	private boolean fillFlag = false;

	/**
	 * Defaults: outline drawn, no fill, black, width 1, solid.
	 */
	private boolean lineFlag = true;

	private double symbolSize = 6.0;

	private ChartGradient gradient = null;

	public ChartAttribute() {
	}

	public ChartAttribute(ChartAttribute source) {
		// A null source leaves the default attributes.
		copy(source);
	}

	/**
	 * Line colour, width and style; the fill colour is set to the same colour but filling is
	 * off.
	 */
	public ChartAttribute(Color color, double linewidth, int linestyle) {
		lineColor = color;
		// The fill colour is set as well so that turning filling on later uses the line colour.
		fillColor = color;
		lineWidth = linewidth;
		lineStyle = linestyle;
		fillFlag = false;
	}

	/**
	 * Line colour, width and style with a fill colour; filling is on.
	 */
	public ChartAttribute(Color color, double linewidth, int linestyle, Color fillcolor) {
		lineColor = color;
		lineWidth = linewidth;
		lineStyle = linestyle;
		// Line and fill colours may differ here; filling is always on.
		fillColor = fillcolor;
		fillFlag = true;
	}

	/**
	 * Static, so the value applies to every attribute of every chart in the JVM.
	 */
	public static void setResizeMultiplier(double value) {
		resizeMultiplier = value;
	}

	public static double getResizeMultiplier() {
		return resizeMultiplier;
	}

	/**
	 * Copies every attribute; the gradient is shared by reference.
	 */
	public void copy(ChartAttribute source) {
		if (source == null)
			return;
		lineColor = source.lineColor;
		lineWidth = source.lineWidth;
		lineStyle = source.lineStyle;
		fillColor = source.fillColor;
		fillFlag = source.fillFlag;
		lineFlag = source.lineFlag;
		symbolSize = source.symbolSize;
		gradient = source.gradient;
	}

	/**
	 * Goes through copy, so the clone shares the gradient object with this one.
	 */
	public Object clone() {
		return new ChartAttribute(this);
	}

	/**
	 * Sets both the line and the fill colour.
	 */
	public void setColor(Color value) {
		lineColor = value;
		fillColor = value;
	}

	public Color getPrimaryColor() {
		return lineColor;
	}

	/**
	 * Changes only the line colour; use setColor to change the fill as well.
	 */
	public void setPrimaryColor(Color value) {
		lineColor = value;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color value) {
		lineColor = value;
	}

	public double getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(double value) {
		lineWidth = value;
	}

	public int getLineStyle() {
		return lineStyle;
	}

	public void setLineStyle(int value) {
		lineStyle = value;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color value) {
		fillColor = value;
	}

	public boolean getFillFlag() {
		return fillFlag;
	}

	public void setFillFlag(boolean value) {
		fillFlag = value;
	}

	public boolean getLineFlag() {
		return lineFlag;
	}

	public void setLineFlag(boolean value) {
		lineFlag = value;
	}

	public double getSymbolSize() {
		return symbolSize;
	}

	public void setSymbolSize(double value) {
		symbolSize = value;
	}

	public ChartGradient getGradient() {
		return gradient;
	}

	public void setGradient(ChartGradient value) {
		gradient = value;
	}
}
