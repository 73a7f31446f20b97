package com.altavia.spcchartjava.examples.LeveyJennings;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Start of the Levey-Jennings example: shows MainPanel, one tab per chart, in a frame.
 */
public class LeveyJenningsDemo {

    public static void main (String[] args) {
        // The frame is built and shown on the Swing event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Levey-Jennings Charts");
            frame.getContentPane().add(new MainPanel());
            frame.setSize(new Dimension(1000, 700));
            // Closing the window ends the JVM.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
        });
    }
}
