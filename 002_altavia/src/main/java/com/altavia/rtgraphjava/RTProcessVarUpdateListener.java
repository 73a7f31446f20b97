/*
 * Callback through which an RTProcessVar reports a new sample, passing itself and the update
 * arguments.
 */
package com.altavia.rtgraphjava;

import java.util.EventListener;

/**********************************************************************************
* RTProcessVarUpdateListener : RTProcess variable data update events
**********************************************************************************/
public interface RTProcessVarUpdateListener extends EventListener {
    void ProcessVarUpdateChanged(RTProcessVar pv, RTProcessVarUpdateArgs e);
    
}
