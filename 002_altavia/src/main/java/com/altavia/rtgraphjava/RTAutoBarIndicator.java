/*
 * Builds a bar indicator that arranges itself around one value. It creates axes, labels, titles,
 * grids, three default alarms and four panel meters (numeric, alarm, tag, units) on one shared
 * coordinate system, then lays them out around a single bar. Construction runs initDefaults. The
 * first draw, or any draw after a setter has cleared buildFlag, runs buildChart: it creates the
 * bar if needed, rescales every object to the coordinate bounds, registers the objects with the
 * view, and picks a layout from orientation and graphFormat. Each layout places the meters,
 * renders once through preDrawGraphObjects to measure them, and turns pixel margins into
 * fractional edges of the graph border frame. barWidthPixels, taken from the display size, fixes
 * the bar's thickness in that frame and the interior axis tick length.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.AxisLabels;
import com.altavia.chart2djava.AxisTitle;
import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartColors;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.NumericLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The AutoBarIndicator object is a variation of the BarIndicator object used to display a single value as a bar graph.
 * It lays out the bar, its axes, alarm indicator and panel meters automatically.
 */
public class RTAutoBarIndicator extends RTAutoIndicator {
    static final long serialVersionUID = -854721419986726137L;
    /**
     * These are only the initial axes: initDefaults replaces all four with axes from
     * coordinateSystem, and every buildChart replaces xAxis2 and yAxis2 again with clones of the
     * primary axes.
     */
    protected Axis xAxis = new LinearAxis(null, 0);
    protected Axis xAxis2 = new LinearAxis(null, 0);
    protected Axis yAxis = new LinearAxis(null, 1);
    protected Axis yAxis2 = new LinearAxis(null, 1);
    /**
     * Replaced in initDefaults by labels that each primary axis supplies through
     * getCompatibleAxisLabels, so the label type matches its axis.
     */
    protected AxisLabels xAxisLab = new NumericAxisLabels();
    protected AxisLabels yAxisLab = new NumericAxisLabels();
    protected AxisTitle xAxisTitle = new AxisTitle();
    protected AxisTitle yAxisTitle = new AxisTitle();
    protected Grid xGrid = new Grid();
    protected Grid yGrid = new Grid();
    /**
     * Bar width in user coordinates; passed to the RTBarIndicator when initBargraph creates it,
     * and forwarded later by setBarWidth.
     */
    protected double barWidth = 1.;
    protected double defaultBarWidthFraction = 0.5;
    /**
     * Share of the display's width (vertical bar) or height (horizontal bar) that becomes
     * barWidthPixels; for example 0.3 of a 200-pixel-wide display gives a 60-pixel bar. A value of
     * 0.0 stops that recalculation, so barWidthPixels keeps whatever value was set.
     */
    protected double plotAreaViewportFraction = 0.3;
    protected NumericLabel barDataValue = new NumericLabel();
    /**
     * buildChart treats 1 as the vertical layout and every other value as horizontal;
     * updateCoordinateSystems uses the same test to put the indicator range on y or on x.
     */
    protected int barOrientation = 1;
    /**
     * Null until initBargraph runs, which buildChart does on its first call; the bar attribute and
     * width accessors below dereference it directly.
     */
    protected RTBarIndicator barPlot;
    /**
     * Recreated on every buildChart, bound to yAxis and barPlot; its symbol size sets the margin
     * under a horizontal bar.
     */
    protected RTAlarmIndicator alarmIndicator = new RTAlarmIndicator();

    /**
     * When true, each layout enables the secondary axis of the value direction (yAxis2 for
     * vertical, xAxis2 for horizontal), which buildChart places across the middle of the bar.
     */
    protected boolean interiorAxis = true;

    /**
     * Bar thickness in pixels: vertical layouts make the frame exactly this wide, horizontal ones
     * exactly this tall, and the secondary axes use it as major tick length.
     * setFormatSpecificParameters overwrites it on each build unless plotAreaViewportFraction is
     * 0.0.
     */
    protected double barWidthPixels = 30.;
    /**
     * Copied into barPlot by updateCoordinateSystems; when set, the layouts reserve extra margin
     * for the bulb at the bar end.
     */
    protected boolean barEndBulb = false;


    // Constructors
    /** Constructor: creates a default indicator object
     * */
    public RTAutoBarIndicator() {
        // initDefaults reads coordinateSystem, the default fonts and the meter attribute objects,
        // none of which are declared in this class, so it must follow super().
        super();
        initDefaults();
	}

