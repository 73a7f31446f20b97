package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartPrint;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.LinearAxis;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.SimpleLinePlot;
import com.altavia.rtgraphjava.RTProcessVar;
import com.altavia.rtgraphjava.RTSimpleSingleValuePlot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Chart view that draws two channels as XY curves on a fixed -10..10 square, with a new batch of
 * points added every timer tick.
 */
public class RTXYPlot extends ChartView

{
	static final long serialVersionUID = 2427619769366146827L;
	double inputChannelValue1 = 0;
	RTProcessVar inputChannel1;
	double inputChannelValue2 = 0;
	RTProcessVar inputChannel2;
	RTSimpleSingleValuePlot rtPlot1, rtPlot2;
	CartesianCoordinates pTransform1;
	LinearAxis xaxis1, xaxis2, xaxis3, yaxis1, yaxis2, yaxis3;

	int counter = 0;
	Font font8 = new Font("SansSerif", Font.PLAIN, 8);
	Font font10 = new Font("SansSerif", Font.PLAIN, 10);
	Font font10Bold = new Font("SansSerif", Font.BOLD, 10);
	Font font12 = new Font("SansSerif", Font.PLAIN, 12);
	Font font12Bold = new Font("SansSerif", Font.BOLD, 12);
	Font font14 = new Font("SansSerif", Font.PLAIN, 14);
	Font font18Numeric = new Font("Digital SF", Font.PLAIN, 18);
	Font font28Numeric = new Font("Digital SF", Font.PLAIN, 28);
	Font font16Bold = new Font("SansSerif", Font.BOLD, 16);
	Color bisque = new Color(0xffe4c4);

