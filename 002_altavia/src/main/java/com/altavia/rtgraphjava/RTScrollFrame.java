package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Graphics2D;

/**
Periodically updates the history scale to track scrolling.
<p>
This class is derived from
{@link com.altavia.rtgraphjava.RTMultiValueIndicator RTMultiValueIndicator}.
<p>
Each scrolling scale axis can be set to a number of scroll modes.
<br><table border=1><caption>Description of Scrolling Scale Modes</caption><tr><td width=30%><div align=center><strong>Scroll Scale Mode</strong></div>
</td><td><div align=center><strong>Description</strong></div></td>
</tr>
<tr><td width=30%>0</td><td>
Don't rescale the axis.
</td></tr>
<tr><td width=30%>1</td><td>
Autoscale the minimum and maximum of the axis to the data, once minSamplesForAutoScale samples are available.
</td></tr>
<tr><td width=30%>2</td><td>
Autoscale only the minimum of the axis.
</td></tr>
<tr><td width=30%>3</td><td>
Autoscale only the maximum of the axis.
</td></tr>
<tr><td width=30%>12</td><td>
x axis only: when the newest time stamp passes the end of the scale, the end is advanced by at least
scrollRescaleMargin * frameExtent; the scale always spans frameExtent.
</td></tr>
<tr><td width=30%>13</td><td>
x axis only: set the end of the scale to the newest time stamp.
</td></tr>
<tr><td width=30%>14</td><td>
x axis only: fit the scale to the time span of the examined history.
</td></tr>
<tr><td width=30%>16</td><td>
Reapply the current range of the axis.
</td></tr>

</table>
<p>
The scale which is rescaled is established by using the
{@link com.altavia.chart2djava.GraphObj#setChartObjScale
setChartObjScale} method. At most maxDisplayHistory of the newest samples
are examined when rescaling.
<p>
<b>Autoscaling the Y axis</b><br>
When the y axis is autoscaled and the data range collapses, the scale keeps at least
autoScaleMinimumYRange. The constructors set it to 1/100,000 of the working y range of the initial scale.
*/

public class RTScrollFrame extends RTMultiValueIndicator {

	int maxDisplayHistory = 300;	/** Maximum number of the newest samples examined when rescaling */
	int scrollScaleModeX = 12;
	int scrollScaleModeY = 0;
	int autoScaleRoundXMode = 0;
	int autoScaleRoundYMode = 1;
	int timeStampMode = 0;
	int minSamplesForAutoScale = 100;
	int scrollFrameUpdateCount = 0;

	double scrollRescaleMargin = 0.95;
	double frameExtent = 100000;
	double timeMax = 100000;
	double timeMin = 0;
	boolean autoRescaleFrame = true;
	double autoScaleMinimumYRange = 0.0;

	public RTScrollFrame() {
		initDefaults();
	}

	/**
	 The constructor for the RTScrollFrame class.
	 @param component A ChartView object
	 @param processvar A RTProcessVar object.
	 @param initialscale A PhysicalCoordinates object.
	 @param scrollmode Type of scrolling mode used. See the class description.
	*/
	public RTScrollFrame(ChartView component, RTProcessVar processvar,
			     PhysicalCoordinates initialscale, int scrollmode) {

		initDefaults();
		setRTDataSource(processvar);
		this.chartObjComponent = component;
		addProcessVar(processvar);
		chartObjScale = initialscale;
		frameExtent = getChartObjScale().getScaleMaxX()
				- getChartObjScale().getScaleMinX();
		scrollScaleModeX = scrollmode;
		// The minimum y range is 1/100,000 of the initial working y range; a range of 100 gives
		// 0.001.
		autoScaleMinimumYRange = (initialscale.getWorkingRangeY())/100000.0;
	}

	/**
	 The constructor for the RTScrollFrame class.
	 @param component A ChartView object
	 @param processvar A RTProcessVar object.
	 @param initialscale A PhysicalCoordinates object.
	 @param scrollxmode Type of scrolling mode used for the x axis scale. See the class description.
	 @param autoscaleymode Type of scrolling mode used for the y axis scale. See the class description.
	*/

	public RTScrollFrame(ChartView component, RTProcessVar processvar,
			     PhysicalCoordinates initialscale, int scrollxmode,
			     int autoscaleymode) {

		initDefaults();
		setRTDataSource(processvar);
		this.chartObjComponent = component;
		addProcessVar(processvar);
		chartObjScale = initialscale;
		frameExtent = getChartObjScale().getScaleMaxX()
				- getChartObjScale().getScaleMinX();
		scrollScaleModeX = scrollxmode;
		scrollScaleModeY = autoscaleymode;
		autoScaleMinimumYRange = (initialscale.getWorkingRangeY())/100000.0;
	}

