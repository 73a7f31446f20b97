package com.altavia.spcchartjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JCheckBox;
import javax.swing.JScrollBar;

/**
 * The common part of the SPC control chart views: header strings at the top, the primary chart
 * (and the secondary chart of the X-Bar types) with limit lines, value plots, annotations and
 * frequency histograms, the x axis labels, the scroll bar over the records when they outnumber
 * the points in view, the table of the records in view, the check boxes that toggle display
 * options and table rows, and the data and notes tool tips.
 * <p>
 * Set up with initSPCChart (through the subclasses' init methods), add records to getChartData(),
 * then autoCalculateControlLimits, autoScale...YRange and rebuildChartUsingCurrentData.
 */
public class SPCChartBase extends ChartView {

	static final long serialVersionUID = 1L;

	/** Table row toggles, in the order of the row switches. */
	private static final String[] ROW_TOGGLE_NAMES = { "Time", "Samples", "Calculated", "Sum", "Notes" };

	/** Display option toggles: header strings, frequency histograms, control limits. */
	private static final String[] DISPLAY_TOGGLE_NAMES = { "Header", "Histograms", "Limits" };

	private SPCControlChartData chartData = null;

	private SPCChartObjects primaryChart = null;

	private SPCChartObjects secondaryChart = null;

	private SPCChartTable chartTable = null;

	private int numDatapointsInView = 15;

	private int firstRecordInView = 0;

	private double graphStartPosX = 0.15;

	private double graphStopPosX = 0.85;

	private double graphBottomPos = 0.75;

	private int headerStringsLevel = 1;

	protected boolean enableInputStringsDisplay = true;

	private boolean enableControlLimitsDisplay = true;

	private boolean enableScrollBar = false;

	private boolean enableTimeValues = true;

	private boolean enableCategoryValues = true;

	private boolean enableCalculatedValues = true;

	private boolean enableTotalSamplesValues = false;

	private boolean enableNotes = true;

	protected int chartAlarmEmphasisMode = 0;

	protected int tableAlarmEmphasisMode = 0;

	private boolean enableDisplayOptionToggles = false;

	private boolean enableTableRowToggles = false;

	/** x axis label overlap handling: 0 draw every label, 1 skip labels that overlap the one before. */
	protected int xAxisOverlapLabelMode = 0;

