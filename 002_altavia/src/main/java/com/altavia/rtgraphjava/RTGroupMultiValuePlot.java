package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartDataset;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.GroupDataset;
import com.altavia.chart2djava.GroupPlot;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Graphics2D;

/**
 * RTGroupMultiValuePlot Class.  This class is used to display multiple populated
 * line plots of data.
 * RTGroupMultiValuePlot uses GroupDataSet and GroupPlot (with any attainable
 * styles) and the multiprocess variable system to display static or
 * real-time data.<br>
 * The actual plotting of the GroupPlot is accompished using the Plot.draw method of the
 * GroupPlot object.<br>
 * @see  RTMultiValueIndicator
 */
public class RTGroupMultiValuePlot extends RTMultiValueIndicator
{

    protected GroupPlot plotTemplate = null;
    /**
     * Replaced on each draw by the dataset taken from the data source.
     */
    GroupDataset groupdataset = new GroupDataset(); // used only for dataset extraction

    protected int endOfPlotLineMarker = 0; // NOMARKERS, HORIZONTALMARKERS, VERTICALMARKERS or CROSSHAIRSMARKERS or bitwise OR
    /**
     * Used only when a horizontal or crosshair marker is drawn. It must be a valid group index for
     * the dataset.
     */
    protected int markerGroupNumber = 0;// if HORIZONTALMARKERS or CROSSHAIRSMARKERS, which dataset group do you want to use for the right edge marker value

    /**
     * When set, draw makes a second pass of the older data shifted by one scale range, giving a
     * sweep display. sweepGap keeps points near the left edge out of that pass.
     */
    protected boolean sweepMode = false;
    protected double sweepGap = 0.0;

    private void initDefaults()

    {
        chartObjType = 5370;
        // Clips plot data to the scale rectangle.
        chartObjClipping = 2; //clip plot data to scale rectangle

    }

    /**
     * Check the state of the class to make sure nothing is incorrect or missing.
     *
     * @param int nerror Error flag, if nerror!=0, return.
     *
     * @return int Error flag.  Return 0 if there are no errors, nerror if there
     * was an error when this method was called, or a new error code if there is a new error.
     */
    @Override
    public int errorCheck(int nerror)

    {
        int result = 0;

        // The labelled block allows an early break. A null template gives 2050 before the base
        // class checks run.
        if (nerror == 0) OUTERLOOP:{
            if (plotTemplate == null) {
                nerror = 2050;  // plot type is null
                break OUTERLOOP;
            }
        }
        result = super.errorCheck(nerror);

        return result;
    }

    public RTGroupMultiValuePlot()

    {
        initDefaults(); // Fill in the default values
    }

    /**
     * Copy class data.
     *
     * @param RTGroupMultiValuePlot source
     */

    public void copy(RTGroupMultiValuePlot source)
    {
        if (source != null)

        {
            super.copy(source);
            // The template is shared with the source, not duplicated.
            plotTemplate = source.plotTemplate;
            endOfPlotLineMarker = source.endOfPlotLineMarker;
            markerGroupNumber = source.markerGroupNumber;
            sweepMode = source.sweepMode;
            sweepGap = source.sweepGap;
        }
    }

    @Override
    public Object clone()

    {

        // Copy this object's data into a new instance
        RTGroupMultiValuePlot result = new RTGroupMultiValuePlot();
        result.copy(this);
        return result;
    }


    /**
     * Create RTGroupMultiValuePlot object at physical coordinates transform.
     *
     * @param transform is the coordinate space in which to draw the object.
     */

    public RTGroupMultiValuePlot(PhysicalCoordinates transform) {
        initDefaults(); // Fill in the default values
        setChartObjScale(transform);

    }

    /**
     * Create RTGroupMultiValuePlot object at physical coordinates transform.
     *
     * @param transform    is the coordinate space in which to draw the object.
     * @param plottemplate GroupPlot Object.
     * @param datasource   RTProcessVar array.
     */

    public RTGroupMultiValuePlot(PhysicalCoordinates transform, GroupPlot plottemplate, RTProcessVar[] datasource) {
        initDefaults(); // Fill in the default values
        setChartObjScale(transform);
        plotTemplate = plottemplate;
        setRTDataSource(datasource);
        // Dereferences plottemplate, so a null template throws here rather than being reported by
        // errorCheck.
        this.plotTemplate.setChartObjScale(transform); // use the same scale for the internal template
    }

    /**
     * Create RTGroupMultiValuePlot object at physical coordinates transform.
     *
     * @param transform    is the coordinate space in which to draw the object.
     * @param plottemplate GroupPlot object.
     * @param datasource   RTMultiProcessVar object
     */


