package com.altavia.chart2djava;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

/**
 * A tooltip over the data point nearest the mouse. A press of the button selected by the button
 * mask searches the plots of the view (ChartPlot.calcNearestPoint with the press position in
 * device pixels) and pops up a small box with the values of the nearest point, marked with the
 * tooltip symbol; the release hides it. With a coordinate system set (setChartObjScale), only the
 * plots drawn in that coordinate system are searched.
 *
 * Tooltip formats (setDataToolTipFormat): 0 the x value, 1 the y value, 2 "x, y" on one line,
 * 3 the x value above the y value. Values on a time axis are shown as time of day (with the date
 * when the axis spans a day or more); other values get decimals suited to the axis range.
 */
public class DataToolTip extends ChartObj {

	private ChartView chartObjComponent = null;

	/** When set, only plots drawn in this coordinate system are searched. */
	private PhysicalCoordinates chartObjScale = null;

	/** Modifier mask of the mouse button that shows the tooltip, InputEvent.BUTTON1_MASK by default. */
	private int buttonMask = InputEvent.BUTTON1_MASK;

	/**
	 * While false, presses are ignored.
	 */
	private boolean toolTipEnable = true;

	/**
	 * Format 2: "x, y" on one line.
	 */
	private int dataToolTipFormat = 2;

	/** The mode passed to ChartPlot.calcNearestPoint. */
	private int nearestPointMode = 0;

	/** Font and colours of the tooltip box. */
	private ChartText textTemplate = new ChartText();

	/** Font and colour of the x value. */
	private ChartText xValueTemplate = new ChartText();

	/** Font and colour of the y value. */
	private ChartText yValueTemplate = new ChartText();

	/** Marks the nearest point while the tooltip is shown. */
	private ChartSymbol toolTipSymbol = new ChartSymbol();

	/** The plot of the last nearest point found, or null. */
	protected ChartPlot nearestPlot = null;

	/** The last nearest point found, or null. */
	protected NearestPointData nearestPointData = null;

	/** The text of the tooltip shown last. */
	protected String toolTipText = "";

	private static final Color DEFAULT_BACKGROUND = new Color(255, 255, 225);

	/**
	 * The popup being shown, or null; hideToolTip does nothing while it is null.
	 */
	private Popup toolTipPopup = null;

	private final MouseAdapter mouseListener = new MouseAdapter() {
		public void mousePressed(MouseEvent mevt) {
			toolTipPressed(mevt);
		}

		public void mouseReleased(MouseEvent mevt) {
			hideToolTip();
		}
	};

	/**
	 * Creates a tooltip for the view; a null view leaves it inactive until setChartObjComponent.
	 */
	public DataToolTip(ChartView component) {
		initDefaults();
		setChartObjComponent(component);
	}

	private DataToolTip() {
		initDefaults();
	}

	private void initDefaults() {
		chartObjType = 902;
	}

	/**
	 * Templates and symbol are cloned so the copy can change them alone; the coordinate system is
	 * shared and the view is not copied.
	 */
	public void copy(DataToolTip source) {
		if (source != null) {
			super.copy(source);
			chartObjScale = source.chartObjScale;
			buttonMask = source.buttonMask;
			toolTipEnable = source.toolTipEnable;
			dataToolTipFormat = source.dataToolTipFormat;
			nearestPointMode = source.nearestPointMode;
			textTemplate = (ChartText) source.textTemplate.clone();
			xValueTemplate = (ChartText) source.xValueTemplate.clone();
			yValueTemplate = (ChartText) source.yValueTemplate.clone();
			toolTipSymbol = (ChartSymbol) source.toolTipSymbol.clone();
		}
	}

	/**
	 * A copy with the same settings and templates, attached to no view.
	 */
	public Object clone() {
		// The private constructor attaches no view, so the clone listens to no mouse events.
		DataToolTip result = new DataToolTip();
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		// A missing view is error 20, reported only when no earlier error was passed in.
		if ((nerror == 0) && (chartObjComponent == null))
			nerror = 20;
		return super.errorCheck(nerror);
	}

	/**
	 * Attaches the tooltip to the view's mouse events, detaching it from the previous view.
	 * Setting the same view again changes nothing.
	 */
	public void setChartObjComponent(ChartView component) {
		if (component == chartObjComponent)
			return;
		// Hidden first, so a popup over the old view does not outlive the switch.
		hideToolTip();
		if (chartObjComponent != null)
			chartObjComponent.removeMouseListener(mouseListener);
		chartObjComponent = component;
		if (chartObjComponent != null)
			chartObjComponent.addMouseListener(mouseListener);
	}

	public void setChartObjScale(PhysicalCoordinates transform) {
		chartObjScale = transform;
	}

	public void setButtonMask(int mask) {
		buttonMask = mask;
	}

	public void setDataToolTipFormat(int format) {
		dataToolTipFormat = format;
	}

	/**
	 * Enables or disables the tooltip; disabling hides a tooltip being shown.
	 */
	public void setEnable(boolean benable) {
		toolTipEnable = benable;
		if (!benable)
			hideToolTip();
	}

