package com.altavia.chart2djava;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A text string drawn at a location. The location is converted from its position type to device
 * coordinates, then the text nudge (device pixels, scaled by the resize multiplier) is added.
 * The text is justified around that anchor (XJust 0 left, 1 centre, 2 right; YJust 0 bottom,
 * 1 centre, 2 top) and rotated counter-clockwise by textRotation degrees around it. A string with
 * '\n' is drawn as several lines. An optional background (bg mode) fills the text box and an
 * optional box (box mode) outlines it.
 */
public class ChartText extends GraphObj {

	private Font textFont = defaultChartFont;

	protected String textString = "";

	protected double textRotation = 0.0;

	protected int xJust = 0;

	protected int yJust = 0;

	private ChartPoint2D textNudge = new ChartPoint2D();

	private boolean textBgMode = false;

	private Color textBgColor = Color.white;

	private boolean textBoxMode = false;

	/** Device bounding rectangle of the text from the last draw or preCalcTextBoundingBox. */
	private ChartRectangle2D textBox = new ChartRectangle2D();

	public ChartText() {
		initDefaults();
	}

	public ChartText(PhysicalCoordinates transform, Font tfont, String tstring, double x, double y, int npostype) {
		initDefaults();
		initChartText(transform, tfont, tstring, x, y, npostype, 0, 0, 0.0);
	}

	private void initDefaults() {
		chartObjType = 600;
		chartObjClipping = 1;
		moveableType = 1;
	}

	/**
	 * Sets the scale, font, text, location (in the coordinate system npostype), justification and
	 * rotation of the text.
	 */
	public void initChartText(PhysicalCoordinates transform, Font tfont, String tstring, double x, double y,
			int npostype, int xjust, int yjust, double rotation) {
		setChartObjScale(transform);
		if (tfont != null)
			textFont = tfont;
		// A null string becomes "", so later split and length calls never see null.
		textString = (tstring == null) ? "" : tstring;
		setLocation(x, y, npostype);
		xJust = xjust;
		yJust = yjust;
		textRotation = rotation;
	}

	public void copy(ChartText source) {
		if (source != null) {
			super.copy(source);
			textFont = source.textFont;
			textString = source.textString;
			textRotation = source.textRotation;
			xJust = source.xJust;
			yJust = source.yJust;
			// The nudge is copied into a new point, so edits through getTextNudge on one object do
			// not move the other.
			textNudge = new ChartPoint2D(source.textNudge.getX(), source.textNudge.getY());
			textBgMode = source.textBgMode;
			textBgColor = source.textBgColor;
			textBoxMode = source.textBoxMode;
		}
	}

	public Object clone() {
		ChartText result = new ChartText();
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		// A text object without a font cannot be measured (error 600).
		if ((nerror == 0) && (textFont == null))
			nerror = 600;
		return super.errorCheck(nerror);
	}

	/**
	 * The text font scaled by this object's resize multiplier.
	 */
	public Font getResizedTextFont() {
		if (textFont == null)
			return null;
		// With multiplier 1 the same Font object is returned; otherwise a derived font is made,
		// for example size 12 times 1.5 gives 18.
		if (resizeMultiplier == 1.0)
			return textFont;
		return textFont.deriveFont((float) (textFont.getSize2D() * resizeMultiplier));
	}

	/**
	 * Device position of the text anchor before the nudge is added. Titles override this to
	 * place themselves relative to the view, the plot area or an axis.
	 */
	protected ChartPoint2D calcTextAnchor() {
		ChartPoint2D dev = new ChartPoint2D(location.getX(), location.getY());
		// Position type 0 means the location is already in device pixels and needs no conversion.
		if (positionType != 0)
			chartObjScale.convertCoord(dev, 0, location, positionType);
		return dev;
	}

