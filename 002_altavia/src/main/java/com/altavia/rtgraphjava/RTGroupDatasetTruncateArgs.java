package com.altavia.rtgraphjava;

import com.altavia.chart2djava.TimeGroupDataset;

/**
 * This class defines an event that occurs when one of the RTProcessVar objects read in by RTMultiFileToGroupDataset is to be truncated.
 * It holds the source process variable, the current dataset and the discarded data.
 */
public class RTGroupDatasetTruncateArgs {

    /**
     * These fields hold references to the caller's objects; nothing is duplicated.
     */
    protected RTMultiProcessVar processVar = null;
    protected TimeGroupDataset processVarGroupDataset = null;
    protected TimeGroupDataset discardedData = null; // data removed from the dataset

    private void initDefaults() {
    }

    /**
     * A nonzero incoming flag is returned unchanged. Otherwise 2020 is returned if any of the
     * three references is null.
     */
    public int errorCheck(int nerror) {
        int result = 0;
        if (nerror == 0) {
            if (processVarGroupDataset == null) nerror = 2020;
            else if (processVar == null) nerror = 2020;
            else if (discardedData == null) nerror = 2020;
        }
        result = nerror;
        return result;
    }

    public void copy(RTGroupDatasetTruncateArgs source) {
        if (source != null) {
            // Shallow copy: both events then refer to the same process variable and datasets.
            processVar = source.processVar;
            processVarGroupDataset = source.processVarGroupDataset;
            discardedData = source.discardedData;
        }
    }

    public RTGroupDatasetTruncateArgs() {
        initDefaults();
    }

    /**
     * No null checks are made here; errorCheck is what reports a missing reference.
     */
    public RTGroupDatasetTruncateArgs(RTMultiProcessVar pv, TimeGroupDataset currentdataset, TimeGroupDataset discardeddata) {
        initDefaults();
        processVarGroupDataset = currentdataset;
        processVar = pv;
        discardedData = discardeddata;
    }

    /**
     * Returns RTmultiprocessvar object.
     *
     * @return the RTMultiProcessVar object associated with this event.
     */
    public RTMultiProcessVar getProcessVar() {
        return processVar;

    }

    /**
     * Sets the data process variable source object associated with this event.
     *
     * @param value is the RTMultiProcessVar object associated with this event.
     */
    public void setProcessVar(RTMultiProcessVar value) {
        processVar = value;

    }


    /**
     * The data set read by RTMultiFileToGroupDataset, passed from application
     *
     * @return the TimeGroupDataset object that is to be truncated
     */

    public TimeGroupDataset getProcessVarGroupDataset() {
        return processVarGroupDataset;

    }

    /**
     * The data set read by RTMultiFileToGroupDataset, passed out to application
     * for plotting
     *
     * @param value is the TimeGroupDataset object
     */

    public void setProcessVarGroupDataset(TimeGroupDataset value) {
        processVarGroupDataset = value;

    }

    /**
     * The data set read by RTMultiFileToGroupDataset, but discarded beyond the plot data truncation limit
     *
     * @return the TimeGroupDataset object that store the discarded data
     */

    public TimeGroupDataset getDiscardedData() {
        return discardedData;

    }

    /**
     * The data set read by RTMultiFileToGroupDataset, but discarded beyond the plot data truncation limit
     *
     * @param value is the TimeGroupDataset object that store the discarded data
     */

    public void setDiscardedData(TimeGroupDataset value) {
        discardedData = value;

    }


}
