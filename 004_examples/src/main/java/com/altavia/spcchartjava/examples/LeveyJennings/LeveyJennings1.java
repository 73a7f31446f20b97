package com.altavia.spcchartjava.examples.LeveyJennings;

import com.altavia.chart2djava.CSV;
import com.altavia.chart2djava.ChartColors;
import com.altavia.chart2djava.TimeSimpleDataset;
import com.altavia.spcchartjava.SPCAlarmEventListener;
import com.altavia.spcchartjava.SPCBatchVariableControlChart;
import com.altavia.spcchartjava.SPCCalculatedValueRecord;
import com.altavia.spcchartjava.SPCControlChartData;
import com.altavia.spcchartjava.SPCControlLimitAlarmArgs;
import com.altavia.spcchartjava.SPCControlLimitRecord;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * Levey-Jennings chart for one QC series, read from a CSV resource; alarms that are set append a
 * note to the chart data.
 */
public class LeveyJennings1 extends SPCBatchVariableControlChart implements SPCAlarmEventListener {

    static final long serialVersionUID = 2817364950136542981L;

    GregorianCalendar startTime = new GregorianCalendar();

    /**
     * Chart type 8 is Levey-Jennings, with one sample per subgroup and 15 records visible at a
     * time.
     */
    int charttype = 8;

    int numsamplespersubgroup = 1;

    int numdatapointsinview = 15;

    // / <summary>
    // / LeveyJennings1 Constructor.
    // / Initializes data and chart parameters.
    // / </summary>

    public LeveyJennings1 () {
        // All setup, including reading the CSV resource, runs inside the constructor.
        initializeChart();
    }

    /**
     * Returns null when the resource is missing or reading throws, so callers must check null
     * before using the result.
     */
    TimeSimpleDataset readDataFromFile (String filename) {
        // Create CSV File Object
        CSV csv = new CSV();

        // Specify time format used in reading the file.
        // Note that date AND time are specified in the format.
        SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy H:m");
        csv.setTimeDateFormat(sdf);

        // Read dataset from file.
        TimeSimpleDataset dataset = null;
        TimeSimpleDataset dataset2 = new TimeSimpleDataset();

        // Load the file as a resource relative to this class.
        InputStream inputStream = this.getClass().getResourceAsStream(filename);

        // getResourceAsStream yields null when no resource of that name sits relative to this
        // class's package.
        if (inputStream != null) // data file found
        {
            // Read the data
            dataset = new TimeSimpleDataset();

            try {
                // InputStreamReader without a charset decodes with the platform default, so the
                // file's encoding must match it.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // The time format above must match the file's first column, or parsing fails and
                // the catch hands back null.
                dataset.readTimeSimpleDatasetAsResource(csv, reader, 0, 0);
            } catch (Exception ex) {
                // Discard a partly read dataset so the caller never charts half a file.
                dataset = null;
            }
        } // data file found
        // Null covers both a missing resource and a failed read. A readable but empty file comes
        // back non-null.
        return dataset;
    }

    /**
     * Each point becomes one sample record in file order; timestamps are taken as read, not
     * sorted.
     */
    void updateSPCChartUsingTimeSimpleDataset (TimeSimpleDataset dataset) {
        // Get and add the data record to the SPC chart.
        for (int i = 0; i < dataset.getNumberDatapoints(); i++)
        {
            // Get the time stamp and data value from the data record.
            GregorianCalendar timestamp = dataset.getTimeXDataValue(i);
            double sample = dataset.getYDataValue(i);

            // Add the data record to the SPC Chart.
            // Passing in no annotation argument.
            // Control limits are auto-calculated later after all data is read in.
            getChartData().addNewSampleRecord(timestamp, sample);
        }
    }

