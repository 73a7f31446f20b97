/*
 * Builds a window with two chart tabs, Annotations and CollapsibleRows, under a File menu. The
 * constructor puts both chart fields into the shared tabbed pane. The menu actions therefore
 * compare the selected tab against those fields by identity. Print and Save image go to whichever
 * chart is selected, and Exit ends the process. main builds and shows the frame on the Swing event
 * thread.
 */
package com.altavia.spcchartjava.examples.NewRev3Features;

import com.altavia.chart2djava.ChartPrint;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Start of the new features example: a tab for Annotations and one for CollapsibleRows, and a
 * File menu that prints or saves the selected chart.
 */
public class NewRev3FeaturesDemo {

    Annotations annotations = new Annotations();

    CollapsibleRows collapsibleRows = new CollapsibleRows();

    JTabbedPane tabs = new JTabbedPane();

    public NewRev3FeaturesDemo () {
        tabs.addTab("Annotations", annotations);
        tabs.addTab("Collapsible Rows", collapsibleRows);
    }

    /**
     * Any selection other than the Annotations tab, including none, falls through to
     * CollapsibleRows; each request makes a new ChartPrint.
     */
    void printSelectedChart () {
        if (tabs.getSelectedComponent() == annotations)
            annotations.Print(new ChartPrint());
        else
            collapsibleRows.Print(new ChartPrint());
    }

    void saveSelectedChart () {
        if (tabs.getSelectedComponent() == annotations)
            annotations.SaveJPEG();
        else
            collapsibleRows.SaveJPEG();
    }

    /**
     * Returns the frame unshown, so main makes it visible only after the menu bar and tabs are in
     * place.
     */
    JFrame createFrame () {
        JFrame frame = new JFrame("SPC New Features");
        JMenu file = new JMenu("File");
        JMenuItem print = new JMenuItem("Print...");
        print.addActionListener(e -> printSelectedChart());
        JMenuItem save = new JMenuItem("Save image...");
        save.addActionListener(e -> saveSelectedChart());
        JMenuItem exit = new JMenuItem("Exit");
        exit.addActionListener(e -> System.exit(0));
        file.add(print);
        file.add(save);
        file.add(exit);
        JMenuBar bar = new JMenuBar();
        bar.add(file);
        frame.setJMenuBar(bar);
        frame.getContentPane().add(tabs);
        frame.setSize(new Dimension(1000, 750));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        return frame;
    }

    public static void main (String[] args) {
        SwingUtilities.invokeLater(() -> new NewRev3FeaturesDemo().createFrame().setVisible(true));
    }
}