	public ChartText getTextTemplate() {
		return textTemplate;
	}

	public ChartText getXValueTemplate() {
		return xValueTemplate;
	}

	public ChartText getYValueTemplate() {
		return yValueTemplate;
	}

	public ChartSymbol getToolTipSymbol() {
		return toolTipSymbol;
	}

	private void toolTipPressed(MouseEvent mevt) {
		// A failing error check, such as no view attached, also ignores the press.
		if (!toolTipEnable || (errorCheck(0) != 0))
			return;
		// Presses whose modifiers share no bit with the mask are ignored; the release hides the
		// tooltip whatever the button.
		if ((mevt.getModifiers() & buttonMask) == 0)
			return;
		ChartPoint2D devpoint = new ChartPoint2D(mevt.getX(), mevt.getY());
		if (!findNearestPoint(devpoint))
			return;
		toolTipText = buildToolTipText(nearestPlot, nearestPointData);
		showToolTip(devpoint, toolTipText);
	}

	/**
	 * Searches the enabled plots of the view for the point nearest devpoint (device pixels) and
	 * keeps the plot and point in nearestPlot and nearestPointData. Returns false when no plot
	 * reports a valid point.
	 */
	private boolean findNearestPoint(ChartPoint2D devpoint) {
		// Cleared first, so a search that finds nothing leaves no point from an earlier press.
		nearestPlot = null;
		nearestPointData = null;
		if (chartObjComponent == null)
			return false;
		Vector<GraphObj> objects = chartObjComponent.getChartObjectsVector();
		if (objects == null)
			return false;
		for (int i = 0; i < objects.size(); i++) {
			GraphObj obj = objects.get(i);
			// Only plots whose enable value is exactly 1 are searched.
			if (!(obj instanceof ChartPlot) || (obj.getChartObjEnable() != 1))
				continue;
			// Compared by identity: a plot counts only when it holds this very coordinate system
			// object, not an equal one.
			if ((chartObjScale != null) && (obj.getChartObjScale() != chartObjScale))
				continue;
			ChartPlot plot = (ChartPlot) obj;
			NearestPointData np = new NearestPointData();
			// A plot is a candidate only when calcNearestPoint returns true, marks its result
			// valid and sets a point; anything less skips that plot rather than ending the search.
			if (!plot.calcNearestPoint(devpoint, nearestPointMode, np) || !np.nearestPointValid
					|| (np.nearestPoint == null))
				continue;
			// Ties keep the plot found first.
			if ((nearestPointData == null) || (np.nearestPointMinDistance < nearestPointData.nearestPointMinDistance)) {
				nearestPlot = plot;
				nearestPointData = np;
			}
		}
		return nearestPlot != null;
	}

	/**
	 * The tooltip text for the nearest point of a plot, in the tooltip format. Lines are
	 * separated by "\n".
	 */
	protected String buildToolTipText(ChartPlot plot, NearestPointData np) {
		PhysicalCoordinates scale = plot.getChartObjScale();
		String xs = formatValue(scale, 0, np.nearestPoint.getX());
		String ys = formatValue(scale, 1, np.nearestPoint.getY());
		switch (dataToolTipFormat) {
		case 0:
			return xs;
		case 1:
			return ys;
		case 3:
			return xs + "\n" + ys;
		// Every format other than 0, 1 and 3 gives "x, y".
		default:
			return xs + ", " + ys;
		}
	}

	/**
	 * Formats a value of one axis (0 x, 1 y) of the coordinate system. A time axis gives
	 * "H:mm:ss", or "M/dd/yy H:mm:ss" when the axis spans a day or more; other axes give a number
	 * whose decimals follow the axis range (2 for a range of 1 to 10, one more or less per
	 * decade, never fewer than 0).
	 */
	private String formatValue(PhysicalCoordinates scale, int axis, double value) {
		// Without a coordinate system the range stays 0 and numbers keep 2 decimals.
		double range = 0.0;
		if (scale != null)
			range = Math.abs(scale.getStop(axis) - scale.getStart(axis));
		if (isTimeAxis(scale, axis)) {
			// Time values are epoch milliseconds, truncated to long for Date; 24 * 3600 * 1000 is
			// one day in milliseconds.
			String pattern = (range >= 24.0 * 3600.0 * 1000.0) ? "M/dd/yy H:mm:ss" : "H:mm:ss";
			return new SimpleDateFormat(pattern).format(new Date((long) value));
		}
		int decimals = 2;
		// Decimals are 2 minus the decade of the range, clamped to 0..10: a range of 1000 gives 2
		// - 3 = -1, so 0; a range of 0.05 gives 2 - (-2) = 4. A zero range keeps 2.
		if (range > 0)
			decimals = (int) Math.max(0, Math.min(10, 2 - Math.floor(Math.log10(range))));
		return String.format("%." + decimals + "f", value);
	}

	/**
	 * True when the coordinate system uses a time axis (TimeAxis) in that direction.
	 */
	private boolean isTimeAxis(PhysicalCoordinates scale, int axis) {
		if (!(scale instanceof TimeCoordinates))
			return false;
		return scale.getCompatibleAxis(axis) instanceof TimeAxis;
	}

