package com.altavia.chart2djava;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.util.Vector;

/**
 * A legend of plot entries inside a rectangle given in normalized view coordinates (location =
 * top-left corner, position type 3). Layout 0 lays the items out in rows, left to right,
 * wrapping when a row is full; layout 1 puts one item per row. The rows are centred
 * vertically in the rectangle, which grows when they need more room. The rectangle is filled
 * and outlined with the legend's attributes (when their flags are on). Disabled items are
 * skipped.
 */
public class StandardLegend extends GraphObj {

	private double legendWidth = 0.0;
	private double legendHeight = 0.0;
	private int legendLayout = 0;
	private Vector<LegendItem> legendItems = new Vector<LegendItem>();
	private ChartRectangle2D renderedLegendRectangle = new ChartRectangle2D();

	/** Margin inside the legend rectangle and spacing between items, in pixels. */
	private double legendMargin = 4.0;
	private double itemSpacing = 12.0;

	/**
	 * Used only by clone, which fills in every field through copy.
	 */
	private StandardLegend() {
		initDefaults();
	}

	/**
	 * @param x normalized x of the top-left corner
	 * @param y normalized y of the top-left corner
	 * @param w normalized width
	 * @param h normalized height
	 * @param attrib frame and fill attributes
	 * @param layout 0 rows, 1 one item per row
	 */
	public StandardLegend(double x, double y, double w, double h, ChartAttribute attrib, int layout) {
		initDefaults();
		setLocation(x, y, 3);
		legendWidth = w;
		legendHeight = h;
		if (attrib != null)
			chartObjAttributes.copy(attrib);
		legendLayout = layout;
	}

