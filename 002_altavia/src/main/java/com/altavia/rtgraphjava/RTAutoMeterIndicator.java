package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.AxisLabels;
import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartColors;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;

/*****************************************************************
	Helper Class for making a complete meter chart. Many properties
	of the meter are preset as default settings.<p>
	@see RTAutoIndicator
	@see RTProcessVar
	@see RTAlarm
*/
public class RTAutoMeterIndicator extends RTAutoIndicator {

	static final long serialVersionUID = -854123419986726137L;
	protected int indicatorType=0;
	protected RTMeterAxis meterAxis=new RTMeterAxis();
	protected RTMeterAxisLabels meterAxisLab=new RTMeterAxisLabels();
	protected double startArcAngle=220.0;
	protected double arcExtent=260.0;
	protected boolean arcDirection=false;
	protected double arcRadius=0.75;
	protected double centerX=0.0;
	protected double centerY=-0.0;
	
	protected RTMeterCoordinates meterFrame;
	protected RTMeterArcIndicator meterArcIndicator=null;
	protected RTMeterNeedleIndicator meterNeedleIndicator=null;
	protected RTMeterSymbolIndicator meterSymbolIndicator=null;
	protected RTMeterIndicator meterIndicator=null;
	
	public RTAutoMeterIndicator() {
		super();
		defaultConstructor=true;
		initDefaults();
	}
	/**
	Set the meter arc geometry and the scale range of the arc.
	*/
	public void setMeterFrame(double startarcangle,
			double arcextent, double startarcscale, double endarcscale,
				boolean arcdirection, double x, double y, double arcradius) {
		startArcAngle=startarcangle;
		arcExtent=arcextent;
		minIndicatorValue=startarcscale;
		maxIndicatorValue=endarcscale;
		arcDirection=arcdirection;
		centerX=x;
		centerY=y;
		arcRadius=arcradius;
	}
	/**
	 * Builds the default object graph. The frame must exist before the backgrounds, axis and panel
	 * meters, which are all scaled by it.
	 */
	void initDefaults() {
		double framelw=graphBackground.getChartObjAttributes().getLineWidth();
		chartObjType=5465;
		setMinimumSize(new Dimension(25,25));
		meterFrame=new RTMeterCoordinates(startArcAngle, arcExtent, minIndicatorValue, 
				maxIndicatorValue, arcDirection, centerX, centerY, arcRadius);
		graphBorder=new ChartRectangle2D(0.10, 0.20, 0.80, 0.60);
		meterFrame.setGraphBorderFrame((ChartRectangle2D)graphBorder.clone());
		faceplateBackground=true;
		// create background for entire view
		graphBackground=new Background(meterFrame,0,Color.white);
		graphBackground.setChartObjAttributes(new ChartAttribute(ChartColors.LIGHTBLUE, 3.0, 
						0, ChartColors.LIGHTBLUE));
		// Read again after graphBackground is replaced, so the nudges below use the new 3.0 width
		// rather than the one read from the old background.
		framelw=graphBackground.getChartObjAttributes().getLineWidth();
		// create background for only the meter plot area
		plotBackground=new Background(meterFrame,1,Color.white);
		// meterNeedleIndicator is still null at this point because the indicators are created at
		// the end of this method. buildChart later attaches the chosen indicator to the axis.
		meterAxis=meterFrame.getCompatibleAxis(meterNeedleIndicator);
		meterAxis.setLineWidth(2.0);
		meterAxis.setMajorTickLineWidth(2.0);
		meterAxis.setMinorTickLineWidth(1.0);
		meterAxis.setChartObjScale(meterFrame);
		meterAxisLab=meterAxis.getCompatibleAxisLabels();
		meterAxisLab.setTextFont(defaultAxisLabelsFont);
		meterAxisLab.setChartObjScale(meterFrame);
		lowAlarm=new RTAlarm(1, 20.0);
		lowAlarm.setAlarmMessage("Low Alarm");
		lowAlarm.setAlarmSymbolColor(Color.blue);
		lowAlarm.setAlarmTextColor(Color.blue);
		highAlarm=new RTAlarm(2, 70.0);
		highAlarm.setAlarmMessage("High Alarm");
		highAlarm.setAlarmSymbolColor(Color.red);
		highAlarm.setAlarmTextColor(Color.red);
		setpointAlarm=new RTAlarm(0, 50.0);
		setpointAlarm.setAlarmMessage("OK");
		setpointAlarm.setAlarmSymbolColor(Color.green);
		alarmList.add(lowAlarm);
		alarmList.add(highAlarm);
		alarmList.add(setpointAlarm);
		initRTProcessVar();
		defaultDataValueFont=new Font(defaultFontString,Font.BOLD,12);
		alarmPanelMeter=new RTAlarmPanelMeter(meterFrame, processVariable, panelMeterAttribute);
		alarmPanelMeter.setPanelMeterPosition(12);
		alarmPanelMeter.getAlarmTemplate().setTextBgMode(true);
		alarmPanelMeter.getAlarmTemplate().setLineColor(ChartColors.SPRINGGREEN);
		alarmPanelMeter.getAlarmTemplate().setTextFont(defaultAlarmFont);
		// numericPanelMeter is still the earlier instance here, or null. It is replaced just
		// below, so this reference does not point to the new numeric meter. The numeric meter in
		// turn refers back to the alarm meter.
		alarmPanelMeter.setPositionReference(numericPanelMeter);
		alarmPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0,-framelw));
		alarmPanelMeter.setAlarmIndicatorColorMode(2);		
		numericPanelMeter=new RTNumericPanelMeter(meterFrame, processVariable, panelMeterAttribute);
		numericPanelMeter.setPanelMeterPosition(36);
		numericPanelMeter.setPositionReference(alarmPanelMeter);
		numericPanelMeter.getNumericTemplate().setTextBgMode(true);
		numericPanelMeter.getNumericTemplate().setLineColor(ChartColors.SPRINGGREEN);
		numericPanelMeter.getNumericTemplate().setTextFont(defaultDataValueFont);
		numericPanelMeter.getNumericTemplate().setDecimalPos(0);
		numericPanelMeter.setAlarmIndicatorColorMode(2);
	
		tagPanelMeter=new RTStringPanelMeter(meterFrame, processVariable, tagAttribute,2);
		tagPanelMeter.setPanelMeterPosition(13);
		tagPanelMeter.getStringTemplate().setTextBgMode(true);
		tagPanelMeter.getStringTemplate().setTextFont(defaultTagFont);
		tagPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0, framelw));
		
		tagPanelMeter.setAlarmIndicatorColorMode(0);
		unitsPanelMeter=new RTStringPanelMeter(meterFrame, processVariable, tagAttribute,3);
		unitsPanelMeter.setPanelMeterPosition(100);
		unitsPanelMeter.getStringTemplate().setXJust(1);
		unitsPanelMeter.getStringTemplate().setYJust(0);
		unitsPanelMeter.setLocation(0.0,0.20);
		unitsPanelMeter.getStringTemplate().setTextBgMode(true);
		unitsPanelMeter.setPositionReference(tagPanelMeter);
		unitsPanelMeter.getStringTemplate().setTextFont(defaultUnitsFont);
		unitsPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0, 0.0));
		unitsPanelMeter.setAlarmIndicatorColorMode(0);
			unitsPanelMeter.setFrame3DEnable(false);
				unitsPanelMeter.getStringTemplate().setTextBgMode(false);
			meterNeedleIndicator=new RTMeterNeedleIndicator(meterFrame,processVariable);
			meterArcIndicator=new RTMeterArcIndicator(meterFrame,processVariable);
			meterSymbolIndicator=new RTMeterSymbolIndicator(meterFrame,processVariable);
			// The needle is the default indicator until initMeterNeedle changes it.
			meterIndicator=meterNeedleIndicator;
		// Runs while the component may still be zero-sized; formatOptions then takes it as square.
		formatOptions(0);
	}
	/**
	 * Only the needle indicator is rescaled here. The arc or symbol indicator gets the frame from
	 * initMeterNeedle, so that call must happen before this one when those are used.
	 */
	void updateMeterFrames() {
			meterFrame.initMeterCoordinates(startArcAngle, arcExtent, minIndicatorValue, 
				maxIndicatorValue, arcDirection, centerX, centerY, arcRadius);
		graphBackground.setChartObjScale(meterFrame);
		plotBackground.setChartObjScale(meterFrame);
		meterAxis.setChartObjScale(meterFrame);
		meterAxisLab.setChartObjScale(meterFrame);
		meterNeedleIndicator.setChartObjScale(meterFrame);
		numericPanelMeter.setChartObjScale(meterFrame);
		alarmPanelMeter.setChartObjScale(meterFrame);
		tagPanelMeter.setChartObjScale(meterFrame);
		unitsPanelMeter.setChartObjScale(meterFrame);
	}
	/**
	 * Any type other than 1 or 2 falls back to the needle, but indicatorType keeps the value as
	 * given.
	 */
	void initMeterNeedle(int indicatortype,Color colr) {
		indicatorType=indicatortype;
			if(processVariable==null)
				initRTProcessVar();
		// 0 = needle, 1 = arc, 2 = symbol
		switch(indicatorType){
		case 0:
			meterIndicator=meterNeedleIndicator;
			break;
		case 1:
			meterIndicator=meterArcIndicator;
			break;
			case 2:
				meterIndicator=meterSymbolIndicator;
				break;
		default:
			meterIndicator=meterNeedleIndicator;
			break;
		}
		// The chosen indicator is rebound to the shared frame and process variable each time,
		// because the other two indicators keep stale bindings.
		meterIndicator.setChartObjScale(meterFrame);
		meterIndicator.setRTDataSource(processVariable);
		meterAxis.setMeterIndicator(meterIndicator);
		setDefaultPlotAttributes(meterIndicator,colr);
	}
	/**
	 * Presets for arc geometry and panel meter layout. The radius is scaled by height/width, so a
	 * 200x100 view with format 0 gives arcRadius = 1.0*0.5 = 0.5. A view of zero width counts as
	 * square. Unknown formats change nothing. The fields take effect at the next buildChart.
	 */
	public void formatOptions(int format) {
		double framelw=graphBackground.getChartObjAttributes().getLineWidth();
		double smalloffset=4.0;
			double aspectratio=getWidth()>0 ? ((double)getHeight())/getWidth() : 1.0;
		if(meterIndicator!=null) {
			// Offsets are in the same units as the line width and grow with the indicator's resize
			// multiplier. For example, a multiplier of 2 turns 4.0 into 8.0.
			smalloffset*=meterIndicator.getResizeMultiplier();
			framelw*=meterIndicator.getResizeMultiplier();
		}
		switch(format) {
		case 0:
			startArcAngle=215.0;
			arcExtent=250.0;
			centerX=0.0;
			centerY=-0.25;
			arcRadius=1.0*aspectratio;
			break;
		case 1:
			startArcAngle=215.0;
			arcExtent=250.0;
			centerX=0.0;
			centerY=-0.5;
			arcRadius=0.80*aspectratio;
			// Only this format and formats 3, 5, 7 and 9 change the tick direction. The others do
			// not reset it, so a later switch keeps the previous tick and label settings.
			meterAxis.setAxisTickDir(2);
			meterAxisLab.setAxisLabelsDir(meterAxis.getAxisTickDir());
			meterAxisLab.setOverlapLabelMode(0);
			meterAxisLab.setAxisLabelsEnds(7);
			break;
		case 2:
			startArcAngle=180.0;
			arcExtent=180.0;
			centerX=0.0;
			centerY=-0.5;
			arcRadius=1.10*aspectratio;
			break;
		case 3:
			startArcAngle=180.0;
			arcExtent=180.0;
			centerX=0.0;
			centerY=-0.5;
			arcRadius=0.80*aspectratio;
			meterAxis.setAxisTickDir(2);
			meterAxisLab.setAxisLabelsDir(meterAxis.getAxisTickDir());
			meterAxisLab.setOverlapLabelMode(0);
			meterAxisLab.setAxisLabelsEnds(7);
			break;
		case 4:
			// Formats 4 and 5 set arcDirection to true, and no other format sets it back except 10
			// to 12. Switching from 4 to format 0 keeps the reversed direction.
			arcDirection=true;
			startArcAngle=180.0;
			arcExtent=180.0;
			centerX=0.0;
			centerY=0.8;
			arcRadius=1.00*aspectratio;
			unitsPanelMeter.setLocation(0.0,-0.20);//relative to position reference
			unitsPanelMeter.getStringTemplate().setYJust(2);
			break;
		case 5:
			arcDirection=true;
			startArcAngle=180.0;
			arcExtent=180.0;
			centerX=0.0;
			centerY=0.8;
			arcRadius=0.80*aspectratio;
			unitsPanelMeter.setLocation(0.0,-0.20);//relative to position reference
			unitsPanelMeter.getStringTemplate().setYJust(2);
			meterAxis.setAxisTickDir(2);
			meterAxisLab.setAxisLabelsDir(meterAxis.getAxisTickDir());
			meterAxisLab.setOverlapLabelMode(0);
			meterAxisLab.setAxisLabelsEnds(7);
			break;
		case 6:
			startArcAngle=90.0;
			arcExtent=180.0;
			centerX=0.0;
			centerY=-0.0;
			numericPanelMeter.setPanelMeterPosition(47);
			numericPanelMeter.getNumericTemplate().setXJust(2);
			numericPanelMeter.getNumericTemplate().setYJust(1);
			numericPanelMeter.setPanelMeterNudge(new ChartPoint2D(-smalloffset*2.0,0.0));
			arcRadius=0.70*aspectratio;
			unitsPanelMeter.setPanelMeterPosition(35);
			unitsPanelMeter.setPositionReference(numericPanelMeter);
			break;
		case 7:
			startArcAngle=90.0;
			arcExtent=180.0;
			centerX=0.0;
			centerY=-0.0;
			numericPanelMeter.setPanelMeterPosition(47);
			numericPanelMeter.getNumericTemplate().setXJust(2);
			numericPanelMeter.getNumericTemplate().setYJust(1);
			numericPanelMeter.setPanelMeterNudge(new ChartPoint2D(-smalloffset*2.0,0.0));
			unitsPanelMeter.setPanelMeterPosition(35);
			unitsPanelMeter.setPositionReference(numericPanelMeter);
			arcRadius=0.40*aspectratio;
			meterAxis.setAxisTickDir(2);
			meterAxisLab.setAxisLabelsDir(meterAxis.getAxisTickDir());
			meterAxisLab.setOverlapLabelMode(0);
			meterAxisLab.setAxisLabelsEnds(7);
			break;
		case 8:
			startArcAngle=270.0;
			arcExtent=180.0;
			centerX=0.0;
			centerY=-0.0;
			numericPanelMeter.setPanelMeterPosition(47);
			numericPanelMeter.getNumericTemplate().setXJust(0);
			numericPanelMeter.getNumericTemplate().setYJust(1);
			numericPanelMeter.setPanelMeterNudge(new ChartPoint2D(smalloffset*2.0,0.0));
			arcRadius=0.70*aspectratio;
			unitsPanelMeter.setPanelMeterPosition(35);
			unitsPanelMeter.setPositionReference(numericPanelMeter);
			break;
		case 9:
			startArcAngle=270.0;
			arcExtent=180.0;
			centerX=0.0;
			centerY=-0.0;
			numericPanelMeter.setPanelMeterPosition(47);
			numericPanelMeter.getNumericTemplate().setXJust(0);
			numericPanelMeter.getNumericTemplate().setYJust(1);
			numericPanelMeter.setPanelMeterNudge(new ChartPoint2D(smalloffset*2.0,0.0));
			arcRadius=0.35*aspectratio;
			unitsPanelMeter.setPanelMeterPosition(35);
			unitsPanelMeter.setPositionReference(numericPanelMeter);
			meterAxis.setAxisTickDir(2);
			meterAxisLab.setAxisLabelsDir(meterAxis.getAxisTickDir());
			meterAxisLab.setOverlapLabelMode(0);
			meterAxisLab.setAxisLabelsEnds(7);
			break;
			case 10:
				startArcAngle=90.0;
				arcExtent=360.0;
				arcDirection=false;
			arcRadius=0.70*aspectratio;
				centerX=0.0;
				centerY=0.15;
				break;
			case 11:
				numericPanelMeter.setPanelMeterPosition(100);
				numericPanelMeter.getNumericTemplate().setXJust(2);
				numericPanelMeter.getNumericTemplate().setYJust(2);
				// The third argument selects a different coordinate system from the two-argument
				// setLocation used elsewhere. The nudge pulls the text inward by one frame line
				// width.
				numericPanelMeter.setLocation(1.0,0.2,3);
				numericPanelMeter.setPanelMeterNudge(new ChartPoint2D(-framelw,0.0));
				alarmPanelMeter.setPanelMeterPosition(100);
				alarmPanelMeter.getAlarmTemplate().setXJust(2);
				alarmPanelMeter.getAlarmTemplate().setYJust(0);
					alarmPanelMeter.setLocation(1.0,1.0,3);
				alarmPanelMeter.setPanelMeterNudge(new ChartPoint2D(-framelw,-framelw - (2.0*smalloffset)));
				startArcAngle=90.0;
				arcExtent=360.0;
				arcDirection=false;
			arcRadius=0.70*aspectratio;
				centerX=-0.0;
				centerY=-0.0;
				break;
			case 12:
				numericPanelMeter.setPanelMeterPosition(47);
				numericPanelMeter.getNumericTemplate().setXJust(1);
				numericPanelMeter.getNumericTemplate().setYJust(2);
				numericPanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0, 2.0*smalloffset));
				startArcAngle=90.0;
				arcExtent=360.0;
				arcDirection=false;
				arcRadius=0.80*aspectratio;
				centerX=0.0;
				centerY=-0.0;
				break;
		default:
			break;
		}
	}
	void setDefaultPlotAttributes(RTMeterIndicator plot, Color colr) {
		plot.getChartObjAttributes().setPrimaryColor(colr);
		plot.getChartObjAttributes().setFillColor(colr);
		plot.getChartObjAttributes().setFillFlag(true);
		plot.setIndicatorBackgroundEnable(true);
	}
	public void buildChart() {
		buildChart(this);
	}
	/**
	Prepare for drawing.
	*/
	void preDrawGraphObjects(){
		buildFlag=true;
	preRender();
	buildFlag=false;
	}
	/**
	Build the meter chart in the given view.
	*/
	public void buildChart(ChartView chartVu) {
		double framelw=graphBackground.getChartObjAttributes().getLineWidth();
		double smalloffset=4.0;
		if(meterIndicator!=null) {
			smalloffset*=meterIndicator.getResizeMultiplier();
			framelw*=meterIndicator.getResizeMultiplier();
		}
		// meterIndicator must already be set here. The constructor sets it to the needle
		// indicator, so this holds on the default path.
		chartVu.resetChartObjectList();
		meterIndicator.resetPanelMeterList();
		// Choose the indicator before updating the frames, because the panel meters added below
		// are attached to whichever indicator is chosen here.
		initMeterNeedle(indicatorType,plotAttrib.getFillColor());
		// The frame is reinitialised from the current fields, so setMeterFrame, the plain setters
		// and formatOptions all feed into it. The border is cloned so the frame does not share the
		// graphBorder object.
		updateMeterFrames();
		meterFrame.setGraphBorderFrame((ChartRectangle2D)graphBorder.clone());
		buildBackground(chartVu);
		meterIndicator.addPanelMeter(alarmPanelMeter);
		meterIndicator.addPanelMeter(numericPanelMeter);
		meterIndicator.addPanelMeter(tagPanelMeter);
		meterIndicator.addPanelMeter(unitsPanelMeter);
			chartVu.addChartObject(meterIndicator);
			// The needle length follows arcRadius, so a format that shrinks the radius also
			// shortens the needle. The overhang is reset on every build.
			meterNeedleIndicator.setNeedleLength(arcRadius);
			meterNeedleIndicator.setNeedleOverhang(0.10);
			meterAxis.setLineColor(Color.black);
			// Axis ticks are computed after updateMeterFrames, so they match the current scale
			// range.
			meterAxis.calcAutoAxis();
		chartVu.addChartObject(meterAxis);
			meterAxisLab.setBaseAxis(meterAxis);
			
		chartVu.addChartObject(meterAxisLab);
		// preRender runs with buildFlag set and then clears it, so the next draw builds the chart
		// again.
		preDrawGraphObjects();
	}

	/**
	 * Takes effect only through the base class indicator update; any meter frame or range change
	 * made since the last build is not applied until buildChart runs again.
	 */
	public void updateMeter(double value, boolean updatedraw){
	    super.updateIndicator(value, updatedraw);
	}

	/**
	Draw the graph.
	@param g		graphics context
	*/
	 public void draw(Graphics2D g) {
		 // The first draw builds the chart, and buildFlag stays true afterwards, so later property
		 // changes need an explicit buildChart call to be rebuilt.
		 if(buildFlag == false) {
			 buildChart(this);
		 }
		 buildFlag = true;
		 super.draw(g);
	}

	/******************* Property Templates ********************/
	/**
	Get the meter indicator coordinate frame
	@return		meter coordinates
	*/
	public RTMeterCoordinates getMeterFrame() {return meterFrame;}
		/**
	Get the meter axis template
	@return		meter axis
	*/
	public Axis getMeterAxis() {return meterAxis;}
		/**
	Get the meter axis labels template
	@return		meter axis labels
	*/
	public AxisLabels getMeterAxisLab() {return meterAxisLab;}