    /**
     * Creates the default chart objects and points each at coordinateSystem so axes, labels,
     * grids, backgrounds and meters share one scale.
     */
    @Override
    void initDefaults() {
        chartObjType = 5461;
        graphFormat = 0;
        setMinimumSize(new Dimension(25, 25));
        graphBackground = new Background(coordinateSystem, 0, Color.white);

        plotBackground = new Background(coordinateSystem, 1, Color.white);

        // Every axis is attached to the same coordinateSystem right after creation, so later bound
        // changes reach it through setChartObjScale.
        xAxis = coordinateSystem.getCompatibleAxis(0);
        xAxis.setChartObjScale(coordinateSystem);
        yAxis = coordinateSystem.getCompatibleAxis(1);
        yAxis.setChartObjScale(coordinateSystem);

        xAxis2 = coordinateSystem.getCompatibleAxis(0);
        xAxis2.setChartObjScale(coordinateSystem);
        // Secondary axes start disabled; buildChart re-enables one of them only when interiorAxis
        // is true.
        xAxis2.setChartObjEnable(0);
        yAxis2 = coordinateSystem.getCompatibleAxis(1);
        yAxis2.setChartObjScale(coordinateSystem);
        yAxis2.setChartObjEnable(0);
        // Labels take the default axis label font and the shared scale; buildChart later binds
        // them to their base axis again.
        xAxisLab = xAxis.getCompatibleAxisLabels();
        xAxisLab.setTextFont(defaultAxisLabelsFont);
        xAxisLab.setChartObjScale(coordinateSystem);
        yAxisLab = yAxis.getCompatibleAxisLabels();
        yAxisLab.setTextFont(defaultAxisLabelsFont);
        yAxisLab.setChartObjScale(coordinateSystem);
        // Titles start with empty text; updateCoordinateSystems sets the value-axis title to
        // unitsString.
        xAxisTitle = new AxisTitle(xAxis, defaultAxisLabelsFont, "");
        yAxisTitle = new AxisTitle(yAxis, defaultAxisLabelsFont, "");
        xGrid = new Grid(xAxis, yAxis, 0, 0);
        yGrid = new Grid(xAxis, yAxis, 1, 0);

        // set default alarms
        lowAlarm = new RTAlarm(1, 20.0);
        // Three default alarms use the values 20, 70 and 50, colored blue, red and green for both
        // symbol and text; the setpoint alarm has an empty message.
        lowAlarm.setAlarmMessage("Low Alarm");
        lowAlarm.setAlarmSymbolColor(Color.blue);
        lowAlarm.setAlarmTextColor(Color.blue);
        highAlarm = new RTAlarm(2, 70.0);
        highAlarm.setAlarmMessage("High Alarm");
        highAlarm.setAlarmSymbolColor(Color.red);
        highAlarm.setAlarmTextColor(Color.red);
        setpointAlarm = new RTAlarm(3, 50.0);
        setpointAlarm.setAlarmMessage("");
        setpointAlarm.setAlarmSymbolColor(Color.green);
        setpointAlarm.setAlarmTextColor(Color.green);
        // Added to alarmList in low, high, setpoint order.
        alarmList.add(lowAlarm);
        alarmList.add(highAlarm);
        alarmList.add(setpointAlarm);

        // initialize the process variables

        initRTProcessVar();
        // Every meter created below reads processVariable, so initRTProcessVar must run first.
        numericPanelMeter = new RTNumericPanelMeter(coordinateSystem, processVariable, panelMeterAttribute);
        numericPanelMeter.getNumericTemplate().setTextBgMode(true);
        numericPanelMeter.getNumericTemplate().setLineColor(ChartColors.SPRINGGREEN);
        numericPanelMeter.getNumericTemplate().setTextFont(defaultDataValueFont);
        numericPanelMeter.getNumericTemplate().setDecimalPos(1);
        numericPanelMeter.setAlarmIndicatorColorMode(2);
        numericPanelMeter.setPanelMeterPosition(8);

        alarmPanelMeter = new RTAlarmPanelMeter(coordinateSystem, processVariable, panelMeterAttribute);
        alarmPanelMeter.getAlarmTemplate().setTextBgMode(true);
        alarmPanelMeter.getAlarmTemplate().setLineColor(ChartColors.SPRINGGREEN);
        alarmPanelMeter.getAlarmTemplate().setTextFont(defaultAlarmFont);
        // Placed with the numeric meter as its reference, so its position is relative to that
        // meter rather than to the plot.
        alarmPanelMeter.setPositionReference(numericPanelMeter);

        alarmPanelMeter.setAlarmIndicatorColorMode(2);
        alarmPanelMeter.setPanelMeterPosition(35);
        tagPanelMeter = new RTStringPanelMeter(coordinateSystem, processVariable, tagAttribute, 2);
        tagPanelMeter.panelMeterPosition = 10;
            tagPanelMeter.getStringTemplate().setTextBgMode(true);

        tagPanelMeter.getStringTemplate().setTextFont(defaultTagFont);
        // A zero nudge to start; the layouts in buildChart replace it with one based on the label
        // font size.
        tagPanelMeter.setPanelMeterNudge(new ChartPoint2D(0., 0.));

        tagPanelMeter.setAlarmIndicatorColorMode(0);
        unitsPanelMeter = new RTStringPanelMeter(coordinateSystem, processVariable, unitsAttribute, 3);
        unitsPanelMeter.setPanelMeterPosition(35);
        unitsPanelMeter.getStringTemplate().setTextBgMode(true);

        // The units meter is positioned relative to the tag meter.
        unitsPanelMeter.setPositionReference(tagPanelMeter);

        unitsPanelMeter.getStringTemplate().setTextFont(defaultUnitsFont);
        unitsPanelMeter.setPanelMeterNudge(new ChartPoint2D(0., 0.));

        unitsPanelMeter.setAlarmIndicatorColorMode(0);

    }

    /* update the graph and axes extents and parameters
     * */
    protected void updateCoordinateSystems() {
        // Puts the indicator range on the value axis: vertical bars get bounds (0, min) to (1,
        // max), horizontal bars (min, 0) to (max, 1). With a 0 to 100 range, a vertical bar spans
        // x 0..1 and y 0..100. The bounds must be set before the objects below are rescaled.
        if (barOrientation == 1) {
            xAxis.setChartObjEnable(2);
            xAxis2.setChartObjEnable(2);
            xAxisLab.setChartObjEnable(2);
            xGrid.setChartObjEnable(2);
            xAxisTitle.setChartObjEnable(2);
            // The value axis carries the units string as its title.
            yAxisTitle.setTextString(unitsString);

            coordinateSystem.setCoordinateBounds(0.0, minIndicatorValue, 1.0, maxIndicatorValue);
        } else {
            yAxis.setChartObjEnable(2);
            yAxis2.setChartObjEnable(2);
            yAxisLab.setChartObjEnable(2);
            yGrid.setChartObjEnable(2);
            yAxisTitle.setChartObjEnable(2);
            xAxisTitle.setTextString(unitsString);

            coordinateSystem.setCoordinateBounds(minIndicatorValue, 0.0, maxIndicatorValue, 1.0);

        }
        // Every object is pointed at coordinateSystem again after the bounds change, so all of
        // them map through the new range.
        graphBackground.setChartObjScale(coordinateSystem);
        plotBackground.setChartObjScale(coordinateSystem);
        xAxis.setChartObjScale(coordinateSystem);
        yAxis.setChartObjScale(coordinateSystem);
        xAxis2.setChartObjScale(coordinateSystem);
        yAxis2.setChartObjScale(coordinateSystem);

        xAxisLab.setChartObjScale(coordinateSystem);
        yAxisLab.setChartObjScale(coordinateSystem);
        xAxisTitle.setChartObjScale(coordinateSystem);
        yAxisTitle.setChartObjScale(coordinateSystem);

        xGrid.setChartObjScale(coordinateSystem);
        yGrid.setChartObjScale(coordinateSystem);

        // barPlot is still null when initBargraph calls this before creating the bar.
        if (barPlot != null) {

            barPlot.setChartObjScale(coordinateSystem);
            barPlot.barEndBulb = barEndBulb;
            // The gradient is optional; when present it needs the same scale as the bar.
            if (barPlot.getChartObjAttributes().getGradient() != null)
                barPlot.getChartObjAttributes().getGradient().setChartObjScale(coordinateSystem);
        }
        // The four meters created by initDefaults are rescaled too.
        numericPanelMeter.setChartObjScale(coordinateSystem);
        alarmPanelMeter.setChartObjScale(coordinateSystem);
        tagPanelMeter.setChartObjScale(coordinateSystem);
        unitsPanelMeter.setChartObjScale(coordinateSystem);

    }

    /**
     * Creates the bar with a blue attribute, which setDefaultPlotAttributes then recolors with
     * colr. The format is capped at 3, so 5 becomes 3, and any value other than 0, 1 or 2 selects
     * the last layout in buildChart.
     */
    public void initBargraph(int orientation, int bargraphformat, Color colr) {
        plotAttrib = new ChartAttribute(Color.blue, 0.0, 0, Color.blue);
        graphFormat = Math.min(3, bargraphformat);
        barOrientation = orientation;
        // Bounds are set first because setDefaultPlotAttributes reads the scale range to space the
        // segments.
        updateCoordinateSystems();
        // The bar constructor needs a process variable; one is created only when none exists yet.
        if (processVariable == null)
             initRTProcessVar();

        // The bar is built on the shared coordinate system and process variable, with barWidth in
        // user units.
        barPlot = new RTBarIndicator(coordinateSystem, processVariable, barWidth, 0.000, plotAttrib, 0, 1);
        setDefaultPlotAttributes(orientation, graphFormat, barPlot, colr);
        if (barPlot != null)
            barPlot.setBarOrient(barOrientation);
    }

