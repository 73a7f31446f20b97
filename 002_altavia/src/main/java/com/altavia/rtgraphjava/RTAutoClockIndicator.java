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
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * An analog clock instrument with moving hands for hours, minutes and seconds.
 * In addition to the needles there are time, date, tag and units panel meters,
 * an axis, axis labels and background.
 */

public class RTAutoClockIndicator extends RTAutoIndicator
{

	static final long serialVersionUID = -854776419986723137L;
	/**
     * The meter axis object that controls the appearance of the dial readout.
     */
    protected RTMeterAxis meterAxis = new RTMeterAxis();
    /**
     * The meter axis labels object that controls the appearance of the dial readout labels.
     */
    protected RTMeterAxisLabels meterAxisLab = new RTMeterAxisLabels();

    RTComboProcessVar clockComboProcessVar;
    RTTimePanelMeter timePanelMeter;
    RTTimePanelMeter datePanelMeter;
    /**
                     The number of times this clock has been updated.
*/
    int updateCount = 0;
    /**
                     The start angle for the instrument dial.
*/
    protected double startArcAngle = 90.0;
    /**
                     The size of the instrument dial extent (degrees).
*/
    protected double arcExtent = 360.0;
    /**
                     The direction of the instrument dial.
*/
    protected boolean arcDirection = false;
    /**
                     Radius of the area occupied by the clock dial in frame coordinates.
*/
    protected double arcRadius = 0.8;
    /**
                     X center of the arc occupied by the clock dial in frame coordinates.
*/
    protected double centerX = 0.0;
    /**
                     Y center of the arc occupied by the clock dial in frame coordinates.
*/
    protected double centerY = -0.0;
    /**
                     The surrogate scale space.
*/
    protected RTMeterCoordinates meterFrame;
    // Default needles for clock
    protected RTMeterNeedleIndicator meterNeedleIndicator1 = new RTMeterNeedleIndicator();
    protected RTMeterNeedleIndicator meterNeedleIndicator2 = new RTMeterNeedleIndicator();
    protected RTMeterNeedleIndicator meterNeedleIndicator3 = new RTMeterNeedleIndicator();
    RTGenShape clockInterior = new RTGenShape();

    /**
     * Create an analog clock instrument.
     */
    public RTAutoClockIndicator()
    {
        // The needles must exist before initDefaults, because getCompatibleAxis and initClock use
        // them.
        meterNeedleIndicator1 = new RTMeterNeedleIndicator();
        meterNeedleIndicator2 = new RTMeterNeedleIndicator();
        meterNeedleIndicator3 = new RTMeterNeedleIndicator();
        defaultConstructor = true;
        initDefaults();
    }

    /**
     * Sets the properties of the instrument frame.
     */
    public void setMeterFrame(double startarcangle, double arcextent,
            double startarcscale, double endarcscale, boolean arcdirection,
            double x, double y, double arcradius)
    {
        // Values are only stored here and take effect at the next updateMeterFrames, where the
        // radius is also multiplied by the aspect ratio. A later formatOptions call overwrites
        // angle, extent, direction and center.
        startArcAngle = startarcangle;
        arcExtent = arcextent;
        minIndicatorValue = startarcscale;
        maxIndicatorValue = endarcscale;
        arcDirection = arcdirection;
        centerX = x;
        centerY = y;
        arcRadius = arcradius;
    }

