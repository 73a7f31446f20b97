/*
 * Checks the SPC chart classes against numbers the test works out itself. These cover control
 * limits from the X-Bar/R, X-Bar/Sigma and Levey-Jennings formulas, alarm events raised as records
 * arrive, and each record's calculated values. They also cover event-axis ticks and labels, and
 * the data table with its scroll bar, header toggle and tool tips. Charts are filled from the
 * deterministic sample function, so every expected value can be recomputed here.
 */
package com.altavia.spcchartjava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altavia.chart2djava.EventAxisLabels;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.TickMark;
import com.altavia.chart2djava.TimeLabel;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class SPCChartTest {

	/** Deterministic subgroups: record r, sample j. */
	private static double sample(int r, int j) {
		// Values stay in a narrow band: for r = 1, j = 2 the term (7 + 6) % 11 = 2 gives 50 + 2 -
		// 5 + 0.6 = 47.6.
		return 50.0 + ((r * 7 + j * 3) % 11) - 5.0 + 0.3 * j;
	}

	/**
	 * Builds an event chart of the given type, subgroup size n and visible record count, with
	 * record r stamped r minutes past 8:00.
	 */
	private static SPCEventVariableControlChart eventChart(int type, int n, int view, int records) {
		SPCEventVariableControlChart chart = new SPCEventVariableControlChart();
		chart.initSPCEventVariableControlChart(type, n, view);
		for (int r = 0; r < records; r++) {
			double[] s = new double[n];
			for (int j = 0; j < n; j++)
				s[j] = sample(r, j);
			chart.getChartData().addSampleRecord(new GregorianCalendar(2024, 0, 1, 8, r), s, "");
		}
		return chart;
	}

	@Test
	void limitsFollowTheTextbookFormulas() {
		// X-Bar & R and X-Bar & Sigma with n = 7 (non-zero lower limits), textbook constants
		// A2 D3 D4 / A3 B3 B4.
		int n = 7;
		// Row 0 serves type 1 (X-Bar & R) and row 1 serves type 3 (X-Bar & Sigma). Each row holds
		// the X-Bar limit multiplier, then the lower and upper spread-chart multipliers.
		double[][] constants = { { 0.419, 0.076, 1.924 }, { 1.182, 0.118, 1.882 } };
		for (int type : new int[] { 1, 3 }) {
			SPCEventVariableControlChart chart = eventChart(type, n, 10, 20);
			double xbarbar = 0, spread = 0;
			for (int r = 0; r < 20; r++) {
				double mean = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
				for (int j = 0; j < n; j++) {
					mean += sample(r, j) / n;
					min = Math.min(min, sample(r, j));
					max = Math.max(max, sample(r, j));
				}
				double ss = 0;
				for (int j = 0; j < n; j++)
					ss += Math.pow(sample(r, j) - mean, 2);
				xbarbar += mean / 20;
				// Type 1 averages the subgroup range, and type 3 averages the subgroup standard
				// deviation with n - 1 as divisor.
				spread += ((type == 1) ? max - min : Math.sqrt(ss / (n - 1))) / 20;
			}
			chart.getChartData().calculateControlLimits();
			double[] c = constants[(type == 1) ? 0 : 1];
			// Limits are read as UCL, centre, LCL on both charts; the 0.002 × spread tolerance
			// allows for constants rounded to three decimals.
			assertEquals(xbarbar + c[0] * spread, SPCTestAccess.limit(chart, 0, 0), 0.002 * spread);
			assertEquals(xbarbar, SPCTestAccess.limit(chart, 0, 1), 1e-9);
			assertEquals(xbarbar - c[0] * spread, SPCTestAccess.limit(chart, 0, 2), 0.002 * spread);
			assertEquals(c[2] * spread, SPCTestAccess.limit(chart, 1, 0), 0.002 * spread);
			assertEquals(spread, SPCTestAccess.limit(chart, 1, 1), 1e-9);
			assertEquals(c[1] * spread, SPCTestAccess.limit(chart, 1, 2), 0.002 * spread);
		}
		// Levey-Jennings: mean ± 3 s (n - 1); the +-1/2 SD lines in between.
		SPCBatchVariableControlChart lj = new SPCBatchVariableControlChart();
		lj.initSPCBatchVariableControlChart(8, 1, 15);
		double[] values = { 10, 12, 11, 13, 9, 10, 14, 8 };
		for (double v : values)
			lj.getChartData().addNewSampleRecord(new GregorianCalendar(), v);
		lj.autoCalculateControlLimits();
		double mean = 87.0 / 8, ss = 0;
		for (double v : values)
			ss += (v - mean) * (v - mean);
		double s = Math.sqrt(ss / 7);
		Vector<SPCControlLimitRecord> limits = lj.getChartData().getControlLimits(0);
		// Limit 0 is the top line, limit 3 the centre and the last one the bottom, with the SD
		// lines between them.
		assertEquals(mean + 3 * s, limits.firstElement().getControlLimitValue(), 1e-9);
		assertEquals(mean, limits.get(3).getControlLimitValue(), 1e-9);
		assertEquals(mean - 3 * s, limits.lastElement().getControlLimitValue(), 1e-9);
		assertThrows(IllegalArgumentException.class, () -> new SPCControlChartData(1, 1));
		assertThrows(IllegalArgumentException.class, () -> new SPCControlChartData(2, 5));
	}

	@Test
	void alarmFiresForRecordsBeyondLimitsInForceOnly() {
		SPCBatchVariableControlChart lj = new SPCBatchVariableControlChart();
		lj.initSPCBatchVariableControlChart(8, 1, 15);
		SPCControlChartData data = lj.getChartData();
		List<SPCControlLimitAlarmArgs> events = new ArrayList<SPCControlLimitAlarmArgs>();
		data.addAlarmStateEventListener((sender, e) -> {
			assertTrue(sender == data);
			events.add(e);
		});
		for (double v : new double[] { 10, 12, 11, 13, 9, 10, 14, 8, 100 })
			data.addNewSampleRecord(new GregorianCalendar(), v);
		assertTrue(events.isEmpty()); // no limits in force yet
		// The 100 outlier widens s to about 29.8 around a mean near 20.8, which puts the upper
		// limit near 110: 22 stays inside it and 200 goes above.
		lj.autoCalculateControlLimits();
		data.addNewSampleRecord(new GregorianCalendar(), 22.0);
		assertTrue(events.isEmpty()); // within mean ± 3 s
		data.addNewSampleRecord(new GregorianCalendar(), 200.0);
		assertEquals(1, events.size());
		SPCControlLimitRecord alarm = events.get(0).getEventAlarm();
		assertTrue(alarm.getAlarmState());
		assertEquals(200.0, events.get(0).getSPCSource().getCalculatedValue());
		assertEquals(data.getControlLimits(0).firstElement().getControlLimitValue(), alarm.getControlLimitValue());
		assertTrue(alarm.getSPCProcessVar() == data);
		// Record 10 is the 200 reading: indices 0 to 8 hold the first nine values and index 9
		// holds 22.
		assertTrue(data.isRecordInAlarm(10, 0));
		data.addNewSampleRecord(new GregorianCalendar(), 20.0);
		assertEquals(2, events.size());
		assertFalse(events.get(1).getEventAlarm().getAlarmState()); // cleared
	}

	@Test
	void recordHoldsItsCalculatedValues() {
		double[] s = { 1, 2, 3, 4, 10 };
		SPCEventVariableControlChart r = eventChart(1, 5, 10, 0), sg = eventChart(3, 5, 10, 0);
		r.getChartData().addSampleRecord(new GregorianCalendar(), s, "");
		sg.getChartData().addSampleRecord(new GregorianCalendar(), s, "");
		// For 1, 2, 3, 4, 10 the mean is 4 and the range is 9. The deviations -3, -2, -1, 0, 6
		// square to 50, and 50 / 4 gives sigma sqrt(12.5).
		assertEquals(4.0, SPCTestAccess.value(r, 0, 0), 1e-12);
		assertEquals(9.0, SPCTestAccess.value(r, 0, 1), 1e-12);
		assertEquals(Math.sqrt(12.5), SPCTestAccess.value(sg, 0, 1), 1e-12);
		assertEquals(20.0, sg.getChartData().getRecord(0).sum, 1e-12);
		assertThrows(IllegalArgumentException.class,
				() -> r.getChartData().addSampleRecord(new GregorianCalendar(), new double[] { 1, 2 }, ""));
	}

	@Test
	void eventAxisTicksAndLabelsSitAtTheRecordsEvents() {
		SPCEventVariableControlChart chart = eventChart(1, 3, 5, 8); // records at 8:00 .. 8:07
		// The chart is rebuilt and pre-rendered before its axis objects are searched, so the ticks
		// reflect the current records.
		chart.rebuildChartUsingCurrentData();
		chart.preRender();
		EventAxisLabels labels = null;
		for (GraphObj obj : chart.getChartObjectsVector())
			if (obj instanceof EventAxisLabels)
				labels = (EventAxisLabels) obj;
		Vector<TickMark> ticks = labels.getBaseAxis().getAxisTicksArrayList();
		assertEquals(5, ticks.size()); // the latest five records, one event each
		for (int k = 0; k < 5; k++) {
			TickMark tick = ticks.get(k);
			// With eight records and five visible, tick k sits at record 3 + k, matches that
			// record's secondary-chart x position, and reads 8:03 to 8:07.
			assertEquals(3 + k, tick.getTickLocation());
			assertEquals(chart.getSecondaryChart().toDeviceX(3 + k), tick.getTickStart().getX(), 1e-6);
			TimeLabel text = new TimeLabel();
			labels.formatAxisLabel(text, tick);
			assertEquals("8:0" + (3 + k), text.getTextString());
		}
	}

	/** The row and histogram check boxes are tested through CollapsibleRows (NewRev3FeaturesTest). */
	@Test
	void tableRowsScrollBarHeaderToggleAndToolTips() {
		SPCEventVariableControlChart chart = eventChart(3, 3, 5, 8);
		chart.getChartData().appendNotesString("tool broke", false);
		chart.setEnableScrollBar(true);
		chart.setEnableCategoryValues(false);
		chart.setEnableTotalSamplesValues(true);
		chart.autoCalculateControlLimits();
		chart.rebuildChartUsingCurrentData();
		// Type 3 gives X-Bar and Sigma rows. Sum appears because total samples are enabled, and
		// there are no sample rows because category values are off.
		assertEquals(List.of("Time", "X-Bar", "Sigma", "Sum", "Notes"), SPCTestAccess.rowTitles(chart));
		assertTrue(chart.scrollBar.isVisible());
		assertEquals(3, chart.getChartTable().firstRecord); // the latest five of eight records

		// The notes tool tip over the notes cell of the last record.
		Rectangle2D.Double cell = chart.getChartTable().getCellRect(4, 7);
		// Row 4 is Notes and column 7 the last record, whose notes end with the text appended
		// above.
		assertTrue(chart.getNotesToolTipText((int) cell.getCenterX(), (int) cell.getCenterY()).endsWith("tool broke"));
		chart.displayToggles[0].doClick(); // header off
		assertFalse(chart.enableInputStringsDisplay);

		chart.scrollBar.setValue(0);
		assertEquals(0, chart.getChartTable().firstRecord);

		SPCDataToolTip tip = chart.getPrimaryChart().getDatatooltip();
		assertTrue(chart.buildDataToolTipText(tip, 2).contains("Samples:"));
		tip.setEnableCategoryValues(false);
		assertFalse(chart.buildDataToolTipText(tip, 2).contains("Samples:"));
	}
}
