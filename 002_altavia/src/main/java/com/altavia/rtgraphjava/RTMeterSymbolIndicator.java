package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartSymbol;
import com.altavia.chart2djava.NearestPointData;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * A meter symbol indicator object.
 *
 */
public class RTMeterSymbolIndicator extends RTMeterIndicator {

	// symbol parameters
	/** The symbol position percent. */
	protected double symbolPosPercent; // percent of radius of center of symbol

	/** The symbol size. */
	protected double symbolSize; // value of symbol size

	/** The symbol num. */
	protected int symbolNum; // value for symbol num

	/** The symbol spacing. */
	protected double symbolSpacing; // spacing in degrees

	/** The segment value round mode. */
	protected int segmentValueRoundMode;

	/**
	 * Check for object errors and set corresponding flags in the object.
	 *
	 * @param nerror
	 *            the nerror
	 * @return The return value is greater than zero if there is an error in the
	 *         object definition.
	 */
	@Override
	public int errorCheck(int nerror) {
		int ok = 0;
		ok = super.errorCheck(nerror);

		return (ok);
	}

	/**
	 * Inits the defaults.
	 */
	private void initDefaults() {
		chartObjType = 5332;
		indicatorSubtype = 7; // symbol arc
		zOrder = 150;

		symbolPosPercent = 0.70; // percent of radius of center of symbol
		symbolSize = 20.; // value of symbol size
		symbolNum = 11; // value for symbol num
		symbolSpacing = 10.; // spacing in degrees
		segmentValueRoundMode = 1;
	}

	/**
	 * Rt meter symbol indicator.
	 */
	public RTMeterSymbolIndicator() {

		initDefaults();
	}

	/**
	 * Copy.
	 *
	 * @param source
	 *            the source
	 */
	public void copy(RTMeterSymbolIndicator source) {

		if (source != null) {
			super.copy(source);
			this.symbolPosPercent = source.symbolPosPercent; // percent of
																// radius of
																// center of
																// symbol
			this.symbolSize = source.symbolSize; // value of symbol size
			this.symbolNum = source.symbolNum; // value for symbol num
			this.symbolSpacing = source.symbolSpacing; // spacing in degrees
			// The copy also takes the background attribute and the subtype, so a clone keeps both
			// its highlight style and its background style.
			this.indicatorBackground = source.indicatorBackground; // attribute
																	// of
																	// indicatorbackground
			this.indicatorBackgroundEnable = source.indicatorBackgroundEnable;
			this.segmentValueRoundMode = source.segmentValueRoundMode;
			this.indicatorSubtype = source.indicatorSubtype;
		}

	}

	/**
	 * Clone.
	 *
	 * @return the rt meter symbol indicator
	 */
	@Override
	public Object clone() {
		RTMeterSymbolIndicator result = new RTMeterSymbolIndicator();
		result.copy(this);
		return result;
	}

	/**
	 * Inits the meter symbol.
	 *
	 * @param datasource
	 *            the datasource
	 * @param symbolnum
	 *            the symbolnum
	 * @param symbolsize
	 *            the symbolsize
	 * @param attrib
	 *            the attrib
	 */
	public void initMeterSymbol(RTProcessVar datasource, int symbolnum, double symbolsize,
			ChartAttribute attrib) {

		setRTDataSource(datasource);

		symbolSize = symbolsize; // value of symbol size
		symbolNum = symbolnum; // value for symbol num
		chartObjAttributes.copy(attrib);
		// Only the symbol size of the passed attribute is pushed into the background, which keeps
		// highlighted and background symbols the same size.
		indicatorBackground.setSymbolSize(attrib.getSymbolSize());

	}

	/**
	 * Rt meter symbol indicator.
	 *
	 * @param frame
	 *            the frame
	 * @param datasource
	 *            the datasource
	 */
	public RTMeterSymbolIndicator(RTMeterCoordinates frame, RTProcessVar datasource) {

		initDefaults();

		setChartObjScale(frame);

		// Passing symbolSize here just reapplies the default of 20 that initDefaults has already
		// set.
		initMeterSymbol(datasource, 11, symbolSize, new ChartAttribute());

	}

