package com.altavia.rtgraphjava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.TickMark;

class RTDualScaleSweepGraphAxisTest {

	/**
	 * Sweep of 10000..15000 with the newest value at 12300: the primary axis ends there, and the
	 * second scale is the primary one shifted back by one sweep width, labelling the older values
	 * 7300..10000 to the right of the sweep position.
	 */
	@Test
	void secondScaleLabelsThePreviousSweep() {
		CartesianCoordinates scale = new CartesianCoordinates(10000.0, -1.0, 15000.0, 1.0);
		LinearAxis xaxis = new LinearAxis(scale, 0);
		LinearAxis yaxis = new LinearAxis(scale, 1);
		NumericAxisLabels xaxislab = new NumericAxisLabels(xaxis);
		RTDualScaleSweepGraphAxis sweepaxis = new RTDualScaleSweepGraphAxis(xaxis, yaxis, xaxislab, null, null);
		sweepaxis.setChartObjScale(scale);
		ChartView view = new ChartView();
		view.addChartObject(xaxis);
		view.addChartObject(yaxis);
		view.addChartObject(xaxislab);
		view.addChartObject(sweepaxis);
		sweepaxis.setMaxXValue(12300.0);
		RTAutoIndicatorTest.render(view, 600, 300);

		assertEquals(12300.0, xaxis.getAxisMax(), 1e-9);
		assertEquals(5000.0, sweepaxis.rightAxisTransform.getScaleMinX(), 1e-9);
		assertEquals(10000.0, sweepaxis.rightAxisTransform.getScaleMaxX(), 1e-9);
		assertEquals(7300.0, sweepaxis.rightXAxis.getAxisMin(), 1e-9);
		ChartPoint2D older = sweepaxis.rightAxisTransform.convertCoord(0, new ChartPoint2D(8000.0, 0.0), 1);
		ChartPoint2D newer = scale.convertCoord(0, new ChartPoint2D(13000.0, 0.0), 1);
		assertEquals(newer.getX(), older.getX(), 1e-6);
		int labelled = 0;
		for (TickMark tick : sweepaxis.rightXAxis.getAxisTicksArrayList())
			if (tick.getTickLabelFlag()) {
				assertTrue(tick.getTickLocation() > 7300.0);
				labelled++;
			}
		assertTrue(labelled > 0);

		// at the start of a sweep only the primary axis is drawn, with its first tick
		sweepaxis.setMaxXValue(10000.0);
		view.addChartObject(new Background(scale, 0, Color.white));
		BufferedImage image = RTAutoIndicatorTest.render(view, 600, 300);
		ChartPoint2D start = scale.convertCoord(0, new ChartPoint2D(10000.0, -1.0), 1);
		assertEquals(Color.black, new Color(image.getRGB((int) start.getX(), (int) start.getY() + 2)));
	}

	/** Built on the primary x axis alone (as clone does), the axis draws with the same second scale. */
	@Test
	void primaryAxisOnlyConstructorDraws() {
		CartesianCoordinates scale = new CartesianCoordinates(10000.0, -1.0, 15000.0, 1.0);
		LinearAxis xaxis = new LinearAxis(scale, 0);
		NumericAxisLabels xaxislab = new NumericAxisLabels(xaxis);
		RTDualScaleSweepGraphAxis sweepaxis = new RTDualScaleSweepGraphAxis(xaxis, xaxislab);
		ChartView view = new ChartView();
		view.addChartObject(xaxis);
		view.addChartObject(xaxislab);
		view.addChartObject(sweepaxis);
		sweepaxis.setMaxXValue(12300.0);
		RTAutoIndicatorTest.render(view, 600, 300);
		assertEquals(7300.0, sweepaxis.rightXAxis.getAxisMin(), 1e-9);
	}
}