	/**
	 The constructor for the RTScrollFrame class.
	 @param component A ChartView object
	 @param initialscale A PhysicalCoordinates object.
	 @param scrollmode Type of scrolling mode used. See the class description.
	*/
	public RTScrollFrame(ChartView component, PhysicalCoordinates initialscale,
			     int scrollmode) {
		initDefaults();
		this.chartObjComponent = component;
		// These constructors attach no process variable; one must be added before rescaleFrame can
		// find data.
		this.setChartObjScale(initialscale);
		frameExtent = getChartObjScale().getScaleMaxX()
				- getChartObjScale().getScaleMinX();
		scrollScaleModeX = scrollmode;
		autoScaleMinimumYRange = (initialscale.getWorkingRangeY())/100000.0;
	}

	/**
	 The constructor for the RTScrollFrame class.
	 @param component A ChartView object
	 @param initialscale A PhysicalCoordinates object.
	 @param scrollxmode Type of scrolling mode used for the x axis scale. See the class description.
	 @param autoscaleymode Type of scrolling mode used for the y axis scale. See the class description.
	*/
	public RTScrollFrame(ChartView component, PhysicalCoordinates initialscale,
			     int scrollxmode, int autoscaleymode) {
		initDefaults();
		this.chartObjComponent = component;
		this.setChartObjScale(initialscale);
		frameExtent = getChartObjScale().getScaleMaxX()
				- getChartObjScale().getScaleMinX();
		scrollScaleModeX = scrollxmode;
		scrollScaleModeY = autoscaleymode;
		autoScaleMinimumYRange = (initialscale.getWorkingRangeY())/100000.0;
	}

	private void initDefaults() {
		// initDefaults runs first in every constructor so later assignments can override these
		// defaults.
		chartObjType = 5350;
		zOrder = 20;
	}

	@Override
	public Object clone() {
		RTScrollFrame result = new RTScrollFrame();
		// The copy is built through the no-argument constructor, so only the fields copied by copy
		// are carried over.
		result.copy(this);
		return result;
	}

	public void copy(RTScrollFrame source) {
		if (source != null) {
			super.copy(source);
			maxDisplayHistory = source.maxDisplayHistory;
			scrollScaleModeX = source.scrollScaleModeX;
			scrollScaleModeY = source.scrollScaleModeY;
			autoScaleRoundXMode = source.autoScaleRoundXMode;
			autoScaleRoundYMode = source.autoScaleRoundYMode;
			frameExtent = source.frameExtent;
			timeMax = source.timeMax;
			timeMin = source.timeMin;
			timeStampMode = source.timeStampMode;
			// The chart view reference is shared with the source, not duplicated.
			chartObjComponent = source.chartObjComponent;
		}
	}

	@Override
	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	/**
	 Rescale all axes which refer to the current chart
	 transform to the current transform setting, redrawing them so the new scale
	 is shown in place of the old one.
	 */
	public void rescaleAxesToCurrentTransform() {
		this.rescaleAxesToTransform(getChartObjScale());
	}

	/**
	 Direct each axis which uses the transform parameter
	 to rescale so it matches the transform setting,
	 redrawing them so the new scale is shown in place of the old one.
	 @param transform A PhysicalCoordinates object.
	 */

	public void rescaleAxesToTransform(PhysicalCoordinates transform) {
		Axis axisobj;

		int n = this.chartObjComponent.getChartObjectsVector().size();
		GraphObj achartobj = null;
		for (int i = 0; i < n; i++) {
			achartobj = (GraphObj) this.chartObjComponent.getChartObjectsVector()
					.get(i);
			// Only objects with one of these types that share the given transform are treated as
			// axes; the reference comparison means a copy of the transform does not match.
			if ((achartobj != null)
					&& ((achartobj.getChartObjType() == 100)
							|| (achartobj.getChartObjType() == 101)
							|| (achartobj.getChartObjType() == 104)
							|| (achartobj.getChartObjType() == 102)
							|| (achartobj.getChartObjType() == 103))
					&& (achartobj.getChartObjScale() == transform)) {

				axisobj = (Axis) achartobj;
				// calcAutoAxis is skipped for an axis whose matching scroll mode is 0; all other
				// matching axes recompute their ticks from the new scale.
				if (((axisobj.getAxisType() != 1)
						|| (scrollScaleModeY != 0))
						&& ((axisobj.getAxisType() != 0) || (scrollScaleModeX != 0)))
					axisobj.calcAutoAxis();
				axisobj.restoreAxisNormIntercept();
				// The enable state is forced to 2 only for this draw call and then restored, so
				// the caller's setting survives the redraw.
				int enableflag = axisobj.getChartObjEnable();
				axisobj.setChartObjEnable(2);
				axisobj.draw(null);
				axisobj.setChartObjEnable(enableflag);
			}
		}
	}

