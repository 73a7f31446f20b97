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
 * Second QC series; unlike LeveyJennings3 it shows category values and notes, and keeps the
 * default x axis labels.
 */
public class LeveyJennings4 extends SPCBatchVariableControlChart implements SPCAlarmEventListener {

    static final long serialVersionUID = 5739454846498347412L;

    GregorianCalendar startTime = new GregorianCalendar();

    int charttype = 8;

    int numsamplespersubgroup = 1;

    int numdatapointsinview = 11;

    // / <summary>
    // / LeveyJennings4 Constructor.
    // / Initializes data and chart parameters.
    // / </summary>

    public LeveyJennings4 () {
        initializeChart();
    }

    /**
     * Returns null when the resource is missing or reading throws; callers must check.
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

        // getResourceAsStream yields null when the resource is absent next to this class.
        if (inputStream != null) // data file found
        {
            // Read the data
            dataset = new TimeSimpleDataset();

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // The date-and-time format set on the CSV object must match the file, or the read
                // throws and null is returned.
                dataset.readTimeSimpleDatasetAsResource(csv, reader, 0, 0);
            } catch (Exception ex) {
                dataset = null;
            }
        } // data file found
        return dataset;
    }

    /**
     * Adds one sample record per point, in file order.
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
     * Limits are calculated only after all file data is added, so they reflect the full series.
     */
    public void initializeChart () {

        // Initialize the batch variable control chart.
        initSPCBatchVariableControlChart(charttype, numsamplespersubgroup, numdatapointsinview);
        getChartData().addAlarmStateEventListener(this);

        setGraphStartPosX(0.10);
        setHeaderStringsLevel(0);

        getChartData().setPartNumber("Ethyl Sulfate 1 QC2");
        getChartData().setChartNumber("1");

        getChartTable().setTableBackgroundMode(2);
        getChartTable().setBackgroundColor1(ChartColors.BISQUE);
        getChartTable().setBackgroundColor2(ChartColors.LIGHTGOLDENRODYELLOW);

        setEnableScrollBar(true);
        setEnableCategoryValues(true);
        setEnableCalculatedValues(false);
        setEnableTotalSamplesValues(false);
        setEnableNotes(true);

        // Switch off the frequency histogram of the data plot.
        getPrimaryChart().setDisplayFrequencyHistogram(false);

        // Set how alarms are emphasized in the chart and in the table.
        setChartAlarmEmphasisMode(1);
        setTableAlarmEmphasisMode(2);

        TimeSimpleDataset chartdata = readDataFromFile("EthylSulfate1QC2.csv");

        // An absent or empty file leaves the chart configured but without data, limits or rebuild.
        if (chartdata != null) {
            if (chartdata.getNumberDatapoints() == 0)
                return;

        } else {
            return;
        }

        updateSPCChartUsingTimeSimpleDataset(chartdata);

        // Order matters: limits from the data, then y scaling, then rebuild to show both.
        autoCalculateControlLimits();
        autoScalePrimaryChartYRange();
        rebuildChartUsingCurrentData();
    }

    // Implement event listener
    @Override
    public void alarmEventChanged (SPCControlChartData sender, SPCControlLimitAlarmArgs e) {
        // Convert double to string using call to the static function in Double.
        // create alarm notes message and add it to the chart

        SPCControlLimitRecord alarm = e.getEventAlarm();
        double alarmlimitvalue = alarm.getControlLimitValue();
        String alarmlimitvaluestring = Double.toString(alarmlimitvalue);

        SPCControlChartData spcData = alarm.getSPCProcessVar();
        SPCCalculatedValueRecord spcSource = e.getSPCSource();
        String calculatedvaluestring = Double.toString(spcSource.getCalculatedValue());
        String message = alarm.getAlarmMessage();

        GregorianCalendar timestamp = spcData.getTimeStamp();

        // Format the time stamp as a readable date and time.
        SimpleDateFormat notesdateformat = new SimpleDateFormat("M/d/yy H:mm");
        String timestampstring = notesdateformat.format(timestamp.getTime());
        String notesstring = "\n" + timestampstring + " " + message + "=" + "\n" + alarmlimitvaluestring + " Current Value" + "=" +
            calculatedvaluestring;

        // Only alarms entering the set state produce a note.
        if (alarm.getAlarmState()) {
            getChartData().appendNotesString(notesstring, true);
        }
    }

}
