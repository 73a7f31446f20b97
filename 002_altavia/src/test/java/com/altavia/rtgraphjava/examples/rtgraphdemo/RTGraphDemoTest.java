/*
 * Drives each tab of the demo application by hand and checks what its update code changes. A
 * single RTGraphDemo frame is built and shown before all tests, and every Timer field of each tab
 * is stopped first, so views change only when a test fires a timer's listeners through tick. Each
 * test body runs on the Swing event thread through edt, selects its view with select and reads the
 * results back through the small accessors below. The static demo and frame are shared, so a view
 * keeps whatever state an earlier test left in it.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartImage;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.PhysicalCoordinates;
import com.altavia.rtgraphjava.RTAlarm;
import com.altavia.rtgraphjava.RTControlTrackBar;
import com.altavia.rtgraphjava.RTFormControl;
import com.altavia.rtgraphjava.RTFormControlGrid;
import com.altavia.rtgraphjava.RTProcessVar;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The views as the start joins them: one RTGraphDemo frame, shown, with every view timer stopped;
 * each test selects its tab and fires the timers by hand. Runs on the event thread (needs a display).
 */
class RTGraphDemoTest {

	/**
	 * Lets a test body throw checked exceptions, which a plain Runnable passed to invokeAndWait
	 * cannot.
	 */
	interface Body {
		void run() throws Exception;
	}

	/**
	 * Created in start and released in end; every test works on these same instances.
	 */
	static RTGraphDemo demo;
	static JFrame frame;

