package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * A group plot whose drawing style is chosen by the plot type, with the same numbers as
 * SimpleVersaPlot: 0 step line, 1 line, 2 line with symbols, 3 bars, 4 area down to the fill
 * base value, 5 symbols only. Group j is drawn with segment attributes j (the plot's own
 * attributes when none are set). The bars of the groups stand side by side, each taking an
 * equal share of the bar width.
 */
public class GroupVersaPlot extends GroupPlot {

	protected int plotType = 1;
	/** Symbol drawn by plot types 2 and 5 (see ChartSymbol). */
	protected int symbolNumber = 11;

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
			plotType = source.plotType;
			symbolNumber = source.symbolNumber;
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
		int ngroups = getNumberGroups();
		for (int j = 0; j < ngroups; j++) {
			ChartAttribute attrib = getSegmentAttributes(j);
			switch (plotType) {
			case 0:
				drawGroupLine(g2, j, attrib, true);
				break;
			case 2:
				drawGroupLine(g2, j, attrib, false);
				drawGroupSymbols(g2, j, attrib);
				break;
			case 3:
				drawGroupBars(g2, j, ngroups, attrib);
				break;
			case 4:
				drawGroupArea(g2, j, attrib);
				break;
			case 5:
				drawGroupSymbols(g2, j, attrib);
				break;
			default:
				drawGroupLine(g2, j, attrib, false);
				break;
			}
		}
	}

	private void fillPath(Graphics2D g2, GeneralPath path, ChartAttribute attrib, boolean fill) {
		ChartAttribute a = attrib;
		if (!fill) {
			a = (ChartAttribute) attrib.clone();
			a.setFillFlag(false);
		}
		chartObjScale.setCurrentAttributes(a);
		chartObjScale.drawFillPath(g2, path);
		boundingBox.append(path, false);
	}

	private void drawGroupLine(Graphics2D g2, int group, ChartAttribute attrib, boolean step) {
		GeneralPath path = new GeneralPath();
		ChartPoint2D prev = null;
		for (int i = 0; i < getNumberPoints(); i++) {
			if (!isGoodPoint(group, i)) {
				prev = null;
				continue;
			}
			ChartPoint2D p = plotPointToDevice(getX(i), getY(group, i));
			if (prev != null && !fastClipReject(new double[] { prev.getX(), p.getX() }, new double[] { prev.getY(), p.getY() })) {
				path.moveTo((float) prev.getX(), (float) prev.getY());
				if (step)
					path.lineTo((float) p.getX(), (float) prev.getY());
				path.lineTo((float) p.getX(), (float) p.getY());
			}
			prev = p;
		}
		fillPath(g2, path, attrib, false);
	}

	private void drawGroupSymbols(Graphics2D g2, int group, ChartAttribute attrib) {
		GeneralPath path = new GeneralPath();
		double size = attrib.getSymbolSize() * resizeMultiplier;
		for (int i = 0; i < getNumberPoints(); i++) {
			if (!isGoodPoint(group, i))
				continue;
			ChartPoint2D p = plotPointToDevice(getX(i), getY(group, i));
			if (!fastClipReject(new double[] { p.getX() }, new double[] { p.getY() }))
				path.append(ChartSymbol.makeSymbolShape(symbolNumber, size, 0.0, p.getX(), p.getY()), false);
		}
		fillPath(g2, path, attrib, true);
	}

	private void drawGroupBars(Graphics2D g2, int group, int ngroups, ChartAttribute attrib) {
		double groupwidth = barWidth / ngroups;
		// the group bars are laid out as one bar of barWidth placed by barJust
		double justoffset = (barJust == 1) ? barWidth / 2.0 : ((barJust == 2) ? barWidth : 0.0);
		int savejust = barJust;
		barJust = 0;
		GeneralPath path = new GeneralPath();
		for (int i = 0; i < getNumberPoints(); i++) {
			if (!isGoodPoint(group, i))
				continue;
			double pos = getX(i) - justoffset + group * groupwidth;
			Rectangle2D r = calcPlotBarRect(pos, getY(group, i), groupwidth, barOrient == 0);
			if (!fastClipReject(new double[] { r.getMinX(), r.getMaxX() }, new double[] { r.getMinY(), r.getMaxY() }))
				path.append(r, false);
		}
		barJust = savejust;
		fillPath(g2, path, attrib, true);
	}

	private void drawGroupArea(Graphics2D g2, int group, ChartAttribute attrib) {
		GeneralPath path = new GeneralPath();
		double firstx = 0.0, lastx = 0.0;
		boolean open = false;
		for (int i = 0; i <= getNumberPoints(); i++) {
			if (i == getNumberPoints() || !isGoodPoint(group, i)) {
				if (open) {
					ChartPoint2D b2 = plotPointToDevice(lastx, fillBaseValue);
					ChartPoint2D b1 = plotPointToDevice(firstx, fillBaseValue);
					path.lineTo((float) b2.getX(), (float) b2.getY());
					path.lineTo((float) b1.getX(), (float) b1.getY());
					path.closePath();
				}
				open = false;
				continue;
			}
			ChartPoint2D p = plotPointToDevice(getX(i), getY(group, i));
			if (!open) {
				path.moveTo((float) p.getX(), (float) p.getY());
				firstx = getX(i);
				open = true;
			} else
				path.lineTo((float) p.getX(), (float) p.getY());
			lastx = getX(i);
		}
		fillPath(g2, path, attrib, true);
	}

	public int getPlotType() {
		return plotType;
	}

	public void setPlotType(int value) {
		plotType = value;
	}
}