    /**
     * Sets up the default properties and structures for the meter instrument.
     */
    void initDefaults()
    {
        chartObjType = 5462;
        this.setMinimumSize(new Dimension(25, 25));
        defaultDataValueFont = new Font(defaultFontString, Font.BOLD, 14);

        minIndicatorValue = 0;
        maxIndicatorValue = 12;

        graphBorder.setFrame(.05, .05, .9, .9);
        meterFrame = new RTMeterCoordinates(startArcAngle, arcExtent,
                minIndicatorValue, maxIndicatorValue, arcDirection, centerX,
                centerY, arcRadius);
        meterFrame.setGraphBorderFrame((ChartRectangle2D) graphBorder.clone());

        graphBackground = new Background(meterFrame, 0,
                Color.WHITE);
        graphBackground.setChartObjAttributes(new ChartAttribute(ChartColors.LIGHTBLUE,
                3, 0, ChartColors.LIGHTBLUE));
        faceplateBackground = true;
        plotBackground = new Background(meterFrame, 1,
                Color.WHITE);

        // Configure the meter axis

        meterAxis = meterFrame.getCompatibleAxis(meterNeedleIndicator1);
        meterAxis.setAxisTickDir(0);
        meterAxis.setLineWidth(1);
        meterAxis.setLineColor(Color.BLACK);
        // On the 0–12 scale a spacing of 0.2 gives 60 divisions around the dial, and 5 minor ticks
        // per major leaves 12 major marks.
        meterAxis.setAxisTickSpace(0.2);
        meterAxis.setAxisMinorTicksPerMajor(5);
        meterAxis.setShowAlarms(false);
        meterAxis.setChartObjScale(meterFrame);
        
        
        meterAxisLab = meterAxis.getCompatibleAxisLabels();
        meterAxisLab.setTextFont(defaultAxisLabelsFont);
        meterAxisLab.setAxisLabelsDir(meterAxis.getAxisTickDir());
        meterAxisLab.setOverlapLabelMode(0);
        meterAxisLab.setAxisLabelsEnds(4);

        ChartRectangle2D rect = new ChartRectangle2D(-arcRadius, -arcRadius,
                2 * arcRadius, 2 * arcRadius);
        clockInterior = new RTGenShape(meterFrame, rect, 0,
                3, 1);
        // The dial interior sits one z-level above the plot background.
        clockInterior.setZOrder(plotBackground.getZOrder() + 1);
        clockInterior.setChartObjAttributes(new ChartAttribute(Color.BLACK, 0,
                0, Color.WHITE));

        initRTProcessVar();
        initClock(Color.BLACK);

        // Clock readout.

        if (processVariableArray.size() > 0)
            processVariable = (RTProcessVar) processVariableArray.get(0);
        else
            processVariable = new RTProcessVar();

        numericPanelMeter = new RTNumericPanelMeter(meterFrame, processVariable,
                panelMeterAttribute);
        // The numeric and alarm meters are created but disabled, so the clock face shows the time
        // and date meters instead.
        numericPanelMeter.setChartObjEnable(0);

        alarmPanelMeter = new RTAlarmPanelMeter(meterFrame, processVariable,
                panelMeterAttribute);
        alarmPanelMeter.setChartObjEnable(0);

        timePanelMeter = new RTTimePanelMeter(meterFrame, processVariable,
                panelMeterAttribute);

        datePanelMeter = new RTTimePanelMeter(meterFrame, processVariable,
                panelMeterAttribute);

        tagPanelMeter = new RTStringPanelMeter(meterFrame, processVariable,
                tagAttribute, 2);

        unitsPanelMeter = new RTStringPanelMeter(meterFrame, processVariable,
                tagAttribute, 3);

        // The hour hand is shorter than the minute and second hands. The second hand differs from
        // the minute hand only by its narrow base.
        meterNeedleIndicator1.setNeedleLength(arcRadius * .5);
        meterNeedleIndicator1.setNeedleOverhang(.1);
        meterNeedleIndicator2.setNeedleLength(arcRadius * .75);
        meterNeedleIndicator2.setNeedleOverhang(.1);
        meterNeedleIndicator3.setNeedleLength(arcRadius * .75);
        meterNeedleIndicator3.setNeedleOverhang(.1);
        meterNeedleIndicator3.setNeedleBaseWidth(1);

        formatOptions(0);
    }

