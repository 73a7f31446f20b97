/*
 * Checks that a SimpleLinePlot lands in the image where CartesianCoordinates.convertCoord puts its
 * data, and that calcNearestPoint skips points marked invalid. It also checks that mode 0 measures
 * nearness in both x and y, while mode 1 measures it by the pixel gap in x alone.
 */
package com.altavia.chart2djava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ChartPlotTest {

	/**
	 * The point is rounded to the nearest pixel, and the colour test uses thresholds rather than
	 * exact equality, so a near-red pixel of the 3 pixel line still counts.
	 */
	private static boolean isRed(BufferedImage image, ChartPoint2D p) {
		Color c = new Color(image.getRGB((int) Math.round(p.getX()), (int) Math.round(p.getY())));
		return c.getRed() > 200 && c.getGreen() < 60 && c.getBlue() < 60;
	}

	@Test
	void linePlotPixelsLandWhereTheTransformPutsThePoints() {
		ChartView view = new ChartView();
		view.setSize(400, 300);
		CartesianCoordinates transform = new CartesianCoordinates(0.0, 0.0, 10.0, 10.0);
		view.addChartObject(new Background(transform, 0, Color.white));
		LinearAxis xaxis = new LinearAxis(transform, 0);
		LinearAxis yaxis = new LinearAxis(transform, 1);
		view.addChartObject(xaxis);
		view.addChartObject(yaxis);
		view.addChartObject(new NumericAxisLabels(xaxis));
		view.addChartObject(new NumericAxisLabels(yaxis));
		SimpleDataset dataset = new SimpleDataset();
		dataset.addDataPoint(1.0, 2.0);
		dataset.addDataPoint(5.0, 8.0);
		dataset.addDataPoint(9.0, 3.0);
		view.addChartObject(new SimpleLinePlot(transform, dataset, new ChartAttribute(Color.red, 3.0, 0)));

		// The image matches the view's 400x300 size, so device points read back from the transform
		// after drawing index image pixels directly.
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		view.draw(g2);
		g2.dispose();

		// a point on each segment is red where the transform puts it; the mirror image of the
		// middle point is not
		assertTrue(isRed(image, transform.convertCoord(0, new ChartPoint2D(2.0, 3.5), 1)));
		// The segment from (5, 8) to (9, 3) falls 1.25 per unit of x, so at x = 8 it is at y = 8 -
		// 3*1.25 = 4.25; likewise the first check, (2, 3.5), lies on the segment from (1, 2) to
		// (5, 8).
		assertTrue(isRed(image, transform.convertCoord(0, new ChartPoint2D(8.0, 4.25), 1)));
		// (5, 2) is the middle point (5, 8) mirrored about y = 5, so it would be red only if the y
		// direction were flipped.
		assertFalse(isRed(image, transform.convertCoord(0, new ChartPoint2D(5.0, 2.0), 1)));
	}

	@Test
	void calcNearestPointFollowsTheModeAndSkipsInvalidPoints() {
		CartesianCoordinates transform = new CartesianCoordinates(0.0, 0.0, 10.0, 10.0);
		// The viewport gives the transform a device size without drawing anything, which
		// convertCoord needs for the test point.
		transform.setUserViewport(new ChartRectangle2D(0, 0, 400, 300));
		SimpleDataset dataset = new SimpleDataset();
		dataset.addDataPoint(2.0, 9.0);
		dataset.addDataPoint(6.0, 2.0);
		dataset.addDataPoint(4.0, 4.0);
		// Point 2 at (4, 4) is the closest to (3, 3), but once it is marked invalid the search
		// must pass over it.
		dataset.setValidData(2, false);
		SimpleLinePlot plot = new SimpleLinePlot(transform, dataset, new ChartAttribute(Color.red, 1.0, 0));
		// the test point sits at (3, 3): point 2 is nearest but invalid; point 1 is nearer in
		// x and y together, point 0 is nearer in x alone
		ChartPoint2D test = transform.convertCoord(0, new ChartPoint2D(3.0, 3.0), 1);

		NearestPointData np = new NearestPointData();
		assertTrue(plot.calcNearestPoint(test, 0, np));
		assertTrue(np.nearestPointValid);
		assertEquals(1, np.nearestPointIndex);
		assertEquals(6.0, np.nearestPoint.getX(), 1e-9);
		assertEquals(2.0, np.nearestPoint.getY(), 1e-9);
		// actualPoint holds the test point converted back to physical units, so its x returns to
		// 3.0.
		assertEquals(3.0, np.actualPoint.getX(), 1e-6);

		np = new NearestPointData();
		assertTrue(plot.calcNearestPoint(test, 1, np));
		assertEquals(0, np.nearestPointIndex);
		ChartPoint2D p0 = transform.convertCoord(0, new ChartPoint2D(2.0, 9.0), 1);
		// In mode 1 the reported minimum distance is only the pixel gap in x between point 0 and
		// the test point.
		assertEquals(Math.abs(p0.getX() - test.getX()), np.nearestPointMinDistance, 1e-6);
	}
}