    /**
     * Turns plotAreaViewportFraction into a pixel bar thickness. Vertical bars use the display
     * width and horizontal ones the height; for example 0.3 of a 120-pixel height gives 36 pixels.
     * A fraction of 0.0 leaves barWidthPixels untouched.
     */
    void setFormatSpecificParameters(int orientation, int format) {
        if (plotAreaViewportFraction != 0.0)
            if (orientation == 1)
                barWidthPixels = plotAreaViewportFraction * getDisplayRectangle().getWidth();
            else
                barWidthPixels = plotAreaViewportFraction * getDisplayRectangle().getHeight();
    }

    /**
     * Colors the bar and sets its segments to a tenth of the value range, read from the scale that
     * updateCoordinateSystems has already set. A 0 to 100 range gives a spacing of 10 and a
     * segment width of 7.
     */
    void setDefaultPlotAttributes(int orientation, int format, RTBarIndicator plot, Color colr) {
        plot.getChartObjAttributes().setPrimaryColor(colr);
        plot.getChartObjAttributes().setFillColor(colr);
        // Tests the barOrientation field rather than the orientation argument; initBargraph
        // assigns the field before calling this.
        if (barOrientation == 1)
            plot.segmentSpacing = (coordinateSystem.getScaleMaxY() - coordinateSystem.getScaleMinY()) / 10.;
        else
            plot.segmentSpacing = (coordinateSystem.getScaleMaxX() - coordinateSystem.getScaleMinX()) / 10.;
        plot.segmentWidth = 0.7 * plot.segmentSpacing;
        plot.segmentValueRoundMode = 2;
        plot.segmentCornerRadius = 0.;
        plot.indicatorSubType = 1;
        plot.indicatorBackgroundEnable = true;

        // Ends by refreshing barWidthPixels for the new orientation.
        setFormatSpecificParameters(orientation, format);
    }


    /**
     * Returns the union of the base axis box and the labels box. The vertical layouts use its
     * width as the left margin, so it must be called after a render has sized the labels.
     */
    protected ChartRectangle2D getAxisRect(AxisLabels lab) {
        ChartRectangle2D axispath = lab.getBaseAxis().getBoundingBox();
        ChartRectangle2D labpath = lab.getBoundingBox();
        ChartRectangle2D result = new ChartRectangle2D();
        ChartRectangle2D.union(axispath, labpath, result);
        return result;
    }

    /**
     * One render fills the meters' panelMeterRectangle values that the layouts read next, so meter
     * positions and nudges must be set before this call. buildFlag is true only while preRender
     * runs and is cleared again afterwards.
     */
    void preDrawGraphObjects() {
        // build the chart so the meters can be drawn to get their rectangles
        buildFlag = true;
        preRender();
        buildFlag = false;
    }

    /** This method will completely rebuild the bar indicator. This is a time consuming operation that should not be done needlessly.
     */
    @Override
    public void buildChart() {
        // The indicator itself is the view that the chart objects are added to.
        buildChart(this);
    }

    @Override
    public void formatOptions(int format) {

        // Stores the format and refreshes barWidthPixels; the layout reads graphFormat, capped at
        // 3, on the next buildChart.
        graphFormat = format;
        setFormatSpecificParameters(barOrientation, format);
 }

