package com.altavia.chart2djava;

/**
 * A group dataset of events; its event mode says how an axis scales it.
 */
public class EventGroupDataset extends GroupDataset {

	/** Scaling of the dataset: 1 event positions, 2 linear, 3 elapsed time. */
	private int eventMode = 1;

	private void initDefaults() {
		chartObjType = 1012;
	}

	/**
	 * Starts with no groups.
	 */
	protected EventGroupDataset() {
		initDefaults();
	}

	public int getEventMode() {
		return eventMode;
	}
}
