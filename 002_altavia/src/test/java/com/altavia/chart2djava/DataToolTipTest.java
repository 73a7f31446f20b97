/*
 * Checks DataToolTip on a ChartView. A press with the wrong button leaves the text empty. A
 * button-1 press picks the nearest point among plots on the tooltip's own scale, ignoring a plot
 * on a second coordinate system even when it lies under the press. It then formats x and y, to one
 * decimal for the x range of 10 and none for the y range of 100. Format 3 puts the values on two
 * lines and format 2 joins them with a comma.
 */
package com.altavia.chart2djava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class DataToolTipTest {

	private static SimpleLinePlot linePlot(PhysicalCoordinates scale, double[] x, double[] y) {
		SimpleDataset ds = new SimpleDataset();
		for (int i = 0; i < x.length; i++)
			ds.addDataPoint(x[i], y[i]);
		return new SimpleLinePlot(scale, ds, new ChartAttribute(Color.blue, 1, 0));
	}

	private static void press(ChartView view, ChartPoint2D p, int downmask, int button) {
		// Event coordinates are whole pixels, so the converted point is rounded.
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), downmask,
				(int) Math.round(p.getX()), (int) Math.round(p.getY()), 1, false, button));
	}

	@Test
	void pressShowsTheNearestPointOfThePlotsOnItsScale() {
		ChartView view = new ChartView();
		view.setSize(400, 300);
		CartesianCoordinates scale = new CartesianCoordinates(0.0, 0.0, 10.0, 100.0);
		CartesianCoordinates other = new CartesianCoordinates(0.0, 0.0, 10.0, 100.0);
		SimpleLinePlot near = linePlot(scale, new double[] { 2, 5, 8 }, new double[] { 30, 42, 70 });
		SimpleLinePlot far = linePlot(scale, new double[] { 1, 9 }, new double[] { 90, 10 });
		// Lies exactly under the press, but on another coordinate system.
		SimpleLinePlot elsewhere = linePlot(other, new double[] { 5.2 }, new double[] { 44 });
		view.addChartObject(near);
		view.addChartObject(far);
		view.addChartObject(elsewhere);
		// The view is prepared with preRender but never painted.
		view.preRender();

		DataToolTip tip = new DataToolTip(view);
		tip.setChartObjScale(scale);
		tip.setDataToolTipFormat(3);
		// (5.2, 44) is closest to near's point (5, 42), well away from far's points (1, 90) and
		// (9, 10).
		ChartPoint2D at = scale.convertCoord(0, new ChartPoint2D(5.2, 44), 1);

		// The wrong button shows nothing.
		press(view, at, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
		assertEquals("", tip.toolTipText);

		press(view, at, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		assertSame(near, tip.nearestPlot);
		// x range 10 gives one decimal, y range 100 none.
		assertEquals(String.format("%.1f", 5.0) + "\n42", tip.toolTipText);

		tip.setDataToolTipFormat(2);
		// buildToolTipText reformats the stored plot and point without another press, so changing
		// the format alone does not update toolTipText.
		assertEquals(String.format("%.1f", 5.0) + ", 42", tip.buildToolTipText(tip.nearestPlot, tip.nearestPointData));
	}
}
