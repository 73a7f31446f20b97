package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

/*!
 * Multi-channel annunciator indicator graphics object.
 * 
 */
public class RTMultiValueAnnunciator extends RTMultiValueIndicator {
	int numberRows = 1;
	int numberColumns = 1;
	double cellRowMargin = 0.05; // size of margin space vs entire annunciator 0
									// to 1.0
	double cellColumnMargin = 0.05; // size of margin space vs entire annunciator
									// 0 to 1.0

	Vector<RTAnnunciator> annunCellList = new Vector<RTAnnunciator>(1);

	boolean frame3DEnable = true;

	/*!
	 * Implement error checking for this RTPlot.
	 * 
	 * @param nerror
	 *            Current error code state.
	 * @return nerror New (if changed) error code state.
	 */
	public int errorCheck(int nerror) // local error checking
	{
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	private void initDefaults() {
		chartObjType = 5370;
		chartObjClipping = 2;
	}

	/*!
	 * Sets this RTMultiValueAnnunciator using the values from the input
	 * RTMultiValueAnnunciator.
	 * 
	 * @param source
	 *            The source RTMultiValueAnnunciator.
	 */
	public void copy(RTMultiValueAnnunciator source) {
		if (source != null) {
			// copy parent class object members
			super.copy(source);
			// copy localized data

			numberRows = source.numberRows;
			numberColumns = source.numberColumns;
			cellRowMargin = source.cellRowMargin;
			cellColumnMargin = source.cellColumnMargin;

			createMultiValueAnnunciator();
		}
	}

	/*!
	 * Returns a copy of this RTMultiValueAnnunciator.
	 * 
	 * @return A clone of the RTMultiValueAnnunciator.
	 */
	public Object clone() {
		RTMultiValueAnnunciator result = new RTMultiValueAnnunciator();

		result.copy(this);

		return (result);
	}

	public RTMultiValueAnnunciator() {
		initDefaults();
		createMultiValueAnnunciator();
	}

	public RTMultiValueAnnunciator(PhysicalCoordinates transform) {
		initDefaults();
		setChartObjScale(transform);
		createMultiValueAnnunciator();
	}

	public RTMultiValueAnnunciator(PhysicalCoordinates transform,
			RTProcessVar[] datasource, ChartAttribute attrib) {
		initDefaults();
		setChartObjScale(transform);
		setRTDataSource(datasource);
		initSegmentAttributes(attrib, numChannels);

		// calculate number rows and number columns based on the number of
		// channels
		do {
			// numberRows stays at 1, so the layout is a single row widened until every channel has
			// a cell; with 5 channels this gives 1 row and 5 columns.
			if ((numberRows * numberColumns) < numChannels)
				numberColumns++;
		} while ((numberRows * numberColumns) < numChannels);

		createMultiValueAnnunciator();
	}

	public RTMultiValueAnnunciator(PhysicalCoordinates transform,
			RTProcessVar[] datasource, ChartAttribute[] attribs) {
		initDefaults();
		setChartObjScale(transform);
		setRTDataSource(datasource);
		initSegmentAttributes(attribs, numChannels);

		// calculate number rows and number columns based on the number of
		// channels
		do {
			if ((numberRows * numberColumns) < numChannels)
				numberColumns++;
		} while ((numberRows * numberColumns) < numChannels);

		createMultiValueAnnunciator();
	}

	public RTMultiValueAnnunciator(PhysicalCoordinates transform,
			RTProcessVar[] datasource, int numcols, int numrows,
			ChartAttribute[] attribs) {
		initDefaults();
		setChartObjScale(transform);
		setRTDataSource(datasource);
		initSegmentAttributes(attribs, numChannels);

		// Explicit sizes are taken as given. If rows times columns is below numChannels, the extra
		// channels get no cell.
		numberColumns = numcols;
		numberRows = numrows;

		createMultiValueAnnunciator();
	}

	public RTMultiValueAnnunciator(PhysicalCoordinates transform,
			RTMultiProcessVar datasource, int numcols, int numrows,
			ChartAttribute[] attribs) {
		initDefaults();
		setChartObjScale(transform);
		setRTDataSource(datasource.getProcessVarArray());
		initSegmentAttributes(attribs, numChannels);

		numberColumns = numcols;
		numberRows = numrows;

		createMultiValueAnnunciator();
	}

	// calculate annunciator segment graphic
	ChartRectangle2D calcAnnunciatorRect(int i, double cellwidth,
			double cellheight) {
		double cellx = 0;
		double celly = 0;
		int rowcounter = 0;
		int colcounter = 0;
		// The margin fraction is split among the columns. With margin 0.05 and 4 columns, each gap
		// is 0.0125 of the width.
		double colmargin = cellColumnMargin / numberColumns;
		double rowmargin = cellRowMargin / numberRows;

		rowcounter = i / numberColumns; // calculate the current row that this
										// cell is in
		colcounter = i % numberColumns; // calculate the current column that
										// this cell is in

		cellx = colmargin + colcounter * (cellwidth + colmargin);
		celly = rowmargin + rowcounter * (cellheight + rowmargin);
		// Row 0 goes at the top: y is flipped because the cell rectangle is given from its lower
		// edge in normalized 0 to 1 space.
		celly = 1 - celly - cellheight;

		ChartRectangle2D result = new ChartRectangle2D(cellx, celly, cellwidth,
				cellheight);
		return result;
	}

	// drawing function used to plot arrays
	void drawRTMultiValueAnnunciator(Graphics2D g2, GeneralPath path) {
		// Draws only the cells made by createMultiValueAnnunciator. After changing rows, columns
		// or channels, it must be called again, or get(i) can go past the cell list.
		int maxupdateindex = Math.min(numChannels, numberRows * numberColumns);
		double colmargin = cellColumnMargin / numberColumns;
		double rowmargin = cellRowMargin / numberRows;

		ChartRectangle2D annuncellpos = new ChartRectangle2D(0, 0, 1.0, 1.0);
		// Leaves one margin gap before each cell plus one after the last. With 4 columns and
		// colmargin 0.0125, width = 0.9875/4 - 0.0125 = 0.234375.
		double cellwidth = (1 - colmargin) / numberColumns - colmargin;
		double cellheight = (1 - rowmargin) / numberRows - rowmargin;

		// draw base annunciator cell(s) graphic
		for (int i = 0; i < maxupdateindex; i++) {
			annuncellpos = calcAnnunciatorRect(i, cellwidth, cellheight);

			RTAnnunciator annuncell = (RTAnnunciator) annunCellList.get(i);
			// Cell positions are worked out again on every draw, so margin changes made after
			// creation take effect without rebuilding the cells.
			annuncell.setAnnunciatorRect(annuncellpos);
			// create a new list of RTPanelMeters for this annunciator. This
			// should be improved to allow separate RTPanelMeter lists for each
			// annunciator. However, in most cases all the RTPanelMeters lists
			// should have the same attributes, but the readouts should reflect
			// the values of each channel. This code needs to be made more
			// efficient!
			annuncell.setPanelMeterList(RTPanelMeter
					.TypeSafeVectorCopy(getPanelMeterList()));

			annuncell.setFrame3DEnable(frame3DEnable);
			annuncell.setResizeMultiplier(resizeMultiplier);
			annuncell.draw(g2);
		}
	}

	public void createMultiValueAnnunciator() {
		RTProcessVar pv = null;
		int maxupdateindex = Math.min(numChannels, numberRows * numberColumns);
		double colmargin = cellColumnMargin / numberColumns;
		double rowmargin = cellRowMargin / numberRows;
		double cellwidth = (1 - colmargin) / numberColumns - colmargin;
		double cellheight = (1 - rowmargin) / numberRows - rowmargin;
		ChartRectangle2D annuncellpos = new ChartRectangle2D(0, 0, 1.0, 1.0);

		// The old cells are thrown away and rebuilt, so per-cell state set directly on earlier
		// cells is lost.
		annunCellList.clear();
		for (int i = 0; i < maxupdateindex; i++) {
			// A null process variable is returned when the channel index is past the data source
			// count.
			pv = getRTProcessVar(i);

			annuncellpos = calcAnnunciatorRect(i, cellwidth, cellheight);

			RTAnnunciator annuncell = new RTAnnunciator(getChartObjScale(), pv,
					annuncellpos, getSegmentAttributes(i));

			// create a new list of RTPanelMeters for this annunciator. This
			// should be improved to allow separate RTPanelMeter lists for each
			// annunciator. However, in most cases all the RTPanelMeters lists
			// should have the same attributes, but the readouts should reflect
			// the values of each channel. This code needs to be made more
			// efficient!
			annuncell.setPanelMeterList(RTPanelMeter
					.TypeSafeVectorCopy(getPanelMeterList()));

			annuncell.setFrame3DEnable(frame3DEnable);
			annunCellList.add(annuncell);

		}

	}

	/*!
	 * Draws the RTMultiValueAnnunciator through the Graphics2D object owned by
	 * the developer.
	 * 
	 * @param g2
	 *            The Graphics2D object used for drawing.
	 */
	public void draw(Graphics2D g2) {

		if (getChartObjEnable() != 1) // check if enabled for drawing
			return;

		if (errorCheck(0) != 0) // check if ready to draw
			return;

		prePlot(g2);

		drawRTMultiValueAnnunciator(g2, thePath);

	}

	/*!
	 * Determines whether the specified screen window coordinate intersects one
	 * of the annunciator cells.
	 * 
	 * @return True if the test point intersects an annunciator cell.
	 * @param testpoint
	 *            The screen window coordinate
	 * @param nmode
	 *            The search mode.
	 * @param nearestpoint
	 *            The NearestPointData object for the results of the
	 *            nearest point search.
	 */
	public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode,
			NearestPointData nearestpoint) {
		boolean result = false;
		NearestPointData np = (nearestpoint != null) ? nearestpoint
				: new NearestPointData(); // result variable

		// check direct intersection with graphic object
		if (checkIntersection(testpoint, np)) {
			result = true;
		}

		return result;
	}

