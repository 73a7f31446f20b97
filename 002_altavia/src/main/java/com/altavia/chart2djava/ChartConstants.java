package com.altavia.chart2djava;

import java.awt.Color;

/**
 * Constants shared by the chart classes.
 */
public class ChartConstants {

	/** Rules for placing ticks on an event axis. */
	public static enum TICK_RULE {
		MAJOREVENT, MINOREVENT_MAJOREVENT, MAJORCROSSOVEREVENT, MINORCROSSOVEREVENT_MAJORCROSSOVEREVENT
	}

	/** A fully transparent colour. */
	public static final Color TransparentColor = new Color(0, 0, 0, 0);

	/**
	 * Not instantiable; holds shared constants only.
	 */
	private ChartConstants() {
	}
}
