package com.altavia.spcchartjava;

import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.NearestPointData;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * The table of the records in view under the charts: one column per record, aligned with its
 * point, and the rows enabled on the chart (time, sample values, calculated values, total of
 * the samples, notes). Background mode 0 leaves the table white, 1 fills it with background
 * colour 1, 2 alternates rows of background colours 1 and 2. Table alarm emphasis mode 1 draws
 * values beyond a limit in the alarm colour, 2 fills their cells with it.
 */
public class SPCChartTable extends GraphObj {

	/**
	 * Row kinds; getCellText and isAlarmCell switch on these values.
	 */
	private static final int TIME_ROW = 0;
	private static final int SAMPLE_ROW = 1;
	private static final int CALCULATED_ROW = 2;
	private static final int TOTAL_ROW = 3;
	private static final int NOTES_ROW = 4;

	/**
	 * A row: its title, kind and item (sample number or calculated value index).
	 */
	static class TableRow {
		String title;
		int kind;
		int item;

		TableRow(String title, int kind, int item) {
			this.title = title;
			this.kind = kind;
			this.item = item;
		}
	}

	private SPCChartBase chartView = null;

	private int tableBackgroundMode = 1;

	private Color backgroundColor1 = Color.white;

	private Color backgroundColor2 = new Color(230, 230, 230);

	private Color alarmColor = Color.red;

	protected Vector<TableRow> tableRows = new Vector<TableRow>();

	protected int firstRecord = 0;

	private int lastRecord = -1;

	/** Top of the table and row height in device pixels. */
	private double tableTop = 0.0;

	private double rowHeight = 14.0;

	private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	private final DecimalFormat valueFormat = new DecimalFormat("0.##");

	SPCChartTable(SPCChartBase chart) {
		initDefaults();
		chartView = chart;
	}

	private void initDefaults() {
		chartObjType = 653;
	}

	public void copy(SPCChartTable source) {
		if (source != null) {
			super.copy(source);
			chartView = source.chartView;
			tableBackgroundMode = source.tableBackgroundMode;
			backgroundColor1 = source.backgroundColor1;
			backgroundColor2 = source.backgroundColor2;
			alarmColor = source.alarmColor;
			// The row list is new, but the TableRow objects are shared with the source.
			tableRows = new Vector<TableRow>(source.tableRows);
			firstRecord = source.firstRecord;
			lastRecord = source.lastRecord;
			tableTop = source.tableTop;
			rowHeight = source.rowHeight;
		}
	}

	public Object clone() {
		SPCChartTable result = new SPCChartTable(chartView);
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		// Reports a missing chart view only when no earlier error code is set.
		if (nerror == 0 && chartView == null)
			nerror = 700;
		return super.errorCheck(nerror);
	}

	/**
	 * Set the table background mode: 0 none, 1 background colour 1, 2 rows alternating colours 1
	 * and 2.
	 */
	public void setTableBackgroundMode(int mode) {
		tableBackgroundMode = mode;
	}

	public void setBackgroundColor1(Color color) {
		backgroundColor1 = color;
	}

	public void setBackgroundColor2(Color color) {
		backgroundColor2 = color;
	}

	/**
	 * Builds the row list from the chart's row switches.
	 */
	void buildRows(SPCControlChartData data, boolean time, boolean samples, boolean calculated, boolean total,
			boolean notes) {
		// Cleared first so that rebuilding does not duplicate rows.
		tableRows.clear();
		if (time)
			tableRows.add(new TableRow("Time", TIME_ROW, 0));
		if (samples)
			for (int i = 0; i < data.getNumSamplesPerSubgroup(); i++)
				tableRows.add(new TableRow("Sample " + (i + 1), SAMPLE_ROW, i));
		if (calculated) {
			String[] names = data.getCalculatedValueNames();
			for (int i = 0; i < names.length; i++)
				tableRows.add(new TableRow(names[i], CALCULATED_ROW, i));
		}
		if (total)
			tableRows.add(new TableRow("Sum", TOTAL_ROW, 0));
		if (notes)
			tableRows.add(new TableRow("Notes", NOTES_ROW, 0));
	}

	void setTableLayout(double top, double rowheight, int first, int last) {
		tableTop = top;
		rowHeight = rowheight;
		firstRecord = first;
		lastRecord = last;
	}

	private double getTableHeight() {
		return tableRows.size() * rowHeight;
	}

	/**
	 * The text of the cell of a row and record.
	 */
	private String getCellText(TableRow row, int recordindex) {
		SPCControlChartData.SampleRecord rec = chartView.getChartData().getRecord(recordindex);
		switch (row.kind) {
		case TIME_ROW:
			return timeFormat.format(rec.timeStamp.getTime());
		case SAMPLE_ROW:
			return valueFormat.format(rec.samples[row.item]);
		case CALCULATED_ROW:
			return valueFormat.format(rec.calculatedValues[row.item].getCalculatedValue());
		case TOTAL_ROW:
			return valueFormat.format(rec.sum);
		default:
			// The default case covers NOTES_ROW.
			return rec.notes;
		}
	}