    void updateMeterFrames()
    {
        // The radius is scaled by height/width. The division is done in double, so a zero width
        // gives an infinite or NaN ratio rather than an exception.
        double aspectratioH = (double) (this.getHeight()) / this.getWidth();
        double aspectratio = aspectratioH;

        meterFrame.initMeterCoordinates(startArcAngle, arcExtent,
                minIndicatorValue, maxIndicatorValue, arcDirection, centerX,
                centerY, aspectratio * arcRadius);
        // Needle lengths are scaled by the same aspect ratio as the dial, keeping the hour hand at
        // half and the other hands at three quarters of the dial radius.
        meterNeedleIndicator1.setNeedleLength(aspectratio * arcRadius * .5);
        meterNeedleIndicator1.setNeedleOverhang(.1);
        meterNeedleIndicator2.setNeedleLength(aspectratio * arcRadius * .75);
        meterNeedleIndicator2.setNeedleOverhang(.1);
        meterNeedleIndicator3.setNeedleLength(aspectratio * arcRadius * .75);
        meterNeedleIndicator3.setNeedleOverhang(.1);
        meterNeedleIndicator3.setNeedleBaseWidth(1);
        //recalculate scale and reset objects to new scale

        graphBackground.setChartObjScale(meterFrame);
        plotBackground.setChartObjScale(meterFrame);

        meterAxis.setChartObjScale(meterFrame);
        meterAxisLab.setChartObjScale(meterFrame);
        meterNeedleIndicator1.setMeterAxis(meterAxis);
        meterNeedleIndicator1.setChartObjScale(meterFrame);

        meterNeedleIndicator2.setChartObjScale(meterFrame);
        meterNeedleIndicator3.setChartObjScale(meterFrame);
        numericPanelMeter.setChartObjScale(meterFrame);
        alarmPanelMeter.setChartObjScale(meterFrame);
        timePanelMeter.setChartObjScale(meterFrame);
        datePanelMeter.setChartObjScale(meterFrame);
        tagPanelMeter.setChartObjScale(meterFrame);
        unitsPanelMeter.setChartObjScale(meterFrame);

        clockInterior.shapeRect.setFrame(-arcRadius, -arcRadius,
                2 * arcRadius, 2 * arcRadius);
    }

    /**
     * This method creates and initializes the RTProcessVariable objects used to hold clock parameters.
     */
    public void initRTProcessVar()
    {
        RTProcessVar processVariable1 = new RTProcessVar(tagString,
                new ChartAttribute(Color.GREEN, 1, 0,
                        Color.GREEN));
        RTProcessVar processVariable2 = new RTProcessVar(tagString,
                new ChartAttribute(Color.GREEN, 1, 0,
                        Color.GREEN));
        RTProcessVar processVariable3 = new RTProcessVar(tagString,
                new ChartAttribute(Color.GREEN, 1, 0,
                        Color.GREEN));

        // The accessors read indices 0, 1 and 2 as hours, minutes and seconds. This holds only
        // while these three are the first entries in processVariableArray. Calling this method
        // again appends three more and replaces clockComboProcessVar, but the needles stay bound
        // to indices 0–2.
        processVariableArray.add(processVariable1);
        processVariableArray.add(processVariable2);
        processVariableArray.add(processVariable3);

        processVariable1.setMinimumValue(0);
        processVariable1.setMaximumValue(12);
        processVariable1.setDefaultMinimumDisplayValue(0);
        processVariable1.setDefaultMaximumDisplayValue(12);
        processVariable1.setUnitsString("Hours");
        processVariable2.setMinimumValue(0);
        processVariable2.setMaximumValue(60);
        processVariable2.setDefaultMinimumDisplayValue(0);
        processVariable2.setDefaultMaximumDisplayValue(60);
        processVariable2.setUnitsString("Minutes");
        processVariable3.setMinimumValue(0);
        processVariable3.setMaximumValue(60);
        processVariable3.setDefaultMinimumDisplayValue(0);
        processVariable3.setDefaultMaximumDisplayValue(60);
        processVariable3.setUnitsString("Seconds");

        // A combo variable with one current value drives all three hands, so updateClock sets a
        // single number of seconds and each hand reads its own scaled part.
        clockComboProcessVar = new RTComboProcessVar("12-Hour Clock",
                processVariable1.getDefaultAttribute());
        clockComboProcessVar.addProcessVar(processVariable1);
        clockComboProcessVar.addProcessVar(processVariable2);
        clockComboProcessVar.addProcessVar(processVariable3);
        // Each divisor turns elapsed seconds into units of the 0–12 dial set in initDefaults: 3600
        // s per hour mark, 300 s (5 minutes) per minute-hand mark, and 5 s per second-hand mark.
        // Modulo 12 keeps each value within one turn. For 12340 s this gives 3.43 for hours, 41.13
        // reduced to 5.13 for minutes, and 2468 reduced to 8 for seconds.
        clockComboProcessVar.setDivisorItem(0, 3600.0);
        clockComboProcessVar.setDivisorItem(1, 300.0);
        clockComboProcessVar.setDivisorItem(2, 5.0);
        clockComboProcessVar.setModuloItem(0, 12);
        clockComboProcessVar.setModuloItem(1, 12);
        clockComboProcessVar.setModuloItem(2, 12);
    }