    /**
     * This method will completely rebuild the bargraph. This is a time consuming operation that should not be done needlessly.
     * 
     * @param chartVu
     *            the ChartView object that will display the plot.
     */
    public void buildChart(ChartView chartVu) {

        // The frame line width and a base gap of 4 pixels are the units from which every margin
        // below is built.
        double framelw = graphBackground.getChartObjAttributes().getLineWidth();
        // edge offset between axis lab and frame

        double smalloffset = 4;
        // The first build creates the bar, colored with plotAttrib's fill color.
        if (barPlot == null)
            initBargraph(barOrientation, graphFormat, plotAttrib.getFillColor());
       
        if (barPlot != null) {
            // Both values scale with the bar's resize multiplier, so a multiplier of 2 gives an
            // 8-pixel gap.
            smalloffset *= barPlot.getResizeMultiplier();
            framelw *= barPlot.getResizeMultiplier();
        }

        // Both lists are cleared so that a rebuild starts from an empty view and meter list
        // instead of adding every object a second time.
        chartVu.resetChartObjectList();
        barPlot.resetPanelMeterList();

        updateCoordinateSystems();

        // The layout edits below act on a clone of graphBorder, which is installed as the graph
        // border frame.
        coordinateSystem.setGraphBorderFrame((ChartRectangle2D) graphBorder.clone());

        buildBackground(chartVu);

        chartVu.addChartObject(plotBackground);

        // this function re-calculates updated axis scaling
        xAxis.setLineColor(Color.black);
        // Recomputes tick spacing and limits from the bounds just set.
        xAxis.calcAutoAxis();
        chartVu.addChartObject(xAxis);
        xAxisLab.setBaseAxis(xAxis);

        chartVu.addChartObject(xAxisLab);
        chartVu.addChartObject(xAxisTitle);
        // A clone of the finished xAxis that crosses the middle of the y range (0.5 when y runs
        // 0..1). Its line is hidden and its white ticks are as long as the bar is thick, for
        // example 60-pixel major and 30-pixel minor ticks. It starts disabled; horizontal layouts
        // enable it when interiorAxis is true.
        xAxis2 = (LinearAxis) xAxis.clone();
        xAxis2.setAxisIntercept(coordinateSystem.getScaleMinY() + (coordinateSystem.getScaleMaxY() - coordinateSystem.getScaleMinY()) / 2.);
        xAxis2.setAxisTickDir(1);
        xAxis2.setAxisLineEnable(false);
        xAxis2.setLineColor(Color.white);
        xAxis2.setChartObjEnable(0);
        xAxis2.setAxisMajorTickLength(barWidthPixels);
        xAxis2.setAxisMinorTickLength(xAxis2.getAxisMajorTickLength() / 2.);
        chartVu.addChartObject(xAxis2);

        // Same pattern for y: yAxis2 crosses the middle of xAxis's computed range, which is 0.5
        // for a vertical bar.
        yAxis.calcAutoAxis();
        yAxis.setLineColor(Color.black);
        chartVu.addChartObject(yAxis);
        yAxisLab.setBaseAxis(yAxis);
        // The y axis labels show whole numbers.
        yAxisLab.setAxisLabelsDecimalPos(0);
        chartVu.addChartObject(yAxisLab);
        chartVu.addChartObject(yAxisTitle);

        yAxis2 = (LinearAxis) yAxis.clone();
        yAxis2.setAxisIntercept(xAxis.getAxisMin() + (xAxis.getAxisMax() - xAxis.getAxisMin()) / 2.);
        yAxis2.setAxisTickDir(1);
        yAxis2.setAxisLineEnable(false);
        yAxis2.setLineColor(Color.white);
        yAxis2.setChartObjEnable(0);
        yAxis2.setAxisMajorTickLength(barWidthPixels);
        yAxis2.setAxisMinorTickLength(yAxis2.getAxisMajorTickLength() / 2.);
        chartVu.addChartObject(yAxis2);

        // A new alarm indicator is made on each build, tied to yAxis and the bar, so an instance
        // fetched earlier from getAlarmIndicator is no longer drawn.
        alarmIndicator = new RTAlarmIndicator(yAxis, barPlot);
        chartVu.addChartObject(alarmIndicator);

        // The meters are attached again after resetPanelMeterList cleared them.
        barPlot.addPanelMeter(numericPanelMeter);
        barPlot.addPanelMeter(alarmPanelMeter);
        barPlot.addPanelMeter(unitsPanelMeter);
        barPlot.addPanelMeter(tagPanelMeter);
        chartVu.addChartObject(barPlot);

       
        // Caps the format again, since formatOptions stores it without a cap.
        graphFormat = Math.min(3, graphFormat);
        // Recomputes barWidthPixels from the current display size before the margins below use it.
        setFormatSpecificParameters(barOrientation, graphFormat);

        // Each branch below hides the axis parts across the bar, places the meters, measures them
        // with preDrawGraphObjects, and then sets the frame edges as pixel margins divided by the
        // display width or height.
        if (barOrientation == 1) {
            // Vertical indicators
            if (graphFormat == 0) {
                // Vertical format 0: the numeric and alarm meters are stacked under the bar, the
                // tag sits above, and units are hidden.
                unitsPanelMeter.setChartObjEnable(0);

                xAxis.setChartObjEnable(0);
                xAxisLab.setChartObjEnable(0);
                xAxisTitle.setChartObjEnable(0);
                xGrid.setChartObjEnable(0);
                if (interiorAxis)
                     yAxis2.setChartObjEnable(1);
                // The alarm meter takes the numeric meter's slot when the numeric meter is
                // disabled.
                numericPanelMeter.setPanelMeterPosition(8);
                if (numericPanelMeter.getChartObjEnable() == 1)
                    alarmPanelMeter.setPanelMeterPosition(35);
                else
                    alarmPanelMeter.setPanelMeterPosition(8);
                alarmPanelMeter.setPositionReference(numericPanelMeter);
                // Measures the meters before their heights feed the margins below.
                preDrawGraphObjects();

                tagPanelMeter.setPanelMeterPosition(10);
                // Shifts the tag by half the y label font size (negative y). The top margin
                // subtracts this nudge, so a 12-point font adds 6 pixels.
                tagPanelMeter.setPanelMeterNudge(0, -yAxisLab.getTextFont().getSize() / 2);
                // set the Y axis origin and size
                Rectangle2D axisrect = getAxisRect(yAxisLab);
                double border = 0.;
                // The left margin covers the y axis and its labels plus the frame line, plus 1.5
                // title font sizes when the title shows. A 30-pixel axis box, a 1-pixel frame and
                // a 12-point title give 49 pixels.
                if (yAxisTitle.getChartObjEnable() == 1)
                    border = axisrect.getWidth() + framelw + 1.5 * yAxisTitle.getTextFont().getSize2D();
                else
                    border = axisrect.getWidth() + framelw;

                // On a 200-pixel display, x = 49/200 = 0.245 and X2 = (49 + 60)/200 = 0.545, so
                // the frame is exactly barWidthPixels wide.
                coordinateSystem.getGraphBorderFrame().x = border / getDisplayRectangle().getWidth();
                coordinateSystem.getGraphBorderFrame().setX2((border + barWidthPixels) / getDisplayRectangle().getWidth());

                // The top margin is half a label font, the frame line and a gap, plus the tag
                // height minus its nudge, or one more gap when the tag is off.
                border = (yAxisLab.getTextFont().getSize2D() / 2.) + framelw + smalloffset;
                if (objEnabled(tagPanelMeter))
                    border += tagPanelMeter.getPanelMeterRectangle().getHeight() - tagPanelMeter.getPanelMeterNudge().y;
                else
                    border += smalloffset;
                coordinateSystem.getGraphBorderFrame().y = border / getDisplayRectangle().getHeight();

                // use border below tag
                border = smalloffset + framelw;
                // The bottom margin is the larger of the bulb space and the space for the stacked
                // numeric and alarm meters, and never less than one label font height plus gap and
                // frame.
                double bulbborder = border;
                double textborder = border;
                // The bulb allowance is three gaps plus barWidthPixels times (scale factor minus
                // offset); for example 60 times (1.5 minus 0.5) gives 60 pixels, plus 12 for the
                // gaps.
                if (barEndBulb)
                    bulbborder += 3. * smalloffset + Math.abs(barWidthPixels * (barPlot.barEndBulbScaleFactor - barPlot.barEndBulbOffset));

                if (objEnabled(numericPanelMeter))
                    textborder += numericPanelMeter.getPanelMeterRectangle().getHeight() + smalloffset;
                if (objEnabled(alarmPanelMeter))
                    textborder += alarmPanelMeter.getPanelMeterRectangle().getHeight() + smalloffset;
                border = Math.max(textborder, bulbborder);
                border = Math.max(border, smalloffset + framelw + yAxisLab.getTextFont().getSize2D());
                // Y2 is measured from the far edge: a 45-pixel margin on a 300-pixel display gives
                // 1 minus 0.15 = 0.85.
                coordinateSystem.getGraphBorderFrame().setY2(1.0 - border / getDisplayRectangle().getHeight());
                } else if (graphFormat == 1) {
                // Vertical format 1: the numeric and alarm meters use another slot, the tag stays
                // above, and the bottom margin leaves the meters out.
                unitsPanelMeter.setChartObjEnable(0);

                xAxis.setChartObjEnable(0);
                xAxisLab.setChartObjEnable(0);
                xAxisTitle.setChartObjEnable(0);
                xGrid.setChartObjEnable(0);
                if (interiorAxis)
                     yAxis2.setChartObjEnable(1);
                numericPanelMeter.panelMeterPosition = 15;
                // Moves the numeric meter left by two frame line widths, for example 2 pixels for
                // a 1-pixel frame.
                numericPanelMeter.panelMeterNudge = new ChartPoint2D(-framelw * 2, 0.);
                if (numericPanelMeter.getChartObjEnable() == 1)
                    alarmPanelMeter.panelMeterPosition = 35;
                else
                    alarmPanelMeter.panelMeterPosition = 15;

                alarmPanelMeter.setPositionReference(numericPanelMeter);
                tagPanelMeter.panelMeterPosition = 10;
                // Here the tag nudge is set before measuring; it moves the tag by half the label
                // font.
                tagPanelMeter.panelMeterNudge = new ChartPoint2D(0., -yAxisLab.getTextFont().getSize2D() / 2.f);
                preDrawGraphObjects();
                // Needs measured widths, so it is set after preDrawGraphObjects. It centers the
                // alarm meter on the numeric one: widths 80 and 50 give a nudge of minus 15.
                alarmPanelMeter.panelMeterNudge = new ChartPoint2D(-(alarmPanelMeter.panelMeterRectangle.getWidth() - numericPanelMeter.panelMeterRectangle.getWidth()) / 2., 0.);
                // set the Y axis origin and size
                Rectangle2D axisrect = getAxisRect(yAxisLab);
                double border = 0.;
                if (yAxisTitle.getChartObjEnable() == 1)
                    border = axisrect.getWidth() + framelw + 1.5 * yAxisTitle.getTextFont().getSize2D();
                else
                    border = axisrect.getWidth() + framelw;

                coordinateSystem.getGraphBorderFrame().x = border / getDisplayRectangle().getWidth();
                coordinateSystem.getGraphBorderFrame().setX2((border + barWidthPixels) / getDisplayRectangle().getWidth());

                border = (yAxisLab.getTextFont().getSize2D() / 2.) + framelw + smalloffset;
                if (objEnabled(tagPanelMeter))
                    border += tagPanelMeter.panelMeterRectangle.getHeight() - tagPanelMeter.panelMeterNudge.y;
                else
                    border += smalloffset;
                coordinateSystem.getGraphBorderFrame().y = border / getDisplayRectangle().getHeight();

                // use border below tag
                border = smalloffset + framelw;
                // This format reserves only barWidthPixels times the scale factor for the bulb,
                // with no offset term and no extra gaps.
                if (barEndBulb)
                    border += Math.abs(barWidthPixels * (barPlot.barEndBulbScaleFactor));
                border = Math.max(border, smalloffset + framelw + yAxisLab.getTextFont().getSize2D());
                coordinateSystem.getGraphBorderFrame().setY2(1.0 - border / getDisplayRectangle().getHeight());

                } else if (graphFormat == 2) {
                // Vertical format 2: the numeric and alarm meters sit below the bar, and the tag
                // sits above with the units meter as its reference.
                unitsPanelMeter.setChartObjEnable(0);

                xAxis.setChartObjEnable(0);
                xAxisLab.setChartObjEnable(0);
                xAxisTitle.setChartObjEnable(0);
                xGrid.setChartObjEnable(0);
                if (interiorAxis)
                     yAxis2.setChartObjEnable(1);
                numericPanelMeter.panelMeterPosition = 8;
                // With a bulb, the numeric meter moves past it by two gaps plus barWidthPixels
                // times (scale minus offset), for example 8 + 60 × 1 = 68 pixels.
                if (barPlot.barEndBulb)
                    numericPanelMeter.panelMeterNudge = new ChartPoint2D(0.0, 2 * smalloffset + (barWidthPixels * (barPlot.barEndBulbScaleFactor - barPlot.barEndBulbOffset)));
                else
                    numericPanelMeter.panelMeterNudge = new ChartPoint2D(0., 0.);

                if (numericPanelMeter.getChartObjEnable() == 1)
                    alarmPanelMeter.panelMeterPosition = 35;
                else {
                    // When the alarm meter takes the numeric meter's slot, it gets the same bulb
                    // offset.
                    alarmPanelMeter.panelMeterPosition = 8;
                    if (barPlot.barEndBulb)
                        alarmPanelMeter.panelMeterNudge = new ChartPoint2D(0., 2 * smalloffset + (barWidthPixels * (barPlot.barEndBulbScaleFactor - barPlot.barEndBulbOffset)));
                    else
                        alarmPanelMeter.panelMeterNudge = new ChartPoint2D(0., 0.);
                }

                alarmPanelMeter.setPositionReference(numericPanelMeter);
                // The units meter becomes the tag's reference; the tag uses a different slot when
                // the units meter is enabled.
                unitsPanelMeter.panelMeterPosition = 10;
                unitsPanelMeter.frame3DEnable = false;
                if (unitsPanelMeter.getChartObjEnable() == 1)
                    tagPanelMeter.panelMeterPosition = 36;
                else
                    tagPanelMeter.panelMeterPosition = 10;
                tagPanelMeter.setPositionReference(unitsPanelMeter);

                tagPanelMeter.panelMeterNudge = new ChartPoint2D(0., -yAxisLab.getTextFont().getSize2D() / 2.f);
                preDrawGraphObjects();
                // set the Y axis origin and size
                Rectangle2D axisrect = getAxisRect(yAxisLab);
                double border = 0.;
                if (yAxisTitle.getChartObjEnable() == 1)
                    border = axisrect.getWidth() + framelw + 1.5 * yAxisTitle.getTextFont().getSize2D();
                else
                    border = axisrect.getWidth() + framelw;

                coordinateSystem.getGraphBorderFrame().x = border / getDisplayRectangle().getWidth();
                coordinateSystem.getGraphBorderFrame().setX2((border + barWidthPixels) / getDisplayRectangle().getWidth());

                border = (yAxisLab.getTextFont().getSize2D() / 2.) + framelw + smalloffset;
                if (objEnabled(tagPanelMeter))
                    border += tagPanelMeter.panelMeterRectangle.getHeight() - tagPanelMeter.panelMeterNudge.y;
                else
                    border += smalloffset;
                coordinateSystem.getGraphBorderFrame().y = border / getDisplayRectangle().getHeight();

                // use border below tag
                border = smalloffset + framelw;
                // Unlike format 0, the bulb and meter allowances are added together rather than
                // compared.
                if (barPlot.barEndBulb)
                    border += 3. * smalloffset + Math.abs(barWidthPixels * (barPlot.barEndBulbScaleFactor - barPlot.barEndBulbOffset));

                if (objEnabled(numericPanelMeter))
                    border += numericPanelMeter.panelMeterRectangle.getHeight() + smalloffset;
                if (objEnabled(alarmPanelMeter))
                    border += alarmPanelMeter.panelMeterRectangle.getHeight() + smalloffset;

                border = Math.max(border, smalloffset + framelw + yAxisLab.getTextFont().getSize2D());
                coordinateSystem.getGraphBorderFrame().setY2(1.0 - border / getDisplayRectangle().getHeight());

                } else {
                // Last vertical layout (format 3, or any other value): the y title is hidden too,
                // and tag and units are stacked above the bar.
                xAxis.setChartObjEnable(0);
                xAxisLab.setChartObjEnable(0);
                xAxisTitle.setChartObjEnable(0);
                yAxisTitle.setChartObjEnable(0);
                xGrid.setChartObjEnable(0);
                if (interiorAxis)
                     yAxis2.setChartObjEnable(1);
                numericPanelMeter.panelMeterPosition = 8;
                if (numericPanelMeter.getChartObjEnable() == 1)
                    alarmPanelMeter.panelMeterPosition = 35;
                else
                    alarmPanelMeter.panelMeterPosition = 8;
                alarmPanelMeter.setPositionReference(numericPanelMeter);
                unitsPanelMeter.panelMeterPosition = 10;
                // The units meter takes the half-font nudge. The tag follows the units meter when
                // units show; otherwise it takes the same slot and nudge itself.
                unitsPanelMeter.panelMeterNudge = new ChartPoint2D(0., -yAxisLab.getTextFont().getSize2D() / 2.f);
                unitsPanelMeter.frame3DEnable = false;
                if (unitsPanelMeter.getChartObjEnable() == 1) {
                    tagPanelMeter.panelMeterPosition = 36;
                    tagPanelMeter.setPositionReference(unitsPanelMeter);
                } else {
                    tagPanelMeter.panelMeterPosition = 10;
                    tagPanelMeter.panelMeterNudge = new ChartPoint2D(0., -yAxisLab.getTextFont().getSize2D() / 2.f);
                }
                preDrawGraphObjects();
                // set the Y axis origin and size
                Rectangle2D axisrect = getAxisRect(yAxisLab);
                double border = 0.;
                if (yAxisTitle.getChartObjEnable() == 1)
                    border = axisrect.getWidth() + framelw + 1.5 * yAxisTitle.getTextFont().getSize2D();
                else
                    border = axisrect.getWidth() + framelw;

                coordinateSystem.getGraphBorderFrame().x = border / getDisplayRectangle().getWidth();
                coordinateSystem.getGraphBorderFrame().setX2((border + barWidthPixels) / getDisplayRectangle().getWidth());

                // use border above the bar for tag and units
                border = smalloffset + framelw + yAxisLab.getTextFont().getSize2D() / 2.;
                // The top margin adds the tag and units heights minus their nudges, with gaps, or
                // a single gap when both are off.
                if (objEnabled(tagPanelMeter))
                    border += tagPanelMeter.panelMeterRectangle.getHeight() - tagPanelMeter.panelMeterNudge.y + smalloffset / 2.;
                if (objEnabled(unitsPanelMeter))
                    border += unitsPanelMeter.panelMeterRectangle.getHeight() - unitsPanelMeter.panelMeterNudge.y + smalloffset;
                if (!objEnabled(tagPanelMeter) && !objEnabled(unitsPanelMeter))
                    border += smalloffset;
                coordinateSystem.getGraphBorderFrame().y = border / getDisplayRectangle().getHeight();

                border = smalloffset + framelw;
                // With a bulb, the bottom margin covers only the bulb; otherwise it stacks the
                // numeric and alarm meters.
                if (barPlot.barEndBulb)
                    border += 3. * smalloffset + Math.abs(barWidthPixels * (barPlot.barEndBulbScaleFactor - barPlot.barEndBulbOffset));

                else {
                    if (objEnabled(numericPanelMeter))
                        border += numericPanelMeter.panelMeterRectangle.getHeight() + smalloffset;
                    if (objEnabled(alarmPanelMeter))
                        border += alarmPanelMeter.panelMeterRectangle.getHeight() + smalloffset;
                }
                border = Math.max(border, smalloffset + framelw + yAxisLab.getTextFont().getSize2D());
                coordinateSystem.getGraphBorderFrame().setY2(1.0 - border / getDisplayRectangle().getHeight());
                }
        } else {
            // Horizontal indicators
            if (graphFormat == 0) {
                // Horizontal format 0: the tag sits left of the bar, the numeric and alarm meters
                // sit right, and the value axis runs below.
                unitsPanelMeter.setChartObjEnable(0);

                yAxis.setChartObjEnable(0);
                yAxisLab.setChartObjEnable(0);
                yAxisTitle.setChartObjEnable(0);
                yGrid.setChartObjEnable(0);
                if (interiorAxis)
                     xAxis2.setChartObjEnable(1);

                getAxisRect(xAxisLab);
                // The numeric and alarm meters are chained as in the vertical layouts, with the
                // alarm meter taking the numeric slot when the numeric meter is off.
                numericPanelMeter.panelMeterPosition = 10;

                if (numericPanelMeter.getChartObjEnable() == 1)
                    alarmPanelMeter.panelMeterPosition = 38;
                else
                    alarmPanelMeter.panelMeterPosition = 10;
                alarmPanelMeter.setPositionReference(numericPanelMeter);

                tagPanelMeter.panelMeterPosition = 8;

                // go ahead and lay out the meters
                preDrawGraphObjects();

                // use border on left for tag
                double border = framelw + smalloffset;
                // The tag nudge is set after measuring; with a bulb, the tag moves left by the
                // bulb overhang plus a gap.
                if (barEndBulb)
                    tagPanelMeter.panelMeterNudge = new ChartPoint2D(-(barWidthPixels * (barPlot.barEndBulbScaleFactor - barPlot.barEndBulbOffset) + smalloffset), 0.);
                else
                    tagPanelMeter.panelMeterNudge = new ChartPoint2D(0., 0.);
                if (objEnabled(tagPanelMeter))
                    border += tagPanelMeter.panelMeterRectangle.getWidth() + smalloffset;
                if (barPlot.barEndBulb)
                    border += framelw + Math.abs(barWidthPixels * (barPlot.barEndBulbScaleFactor - barPlot.barEndBulbOffset));

                // The minimum margin is two y label font sizes, read from yAxisLab even though it
                // is hidden in this layout.
                border = Math.max(border, smalloffset + framelw + 2 * yAxisLab.getTextFont().getSize2D());
                coordinateSystem.getGraphBorderFrame().x = border / getDisplayRectangle().getWidth();

                // use border on right for numeric display
                border = smalloffset + framelw;
                // The right margin holds the numeric and alarm widths side by side, each with a
                // gap.
                if (objEnabled(numericPanelMeter))
                    border += numericPanelMeter.panelMeterRectangle.getWidth() + smalloffset;
                if (objEnabled(alarmPanelMeter))
                    border += alarmPanelMeter.panelMeterRectangle.getWidth() + smalloffset;
                border = Math.max(border, smalloffset + framelw + 2 * yAxisLab.getTextFont().getSize2D());
                coordinateSystem.getGraphBorderFrame().setX2(1.0 - border / getDisplayRectangle().getWidth());

                // The bottom margin leaves room for twice the alarm symbol. With symbol 6, frame 1
                // and gap 4 it is 17 pixels, so on a 100-pixel display with a 30-pixel bar, y =
                // 0.17 and Y2 = 0.47; the frame is exactly barWidthPixels tall.
                border = smalloffset + framelw + 2 * alarmIndicator.getChartObjAttributes().getSymbolSize();

                // just above the axis
                coordinateSystem.getGraphBorderFrame().y = border / getDisplayRectangle().getHeight();
                coordinateSystem.getGraphBorderFrame().setY2((border + barWidthPixels) / getDisplayRectangle().getHeight());
            } else if (graphFormat == 1) {
                // Horizontal format 1: the numeric meter sits left, the alarm meter right, and the
                // tag below.
                unitsPanelMeter.setChartObjEnable(0);

                yAxis.setChartObjEnable(0);
                yAxisLab.setChartObjEnable(0);
                yAxisTitle.setChartObjEnable(0);
                yGrid.setChartObjEnable(0);
                if (interiorAxis)
                     xAxis2.setChartObjEnable(1);

                getAxisRect(xAxisLab);
                // Each meter gets its own slot, without reference chaining.
                numericPanelMeter.panelMeterPosition = 8;

                alarmPanelMeter.panelMeterPosition = 10;
                tagPanelMeter.panelMeterPosition = 13;
                // A positive nudge of one gap. The bottom margin adds this nudge, whereas the
                // vertical layouts subtract theirs.
                tagPanelMeter.panelMeterNudge = new ChartPoint2D(0., smalloffset);
                // go ahead and lay out the meters
                preDrawGraphObjects();

                // use border on left for numeric Display
                if (barEndBulb)
                    numericPanelMeter.panelMeterNudge = new ChartPoint2D(-(smalloffset + (barWidthPixels) * (barPlot.barEndBulbScaleFactor - barPlot.barEndBulbOffset)), 0.);
                else
                    numericPanelMeter.panelMeterNudge = new ChartPoint2D(0., 0.);

                double border = smalloffset + framelw;
                if (objEnabled(numericPanelMeter))
                    border += numericPanelMeter.panelMeterRectangle.getWidth() + 2 * smalloffset;
                // The left margin grows by the bulb overhang plus a gap, on top of the numeric
                // meter width.
                if (barPlot.barEndBulb)
                    border += smalloffset + Math.abs(barWidthPixels * (barPlot.barEndBulbScaleFactor - barPlot.barEndBulbOffset));
                border = Math.max(border, smalloffset + framelw + 2 * yAxisLab.getTextFont().getSize2D());
                coordinateSystem.getGraphBorderFrame().x = border / getDisplayRectangle().getWidth();

                // use border on right for Alarm Display

                border = smalloffset + framelw;
                if (objEnabled(alarmPanelMeter))
                    border += alarmPanelMeter.panelMeterRectangle.getWidth() + 2 * smalloffset;
                border = Math.max(border, smalloffset + framelw + 2 * yAxisLab.getTextFont().getSize2D());
                coordinateSystem.getGraphBorderFrame().setX2(1.0 - border / getDisplayRectangle().getWidth());

                // use border on bottom for tag

                border = alarmIndicator.getChartObjAttributes().getSymbolSize() + framelw + smalloffset;
                if (objEnabled(tagPanelMeter))
                    border += tagPanelMeter.panelMeterRectangle.getHeight() + tagPanelMeter.panelMeterNudge.y + smalloffset;
                // just above the axis
                coordinateSystem.getGraphBorderFrame().y = border / getDisplayRectangle().getHeight();
                coordinateSystem.getGraphBorderFrame().setY2((barWidthPixels + border) / getDisplayRectangle().getHeight());
            } else if (graphFormat == 2) {
                // Horizontal format 2: the numeric meter takes a slot that neither the left nor
                // the right margin counts, the alarm meter sits right, and the tag below.
                unitsPanelMeter.setChartObjEnable(0);

                yAxis.setChartObjEnable(0);
                yAxisLab.setChartObjEnable(0);
                yAxisTitle.setChartObjEnable(0);
                yGrid.setChartObjEnable(0);
                if (interiorAxis)
                     xAxis2.setChartObjEnable(1);

                getAxisRect(xAxisLab);
                numericPanelMeter.panelMeterPosition = 20;

                alarmPanelMeter.panelMeterPosition = 10;
                tagPanelMeter.panelMeterPosition = 13;
                tagPanelMeter.panelMeterNudge = new ChartPoint2D(0., smalloffset);
                // go ahead and lay out the meters
                preDrawGraphObjects();

                // use border on left
                double border = 2 * smalloffset + framelw;
                // The left margin holds only gaps, the frame line and the bulb allowance.
                if (barPlot.barEndBulb)
                    border += smalloffset + Math.abs(barWidthPixels * (barPlot.barEndBulbScaleFactor - barPlot.barEndBulbOffset));

                border = Math.max(border, smalloffset + framelw + 2 * yAxisLab.getTextFont().getSize2D());
                coordinateSystem.getGraphBorderFrame().x = border / getDisplayRectangle().getWidth();

                // use border on right

                border = smalloffset + framelw;
                if (objEnabled(alarmPanelMeter))
                    border += alarmPanelMeter.panelMeterRectangle.getWidth() + smalloffset;
                border = Math.max(border, smalloffset + framelw + 2 * yAxisLab.getTextFont().getSize2D());
                coordinateSystem.getGraphBorderFrame().setX2(1.0 - border / getDisplayRectangle().getWidth());

                border = alarmIndicator.getChartObjAttributes().getSymbolSize() + framelw + smalloffset;
                if (objEnabled(tagPanelMeter))
                    border += tagPanelMeter.panelMeterRectangle.getHeight() + tagPanelMeter.panelMeterNudge.y + smalloffset;
                // just above the axis
                coordinateSystem.getGraphBorderFrame().y = border / getDisplayRectangle().getHeight();
                coordinateSystem.getGraphBorderFrame().setY2((barWidthPixels + border) / getDisplayRectangle().getHeight());
            } else {
                // Last horizontal layout: same meter slots as format 1, but with single gaps
                // around the meters.
                unitsPanelMeter.setChartObjEnable(0);

                yAxis.setChartObjEnable(0);
                yAxisLab.setChartObjEnable(0);
                yAxisTitle.setChartObjEnable(0);
                yGrid.setChartObjEnable(0);
                if (interiorAxis)
                     xAxis2.setChartObjEnable(1);

                getAxisRect(xAxisLab);
                numericPanelMeter.panelMeterPosition = 8;

                alarmPanelMeter.panelMeterPosition = 10;
                tagPanelMeter.panelMeterPosition = 13;
                tagPanelMeter.panelMeterNudge = new ChartPoint2D(0., smalloffset);
                // go ahead and lay out the meters
                preDrawGraphObjects();

                // use border on left for numeric Display
                double border = smalloffset + framelw;
                if (objEnabled(numericPanelMeter))
                    border += numericPanelMeter.panelMeterRectangle.getWidth() + smalloffset;
                // The bulb allowance is compared with the numeric meter margin rather than added
                // to it.
                if (barPlot.barEndBulb)
                    border = Math.max(border, 3. * smalloffset + framelw + Math.abs(barWidthPixels * (barPlot.barEndBulbScaleFactor - barPlot.barEndBulbOffset)));

                border = Math.max(border, smalloffset + framelw + 2 * yAxisLab.getTextFont().getSize2D());
                coordinateSystem.getGraphBorderFrame().x = border / getDisplayRectangle().getWidth();

                // use border on right for Alarm Display

                border = smalloffset + framelw;
                if (objEnabled(alarmPanelMeter))
                    border += alarmPanelMeter.panelMeterRectangle.getWidth() + smalloffset;
                border = Math.max(border, smalloffset + framelw + 2 * yAxisLab.getTextFont().getSize2D());
                coordinateSystem.getGraphBorderFrame().setX2(1.0 - border / getDisplayRectangle().getWidth());

                // use border on bottom for tag

                border = alarmIndicator.getChartObjAttributes().getSymbolSize() + framelw + smalloffset;
                if (objEnabled(tagPanelMeter))
                    border += tagPanelMeter.panelMeterRectangle.getHeight() + tagPanelMeter.panelMeterNudge.y + smalloffset;
                // just above the axis
                coordinateSystem.getGraphBorderFrame().y = border / getDisplayRectangle().getHeight();
                coordinateSystem.getGraphBorderFrame().setY2((barWidthPixels + border) / getDisplayRectangle().getHeight());
            }
        }

    }

