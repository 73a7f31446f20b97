/*
 * Plots one real-time process variable as a line by handing drawing and hit testing to a
 * SimplePlot template that shares its dataset with the RTProcessVar. Each draw first renders the
 * template. In sweep mode it then redraws the tail of the previous sweep ahead of the current time
 * position, by moving the shared scale back one full width for a while. Last, it draws an optional
 * marker at the last data point and then the indicator strings.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartDataset;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;
import com.altavia.chart2djava.SimpleDataset;
import com.altavia.chart2djava.SimplePlot;
import com.altavia.chart2djava.TimeSimpleDataset;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class RTSimpleSingleValuePlot extends RTSingleValueIndicator
{
	Graphics localGraphicsContext = null;
	protected SimplePlot plotTemplate = null;
	/**
	 * Marker style passed to drawEndOfPlotLine; 0 draws no marker.
	 */
	protected int endOfPlotLineMarker = 0;
	protected boolean sweepMode = false;
	/**
	 * Amount in x units added to the start of the kept previous-sweep range, which leaves a blank
	 * band just ahead of the current sweep position.
	 */
	protected double sweepGap = 0.0;

	protected void initDefaults()
	{
		chartObjType = 5380;
		chartObjClipping = 2;
	}

	public int errorCheck(int nerror)
	{
		int result = 0;
		result = super.errorCheck(nerror);
		return (result);
	}

	public void copy(RTSimpleSingleValuePlot source)
	{
		if (source != null)
		{
			super.copy(source);
			// The template is shared by reference, so both plots draw through the same SimplePlot
			// and its dataset.
			plotTemplate = source.plotTemplate;
			endOfPlotLineMarker = source.endOfPlotLineMarker;
			sweepMode = source.sweepMode;
			sweepGap = source.sweepGap;
		}
	}

	public Object clone()
	{
		RTSimpleSingleValuePlot result = new RTSimpleSingleValuePlot();
		result.copy(this);
		return (result);
	}

	public RTSimpleSingleValuePlot()
	{
		initDefaults();
	}

	public RTSimpleSingleValuePlot(PhysicalCoordinates transform)
	{
		initDefaults();
		setChartObjScale(transform);
	}

	public RTSimpleSingleValuePlot(PhysicalCoordinates transform, SimplePlot plottemplate, RTProcessVar datasource)
	{
		initDefaults();
		setChartObjScale(transform);
		plotTemplate = plottemplate;
		setRTDataSource(datasource);
		ChartDataset dataset = plotTemplate.getDataset();
		// Whichever side already holds data wins. A template with no dataset, or with the NULL
		// DATASET placeholder, gets the process variable's dataset. Otherwise the process variable
		// takes the template's dataset, which must be a TimeSimpleDataset for the cast to succeed.
		if (dataset == null || dataset.getDataName() == "NULL DATASET")
		{
			plotTemplate.setDataset(getRTDataSource().getProcessVarDataset());
		}
		else
		// there was already a dataset, plot that instead of the processvardataset
		{
			getRTDataSource().setProcessVarDataset((TimeSimpleDataset) plotTemplate.getDataset());
		}
		// The template draws in the same coordinate system as this plot.
		plotTemplate.setChartObjScale(transform);
	}

	public RTSimpleSingleValuePlot(SimplePlot plottemplate, RTProcessVar datasource)
	{
		initDefaults();
		// The scale comes from the template rather than from a separate transform. A template
		// without real data is left as it is and is not bound to the process variable's dataset.
		setChartObjScale(plottemplate.getChartObjScale());
		plotTemplate = plottemplate;
		setRTDataSource(datasource);
		ChartDataset dataset = plotTemplate.getDataset();
		if (dataset != null && dataset.getDataName() != "NULL DATASET")
		// there was already a dataset, plot that instead of the processvardataset
		{
			getRTDataSource().setProcessVarDataset((TimeSimpleDataset) plotTemplate.getDataset());
		}
	}

	/**
	 * Returns the position of the last data point along the horizontal axis. With coordinate swap
	 * on, the stored y values run horizontally, so y is read instead; a missing dataset gives 0.
	 */
	double getMarkerXValue()
	{
		double result = 0.0;
		TimeSimpleDataset originaldataset = (TimeSimpleDataset) getDataset();
		if (originaldataset != null)
		{
			if (plotTemplate.getCoordinateSwap() == false)
			{
				result = originaldataset.getXDataValue(originaldataset.getNumberDatapoints() - 1);
			} else
			{
				result = originaldataset.getYDataValue(originaldataset.getNumberDatapoints() - 1);
			}
		}
		return (result);
	}

	/**
	 * Vertical counterpart of getMarkerXValue: reads y normally and x when coordinates are
	 * swapped.
	 */
	double getMarkerYValue()
	{
		double result = 0.0;
		TimeSimpleDataset originaldataset = (TimeSimpleDataset) getDataset();
		if (originaldataset != null)
		{
			if (plotTemplate.getCoordinateSwap() == false)
			{
				result = originaldataset.getYDataValue(originaldataset.getNumberDatapoints() - 1);
			} else
			{
				result = originaldataset.getXDataValue(originaldataset.getNumberDatapoints() - 1);
			}
		}
		return (result);
	}

	/**
	 * Copies, in order, the points whose x is strictly greater than start, and stops after adding
	 * the first point past stop so the copied line reaches that bound. For x values 60, 75, 90,
	 * 105, 120 with start 72 and stop 100, the result holds 75, 90 and 105.
	 */
	SimpleDataset getTruncatedDateset(TimeSimpleDataset ds, double start, double stop)
	{
		int fastclipoffset = 0;
		SimpleDataset result = new SimpleDataset();
		double x = 0.0;
		for (int i = 0; i < ds.getNumberDatapoints(); i++)
		{
			x = ds.getXDataValue(i);
			if (!(x <= start))
			{
				result.addDataPoint(x, ds.getYDataValue(i));
				if (x > stop)
					break;
			}
		}
		return (result);
	}

	public void draw(Graphics2D g2)
	{
		// test whether plot is enabled or not
		if (getChartObjEnable() != 1)
			return;

		if (errorCheck(0) != 0)
			return;
		prePlot(g2);

		// The full current dataset is drawn first, on the normal scale.
		plotTemplate.draw(g2);

		// draw the sweep section
		if (sweepMode)
		{
			// the width of the region is the scale width
			double scalerange = getChartObjScale().getScaleMaxX() - getChartObjScale().getScaleMinX();
			// The scale is changed below, so its original bounds are kept in a clone and written
			// back at the end.
			PhysicalCoordinates savecoords = (PhysicalCoordinates) getChartObjScale().clone();
			double timestamp = getRTDataSource().getTimeStamp();
			// With no sample yet there is no sweep position. Returning here also skips the marker
			// and the strings, and the scale has not been changed yet.
			if (timestamp == 0.0)
				return;
			// Example: with scale 100 to 160 (range 60) and timestamp 130, this gives the range 70
			// to 100. That is the part of the previous sweep whose screen slot, 130 to 160, the
			// current sweep has not yet overwritten.
			double startx = timestamp - scalerange;
			double stopx = savecoords.getScaleMinX();
			if (getChartObjScale().scaleInverted(0))
			{
				getChartObjScale().setScaleStartX(stopx);
				getChartObjScale().setScaleStopX(startx);
			} else
			{
				getChartObjScale().setScaleStartX(startx);
				getChartObjScale().setScaleStopX(stopx);
			}
			// Min and max of the temporary range pick the old points: in the example, from above
			// 70 plus sweepGap up to the first point past 100.
			SimpleDataset tempds = getTruncatedDateset(rtDataSource.getProcessVarDataset(), getChartObjScale().getScaleMinX() + sweepGap, getChartObjScale().getScaleMaxX());
			// Moving only the start (or the stop when inverted) back one range gives 40 to 100.
			// This maps time 70 onto the screen position of 130, so the old tail lines up ahead of
			// the current sweep.
			if (getChartObjScale().scaleInverted(0))
			{
				getChartObjScale().setScaleStopX(savecoords.getScaleStopX() - scalerange);
			} else
			{
				getChartObjScale().setScaleStartX(savecoords.getScaleStartX() - scalerange);
			}
			// A line needs at least two points. The template's dataset is swapped out only for
			// this draw and then put back.
			if (tempds.getNumberDatapoints() > 1)
			{
				SimpleDataset saveds = (SimpleDataset) plotTemplate.getDataset();
				plotTemplate.setDataset(tempds);
				plotTemplate.draw(g2);
				plotTemplate.setDataset(saveds);
			}
			// Writing back both bounds returns the shared scale to its state before the sweep
			// section.
			getChartObjScale().setScaleStartX(savecoords.getScaleStartX());
			getChartObjScale().setScaleStopX(savecoords.getScaleStopX());
		}
		if (endOfPlotLineMarker != 0)
		{
			drawEndOfPlotLine(g2, thePath, getMarkerXValue(), getMarkerYValue(), endOfPlotLineMarker);
		}
		// The strings are placed against a rectangle spanning the full scale, from start to stop
		// on both axes.
		ChartRectangle2D barrect = new ChartRectangle2D(chartObjScale.getScaleStartX(), chartObjScale.getScaleStartY(), chartObjScale.getScaleStopX() - chartObjScale.getScaleStartX(), chartObjScale.getScaleStopY() - chartObjScale.getScaleStartY());
		drawRTIndicatorStrings(g2, primaryChannel, barrect);
	}

	public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode, NearestPointData nearestpoint)
	{
		// Hit testing goes to the template, so it works on the template's dataset.
		return (plotTemplate.calcNearestPoint(testpoint, nmode, nearestpoint));
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np)
	{
		return (plotTemplate.checkIntersection(testpoint, np));
	}

	public SimplePlot getPlotTemplate()
	{
		return (plotTemplate);
	}
	public void setPlotTemplate(SimplePlot value)
	{
		// Null is ignored, and the current template is kept.
		if (value != null)
		{
			plotTemplate = value;
		}
	}

	public int getEndOfPlotLineMarker()
	{
		return (endOfPlotLineMarker);
	}

	public void setEndOfPlotLineMarker(int value)
	{
		endOfPlotLineMarker = value;
	}

	public boolean getSweepMode()
	{
		return (sweepMode);
	}

	public void setSweepMode(boolean value)
	{
		sweepMode = value;
	}

	public double getSweepGap()
	{
		return (sweepGap);
	}

	public void setSweepGap(double value)
	{
		sweepGap = value;
	}

}
