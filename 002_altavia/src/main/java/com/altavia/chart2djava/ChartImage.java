package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.Image;

/**
 * Draws an image with its top-left corner at the object's location. Size modes:
 * 0 the image's own size in pixels; 1 the image size set by setImageSize, in device pixels;
 * 2 the image size set by setImageSize, in the units of the position type.
 */
public class ChartImage extends GraphObj {

	private Image imageObject = null;
	private int sizeMode = 0;
	private ChartDimension imageSize = new ChartDimension(0.0, 0.0);

	/**
	 * Used only by clone, which fills every field through copy.
	 */
	private ChartImage() {
		initDefaults();
	}

	/**
	 * @param x x of the top-left corner
	 * @param y y of the top-left corner
	 * @param postype position type of x and y
	 * @param sizemode size mode (see the class comment)
	 */
	public ChartImage(PhysicalCoordinates transform, Image image, double x, double y, int postype, int sizemode) {
		initDefaults();
		setChartObjScale(transform);
		imageObject = image;
		setLocation(x, y, postype);
		sizeMode = sizemode;
	}

	private void initDefaults() {
		chartObjType = 805;
		chartObjClipping = 0;
	}

	/**
	 * A missing image gives error 805 when no earlier error was passed in.
	 */
	public int errorCheck(int nerror) {
		int result = 0;
		// An error already passed in is kept; 805 is reported only when nothing came before it.
		if (nerror == 0 && imageObject == null)
			nerror = 805;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(ChartImage source) {
		if (source != null) {
			super.copy(source);
			imageObject = source.imageObject;
			sizeMode = source.sizeMode;
			// The size is copied so the clone and the source can be resized separately; the image
			// itself is shared.
			imageSize = new ChartDimension(source.imageSize.getWidth(), source.imageSize.getHeight());
		}
	}

	public Object clone() {
		ChartImage result = new ChartImage();
		result.copy(this);
		return result;
	}

	/**
	 * Device rectangle the image is drawn into.
	 */
	private ChartRectangle2D getImageRect() {
		// The location is converted to device coordinates (type 0), which gives the top-left
		// corner of the image.
		ChartPoint2D p = chartObjScale.convertCoord(0, location, positionType);
		double w, h;
		if (sizeMode == 1) {
			w = imageSize.getWidth();
			h = imageSize.getHeight();
		} else if (sizeMode == 2) {
			ChartDimension d = chartObjScale.convertDimension(0, imageSize, positionType);
			w = d.getWidth();
			h = d.getHeight();
		} else {
			// Mode 0 asks the image for its own size, so the drawn size follows the loaded image
			// rather than imageSize.
			w = imageObject.getWidth(chartObjComponent);
			h = imageObject.getHeight(chartObjComponent);
		}
		// Sizes are made positive so the rectangle always extends right and down from the
		// location, even when a negative size was set.
		return new ChartRectangle2D(p.getX(), p.getY(), Math.abs(w), Math.abs(h));
	}

	public void draw(Graphics2D g2) {
		if (chartObjEnable != 1)
			return;
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		ChartRectangle2D r = getImageRect();
		// The bounding box is cleared first, so it holds only the image drawn last.
		boundingBox.reset();
		boundingBox.append(r, false);
		// The rectangle is rounded to whole pixels, because drawImage takes int coordinates.
		g2.drawImage(imageObject, (int) Math.round(r.getX()), (int) Math.round(r.getY()), (int) Math.round(r.getWidth()),
				(int) Math.round(r.getHeight()), chartObjComponent);
	}

	/**
	 * True when the test point (device coordinates) lies on the image.
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		// getImageRect needs the coordinate system and (in mode 0) the image, so both are checked
		// first. The enable flag is not consulted here.
		if (chartObjScale == null || imageObject == null)
			return false;
		return getImageRect().contains(testpoint.getX(), testpoint.getY());
	}

	public void setImageObject(Image image) {
		imageObject = image;
	}

	/**
	 * Image size used by size modes 1 and 2.
	 */
	public void setImageSize(ChartDimension size) {
		if (size != null)
			imageSize = new ChartDimension(size.getWidth(), size.getHeight());
	}

	public void setSizeMode(int mode) {
		sizeMode = mode;
	}
}
