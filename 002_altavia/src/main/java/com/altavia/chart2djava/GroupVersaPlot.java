package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * A group plot that draws each group of a GroupDataset as a line through its points. Group j is
 * drawn with segment attributes j (the plot's own attributes when none are set). A point with a
 * bad x or y value breaks the line of its group.
 */
public class GroupVersaPlot extends GroupPlot {

	/**
	 * Sets the object type only; drawing attributes, dataset and scale are supplied later through
	 * the GroupPlot setters.
	 */
	public GroupVersaPlot() {
		initDefaults();
	}

	private void initDefaults() {
		chartObjType = 310;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(GroupVersaPlot source) {
		if (source != null) {
			super.copy(source);
		}
	}

	public Object clone() {
		GroupVersaPlot result = new GroupVersaPlot();
		result.copy(this);
		return result;
	}

	public void draw(Graphics2D g2) {
		if (chartObjEnable != 1)
			return;
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		boundingBox.reset();
		// One line per group, drawn in group order, so a later group is painted over an earlier
		// one where they cross.
		int ngroups = getNumberGroups();
		for (int j = 0; j < ngroups; j++)
			drawGroupLine(g2, j, getSegmentAttributes(j));
	}

	private void drawGroupLine(Graphics2D g2, int group, ChartAttribute attrib) {
		GeneralPath path = new GeneralPath();
		ChartPoint2D prev = null;
		for (int i = 0; i < getNumberPoints(); i++) {
			if (!isGoodPoint(group, i)) {
				// A bad point ends the current run, so the next good point starts a new segment
				// instead of joining across the gap.
				prev = null;
				continue;
			}
			ChartPoint2D p = plotPointToDevice(getX(i), getY(group, i));
			// Each segment gets its own moveTo, so a segment left out by fastClipReject leaves no
			// stray line joining its neighbours.
			if (prev != null && !fastClipReject(new double[] { prev.getX(), p.getX() }, new double[] { prev.getY(), p.getY() })) {
				path.moveTo((float) prev.getX(), (float) prev.getY());
				path.lineTo((float) p.getX(), (float) p.getY());
			}
			prev = p;
		}
		strokePlotPath(g2, path, attrib);
	}
}