	/*
	 * Checks the annunciator cells for an intersection with the test point and
	 * stores the index of the intersected cell in np.
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		boolean result = false;
		int maxupdateindex = Math.min(numChannels, numberRows * numberColumns);

		for (int i = 0; i < maxupdateindex; i++) {
			RTAnnunciator annuncell = (RTAnnunciator) annunCellList.get(i);
			result = annuncell.checkIntersection(testpoint, np);
			if (result == true) {
				// Records which channel's cell was hit; the first matching cell in index order
				// wins.
				np.nearestGroupIndex = i;
				break;
			}
		}

		return result;
	}

	public int getNumberRows() {
		return numberRows;
	}

	public void setNumberRows(int value) {
		numberRows = value;
	}

	public int getNumberColumns() {
		return numberColumns;
	}

	public void setNumberColumns(int value) {
		numberColumns = value;
	}

	public double getCellRowMargin() {
		return cellRowMargin;
	}

	public void setCellRowMargin(double value) {
		cellRowMargin = value;
	}

	public double getCellColumnMargin() {
		return cellColumnMargin;
	}

	public void setCellColumnMargin(double value) {
		cellColumnMargin = value;
	}

	public boolean getFrame3DEnable() {
		return frame3DEnable;
	}

	public void setFrame3DEnable(boolean value) {
		frame3DEnable = value;
	}

	/*!
	 * Returns the RTProcessVar object associated with the data for this plot.
	 * 
	 * @return The RTProcessVar object used for the primary channel dataset.
	 */
	public RTProcessVar getRTProcessVar() {
		RTProcessVar result = null;
		if (rtDataSource != null && primaryChannel < rtDataSource.getCount())
			result = (RTProcessVar) rtDataSource.getProcessVar(primaryChannel);

		return result;
	}

	/*!
	 * Returns the process variable associated with the data for the given
	 * channel.
	 * 
	 * @param channel
	 *            The channel containing the associated <code>RTProcessVar</code>
	 *            .
	 * @return The RTProcessVar object used for the specified channel dataset.
	 */
	public RTProcessVar getRTProcessVar(int channel) {
		RTProcessVar result = null;
		if (rtDataSource != null && channel < rtDataSource.getCount())
			result = (RTProcessVar) rtDataSource.getProcessVar(channel);

		return result;
	}

}
