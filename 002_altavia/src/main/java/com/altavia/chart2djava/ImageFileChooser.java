package com.altavia.chart2djava;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A save dialog for image files. process shows a JFileChooser starting at the given file name;
 * getSelectedFilename then returns the full path of the chosen file.
 */
public class ImageFileChooser {

	private JComponent parentComponent = null;

	private String selectedFilename = null;

	public ImageFileChooser(JComponent parent) {
		parentComponent = parent;
	}

	/**
	 * Shows the save dialog with initialname as the proposed file (a relative name is taken in
	 * the chooser's current directory). Returns true when the user approves a file; a name
	 * without an extension gets ".jpg".
	 */
	public boolean process(String initialname) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Save image");
		chooser.setFileFilter(new FileNameExtensionFilter("JPEG images", "jpg", "jpeg"));
		if ((initialname != null) && (initialname.length() > 0)) {
			File f = new File(initialname);
			// A relative name is resolved against the chooser's directory, so the dialog opens
			// there with the name filled in.
			if (!f.isAbsolute())
				f = new File(chooser.getCurrentDirectory(), initialname);
			chooser.setSelectedFile(f);
		}
		// Cancel or close returns false and leaves selectedFilename from an earlier call
		// unchanged.
		if (chooser.showSaveDialog(parentComponent) != JFileChooser.APPROVE_OPTION)
			return false;
		File chosen = chooser.getSelectedFile();
		if (chosen == null)
			return false;
		String path = chosen.getAbsolutePath();
		// Only the file name is searched for a dot, so a dot in a folder name is not taken as an
		// extension. An extension other than jpg is kept as typed.
		if (chosen.getName().indexOf('.') < 0)
			path += ".jpg";
		selectedFilename = path;
		return true;
	}

	/**
	 * The path chosen in the last successful process, or null.
	 */
	public String getSelectedFilename() {
		return selectedFilename;
	}
}
