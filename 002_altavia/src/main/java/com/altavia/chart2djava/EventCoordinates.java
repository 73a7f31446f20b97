package com.altavia.chart2djava;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A coordinate system whose x scale runs over event positions: event i of each event dataset
 * sits at x = i, and the merged event dataset (megaDataset) holds all events at their positions.
 */
public class EventCoordinates extends PhysicalCoordinates {

	/** The event datasets placed on this scale. */
	protected Vector<EventSimpleDataset> eventDatasets = new Vector<EventSimpleDataset>();

	/** All events of the datasets in one dataset, in position order; used for conversions. */
	protected EventSimpleDataset megaDataset = new EventSimpleDataset();

	/** Scale mode: 1 event positions (time stamps), 2 linear, 3 elapsed time. */
	private int eventScaleMode = 1;

	private void initDefaults() {
		chartObjType = 13;
	}

	public EventCoordinates() {
		initDefaults();
	}

	public int getEventScaleMode() {
		return eventScaleMode;
	}

	/**
	 * Places an event dataset on the scale and rebuilds the megaDataset from the events of all
	 * datasets, sorted by position (equal positions keep the order of the datasets). The x scale
	 * is left as it is; set it with setCoordinateBounds.
	 */
	public void addEventDataset(EventSimpleDataset dataset) {
		// The merged dataset is rebuilt from every dataset on each add, so each add costs the sort
		// of all events so far.
		eventDatasets.add(dataset);
		List<int[]> points = new ArrayList<int[]>();
		for (int d = 0; d < eventDatasets.size(); d++)
			for (int i = 0; i < eventDatasets.get(d).chartEvents.length(); i++)
				points.add(new int[] { d, i });
		// List.sort is stable, which keeps events at equal positions in dataset order, then index
		// order.
		points.sort((a, b) -> Double.compare(eventDatasets.get(a[0]).chartEvents.getElement(a[1]).position,
				eventDatasets.get(b[0]).chartEvents.getElement(b[1]).position));
		// A new object replaces the merged dataset. Copies that share the old one keep its old
		// contents.
		megaDataset = new EventSimpleDataset();
		for (int[] p : points) {
			ChartEvent ev = eventDatasets.get(p[0]).chartEvents.getElement(p[1]);
			megaDataset.chartEvents.add(ev);
			// x is the event's position, not its index in the merged dataset. Point i of every
			// dataset therefore shares x = i.
			megaDataset.addDataPoint(ev.position, eventDatasets.get(p[0]).getYDataValue(p[1]));
		}
	}

	/** Copies the scales and shares the source's datasets. */
	public void copy(EventCoordinates source) {
		if (source != null) {
			super.copy(source);
			// The copy gets its own list of the same dataset objects. Adding a dataset to one copy
			// does not add it to the other.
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