	/**
	 Direct each axis which uses the transform parameter
	 to recalculate its normalized intercept and save it for later.
	 @param transform A PhysicalCoordinates object.
	 */

	public void saveAxesIntercepts(PhysicalCoordinates transform) {
		Axis axisobj;

		int n = this.chartObjComponent.getChartObjectsVector().size();
		GraphObj achartobj = null;
		for (int i = 0; i < n; i++) {
			achartobj = (GraphObj) this.chartObjComponent.getChartObjectsVector()
					.get(i);
			if ((achartobj != null)
					&& ((achartobj.getChartObjType() == 100)
							|| (achartobj.getChartObjType() == 101)
							|| (achartobj.getChartObjType() == 104)
							|| (achartobj.getChartObjType() == 102)
							|| (achartobj.getChartObjType() == 103))
					&& (achartobj.getChartObjScale() == transform)) {
				axisobj = (Axis) achartobj;
				axisobj.calcAxisNormIntercept();
			}
		}
	}

	// --------------------------------------------------------------------------------------
	// Methods to get the highest or lowest sample number, highest or lowest time stamp value,
	// or highest or lowest sample value for all active RTProcessVars attached to this
	// RTMultiValueIndicator
	// The 'backcount' argument sets how many *back* samples from the newest one are examined.

	/**
	 Get the maximum count of all the RTProcessVar datasets attached to this indicator.
	 */
	int getProcessVarMaxCount() {
		int maxcount = 0;
		int count = 0;
		// Returns 0 when no process variables are attached or the first one is null.
		if (rtDataSource.getCount() > 0) {
			RTProcessVar pv = rtDataSource.getProcessVar(0);
			if (pv != null) {
				maxcount = pv.getProcessVarDataset()
						.getNumberDatapoints();
				count = maxcount;

				// Datasets after the first are skipped when the variable or its dataset is null;
				// the first one is read without that dataset check.
				for (int i = 1; i < rtDataSource.getCount(); i++) {
					pv = rtDataSource.getProcessVar(i);
					if ((pv != null) && (pv.getProcessVarDataset() != null)) {
						count = pv.getProcessVarDataset()
								.getNumberDatapoints();
						if (count > maxcount)
							maxcount = count;
					}
				}
				return maxcount;
			}
		}
		return maxcount;
	}

	/**
	 Get the minimum count of all the RTProcessVar datasets attached to this indicator.
	 */
	int getProcessVarMinCount() {
		int mincount = 0;
		int count = 0;

		if (rtDataSource.getCount() > 0) {
			RTProcessVar pv = rtDataSource.getProcessVar(0);
			if (pv != null) {
				mincount = pv.getProcessVarDataset()
						.getNumberDatapoints();
				count = mincount;

				for (int i = 1; i < rtDataSource.getCount(); i++) {
					pv = rtDataSource.getProcessVar(i);
					if ((pv != null) && (pv.getProcessVarDataset() != null)) {
						count = pv.getProcessVarDataset()
								.getNumberDatapoints();
						if (count < mincount)
							mincount = count;
					}
				}
				return mincount;
			}
		}
		return mincount;
	}

	/**
	 Get the smallest time stamp value of all the RTProcessVar datasets attached to this indicator, at
	 the position backcount back from the last sample.
	 @param backcount Index of data value *from the end* of the list of samples.
	 */