	private static FontRenderContext getRenderContext(Graphics2D g2) {
		if (g2 != null)
			return g2.getFontRenderContext();
		// Without a graphics context, a default render context (antialiased, fractional metrics)
		// is used so the text can still be measured.
		return new FontRenderContext(null, true, true);
	}

	/**
	 * Measures the text and fills the text box and the bounding box path for the current anchor.
	 * Returns the anchor (device, nudge included) and the unrotated layout in layout[]: x0, y0
	 * (top-left corner relative to the anchor), width, height, line height, ascent.
	 */
	private ChartPoint2D calcTextLayout(Graphics2D g2, String s, double[] layout) {
		Font font = getResizedTextFont();
		FontRenderContext frc = getRenderContext(g2);
		// Limit -1 keeps trailing empty lines, so "A\n" measures as two lines and "" as one empty
		// line.
		String[] lines = s.split("\n", -1);
		// The metrics come from a fixed sample, so every line has the same height whatever its
		// characters.
		LineMetrics lm = font.getLineMetrics("Xg", frc);
		double ascent = lm.getAscent();
		double lineheight = lm.getAscent() + lm.getDescent() + lm.getLeading();
		double w = 0.0;
		for (int i = 0; i < lines.length; i++)
			w = Math.max(w, font.getStringBounds(lines[i], frc).getWidth());
		// The leading of the last line is not part of the box.
		double h = lines.length * lineheight - lm.getLeading();

		ChartPoint2D anchor = calcTextAnchor();
		anchor.setLocation(anchor.getX() + textNudge.getX() * resizeMultiplier,
				anchor.getY() + textNudge.getY() * resizeMultiplier);

		// xJust 0, 1 and 2 put the left edge at 0, -w/2 and -w; for example, centring an 80-pixel
		// line gives -40.
		double x0 = -w * xJust / 2.0;
		double y0;
		// y0 is the top edge relative to the anchor; any yJust other than 1 or 2 is treated as
		// bottom.
		if (yJust == 2)
			y0 = 0.0;
		else if (yJust == 1)
			y0 = -h / 2.0;
		else
			y0 = -h;
		layout[0] = x0;
		layout[1] = y0;
		layout[2] = w;
		layout[3] = h;
		layout[4] = lineheight;
		layout[5] = ascent;

		// The box corners are rotated around the anchor; the text box is their device bounds.
		AffineTransform at = getTextTransform(anchor);
		double[] corners = { x0, y0, x0 + w, y0, x0 + w, y0 + h, x0, y0 + h };
		at.transform(corners, 0, corners, 0, 4);
		GeneralPath poly = new GeneralPath();
		poly.moveTo(corners[0], corners[1]);
		for (int i = 1; i < 4; i++)
			poly.lineTo(corners[2 * i], corners[2 * i + 1]);
		poly.closePath();
		// The bounding box is replaced on every layout, so it always holds the rotated outline of
		// the latest measurement.
		boundingBox.reset();
		boundingBox.append(poly, false);
		// The text box is the axis-aligned bounds of the rotated corners, so it is larger than the
		// text when rotated.
		textBox.setFrame(poly.getBounds2D());
		return anchor;
	}

	private AffineTransform getTextTransform(Point2D anchor) {
		AffineTransform at = AffineTransform.getTranslateInstance(anchor.getX(), anchor.getY());
		// Positive rotation is counter-clockwise on the screen, where device y points down.
		if (textRotation != 0.0)
			at.rotate(-Math.toRadians(textRotation));
		return at;
	}

	/**
	 * Calculates the text box of the text at its current position without drawing it.
	 */
	public void preCalcTextBoundingBox(Graphics2D g2) {
		if (errorCheck(0) != 0)
			return;
		calcTextLayout(g2, getTextString(), new double[6]);
	}