    /** Draws the object.
     *
     * @param g Graphics2D drawing context
     */
    @Override
    public void draw(Graphics2D g) {
        // Rebuilds only when buildFlag is false, then sets the flag so later draws reuse the
        // layout until a setter clears it.
        if (!buildFlag)
            buildChart(this);
        buildFlag = true;
        super.draw(g);
    }

    /** Updates the bar indicator using new data.
     *
     * @param value new data value
     * @param updatedraw boolean flag indicating whether to do the update draw or defer until later.
     */
    public void updateBarIndicator(double value, boolean updatedraw) {
        super.updateIndicator(value, updatedraw);
    }

    /** Gets the BarIndicator X-axis.
     *
     * @return BarIndicator X-axis object
     */
    public Axis getXAxis() {
        return xAxis;
    }

    /** Gets the BarIndicator secondary X-axis.
     *
     * @return BarIndicator secondary X-axis
     */
    public Axis getXAxis2() {
        // buildChart replaces xAxis2 with a new clone on each build, so a reference taken earlier
        // stops being the drawn axis after the next build.
        return xAxis2;
    }

    /** Gets the BarIndicator Y-axis.
     *
     * @return return BarIndicator Y-axis object
     */
    public Axis getYAxis() {
        return yAxis;
    }

    /** Gets the BarIndicator secondary Y-axis.
     *
     * @return BarIndicator secondary Y-axis
     */
    public Axis getYAxis2() {
        // buildChart replaces yAxis2 with a new clone of yAxis on each build, so fetch it again
        // after a rebuild.
        return yAxis2;
    }