    /**
     * Layout and table options come first, then data, then limits and scaling, since limits are
     * computed from the data already added.
     */
    public void initializeChart () {

        // Initialize the batch variable control chart.
        initSPCBatchVariableControlChart(charttype, numsamplespersubgroup, numdatapointsinview);
        // Registered before data or limits are set, so every alarm event raised from here on
        // reaches alarmEventChanged.
        getChartData().addAlarmStateEventListener(this);

        setGraphStartPosX(0.10);
        setGraphBottomPos(0.75);
        setHeaderStringsLevel(0);

        getChartData().setPartNumber("Ethyl Glucuronide 1 QC 1");
        getChartData().setChartNumber("1");

        getChartTable().setTableBackgroundMode(2);
        getChartTable().setBackgroundColor1(ChartColors.BISQUE);
        getChartTable().setBackgroundColor2(ChartColors.LIGHTGOLDENRODYELLOW);

        setEnableScrollBar(true);
        // These table rows are hidden, but alarmEventChanged still appends notes to the chart
        // data.
        setEnableCategoryValues(false);
        setEnableCalculatedValues(false);
        setEnableTotalSamplesValues(false);
        setEnableTimeValues(false);
        setEnableNotes(false);

        // Switch off the frequency histogram of the data plot.
        getPrimaryChart().setDisplayFrequencyHistogram(false);

        // Set how alarms are emphasized in the chart and in the table.
        setChartAlarmEmphasisMode(1);
        setTableAlarmEmphasisMode(2);

        TimeSimpleDataset chartdata = readDataFromFile("EthylGlucuronide1QC1.csv");

        // Without data there is nothing to base limits on, so the chart is left with settings
        // only.
        if (chartdata != null) {
            // An empty but readable file is treated like a missing one.
            if (chartdata.getNumberDatapoints() == 0)
                return;

        } else {
            // Returning here also skips the x axis label settings below, which matter only with
            // data.
            return;
        }

        updateSPCChartUsingTimeSimpleDataset(chartdata);

        // Set x axis label mode to time
        setXAxisStringLabelMode(1);

        // Show time and date with time first and separated by a linefeed character: "\n"
        setXAxisCustomDateTimeFormatString("hh:mm\nMM/dd/yy");

        // Set how overlapping x axis labels are handled.
        setXAxisOverlapLabelMode(1);

        // Must follow loading all samples: limits are derived from every record added so far.
        autoCalculateControlLimits();
        autoScalePrimaryChartYRange();
        // Rebuild last so the display picks up the new limits and y range.
        rebuildChartUsingCurrentData();
    }

    // Implement event listener
    @Override
    public void alarmEventChanged (SPCControlChartData sender, SPCControlLimitAlarmArgs e) {
        // Convert double to string using call to the static function in Double.
        // create alarm notes message and add it to the chart

        SPCControlLimitRecord alarm = e.getEventAlarm();
        double alarmlimitvalue = alarm.getControlLimitValue();
        // Double.toString gives the shortest exact form, for example 12.5. Values below 1e-3 or
        // from 1e7 upward appear in scientific form, such as 1.0E7.
        String alarmlimitvaluestring = Double.toString(alarmlimitvalue);

        SPCControlChartData spcData = alarm.getSPCProcessVar();
        SPCCalculatedValueRecord spcSource = e.getSPCSource();
        String calculatedvaluestring = Double.toString(spcSource.getCalculatedValue());
        String message = alarm.getAlarmMessage();

        GregorianCalendar timestamp = spcData.getTimeStamp();

        // Format the time stamp as a readable date and time.
        SimpleDateFormat notesdateformat = new SimpleDateFormat("M/d/yy H:mm");
        String timestampstring = notesdateformat.format(timestamp.getTime());
        // With the message "UCL", limit 12.5 and value 13.1, this gives a leading line break, then
        // "<stamp> UCL=", then "12.5 Current Value=13.1".
        String notesstring = "\n" + timestampstring + " " + message + "=" + "\n" + alarmlimitvaluestring + " Current Value" + "=" +
            calculatedvaluestring;

        // Notes are added only when the alarm becomes set, not when it clears.
        if (alarm.getAlarmState()) {
            getChartData().appendNotesString(notesstring, true);
        }
    }

}