	protected JScrollBar scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);

	private JCheckBox[] rowToggles = new JCheckBox[ROW_TOGGLE_NAMES.length];

	protected JCheckBox[] displayToggles = new JCheckBox[DISPLAY_TOGGLE_NAMES.length];

	/** The NORM_GRAPH positioned texts of the view (header, labels) use this system. */
	private CartesianCoordinates viewCoords = new CartesianCoordinates(0.0, 0.0, 1.0, 1.0);

	private Font titleFont = new Font("SansSerif", Font.BOLD, 14);

	private Font headerFont = new Font("SansSerif", Font.PLAIN, 11);

	protected Font labelFont = new Font("SansSerif", Font.PLAIN, 10);

	protected Font tableFont = new Font("SansSerif", Font.PLAIN, 10);

	private boolean updatingScrollBar = false;

	/** The view size the objects were last laid out for. */
	private Dimension builtSize = null;

	public SPCChartBase() {
		// No layout manager: buildChart places the scroll bar and check boxes itself with
		// setBounds, in pixels.
		setLayout(null);
		scrollBar.setVisible(false);
		scrollBar.addAdjustmentListener(e -> {
			// buildChart calls setValues on the scroll bar, which fires this listener;
			// updatingScrollBar keeps that from starting a second build inside the first. The
			// value test skips events that do not move the view.
			if (!updatingScrollBar && chartData != null && scrollBar.getValue() != firstRecordInView) {
				firstRecordInView = scrollBar.getValue();
				buildChart();
				updateDraw();
			}
		});
		add(scrollBar);
		for (int i = 0; i < rowToggles.length; i++) {
			final int row = i;
			rowToggles[i] = new JCheckBox(ROW_TOGGLE_NAMES[i]);
			rowToggles[i].addActionListener(e -> {
				setRowEnable(row, rowToggles[row].isSelected());
				rebuildKeepingPosition();
			});
			add(rowToggles[i]);
		}
		for (int i = 0; i < displayToggles.length; i++) {
			final int option = i;
			displayToggles[i] = new JCheckBox(DISPLAY_TOGGLE_NAMES[i]);
			displayToggles[i].addActionListener(e -> {
				setDisplayOption(option, displayToggles[option].isSelected());
				rebuildKeepingPosition();
			});
			add(displayToggles[i]);
		}
		// Runs before initSPCChart, while primaryChart is still null, so the histogram box starts
		// cleared.
		syncToggles();
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// The table, header and check boxes are laid out in pixels, so a new size needs a
				// new layout at the same scroll position.
				rebuildKeepingPosition();
			}
		});
	}

	/**
	 * Sets up the chart data, charts and table: chart type 1 X-Bar &amp; R, 3 X-Bar &amp; Sigma, 8
	 * Levey-Jennings; samples per subgroup; records shown at a time.
	 */
	protected void initSPCChart(int charttype, int numsamplespersubgroup, int numdatapointsinview) {
		// With no point in view the x range and the scroll bar extent would be empty.
		if (numdatapointsinview < 1)
			throw new IllegalArgumentException("At least one data point must be in view");
		chartData = new SPCControlChartData(charttype, numsamplespersubgroup);
		chartData.notesToolTips = new SPCDataToolTip(this, null);
		numDatapointsInView = numdatapointsinview;
		firstRecordInView = 0;
		primaryChart = new SPCChartObjects(this, 0);
		// Only chart types whose data holds more than one chart get a range or sigma chart.
		secondaryChart = (chartData.getNumCharts() > 1) ? new SPCChartObjects(this, 1) : null;
		chartTable = new SPCChartTable(this);
		// Indexed by chart type, so charttype must be 0 to 8 here. Types with no title get "", and
		// buildChart then leaves out the title line.
		String[] titles = { "", "Variable Control Chart (X-Bar & R)", "", "Variable Control Chart (X-Bar & Sigma)", "",
				"", "", "", "Levey-Jennings Chart" };
		chartData.setTitle(titles[charttype]);
	}

	public SPCControlChartData getChartData() {
		return chartData;
	}

	public SPCChartObjects getPrimaryChart() {
		return primaryChart;
	}

	/**
	 * Returns the secondary chart (range or sigma), or null for a Levey-Jennings chart.
	 */
	public SPCChartObjects getSecondaryChart() {
		return secondaryChart;
	}

	public SPCChartTable getChartTable() {
		return chartTable;
	}

	/**
	 * Calculates the control limits from the records held now; records added later are checked
	 * against them.
	 */
	public void autoCalculateControlLimits() {
		chartData.calculateControlLimits();
	}

	public void autoScalePrimaryChartYRange() {
		primaryChart.autoScaleYRange();
	}

	public void autoScaleSecondaryChartYRange() {
		if (secondaryChart != null)
			secondaryChart.autoScaleYRange();
	}

	/**
	 * Rebuilds plots, table and scroll bar from the data, showing the latest records.
	 */
	public void rebuildChartUsingCurrentData() {
		// Shows the newest records: 40 records with 15 in view start at index 25, and fewer
		// records than the view start at 0.
		firstRecordInView = Math.max(0, chartData.getCurrentNumberRecords() - numDatapointsInView);
		// A y range the caller has set is kept; only charts without one are auto-scaled.
		if (!primaryChart.yRangeSet)
			primaryChart.autoScaleYRange();
		if (secondaryChart != null && !secondaryChart.yRangeSet)
			secondaryChart.autoScaleYRange();
		buildChart();
		updateDraw();
	}

	/**
	 * Adds an annotation to record index of chart chartnum (0 primary, 1 secondary), its text
	 * box placed by justification (3 × row + column: rows above / level / below the point,
	 * columns left / centred / right) and joined to the point by a line of lineattrib.
	 */
	public void addAnnotation(int chartnum, int index, String text, int justification, ChartAttribute lineattrib) {
		// Any chartnum other than 1 means the primary chart. The secondary chart is null for
		// Levey-Jennings, which the null check turns into an exception.
		SPCChartObjects chart = (chartnum == 1) ? secondaryChart : primaryChart;
		if (chart == null || index < 0 || index >= chartData.getCurrentNumberRecords())
			throw new IllegalArgumentException("No record " + index + " on chart " + chartnum);
		chart.addAnnotation(index, text, justification, lineattrib);
	}

	/**
	 * Set how values beyond a limit are emphasised in the chart: 0 not, 1 larger symbols in the
	 * alarm colour.
	 */
	public void setChartAlarmEmphasisMode(int mode) {
		chartAlarmEmphasisMode = mode;
	}

	/**
	 * Set how values beyond a limit are emphasised in the table: 0 not, 1 text in the alarm
	 * colour, 2 cell filled with the alarm colour.
	 */
	public void setTableAlarmEmphasisMode(int mode) {
		tableAlarmEmphasisMode = mode;
	}

	public void setEnableTimeValues(boolean benable) {
		setRowEnable(0, benable);
		syncToggles();
	}

	public void setEnableCategoryValues(boolean benable) {
		setRowEnable(1, benable);
		syncToggles();
	}

	public void setEnableCalculatedValues(boolean benable) {
		setRowEnable(2, benable);
		syncToggles();
	}

	public void setEnableTotalSamplesValues(boolean benable) {
		setRowEnable(3, benable);
		syncToggles();
	}

	public void setEnableNotes(boolean benable) {
		setRowEnable(4, benable);
		syncToggles();
	}

	/**
	 * Row 0 time, 1 samples, 2 calculated, 3 sum; any other row switches the notes.
	 */
	private void setRowEnable(int row, boolean benable) {
		switch (row) {
		case 0:
			enableTimeValues = benable;
			break;
		case 1:
			enableCategoryValues = benable;
			break;
		case 2:
			enableCalculatedValues = benable;
			break;
		case 3:
			enableTotalSamplesValues = benable;
			break;
		default:
			enableNotes = benable;
			break;
		}
	}

	/**
	 * Option 0 header strings, 1 histograms of both charts, any other option control limits.
	 */
	private void setDisplayOption(int option, boolean benable) {
		if (option == 0)
			enableInputStringsDisplay = benable;
		else if (option == 1) {
			primaryChart.setDisplayFrequencyHistogram(benable);
			if (secondaryChart != null)
				secondaryChart.setDisplayFrequencyHistogram(benable);
		} else
			enableControlLimitsDisplay = benable;
	}

	/**
	 * Sets the check boxes from the switches they toggle.
	 */
	private void syncToggles() {
		boolean[] rows = { enableTimeValues, enableCategoryValues, enableCalculatedValues, enableTotalSamplesValues,
				enableNotes };
		for (int i = 0; i < rowToggles.length; i++) {
			rowToggles[i].setSelected(rows[i]);
			rowToggles[i].setVisible(enableTableRowToggles);
		}
		boolean histograms = primaryChart != null && primaryChart.getDisplayFrequencyHistogram();
		boolean[] options = { enableInputStringsDisplay, histograms, enableControlLimitsDisplay };
		for (int i = 0; i < displayToggles.length; i++) {
			displayToggles[i].setSelected(options[i]);
			displayToggles[i].setVisible(enableDisplayOptionToggles);
		}
	}

	public void setEnableScrollBar(boolean benable) {
		enableScrollBar = benable;
	}

	/**
	 * Show the check boxes that switch the header strings, histograms and control limits.
	 */
	public void setEnableDisplayOptionToggles(boolean benable) {
		enableDisplayOptionToggles = benable;
		syncToggles();
	}

	/**
	 * Show the check boxes that switch the table rows.
	 */
	public void setEnableTableRowToggles(boolean benable) {
		enableTableRowToggles = benable;
		syncToggles();
	}

	/**
	 * Show the header input strings (part number, operator, ...) under the title.
	 */
	public void setEnableInputStringsDisplay(boolean benable) {
		enableInputStringsDisplay = benable;
		syncToggles();
	}

	/**
	 * Set how many header strings are shown (0 to 3); see SPCControlChartData.getHeaderStrings.
	 */
	public void setHeaderStringsLevel(int level) {
		headerStringsLevel = level;
	}

	/**
	 * Pop up a tool tip over a point of either chart while the mouse button is held.
	 */
	public void setEnableDataToolTip(boolean benable) {
		primaryChart.getDatatooltip().setEnable(benable);
		if (secondaryChart != null)
			secondaryChart.getDatatooltip().setEnable(benable);
	}

	/**
	 * Pop up the notes of a record over its notes cell while the mouse button is held.
	 */
	public void setEnableNotesToolTip(boolean benable) {
		chartData.getNotesToolTips().setEnable(benable);
	}

	/**
	 * Left edge of the charts, as a fraction of the view width; the table row titles sit left
	 * of it.
	 */
	public void setGraphStartPosX(double pos) {
		graphStartPosX = pos;
	}

	/**
	 * Right edge of the charts, as a fraction of the view width; the histograms sit right of it.
	 */
	public void setGraphStopPosX(double pos) {
		graphStopPosX = pos;
	}

	/**
	 * Lowest bottom edge of the charts, as a fraction of the view height; the charts end higher
	 * when the labels, scroll bar and table below them need the room.
	 */
	public void setGraphBottomPos(double pos) {
		graphBottomPos = pos;
	}

	/**
	 * The size to lay out for: the view's drawing area (its size, or its preferred size while it
	 * has none).
	 */
	private Dimension getViewSize() {
		ChartRectangle2D rect = getDisplayRectangle();
		return new Dimension((int) rect.getWidth(), (int) rect.getHeight());
	}

	private int getLastRecordInView() {
		// The inclusive index of the last record in view; it is -1 when there are no records.
		return Math.min(chartData.getCurrentNumberRecords(), firstRecordInView + numDatapointsInView) - 1;
	}

	/**
	 * A text at device position (x, y) with justification xjust / yjust, on the view's
	 * normalized coordinates.
	 */
	ChartText newText(String text, double x, double y, int xjust, int yjust, Font font, Color color) {
		Dimension size = getViewSize();
		// Converts pixels to fractions of the view: x 300 in a 600 pixel wide view gives 0.5.
		ChartText result = new ChartText(viewCoords, font, text, x / size.width, y / size.height, 3);
		result.setXJust(xjust);
		result.setYJust(yjust);
		result.setColor(color);
		return result;
	}

	/**
	 * The lines of the x axis label of a record: its number counted from 1. Subclasses label
	 * records by time.
	 */
	protected String[] getXAxisLabelLines(int recordindex) {
		return new String[] { Integer.toString(recordindex + 1) };
	}

	/**
	 * A new coordinate system for a chart, whose x is the record index; its scale and plot area
	 * are set by the chart.
	 */
	PhysicalCoordinates newChartCoordinates(SPCChartObjects chart) {
		return new CartesianCoordinates();
	}

	/**
	 * The x axis of a chart: a tick at every record.
	 */
	Axis newXAxis(PhysicalCoordinates coords) {
		LinearAxis result = new LinearAxis(coords, 0);
		// One tick per unit of x, which is one per record.
		result.setAxisTicks(0.0, 1.0, 1);
		return result;
	}

	/**
	 * Rebuilds without moving firstRecordInView. It does nothing before initSPCChart has made the
	 * chart data.
	 */
	private void rebuildKeepingPosition() {
		if (chartData != null) {
			buildChart();
			updateDraw();
		}
	}

	/**
	 * Lays the chart out again first when the view's size changed since the last layout (the
	 * table, header and check boxes are placed in pixels).
	 */
	public void draw(Graphics2D g2) {
		// builtSize starts null, so the first draw always lays the chart out.
		if (chartData != null && !getViewSize().equals(builtSize))
			buildChart();
		super.draw(g2);
	}

	/**
	 * Lays out and adds every object of the view for the records in view, and places the scroll
	 * bar and check boxes.
	 */
	private void buildChart() {
		Dimension size = getViewSize();
		double w = size.width;
		double h = size.height;
		int count = chartData.getCurrentNumberRecords();
		// Clamps the scroll position: with 40 records and 15 in view it is at most 25. The outer
		// max turns a negative bound into 0 when there are fewer records than the view holds.
		firstRecordInView = Math.max(0, Math.min(firstRecordInView, count - numDatapointsInView));
		int first = firstRecordInView;
		int last = getLastRecordInView();
		// Check box states and visibility must be current before placeToggle reads them below.
		syncToggles();
		// Every build starts from an empty object list; otherwise objects from earlier builds
		// would pile up.
		resetChartObjectList();
		addChartObject(new Background(viewCoords, 0, Color.white));

		// Header: title and input strings, four to a line.
		double y = 4.0;
		FontMetrics titlefm = getFontMetrics(titleFont);
		if (!chartData.getTitle().isEmpty()) {
			addChartObject(newText(chartData.getTitle(), w / 2, y, 1, 2, titleFont, Color.black));
			y += titlefm.getHeight();
		}
		if (enableInputStringsDisplay) {
			String[][] items = chartData.getHeaderStrings(headerStringsLevel);
			double lineheight = getFontMetrics(headerFont).getHeight();
			for (int i = 0; i < items.length; i++) {
				// Four columns across the width inside 8 pixel margins: with w = 816 they start at
				// 8, 208, 408 and 608.
				double x = 8 + (i % 4) * (w - 16) / 4;
				double ly = y + (i / 4) * lineheight;
				addChartObject(newText(items[i][0] + ": " + items[i][1], x, ly, 0, 2, headerFont, Color.black));
			}
			// Rounds up to whole lines: 5 items take 2 lines, and 0 items take none.
			y += ((items.length + 3) / 4) * lineheight;
		}
		double chartstop = y + getFontMetrics(labelFont).getHeight() + 4;

		// From the bottom up: check boxes, table, scroll bar, x axis labels.
		double bottom = h - 2;
		// The check boxes form one 22 pixel row at the very bottom, which takes 24 pixels from the
		// room left.
		if (enableTableRowToggles || enableDisplayOptionToggles) {
			double x = 4;
			for (JCheckBox box : rowToggles)
				x = placeToggle(box, enableTableRowToggles, x, bottom - 22);
			// A 16 pixel gap separates the row toggles from the display toggles.
			x += 16;
			for (JCheckBox box : displayToggles)
				x = placeToggle(box, enableDisplayOptionToggles, x, bottom - 22);
			bottom -= 24;
		}
		// The rows must be built first, because the table height below counts them.
		chartTable.buildRows(chartData, enableTimeValues, enableCategoryValues, enableCalculatedValues,
				enableTotalSamplesValues, enableNotes);
		double rowheight = getFontMetrics(tableFont).getHeight() + 2;
		double tableheight = chartTable.tableRows.size() * rowheight;
		// The scroll bar appears only when it is enabled and the records outnumber the points in
		// view.
		boolean scrolling = enableScrollBar && count > numDatapointsInView;
		double scrollheight = scrolling ? 18 : 0;
		// With no records, last is -1 and first is 0, so there are no labels.
		String[][] labels = new String[Math.max(0, last - first + 1)][];
		int labellines = 1;
		for (int i = first; i <= last; i++) {
			labels[i - first] = getXAxisLabelLines(i);
			labellines = Math.max(labellines, labels[i - first].length);
		}
		// The tallest label sets the height of the whole label band.
		double labelheight = labellines * getFontMetrics(labelFont).getHeight() + 12;
		// The charts end at graphBottomPos or higher, when the table, scroll bar and labels need
		// the room.
		double chartsbottom = Math.min(graphBottomPos * h, bottom - tableheight - scrollheight - labelheight - 4);
		// The charts keep at least 40 pixels of height, even where that pushes them into the room
		// below.
		chartsbottom = Math.max(chartsbottom, chartstop + 40);

		double x1 = graphStartPosX * w;
		double x2 = graphStopPosX * w;
		// A half-record margin on each side centres every point in its slot. xmax depends on the
		// view size rather than on last, so the x scale stays fixed while the records are fewer
		// than the view: first 0 with 15 in view gives -0.5 to 14.5.
		double xmin = first - 0.5;
		double xmax = first + numDatapointsInView - 0.5;
		if (secondaryChart != null) {
			double gap = getFontMetrics(labelFont).getHeight() + 10;
			// The primary chart gets 55% of the height left after the gap: chartstop 60,
			// chartsbottom 460 and gap 24 put split at 266.8.
			double split = chartstop + 0.55 * (chartsbottom - chartstop - gap);
			primaryChart.setPlotArea(x1, chartstop, x2, split, xmin, xmax);
			secondaryChart.setPlotArea(x1, split + gap, x2, chartsbottom, xmin, xmax);
		} else
			primaryChart.setPlotArea(x1, chartstop, x2, chartsbottom, xmin, xmax);
		primaryChart.buildChartObjects(w, h, first, last, enableControlLimitsDisplay, labelFont);
		if (secondaryChart != null)
			secondaryChart.buildChartObjects(w, h, first, last, enableControlLimitsDisplay, labelFont);

		// The x labels go only under the lowest chart.
		SPCChartObjects bottomchart = (secondaryChart != null) ? secondaryChart : primaryChart;
		addXAxisLabels(bottomchart, labels, first, chartsbottom + 10);

		double ynext = chartsbottom + labelheight;
		updatingScrollBar = true;
		scrollBar.setVisible(scrolling);
		if (scrolling) {
			// Extent is the view size and maximum the record count, so the value runs from 0 to
			// count - numDatapointsInView, the same range as the clamp above.
			scrollBar.setValues(first, numDatapointsInView, 0, count);
			scrollBar.setBounds((int) x1, (int) ynext, (int) (x2 - x1), (int) scrollheight - 2);
			scrollBar.validate();
			ynext += scrollheight;
		}
		updatingScrollBar = false;

		chartTable.setTableLayout(ynext, rowheight, first, last);
		addChartObject(chartTable);
		// Records the size laid out for, so draw skips rebuilding until the size changes.
		builtSize = size;
	}

	/**
	 * Places a visible box at x and returns the x for the next one; a hidden box takes no room.
	 */
	private double placeToggle(JCheckBox box, boolean visible, double x, double y) {
		if (!visible)
			return x;
		Dimension pref = box.getPreferredSize();
		box.setBounds((int) x, (int) y, pref.width, 22);
		return x + pref.width + 4;
	}

	/**
	 * Adds the x axis labels of the records in view under a chart; with overlap mode 1 a label
	 * that would overlap the last one drawn is left out.
	 */
	void addXAxisLabels(SPCChartObjects chart, String[][] labels, int first, double top) {
		FontMetrics fm = getFontMetrics(labelFont);
		// Starts far left so the first label is never left out.
		double lastright = -Double.MAX_VALUE;
		for (int k = 0; k < labels.length; k++) {
			double center = chart.toDeviceX(first + k);
			double width = 0;
			for (String line : labels[k])
				width = Math.max(width, fm.stringWidth(line));
			// A label is left out when it would come within 4 pixels of the last label actually
			// drawn, not of the last one skipped.
			if (xAxisOverlapLabelMode == 1 && center - width / 2 < lastright + 4)
				continue;
			for (int j = 0; j < labels[k].length; j++)
				addChartObject(newText(labels[k][j], center, top + j * fm.getHeight(), 1, 2, labelFont, Color.black));
			lastright = center + width / 2;
		}
	}

	/**
	 * The data tool tip text for a press at (x, y) on the tool tip's chart: the nearest record
	 * within 8 pixels, or null.
	 */
	String getDataToolTipText(SPCDataToolTip tooltip, int x, int y) {
		SPCChartObjects chart = tooltip.sourceChart;
		// Only records in view are searched, within an 8 pixel radius.
		int index = chart.findNearestRecord(x, y, firstRecordInView, getLastRecordInView(), 8.0);
		if (index < 0)
			return null;
		return buildDataToolTipText(tooltip, index);
	}

	/**
	 * The text of a record on the tool tip's chart: number, time stamp and plotted value, then
	 * the samples and calculated values as the tool tip enables them.
	 */
	String buildDataToolTipText(SPCDataToolTip tooltip, int index) {
		SPCControlChartData.SampleRecord rec = chartData.getRecord(index);
		SPCChartObjects chart = tooltip.sourceChart;
		DecimalFormat fmt = new DecimalFormat("0.####");
		StringBuilder sb = new StringBuilder();
		sb.append("Record #").append(index + 1).append('\n');
		sb.append(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(rec.timeStamp.getTime())).append('\n');
		// The value name and value of the chart the tool tip belongs to, as picked by chartIndex.
		sb.append(rec.calculatedValues[chart.chartIndex].getValueName()).append(" = ")
				.append(fmt.format(chart.getValue(index)));
		if (tooltip.enableCategoryValues) {
			sb.append("\nSamples:");
			for (double s : rec.samples)
				sb.append(' ').append(fmt.format(s));
		}
		if (tooltip.enableCalculatedValues) {
			for (SPCCalculatedValueRecord v : rec.calculatedValues)
				sb.append('\n').append(v.getValueName()).append(" = ").append(fmt.format(v.getCalculatedValue()));
			sb.append("\nSum = ").append(fmt.format(rec.sum));
		}
		return sb.toString();
	}

	/**
	 * The notes of the record whose notes cell lies at (x, y), or null where there is no such
	 * cell or it is empty.
	 */
	String getNotesToolTipText(int x, int y) {
		// No notes tip while the notes row is switched off.
		if (!enableNotes)
			return null;
		int index = chartTable.findNotesCell(x, y);
		// Records with empty notes give no tool tip.
		if (index < 0 || chartData.getRecord(index).notes.isEmpty())
			return null;
		return chartData.getNotesHeader() + " (record #" + (index + 1) + ")\n" + chartData.getRecord(index).notes.trim();
	}
}
