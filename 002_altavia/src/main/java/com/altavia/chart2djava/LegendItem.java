package com.altavia.chart2djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * One entry of a StandardLegend: a sample of the plot's drawing style followed by a text. The
 * legend sets the item's location to the top-left corner of its cell, in device pixels.
 */
public class LegendItem extends GraphObj {

	private String legendText = "";
	private Font legendFont = defaultChartFont;
	private SimpleVersaPlot legendPlot = null;
	private Color textColor = Color.black;

	/**
	 * Used only by clone, which fills every field through copy.
	 */
	private LegendItem() {
		initDefaults();
	}

	/**
	 * @param text item text
	 * @param plot plot whose style the sample shows
	 * @param font text font (null: the default chart font)
	 */
	LegendItem(PhysicalCoordinates transform, String text, SimpleVersaPlot plot, Font font) {
		initDefaults();
		setChartObjScale(transform);
		legendText = (text == null) ? "" : text;
		legendPlot = plot;
		if (font != null)
			legendFont = font;
	}

	private void initDefaults() {
		chartObjType = 807;
		positionType = 0;
		chartObjClipping = 0;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(LegendItem source) {
		if (source != null) {
			super.copy(source);
			legendText = source.legendText;
			legendFont = source.legendFont;
			// The plot and font are shared with the source, not duplicated.
			legendPlot = source.legendPlot;
			textColor = source.textColor;
		}
	}

	public Object clone() {
		LegendItem result = new LegendItem();
		result.copy(this);
		return result;
	}

	/** Width of the style sample in pixels. */
	private double getSampleWidth() {
		return 2.0 * legendFont.getSize2D();
	}

	/** Gap between the sample and the text in pixels. */
	private double getSampleGap() {
		return 0.5 * legendFont.getSize2D();
	}

	/** Text bounds for the given render context. */
	private Rectangle2D getTextBounds(FontRenderContext frc) {
		return legendFont.getStringBounds(legendText, frc);
	}

	/** Cell width in pixels: sample, gap and text. */
	double getItemWidth(FontRenderContext frc) {
		// With a 12-point font the sample is 24 px and the gap 6 px, so a 50 px text gives an 80
		// px cell.
		return getSampleWidth() + getSampleGap() + getTextBounds(frc).getWidth();
	}

	/** Cell height in pixels. */
	double getItemHeight(FontRenderContext frc) {
		// The font size is the lower bound, so all items with the same font share a minimum
		// height.
		return Math.max(getTextBounds(frc).getHeight(), legendFont.getSize2D());
	}

	public void draw(Graphics2D g2) {
		if (chartObjEnable != 1)
			return;
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		FontRenderContext frc = g2.getFontRenderContext();
		// positionType is 0 from initDefaults, so location is already device pixels and comes back
		// unchanged.
		ChartPoint2D p = chartObjScale.convertCoord(0, location, positionType);
		double h = getItemHeight(frc);
		double sw = getSampleWidth();
		double cy = p.getY() + h / 2.0;
		boundingBox.reset();
		if (legendPlot != null)
			drawSample(g2, p.getX(), cy, sw, h);
		// getStringBounds is relative to the baseline and has a negative y for the part above it.
		// With y -10 and height 13 the baseline lies 3.5 px below cy.
		Rectangle2D tb = getTextBounds(frc);
		double tx = p.getX() + sw + getSampleGap();
		// centre the text box on the cell's middle line
		double baseline = cy - (tb.getY() + tb.getHeight() / 2.0);
		g2.setFont(legendFont);
		g2.setColor(textColor);
		g2.drawString(legendText, (float) tx, (float) baseline);
		// The whole cell is recorded, not only the painted parts, so checkIntersection hits
		// anywhere in the cell.
		boundingBox.append(new Rectangle2D.Double(p.getX(), p.getY(), getItemWidth(frc), h), false);
	}

	/**
	 * Draws the plot's style in a sample box of width w and height h centred vertically on cy:
	 * a line for the line types, a line with a symbol, a filled box for bars and areas, or a
	 * symbol.
	 */
	private void drawSample(Graphics2D g2, double x, double cy, double w, double h) {
		int type = legendPlot.getPlotType();
		// Capped at 80% of the cell height so a large plot symbol stays inside the cell.
		double symsize = Math.min(h * 0.8, legendPlot.getSymbolAttributes().getSymbolSize() * resizeMultiplier);
		// Types 3 and 4 get a box 70% of the cell high and nothing else; the early return skips
		// the line and the symbol.
		if (type == 3 || type == 4) {
			GeneralPath box = new GeneralPath(new Rectangle2D.Double(x, cy - h * 0.35, w, h * 0.7));
			chartObjScale.setCurrentAttributes(legendPlot.getChartObjAttributes());
			chartObjScale.drawFillPath(g2, box);
			return;
		}
		// Type 5 is symbols only, so it gets no line.
		if (type != 5) {
			GeneralPath line = new GeneralPath();
			line.moveTo(x, cy);
			line.lineTo(x + w, cy);
			// Cloned so that clearing the fill flag leaves the plot's own line attributes
			// unchanged.
			ChartAttribute lineattrib = (ChartAttribute) legendPlot.getLineAttributes().clone();
			lineattrib.setFillFlag(false);
			chartObjScale.setCurrentAttributes(lineattrib);
			chartObjScale.drawFillPath(g2, line);
		}
		// Types 2 and 5 get a symbol centred on the sample, drawn after the line so it lies on
		// top.
		if (type == 2 || type == 5) {
			GeneralPath sym = new GeneralPath(ChartSymbol.makeSymbolShape(legendPlot.getSymbolNumber(), symsize, 0.0, x + w / 2.0, cy));
			chartObjScale.setCurrentAttributes(legendPlot.getSymbolAttributes());
			chartObjScale.drawFillPath(g2, sym);
		}
	}

	/**
	 * True when the test point (device coordinates) lies in the item's cell as last drawn.
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		// Uses the bounds of the last completed draw; a draw that returns early keeps the previous
		// bounds.
		return boundingBox.getBounds2D().contains(testpoint.getX(), testpoint.getY());
	}
}
