package com.altavia.chart2djava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChartImageOutputTest {

	/** A view whose only object is a thick red line at y = 50 across the plot area. */
	private static ChartView redLineView() {
		ChartView view = new ChartView();
		CartesianCoordinates scale = new CartesianCoordinates(0.0, 0.0, 10.0, 100.0);
		SimpleDataset ds = new SimpleDataset();
		ds.addDataPoint(0, 50);
		ds.addDataPoint(10, 50);
		view.addChartObject(new SimpleLinePlot(scale, ds, new ChartAttribute(Color.red, 8, 0)));
		return view;
	}

	/**
	 * The colour bounds are loose because JPEG compression shifts pixel colours.
	 */
	private static boolean isRed(int rgb) {
		Color c = new Color(rgb);
		return c.getRed() > 180 && c.getGreen() < 90 && c.getBlue() < 90;
	}

	@Test
	void viewSavedAsJpegAtItsSize(@TempDir Path dir) throws Exception {
		ChartView view = redLineView();
		view.setSize(400, 300);
		ChartBufferedImage out = new ChartBufferedImage();
		out.setChartViewComponent(view);
		out.render();
		File f = dir.resolve("view.jpg").toFile();
		out.saveImageAsJPEG(f.getPath());
		BufferedImage img = ImageIO.read(f);
		assertEquals(400, img.getWidth());
		assertEquals(300, img.getHeight());
		// The line runs through the middle of the plot area (y 45..255, x 60..340).
		assertTrue(isRed(img.getRGB(200, 150)));
		assertTrue(!isRed(img.getRGB(200, 100)));

		// A view never laid out is drawn at its preferred size and keeps no size afterwards.
		ChartView unsized = redLineView();
		// The view has no size set, so render falls back to its preferred size, 200 x 120.
		unsized.setPreferredSize(new Dimension(200, 120));
		out.setChartViewComponent(unsized);
		out.render();
		File f2 = dir.resolve("unsized.jpg").toFile();
		out.saveImageAsJPEG(f2.getPath());
		BufferedImage img2 = ImageIO.read(f2);
		assertEquals(200, img2.getWidth());
		assertEquals(120, img2.getHeight());
		// Rendering must not leave a size on the view.
		assertEquals(0, unsized.getWidth());
	}

	@Test
	void printPageHoldsTheViewScaledToTheImageableArea() throws Exception {
		ChartView view = redLineView();
		view.setSize(400, 300);
		ChartPrint print = new ChartPrint();
		print.setPrintChartView(view);
		PageFormat pf = new PageFormat();
		// The page image is sized in the default PageFormat's units; pixels nobody paints keep the
		// zero value of a new TYPE_INT_RGB image.
		BufferedImage page = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = page.createGraphics();
		assertEquals(Printable.PAGE_EXISTS, print.print(g2, pf, 0));
		// Only page index 0 exists; any later index returns NO_SUCH_PAGE.
		assertEquals(Printable.NO_SUCH_PAGE, print.print(g2, pf, 1));
		g2.dispose();
		// Fit to width: scale = imageable width / 400, centred vertically.
		double scale = Math.min(pf.getImageableWidth() / 400, pf.getImageableHeight() / 300);
		double x0 = pf.getImageableX() + (pf.getImageableWidth() - 400 * scale) / 2;
		double y0 = pf.getImageableY() + (pf.getImageableHeight() - 300 * scale) / 2;
		assertTrue(isRed(page.getRGB((int) (x0 + 200 * scale), (int) (y0 + 150 * scale))));
		// The view's white background covers its scaled area; the page outside stays untouched.
		assertEquals(Color.white.getRGB(), page.getRGB((int) (x0 + 5), (int) (y0 + 5)));
		// getRGB sets the alpha byte, so it is masked off before comparing with black, 5 pixels
		// above the scaled view.
		assertEquals(0, page.getRGB((int) x0 + 5, (int) y0 - 5) & 0xffffff);
	}
}
