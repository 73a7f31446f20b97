/*
 * Hosts a MiniScope inside a viewport and passes printing and JPEG export through to it. The scope
 * is built once in the constructor and shared by both actions.
 */
package com.altavia.rtgraphjava.examples.rtgraphdemo;

import com.altavia.chart2djava.ChartBufferedImage;
import com.altavia.chart2djava.ChartPrint;
import com.altavia.chart2djava.ImageFileChooser;

import java.awt.Dimension;

import javax.swing.JViewport;

public class MiniScopeView extends JViewport {
	static final long serialVersionUID = 1188899737249186955L;
	MiniScope miniscope;

	public MiniScopeView() {
		miniscope = new MiniScope();
		setLayout(null);
		// A null layout and fixed 500 by 600 size keep the scope at full size, so the viewport
		// shows part of it instead of shrinking it.
		miniscope.setBounds(0, 0, 500, 600);
		miniscope.setPreferredSize(new Dimension(500, 600));
		setView(miniscope);
	}

	public void Print(ChartPrint printobj) {
		printobj.setPrintChartView(miniscope);
		printobj.startPrint();
	}

	public void SaveJPEG() {
		String filename = "MiniScopeView.jpg";
		ChartBufferedImage savegraphJPEG = new ChartBufferedImage();
		// The chooser is parented to the viewport, but the image is rendered from the inner scope.
		ImageFileChooser imagefilechooser = new ImageFileChooser(this);
		if (imagefilechooser.process(filename)) {
			filename = imagefilechooser.getSelectedFilename();
			savegraphJPEG.setChartViewComponent(miniscope);
			savegraphJPEG.render();
			savegraphJPEG.saveImageAsJPEG(filename);
		}
	}
}