	/**
	 * True when the cell holds a value beyond a limit in force: a sample or the primary value
	 * beyond a primary limit, or a calculated value beyond its own chart's limit.
	 */
	private boolean isAlarmCell(TableRow row, int recordindex) {
		SPCControlChartData data = chartView.getChartData();
		if (row.kind == SAMPLE_ROW)
			return data.isRecordInAlarm(recordindex, 0);
		if (row.kind == CALCULATED_ROW)
			return data.isRecordInAlarm(recordindex, row.item);
		return false;
	}

	/**
	 * Cell rectangle of a row (index into the rows) and record, in device pixels.
	 */
	Rectangle2D.Double getCellRect(int rowindex, int recordindex) {
		double colwidth = getColumnWidth();
		// Each column is centred on its record's point in the primary chart.
		double x = chartView.getPrimaryChart().toDeviceX(recordindex) - colwidth / 2;
		return new Rectangle2D.Double(x, tableTop + rowindex * rowHeight, colwidth, rowHeight);
	}

	/**
	 * Width of a record's column: the distance between two neighbouring points of the primary
	 * chart, in device pixels.
	 */
	private double getColumnWidth() {
		SPCChartObjects chart = chartView.getPrimaryChart();
		// One record step in device pixels, for example 40 px for 10 records over 400 px.
		return chart.toDeviceX(1.0) - chart.toDeviceX(0.0);
	}

	/**
	 * Returns the record index of the notes cell at (x, y), or -1.
	 */
	int findNotesCell(double x, double y) {
		for (int r = 0; r < tableRows.size(); r++) {
			if (tableRows.get(r).kind != NOTES_ROW)
				continue;
			// Only the columns of the records in view are searched.
			for (int i = firstRecord; i <= lastRecord; i++)
				if (getCellRect(r, i).contains(x, y))
					return i;
		}
		return -1;
	}

	public void draw(Graphics2D g2) {
		if (chartObjEnable != 1 || g2 == null || tableRows.isEmpty())
			return;
		SPCChartObjects chart = chartView.getPrimaryChart();
		double left = 2.0;
		// The table runs to half a column past the plot's right edge, so the last column is drawn
		// whole. The max keeps it at least at plotX2.
		double right = chart.plotX2 + getColumnWidth() / 2;
		right = Math.max(right, chart.plotX2);
		g2.setFont(chartView.tableFont);
		FontMetrics fm = g2.getFontMetrics();
		Shape oldclip = g2.getClip();
		for (int r = 0; r < tableRows.size(); r++) {
			TableRow row = tableRows.get(r);
			double y = tableTop + r * rowHeight;
			Rectangle2D.Double rowrect = new Rectangle2D.Double(left, y, right - left, rowHeight);
			Color bg = Color.white;
			if (tableBackgroundMode == 1)
				bg = backgroundColor1;
			else if (tableBackgroundMode == 2)
				bg = (r % 2 == 0) ? backgroundColor1 : backgroundColor2;
			g2.setColor(bg);
			g2.fill(rowrect);
			// Centres the text vertically in the row. With rowHeight 14, ascent 10 and descent 3
			// the baseline is y + 10.5.
			float baseline = (float) (y + (rowHeight + fm.getAscent() - fm.getDescent()) / 2);
			g2.setColor(Color.black);
			g2.drawString(row.title, (float) (left + 2), baseline);
			for (int i = firstRecord; i <= lastRecord; i++) {
				Rectangle2D.Double cell = getCellRect(r, i);
				// Alarm checks are skipped entirely while emphasis mode is 0.
				boolean alarm = chartView.tableAlarmEmphasisMode != 0 && isAlarmCell(row, i);
				// The fill comes before the text so the text stays visible on top of it.
				if (alarm && chartView.tableAlarmEmphasisMode == 2) {
					g2.setColor(alarmColor);
					g2.fill(cell);
				}
				String text = getCellText(row, i);
				int tw = fm.stringWidth(text);
				// The clip keeps text wider than its cell from spilling into neighbours.
				// Graphics2D.clip intersects with the current clip, so the old clip must be
				// restored before the next cell. Otherwise every later cell would be clipped to
				// the intersection.
				g2.clip(cell);
				// Mode 2 puts white text on the alarm fill; mode 1 draws the text itself in the
				// alarm colour.
				g2.setColor(alarm ? (chartView.tableAlarmEmphasisMode == 2 ? Color.white : alarmColor) : Color.black);
				// Text is centred when it fits; otherwise it starts 1 px inside the cell so its
				// beginning shows.
				double tx = (tw < cell.width) ? cell.x + (cell.width - tw) / 2 : cell.x + 1;
				g2.drawString(text, (float) tx, baseline);
				g2.setClip(oldclip);
				g2.setColor(Color.lightGray);
				// Draws the separator at each cell's left edge.
				g2.draw(new Line2D.Double(cell.x, y, cell.x, y + rowHeight));
			}
			g2.setColor(Color.lightGray);
			g2.draw(new Line2D.Double(left, y + rowHeight, right, y + rowHeight));
		}
		g2.setColor(Color.gray);
		g2.draw(new Rectangle2D.Double(left, tableTop, right - left, getTableHeight()));
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		// Only the table's vertical band is tested; any x within it counts as a hit.
		return testpoint.getY() >= tableTop && testpoint.getY() <= tableTop + getTableHeight();
	}
}
