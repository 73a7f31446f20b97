/*
 * Checks that each of MainPanel's four Levey-Jennings charts loads its CSV resource and sets
 * limits of mean ± 3 sample SD from it. Each chart must also add a note when a new record crosses
 * the upper limit. A chart whose file cannot be found must stay empty and still draw.
 */
package com.altavia.spcchartjava.examples.LeveyJennings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altavia.chart2djava.TimeSimpleDataset;
import com.altavia.spcchartjava.SPCBatchVariableControlChart;
import com.altavia.spcchartjava.SPCTestAccess;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LeveyJenningsTest {

	/** The values (second column) of a data file. */
	private static double[] fileValues(String name) {
		// Resources are looked up next to MainPanel, and only the second comma-separated column is
		// kept.
		List<String> lines = new BufferedReader(new InputStreamReader(MainPanel.class.getResourceAsStream(name))).lines()
				.collect(Collectors.toList());
		return lines.stream().mapToDouble(line -> Double.parseDouble(line.split(",")[1])).toArray();
	}

	@Test
	void chartsHoldTheirFilesWithLimitsFromThemAndNoteAlarms() {
		MainPanel panel = new MainPanel();
		SPCBatchVariableControlChart[] charts = { panel.leveyjennings1, panel.leveyjennings2, panel.leveyjennings3,
				panel.leveyjennings4 };
		String[] files = { "EthylGlucuronide1QC1.csv", "EthylGlucuronide1QC2.csv", "EthylSulfate1QC1.csv",
				"EthylSulfate1QC2.csv" };
		for (int c = 0; c < charts.length; c++) {
			double[] values = fileValues(files[c]);
			int n = values.length;
			double mean = Arrays.stream(values).average().getAsDouble(), ss = 0;
			for (double v : values)
				ss += (v - mean) * (v - mean);
			double s = Math.sqrt(ss / (n - 1));
			int beyond = 0;
			for (double v : values)
				beyond += (Math.abs(v - mean) > 3 * s) ? 1 : 0;
			// Each file must hold at least 30 values with one or two beyond 3 SD, so every chart
			// has real alarms to show.
			assertTrue(n >= 30 && beyond >= 1 && beyond <= 2, files[c]);

			SPCBatchVariableControlChart chart = charts[c];
			assertEquals(n, chart.getChartData().getCurrentNumberRecords());
			// Limits 0, 3 and 6 are the +3 SD line, the mean and the -3 SD line.
			assertEquals(mean + 3 * s, SPCTestAccess.limit(chart, 0, 0), 1e-9);
			assertEquals(mean, SPCTestAccess.limit(chart, 0, 3), 1e-9);
			assertEquals(mean - 3 * s, SPCTestAccess.limit(chart, 0, 6), 1e-9);

			// A record beyond the +3 SD limit gets a note from the chart's alarm listener; the
			// record back within it (the alarm clearing) gets none.
			chart.getChartData().addNewSampleRecord(new GregorianCalendar(), mean + 4 * s);
			// Record n is the mean + 4 SD reading, and record n + 1 is the return to the mean that
			// clears the alarm.
			chart.getChartData().addNewSampleRecord(new GregorianCalendar(), mean);
			assertTrue(SPCTestAccess.notes(chart, n).contains(" UCL (+3 SD)=\n"), files[c]);
			assertTrue(SPCTestAccess.notes(chart, n).endsWith(" Current Value=" + (mean + 4 * s)), files[c]);
			assertEquals("", SPCTestAccess.notes(chart, n + 1));
		}
	}

	@Test
	void chartWithoutItsDataFileStaysEmpty() {
		LeveyJennings1 chart = new LeveyJennings1() {
			// Redirecting every read to a missing resource leaves the chart with no records;
			// drawing it must still finish without an exception.
			TimeSimpleDataset readDataFromFile(String filename) {
				return super.readDataFromFile("NoSuchFile.csv");
			}
		};
		assertEquals(0, chart.getChartData().getCurrentNumberRecords());
		chart.setSize(800, 600);
		chart.draw(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).createGraphics());
	}
}
