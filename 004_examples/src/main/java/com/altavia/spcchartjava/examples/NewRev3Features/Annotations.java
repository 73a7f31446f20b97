package com.altavia.spcchartjava.examples.NewRev3Features;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.ChartColors;
import com.altavia.chart2djava.ChartPrint;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.DoubleArray;
import com.altavia.chart2djava.ImageFileChooser;
import com.altavia.spcchartjava.SPCChartObjects;
import com.altavia.spcchartjava.SPCControlChartData;
import com.altavia.spcchartjava.SPCEventVariableControlChart;

import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * X-Bar & R event chart that fills with simulated subgroups and places randomly chosen notes and
 * annotations.
 */
public class Annotations extends SPCEventVariableControlChart {

    static final long serialVersionUID = 2964662682367849955L;

    GregorianCalendar startTime = new GregorianCalendar();

    int charttype = 1;

    int numsamplespersubgroup = 5;

    int numdatapointsinview = 17;

    // Time increment in minutes between sample subgroups
    int timeincrementminutes = 15;

    // Create a Variable Control chart (X-Bar & R) using the SPCEventVariableControlChart class.

    public Annotations () {
        initializeChart();
    }

    public void initializeChart () {

        // Initialize the chart.
        initSPCEventVariableControlChart(charttype, numsamplespersubgroup, numdatapointsinview);

        // Start time for the first data sample.
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);

        setGraphStartPosX(0.20);
        setGraphStopPosX(0.875);

        SPCControlChartData chartdata = getChartData();

        chartdata.setTitle("Variable Control Chart (X-Bar & R)");
        chartdata.setPartNumber("283501");
        chartdata.setChartNumber("17");
        chartdata.setPartName("Transmission Casing Bolt");
        chartdata.setOperation("Threading");
        chartdata.setSpecificationLimits("27.0 to 35.0");
        chartdata.setTheOperator("J. Fenamore");
        chartdata.setMachine("#11");
        chartdata.setGage("#8645");
        chartdata.setUnitOfMeasure("0.0001 inch");
        chartdata.setZeroEquals("zero");
        chartdata.setDateString(ChartCalendar.toString(new GregorianCalendar()));
        chartdata.setNotesMessage("Control limits prepared May 10");
        chartdata.setNotesHeader("NOTES");

        setHeaderStringsLevel(3);

        // Set up the data tool tip.

        SPCChartObjects primaryChart = getPrimaryChart();
        SPCChartObjects secondaryChart = getSecondaryChart();

        // Show category, calculated and process capability values in the data tool tip.

        primaryChart.getDatatooltip().setEnableCategoryValues(true);
        primaryChart.getDatatooltip().setEnableCalculatedValues(true);
        primaryChart.getDatatooltip().setEnableProcessCapabilityValues(true);
        // Repeats the category-values setting two lines above.
        primaryChart.getDatatooltip().setEnableCategoryValues(true);

        // Display the header input strings.
        setEnableInputStringsDisplay(true);

        setEnableCategoryValues(false);
        setEnableCalculatedValues(true);
        setEnableTotalSamplesValues(false);
        setEnableNotes(true);
        setEnableTimeValues(true);

        // Use a data tool tip which pops up over a data point to show its value.
        setEnableDataToolTip(true);

        // Enable a tool tip on the notes column.
        setEnableNotesToolTip(true);
        chartdata.getNotesToolTips().setButtonMask(MouseEvent.BUTTON1_MASK);

        setEnableScrollBar(true);

        primaryChart.setDisplayFrequencyHistogram(true);
        secondaryChart.setDisplayFrequencyHistogram(true);

        // Set how alarms are emphasized in the table and in the chart.
        setTableAlarmEmphasisMode(2);
        setChartAlarmEmphasisMode(1);

        // Set the bottom of the chart area.
        setGraphBottomPos(0.89);

        // Simulate measurements. Pass in mean and sigma of normal distribution
        // to generate measurements with.

        simulateData(100, 30.0, 10.0);

        // Control limits are calculated from the first set of simulated data only.
        autoCalculateControlLimits();

        // This second batch, with a shifted mean and wider spread, comes after the limits are
        // fixed, so it is judged against limits from the first batch.
        simulateData(100, 35.0, 13.0);

        autoScalePrimaryChartYRange();
        autoScaleSecondaryChartYRange();

        // Rebuild the chart to display the current data.
        rebuildChartUsingCurrentData();
    }

    // Simulate "count" sample subgroups with an overall "mean"
    // and standard deviation of "std".

    private void simulateData (int count, double mean, double std) {

        // Randomly add notes and annotations as the sample subgroups are added.
        // The last annotation index 'lastannotindex' is used to vary the justification
        // and line color of annotations that are close together.

        String notesstring = "";

        // Index of the previous annotation; annotations fewer than 3 records apart get staggered
        // justification and colours.
        int lastannotindex = 0;
        int justcounter = 0;

        for (int i = 0; i < count; i++) {

            // Get time stamp for sample record.
            GregorianCalendar timestamp = (GregorianCalendar) startTime.clone();

            // Return a set of random samples (values) with 'mean' and
            // 'std' defining the mean and standard deviation values of the statistical
            // distribution.
            DoubleArray samples = getChartData().simulateMeasurementRecord(mean, std);

            // Add notes to the Notes field with a probability of 0.1.
            double r = ChartSupport.getRandomDouble();
            // The same random draw drives both tests, so every subgroup with a note (r < 0.1) also
            // gets an annotation (r < 0.2).
            if (r < 0.1) {
                notesstring = "Note for sample subgroup #" + Integer.toString(i) + ". Lathe cutting tool broke. Replaced with new, Aeon cutting tool.";
            } else {
                notesstring = "";
            }
            // Add the new sample subgroup.
            getChartData().addNewSampleRecord(timestamp, samples, notesstring);
            
            if (r < 0.2) {
                // Put an annotation on the current sample subgroup.
                int index = getChartData().getCurrentNumberRecords() - 1;

                String annotstring = "Annotation #" + Integer.toString(index);

                // Default justification
                ChartAttribute lineattrib = new ChartAttribute(ChartColors.PURPLE, 2.0, 0);
                int annotjust = 1;
                // Close annotations step justcounter 1, 2, 3...; only 1 and 2 change style, so a
                // third close one falls back to the default. Example: annotations at 10, 11, 12
                // get counters 1, 2, 3.
                if (index - lastannotindex < 3) {
                    justcounter++;
                } else {
                    justcounter = 0;
                }
                switch (justcounter) {
                    case 1:
                        annotjust = 2;
                        lineattrib = new ChartAttribute(ChartColors.YELLOW, 3.0, 0);
                        break;
                    case 2:
                        annotjust = 6;
                        lineattrib = new ChartAttribute(ChartColors.DARKORANGE, 3.0, 0);
                        break;
                    default:
                        annotjust = 0;
                        break;
                }
                addAnnotation(0, index, annotstring, annotjust, lineattrib);
                lastannotindex = index;
            }
            // Advances the shared start time, so later calls continue from where this run stopped.
            startTime.add(Calendar.MINUTE, timeincrementminutes);
        }
    }

    /**
     * Hands this view to the ChartPrint object and starts printing.
     */
    public void Print (ChartPrint printobj) {

        // Use a ChartPrint object.  See documentation there.
        printobj.setPrintChartView(this);
        printobj.startPrint();
    }

    /**
     * The file name given is only the chooser's default; nothing is written if the dialog is
     * cancelled.
     */
    public void SaveJPEG () {
        String filename = "XBarRChart.jpg";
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
