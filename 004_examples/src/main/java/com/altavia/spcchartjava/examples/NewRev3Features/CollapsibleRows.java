package com.altavia.spcchartjava.examples.NewRev3Features;

import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.ChartPrint;
import com.altavia.chart2djava.DoubleArray;
import com.altavia.chart2djava.ImageFileChooser;
import com.altavia.spcchartjava.SPCControlChartData;
import com.altavia.spcchartjava.SPCEventVariableControlChart;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * X-Bar & Sigma event chart whose display options and table rows can be toggled by check boxes.
 */
public class CollapsibleRows extends SPCEventVariableControlChart {

    GregorianCalendar startTime = new GregorianCalendar();

    int charttype = 3;
    int numsamplespersubgroup = 5;

    int numdatapointsinview = 17;

    // Time increment in minutes between sample subgroups
    int timeincrementminutes = 15;

    // Create a Variable Control chart (X-Bar & Sigma) using the SPCEventVariableControlChart class.

    public CollapsibleRows () {
        initializeChart();
    }

    public void initializeChart () {

        // Initialize the chart.
        initSPCEventVariableControlChart(charttype, numsamplespersubgroup, numdatapointsinview);

        // Start time for the first data sample.
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);

        SPCControlChartData chartdata = getChartData();

        chartdata.setTitle("Variable Control Chart (X-Bar & Sigma)");
        chartdata.setPartNumber("283501");
        chartdata.setChartNumber("17");
        chartdata.setPartName("Transmission Casing Bolt");
        chartdata.setOperation("Threading");
        chartdata.setSpecificationLimits("");
        chartdata.setTheOperator("J. Fenamore");
        chartdata.setMachine("#11");
        chartdata.setGage("#8645");
        chartdata.setUnitOfMeasure("0.0001 inch");
        chartdata.setZeroEquals("zero");
        chartdata.setDateString(ChartCalendar.toString(new GregorianCalendar()));
        chartdata.setNotesMessage("Control limits prepared May 10");
        chartdata.setNotesHeader("NOTES");

        // Set the table background mode.
        getChartTable().setTableBackgroundMode(0);

        setEnableScrollBar(true);

        // Enable the display options and the check boxes that toggle
        // the display of table rows on and off.
        setEnableDisplayOptionToggles(true);
        // The rows enabled just below set only the initial state; users can toggle them
        // afterwards.
        setEnableTableRowToggles(true);

        // Specifies which rows show up on initial display
        setEnableCategoryValues(false);
        setEnableCalculatedValues(true);
        setEnableTotalSamplesValues(true);
        setEnableNotes(true);
        setEnableTimeValues(true);

        // Switch on the frequency histograms.
        getPrimaryChart().setDisplayFrequencyHistogram(true);
        getSecondaryChart().setDisplayFrequencyHistogram(true);

        // Simulate measurements.
        simulateData();

        // Limits come from all 200 simulated subgroups, so the data will mostly sit inside them.
        autoCalculateControlLimits();

        autoScalePrimaryChartYRange();
        autoScaleSecondaryChartYRange();

        // Rebuild the chart to display the current data.
        rebuildChartUsingCurrentData();
    }

    // Simulate 200 sample subgroups with a mean of 64.0
    // and a standard deviation of 14.0.

    private void simulateData () {
        // 200 subgroups of 5 samples each, with timestamps 15 minutes apart.
        for (int i = 0; i < 200; i++)
        {
            // Get time stamp for sample record. 
            GregorianCalendar timestamp = (GregorianCalendar) startTime.clone();

            // Return a set of random samples (values) with the given
            // mean and standard deviation of the statistical distribution.
            DoubleArray samples = getChartData().simulateMeasurementRecord(64.0, 14.0);

            // Add the new sample subgroup.
            getChartData().addNewSampleRecord(timestamp, samples);
            // Advancing the field itself means the next run would resume after the last timestamp.
            startTime.add(Calendar.MINUTE, timeincrementminutes);
        }
    }

    public void Print (ChartPrint printobj) {

        // Use a ChartPrint object.  See documentation there.
        printobj.setPrintChartView(this);
        printobj.startPrint();
    }

    /**
     * Saving happens only when the chooser returns true; the given name is just the default.
     */
    public void SaveJPEG () {
        String filename = "XBarSigma.jpg";
        ChartBufferedImage savegraphJPEG = new ChartBufferedImage();

        ImageFileChooser imagefilechooser = new ImageFileChooser(this);
        if (imagefilechooser.process(filename)) {
            filename = imagefilechooser.getSelectedFilename();
            savegraphJPEG.setChartViewComponent(this); // set view
            savegraphJPEG.render(); // draw chart on an offscreen image
            savegraphJPEG.saveImageAsJPEG(filename); // save the image to a file

        }
    }
}
