/*
 * Sets up a Swing panel that shows four Levey-Jennings charts, each on its own tab of one tabbed
 * pane.
 */
package com.altavia.spcchartjava.examples.LeveyJennings;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class MainPanel extends JPanel {
    static final long serialVersionUID = 8318667238526476583L;

    BorderLayout borderLayout1 = new BorderLayout();

    JTabbedPane jBarTabbedPane = new JTabbedPane();

    /**
     * Field initializers run before the constructor body, so all four charts are built before
     * InitGraphs adds them to tabs.
     */
    LeveyJennings1 leveyjennings1 = new LeveyJennings1();

    LeveyJennings2 leveyjennings2 = new LeveyJennings2();

    LeveyJennings3 leveyjennings3 = new LeveyJennings3();

    LeveyJennings4 leveyjennings4 = new LeveyJennings4();

    public MainPanel () {
        InitGraphs();
    }

    // / <summary>
    // / Lays out the panel and adds a tab for each chart.
    // / </summary>
    private void InitGraphs () {

        // The border layout is set before adding the tabbed pane, so the CENTER constraint makes
        // the pane fill the whole panel.
        setLayout(borderLayout1);
        jBarTabbedPane.addTab("Levey-Jennings Chart for Ethyl Glucuronide 1 QC 1", leveyjennings1);
        jBarTabbedPane.addTab("Ethyl Glucuronide 1 QC 2", leveyjennings2);
        jBarTabbedPane.addTab("Ethyl Sulfate 1 QC 1", leveyjennings3);
        jBarTabbedPane.addTab("Ethyl Sulfate 1 QC2", leveyjennings4);
        add(jBarTabbedPane, BorderLayout.CENTER);

    }

}