	/**
	 * Ticks every 300 ms on the Swing event thread. Each tick adds data and redraws.
	 */
	Timer eventTimer1 = new javax.swing.Timer(300, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			timer1_Tick(e);
		}
	});

	public RTXYPlot() {
		// Setup errors are only printed, so the view can be left partly built.
		try {
			InitializeGraph();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void InitializeGraph1() {
		ChartView chartVu = this;

		ChartAttribute attrib1 = new ChartAttribute(Color.yellow, 5.0, 0);
		ChartAttribute attrib2 = new ChartAttribute(Color.red, 5.0, 0);

		pTransform1 = new CartesianCoordinates(-10, -10, 10, 10);
		pTransform1.setGraphBorderDiagonal(0.1, 0.1, .92, .9);

		// Add the graph background frame rectangle.
		Background graphbackground = new Background(pTransform1, 0, bisque);
		chartVu.addChartObject(graphbackground);

		Background plotbackground = new Background(pTransform1, 1, Color.black);
		chartVu.addChartObject(plotbackground);

		xaxis1 = new LinearAxis(pTransform1, 0); // Add X axis
		xaxis1.setColor(Color.black);
		chartVu.addChartObject(xaxis1);

		yaxis1 = new LinearAxis(pTransform1, 1); // Add left hand Y axis
		yaxis1.setColor(Color.black);
		chartVu.addChartObject(yaxis1);

		xaxis2 = new LinearAxis(pTransform1, 0); // Add top of the plot frame rectangle
		xaxis2.setColor(Color.black);
		xaxis2.setAxisTickDir(2);
		// An intercept at the Y maximum (10) draws this axis along the top edge of the plot frame.
		xaxis2.setAxisIntercept(yaxis1.getAxisMax());
		chartVu.addChartObject(xaxis2);

		// Add center of the X axis
		xaxis3 = new LinearAxis(pTransform1, 0);
		xaxis3.setColor(Color.white);
		xaxis3.setLineWidth(2.0);
		xaxis3.setAxisTickDir(1);
		chartVu.addChartObject(xaxis3);

		yaxis2 = new LinearAxis(pTransform1, 1); // Add right of the plot frame rectangle
		yaxis2.setColor(Color.black);
		// An intercept at the X maximum (10) draws this axis along the right edge.
		yaxis2.setAxisIntercept(xaxis1.getAxisMax());
		yaxis2.setAxisTickDir(2);
		chartVu.addChartObject(yaxis2);

		// Add center of the Y axis
		yaxis3 = new LinearAxis(pTransform1, 1);
		yaxis3.setColor(Color.white);
		yaxis3.setLineWidth(2.0);
		yaxis3.setAxisTickDir(1);
		// Midpoint of xaxis3's range: -10 + (10 - -10) / 2 = 0, which puts this white axis through
		// the centre.
		yaxis3.setAxisIntercept(xaxis3.getAxisMin() + (xaxis3.getAxisMax() - xaxis3.getAxisMin()) / 2.0);
		chartVu.addChartObject(yaxis3);

		// Set only after yaxis3 exists, because it uses yaxis3's range. -10 + (10 - -10) / 2 = 0,
		// so this axis crosses the centre.
		xaxis3.setAxisIntercept(yaxis3.getAxisMin() + (yaxis3.getAxisMax() - yaxis3.getAxisMin()) / 2.0);

		Grid yAxisGrid = new Grid(xaxis1, yaxis1, 1, 0);
		yAxisGrid.setColor(Color.darkGray);

		yAxisGrid.setLineWidth(1.0);
		yAxisGrid.setLineStyle(0);
		chartVu.addChartObject(yAxisGrid);

		// create axis X grid

		Grid xAxisGrid = new Grid(xaxis1, yaxis1, 0, 2);
		xAxisGrid.setColor(Color.darkGray);
		xAxisGrid.setLineWidth(1.0);
		xAxisGrid.setLineStyle(0);
		chartVu.addChartObject(xAxisGrid);

		NumericAxisLabels xAxisLab = new NumericAxisLabels(xaxis1);
		xAxisLab.setTextFont(font14);
		xAxisLab.setColor(Color.black);
		chartVu.addChartObject(xAxisLab);

		NumericAxisLabels yAxisLab = new NumericAxisLabels(yaxis1);
		yAxisLab.setTextFont(font14);
		yAxisLab.setColor(Color.black);
		chartVu.addChartObject(yAxisLab);

		SimpleLinePlot lineplot1 = new SimpleLinePlot(pTransform1, null, attrib1);
		lineplot1.setFastClipMode(0);
		rtPlot1 = new RTSimpleSingleValuePlot(pTransform1, lineplot1, inputChannel1);
		chartVu.addChartObject(rtPlot1);

		SimpleLinePlot lineplot2 = new SimpleLinePlot(pTransform1, null, attrib2);
		lineplot2.setFastClipMode(0);
		rtPlot2 = new RTSimpleSingleValuePlot(pTransform1, lineplot2, inputChannel2);
		chartVu.addChartObject(rtPlot2);

		// Draw the plot title.

		Font titlefont = font16Bold;
		ChartTitle timebasetitle = new ChartTitle(pTransform1, titlefont, "Lissajous Figures in a Real-Time Plot",
				0, 0);
		chartVu.addChartObject(timebasetitle);

		// Draw a copyright notice.
		Font copyrightfont = font8;
		ChartText copyright = new ChartText(pTransform1, copyrightfont, "Copyright Sample Graphics Ltd., 2004", 0.0, 1.0,
				3);
		copyright.setXJust(0);
		copyright.setYJust(0);
		chartVu.addChartObject(copyright);
	}

	public void InitializeGraph() {

		this.setPreferredSize(new Dimension(800, 600));
		inputChannel1 = new RTProcessVar("Ch #1", new ChartAttribute(Color.green, 1.0, 0,
				Color.green));

		inputChannel1.setMinimumValue(-100.0);
		inputChannel1.setMaximumValue(100.0);
		inputChannel1.setDefaultMinimumDisplayValue(-10);
		inputChannel1.setDefaultMaximumDisplayValue(10);

		// set the current value of the variable
		inputChannel1.setCurrentValue(inputChannelValue1);

		// Enable dataset updates. If this is false then calls to setCurrentValue() will update the
		// current value of the variable but no additional values will be archived into the dataset.
		inputChannel1.setDatasetEnableUpdate(true);

		inputChannel2 = new RTProcessVar("Ch #2", new ChartAttribute(Color.green, 1.0, 0,
				Color.green));
		inputChannel2.setMinimumValue(-100.0);
		inputChannel2.setMaximumValue(100.0);
		inputChannel2.setDefaultMinimumDisplayValue(-10);
		inputChannel2.setDefaultMaximumDisplayValue(10);

		// set the current value of the variable
		inputChannel2.setCurrentValue(inputChannelValue2);

		// Enable dataset updates. If this is false then calls to setCurrentValue() will update the
		// current value of the variable but no additional values will be archived into the dataset.
		inputChannel2.setDatasetEnableUpdate(true);

		// The channels must exist before the plots are bound to them. The timer starts last
		// because every tick uses both channels.
		InitializeData();
		InitializeGraph1();
		eventTimer1.start();
	}

	private void InitializeData() {
		double x = 0, r = 0;

		// truncate the datasets to 100 values

		inputChannel1.truncateProcessVarDataset(100);
		inputChannel2.truncateProcessVarDataset(100);

		double timejitter1 = 0;
		double timejitter2 = 0;

		// create a small, semi-random jitter to make the data more interesting
		timejitter1 = 0.1 * (0.5 - ChartSupport.getRandomDouble());
		timejitter2 = 0.2 * (0.5 - ChartSupport.getRandomDouble());

		// create 5 samples of two channels of data, one leading the other

		for (int i = 0; i < 5; i++) {
			// counter persists across calls, so each batch continues the curve where the last one
			// ended. At r = 0, x = 8.
			r = counter;
			// X and Y use different periods (r/8 against r/17), which traces the Lissajous curve.
			// An amplitude of 8 keeps x inside the -10..10 coordinates.
			x = 8.0 * Math.cos(r / 8.0);
			inputChannelValue1 = 5.0 * Math.sin((r + timejitter1) / 17.0);
			// The two-argument form supplies an explicit x value. The curve is therefore plotted
			// against x, not against time.
			inputChannel1.setCurrentValue(x, inputChannelValue1);
			// The +3 phase makes channel 2 lead channel 1. Amplitudes of 5 and 8 both stay within
			// ±10.
			x = 5.0 * Math.cos((r + 3.0) / 5.0);
			inputChannelValue2 = 8.0 * Math.sin((r + timejitter2) / 12.0);
			inputChannel2.setCurrentValue(x, inputChannelValue2);
			counter++;
		}
	}

	private void timer1_Tick(ActionEvent e) {
		// If graph is not visible, do nothing.
		if (!this.isVisible())
			return;

		InitializeData();
		updateDraw();
	}

	public void Print(ChartPrint printobj) {

		printobj.setPrintChartView(this);
		printobj.startPrint();

	}

	public void SaveJPEG() {
		// Save current chart image as a JPEG file; but prepare to bring up a GUI file chooser panel first.
		String filename = "RTXYPlot.jpg";
		ChartBufferedImage savegraphJPEG = new ChartBufferedImage();
		com.altavia.chart2djava.ImageFileChooser imagefilechooser = new com.altavia.chart2djava.ImageFileChooser(
				this);

		// Bring up the GUI file chooser.
		if (imagefilechooser.process(filename)) {
			// Get the selected filename from the GUI file chooser.
			filename = imagefilechooser.getSelectedFilename();

			savegraphJPEG.setChartViewComponent(this);
			savegraphJPEG.render();
			savegraphJPEG.saveImageAsJPEG(filename);
		}
	}

}
