package com.altavia.rtgraphjava;

import com.altavia.chart2djava.TimeSimpleDataset;

/**
 * This class defines the event that occurs when the dataset of an RTProcessVar is truncated.
 * It holds the source process variable and the discarded data.
 */
public class RTDatasetTruncateArgs {

    /**
     * These fields hold references to the caller's objects; nothing is duplicated.
     */
    private RTProcessVar processVar = null;
    private TimeSimpleDataset discardedData = null; // data removed from the dataset

    /**
     * No null checks are made here. The current dataset is not kept: it is the process
     * variable's own dataset (RTProcessVar.getProcessVarDataset).
     */
    public RTDatasetTruncateArgs(RTProcessVar pv, TimeSimpleDataset currentdataset, TimeSimpleDataset discardeddata) {
        // currentdataset is not stored; a listener gets that dataset through getProcessVar()
        // instead.
        processVar = pv;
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
     * The data cut from the process variable dataset, oldest first.
     *
     * @return the TimeSimpleDataset object that stores the discarded data
     */
    public TimeSimpleDataset getDiscardedData() {
        // The caller's object itself is returned, not a copy, so changes to it are seen by every
        // holder of that reference.
        return discardedData;
    }

}
