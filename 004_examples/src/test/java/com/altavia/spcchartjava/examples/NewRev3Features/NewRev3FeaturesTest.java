/*
 * Checks both new-features charts as the demo builds them. Annotations must take its limits from
 * the first 100 of its 200 subgroups. The CollapsibleRows check boxes must add or remove table
 * rows and histograms.
 */
package com.altavia.spcchartjava.examples.NewRev3Features;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.altavia.spcchartjava.SPCChartBase;
import com.altavia.spcchartjava.SPCTestAccess;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class NewRev3FeaturesTest {

	@Test
	void annotationsLimitsComeFromTheFirst100Subgroups() {
		Annotations chart = new NewRev3FeaturesDemo().annotations;
		assertEquals(200, chart.getChartData().getCurrentNumberRecords());
		double xbar = 0, range = 0;
		// The centre lines must equal the plain averages of the first 100 primary and secondary
		// calculated values.
		for (int i = 0; i < 100; i++) {
			xbar += SPCTestAccess.value(chart, i, 0) / 100;
			range += SPCTestAccess.value(chart, i, 1) / 100;
		}
		assertEquals(xbar, SPCTestAccess.limit(chart, 0, 1), 1e-9);
		assertEquals(range, SPCTestAccess.limit(chart, 1, 1), 1e-9);
	}

	/**
	 * Finds the visible check box with that label, and fails the test if there is none.
	 */
	private static JCheckBox toggle(SPCChartBase chart, String text) {
		for (Component c : chart.getComponents())
			if (c instanceof JCheckBox && ((JCheckBox) c).getText().equals(text) && c.isVisible())
				return (JCheckBox) c;
		throw new AssertionError("no visible check box " + text);
	}

	@Test
	void collapsibleRowsCheckBoxesToggleRowsAndDisplayOptions() {
		CollapsibleRows chart = new NewRev3FeaturesDemo().collapsibleRows;
		assertEquals(List.of("Time", "X-Bar", "Sigma", "Sum", "Notes"), SPCTestAccess.rowTitles(chart));
		// Samples adds one row per sample of five, and Notes removes the notes row.
		toggle(chart, "Samples").doClick();
		toggle(chart, "Notes").doClick();
		assertEquals(List.of("Time", "Sample 1", "Sample 2", "Sample 3", "Sample 4", "Sample 5", "X-Bar", "Sigma", "Sum"),
				SPCTestAccess.rowTitles(chart));
		assertEquals(2, SPCTestAccess.histogramsShown(chart));
		// Histograms switches both charts' histograms together, from 2 to 0 and back.
		toggle(chart, "Histograms").doClick();
		assertEquals(0, SPCTestAccess.histogramsShown(chart));
		toggle(chart, "Histograms").doClick();
		assertEquals(2, SPCTestAccess.histogramsShown(chart));
	}
}
