package com.altavia.rtgraphjava;

import java.util.EventListener;

/**
 * The listener interface for receiving dataset truncate events from an RTProcessVar.
 * RTProcessVar calls it when its auto-truncate cuts the process variable dataset back.
 *
 * @see RTDatasetTruncateArgs
 */
public interface RTDatasetTruncateListener extends EventListener
{

    /**
     * This method is raised in response to a process variable dataset truncation.
     *
     * @param    src the process variable whose dataset was truncated
     * @param    args the current dataset and the discarded data
     */
    void DatasetTruncateChanged(RTProcessVar src, RTDatasetTruncateArgs args);
}
