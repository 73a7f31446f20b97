/*
 * Callback interface for alarm event changes; it receives the source process variable and the
 * event details.
 */
package com.altavia.rtgraphjava;

import java.util.EventListener;

public interface RTAlarmEventListener extends EventListener {

void AlarmEventChanged(RTProcessVar source, RTAlarmEventArgs e);
}