    /** Gets the BarIndicator X-axis labels.
     *
     * @return BarIndicator X-axis labels object
     */
    public AxisLabels getXAxisLab() {
        return xAxisLab;
    }

    /** Gets the BarIndicator Y-axis labels.
     *
     * @return BarIndicator Y-axis labels object
     */
    public AxisLabels getYAxisLab() {
        return yAxisLab;
    }

    /** Gets the BarIndicator X-axis title.
     *
     * @return BarIndicator X-axis title object
     */
    public AxisTitle getXAxisTitle() {
        return xAxisTitle;
    }

    /** Gets the BarIndicator Y-axis title.
     *
     * @return BarIndicator Y-axis title object
     */
    public AxisTitle getYAxisTitle() {
        return yAxisTitle;
    }

    /** Gets the BarIndicator X-axis grid.
     *
     * @return BarIndicator X-axis grid object
     */
    public Grid getXGrid() {
        return xGrid;
    }

    /** Gets the BarIndicator Y-axis grid.
     *
     * @return BarIndicator Y-axis grid object
     */
    public Grid getYGrid() {
        return yGrid;
    }

    /**
     * Gets the bar data value. Use this method to modify the bar data labeling object attributes.
     *
     * @return NumericLabel object used to display bar data value.
     * @see NumericLabel
     */
    public NumericLabel getBarDataValue() {
        return barDataValue;
    }