    public RTGroupMultiValuePlot(PhysicalCoordinates transform, GroupPlot plottemplate, RTMultiProcessVar datasource) {
        initDefaults(); // Fill in the default values
        setChartObjScale(transform);
        plotTemplate = plottemplate;
        // Uses the process variables inside the multi variable as this plot's channels.
        setRTDataSource(datasource.getProcessVarArray());
        this.plotTemplate.setChartObjScale(transform); // use the same scale for the internal template
    }

    // RTGroupMultiValuePlot extracts a group dataset of 'raw' values from the RTMultiProcessVarObject

    void updateGroupDataset() {
        // Refreshes the process variable data before the group dataset is read.
        getRTProcessVar();
        groupdataset = this.rtDataSource.getGroupDataset();
        plotTemplate.setDataset(groupdataset); // update the dataset in the plotTemplate
    }

    /**
     * Uses the last point. An empty dataset asks for index -1.
     */
    double getMarkerXValue() {
        double result = 0.0;
        if (groupdataset != null) {
            result = groupdataset.getXDataValue(groupdataset.getNumberDatapoints() - 1);
        }
        return result;
    }

    double getMarkerYValue() {
        double result = 0.0;
        if (groupdataset != null) {
            result = groupdataset.getYDataValue(markerGroupNumber, groupdataset.getNumberDatapoints() - 1);
        }
        return result;
    }

    /**
     * Keeps points with x strictly above start, up to and including the first point past stop. For
     * example, start 10, stop 20 and x values 5, 10, 12, 18, 21, 25 keep 12, 18 and 21.
     */
    GroupDataset getTruncatedDateset(GroupDataset ds, double start, double stop) {
        int fastclipoffset = 0;

        GroupDataset result = new GroupDataset("", ds.getNumberGroups(), 0);
        double x = 0.0;
        double[] yvalues = new double[ds.getNumberGroups()];

        for (int i = 0; i < ds.getNumberDatapoints(); i++) {
            x = ds.getXDataValue(i);
            for (int j = 0; j < yvalues.length; j++) {
                yvalues[j] = ds.getYGroupDataValue(j, i);
            }
            if (x <= start) {
                continue;
            }
            result.addGroupDataPoints(x, yvalues);
            if (x > stop) {
                break;// the first point past the end is included, then stop
            }


        }

        return result;
    }

    /**
     * Draw RTGroupMultiValuePlot on the current chart.
     *
     * @param g2 is a 2D graphics object.
     */

    @Override
    public void draw(Graphics2D g2)

    {
        //perform startup initialization and error checking for all visble styled object
        if (getChartObjEnable() != 1) return;
        // The enable flag and errorCheck are tested before prePlot, so a disabled or invalid plot
        // draws nothing.
        if (errorCheck(0) != 0) return;

        prePlot(g2); //process all common styled object values

        updateGroupDataset();

        plotTemplate.draw(g2);

        if (sweepMode) {
            // The scale is changed temporarily, and the saved clone is used to restore it below.
            double scalerange = this.getChartObjScale().getScaleMaxX() - this.getChartObjScale().getScaleMinX();
            PhysicalCoordinates savecoords = (PhysicalCoordinates) this.getChartObjScale().clone();
            double timestamp = this.getRTDataSource().getTimeStamp();

            if (timestamp == 0.0)
                timestamp = this.getRTDataSource().getProcessVar(0).getTimeStamp();

            // With no timestamp the method returns here, so the end marker and the labels are not
            // drawn for that frame.
            if (timestamp == 0.0) return;

            // startx lies one scale range before the newest sample. Together with stopx it sets
            // the window that the sweep pass truncates.
            double startx = timestamp - scalerange; // regular case, scale min to time max == time most recent point
            double stopx = savecoords.getScaleMinX();

            if (this.getChartObjScale().scaleInverted(0)) {
                this.getChartObjScale().setScaleStartX(stopx);
                this.getChartObjScale().setScaleStopX(startx);

            } else {
                this.getChartObjScale().setScaleStartX(startx);
                this.getChartObjScale().setScaleStopX(stopx);
            }

            GroupDataset gds = plotTemplate.getGroupDataset();

            GroupDataset tempds = getTruncatedDateset(gds, this.getChartObjScale().getScaleMinX() + sweepGap, this.getChartObjScale().getScaleMaxX());

            if (this.getChartObjScale().scaleInverted(0)) {
                this.getChartObjScale().setScaleStopX(savecoords.getScaleStopX() - scalerange);
            } else {
                this.getChartObjScale().setScaleStartX(savecoords.getScaleStartX() - scalerange);
            }


            // At least two points are needed to draw a line segment.
            if (tempds.getNumberDatapoints() > 1) {
                GroupDataset saveds = plotTemplate.getGroupDataset();
                plotTemplate.setDataset(tempds);
                plotTemplate.draw(g2);
                // Puts back the dataset that the first pass drew, so the template is left as it
                // was.
                plotTemplate.setGroupDataset(saveds);
            }

            // Restores the scale changed for the sweep pass, so later objects using this scale are
            // not shifted.
            this.getChartObjScale().setScaleStartX(savecoords.getScaleStartX()); // restore the original scale
            this.getChartObjScale().setScaleStopX(savecoords.getScaleStopX());
        }

        if (endOfPlotLineMarker != 0)
            drawEndOfPlotLine(g2, thePath, getMarkerXValue(), getMarkerYValue(), endOfPlotLineMarker);

        // Draw in label for each data value.
        ChartRectangle2D barrect = new ChartRectangle2D();

        double x = 0.0, y = 0.0;
        double width = chartObjScale.getScaleStopX() - chartObjScale.getScaleStartX();
        double height = chartObjScale.getScaleStopY() - chartObjScale.getScaleStartY();

        double w1, h1;

        // Orientation 1 splits the width between channels; otherwise the height is split. For
        // example, a width of 100 with 4 channels gives label boxes 25 wide.
        if (getBarOrient() == 1) {
            w1 = width / numChannels;
            h1 = height;
        } else {
            w1 = width;
            h1 = height / numChannels;
        }

        // Draw the indicator strings for each channel.

        for (int i = 0; i < numChannels; i++)

        {
            x = chartObjScale.getScaleStartX();
            y = getCurrentProcessValue(i);
            double x1, y1;

            if (getBarOrient() == 1)

            {
                x1 = chartObjScale.getScaleStartX() + (i * w1);
                y1 = chartObjScale.getScaleStopY();
            } else {
                y1 = chartObjScale.getScaleStartY() + (i * h1);
                x1 = chartObjScale.getScaleStopX();
            }


            barrect.setFrame(x1, y1, w1, h1);

            drawRTIndicatorStrings(g2, i, barrect);
        }
    }