	/**
	 * Rt meter symbol indicator.
	 *
	 * @param frame
	 *            the frame
	 * @param datasource
	 *            the datasource
	 * @param symbolnum
	 *            the symbolnum
	 * @param symbolsize
	 *            the symbolsize
	 * @param attrib
	 *            the attrib
	 */
	public RTMeterSymbolIndicator(RTMeterCoordinates frame, RTProcessVar datasource, int symbolnum,
			double symbolsize, ChartAttribute attrib) {

		initDefaults();

		setChartObjScale(frame);

		initMeterSymbol(datasource, symbolnum, symbolsize, attrib);
	}

	/**
	 * Draw symbol arc.
	 *
	 * @param g2
	 *            the g 2
	 * @param path
	 *            the path
	 * @param currentvalue
	 *            the currentvalue
	 */
	void drawSymbolArc(Graphics2D g2, GeneralPath path, double currentvalue) {
		int i;
		int nnumtics;
		double degrees;
		double wedgespacedegrees;
		double radius;
		double arcradians;
		ChartPoint2D pstart;
		ChartAttribute attrib;

		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
		pstart = new ChartPoint2D();

		double needlevalue = clampIndicatorPosition(currentvalue);

		// angle of the current value
		degrees = meterFrame.valuetoDegrees(needlevalue);
		// The spacing is a value width converted to degrees, not a fixed angle.
		wedgespacedegrees = meterFrame.valuetoDegreesW(symbolSpacing); // between
																		// each
																		// symbol

		ChartSymbol ellipse = new ChartSymbol(chartObjScale, symbolNum, getChartObjAttributes());

		ellipse.setSymbolSize(symbolSize);

		indicatorBackground.setSymbolSize(symbolSize);

		radius = meterFrame.getArcRadius();

		// number of symbols up to the current value
		nnumtics = getNumSegments(meterFrame.getStartArcAngle(), degrees, wedgespacedegrees,
				segmentValueRoundMode);
		degrees = meterFrame.getStartArcAngle();

		// The total number of symbols covers the whole arc extent, and the loop below runs through
		// totaltics inclusive. For example, an extent of 100 degrees with 10 degrees per symbol
		// gives 11 symbols.
		int totaltics = (int) Math.round(Math.abs(meterFrame.getArcExtent() / wedgespacedegrees));
		attrib = (ChartAttribute) this.chartObjAttributes.clone();
		if (getAlarmIndicatorColorMode() == 1) {
			attrib.setFillColor(getAlarmFillColor(primaryChannel, currentvalue));
			attrib.setPrimaryColor(attrib.getFillColor());
		}

		for (i = 0; i <= totaltics; i++) {
			ellipse.setChartObjAttributes(attrib);
			arcradians = ChartSupport.toRadians(degrees);

			pstart.setLocation(radius * symbolPosPercent, arcradians);
			chartObjScale.convertCoord(pstart, 0, pstart,
					2);

			ellipse.setLocation(pstart.getX(), pstart.getY(), 0);
			// Each symbol is rotated to its angle so that its orientation follows the arc.
			ellipse.setSymbolRotation(degrees); // rotation is in degrees
			ellipse.setSymbolSize(symbolSize);
			// In subtype 7, symbols up to and including nnumtics are highlighted and the rest use
			// the background. If the background is disabled, the loop stops early. Other subtypes
			// highlight only the symbol at nnumtics.
			if (indicatorSubtype == 7) {
				if (i > nnumtics) {

					if (indicatorBackgroundEnable == false) {
						return;
					} else {
						ellipse.setChartObjAttributes(indicatorBackground);
						ellipse.setSymbolSize(symbolSize);
					}
				}

			} else if (i != nnumtics) {

				ellipse.setChartObjAttributes(indicatorBackground);
				ellipse.setSymbolSize(symbolSize);

			} else {
				ellipse.setChartObjAttributes(attrib);
				ellipse.setSymbolSize(symbolSize);
			}
			// draw the highlighted or background symbol
			ellipse.setResizeMultiplier(resizeMultiplier);
			ellipse.draw(g2);

			// The angle moves by subtracting each step, so successive symbols run clockwise from
			// the start angle.
			degrees = degrees - wedgespacedegrees;
		}

	}

