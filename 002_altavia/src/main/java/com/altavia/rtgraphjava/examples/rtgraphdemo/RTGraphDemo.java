/*
 * Shows twelve demo views as tabs in one frame, with a File menu whose Print and Save entries act
 * on whichever tab is selected. Those calls are found by reflection, so the views need no shared
 * type.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.ChartPrint;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.Method;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Start of the real-time graphics demo: one tab per view and a File menu that prints or saves
 * the selected view.
 */
public class RTGraphDemo {

	JTabbedPane tabs = new JTabbedPane();

	public RTGraphDemo() {
		tabs.addTab("Auto Instrument Panel", new AutoInstrumentPanel());
		tabs.addTab("Fetal Monitor", new FetalMonitor());
		tabs.addTab("Hybrid Car", new HybridCar());
		tabs.addTab("Mini Scope", new MiniScopeView());
		tabs.addTab("Process Monitoring", new ProcessMonitoring());
		tabs.addTab("Stock Display", new RTStockDisplay());
		tabs.addTab("XY Plot", new RTXYPlot());
		tabs.addTab("Scroll Application", new ScrollApplicationUserControl1());
		tabs.addTab("Solar Panel", new SolarPanelControl());
		tabs.addTab("Thermostat", new ThermostatControl());
		tabs.addTab("Treadmill", new Treadmill());
		tabs.addTab("Weather Station", new WeatherStation());
	}

	/**
	 * Calls the selected view's Print(ChartPrint) or SaveJPEG(); views without them are left alone.
	 */
	void callSelectedView(String name, Object... args) {
		Component view = tabs.getSelectedComponent();
		try {
			// The parameter list follows from the argument count: none looks up a no-argument
			// SaveJPEG(), and one looks up Print(ChartPrint). getMethod finds only public methods,
			// so a Print taking any other parameter is treated as missing.
			Method m = view.getClass().getMethod(name, args.length == 0 ? new Class<?>[0] : new Class<?>[] { ChartPrint.class });
			// An exception thrown inside the view's method arrives wrapped by reflection and is
			// printed by the second catch.
			m.invoke(view, args);
		} catch (NoSuchMethodException e) {
			// this view offers no such job
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	JFrame createFrame() {
		JFrame frame = new JFrame("Real-Time Graphics Demo");
		JMenu file = new JMenu("File");
		JMenuItem print = new JMenuItem("Print...");
		// Each click makes a new ChartPrint and passes it to the selected view.
		print.addActionListener(e -> callSelectedView("Print", new ChartPrint()));
		JMenuItem save = new JMenuItem("Save image...");
		save.addActionListener(e -> callSelectedView("SaveJPEG"));
		JMenuItem exit = new JMenuItem("Exit");
		exit.addActionListener(e -> System.exit(0));
		file.add(print);
		file.add(save);
		file.add(exit);
		JMenuBar bar = new JMenuBar();
		bar.add(file);
		frame.setJMenuBar(bar);
		frame.getContentPane().add(tabs);
		frame.setSize(new Dimension(1000, 700));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		return frame;
	}

	public static void main(String[] args) {
		// The demo is built and shown on the Swing event thread.
		SwingUtilities.invokeLater(() -> new RTGraphDemo().createFrame().setVisible(true));
	}
}
