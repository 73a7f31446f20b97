package com.altavia.chart2djava;

import java.util.Vector;

/**
 * A coordinate system whose x scale runs over event positions: event i of the merged event
 * dataset (megaDataset) sits at x = i.
 */
public class EventCoordinates extends PhysicalCoordinates {

	/** The event datasets placed on this scale. */
	protected Vector<EventSimpleDataset> eventDatasets = new Vector<EventSimpleDataset>();

	/** All events of the datasets in one dataset, in position order; used for conversions. */
	protected EventSimpleDataset megaDataset = new EventSimpleDataset();

	/** Scale mode: 1 event positions (time stamps), 2 linear, 3 elapsed time. */
	protected int eventScaleMode = 1;

	void initDefaults() {
		chartObjType = 13;
	}

	public EventCoordinates() {
		initDefaults();
	}

	public int getEventScaleMode() {
		return eventScaleMode;
	}

	/** Copies the scales and shares the source's datasets. */
	public void copy(EventCoordinates source) {
		if (source != null) {
			super.copy(source);
			eventDatasets = new Vector<EventSimpleDataset>(source.eventDatasets);
			megaDataset = source.megaDataset;
			eventScaleMode = source.eventScaleMode;
		}
	}

	public Object clone() {
		EventCoordinates result = new EventCoordinates();
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		return super.errorCheck(nerror);
	}
}