	double getProcessVarTimeValue(int backcount) {
		double temp = 0;
		double result = 0;
		int count = 0;
		int adjbackcount = 0;

		if (rtDataSource.getCount() > 0) {
			RTProcessVar pv = rtDataSource.getProcessVar(0);
			if (pv != null) {
				count = pv.getProcessVarDataset().getNumberDatapoints();
				// The back count is clamped to the dataset size. With 50 samples and backcount 300
				// the index is 50 - 50 - 1 = -1, so an empty or short dataset reaches
				// getXDataValue with a negative index.
				adjbackcount = Math.min(backcount, count);
				result = pv.getProcessVarDataset().getXDataValue(count
						- adjbackcount - 1);

				for (int i = 1; i < rtDataSource.getCount(); i++) {
					pv = rtDataSource.getProcessVar(i);
					if ((pv != null) && (pv.getProcessVarDataset() != null)) {
						count = pv.getProcessVarDataset()
								.getNumberDatapoints();
						adjbackcount = Math.min(backcount, count);
						temp = pv.getProcessVarDataset().getXDataValue(
								count - adjbackcount - 1);
						if (temp < result)
							result = temp;
					}
				}
				return result;
			}
		}
		return result;
	}

	/**
	 Get the maximum time stamp value in all the RTProcessVar datasets attached to this indicator,
	 starting from the last sample back to backcount.
	 @param backcount Farthest index from the end of the Process Variable values
	 to examine for the maximum value.
	 */
	double getMaxProcessVarTimeValue(int backcount) {
		double temp = 0;
		double result = 0;

		if (rtDataSource.getCount() > 0) {
			RTProcessVar pv = rtDataSource.getProcessVar(0);
			if (pv != null) {
				result = pv.getMaxTimeStampValue(backcount);

				for (int i = 1; i < rtDataSource.getCount(); i++) {
					pv = rtDataSource.getProcessVar(i);
					if ((pv != null) && (pv.getProcessVarDataset() != null)) {
						temp = pv.getMaxTimeStampValue(backcount);
						if (temp > result)
							result = temp;
					}
				}
				return result;
			}
		}
		return result;
	}

	/**
	 Get the minimum timeStamp value for all the RTProcessVar datasets attached to this indicator,
	 starting from the last sample back to backcount.
	 @param backcount Farthest index from the end of the Process Variable values
	 to examine for the minimum value.
	 */
	double getMinProcessVarTimeValue(int backcount) {
		double temp = 0;
		double result = 0;

		if (rtDataSource.getCount() > 0) {
			RTProcessVar pv = rtDataSource.getProcessVar(0);
			if (pv != null) {
				result = pv.getMinTimeStampValue(backcount);

				for (int i = 1; i < rtDataSource.getCount(); i++) {
					pv = rtDataSource.getProcessVar(i);
					if ((pv != null) && (pv.getProcessVarDataset() != null)) {
						temp = pv.getMinTimeStampValue(backcount);
						if (temp < result)
							result = temp;
					}
				}
				return result;
			}
		}
		return result;
	}

	/**
	 Get the maximum timeStamp value for all the RTProcessVar objects attached to this indicator.
	 */
	double getMaxProcessVarTimeValue() {
		double result = 0;

		if (rtDataSource.getCount() > 0) {
			RTProcessVar pv = rtDataSource.getProcessVar(0);
			if (pv != null) {
				result = pv.getTimeStamp();

				for (int i = 1; i < rtDataSource.getCount(); i++) {
					pv = rtDataSource.getProcessVar(i);
					if ((pv != null) && (pv.getTimeStamp() > result))
						result = pv.getTimeStamp();
				}
				return result;
			}
		}
		return result;
	}

	/**
	 Get the minimum timeStamp value for all the RTProcessVar objects attached to this indicator.
	 */

	double getMinProcessVarTimeValue() {
		double result = 0;

		if (rtDataSource.getCount() > 0) {
			RTProcessVar pv = rtDataSource.getProcessVar(0);
			if (pv != null) {
				result = pv.getTimeStamp();

				for (int i = 1; i < rtDataSource.getCount(); i++) {
					pv = rtDataSource.getProcessVar(i);
					if ((pv != null) && (pv.getTimeStamp() < result))
						result = pv.getTimeStamp();
				}
				return result;
			}
		}
		return result;
	}

	/**
	 Get the maximum y data value of all the RTProcessVar datasets attached to this RTMultiValueIndicator,
	 starting from the data point with time stamp startx.
	 @param startx Starting x time stamp value to examine for the maximum value.
	 */
	double getMaxProcessVarValue(double startx) {
		double temp = 0;
		double result = 0;

		if (rtDataSource.getCount() > 0) {
			RTProcessVar pv = rtDataSource.getProcessVar(0);
			if (pv != null) {
				result = pv.getMaxHistoryValue(startx);

				for (int i = 1; i < rtDataSource.getCount(); i++) {
					pv = rtDataSource.getProcessVar(i);
					if ((pv != null) && (pv.getProcessVarDataset() != null)) {
						temp = pv.getMaxHistoryValue(startx);
						if (temp > result)
							result = temp;
					}
				}
				return result;
			}
		}
		return result;
	}

