/*
 * Builds an indicator made of four panel meters (numeric value, alarm, tag and units) that share
 * one coordinate system and one process variable, with low, high and setpoint alarms created by
 * default. The constructor sets up the coordinate system and then calls initDefaults, which
 * creates the backgrounds, alarms, process variable and meters in that order. buildChart clears
 * the chart view, rescales every object, adds the backgrounds and meters, chains the meter
 * positions according to which meters are enabled, and then pre-renders. draw runs buildChart when
 * buildFlag is false, sets the flag, and hands off to the superclass.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartColors;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * <p>
 * RTAutoPanelMeterIndicator is an automatic indicator that shows
 * a process variable with a numeric panel meter, an alarm panel meter,
 * a tag panel meter and a units panel meter.
 * Low, high and setpoint alarms are configured by default.
 * <p><p>
 */

public class RTAutoPanelMeterIndicator extends RTAutoIndicator {

	static final long serialVersionUID = -254726419986726137L;


	/**
	 * No parameter constructor.
	 */
	public RTAutoPanelMeterIndicator() {
		super();
		defaultConstructor = true;

		// The coordinate system must exist before initDefaults runs, because both backgrounds and
		// all four meters are constructed with it.
		coordinateSystem = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);
		coordinateSystem.setGraphBorderFrame((ChartRectangle2D) graphBorder
				.clone());
		initDefaults();
	}
	
	/** No op */
	public void formatOptions(int format) {
	}


	void initDefaults() {
		chartObjType = 5466;

		setMinimumSize(new Dimension(25, 25));

		graphBackground = new Background(coordinateSystem,
				0, Color.white);

		graphBackground.setChartObjAttributes(new ChartAttribute(
				ChartColors.LIGHTBLUE, 3.0, 0, ChartColors.LIGHTBLUE));

		faceplateBackground = true;

		plotBackground = new Background(coordinateSystem, 1,
				Color.white);

		// The alarms go into alarmList in the order low, high, setpoint, with second arguments
		// 20., 70. and 50.
		lowAlarm = new RTAlarm(1, 20.);
		lowAlarm.setAlarmMessage("Low Alarm");
		lowAlarm.setAlarmSymbolColor(Color.blue);
		lowAlarm.setAlarmTextColor(Color.blue);

		highAlarm = new RTAlarm(2, 70.);
		highAlarm.setAlarmMessage("High Alarm");
		highAlarm.setAlarmSymbolColor(Color.red);
		highAlarm.setAlarmTextColor(Color.red);

		setpointAlarm = new RTAlarm(3, 50.);
		setpointAlarm.setAlarmMessage("");
		setpointAlarm.setAlarmSymbolColor(Color.green);
		setpointAlarm.setAlarmTextColor(Color.green);

		alarmList.add(lowAlarm);
		alarmList.add(highAlarm);
		alarmList.add(setpointAlarm);

		// The process variable is created here because every meter below takes processVariable in
		// its constructor.
		initRTProcessVar();
		
		numericPanelMeter = new RTNumericPanelMeter(coordinateSystem,
				processVariable, panelMeterAttribute);
		numericPanelMeter.setPanelMeterPosition(20);
		numericPanelMeter.getNumericTemplate().setTextBgMode(true);
		numericPanelMeter.getNumericTemplate().setLineColor(
				ChartColors.SPRINGGREEN);
		numericPanelMeter.getNumericTemplate()
				.setTextFont(defaultDataValueFont);
		numericPanelMeter.getNumericTemplate().setDecimalPos(0);
		numericPanelMeter.setAlarmIndicatorColorMode(2);
		
		// Need to have a alarm section
		alarmPanelMeter = new RTAlarmPanelMeter(coordinateSystem,
				processVariable, panelMeterAttribute);
		alarmPanelMeter.setPanelMeterPosition(35);
		alarmPanelMeter.getAlarmTemplate().setTextBgMode(true);
		alarmPanelMeter.getAlarmTemplate().setLineColor(ChartColors.SPRINGGREEN);
		alarmPanelMeter.getAlarmTemplate()
				.setTextFont(defaultAlarmFont);
		// The alarm meter is placed at position 35 relative to the numeric meter; buildChart
		// re-anchors it to the units meter when that meter is enabled.
		alarmPanelMeter.setPositionReference(numericPanelMeter);
		alarmPanelMeter.setAlarmIndicatorColorMode(2);

		
		// Auto Stringpanelmeter
		tagPanelMeter = new RTStringPanelMeter(coordinateSystem,
				processVariable, tagAttribute,
				2);

		// The tag meter's position is written straight to the field instead of through
		// setPanelMeterPosition as the other meters are.
		tagPanelMeter.panelMeterPosition = 36;
		tagPanelMeter.getStringTemplate().setTextBgMode(true);
		tagPanelMeter.getStringTemplate().setTextFont(defaultTagFont);
		tagPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0,0.0));
		tagPanelMeter.setAlarmIndicatorColorMode(0);
		tagPanelMeter.setPositionReference(numericPanelMeter);
		tagPanelMeter.setFrame3DEnable(true);

		// units control module
		unitsPanelMeter = new RTStringPanelMeter(coordinateSystem,
				processVariable, unitsAttribute,
				3);

		unitsPanelMeter.setPanelMeterPosition(35);
		unitsPanelMeter.setPositionReference(numericPanelMeter);
		unitsPanelMeter.getStringTemplate().setTextBgMode(false);
		unitsPanelMeter.getStringTemplate().setTextFont(defaultUnitsFont);
		unitsPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0,0.0));
		unitsPanelMeter.setAlarmIndicatorColorMode(0);

		unitsPanelMeter.setFrame3DEnable(false);
	}

	void preDrawGraphObjects() {
		// buildFlag is true only while preRender runs and is cleared afterwards; draw sets it to
		// true again after building.
		buildFlag = true;
		preRender();
		buildFlag = false;
	}

	void updateCoordinateSystems() {
		graphBackground.setChartObjScale(coordinateSystem);
		plotBackground.setChartObjScale(coordinateSystem);

		numericPanelMeter.setChartObjScale(coordinateSystem);
        alarmPanelMeter.setChartObjScale(coordinateSystem);
		tagPanelMeter.setChartObjScale(coordinateSystem);
		unitsPanelMeter.setChartObjScale(coordinateSystem);
	}

	public void initSimpleRTPlotObject(int plottype, Color colr) {
		// A process variable is created only when none exists yet, so a repeated call keeps the
		// current one.
		if (processVariable == null) {
			initRTProcessVar();
		}
	}

	public void buildChart() {
		buildChart(this);
	}

	void preDrawGraphObjects(Graphics2D g) {

			// The meters are drawn in the order numeric, alarm, tag, units, so later meters paint
			// over earlier ones where they overlap.
			numericPanelMeter.draw(g);
			alarmPanelMeter.draw(g);
			tagPanelMeter.draw(g);
			unitsPanelMeter.draw(g);
	}

	/**
	 * Build the chart automatically into ChartView chartVu.
	 */
	public void buildChart(ChartView chartVu) {
		// The object list is cleared first, so each build adds the backgrounds and the four meters
		// to an empty list.
		chartVu.resetChartObjectList();

		updateCoordinateSystems();

		coordinateSystem.setGraphBorderFrame((ChartRectangle2D) graphBorder
				.clone());

		buildBackground(chartVu);
		
		// The four meters are added to the chart view in the order numeric, tag, units, alarm.
		chartVu.addChartObject(numericPanelMeter);
		chartVu.addChartObject(tagPanelMeter);
		chartVu.addChartObject(unitsPanelMeter);
		chartVu.addChartObject(alarmPanelMeter);

		// Shift the units meter depending on whether the tag meter is shown
		if(tagPanelMeter.getChartObjEnable() == 1)
			unitsPanelMeter.setPanelMeterPosition(35);
		else
			unitsPanelMeter.setPanelMeterPosition(10);
		
		// This block overrides the tag-based choice above. For example, with the tag disabled and
		// the units enabled, the units position is first set to 10 and then reset to 35 here. The
		// value 10 therefore survives only when the units meter is disabled. In this block the
		// alarm meter is chained behind the units meter instead of the numeric meter.
		if(unitsPanelMeter.getChartObjEnable() == 1){
			unitsPanelMeter.setPanelMeterPosition(35);
			unitsPanelMeter.setPositionReference(numericPanelMeter);
			alarmPanelMeter.setPanelMeterPosition(35);
			alarmPanelMeter.setPositionReference(unitsPanelMeter);
		}
		
		// Pre-rendering runs last, once every object is added and every position reference is
		// final.
		preDrawGraphObjects();
	}
	
	public void draw(Graphics2D g) {
		// The chart is built only when buildFlag is false, as on the first draw. Setting the flag
		// afterwards stops later draws from rebuilding.
		if (!buildFlag) {
			buildChart(this);
		}
		buildFlag = true;
		super.draw(g);
	}
	
	public void updatePanelMeter(double value, boolean updatedraw)
	{
		// The value update is passed to the superclass indicator. The updatedraw flag is forwarded
		// unchanged.
		super.updateIndicator(value, updatedraw);
	}

}