    /**
     * Returns the group dataset of this plot.
     *
     * @return the data points used to draw the indicator on the ChartPlot.
     */

    @Override
    public ChartDataset getDataset()
    {
        ChartDataset result = groupdataset;
        return result;
    }

    /**
     * Calculate nearest point.
     *
     * @param testpoint    Test Point.
     * @param nmode        Mode type TRACKEXACT or TRACKNEAR.
     * @param nearestpoint NearestPointData.
     *
     * @return boolean True if the testpoint is the nearest point
     * to nearestpoint, false otherwise.
     */
    @Override
    public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode, NearestPointData nearestpoint)

    {

        return plotTemplate.calcNearestPoint(testpoint, nmode, nearestpoint);
    }

    /**
     * Check if nearestpoint is inside shape
     *
     * @param ChartPoint2D testpoint
     * @param NearestPointData np
     *
     * @return boolean -- true if testpoint is inside shape
     */
    @Override
    public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np)
    {
        return plotTemplate.checkIntersection(testpoint, np);
    }


    /**
     * Returns the template object whose properties are used to produce
     * the GroupPlot for this RTGroupMultiValuePlot object.
     *
     * @return the GroupPlot template object.
     */
    public GroupPlot getPlotTemplate()
    {
        return this.plotTemplate;
    }

    /**
     * Sets the template object whose properties are used to produce
     * the GroupPlot for this RTGroupMultiValuePlot object.
     *
     * @param value is the GroupPlot template object; null is ignored.
     */
    public void setPlotTemplate(GroupPlot value)
    {
        if (value != null) this.plotTemplate = value;
    }

    /**
     * Returns index of group.
     *
     * @return the GroupNumber associated with this GroupPlot
     */
    public int getMarkerGroupNumber()
    {
        return this.markerGroupNumber;
    }

    /**
     * Indicates index of group, If a marker should be drawn bases on that value
     *
     * @param value is the (int) index of group
     */
    public void setMarkerGroupNumber(int value)
    {
        this.markerGroupNumber = value;
    }

    /**
     * Returns marker style enum.
     *
     * @return the endOfPlotLine marker associated with this object
     */
    public int getEndOfPlotLineMarker()
    {
        return this.endOfPlotLineMarker;
    }

    /**
     * Indicates if a marker should be drawn bases on the last point.
     *
     * @param value is the endOfPlotLine marker style associated with this object
     */
    public void setEndOfPlotLineMarker(int value)
    {
        this.endOfPlotLineMarker = value;
    }

    public boolean getSweepMode() {
        return this.sweepMode;
    }

    public void setSweepMode(boolean value) {
        this.sweepMode = value;
    }

    public double getSweepGap() {
        return this.sweepGap;
    }

    public void setSweepGap(double value) {
        this.sweepGap = value;
    }

}
