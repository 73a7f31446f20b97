package com.altavia.rtgraphjava;

import com.altavia.chart2djava.TimeSimpleDataset;

/**
 * This class defines the event that occurs when the dataset of an RTProcessVar is truncated.
 * It holds the source process variable, the current (truncated) dataset and the discarded data.
 */
public class RTDatasetTruncateArgs {

    /**
     * These fields hold references to the caller's objects; nothing is duplicated.
     */
    protected RTProcessVar processVar = null;
    protected TimeSimpleDataset processVarDataset = null;
    protected TimeSimpleDataset discardedData = null; // data removed from the dataset

    /**
     * No null checks are made here.
     */
    public RTDatasetTruncateArgs(RTProcessVar pv, TimeSimpleDataset currentdataset, TimeSimpleDataset discardeddata) {
        processVar = pv;
        processVarDataset = currentdataset;
        discardedData = discardeddata;
    }

    /**
     * Returns the process variable whose dataset was truncated.
     *
     * @return the RTProcessVar object associated with this event.
     */
    public RTProcessVar getProcessVar() {
        return processVar;
    }

    /**
     * The process variable dataset after truncation.
     *
     * @return the TimeSimpleDataset object that was truncated
     */
    public TimeSimpleDataset getProcessVarDataset() {
        return processVarDataset;
    }

    /**
     * The data cut from the process variable dataset, oldest first.
     *
     * @return the TimeSimpleDataset object that stores the discarded data
     */
    public TimeSimpleDataset getDiscardedData() {
        return discardedData;
    }

}