    /**
     * Set the bargraph orientation.
     */
    public void setBarOrientation(int value) {
        // Only stored; the layout in buildChart reads it, while the bar's own orientation is set
        // in initBargraph.
        barOrientation = value;
    }

    /**
     * Gets the bargraph orientation.
     */
    public int getBarOrientation() {
        return barOrientation;
    }

    /**
     * Set the bargraph attributes.
     */
    public void setBarAttributes(ChartAttribute value) {
        // Requires barPlot, which is null until initBargraph or the first buildChart runs; the
        // same holds for the other bar accessors below.
        barPlot.setChartObjAttributes(value);
    }

    /**
     * Gets the bargraph attributes.
     */
    public ChartAttribute getBarAttributes() {
        return barPlot.getChartObjAttributes();
    }

    /**
     * Set the bargraph fill color.
     */
    public void setBarFillColor(Color value) {
        barPlot.getChartObjAttributes().setFillColor(value);
    }

    /**
     * Gets the bargraph fill color.
     */
    public Color getBarFillColor() {
        return barPlot.getChartObjAttributes().getFillColor();
    }

    /**
     * Set the bargraph line width.
     */
    public void setBarLineWidth(double value) {
        barPlot.getChartObjAttributes().setLineWidth(value);
    }

    /**
     * Gets the bargraph line width.
     */
    public double getBarLineWidth() {
        return barPlot.getChartObjAttributes().getLineWidth();
    }