	/**
	 * Draws the text. With chartObjEnable 2 (or no graphics context) only the text box is
	 * calculated.
	 */
	public void draw(Graphics2D g2) {
		if (errorCheck(0) != 0)
			return;
		// prePlot is called only when there is a graphics context to prepare.
		if (g2 != null)
			prePlot(g2);
		String s = getTextString();
		if (s == null)
			s = "";
		double[] layout = new double[6];
		// The layout runs before the enable and null checks, so enable 2 and a null context still
		// update the text box.
		ChartPoint2D anchor = calcTextLayout(g2, s, layout);
		if ((chartObjEnable != 1) || (g2 == null) || (s.length() == 0))
			return;

		Color textcolor = chartObjAttributes.getPrimaryColor();
		if (textcolor == null)
			textcolor = Color.black;
		// The transform, colour and font are restored at the end, because the text transform moves
		// the origin to the anchor.
		AffineTransform savedtransform = g2.getTransform();
		Color savedcolor = g2.getColor();
		Font savedfont = g2.getFont();
		g2.transform(getTextTransform(anchor));
		double x0 = layout[0];
		double y0 = layout[1];
		double w = layout[2];
		double h = layout[3];
		Rectangle2D.Double box = new Rectangle2D.Double(x0, y0, w, h);
		// The background is filled before the text so the text is painted on top of it.
		if (textBgMode && (textBgColor != null)) {
			g2.setColor(textBgColor);
			g2.fill(box);
		}
		Font font = getResizedTextFont();
		g2.setFont(font);
		g2.setColor(textcolor);
		FontRenderContext frc = g2.getFontRenderContext();
		String[] lines = s.split("\n", -1);
		for (int i = 0; i < lines.length; i++) {
			// Each line is justified inside the block the same way the block is around the anchor.
			double lw = font.getStringBounds(lines[i], frc).getWidth();
			// For example, a 50-pixel line in a centred 80-pixel block starts at -40 + 15 = -25.
			double lx = x0 + (w - lw) * xJust / 2.0;
			double ly = y0 + i * layout[4] + layout[5];
			g2.drawString(lines[i], (float) lx, (float) ly);
		}
		// The box uses the rotated transform and the text colour, so it turns with the text.
		if (textBoxMode)
			g2.draw(box);
		g2.setFont(savedfont);
		g2.setColor(savedcolor);
		g2.setTransform(savedtransform);
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return defaultcheckIntersection(testpoint, np);
	}

	public Color getTextBgColor() {
		return textBgColor;
	}

	public void setTextBgColor(Color color) {
		textBgColor = color;
	}

	public boolean getTextBgMode() {
		return textBgMode;
	}

	public void setTextBgMode(boolean mode) {
		textBgMode = mode;
	}

	/**
	 * Device bounding rectangle of the text from the last draw or preCalcTextBoundingBox.
	 */
	public ChartRectangle2D getTextBox() {
		return textBox;
	}

	public boolean getTextBoxMode() {
		return textBoxMode;
	}

	public void setTextBoxMode(boolean mode) {
		textBoxMode = mode;
	}

	public Font getTextFont() {
		return textFont;
	}

	public void setTextFont(Font tfont) {
		textFont = tfont;
	}

	/**
	 * Returns the nudge object itself.
	 */
	public ChartPoint2D getTextNudge() {
		return textNudge;
	}

	public void setTextNudge(ChartPoint2D nudge) {
		// The nudge is copied so later changes to the argument do not move the text; the argument
		// must not be null.
		textNudge = new ChartPoint2D(nudge.getX(), nudge.getY());
	}

	public void setTextNudge(double x, double y) {
		textNudge = new ChartPoint2D(x, y);
	}

	public void setTextRotation(double rotation) {
		textRotation = rotation;
	}

	public String getTextString() {
		return textString;
	}

	public void setTextString(String tstring) {
		textString = (tstring == null) ? "" : tstring;
	}

	public int getXJust() {
		return xJust;
	}

	public void setXJust(int just) {
		xJust = just;
	}

	public int getYJust() {
		return yJust;
	}

	public void setYJust(int just) {
		yJust = just;
	}

}