	/**
	 * Runs the body synchronously on the event dispatch thread, because invokeAndWait blocks until
	 * it returns. Failures are caught inside the lambda and kept in one-element arrays, since a
	 * lambda cannot assign the caller's locals. They are then rethrown on the test thread with
	 * their own type, so JUnit reports an AssertionError as a failed assertion rather than as a
	 * wrapped InvocationTargetException.
	 */
	static void edt(Body body) throws Exception {
		Exception[] failure = new Exception[1];
		Error[] error = new Error[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					body.run();
				} catch (Exception e) {
					failure[0] = e;
				} catch (Error e) {
					error[0] = e;
				}
			});
		} catch (InvocationTargetException e) {
			// Reached only by a throwable that is neither an Exception nor an Error, because the
			// lambda catches both of those itself.
			throw new RuntimeException(e.getCause());
		}
		// Errors are rethrown first; assertion failures are Errors, and this keeps them unchanged.
		if (error[0] != null)
			throw error[0];
		if (failure[0] != null)
			throw failure[0];
	}

	/**
	 * Stops timers found by reflection on the view's own declared fields only, so a timer held in
	 * a superclass field would keep running. setAccessible is needed because those fields need not
	 * be public.
	 */
	static void stopTimers(Object view) throws Exception {
		for (Field f : view.getClass().getDeclaredFields())
			if (f.getType() == Timer.class) {
				f.setAccessible(true);
				((Timer) f.get(view)).stop();
			}
		// A MiniScopeView keeps its timers in the wrapped miniscope view, so the search continues
		// into it.
		if (view instanceof MiniScopeView)
			stopTimers(((MiniScopeView) view).miniscope);
	}

	/**
	 * Builds the frame on the event thread. Timers are stopped before the frame becomes visible,
	 * so none of them fires once the views are shown.
	 */
	@BeforeAll
	static void start() throws Exception {
		edt(() -> {
			demo = new RTGraphDemo();
			frame = demo.createFrame();
			// With DISPOSE_ON_CLOSE, closing or disposing the frame only releases it and does not
			// end the JVM that runs the tests.
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			for (int i = 0; i < demo.tabs.getTabCount(); i++)
				stopTimers(demo.tabs.getComponentAt(i));
			frame.setVisible(true);
		});
	}

	@AfterAll
	static void end() throws Exception {
		edt(() -> frame.dispose());
	}

	/** Selects the view's tab (the views skip hidden ticks) and returns the view. */
	static <T> T select(Class<T> type) {
		// Matching uses isInstance, so a subclass tab also matches and the first matching tab is
		// used.
		for (int i = 0; i < demo.tabs.getTabCount(); i++)
			if (type.isInstance(demo.tabs.getComponentAt(i))) {
				demo.tabs.setSelectedIndex(i);
				return type.cast(demo.tabs.getComponentAt(i));
			}
		// Throwing AssertionError makes a missing view fail the test instead of returning null.
		throw new AssertionError("no tab for " + type.getSimpleName());
	}

	/**
	 * Calls every listener of the timer directly, n times, with an ActionEvent whose source is the
	 * timer. This works on stopped timers and runs synchronously on the caller's thread, so a test
	 * can check state right after each call.
	 */
	static void tick(Timer timer, int n) {
		for (int i = 0; i < n; i++)
			for (ActionListener l : timer.getActionListeners())
				l.actionPerformed(new ActionEvent(timer, ActionEvent.ACTION_PERFORMED, ""));
	}

	/**
	 * Dispatches press, release and click at (5, 5) with one timestamp. Only the press carries
	 * BUTTON1_DOWN_MASK, matching a real click in which the button is up again at release.
	 */
	static void click(JComponent c) {
		long now = System.currentTimeMillis();
		int[] ids = { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED };
		for (int id : ids)
			c.dispatchEvent(new MouseEvent(c, id, now, id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
					5, 5, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Sends one event with the left button held, at the given component coordinates; the zoom test
	 * uses it for press, drag and release.
	 */
	static void mouse(Component c, int id, int x, int y) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				MouseEvent.BUTTON1));
	}

	/** Renders the view the way SaveJPEG does, so objects that work in draw (scroll frames) run. */
	static ChartBufferedImage render(ChartView view) {
		// Draws off screen, so the frame does not have to repaint before scales that objects set
		// during drawing can be read.
		ChartBufferedImage image = new ChartBufferedImage();
		image.setChartViewComponent(view);
		image.render();
		return image;
	}

	static int count(RTProcessVar pv) {
		return pv.getProcessVarDataset().getNumberDatapoints();
	}

	static double lastX(RTProcessVar pv) {
		// The newest sample's X value, which is its time stamp in the time-based views.
		return pv.getProcessVarDataset().getXDataValue(count(pv) - 1);
	}

	/**
	 * Returns the state of the first alarm of that type. In these views type 1 is the low alarm
	 * and type 2 the high one, for example Buy (low) and Sell (high) on the stock bars.
	 */
	static boolean alarmState(RTProcessVar pv, int alarmtype) {
		for (RTAlarm alarm : pv.getAlarmList())
			if (alarm.getAlarmType() == alarmtype)
				return alarm.getAlarmState();
		// Fails the test when the variable has no alarm of the type, rather than reading it as
		// off.
		throw new AssertionError("no alarm of type " + alarmtype + " on " + pv.getTagName());
	}

	/**
	 * Collects the bars in chart-object order and then in each grid's template order. The indices
	 * that autoInstrumentPanel uses depend on that order: 0 is volume, 1 bass, 2 treble.
	 */
	static List<RTControlTrackBar> gridTrackBars(ChartView view) {
		List<RTControlTrackBar> result = new ArrayList<RTControlTrackBar>();
		for (GraphObj obj : view.getChartObjectsVector())
			if (obj instanceof RTFormControlGrid)
				for (RTFormControl fc : ((RTFormControlGrid) obj).getFormControlTemplate().getFormControlList())
					if (fc.getFormControl() instanceof RTControlTrackBar)
						result.add((RTControlTrackBar) fc.getFormControl());
		return result;
	}

	@Test
	void autoInstrumentPanel() throws Exception {
		edt(() -> {
			AutoInstrumentPanel v = select(AutoInstrumentPanel.class);
			// Start values are read first, because the tab may already have been ticked or drawn.
			double fuel = v.fuel.getCurrentValue();
			double odometer = v.odometerValue;
			double[] eq = new double[v.equalizer.length];
			for (int i = 0; i < eq.length; i++)
				eq[i] = v.equalizer[i].getCurrentValue();
			tick(v.eventTimer1, 3);
			assertTrue(v.fuel.getCurrentValue() < fuel);
			// Three ticks add 0.03, so each tick adds 0.01 to the odometer.
			assertEquals(odometer + 0.03, v.odometer.getCurrentValue(), 1e-9);
			int changed = 0;
			for (int i = 0; i < eq.length; i++)
				if (v.equalizer[i].getCurrentValue() != eq[i])
					changed++;
			assertEquals(eq.length, changed);
			// the clock hands follow the wall clock: minutes and hours in 0..12 dial units
			GregorianCalendar now = new GregorianCalendar();
			// Seconds since the start of the current 12-hour period; Calendar.HOUR runs from 0 to
			// 11.
			double secs = now.get(Calendar.SECOND) + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.HOUR) * 3600;
			// 300 s per dial unit makes the minute hand go round 12 units once an hour. At
			// 3:15:00, secs = 11700, which gives 39 % 12 = 3 for the minute hand and 3.25 for the
			// hour hand. The tolerances allow for the wall clock moving on between the tick and
			// this reading.
			assertEquals((secs / 300.0) % 12.0, v.clockdata[1].getCurrentValue(), 0.02);
			assertEquals((secs / 3600.0) % 12.0, v.clockdata[2].getCurrentValue(), 0.01);
			// fuel reaching 4 gallons raises the Low Fuel alarm
			v.fuelValue = 4.0;
			tick(v.eventTimer1, 1);
			assertTrue(alarmState(v.fuel, 1));
			// volume, bass, treble track bars move their process variables
			List<RTControlTrackBar> bars = gridTrackBars(v);
			bars.get(0).setRTValue(3.0);
			bars.get(1).setRTValue(6.0);
			bars.get(2).setRTValue(9.0);
			assertEquals(3.0, v.volume.getCurrentValue(), 1e-9);
			assertEquals(6.0, v.bass.getCurrentValue(), 1e-9);
			assertEquals(9.0, v.treble.getCurrentValue(), 1e-9);
		});
	}

	@Test
	void fetalMonitor() throws Exception {
		edt(() -> {
			FetalMonitor v = select(FetalMonitor.class);
			// eventTimer2 adds one ECG sample for each tick.
			int n = count(v.fetalHeartECG);
			tick(v.eventTimer2, 4);
			assertEquals(n + 4, count(v.fetalHeartECG));
			// After four ticks the newest sample may be up to 0.051 away from cardiogram[4].
			assertEquals(v.cardiogram[4], v.fetalHeartECG.getCurrentValue(), 0.051);
			// rates and volumes each second, picture and title every 10 s
			double volume = v.lineTotalVolume.getCurrentValue();
			assertNotNull(v.pictureBox1, "ultrasound image resource not loaded");
			assertEquals("Ultrasound: Fetal Head", v.ultrasoundTitle.getTextString());
			// Ten ticks of eventTimer1 are the ten seconds after which the picture title changes.
			tick(v.eventTimer1, 10);
			assertTrue(v.fetalHeartRate.getCurrentValue() >= 130 && v.fetalHeartRate.getCurrentValue() <= 150);
			assertTrue(v.contractionRate.getCurrentValue() >= 90 && v.contractionRate.getCurrentValue() <= 110);
			assertTrue(v.lineTotalVolume.getCurrentValue() > volume);
			assertEquals("Ultrasound: Fetal Abdomen", v.ultrasoundTitle.getTextString());
			// the track bars set the line values
			v.primarytrackbar.setRTValue(30.0);
			v.secondarytrackbar.setRTValue(70.0);
			assertEquals(30.0, v.primaryLine.getCurrentValue(), 1e-9);
			assertEquals(70.0, v.secondaryLine.getCurrentValue(), 1e-9);
			// the ECG dataset is cut from 1000 to 500 points
			while (count(v.fetalHeartECG) < 999)
				tick(v.eventTimer2, 1);
			tick(v.eventTimer2, 1);
			assertEquals(500, count(v.fetalHeartECG));
			// Stop, Start, Reset, Clear
			click(v.StopButton);
			assertFalse(v.eventTimer1.isRunning() || v.eventTimer2.isRunning());
			click(v.StartButton);
			assertTrue(v.eventTimer1.isRunning() && v.eventTimer2.isRunning());
			// Start really starts the timers, so they are stopped again to keep the test in
			// control of every update.
			stopTimers(v);
			click(v.ClearButton);
			assertEquals(0, count(v.fetalHeartECG));
			tick(v.eventTimer2, 3);
			// The timer is started only so that the test can show Reset stopping it.
			v.eventTimer1.start();
			click(v.ResetButton);
			assertFalse(v.eventTimer1.isRunning());
			assertEquals(0, count(v.fetalHeartECG));
			assertTrue(v.StopButton.getButtonChecked());
			assertFalse(v.StartButton.getButtonChecked());
			// Zoom On: streaming stops and a mouse drag zooms the ECG graph; Restore goes back
			for (int i = 0; i < 150; i++) {
				tick(v.eventTimer2, 1);
				Thread.sleep(1);
			}
			// Scroll frames rescale while drawing, so the view is rendered before the scroll range
			// is read as the baseline.
			render(v);
			PhysicalCoordinates scale = v.fetalHeartECGScrollFrame.getChartObjScale();
			double xrange = scale.getScaleStopX() - scale.getScaleStartX();
			click(v.ZoomOn1);
			assertEquals(0, v.fetalHeartECGScrollFrame.getChartObjEnable());
			render(v);
			// the zoomed X range covers the whole ECG history held (150 samples, more than the 10 s ticked)
			assertTrue(scale.getScaleStartX() <= v.fetalHeartECG.getProcessVarDataset().getXDataValue(0));
			assertTrue(scale.getScaleStopX() >= lastX(v.fetalHeartECG));
			ChartRectangle2D plot = scale.getGraphRect();
			// The drag spans a quarter of the plot width and half its height. The zoomed X range
			// must therefore be under half the scroll range, and the Y range under 0.75 of the
			// full 5 units between -1 and 4.
			int x0 = (int) (plot.getX() + plot.getWidth() * 0.25), x1 = (int) (plot.getX() + plot.getWidth() * 0.5);
			int y0 = (int) (plot.getY() + plot.getHeight() * 0.25), y1 = (int) (plot.getY() + plot.getHeight() * 0.75);
			mouse(v, MouseEvent.MOUSE_PRESSED, x0, y0);
			mouse(v, MouseEvent.MOUSE_DRAGGED, x1, y1);
			mouse(v, MouseEvent.MOUSE_RELEASED, x1, y1);
			assertTrue(v.zoomObj.getZoomObjActive());
			assertTrue(scale.getScaleStopX() - scale.getScaleStartX() < xrange * 0.5);
			assertTrue(scale.getScaleStopY() - scale.getScaleStartY() < 5.0 * 0.75);
			// Each X axis (type 0) on the zoomed scale must lie within the zoom window, allowing 1
			// unit of slack at each end.
			for (GraphObj obj : v.getChartObjectsVector())
				if ((obj instanceof Axis) && (obj.getChartObjScale() == scale) && (((Axis) obj).getAxisType() == 0))
					assertTrue(((Axis) obj).getAxisMin() >= scale.getScaleMinX() - 1.0
							&& ((Axis) obj).getAxisMax() <= scale.getScaleMaxX() + 1.0, "time axis not rescaled with the zoom");
			// Restore turns the scroll frame back on in scroll mode 12 and puts the Y range back
			// to -1..4.
			click(v.Restore1);
			assertFalse(v.zoomObj.getZoomObjActive());
			assertEquals(1, v.fetalHeartECGScrollFrame.getChartObjEnable());
			assertEquals(12, v.fetalHeartECGScrollFrame.getScrollScaleModeX());
			assertEquals(-1.0, scale.getScaleStartY(), 1e-9);
			assertEquals(4.0, scale.getScaleStopY(), 1e-9);
		});
	}

	@Test
	void hybridCar() throws Exception {
		edt(() -> {
			HybridCar v = select(HybridCar.class);
			// After the first tick the engine idles at 600 RPM and 0.01 has been taken from the
			// fuel level.
			tick(v.eventTimer1, 1);
			assertEquals(600.0, v.engineRPM.getCurrentValue(), 1e-9);
			double amps = v.batteryAmps.getCurrentValue();
			assertTrue(amps < 50.0, "battery amps clamped to the top of their range");
			assertFalse(alarmState(v.batteryCharge, 1));
			assertEquals(19.99, v.fuelLevel.getCurrentValue(), 1e-9);
			// charge first falls under 20 at tick 47: Low Charge, engine to 5000 RPM, wheels turned
			tick(v.eventTimer1, 45);
			assertFalse(alarmState(v.batteryCharge, 1));
			tick(v.eventTimer1, 1);
			assertTrue(v.batteryCharge.getCurrentValue() < 20.0);
			assertTrue(alarmState(v.batteryCharge, 1));
			assertEquals(5000.0, v.engineRPM.getCurrentValue(), 1e-9);
			assertEquals(110.0, v.meterframe1.getStartArcAngle(), 1e-9);
			assertEquals(110.0, v.meterframe2.getStartArcAngle(), 1e-9);
			// The motor speed is worked out from the tick count, here 47, which ties the check to
			// the exact number of ticks.
			assertEquals(v.motorRPM.getCurrentValue(), 80.0 + 5.0 * Math.cos(47 / 7.0), 1e-9);
			assertTrue(v.batteryAmps.getCurrentValue() < 50.0);
			assertNotEquals(amps, v.batteryAmps.getCurrentValue());
		});
	}

	@Test
	void miniScopeView() throws Exception {
		edt(() -> {
			MiniScope v = select(MiniScopeView.class).miniscope;
			tick(v.eventTimer1, 1);
			// One tick fills each channel with 501 samples; the newest sample sits at 0.1002.
			assertEquals(501, count(v.inputChannel1));
			assertEquals(501, count(v.inputChannel2));
			assertEquals(0.1002, lastX(v.inputChannel1), 1e-9);
			// a range button (column 1: +/-1) rescales Y at once
			click((JComponent) v.rangeSelectorButtons.get(13));
			assertEquals(-1.0, v.pTransform1.getScaleStartY(), 1e-9);
			assertEquals(1.0, v.pTransform1.getScaleStopY(), 1e-9);
			assertEquals(-1.0, v.yaxis1.getAxisMin(), 1e-9);
			// a time-base button (100) changes X at the next tick
			click((JComponent) v.timeBaseSelectorButtons.get(0));
			// Choosing a time base changes nothing until the next tick.
			assertEquals(0.1002, lastX(v.inputChannel1), 1e-9);
			tick(v.eventTimer1, 1);
			// The tick refills the buffer rather than adding to it, so the count stays 501 while
			// the newest X grows 1000 times to 100.2.
			assertEquals(501, count(v.inputChannel1));
			assertEquals(100.2, lastX(v.inputChannel1), 1e-9);
			render(v);
			// The rendered scale then covers the new time range.
			assertTrue(v.pTransform1.getScaleStopX() >= 100.0);
		});
	}

	@Test
	void processMonitoring() throws Exception {
		edt(() -> {
			ProcessMonitoring v = select(ProcessMonitoring.class);
			double inlet = v.inletPressure.getCurrentValue();
			// Nine ticks move the inlet pressure while loop control is still off; the tenth tick
			// turns it on.
			tick(v.eventTimer1, 9);
			assertFalse(v.controlOn);
			assertTrue(v.inletPressure.getCurrentValue() != inlet);
			// control starts at tick 10 with the default tuning of loop 0
			tick(v.eventTimer1, 1);
			assertTrue(v.controlOn);
			assertTrue(v.StartControl.getButtonChecked());
			assertEquals(200.0, v.ControlSetpoints[0].getCurrentValue(), 1e-9);
			assertEquals(1.0, v.PIDControlLoops[0].getProportionalConstant(), 1e-9);
			tick(v.eventTimer1, 5);
			assertTrue(v.ControlOutputs[0].getCurrentValue() > 0.0);
			// The output bar shows the loop output, capped at 800, to within 1.
			assertEquals(Math.min(800.0, v.ControlOutputs[0].getCurrentValue()), v.outputControlTrackBar.getRTValue(), 1.0);
			// setpoint schedule: 400 at tick 60
			v.count = 59;
			tick(v.eventTimer1, 1);
			assertEquals(400.0, v.ControlSetpoints[0].getCurrentValue(), 1e-9);
			// the setpoint scroll bar drives loop 0
			v.setpointTrackBar.setRTValue(300.0);
			tick(v.eventTimer1, 1);
			assertEquals(300.0, v.ControlSetpoints[0].getCurrentValue(), 1e-9);
		});
	}

	@Test
	void stockDisplay() throws Exception {
		edt(() -> {
			RTStockDisplay v = select(RTStockDisplay.class);
			double nasdaq = v.NASDAQChannel.getCurrentValue();
			int columns = v.rtProcessVarViewer1.getDataArray().getNumColumns();
			tick(v.eventTimer1, 30);
			assertTrue(v.stockLow1.getCurrentValue() <= v.stockOpen1.getCurrentValue());
			assertTrue(v.stockOpen1.getCurrentValue() <= v.stockHigh1.getCurrentValue());
			assertTrue(v.stockLow1.getCurrentValue() <= v.stockClose1.getCurrentValue());
			assertTrue(v.stockClose1.getCurrentValue() <= v.stockHigh1.getCurrentValue());
			assertNotEquals(nasdaq, v.NASDAQChannel.getCurrentValue());
			// The moving average equals the mean of the last 21 closing values.
			assertEquals(v.stockClose1.getAverageHistoryValue(21), v.movingAverageStock.getCurrentValue(), 1e-9);
			// the history table gets one column per tick holding that tick's open, high, low, close
			assertEquals(columns + 30, v.rtProcessVarViewer1.getDataArray().getNumColumns());
			int last = v.rtProcessVarViewer1.getDataArray().getNumColumns() - 1;
			// Rows 1 and 4 of the newest column hold the open and the close.
			assertEquals(v.stockOpen1.getCurrentValue(), v.rtProcessVarViewer1.getDataArray().getElement(1, last), 1e-9);
			assertEquals(v.stockClose1.getCurrentValue(), v.rtProcessVarViewer1.getDataArray().getElement(4, last), 1e-9);
			// Zoom On freezes the scroll frames on the collected history (autoscaled from 100 samples on);
			// Restore scrolls again
			tick(v.eventTimer1, 70);
			render(v);
			click(v.ZoomOn1);
			assertEquals(0, v.scrollFrame1.getChartObjEnable());
			assertEquals(1, v.scrollFrame1.getScrollScaleModeX());
			// While zoomed, the frame shows exactly the samples collected so far.
			assertEquals(v.updatecounter, v.scrollFrame1.getMaxDisplayHistory());
			render(v);
			PhysicalCoordinates scale = v.scrollFrame1.getChartObjScale();
			assertTrue(scale.getScaleStopX() - scale.getScaleStartX() < 60000.0, "zoom view not rescaled to the history");
			click(v.Restore1);
			assertEquals(1, v.scrollFrame1.getChartObjEnable());
			assertEquals(12, v.scrollFrame2.getScrollScaleModeX());
			assertFalse(v.zoomObj.getZoomObjActive());
			// each stock bar has its own Buy (low) and Sell (high) alarm
			v.intcStockValue = 31.0;
			v.amatStockValue = 22.0;
			tick(v.eventTimer1, 1);
			assertTrue(alarmState(v.intcStock, 2));
			assertFalse(alarmState(v.intcStock, 1));
			assertTrue(alarmState(v.amatStock, 1));
			assertFalse(alarmState(v.amatStock, 2));
		});
	}

	@Test
	void xyPlot() throws Exception {
		edt(() -> {
			RTXYPlot v = select(RTXYPlot.class);
			int n = count(v.inputChannel1);
			tick(v.eventTimer1, 1);
			// Each tick adds five points to each channel.
			assertEquals(n + 5, count(v.inputChannel1));
			assertEquals(n + 5, count(v.inputChannel2));
			// The newest X values follow the cosine formulas at counter - 1.
			assertEquals(8.0 * Math.cos((v.counter - 1) / 8.0), lastX(v.inputChannel1), 1e-9);
			assertEquals(5.0 * Math.cos((v.counter - 1 + 3.0) / 5.0), lastX(v.inputChannel2), 1e-9);
			tick(v.eventTimer1, 30);
			// After 31 ticks the count is 105 even though at least 155 points were added, so each
			// channel keeps only a bounded history.
			assertEquals(105, count(v.inputChannel1));
			assertEquals(105, count(v.inputChannel2));
		});
	}

	@Test
	void scrollApplication() throws Exception {
		edt(() -> {
			ScrollApplicationUserControl1 v = select(ScrollApplicationUserControl1.class);
			int n = count(v.currentTemperature1);
			int columns = v.rtProcessVarViewer1.getDataArray().getNumColumns();
			tick(v.eventTimer1, 3);
			assertEquals(n + 3, count(v.currentTemperature1));
			assertEquals(n + 3, count(v.currentTemperature2));
			// The viewer gains one column per tick; rows 1 and 2 of the newest column hold the two
			// temperatures.
			assertEquals(columns + 3, v.rtProcessVarViewer1.getDataArray().getNumColumns());
			int last = columns + 2;
			assertEquals(v.currentTemperature1.getCurrentValue(), v.rtProcessVarViewer1.getDataArray().getElement(1, last), 1e-9);
			assertEquals(v.currentTemperature2.getCurrentValue(), v.rtProcessVarViewer1.getDataArray().getElement(2, last), 1e-9);
			// Y keeps 0..150 until 100 samples, then autoscales to the data
			tick(v.eventTimer2, 1);
			render(v);
			PhysicalCoordinates scale = v.scrollFrame.getChartObjScale();
			assertEquals(0.0, scale.getScaleStartY(), 1e-9);
			assertEquals(150.0, scale.getScaleStopY(), 1e-9);
			tick(v.eventTimer1, 100);
			render(v);
			// Once more than 100 samples exist, Y fits the data and is narrower than 150.
			assertTrue(scale.getScaleStopY() - scale.getScaleStartY() < 150.0);
		});
	}

	@Test
	void solarPanel() throws Exception {
		edt(() -> {
			SolarPanelControl v = select(SolarPanelControl.class);
			double min = 1000, max = -1000;
			boolean low = false, high = false, cooled = false;
			// Runs for at most 3000 ticks and stops as soon as the heat has been off once and is
			// on again, which is one full cycle.
			for (int i = 0; i < 3000 && !(cooled && v.heatOn); i++) {
				tick(v.eventTimer1, 1);
				double t = v.currentTemperature1.getCurrentValue();
				min = Math.min(min, t);
				max = Math.max(max, t);
				low |= v.templowalarm.getAlarmState();
				high |= v.temphighalarm.getAlarmState();
				cooled |= !v.heatOn;
			}
			assertTrue(cooled && v.heatOn, "no full heat/cool cycle");
			assertTrue(high && low);
			// The whole cycle must reach both alarms, peak between 130 and 135 and fall to between
			// 65 and 70.
			assertTrue(max > 130.0 && max < 135.0);
			assertTrue(min < 70.0 && min > 65.0);
		});
	}

	@Test
	void thermostat() throws Exception {
		edt(() -> {
			ThermostatControl v = select(ThermostatControl.class);
			boolean heated = false, cooled = false;
			double min = 1000, max = -1000;
			for (int i = 0; i < 600; i++) {
				tick(v.eventTimer1, 1);
				heated |= v.heatOn;
				// cooled is set only after heating has been seen, so it records a switch from on
				// to off.
				cooled |= heated && !v.heatOn;
				min = Math.min(min, v.currentTemperature1.getCurrentValue());
				max = Math.max(max, v.currentTemperature1.getCurrentValue());
			}
			assertTrue(heated && cooled, "the heating never switches");
			assertTrue(min > 66.0 && max < 74.0, "temperature left the setpoint band: " + min + ".." + max);
			// Ticks until the heat goes off, so the next change starts from the cooling side.
			for (int i = 0; i < 600 && v.heatOn; i++)
				tick(v.eventTimer1, 1);
			assertFalse(v.heatOn, "the A/C never comes on");
			// the setpoint track bar moves the alarm limits and the bar's setpoint
			v.temperatureSetpointTrackbar.setRTValue(80.0);
			assertEquals(80.0, v.temperatureSetpoint.getCurrentValue(), 1e-9);
			tick(v.eventTimer1, 1);
			// The alarm limits follow the new set point at the next tick, at 80 - 2 and 80 + 2.
			assertEquals(78.0, v.lowalarm.getAlarmLimitValue(), 1e-9);
			assertEquals(82.0, v.highalarm.getAlarmLimitValue(), 1e-9);
			assertEquals(80.0, v.barplot.getTemperatureSetpoint(), 1e-9);
			assertTrue(v.heatOn);
			// the heat goes off once the temperature passes the new high limit, then cycles around 80
			for (int i = 0; i < 600 && v.heatOn; i++)
				tick(v.eventTimer1, 1);
			assertFalse(v.heatOn, "the heat stays on past 82: " + v.currentTemperature1.getCurrentValue());
			// The heat turns off only once the temperature has reached the new high limit of 82.
			assertTrue(v.currentTemperature1.getCurrentValue() >= 82.0);
			min = 1000;
			max = -1000;
			for (int i = 0; i < 300; i++) {
				tick(v.eventTimer1, 1);
				min = Math.min(min, v.currentTemperature1.getCurrentValue());
				max = Math.max(max, v.currentTemperature1.getCurrentValue());
			}
			// Over 300 more ticks the temperature stays within 4 of the new set point.
			assertTrue(min > 76.0 && max < 84.0, "temperature left the band around 80: " + min + ".." + max);
		});
	}

	@Test
	void treadmill() throws Exception {
		// System.out is captured because the heart rate alarm prints its message there; finally
		// restores it even when an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(console, true));
			edt(() -> {
				Treadmill v = select(Treadmill.class);
				tick(v.eventTimer1, 1);
				assertEquals(90.0, v.heartRate.getCurrentValue(), 1e-9);
				assertEquals(0.5, v.METS.getCurrentValue(), 1e-9);
				assertEquals(0.5, v.METSCumlative.getCurrentValue(), 1e-9);
				// The ECG timer delay follows the heart rate: 133 ms at 90 beats, 47 ms at 255.
				assertEquals(133, v.eventTimer2.getDelay());
				double ecg = v.heartECG.getCurrentValue();
				tick(v.eventTimer2, 4);
				// heartcounter is the cardiogram index that the view last used; the newest sample
				// must be within 0.006 of that entry.
				assertEquals(v.cardiogram[v.heartcounter], v.heartECG.getCurrentValue(), 0.006);
				assertNotEquals(ecg, v.heartECG.getCurrentValue());
				// pace and elevation track bars drive the heart rate; the alarm goes to the console
				v.runnersPaceTrackbar.setRTValue(15.0);
				v.treadmillElevationTrackbar.setRTValue(15.0);
				tick(v.eventTimer1, 1);
				assertEquals(255.0, v.heartRate.getCurrentValue(), 1e-9);
				assertEquals(47, v.eventTimer2.getDelay());
				assertEquals(0.5 + 195.0 / 60.0, v.METSCumlative.getCurrentValue(), 1e-9);
				assertTrue(console.toString().contains("Heart Rate Alarm Level 160.0 Exceeded"));
				// stop watch
				double watch = v.stopWatch.getTimeStamp();
				click(v.StopWatchStartStop);
				assertFalse(v.stopWatchOn);
				tick(v.eventTimer1, 1);
				assertEquals(watch, v.stopWatch.getTimeStamp(), 1e-9);
				// Pause and resume
				click(v.PauseButton);
				assertEquals(0.0, v.runnersPace.getCurrentValue(), 1e-9);
				assertEquals(0.0, v.heartRate.getCurrentValue(), 1e-9);
				click(v.PauseButton);
				// Resuming puts the pace back to 3, not to the 15 set on the track bar.
				assertEquals(3.0, v.runnersPace.getCurrentValue(), 1e-9);
				// Stop, Start, Reset
				click(v.StopButton);
				assertFalse(v.eventTimer1.isRunning() || v.eventTimer2.isRunning());
				assertEquals(0.0, v.runnersPace.getCurrentValue(), 1e-9);
				assertEquals(0.0, v.treadmillElevation.getCurrentValue(), 1e-9);
				assertEquals(60.0, v.heartRate.getCurrentValue(), 1e-9);
				assertEquals(0.0, v.METSCumlative.getCurrentValue(), 1e-9);
				click(v.StartButton);
				assertTrue(v.eventTimer1.isRunning() && v.eventTimer2.isRunning());
				// Start runs the timers for real, so they are stopped again before Reset empties
				// the datasets.
				stopTimers(v);
				click(v.ResetButton);
				assertEquals(0, count(v.heartECG));
				assertEquals(0, count(v.METS));
				// emergency STOP
				v.runnersPaceTrackbar.setRTValue(5.0);
				// The timer is started so the test can show the emergency button stopping it,
				// zeroing the pace and resetting the stopwatch.
				v.eventTimer1.start();
				click(v.EmergencyButton);
				assertFalse(v.eventTimer1.isRunning());
				assertEquals(0.0, v.runnersPace.getCurrentValue(), 1e-9);
				assertEquals(0.0, v.stopWatch.getTimeStamp(), 1e-9);
			});
		} finally {
			System.setOut(out);
		}
	}

	@Test
	void weatherStation() throws Exception {
		edt(() -> {
			WeatherStation v = select(WeatherStation.class);
			double inside = v.insideTemperature.getCurrentValue();
			double wind = v.windDirection.getCurrentValue();
			// The time of day is checked against the wall clock, in milliseconds, read before the
			// ticks.
			double before = System.currentTimeMillis();
			int n = count(v.barometricPressure);
			tick(v.eventTimer1, 2);
			// Each tick adds one to the trend count and one barometric sample.
			assertEquals(2, v.trendCount);
			assertNotEquals(inside, v.insideTemperature.getCurrentValue());
			assertNotEquals(wind, v.windDirection.getCurrentValue());
			assertEquals(n + 2, count(v.barometricPressure));
			assertTrue(v.timeOfDay.getTimeStamp() >= before);
			boolean map = false;
			for (GraphObj obj : v.getChartObjectsVector())
				map |= obj instanceof ChartImage;
			assertTrue(map, "weather map image not loaded");
		});
	}

	/** Every tab draws, and Save image writes a JPEG of the selected view (as SaveJPEG does). */
	@Test
	void saveImage(@TempDir File dir) throws Exception {
		edt(() -> {
			for (int i = 0; i < demo.tabs.getTabCount(); i++) {
				demo.tabs.setSelectedIndex(i);
				Component c = demo.tabs.getComponentAt(i);
				// A MiniScopeView is not itself drawn; its miniscope view is the one rendered.
				ChartView view = (c instanceof MiniScopeView) ? ((MiniScopeView) c).miniscope : (ChartView) c;
				File jpeg = new File(dir, "view" + i + ".jpg");
				render(view).saveImageAsJPEG(jpeg.getPath());
				BufferedImage image = ImageIO.read(jpeg);
				assertNotNull(image, demo.tabs.getTitleAt(i));
				// Samples every 7th pixel in both directions and compares its blue byte with the
				// top-left pixel's. The margin of 40 allows for JPEG noise, and an 800 by 600
				// image gives 115 * 86 = 9890 samples, of which more than 100 must differ.
				int first = image.getRGB(0, 0), differing = 0;
				for (int y = 0; y < image.getHeight(); y += 7)
					for (int x = 0; x < image.getWidth(); x += 7)
						if (Math.abs((image.getRGB(x, y) & 0xff) - (first & 0xff)) > 40)
							differing++;
				assertTrue(differing > 100, demo.tabs.getTitleAt(i) + " draws nothing");
			}
		});
	}
}