	/**
	 Get the maximum y data value of all the RTProcessVar datasets attached to this RTMultiValueIndicator,
	 starting from the last sample back to backcount.
	 @param backcount Farthest index from the end of the Process Variable values
	 to examine for the maximum value.
	 */

	double getMaxProcessVarValue(int backcount) {
		double temp = 0;
		double result = 0;

		if (rtDataSource.getCount() > 0) {
			RTProcessVar pv = rtDataSource.getProcessVar(0);
			if (pv != null) {
				result = pv.getMaxHistoryValue(backcount);

				for (int i = 1; i < rtDataSource.getCount(); i++) {
					pv = rtDataSource.getProcessVar(i);
					if ((pv != null) && (pv.getProcessVarDataset() != null)) {
						temp = pv.getMaxHistoryValue(backcount);
						if (temp > result)
							result = temp;
					}
				}
				return result;
			}
		}
		return result;
	}

	/**
	 Get the minimum y data value of all the RTProcessVar datasets attached to this RTMultiValueIndicator,
	 starting from the data point with time stamp startx.
	 @param startx Starting x time stamp value to examine for the minimum value.
	 */
	double getMinProcessVarValue(double startx) {
		double temp = 0;
		double result = 0;

		if (rtDataSource.getCount() > 0) {
			RTProcessVar pv = rtDataSource.getProcessVar(0);
			result = pv.getMinHistoryValue(startx);

			for (int i = 1; i < rtDataSource.getCount(); i++) {
				pv = rtDataSource.getProcessVar(i);
				if (pv.getProcessVarDataset() != null) {
					temp = pv.getMinHistoryValue(startx);
					if (temp < result)
						result = temp;
				}
			}
			return result;
		}
		return result;
	}

	/**
	 Get the minimum y data value of all the RTProcessVar datasets attached to this RTMultiValueIndicator,
	 starting from the last sample back to backcount.
	 @param backcount Farthest index from the end of the Process Variable values
	 to examine for the minimum value.
	 */

	double getMinProcessVarValue(int backcount) {
		double temp = 0;
		double result = 0;

		if (rtDataSource.getCount() > 0) {
			RTProcessVar pv = rtDataSource.getProcessVar(0);
			if (pv != null) {
				result = pv.getMinHistoryValue(backcount);

				for (int i = 1; i < rtDataSource.getCount(); i++) {
					pv = rtDataSource.getProcessVar(i);
					if ((pv != null) && (pv.getProcessVarDataset() != null)) {
						temp = pv.getMinHistoryValue(backcount);
						if (temp < result)
							result = temp;
					}
				}
				return result;
			}
		}
		return result;
	}

	/**
	 Manually rescale all axes in this frame using specified extents.
	 @param minx Value for minimum x extent for new frame
	 @param miny Value for minimum y extent for new frame
	 @param maxx Value for maximum x extent for new frame
	 @param maxy Value for maximum y extent for new frame
	 */
	public boolean rescaleFrame(double minx, double miny, double maxx,
			 			   double maxy) {
		int autoscalex = 0;
		int autoscaley = 0;

		// Saving intercepts first lets the axes keep their normalized positions across the manual
		// rescale.
		saveAxesIntercepts(chartObjScale);

		getChartObjScale().setScaleX(minx, maxx);
		getChartObjScale().setScaleY(miny, maxy);
		// Passing 0 for both axes keeps the exact extents given instead of rounding them.
		getChartObjScale().autoScale(autoscalex, autoscaley);
		rescaleAxesToTransform(chartObjScale);

		// Counts manual rescales; the automatic rescale overwrites this counter from the data each
		// call.
		scrollFrameUpdateCount++;
		return true;
	}

