package com.altavia.chart2djava;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The Swing panel that holds the chart objects and draws them. Objects are drawn in zOrder
 * (lowest first; equal zOrder keeps the order they were added in), each with its coordinate
 * system's viewport set to the view's current size. Mouse listeners that other objects add to
 * the view (zoom, tooltips) receive the view's mouse events as usual.
 */
public class ChartView extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Size used while the view has no size and no preferred size of its own. */
	private static final int DEFAULT_WIDTH = 640;
	private static final int DEFAULT_HEIGHT = 480;

	/** Files registered with addDLL, shared by all views. */
	private static Vector<File> dllList = new Vector<File>();

	private Vector<GraphObj> chartObjectsVector = new Vector<GraphObj>();

	/** Rendering hints put on the graphics context before drawing; antialiasing by default. */
	private RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);

	public ChartView() {
		super();
		// The hints start with antialiasing from the field initializer; text antialiasing is added
		// here.
		renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		setBackground(java.awt.Color.white);
	}

	/**
	 * Keeps the file in the list of registered library files.
	 */
	public static void addDLL(File file) {
		if (file != null && !dllList.contains(file))
			dllList.add(file);
	}

	/**
	 * Adds the object to the view; the object's component becomes this view.
	 */
	public void addChartObject(GraphObj obj) {
		if (obj == null)
			return;
		// The component is set before the object joins the list, so it is already in place when
		// the object is drawn.
		obj.setChartObjComponent(this);
		chartObjectsVector.add(obj);
	}

	/** Returns the live list of objects, in the order they were added. */
	public Vector<GraphObj> getChartObjectsVector() {
		return chartObjectsVector;
	}

	/** Empties the object list. */
	public void resetChartObjectList() {
		chartObjectsVector.clear();
	}

	public void setRenderingHints(RenderingHints hints) {
		if (hints != null)
			renderingHints = (RenderingHints) hints.clone();
	}

	/** Preferred size as set, else 640 x 480. */
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		return new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	/**
	 * The drawing size: the view's size, or its preferred size while it has none (640 x 480 when
	 * no preferred size is set).
	 */
	Dimension getDrawSize() {
		int w = getWidth();
		int h = getHeight();
		// Before layout the panel is 0 by 0; drawing with the preferred size keeps the coordinate
		// systems from getting an empty viewport.
		if (w <= 0 || h <= 0) {
			Dimension d = getPreferredSize();
			w = (d.width > 0) ? d.width : DEFAULT_WIDTH;
			h = (d.height > 0) ? d.height : DEFAULT_HEIGHT;
		}
		return new Dimension(w, h);
	}

	/** The view's drawing area in device pixels: (0, 0, width, height). */
	public ChartRectangle2D getDisplayRectangle() {
		Dimension d = getDrawSize();
		return new ChartRectangle2D(0, 0, d.width, d.height);
	}

	/**
	 * Redraws the view. On the event thread a showing view is painted at once, so the objects
	 * have done their draw work (scroll frames rescaled, plots updated) when this returns, as
	 * callers that change objects right after it expect; otherwise a repaint is scheduled.
	 */
	public void updateDraw() {
		if (SwingUtilities.isEventDispatchThread() && isShowing())
			paintImmediately(0, 0, getWidth(), getHeight());
		else
			repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// A copy of the context is used so hints, transforms and clips set while drawing do not
		// leak into Swing's painting; it is disposed even when a draw throws.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			draw(g2);
		} finally {
			g2.dispose();
		}
	}

	/**
	 * Draws the objects in zOrder. Each object's coordinate system gets the view's size as its
	 * viewport; objects with enable value 1 (draw) or 2 (calculate only) get their draw call.
	 * The clip is put back after each object.
	 */
	public void draw(Graphics2D g2) {
		if (g2 == null)
			return;
		g2.addRenderingHints(renderingHints);
		ChartRectangle2D viewport = getDisplayRectangle();
		// The clip is captured before setBaseClip and put back after each object, so one object's
		// clipping does not carry over to the next.
		Shape clip = g2.getClip();
		PhysicalCoordinates.setBaseClip(g2);
		// Sorting a copy leaves the live list in the order objects were added.
		List<GraphObj> sorted = new ArrayList<GraphObj>(chartObjectsVector);
		// List.sort is a stable merge sort, so objects of equal zOrder keep their added order.
		sorted.sort((a, b) -> Integer.compare(a.getZOrder(), b.getZOrder()));
		for (GraphObj obj : sorted) {
			PhysicalCoordinates scale = obj.getChartObjScale();
			if (scale != null)
				scale.setUserViewport(viewport);
			// Enable 2 objects are drawn too: they work out their layout (axis ticks for labels)
			// without painting. Enable 0 objects are skipped.
			int enable = obj.getChartObjEnable();
			if (enable != 1 && enable != 2)
				continue;
			obj.draw(g2);
			g2.setClip(clip);
		}
	}

	/**
	 * Draws the view once into an offscreen image of its size, so the objects work out their
	 * positions and bounding boxes before the view is shown.
	 */
	public void preRender() {
		Dimension d = getDrawSize();
		// The image is thrown away; only the side effects of drawing matter.
		BufferedImage image = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		try {
			// The clip is set explicitly so setBaseClip and the objects see the image bounds
			// rather than no clip.
			g2.setClip(0, 0, d.width, d.height);
			draw(g2);
		} finally {
			g2.dispose();
		}
	}
}