    /**
     * This method initializes the meter plots for the clock.
     */
    public void initClock(Color colr)
    {
        // The process variables are created only if none exist, so repeated calls reuse the
        // existing ones.
        if (processVariableArray.size() == 0)
            initRTProcessVar();
        // Each needle is rebound to meterFrame and to its own hours, minutes or seconds variable
        // on every call.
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
     * Sets the default colors and fill of a clock needle.
     */
    void setDefaultPlotAttributes(RTMeterIndicator plot, Color colr)
    {
        plot.getChartObjAttributes().setPrimaryColor(colr);
        plot.getChartObjAttributes().setFillColor(colr);
        plot.getChartObjAttributes().setFillFlag(true);
        plot.setIndicatorBackgroundEnable(true);
    }

    /**
     * Initializes the text strings used by this autoclock object.
     * @param title This title for this autoclock object.
     * @param units The units used by this autoclock object.
     */
    public void initStrings(String title, String units)
    {
        tagString = title;
        unitsString = units;

        // Only the hours variable is renamed. It is also the variable the panel meters were
        // created with.
        getProcessVariable(0).setTagName(title);
        getProcessVariable(0).setUnitsString(units);
    }

    /**
                                     Goes to one of the pre-packaged format configurations for the clock.
    @param format<UL>
    <LI> 0: Time and date panel meters hidden.</LI>
    <LI> 1: Time and date panel meters shown.</LI>
    <LI> 2: Time panel meter moved above the dial, with a smaller dial radius.</LI>
    </UL>
*/
    public void formatOptions(int format)
    {
        double framelw = graphBackground.getChartObjAttributes().getLineWidth();
        double smalloffset = 4;
        double aspectratioH = (double) (this.getHeight()) / this.getWidth();
        double aspectratio = aspectratioH;

        if (meterNeedleIndicator1 != null)
        {
            smalloffset = smalloffset
                    * meterNeedleIndicator1.getResizeMultiplier();
            framelw = framelw * meterNeedleIndicator1.getResizeMultiplier();
        }

        timePanelMeter.setPanelMeterPosition(100);
        timePanelMeter.setLocation(0.0, -.2 * aspectratio * arcRadius);
        timePanelMeter.getTimeTemplate().setXJust(1);
        timePanelMeter.getTimeTemplate().setYJust(2);
        timePanelMeter.getTimeTemplate().setTextBgMode(true);
        timePanelMeter.getTimeTemplate().setLineColor(ChartColors.SPRINGGREEN);
        timePanelMeter.getTimeTemplate().setTextFont(defaultDataValueFont);
        timePanelMeter.getTimeTemplate().setTimeFormat(5);
        timePanelMeter
                .setAlarmIndicatorColorMode(2);

        datePanelMeter.setPanelMeterPosition(100);
        datePanelMeter.setLocation(0.0, .2 * aspectratio * arcRadius);
        datePanelMeter.getTimeTemplate().setXJust(1);
        datePanelMeter.getTimeTemplate().setYJust(0);
        datePanelMeter.getTimeTemplate().setTextBgMode(true);
        datePanelMeter.getTimeTemplate().setLineColor(ChartColors.SPRINGGREEN);
        datePanelMeter.getTimeTemplate().setTextFont(defaultDataValueFont);
        // The date meter is placed relative to the time meter, and the tag meter relative to the
        // date meter. The time meter must therefore be configured first in this chain.
        datePanelMeter.setPositionReference(timePanelMeter);
        datePanelMeter.setPanelMeterNudge(new ChartPoint2D(0.0, -3));
        datePanelMeter
                .setAlarmIndicatorColorMode(2);
        datePanelMeter
                .getTimeTemplate()
                .setTimeFormat(21);

        tagPanelMeter.setPanelMeterPosition(13);
        tagPanelMeter.setPositionReference(datePanelMeter);
        tagPanelMeter.getStringTemplate().setXJust(1);
        tagPanelMeter.getStringTemplate().setYJust(0);
        tagPanelMeter.getStringTemplate().setTextBgMode(true);
        tagPanelMeter.getStringTemplate().setTextFont(defaultTagFont);
        tagPanelMeter
                .setAlarmIndicatorColorMode(0);
        tagPanelMeter
                .setPanelMeterNudge(new ChartPoint2D(0.0, framelw));

        unitsPanelMeter.setPanelMeterPosition(43);
        unitsPanelMeter.getStringTemplate().setXJust(1);
        unitsPanelMeter.getStringTemplate().setYJust(0);
        unitsPanelMeter.getStringTemplate().setTextBgMode(true);
        unitsPanelMeter.setPositionReference(timePanelMeter);
        unitsPanelMeter.getStringTemplate().setTextBgMode(true);
        unitsPanelMeter.getStringTemplate().setTextFont(defaultUnitsFont);
        unitsPanelMeter.setPanelMeterNudge(new ChartPoint2D(0, 0));
        unitsPanelMeter
                .setAlarmIndicatorColorMode(0);
        unitsPanelMeter.setFrame3DEnable(false);
        unitsPanelMeter.getStringTemplate().setTextBgMode(false);

        // Every format resets the dial to a full 360° circle starting at 90°, with its center
        // moved down by 0.1. This overrides any earlier setMeterFrame values except the radius.
        startArcAngle = 90;
        arcExtent = 360;
        arcDirection = false;
        centerX = 0;
        centerY = -.1;

        switch (format)
        {
            case 1:
                timePanelMeter.setChartObjEnable(1);
                datePanelMeter
                        .setChartObjEnable(1);
                numericPanelMeter.setChartObjEnable(0);
                alarmPanelMeter.setChartObjEnable(0);
                unitsPanelMeter.setPanelMeterPosition(36);
                unitsPanelMeter.setPositionReference(timePanelMeter);
                break;

            case 2:
                numericPanelMeter.setChartObjEnable(0);
                alarmPanelMeter.setChartObjEnable(0);
                timePanelMeter.setChartObjEnable(1);
                timePanelMeter.setPanelMeterPosition(12);
                meterNeedleIndicator3.setNeedleOverhang(0);
                unitsPanelMeter.setPanelMeterPosition(43);
                // arcRadius is not reset by the other formats, so after format 2 the dial keeps
                // radius 0.7 until it is set again.
                arcRadius = .7;
                break;

            default:
                numericPanelMeter.setChartObjEnable(0);
                alarmPanelMeter.setChartObjEnable(0);
                timePanelMeter.setChartObjEnable(0);
                datePanelMeter.setChartObjEnable(0);
                unitsPanelMeter.setPanelMeterPosition(43);
                break;

        }
        // The meter frame is rebuilt here because the switch may have changed arcRadius.
        meterFrame.initMeterCoordinates(startArcAngle, arcExtent,
                minIndicatorValue, maxIndicatorValue, false, centerX, centerY,
                aspectratio * arcRadius);
    }

    /**
                     This method adds all the default RTGraphChartObjects to the ChartView collection of renderable objects.
*/
    public void buildChart()
    {
        buildChart(this);
    }

    void preDrawGraphObjects()
    {
        // buildFlag is true only while preRender runs and is cleared again afterwards.
        buildFlag = true;
        preRender();
        buildFlag = false;
    }

    /**
                     This method adds all the default RTGraphChartObjects to a ChartView collection of renderable objects.
*/
    public void buildChart(ChartView chartVu)
    {
        // The object list and the needle's panel meter list are both cleared first, so repeated
        // builds do not add the same objects twice.
        chartVu.resetChartObjectList();
        meterNeedleIndicator1.resetPanelMeterList();
        // Coordinates are recomputed from the current component size before the backgrounds and
        // needles are rebound to meterFrame.
        updateMeterFrames();
        buildBackground(chartVu);
        // Needle color is taken from the plot attribute fill color on every build. A color set
        // through invertColors or getPlotAttrib therefore shows after the next build.
        initClock(getPlotAttrib().getFillColor());
        // A clone is stored, so later edits to graphBorder reach meterFrame only on the next
        // build.
        meterFrame.setGraphBorderFrame((ChartRectangle2D) graphBorder.clone());

        meterNeedleIndicator1.addPanelMeter(tagPanelMeter);
        meterNeedleIndicator1.addPanelMeter(datePanelMeter);
        meterNeedleIndicator1.addPanelMeter(timePanelMeter);

        chartVu.addChartObject(meterNeedleIndicator1);
        chartVu.addChartObject(meterNeedleIndicator2);
        chartVu.addChartObject(meterNeedleIndicator3);

        chartVu.addChartObject(clockInterior);

        chartVu.addChartObject(meterAxis);
        chartVu.addChartObject(meterAxisLab);

        preDrawGraphObjects();
    }

    /**
                     Supply the method with a GregorianCalendar object to set the time that will appear on this clock.
    @param time New time to appear on clock.
    @param updatedraw True graphic display updated immediately.
*/
    public void updateClock(GregorianCalendar time, boolean updatedraw)
    {
        // Calendar.HOUR is the 12-hour field (0–11), so timesecs counts seconds since the last 12
        // o'clock and stays in 0–43199. For example, 3:25:40 gives 40 + 25*60 + 3*3600 = 12340.
        double timesecs = time.get(Calendar.SECOND) + time.get(Calendar.MINUTE)
                * 60 + time.get(Calendar.HOUR) * 3600;

        clockComboProcessVar.setCurrentValue(timesecs);

        if (updatedraw == true)
            updateDraw();
        // The count rises even when the display is not redrawn.
        updateCount++;
    }

    /**
     * Renders the graphics generated by the clock object to a graphics context.
     * @param g The graphics context used to draw into.
     */
    public void draw(Graphics2D g)
    {
        // buildChart leaves buildFlag false after preDrawGraphObjects. The first draw after a
        // build therefore rebuilds once, then sets the flag so later draws skip the rebuild.
        if (buildFlag == false)
            buildChart(this);
        buildFlag = true;
        super.draw(g);
    }

    /**
     * Returns the meter frame associated with the clock.
     * @return The meter frame object associated with the dial indicator.
     */
    public PhysicalCoordinates getMeterFrame()
    {
        return meterFrame;
    }

    /**
     * Returns the meter axis object used to render the axis ticks and axis line for the clock enclosure.
     * @return The meter axis object used to draw the axis for the clock enclosure.
     */
    public Axis getMeterAxis()
    {
        return meterAxis;
    }

    /**
     * Returns the meter axis labels object used to render the axis tick labels for the clock enclosure.
     * @return The meter axis labels object used to draw the axis tick labels for the clock enclosure.
     */
    public AxisLabels getMeterAxisLab()
    {
        return meterAxisLab;
    }

    /**
     * Returns the processVariable associated with the hours of the clock.
     * @return The process variable  associated with the hours of the clock.
     */
    public RTProcessVar getProcessVariableHours()
    {
        return getProcessVariable(0);
    }

    /**
     * Returns the processVariable associated with the minutes of the clock.
     * @return The process variable  associated with the minutes of the clock.
     */
    public RTProcessVar getProcessVariableMinutes()
    {
        return getProcessVariable(1);
    }

    /**
     * Returns the processVariable associated with the seconds of the clock.
     * @return The process variable  associated with the seconds of the clock.
     */
    public RTProcessVar getProcessVariableSeconds()
    {
        return getProcessVariable(2);
    }

    /**
     * Returns the timePanelMeter associated with the clock.
     * @return The time panel meter used to display time on the clock.
     */
    public RTTimePanelMeter getTimePanelMeter()
    {
        return timePanelMeter;
    }

    /**
     * Returns the date panel meter associated with the clock.
     * @return The date panel meter used to display the date on the clock.
     */
    public RTTimePanelMeter getDatePanelMeter()
    {
        return datePanelMeter;
    }

    /**
     * Returns a shape object used to control the appearance of the inside of the clock dial.
     * @return The shape object used to draw the inside of the clock dial.
     */
    public RTGenShape getDialInterior()
    {
        return clockInterior;
    }

    public void invertColors()
    {
        clockInterior.getChartObjAttributes().setFillColor(
                invertColor(clockInterior.getChartObjAttributes()
                        .getFillColor()));
        meterAxis.setLineColor(invertColor(meterAxis.getLineColor()));
        meterAxisLab.setLineColor(invertColor(meterAxisLab.getLineColor()));
        // Invert graph background
        graphBackground.setFillColor(invertColor(graphBackground
                .getFillColor()));
        graphBackground.setLineColor(invertColor(graphBackground
                .getLineColor()));
        // This fill color becomes the needle color at the next build through initClock.
        getPlotAttrib().setFillColor(
                invertColor(getPlotAttrib().getFillColor()));
    }
}