	/**
	 * Draw symbol indicator.
	 *
	 * @param g2
	 *            the g 2
	 * @param path
	 *            the path
	 * @param currentvalue
	 *            the currentvalue
	 */
	void drawSymbolIndicator(Graphics2D g2, GeneralPath path, double currentvalue) {

		path.reset();
		// Subtypes other than 7 and 8 draw nothing, although the indicator strings are still
		// drawn.
		switch (indicatorSubtype) {
		case 7: // symbol arc
			drawSymbolArc(g2, path, currentvalue);
			break;
		case 8: // single symbol at the current value
			drawSymbolArc(g2, path, currentvalue);
			break;

		}

	}

	/**
	 * Draw symbol meter indicator.
	 *
	 * @param g2
	 *            the g 2
	 * @param path
	 *            the path
	 */
	void drawSymbolMeterIndicator(Graphics2D g2, GeneralPath path) {

		RTMeterCoordinates meterFrame = (RTMeterCoordinates) getChartObjScale();
		ChartRectangle2D barrect = new ChartRectangle2D(-meterFrame.getArcRadius(),
				-meterFrame.getArcRadius(), 2 * meterFrame.getArcRadius(),
				2 * meterFrame.getArcRadius());

		double y = getCurrentProcessValue(primaryChannel);

		// Unlike the needle, the alarm color is applied per symbol inside drawSymbolArc and not
		// here.
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		drawSymbolIndicator(g2, path, y);
		path.reset();
		drawRTIndicatorStrings(g2, primaryChannel, barrect);
	}

	/**
	 * Draw.
	 *
	 * @param g2
	 *            the g 2
	 */
	@Override
	public void draw(Graphics2D g2) {

		if (getChartObjEnable() != 1) {
			return;
		}

		if (errorCheck(0) != 0) // check for error conditions in the object
								// definition
		{
			return;
		}

		prePlot(g2);

		drawSymbolMeterIndicator(g2, thePath);

	}

	/**
	 * Calc nearest point.
	 *
	 * @param testpoint
	 *            the testpoint
	 * @param nmode
	 *            the nmode
	 * @param np
	 *            the np
	 * @return true, if successful
	 */
	public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode, NearestPointData np) {
		// Not used.
		return false;
	}

	/**
	 * Check intersection.
	 *
	 * @param testpoint
	 *            the testpoint
	 * @param np
	 *            the np
	 * @return true, if successful
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		boolean result = false; // does nothing
		return result;
	}

	/**
	 * @return the symbolPosPercent
	 */
	public double getSymbolPosPercent() {
		return this.symbolPosPercent;
	}

	/**
	 * @param value
	 *            the symbolPosPercent to set
	 */
	public void setSymbolPosPercent(double value) {
		this.symbolPosPercent = value;
	}

	/**
	 * @return the symbolSize
	 */
	public double getSymbolSize() {
		return this.symbolSize;
	}

	/**
	 * @param value
	 *            the symbolSize to set
	 */
	public void setSymbolSize(double value) {
		this.symbolSize = value;
	}

	/**
	 * @return the symbolNum
	 */
	public int getSymbolNum() {
		return this.symbolNum;
	}

	/**
	 * @param value
	 *            the symbolNum to set
	 */
	public void setSymbolNum(int value) {
		this.symbolNum = value;
	}

	/**
	 * @return the segmentValueRoundMode
	 */
	public int getSegmentValueRoundMode() {
		return this.segmentValueRoundMode;
	}

	/**
	 * @param value
	 *            the segmentValueRoundMode to set
	 */
	public void setSegmentValueRoundMode(int value) {
		this.segmentValueRoundMode = value;
	}

	/**
	 * @return the symbolSpacing
	 */
	public double getSymbolSpacing() {
		return this.symbolSpacing;
	}

	/**
	 * @param value
	 *            the symbolSpacing to set
	 */
	public void setSymbolSpacing(double value) {
		this.symbolSpacing = value;
	}

}
