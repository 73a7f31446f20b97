package com.altavia.chart2djava;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ChartViewTest {

	/** Fills a device rectangle with one colour, clipped by its clipping mode. */
	static class Fill extends GraphObj {
		ChartRectangle2D rect = new ChartRectangle2D(0, 0, 200, 100);
		int drawCalls = 0;

		Fill(PhysicalCoordinates scale, Color color, int zorder, int clipping) {
			setChartObjScale(scale);
			setChartObjAttributes(new ChartAttribute(color, 0.0, 0, color));
			// With the line flag off only the fill paints, so no outline spills past the
			// rectangle.
			chartObjAttributes.setLineFlag(false);
			setZOrder(zorder);
			setChartObjClipping(clipping);
		}

		public void draw(Graphics2D g2) {
			drawCalls++;
			// Only enable 1 paints; enable 2 counts the call and returns.
			if (chartObjEnable != 1)
				return;
			prePlot(g2);
			chartObjScale.setCurrentAttributes(chartObjAttributes);
			GeneralPath path = new GeneralPath();
			path.append(rect, false);
			chartObjScale.drawFillPath(g2, path);
		}

		public Object clone() {
			return this;
		}

		public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
			return false;
		}
	}

	private static BufferedImage render(ChartView view) {
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		// A white background lets unpainted pixels be told apart from painted ones.
		g2.setColor(Color.white);
		g2.fillRect(0, 0, 200, 100);
		view.draw(g2);
		g2.dispose();
		return image;
	}

	/**
	 * Objects are drawn by zOrder, not by the order they were added; an object with enable 0 gets
	 * no draw call, one with enable 2 (calculate only) gets it.
	 */
	@Test
	void drawsInZOrderAndSkipsDisabled() {
		ChartView view = new ChartView();
		view.setSize(200, 100);
		CartesianCoordinates scale = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
		// Red has the higher zOrder, so it is drawn after blue and covers it even though it was
		// added first; neither green object paints.
		view.addChartObject(new Fill(scale, Color.red, 60, 1));
		view.addChartObject(new Fill(scale, Color.blue, 40, 1));
		Fill hidden = new Fill(scale, Color.green, 90, 1);
		hidden.setChartObjEnable(0);
		view.addChartObject(hidden);
		Fill calculated = new Fill(scale, Color.green, 95, 1);
		calculated.setChartObjEnable(2);
		view.addChartObject(calculated);

		assertEquals(Color.red.getRGB(), render(view).getRGB(100, 50));
		assertEquals(0, hidden.drawCalls);
		assertEquals(1, calculated.drawCalls);
	}

	/**
	 * An object clipped to the plot area paints only inside it, and the next object (clipped to
	 * the view) is not limited by that clip.
	 */
	@Test
	void plotAreaClippingStaysInsidePlotArea() {
		ChartView view = new ChartView();
		view.setSize(200, 100);
		CartesianCoordinates scale = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
		scale.setGraphBorderDiagonal(0.25, 0.2, 0.75, 0.8); // device (50, 20) to (150, 80)
		view.addChartObject(new Fill(scale, Color.blue, 40, 2));
		// The strip is clipped to the view and drawn after the plot-area fill, so it must reach x
		// < 50 outside the plot area.
		Fill strip = new Fill(new CartesianCoordinates(), Color.red, 60, 1);
		strip.rect = new ChartRectangle2D(0, 0, 40, 100);
		view.addChartObject(strip);

		BufferedImage image = render(view);
		assertEquals(Color.blue.getRGB(), image.getRGB(50, 20));
		// x = 49 is just left of the plot area, and y = 80 is the first row below it (rows
		// 20..79).
		assertEquals(Color.white.getRGB(), image.getRGB(49, 50));
		assertEquals(Color.white.getRGB(), image.getRGB(100, 80));
		assertEquals(Color.red.getRGB(), image.getRGB(20, 50));
	}
}
