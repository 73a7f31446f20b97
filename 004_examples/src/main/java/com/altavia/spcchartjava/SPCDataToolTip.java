package com.altavia.spcchartjava;

import com.altavia.chart2djava.ChartObj;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * A tool tip of an SPC chart that pops up while the mouse button of the button mask is held
 * down: over a point of its chart (the data tool tip, showing the record's time stamp, value
 * and, as enabled, its samples and calculated values) or over a notes cell of the table (the
 * notes tool tip, when it belongs to no chart).
 */
public class SPCDataToolTip extends ChartObj implements MouseListener {

	private SPCChartBase chartView = null;

	/** The chart of the data tool tip; null for the notes tool tip. */
	protected SPCChartObjects sourceChart = null;

	private boolean enable = false;

	/**
	 * A press shows the tip only when its modifiers share at least one bit with this mask. A mask
	 * of several buttons therefore accepts any one of them.
	 */
	private int buttonMask = InputEvent.BUTTON1_MASK;

	protected boolean enableCategoryValues = true;

	protected boolean enableCalculatedValues = true;

	/**
	 * Process capability values need numeric specification limits, which this library takes
	 * none of, so the flag shows nothing at present.
	 */
	private boolean enableProcessCapabilityValues = false;

	private Popup popup = null;

	SPCDataToolTip(SPCChartBase chart, SPCChartObjects source) {
		initDefaults();
		chartView = chart;
		sourceChart = source;
	}

	private void initDefaults() {
		chartObjType = 654;
	}

	/**
	 * The enable state and any open popup are not copied, so a copy starts disabled and registers
	 * no mouse listener.
	 */
	public void copy(SPCDataToolTip source) {
		if (source != null) {
			super.copy(source);
			chartView = source.chartView;
			sourceChart = source.sourceChart;
			buttonMask = source.buttonMask;
			enableCategoryValues = source.enableCategoryValues;
			enableCalculatedValues = source.enableCalculatedValues;
			enableProcessCapabilityValues = source.enableProcessCapabilityValues;
		}
	}

	public Object clone() {
		SPCDataToolTip result = new SPCDataToolTip(chartView, sourceChart);
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		// An error code passed in is kept unchanged. 700 is reported only when there is no earlier
		// error and no chart view.
		if (nerror == 0 && chartView == null)
			nerror = 700;
		return super.errorCheck(nerror);
	}

	/**
	 * Turns the tool tip on (listening to the chart view's mouse) or off.
	 */
	void setEnable(boolean benable) {
		// The listener is registered at most once, so one removal undoes one add.
		if (benable == enable)
			return;
		enable = benable;
		if (enable)
			chartView.addMouseListener(this);
		else
			chartView.removeMouseListener(this);
	}

	/**
	 * Set the mouse button(s) that pop the tool tip up, as an InputEvent button mask.
	 */
	public void setButtonMask(int mask) {
		buttonMask = mask;
	}

	/**
	 * Show the sample values of the record.
	 */
	public void setEnableCategoryValues(boolean benable) {
		enableCategoryValues = benable;
	}

	/**
	 * Show the calculated values of the record.
	 */
	public void setEnableCalculatedValues(boolean benable) {
		enableCalculatedValues = benable;
	}

	/**
	 * Show process capability values where numeric specification limits exist.
	 */
	public void setEnableProcessCapabilityValues(boolean benable) {
		enableProcessCapabilityValues = benable;
	}

	/**
	 * The text to show for a press at (x, y), or null where there is nothing to show.
	 */
	private String getToolTipText(int x, int y) {
		if (sourceChart != null)
			return chartView.getDataToolTipText(this, x, y);
		return chartView.getNotesToolTipText(x, y);
	}

	/**
	 * getModifiers is deprecated, but it carries the old BUTTONn_MASK bits that buttonMask is
	 * compared with.
	 */
	@SuppressWarnings("deprecation")
	public void mousePressed(MouseEvent e) {
		if (!enable || (e.getModifiers() & buttonMask) == 0)
			return;
		String text = getToolTipText(e.getX(), e.getY());
		if (text == null)
			return;
		// Any earlier popup is closed first, so at most one is open at a time.
		hidePopup();
		JToolTip tip = chartView.createToolTip();
		// The & is escaped before <, otherwise the &lt; just written would become &amp;lt;.
		// Escaping keeps record text from being read as HTML, and each newline becomes <br>.
		tip.setTipText("<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>");
		Point p = e.getLocationOnScreen();
		// Screen coordinates, 10 pixels right of and below the press, so the tip does not sit
		// under the pointer.
		popup = PopupFactory.getSharedInstance().getPopup(chartView, tip, p.x + 10, p.y + 10);
		popup.show();
	}

	public void mouseReleased(MouseEvent e) {
		hidePopup();
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
		// Leaving the view also closes the popup, even while the button is still held down.
		hidePopup();
	}

	private void hidePopup() {
		if (popup != null) {
			popup.hide();
			popup = null;
		}
	}
}