	/**
	 Rescale all active axes in this frame, based on the current scroll scale mode settings.
	 This function is the *core* of the autoscaling and scrolling axes mechanism.
	 */
	public boolean rescaleFrame() {
		int count = this.rtDataSource.getCount();
		double miny = 0;
		double maxy = 100;
		double minx = 0;
		double maxx = 100;
		double newmaxx;
		boolean result = false;
		boolean rescalex = false;
		boolean rescaley = false;
		// Only samples present in every dataset are examined, so the back count never exceeds the
		// shortest history.
		int maxhistorycount = Math.min(maxDisplayHistory,
				getProcessVarMinCount());

		// Intercepts are saved before the scale changes so that rescaleAxesToTransform can put
		// each axis back at the same normalized position afterwards.
		saveAxesIntercepts(getChartObjScale());

		miny = getChartObjScale().getScaleMinY();
		maxy = getChartObjScale().getScaleMaxY();
		minx = getChartObjScale().getScaleMinX();
		maxx = getChartObjScale().getScaleMaxX();
		newmaxx = maxx;
		timeMax = maxx;
		timeMin = minx;

		// The largest sample count is used as the gate for minSamplesForAutoScale, so the
		// autoscaling modes start once any dataset holds enough samples.
		scrollFrameUpdateCount = getProcessVarMaxCount();

		// calculate the new frame dimensions

		if (count > 0) {

			switch (scrollScaleModeX) // x axis scroll modes
			{
			case 3:
				if (scrollFrameUpdateCount >= minSamplesForAutoScale) {
					maxx = getMaxProcessVarTimeValue(maxhistorycount);
					rescalex = true;
				}
				break;
			case 2:
				if (scrollFrameUpdateCount >= minSamplesForAutoScale) {
					minx = getMinProcessVarTimeValue(maxhistorycount);
					rescalex = true;
				}
				break;
			case 1:
				if (scrollFrameUpdateCount >= minSamplesForAutoScale) {
					minx = getMinProcessVarTimeValue(maxhistorycount);
					maxx = getMaxProcessVarTimeValue(maxhistorycount);
					rescalex = true;
				}
				break;
			case 12:
				if (timeStampMode == 0) {
					newmaxx = getMaxProcessVarTimeValue();
				} else {
					newmaxx = getMaxProcessVarTimeValue(maxhistorycount);
				}

				// The frame only advances once the newest time stamp passes the current end, and
				// then by at least frameExtent * scrollRescaleMargin, so the axes are not redrawn
				// on every sample. With maxx 100000, frameExtent 100000 and margin 0.95, a newest
				// stamp of 100010 moves the end to 195000.
				if (newmaxx > maxx) {
					maxx = Math.max(
							newmaxx,
							(maxx + frameExtent * scrollRescaleMargin));
					rescalex = true;
				}
				// The start always trails the end by frameExtent, even when the end was not moved,
				// so a changed frameExtent takes effect on the next call.
				minx = maxx - frameExtent;
				break;

			// Only the end moves here; the start stays where it was, so the window widens as time
			// passes.
			case 13:
				if (timeStampMode == 0) {
					maxx = getMaxProcessVarTimeValue();
				} else {
					maxx = getMaxProcessVarTimeValue(maxhistorycount);
				}
				rescalex = true;
				break;

			case 14:
				if (timeStampMode == 0) {
					maxx = getMaxProcessVarTimeValue();
					// The end is held at least at frameExtent, so early in a run the scale starts
					// out at least as wide as the initial frame.
					maxx = Math.max(maxx, frameExtent);
					minx = getProcessVarTimeValue(maxhistorycount);
				} else {
					maxx = getMaxProcessVarTimeValue(maxhistorycount);
					minx = getMinProcessVarTimeValue(maxhistorycount);
				}
				rescalex = true;
				break;

			// Mode 16 changes no limit but still forces the current range to be reapplied and the
			// axes redrawn.
			case 16:
				rescalex = true;
				break;

			case 0:
			default:
				break;
			} // end x switch

			// The x limits chosen above are kept in timeMin and timeMax, because the y modes with
			// timeStampMode 0 search the data from timeMin onward, and the x scale is later set
			// from these fields.
			timeMax = maxx;
			timeMin = minx;

			switch (scrollScaleModeY) // y axis
			{
			case 3:
				if (scrollFrameUpdateCount >= minSamplesForAutoScale) {
					if (timeStampMode == 0) {
						maxy = getMaxProcessVarValue(timeMin);
					} else {
						maxy = getMaxProcessVarValue(maxhistorycount);
					}
					// Keeps the y range at least autoScaleMinimumYRange wide by moving only the
					// maximum, because this mode leaves the minimum alone.
					if (Math.abs(maxy - miny) <= autoScaleMinimumYRange)
						maxy = miny + autoScaleMinimumYRange;
					rescaley = true;
				}
				break;
			case 2:
				if (scrollFrameUpdateCount >= minSamplesForAutoScale) {
					if (timeStampMode == 0) {
						miny = getMinProcessVarValue(timeMin);
					} else {
						miny = getMinProcessVarValue(maxhistorycount);
					}
					// Keeps the y range at least autoScaleMinimumYRange wide by moving only the
					// minimum, because this mode leaves the maximum alone.
					if (Math.abs(maxy - miny) <= autoScaleMinimumYRange)
						miny = maxy - autoScaleMinimumYRange;
					rescaley = true;
				}
				break;
			case 1:
				if (scrollFrameUpdateCount >= minSamplesForAutoScale) {
					if (timeStampMode == 0) {
						miny = getMinProcessVarValue(timeMin);
						maxy = getMaxProcessVarValue(timeMin);
					} else {
						miny = getMinProcessVarValue(maxhistorycount);
						maxy = getMaxProcessVarValue(maxhistorycount);
					}
					// When the data collapse to one value, the range is centered on it. With
					// values all 5 and a minimum range of 0.001, the scale becomes 4.9995 to
					// 5.0005.
					if (Math.abs(maxy - miny) <= autoScaleMinimumYRange) {
						double midpoint = (miny + maxy) / 2.0;
						miny = midpoint - autoScaleMinimumYRange / 2.0;
						maxy = midpoint + autoScaleMinimumYRange / 2.0;
					}
					rescaley = true;
				}
				break;

			case 16:
				rescaley = true;
				break;

			case 0:
			default:
				break;
			} // end y axis

		} // count > 0

		result = rescalex || rescaley;

		// now redraw the axes so that the new scale is shown

		if (result) {

			boolean xinvertflag = false;
			boolean yinvertflag = false;
			int autoscalex = 0;
			int autoscaley = 0;

			// The inversion flags are read before setScaleX and setScaleY, because setting the
			// scale and autoscaling may drop an inversion, which is restored below.
			xinvertflag = getChartObjScale().scaleInverted(0);
			yinvertflag = getChartObjScale().scaleInverted(1);

			getChartObjScale().setScaleX(timeMin, timeMax);
			autoscalex = autoScaleRoundXMode;

			// The y scale is only replaced when a y mode actually produced new limits; otherwise
			// autoScale gets 0 for y and the y range is left as it is.
			if (rescaley && (scrollScaleModeY != 0)) {
				getChartObjScale().setScaleY(miny, maxy);
				autoscaley = autoScaleRoundYMode;
			}

			getChartObjScale().autoScale(autoscalex, autoscaley);

			// preserve the inversion of the scale if there was one in the first place

			if (xinvertflag && (getChartObjScale().scaleInverted(0) == false))
				getChartObjScale().invertScaleX();
			if (yinvertflag && (getChartObjScale().scaleInverted(1) == false))
				getChartObjScale().invertScaleY();
			if (scrollScaleModeY == 3)
				getChartObjScale()
						.setScaleStartY(
								getChartObjScale().scaleInverted(1) ? maxy
										: miny);
			else if (scrollScaleModeY == 2)
			{
				getChartObjScale()
						.setScaleStopY(
								getChartObjScale().scaleInverted(1) ? miny
										: maxy);
			}

			rescaleAxesToTransform(getChartObjScale());

		}

		// Incremented after the counter was set from the largest sample count, so it ends one
		// above that count.
		scrollFrameUpdateCount++;

		return result;
	}