	/**
	 * Marks the nearest point with the tooltip symbol and pops up the text beside devpoint. Does
	 * nothing while the view is not on screen.
	 */
	private void showToolTip(ChartPoint2D devpoint, String text) {
		// Only one popup at a time; hiding the old one also repaints away its symbol.
		hideToolTip();
		if ((chartObjComponent == null) || !chartObjComponent.isShowing())
			return;
		drawToolTipSymbol();
		ToolTipBox box = new ToolTipBox(text);
		// The box opens 12 pixels right of and below the press point.
		Point p = new Point((int) devpoint.getX() + 12, (int) devpoint.getY() + 12);
		// PopupFactory places popups in screen coordinates.
		SwingUtilities.convertPointToScreen(p, chartObjComponent);
		toolTipPopup = PopupFactory.getSharedInstance().getPopup(chartObjComponent, box, p.x, p.y);
		toolTipPopup.show();
	}

	/**
	 * Hides the tooltip and redraws the view to remove the symbol.
	 */
	private void hideToolTip() {
		if (toolTipPopup == null)
			return;
		toolTipPopup.hide();
		toolTipPopup = null;
		if (chartObjComponent != null)
			chartObjComponent.repaint();
	}

	private void drawToolTipSymbol() {
		if ((nearestPlot == null) || (nearestPointData == null) || (toolTipSymbol == null))
			return;
		// The symbol is drawn straight onto the view, outside its paint cycle, so the next repaint
		// erases it; hideToolTip relies on that.
		Graphics g = chartObjComponent.getGraphics();
		if (g == null)
			return;
		try {
			toolTipSymbol.setChartObjScale(nearestPlot.getChartObjScale());
			toolTipSymbol.setLocation(nearestPointData.nearestPoint.getX(), nearestPointData.nearestPoint.getY(), 1);
			toolTipSymbol.draw((Graphics2D) g);
		} finally {
			// Graphics obtained from getGraphics must be disposed by the caller.
			g.dispose();
		}
	}

	/**
	 * The box the popup shows: the lines of the text with the template fonts and colours, on the
	 * text template's background colour when its background mode is on.
	 */
	private class ToolTipBox extends JComponent {
		static final long serialVersionUID = 1L;

		private final String[] lines;

		private final Font[] fonts;

		private final Color[] colors;

		private static final int MARGIN = 4;

		ToolTipBox(String text) {
			// The limit -1 keeps trailing empty lines, so each line still gets a font and a
			// height.
			lines = text.split("\n", -1);
			fonts = new Font[lines.length];
			colors = new Color[lines.length];
			for (int i = 0; i < lines.length; i++) {
				// Value lines use the x and y templates, the combined line and any further lines
				// the text template.
				ChartText template = textTemplate;
				if ((dataToolTipFormat == 0) && (i == 0))
					template = xValueTemplate;
				else if ((dataToolTipFormat == 1) && (i == 0))
					template = yValueTemplate;
				else if ((dataToolTipFormat == 3) && (i < 2))
					template = (i == 0) ? xValueTemplate : yValueTemplate;
				fonts[i] = templateFont(template);
				colors[i] = templateColor(template);
			}
			// Height starts with the top and bottom margins; the side margins are added once the
			// widest line is known.
			Dimension d = new Dimension(0, 2 * MARGIN);
			for (int i = 0; i < lines.length; i++) {
				FontMetrics fm = getFontMetrics(fonts[i]);
				d.width = Math.max(d.width, fm.stringWidth(lines[i]));
				d.height += fm.getHeight();
			}
			d.width += 2 * MARGIN;
			setPreferredSize(d);
			setSize(d);
		}

		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			Color bg = null;
			if ((textTemplate != null) && textTemplate.getTextBgMode())
				bg = textTemplate.getTextBgColor();
			// Without a background colour from the text template, the fixed default background is
			// used.
			g2.setColor(bg != null ? bg : DEFAULT_BACKGROUND);
			g2.fillRect(0, 0, getWidth(), getHeight());
			g2.setColor(Color.gray);
			// One less than the size, so the right and bottom border lines fall inside the
			// component.
			g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			int y = MARGIN;
			for (int i = 0; i < lines.length; i++) {
				g2.setFont(fonts[i]);
				FontMetrics fm = g2.getFontMetrics();
				g2.setColor(colors[i]);
				// drawString takes the baseline, so each line is moved down by its font's ascent.
				g2.drawString(lines[i], MARGIN, y + fm.getAscent());
				y += fm.getHeight();
			}
		}
	}

	private static Font templateFont(ChartText template) {
		Font f = (template != null) ? template.getTextFont() : null;
		// A template without a font falls back to a 10-point sans-serif font; colours fall back to
		// black.
		return (f != null) ? f : new Font("SansSerif", Font.PLAIN, 10);
	}

	private static Color templateColor(ChartText template) {
		ChartAttribute attrib = (template != null) ? template.getChartObjAttributes() : null;
		Color c = (attrib != null) ? attrib.getPrimaryColor() : null;
		return (c != null) ? c : Color.black;
	}
}
