/*
 * Builds a round dial gauge with three concentric needles of decreasing length that read from one
 * combined process variable, which splits a single reading across them. initDefaults creates the
 * shared meter coordinate frame first and hangs the backgrounds, axis, labels, interior disc,
 * panel meters and needles on it, then calls formatOptions to pick the scale and the divisor and
 * modulo set. buildChart later rescales everything to the component's height-to-width ratio, binds
 * each needle to its process variable and registers the objects with the view. draw builds on
 * first paint, and updateDial pushes new readings into the combined variable.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.AxisLabels;
import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartColors;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

public class RTAutoDialIndicator extends RTAutoIndicator
{
	  static final long serialVersionUID = -854926419286726137L;
	/**
	 * Replaced in initDefaults by an axis obtained from meterFrame, so this first instance does
	 * not survive construction.
	 */
	protected RTMeterAxis meterAxis = new RTMeterAxis();
	protected RTMeterAxisLabels meterAxisLab = new RTMeterAxisLabels();
	/**
	 * Created in initRTProcessVar; updateDial writes the whole reading into it and the numeric
	 * panel meter displays it.
	 */
	RTComboProcessVar dialComboProcessVar;
	/**
	 * Counts calls to updateDial, whether or not they redraw.
	 */
	int updateCount = 0;
	/**
	 * Arc geometry in meter-frame units; formatOptions resets all six of these, so values passed
	 * to setMeterFrame last only if set after that call.
	 */
	protected double startArcAngle = 90.0;
	protected double arcExtent = 360.0;
	protected boolean arcDirection = false;
	protected double arcRadius = 0.9;
	protected double centerX = 0.0;
	protected double centerY = -0.0;
	/**
	 * One coordinate frame used as scale by every background, axis, panel meter, needle and the
	 * interior shape; updateMeterFrames re-initializes it in place and reassigns it to each of
	 * them.
	 */
	protected RTMeterCoordinates meterFrame;
	/**
	 * Three needles drawn at 80, 60 and 40 percent of the radius, each bound to one of the three
	 * process variables by initDial.
	 */
	protected RTMeterNeedleIndicator meterNeedleIndicator1 = new RTMeterNeedleIndicator();
	protected RTMeterNeedleIndicator meterNeedleIndicator2 = new RTMeterNeedleIndicator();
	protected RTMeterNeedleIndicator meterNeedleIndicator3 = new RTMeterNeedleIndicator();
	RTGenShape dialInterior = new RTGenShape();

	public RTAutoDialIndicator()
	{
		super();
		defaultConstructor = true;
		initDefaults();
	}

	/**
	 * Stores the arc geometry and maps the scale ends to minIndicatorValue and maxIndicatorValue;
	 * nothing is rebuilt here, the values reach meterFrame at the next updateMeterFrames, which
	 * buildChart calls. A later formatOptions call overwrites every value except the minimum.
	 */
	public void setMeterFrame(double startarcangle, double arcextent,
			double startarcscale, double endarcscale, boolean arcdirection,
			double x, double y, double arcradius)

	{

		startArcAngle = startarcangle;
		arcExtent = arcextent;
		minIndicatorValue = startarcscale;
		maxIndicatorValue = endarcscale;
		arcDirection = arcdirection;
		centerX = x;
		centerY = y;
		arcRadius = arcradius;

	} // setMeterFrame

	/**
	 * Order matters: meterFrame must exist before anything that takes it as scale,
	 * initRTProcessVar must run before the numeric panel meter because it creates
	 * dialComboProcessVar, and formatOptions runs last because it configures the panel meters and
	 * combo variable built above.
	 */
	@Override
	void initDefaults()
	{
		chartObjType = 5463;
		this.setMinimumSize(new Dimension(25, 25));
		minIndicatorValue = 0;
		maxIndicatorValue = 100;
		graphBorder.setFrame(0.05, 0.05, 0.90, 0.90);
		meterFrame = new RTMeterCoordinates(startArcAngle, arcExtent,
				minIndicatorValue, maxIndicatorValue, arcDirection, centerX,
				centerY, arcRadius);
		graphBorder.setFrame(0.05, 0.05, 0.90, 0.90);
		meterFrame = new RTMeterCoordinates(startArcAngle, arcExtent,
				minIndicatorValue, maxIndicatorValue, arcDirection, centerX,
				centerY, arcRadius);
		meterFrame.setGraphBorderFrame((ChartRectangle2D) graphBorder.clone());
		graphBackground = new Background(meterFrame, 0, Color.white);
		graphBackground.setChartObjAttributes(new ChartAttribute(
				ChartColors.LIGHTBLUE, 3, 0, ChartColors.LIGHTBLUE));
		faceplateBackground = true;
		plotBackground = new Background(meterFrame, 1, Color.white);
		meterAxis = meterFrame.getCompatibleAxis(meterNeedleIndicator1);
		meterAxis.setAxisTickDir(0);
		meterAxis.setLineWidth(1);
		meterAxis.setLineColor(Color.black);
		// Tick spacing 0.20 with 5 minor ticks per major suits the default format's 0 to 10 scale;
		// formatOptions sets these again for each format.
		meterAxis.setAxisTickSpace(0.20);
		meterAxis.setAxisMinorTicksPerMajor(5);
		meterAxis.setShowAlarms(false);
		meterAxis.setChartObjScale(meterFrame);

		// Labels are derived from the finished axis and copy its tick direction, so they must be
		// created after the axis settings above.
		meterAxisLab = meterAxis.getCompatibleAxisLabels();
		meterAxisLab.setTextFont(defaultAxisLabelsFont);
		meterAxisLab.setAxisLabelsDir(meterAxis.getAxisTickDir());
		meterAxisLab.setOverlapLabelMode(0);
		meterAxisLab.setAxisLabelsEnds(4);

		// Square box of side 2 x arcRadius centered on the origin, e.g. 1.8 by 1.8 with the
		// default radius 0.9; the interior shape built from it sits one z-level above the plot
		// background.
		ChartRectangle2D rect = new ChartRectangle2D(-arcRadius, -arcRadius,
				2 * arcRadius, 2 * arcRadius);
		dialInterior = new RTGenShape(meterFrame, rect, 0.0,
				3, 1);
		dialInterior.setZOrder(plotBackground.getZOrder() + 1);
		dialInterior.setChartObjAttributes(new ChartAttribute(Color.black, 0,
				0, Color.white));

		initRTProcessVar();

		numericPanelMeter = new RTNumericPanelMeter(meterFrame,
				dialComboProcessVar, panelMeterAttribute);
		// Right after initRTProcessVar the list holds at least three entries, so the first is
		// taken; the else branch gives the alarm, tag and units meters a fresh variable when the
		// list is empty.
		if (processVariableArray.size() > 0)
			processVariable = processVariableArray.get(0);
		else
			processVariable = new RTProcessVar();
		alarmPanelMeter = new RTAlarmPanelMeter(meterFrame, processVariable,
				panelMeterAttribute);
		alarmPanelMeter.setChartObjEnable(0);
		tagPanelMeter = new RTStringPanelMeter(meterFrame, processVariable,
				tagAttribute, 2);
		unitsPanelMeter = new RTStringPanelMeter(meterFrame, processVariable,
				tagAttribute, 3);
		// Lengths here are fractions of the unscaled radius; updateMeterFrames recomputes them
		// with the aspect ratio at build time.
		meterNeedleIndicator1.setNeedleLength(arcRadius * 0.80);
		meterNeedleIndicator1.setNeedleOverhang(.1);
		meterNeedleIndicator2.setNeedleLength(arcRadius * 0.60);
		meterNeedleIndicator2.setNeedleOverhang(.1);
		meterNeedleIndicator3.setNeedleLength(arcRadius * 0.40);
		meterNeedleIndicator3.setNeedleOverhang(.1);

		setDefaultPlotAttributes(meterNeedleIndicator1, Color.black);
		setDefaultPlotAttributes(meterNeedleIndicator2, Color.black);
		setDefaultPlotAttributes(meterNeedleIndicator3, Color.black);
		// Format 0 falls to the default branch: a 0 to 10 scale fed to two needles.
		formatOptions(0);

	} // initDefaults

	/**
	 * Scales the frame radius and needle lengths by height divided by width, then reassigns
	 * meterFrame as scale to every drawn object. Example: a component 300 wide and 200 high gives
	 * ratio 0.667, so radius 0.8 becomes about 0.533 and the first needle 0.8 x 0.8 x 0.667, about
	 * 0.427. While the component has no size both dimensions are zero and the double division
	 * yields NaN.
	 */
	void updateMeterFrames()
	{
		double aspectratioH = (double) this.getHeight()
				/ (double) this.getWidth();
		double aspectratio = aspectratioH;

		meterFrame.initMeterCoordinates(startArcAngle, arcExtent,
				minIndicatorValue, maxIndicatorValue, arcDirection, centerX,
				centerY, arcRadius * aspectratio);
		meterNeedleIndicator1.setNeedleLength(aspectratio * arcRadius * 0.80);
		meterNeedleIndicator1.setNeedleOverhang(.1);
		meterNeedleIndicator2.setNeedleLength(aspectratio * arcRadius * 0.60);
		meterNeedleIndicator2.setNeedleOverhang(.1);
		meterNeedleIndicator3.setNeedleLength(aspectratio * arcRadius * 0.40);
		meterNeedleIndicator3.setNeedleOverhang(.1);
		graphBackground.setChartObjScale(meterFrame);
		plotBackground.setChartObjScale(meterFrame);
		meterAxis.setChartObjScale(meterFrame);
		meterAxisLab.setChartObjScale(meterFrame);

		// Only the first needle is given the axis; it is also the needle that carries the tag and
		// units panel meters in buildChart.
		meterNeedleIndicator1.setMeterAxis(meterAxis);
		meterNeedleIndicator1.setChartObjScale(meterFrame);
		meterNeedleIndicator2.setChartObjScale(meterFrame);
		meterNeedleIndicator3.setChartObjScale(meterFrame);

				numericPanelMeter.setChartObjScale(meterFrame);
		alarmPanelMeter.setChartObjScale(meterFrame);
		tagPanelMeter.setChartObjScale(meterFrame);
		unitsPanelMeter.setChartObjScale(meterFrame);
		dialInterior.shapeRect.setFrame(-arcRadius, -arcRadius, arcRadius * 2.0,
				arcRadius * 2.0);

	} // updateMeterFrames

	/**
	 * Appends three new process variables on every call, so repeated calls grow
	 * processVariableArray; initDial calls it only when that list is empty.
	 */
	@Override
	public void initRTProcessVar()
	{
		RTProcessVar processVariable1 = new RTProcessVar(tagString,
				new ChartAttribute(Color.green, 1, 0, Color.green));
		RTProcessVar processVariable2 = new RTProcessVar(tagString,new ChartAttribute(Color.green, 1, 0, Color.green));
		RTProcessVar processVariable3 = new RTProcessVar(tagString,new ChartAttribute(Color.green, 1, 0, Color.green));
		processVariableArray.add(processVariable1);
		processVariableArray.add(processVariable2);
		processVariableArray.add(processVariable3);
		// Each raw variable accepts 0 to 100000 but displays 0 to 100, the same range as format
		// 2's dial.
		processVariable1.setMinimumValue(0.0);
		processVariable1.setMaximumValue(100000.0);
		processVariable1.setDefaultMinimumDisplayValue(0.0);
		processVariable1.setDefaultMaximumDisplayValue(100.0);
		processVariable1.setUnitsString("Feet");
		processVariable2.setMinimumValue(0.0);
		processVariable2.setMaximumValue(100000.0);
		processVariable2.setDefaultMinimumDisplayValue(0.0);
		processVariable2.setDefaultMaximumDisplayValue(100.0);
		processVariable2.setUnitsString("100 Ft.");
		processVariable3.setMinimumValue(0.0);
		processVariable3.setMaximumValue(100000.0);
		processVariable3.setDefaultMinimumDisplayValue(0.0);
		processVariable3.setDefaultMaximumDisplayValue(100.0);
		processVariable3.setUnitsString("1000 Ft.");

		// The combo variable splits one value across the needles by divisor and modulo
		dialComboProcessVar = new RTComboProcessVar("Dial",
				processVariable1.getDefaultAttribute());
		 // The combo variable carries the whole 0 to 100000 reading that the numeric panel meter
		 // shows.
		 dialComboProcessVar.setMinimumValue(0.0);
		 dialComboProcessVar.setMaximumValue(100000.0);
		 dialComboProcessVar.setDefaultMinimumDisplayValue(0.0);
		 dialComboProcessVar.setDefaultMaximumDisplayValue(100000.0);
		 dialComboProcessVar.setUnitsString("Feet");
		 
		 dialComboProcessVar.addProcessVar(processVariable1);
		 dialComboProcessVar.addProcessVar(processVariable2);
		 dialComboProcessVar.addProcessVar(processVariable3);
		 // Divisors 1, 100 and 1000 with modulo 100 each are the same set format 2 installs;
		 // formatOptions(0) in initDefaults replaces this list and these items during
		 // construction.
		 dialComboProcessVar.setDivisorItem(0,1.0);
		 dialComboProcessVar.setDivisorItem(1,100.0);
		 dialComboProcessVar.setDivisorItem(2,1000.0);
		 dialComboProcessVar.setModuloItem(0,100.0);
		 dialComboProcessVar.setModuloItem(1,100.0);
		 dialComboProcessVar.setModuloItem(2,100.0);
		 

	} // initRTProcessVar

	/**
	 * Binds needle n to process variable n and colors all three alike; buildChart calls this on
	 * every build with the plot fill color, so color changes made through getPlotAttrib show on
	 * the next build.
	 */
	void initDial(Color colr)
	{
		if (processVariableArray.size() == 0)
			initRTProcessVar();

		meterNeedleIndicator1.setChartObjScale(meterFrame);
		meterNeedleIndicator1.setRTDataSource(getProcessVariable(0));
		meterNeedleIndicator2.setChartObjScale(meterFrame);
		meterNeedleIndicator2.setRTDataSource(getProcessVariable(1));
		meterNeedleIndicator3.setChartObjScale(meterFrame);
		meterNeedleIndicator3.setRTDataSource(getProcessVariable(2));

		setDefaultPlotAttributes(meterNeedleIndicator1, colr);
		setDefaultPlotAttributes(meterNeedleIndicator2, colr);
		setDefaultPlotAttributes(meterNeedleIndicator3, colr);
	}

	/**
	 * Fills the needle with the given color and turns on its indicator background.
	 */
	void setDefaultPlotAttributes(RTMeterIndicator plot, Color colr)
	{
		plot.getChartObjAttributes().setPrimaryColor(colr);
		plot.getChartObjAttributes().setFillColor(colr);
		plot.getChartObjAttributes().setFillFlag(true);
		plot.setIndicatorBackgroundEnable(true);
	} // setDefaultPlotAttributes

	/**
	 * Only process variable 0 takes the title and units; the other two keep their own units
	 * strings such as "100 Ft.".
	 */
	@Override
	public void initStrings(String title, String units)
	{
		tagString = title;
		unitsString = units;
		getProcessVariable(0).setTagName(title);
		getProcessVariable(0).setUnitsString(units);
	} // initStrings

	/**
	 * Picks one of three layouts: format 1 is a 0 to 10 scale with three needles at divisors 1, 10
	 * and 100; format 2 a 0 to 100 scale with divisors 1, 100 and 1000; any other value a 0 to 10
	 * scale with two needles. In each case the modulo equals the scale maximum.
	 */
	@Override
	public void formatOptions(int format)
	{
		double framelw = graphBackground.getChartObjAttributes().getLineWidth();
		double smalloffset = 4;

		double aspectratioH = (double) this.getHeight()
				/ (double) this.getWidth();
		double aspectratio = aspectratioH;
		if (meterNeedleIndicator1 != null)
		{
			// The frame line width, scaled by the first needle's resize multiplier, becomes the
			// tag meter's vertical nudge below.
			smalloffset *= meterNeedleIndicator1.getResizeMultiplier();
			framelw *= meterNeedleIndicator1.getResizeMultiplier();
		} // if
		tagPanelMeter.setPanelMeterPosition(13);
		tagPanelMeter.getStringTemplate().setXJust(1);
		tagPanelMeter.getStringTemplate().setYJust(0);
		tagPanelMeter.getStringTemplate().setTextBgMode(true);
		tagPanelMeter.getStringTemplate().setTextFont(defaultTagFont);
		tagPanelMeter
				.setAlarmIndicatorColorMode(0);
		tagPanelMeter.setPanelMeterNudge(new ChartPoint2D(0, framelw));

		unitsPanelMeter
				.setPanelMeterPosition(100);
		// Units and numeric meters sit at y -0.15 and +0.15 in frame coordinates, on either side
		// of the dial center.
		unitsPanelMeter.setLocation(0.0, -0.15);
		unitsPanelMeter.getStringTemplate().setXJust(1);
		unitsPanelMeter.getStringTemplate().setYJust(2);
		unitsPanelMeter.getStringTemplate().setTextBgMode(true);
		unitsPanelMeter.getStringTemplate().setTextBgMode(true);
		unitsPanelMeter.getStringTemplate().setTextFont(defaultUnitsFont);
		unitsPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0, 0.0));
		unitsPanelMeter
				.setAlarmIndicatorColorMode(0);
		unitsPanelMeter.setFrame3DEnable(false);
		unitsPanelMeter.getStringTemplate().setTextBgMode(false);

		numericPanelMeter
				.setPanelMeterPosition(100);
		numericPanelMeter.getNumericTemplate().setXJust(1);
		numericPanelMeter.getNumericTemplate().setYJust(0);
		numericPanelMeter.setLocation(0, 0.15);
		numericPanelMeter.getNumericTemplate().setTextBgMode(true);
		numericPanelMeter.getNumericTemplate().setLineColor(ChartColors.SPRINGGREEN);
		numericPanelMeter.getNumericTemplate().setTextFont(defaultDataValueFont);
		numericPanelMeter.getNumericTemplate().setDecimalPos(0);
		numericPanelMeter
				.setAlarmIndicatorColorMode(2);

		// Every format starts from a full 360-degree arc beginning at 90 degrees;
		// minIndicatorValue is not reset, so it keeps 0 from initDefaults or whatever
		// setMeterFrame stored.
		startArcAngle = 90;
		arcExtent = 360;
		arcDirection = false;
		arcRadius = 1.0;
		centerX = 0.0;
		centerY = -0.1;

		switch (format)
		{
		case 1:
			maxIndicatorValue = 10.0;
			meterFrame.initMeterCoordinates(startArcAngle, arcExtent,
					minIndicatorValue, maxIndicatorValue, false, centerX,
					centerY, arcRadius * aspectratio);
			meterAxis.calcAutoAxis();
			meterAxis.setAxisTickSpace(0.2);
			meterAxis.setAxisMinorTicksPerMajor(5);
			meterAxis.setShowAlarms(false);
			meterAxis.setChartObjScale(meterFrame);

			numericPanelMeter.setChartObjEnable(1);
			alarmPanelMeter.setChartObjEnable(0);
			arcRadius = 0.8;
			// Rebuilds the combo list from empty so a repeated formatOptions call does not stack
			// process variables.
			dialComboProcessVar.resetProcessVarsList();
			dialComboProcessVar.addProcessVar(getProcessVariable(0));
			dialComboProcessVar.addProcessVar(getProcessVariable(1));
			dialComboProcessVar.addProcessVar(getProcessVariable(2));
			dialComboProcessVar.setDivisorItem(0, 1.0);
			dialComboProcessVar.setDivisorItem(1, 10.0);
			dialComboProcessVar.setDivisorItem(2, 100.0);
			dialComboProcessVar.setModuloItem(0, 10.0);
			dialComboProcessVar.setModuloItem(1, 10.0);
			dialComboProcessVar.setModuloItem(2, 10.0);
			break;
		case 2:
			maxIndicatorValue = 100.0;
			meterFrame.initMeterCoordinates(startArcAngle, arcExtent,
					minIndicatorValue, maxIndicatorValue, false, centerX,
					centerY, arcRadius * aspectratio);
			meterAxis.calcAutoAxis();
			meterAxis.setAxisTickSpace(1.0);
			meterAxis.setAxisMinorTicksPerMajor(10);
			meterAxis.setShowAlarms(false);
			meterAxis.setChartObjScale(meterFrame);

			numericPanelMeter.setChartObjEnable(1);
			alarmPanelMeter.setChartObjEnable(0);
			arcRadius = 0.8;
			dialComboProcessVar.resetProcessVarsList();
			dialComboProcessVar.addProcessVar(getProcessVariable(0));
			dialComboProcessVar.addProcessVar(getProcessVariable(1));
			dialComboProcessVar.addProcessVar(getProcessVariable(2));
			 dialComboProcessVar.setDivisorItem(0,1.0);
			 dialComboProcessVar.setDivisorItem(1,100.0);
			 dialComboProcessVar.setDivisorItem(2,1000.0);
			 dialComboProcessVar.setModuloItem(0,100.0);
			 dialComboProcessVar.setModuloItem(1,100.0);
			 dialComboProcessVar.setModuloItem(2,100.0);
			break;
		default:
			maxIndicatorValue = 10.0;
			meterFrame.initMeterCoordinates(startArcAngle, arcExtent,
					minIndicatorValue, maxIndicatorValue, false, centerX,
					centerY, arcRadius * aspectratio);
			meterAxis.calcAutoAxis();
			meterAxis.setAxisTickSpace(0.20);
			meterAxis.setAxisMinorTicksPerMajor(5);
			meterAxis.setShowAlarms(false);
			meterAxis.setChartObjScale(meterFrame);

			numericPanelMeter.setChartObjEnable(1);
			alarmPanelMeter.setChartObjEnable(0);
			arcRadius = 0.8;
			// Default format drives only the first two needles
			dialComboProcessVar.resetProcessVarsList();
			dialComboProcessVar.addProcessVar(getProcessVariable(0));
			dialComboProcessVar.addProcessVar(getProcessVariable(1));
			 dialComboProcessVar.setDivisorItem(0,1.0);
			 dialComboProcessVar.setDivisorItem(1,10.0);
			 dialComboProcessVar.setModuloItem(0,10.0);
			 dialComboProcessVar.setModuloItem(1,10.0);
			break;
		} // switch

		// Each branch set arcRadius to 0.8 after its own initMeterCoordinates call, so this final
		// call rebuilds the frame with radius 0.8 times the aspect ratio instead of 1.0.
		meterFrame.initMeterCoordinates(startArcAngle, arcExtent,
				minIndicatorValue, maxIndicatorValue, false, centerX, centerY,
				arcRadius * aspectratio);

	} // formatOptions

	@Override
	public void buildChart()
	{
		buildChart(this);
	}

	/**
	 * buildFlag is raised around preRender and lowered afterwards; draw raises it again once its
	 * own build is done.
	 */
	void preDrawGraphObjects()
	{
		buildFlag = true;
		preRender();
		buildFlag = false;
	}

	/**
	 * Clears the view's object list and the first needle's panel meters first so a rebuild does
	 * not register anything twice, then binds data, rescales and re-adds every object.
	 */
	public void buildChart(ChartView chartVu)
	{
		chartVu.resetChartObjectList();
		meterNeedleIndicator1.resetPanelMeterList();

		initDial(getPlotAttrib().getFillColor());
		updateMeterFrames();
		buildBackground(chartVu);
		// Copied after buildBackground, so the frame takes the current border on every build.
		meterFrame.setGraphBorderFrame((ChartRectangle2D) graphBorder.clone());

		meterNeedleIndicator1.addPanelMeter(tagPanelMeter);
		meterNeedleIndicator1.addPanelMeter(unitsPanelMeter);

		chartVu.addChartObject(numericPanelMeter);
		chartVu.addChartObject(meterNeedleIndicator1);
		chartVu.addChartObject(meterNeedleIndicator2);
		chartVu.addChartObject(meterNeedleIndicator3);

		// When graphFormat is 0 the third needle is disabled, matching the two-variable combo list
		// of the default format branch.
		if (graphFormat == 0)
			meterNeedleIndicator3.setChartObjEnable(0);

		chartVu.addChartObject(dialInterior);
		chartVu.addChartObject(meterAxis);
		chartVu.addChartObject(meterAxisLab);
		preDrawGraphObjects();

	} // buildChart

	/**
	 * Sets the whole reading on the combo variable, which divides it among the needle variables;
	 * updateCount grows even when no redraw is requested.
	 */
	public void updateDial(double value, boolean updatedraw)
	{
		dialComboProcessVar.setCurrentValue(value);
		if (updatedraw)
			updateDraw();
		updateCount++;

	} // updateDial

	/**
	 * Builds the chart on the first paint; after that buildFlag stays true and later paints skip
	 * the rebuild. An explicit buildChart call leaves the flag false, so the next paint builds
	 * again.
	 */
	@Override
	public void draw(Graphics2D g)
	{
		if (buildFlag == false)
		{
			buildChart(this);
		} // if
		buildFlag = true;
		super.draw(g);

	} // draw

	/**
	 * These return the fields themselves, not copies, so changes made through them act on the
	 * objects this dial draws.
	 */
	public PhysicalCoordinates getMeterFrame() {
	        return meterFrame;
	    }

		public Axis getMeterAxis() {
	        return meterAxis;
	    }
	    
		public AxisLabels getMeterAxisLab() {
	        return meterAxisLab;
	    }

		public RTGenShape getDialInterior() {
	        return dialInterior;
	    }
		
		
		/**
		 * Inverts the interior fill, axis and label colors and the background together; needle
		 * color comes from the plot fill color, so inverted needles appear after the next
		 * buildChart passes it through initDial.
		 */
		public void invertColors()
		{
			
		    dialInterior.getChartObjAttributes().
		       setFillColor(invertColor(dialInterior.getChartObjAttributes().
		    		  getFillColor() ));
			
		    meterAxis.setLineColor(invertColor(meterAxis.getLineColor()));
		    meterAxisLab.setLineColor(invertColor(meterAxisLab.getLineColor() ));
			graphBackground.setFillColor(invertColor(graphBackground.getFillColor()));
			graphBackground.setLineColor(invertColor(graphBackground.getLineColor()));
			getPlotAttrib().setFillColor(invertColor(getPlotAttrib().getFillColor()));
		}
		
} // RTAutoDialIndicator