	@Override
	public void draw(Graphics2D g2) {
		// Drawing is only done when the enable state is exactly 1.
		if (this.getChartObjEnable() != 1)
			return;

		if (this.errorCheck(0) != 0)
			return;

		// With autoRescaleFrame false, drawing does nothing and rescaleFrame must be called by the
		// owner.
		if (autoRescaleFrame)
			rescaleFrame();

		return;
	}

	@Override
	public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode, NearestPointData nearestpoint) {
		// This object draws nothing of its own, so it is never reported as the nearest point or as
		// hit.
		return false;
	}

	@Override
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		boolean result = false;
		return result;
	}

	/**
	 Get the fraction of the frame extent by which the x scale end is at least advanced
	 when the scale scrolls.
	 @return Rescaling factor fraction.
	 */
	public double getScrollRescaleMargin() {
		return scrollRescaleMargin;
	}

	/**
	 Set the fraction of the frame extent by which the x scale end is at least advanced
	 when the scale scrolls.
	 @param value Rescaling factor fraction.
	 */

	public void setScrollRescaleMargin(double value) {
		scrollRescaleMargin = value;
	}

	/**
	 Scrolling mode being used for the x axis.
	 @return x axis scrolling mode.
	 */

	public int getScrollScaleModeX() {
		return scrollScaleModeX;
	}

	/**
	 Set the type of scrolling mode used for the x axis scale. See the class description.
	 @param value x axis scrolling mode.
	 */

	public void setScrollScaleModeX(int value) {
		scrollScaleModeX = value;
	}

	/**
	 Scrolling mode being used for the y axis.
	 @return y axis scrolling mode.
	 */

	public int getScrollScaleModeY() {
		return scrollScaleModeY;
	}

	/**
	 Set the type of scrolling mode used for the y axis scale. See the class description.
	 @param value y axis scrolling mode.
	 */

	public void setScrollScaleModeY(int value) {
		scrollScaleModeY = value;
	}

	/**
	 Autoscaling round mode for the x axis scale.
	 @return x axis auto scaling round mode.
	 */

	public int getAutoScaleRoundXMode() {
		return autoScaleRoundXMode;
	}

	/**
	 Set the autoscaling round mode for the x axis scale.
	 @param value x axis auto scaling round mode.
	 */

	public void setAutoScaleRoundXMode(int value) {
		autoScaleRoundXMode = value;
	}

	/**
	 Autoscaling round mode for the y axis scale.
	 @return y axis auto scaling round mode.
	 */

	public int getAutoScaleRoundYMode() {
		return autoScaleRoundYMode;
	}

	/**
	 Set the autoscaling round mode for the y axis scale.
	 @param value y axis auto scaling round mode.
	 */

	public void setAutoScaleRoundYMode(int value) {
		autoScaleRoundYMode = value;
	}

	/**
	 Get time stamp mode used for scrolling mode.
	 With 0 the newest time stamps of the process variables, and the data from the start
	 of the x scale onward, are used; with other values only the newest samples, up to
	 maxDisplayHistory, are examined.
	 */
	public int getTimeStampMode() {
		return timeStampMode;
	}

	/**
	 Set time stamp mode used for scrolling mode.
	 @see #getTimeStampMode()
	 */
	public void setTimeStampMode(int value) {
		timeStampMode = value;
	}

	/**
	 Minimum number of samples that must be collected before the autoscaling modes rescale the frame.
	 @return Number of samples to wait for.
	 */
	public int getMinSamplesForAutoScale() {
		return minSamplesForAutoScale;
	}

	/**
	 Set the minimum number of samples that must be collected before the autoscaling modes rescale the frame.
	 @see #getMinSamplesForAutoScale()
	 */
	public void setMinSamplesForAutoScale(int value) {
		minSamplesForAutoScale = value;
	}

	/**
	 Maximum number of the newest samples of the Process Variable history examined when rescaling.
	 @see #setMaxDisplayHistory(int value)
	 */
	public int getMaxDisplayHistory() {
		return maxDisplayHistory;
	}

	/**
	 Set the maximum number of the newest samples of the Process Variable history examined when rescaling.
	 @see #getMaxDisplayHistory()
	 */
	public void setMaxDisplayHistory(int value) {
		maxDisplayHistory = value;
	}

	/**
	 Get whether the scrolling axes are rescaled automatically when drawn, or managed
	 externally (by calling rescaleFrame directly).
	 @return True if the axes of the frame are rescaled when drawn.
	 */
	public boolean getAutoRescaleFrame() {
		return autoRescaleFrame;
	}

	/**
	 Sets whether the axes should be rescaled automatically when drawn, or managed
	 externally (by calling rescaleFrame directly).
	 @see #getAutoRescaleFrame()
	 */
	public void setAutoRescaleFrame(boolean value) {
		autoRescaleFrame = value;
	}

	/**
	 Width of the scrolled x scale window.
	 @return Width of the window in data units.
	 */
	public double getFrameExtent() {
		return frameExtent;
	}

	/**
	 Width of the scrolled x scale window.
	 @param value Width of the window in data units.*/
	public void setFrameExtent(double value) {
		frameExtent = value;
	}

	/**
	 Width of the scrolled x scale window, in seconds.
	 @return Width of the window in seconds.
	 */
	public double getFrameExtentSeconds() {
		// The frame extent is kept in milliseconds for this conversion; 100000 gives 100 seconds.
		return frameExtent / 1000.0;
	}

	/**
	 Width of the scrolled x scale window, in seconds.
	 @param value Width of the window in seconds.
	 */
	public void setFrameExtentSeconds(double value) {
		// Stores milliseconds; 2.5 seconds becomes 2500.
		frameExtent = value * 1000.0;
	}

	public void setAutoScaleMinimumYRange(double value) {
		autoScaleMinimumYRange = value;
	}

	public double getAutoScaleMinimumYRange() {
		return autoScaleMinimumYRange;
	}

}
