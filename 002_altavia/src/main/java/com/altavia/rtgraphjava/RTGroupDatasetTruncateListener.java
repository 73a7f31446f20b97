package com.altavia.rtgraphjava;

import java.util.EventListener;

/**
 * The listener interface for receiving RTGroupDatasetTruncate events.
 * The class that is interested in processing truncate event
 * implements this interface.
 *
 * @see RTGroupDatasetTruncateArgs
 */
public interface RTGroupDatasetTruncateListener extends EventListener
{

    /**
     * This method is raised in response to a group dataset truncation.
     *
     * @param    src
     * @param    args
     */
    void GroupDatasetTruncateChanged(RTMultiProcessVar src, RTGroupDatasetTruncateArgs args);
}
