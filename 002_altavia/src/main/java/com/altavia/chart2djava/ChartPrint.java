package com.altavia.chart2djava;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints a ChartView through java.awt.print. startPrint opens the print dialog and, when the user
 * confirms, prints the view as one page, scaled to fit the imageable area of the page with its
 * aspect ratio kept and centred on it.
 */
public class ChartPrint implements Printable {

	private ChartView printChartView = null;

	public ChartPrint() {
	}

	/**
	 * Sets the view printed by the next startPrint.
	 */
	public void setPrintChartView(ChartView view) {
		printChartView = view;
	}

	/**
	 * Opens the print dialog and prints the view if the user confirms. Does nothing without a
	 * view. Printing errors, and a missing display for the dialog, are reported on the console.
	 */
	public void startPrint() {
		if (printChartView == null)
			return;
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		try {
			// printDialog returns false when the user cancels, and then nothing is printed.
			if (job.printDialog())
				job.print();
		} catch (PrinterException e) {
			System.err.println("Printing failed: " + e.getMessage());
		} catch (HeadlessException e) {
			System.err.println("Printing needs a display for the print dialog.");
		}
	}

	/**
	 * Draws page 0: the view scaled to the imageable area of the page. Every other page index,
	 * and any page without a view, is NO_SUCH_PAGE.
	 */
	public int print(Graphics g, PageFormat pf, int pageindex) throws PrinterException {
		// The printing system may ask for page 0 more than once, so drawing it changes no state.
		if ((pageindex != 0) || (printChartView == null))
			return NO_SUCH_PAGE;
		Dimension size = printChartView.getDrawSize();
		// Example: a 600 x 400 view on a 468 x 648 area gives scale 0.78, a 468 x 312 image, and a
		// vertical offset of 168 within the area.
		double scale = Math.min(pf.getImageableWidth() / size.width, pf.getImageableHeight() / size.height);
		// The scaled view is centred in the imageable area.
		double dx = pf.getImageableX() + (pf.getImageableWidth() - size.width * scale) / 2.0;
		double dy = pf.getImageableY() + (pf.getImageableHeight() - size.height * scale) / 2.0;
		// A copy of the context is used so the translate, scale and clip do not stay on the
		// printer's context; it is disposed in finally.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.translate(dx, dy);
			g2.scale(scale, scale);
			// The clip is in view units after scaling, so nothing drawn outside the view's size
			// reaches the page.
			g2.clipRect(0, 0, size.width, size.height);
			ChartBufferedImage.paintView(printChartView, g2, size);
		} finally {
			g2.dispose();
		}
		return PAGE_EXISTS;
	}
}