	private void initDefaults() {
		chartObjType = 806;
		chartObjClipping = 0;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(StandardLegend source) {
		if (source != null) {
			super.copy(source);
			legendWidth = source.legendWidth;
			legendHeight = source.legendHeight;
			legendLayout = source.legendLayout;
			legendMargin = source.legendMargin;
			itemSpacing = source.itemSpacing;
			// Items are cloned one by one, so the copy's items can change without affecting the
			// source.
			legendItems = new Vector<LegendItem>();
			for (int i = 0; i < source.legendItems.size(); i++)
				legendItems.add((LegendItem) source.legendItems.get(i).clone());
			renderedLegendRectangle = new ChartRectangle2D(source.renderedLegendRectangle);
		}
	}

	public Object clone() {
		StandardLegend result = new StandardLegend();
		result.copy(this);
		return result;
	}

	/**
	 * Appends an item for plot; items keep the order they are added in.
	 */
	public void addLegendItem(String text, SimpleVersaPlot plot, Font font) {
		legendItems.add(new LegendItem(chartObjScale, text, plot, font));
	}

	/**
	 * Returns item index, or null when there is no such item.
	 */
	public LegendItem getLegendItem(int index) {
		if (index < 0 || index >= legendItems.size())
			return null;
		return legendItems.get(index);
	}

	/**
	 * Height of the legend rectangle, normalized to the view.
	 */
	public double getLegendHeight() {
		return legendHeight;
	}

	/**
	 * Device rectangle of the legend as last laid out (empty before the first layout).
	 */
	public ChartRectangle2D getRenderedLegendRectangle() {
		// A copy is returned, so changing it does not move the stored rectangle.
		return new ChartRectangle2D(renderedLegendRectangle);
	}

	/**
	 * Lays out the enabled items: sets each item's device location and the rendered
	 * rectangle.
	 */
	private void layoutLegend(FontRenderContext frc) {
		ChartPoint2D p = chartObjScale.convertCoord(0, location, positionType);
		// The size is given in normalized units (type 3). Taking absolute values makes a negative
		// width or height from the conversion count as its length.
		ChartDimension size = chartObjScale.convertDimension(0, new ChartDimension(legendWidth, legendHeight), 3);
		double w = Math.abs(size.getWidth());
		double h = Math.abs(size.getHeight());
		double left = p.getX() + legendMargin;
		double right = p.getX() + w - legendMargin;
		// first pass: rows of (first item, last item, height)
		Vector<double[]> rows = new Vector<double[]>();
		double x = left, rowheight = 0.0;
		int rowstart = -1;
		for (int i = 0; i < legendItems.size(); i++) {
			LegendItem item = legendItems.get(i);
			if (item.getChartObjEnable() != 1)
				continue;
			double iw = item.getItemWidth(frc);
			// A row breaks only after it holds at least one item. An item wider than the space
			// between the margins still gets a row, instead of leaving an empty row before it.
			// Layout 1 breaks before every enabled item except the first.
			boolean newrow = rowstart >= 0 && (legendLayout == 1 || x + iw > right);
			if (newrow) {
				// Indices are stored as doubles beside the height. The row's last index can be a
				// disabled item, which the second pass skips.
				rows.add(new double[] { rowstart, i - 1, rowheight });
				x = left;
				rowheight = 0.0;
				rowstart = -1;
			}
			if (rowstart < 0)
				rowstart = i;
			x += iw + itemSpacing;
			rowheight = Math.max(rowheight, item.getItemHeight(frc));
		}
		if (rowstart >= 0)
			rows.add(new double[] { rowstart, legendItems.size() - 1, rowheight });
		double total = 0.0;
		for (int r = 0; r < rows.size(); r++)
			total += rows.get(r)[2];
		double needed = total + 2.0 * legendMargin;
		// Only the height grows. For example, two rows of 14 px with a 4 px margin need 36 px, so
		// a 30 px rectangle becomes 36 px and the rows start 4 px down.
		double height = Math.max(h, needed);
		// second pass: place the rows, centred vertically
		double y = p.getY() + (height - total) / 2.0;
		for (int r = 0; r < rows.size(); r++) {
			double[] row = rows.get(r);
			x = left;
			for (int i = (int) row[0]; i <= (int) row[1]; i++) {
				LegendItem item = legendItems.get(i);
				if (item.getChartObjEnable() != 1)
					continue;
				// Each item is centred vertically in its row; type 0 places it in device
				// coordinates.
				item.setLocation(x, y + (row[2] - item.getItemHeight(frc)) / 2.0, 0);
				x += item.getItemWidth(frc) + itemSpacing;
			}
			y += row[2];
		}
		// The width is never enlarged, so a single over-wide item can reach past the right edge.
		renderedLegendRectangle = new ChartRectangle2D(p.getX(), p.getY(), w, height);
	}

	/**
	 * Lays out and draws the legend. With enable 2 only the layout is done (g2 may be null).
	 */
	public void draw(Graphics2D g2) {
		if (chartObjEnable != 1 && chartObjEnable != 2)
			return;
		if (errorCheck(0) != 0)
			return;
		// Without a graphics context, text is measured with an identity transform, antialiasing
		// and fractional metrics.
		FontRenderContext frc = (g2 != null) ? g2.getFontRenderContext() : new FontRenderContext(null, true, true);
		layoutLegend(frc);
		// Enable 2 stops here, once the item locations and the rendered rectangle are up to date.
		if (chartObjEnable != 1 || g2 == null)
			return;
		prePlot(g2);
		boundingBox.reset();
		thePath.append(renderedLegendRectangle, false);
		boundingBox.append(thePath, false);
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		chartObjScale.drawFillPath(g2, thePath);
		for (int i = 0; i < legendItems.size(); i++) {
			LegendItem item = legendItems.get(i);
			// Items take the legend's current scale and resize multiplier on every draw, so they
			// follow changes made after they were added.
			item.setChartObjScale(chartObjScale);
			item.resizeMultiplier = resizeMultiplier;
			item.draw(g2);
		}
	}

	/**
	 * True when the test point (device coordinates) lies in the legend rectangle.
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return renderedLegendRectangle.contains(testpoint.getX(), testpoint.getY());
	}
}
