package com.altavia.chart2djava;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Renders a ChartView into an offscreen image of the view's size and saves it as a JPEG.
 */
public class ChartBufferedImage {

	private ChartView chartViewComponent = null;

	private BufferedImage bufferedImage = null;

	public ChartBufferedImage() {
	}

	/**
	 * Sets the view that render draws.
	 */
	public void setChartViewComponent(ChartView view) {
		chartViewComponent = view;
	}

	/**
	 * Draws the view, with its background and the Swing components it holds, into a new RGB
	 * image of the view's size on a white ground. A view not yet laid out uses its preferred size,
	 * or 640 x 480 when it has none. Without a view no image is made.
	 */
	public void render() {
		if (chartViewComponent == null) {
			bufferedImage = null;
			return;
		}
		Dimension size = chartViewComponent.getDrawSize();
		// RGB without alpha, because JPEG has no alpha channel. The white fill is what shows where
		// the view paints nothing.
		bufferedImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bufferedImage.createGraphics();
		try {
			g2.setColor(Color.white);
			g2.fillRect(0, 0, size.width, size.height);
			paintView(chartViewComponent, g2, size);
		} finally {
			// Released in finally so the graphics context is freed even when painting throws.
			g2.dispose();
		}
	}

	/**
	 * Writes the image made by the last render to the file as a JPEG; it renders first when
	 * nothing was rendered yet. A write error is reported on the console.
	 */
	public void saveImageAsJPEG(String filename) {
		// An earlier image is reused, so later changes to the view appear only after another
		// render.
		if (bufferedImage == null)
			render();
		if ((bufferedImage == null) || (filename == null))
			return;
		try {
			// write returns false rather than throwing when no writer handles the format.
			if (!ImageIO.write(bufferedImage, "jpg", new File(filename)))
				System.err.println("No JPEG writer available for " + filename);
		} catch (IOException e) {
			System.err.println("Could not save " + filename + ": " + e.getMessage());
		}
	}

	/**
	 * Paints the view into g2 at the given size through Swing's print path (component, border and
	 * children, without double buffering). A view that has no size yet is given the size for the
	 * painting and then put back.
	 */
	static void paintView(ChartView view, Graphics2D g2, Dimension size) {
		boolean sized = (view.getWidth() <= 0) || (view.getHeight() <= 0);
		if (sized) {
			view.setSize(size);
			// Lays out the children at the temporary size so they paint in place.
			view.doLayout();
		}
		try {
			view.printAll(g2);
		} finally {
			if (sized)
				view.setSize(0, 0);
		}
	}
}