    /**
     * Set the bargraph width. Measured in user coordinates.
     */
    public void setBarWidth(double value) {
        // Updates both the stored width and the live bar, so barPlot must already exist.
        barWidth = value;
        barPlot.setBarWidth(barWidth);
    }

    /**
     * Gets the bargraph width. Measured in user coordinates.
     */
    public double getBarWidth() {
        return barWidth;
    }

    /**
     * 
     * @return the Bar Plot
     */
    public RTBarIndicator getBarPlot() {
        return barPlot;
    }

    /**
     * @return the AlarmIndicator
     **/
    public RTAlarmIndicator getAlarmIndicator() {
        // Replaced by a new instance on every buildChart.
        return alarmIndicator;
    }

    /**
     * Sets the default fraction of the plot area that the bar occupies.
     */

    public void setDefaultBarWidthFraction(double value) {
        // Clearing buildFlag makes the next draw run buildChart.
        defaultBarWidthFraction = value;
        buildFlag = false;
    }

    /**
     * Gets the default fraction of the plot area that the bar occupies.
     *
     * @return default bar width fraction.
     **/

    public double getDefaultBarWidthFraction() {
        return defaultBarWidthFraction;
    }

    /**
     * Sets the default fraction of plot area viewport that the bar occupies.
     *
     */
    public void setPlotAreaViewportFraction(Double value) {
        // The Double is unboxed, so null throws NullPointerException; 0.0 keeps barWidthPixels at
        // its set value.
        plotAreaViewportFraction = value;
        buildFlag = false;
    }

    /**
     * Gets the default fraction of plot area viewport that the bar occupies.
     *
     * @return the plot area viewport fraction.
     *
     **/

    public double getPlotAreaViewportFraction() {
        return plotAreaViewportFraction;
    }

    /**
     * Sets whether to display the axis frame as an interior axis.
     */
    public void setInteriorAxis(boolean value) {
        interiorAxis = value;
        buildFlag = false;
    }

    /**
     * Gets whether to display the axis frame as an interior axis.
     *
     * @return the interiorAxis flag.
     *
     **/
    public boolean getInteriorAxis() {
        return interiorAxis;
    }

    
    /**
     * Sets the barWidthPixels.
     */
    public void setBarWidthPixels(double value) {
        // The value survives a build only when plotAreaViewportFraction is 0.0; otherwise the next
        // build recomputes it from the display size.
        barWidthPixels = value;
        buildFlag = false;
    }

    /**
     * Gets the barWidthPixels value.
     *
     * @return the barWidthPixels.
     *
     **/
    public double getBarWidthPixels() {
        return barWidthPixels;
    }
    
    /**
     * Sets whether to display a bulb on the bar end or not.
     */
    public void setBarEndBulb(boolean value) {
        // Reaches barPlot through updateCoordinateSystems on the next build.
        barEndBulb = value;
        buildFlag = false;
    }

    /**
     * Gets the value of the barEndBulb flag.
     *
     * @return a boolean value indicating whether or not to display the bar end as a bulb.
     *
     **/
    public boolean getBarEndBulb() {
        return barEndBulb;
    }

}