/**
	Get the meter needle
	@return		meter needle
	*/
	public RTMeterNeedleIndicator getMeterNeedleIndicator() {return meterNeedleIndicator;}
	/**
	Get the meter arc
	@return		meter arc
	*/
	public RTMeterArcIndicator getMeterArcIndicator() {return meterArcIndicator;}
	/**
	Get the meter symbol
	@return		meter symbol
	*/
	public RTMeterSymbolIndicator getMeterSymbolIndicator() {return meterSymbolIndicator;}
	/**
	Set the meter needle line color
	@param value color
	*/
	public void setNeedleLineColor(Color value){
		meterNeedleIndicator.getChartObjAttributes().setLineColor(value);
	}
	/**
	Get the meter needle line color
	@return		line color
	*/
	public Color getNeedleLineColor(){
		return meterNeedleIndicator.getChartObjAttributes().getLineColor();
	}
	/**
	Set the meter needle fill color
	@param value color
	*/
	public void setNeedleFillColor(Color value){
		meterNeedleIndicator.getChartObjAttributes().setFillColor(value);
	}
	/**
	Get the meter needle fill color
	@return		fill color
	*/
	public Color getNeedleFillColor(){
		return meterNeedleIndicator.getChartObjAttributes().getFillColor();
	}
	/**
	Set the meter needle line width
	@param value linewidth
	*/
	public void setNeedleLineWidth(double value){
		meterNeedleIndicator.getChartObjAttributes().setLineWidth(value);
	}
	/**
	Get the meter needle line width
	@return		line width
	*/
	public double getNeedleLineWidth(){
		return meterNeedleIndicator.getChartObjAttributes().getLineWidth();
	}
	/**
		Get the no alarm setting.
	@return	No alarm
	*/
	public RTAlarm getNoAlarm() {return setpointAlarm;}
	/**
	Set the type of meter indicator: 0 needle, 1 arc, 2 symbol.<br>
	@param		value	Indicator type
	*/
	public void setIndicatorType(int value) {indicatorType=value;}
	/**
	Get the type of meter indicator: 0 needle, 1 arc, 2 symbol.<br>
	@return		indicatorType
	*/
	public int getIndicatorType() {return indicatorType;}
	/**
	Set the meter starting angle in degrees (manual)
	@param	value degrees
	*/
	public void setStartArcAngle(double value) {startArcAngle=value;}
	/**
	Get the meter starting angle in degrees
	@return startArcAngle
	*/
	public double getStartArcAngle() {return startArcAngle;}
	/**
	Set the meter arc extent in degrees (manual)
	@param value degrees
	*/
	public void setArcExtent(double value) {arcExtent=value;}
	/**
	Get the meter arc extent in degrees
	@return	arcExtent
	*/
	public double getArcExtent() {return arcExtent;}
	/**
	Set the meter arc direction.
	@param		value	arcDirection
	*/
	public void setArcDirection(boolean value) {arcDirection=value;}
	/**
	Get the meter arcdirection
	@return	arcDirection
	*/
	public boolean getArcDirection() {return arcDirection;}
	/**
	Set the meter arc radius (manual)
	@param	value radius
	*/
	public void setArcRadius(double value) {arcRadius=value;}
	/**
	Get the meter arc radius
	@return arcRadius
	*/
	public double getArcRadius() {return arcRadius;}
	/**
	Set the meter center X coordinate (manual)
	@param	value x coordinate
	*/
	public void setCenterX(double value) {centerX=value;}
	/**
	Get the meter centerX
	@return centerX
	*/
	public double getCenterX() {return centerX;}
	/**
	Set the meter center Y coordinate (manual)
	@param	value y coordinate
	*/
	public void setCenterY(double value) {centerY=value;}
	/**
	Get the meter centerY
	@return centerY
	*/
	public double getCenterY() {return centerY;}

}
