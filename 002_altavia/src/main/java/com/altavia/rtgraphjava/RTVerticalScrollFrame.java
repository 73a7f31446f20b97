package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Graphics2D;
import java.util.Vector;

/**  
*   RTVerticalScrollFrame is used to provide smooth scrolling graph
*   (a moving frame of data). The time axis is the vertical (y) axis. Data points 
*   automatically disappear from the lower side of the graph as new data points are appended to the upper side of the graph.  
*/
// /////////////////////////////////////////////////////////////////////////////
public class RTVerticalScrollFrame extends RTMultiValueIndicator
{
	protected
	int maxDisplayHistory=300;  // max number of samples in process variable dataset to display on scroll frame
	/** scrollScaleModeX mode is used for auto rescale of scaling function of the x axis    
	*/
	protected
	int scrollScaleModeX=0;  // scroll frame scale mode
	/** scrollScaleModeY mode is used for auto rescale of scaling function of the y axis    
	*/
	protected
	int scrollScaleModeY=12;  // scroll frame scale mode
	/** autoScaleRoundXMode rounds the autoscaled x range to convenient values    
	*/
	protected
	int autoScaleRoundXMode=1;  // round auto scale values to nice numbers
	/** autoScaleRoundYMode rounds the autoscaled y range to convenient values    
	*/
	protected
	int autoScaleRoundYMode=0;  // round auto scale values to nice numbers
	/** timeStampMode scrollframe can account for the time axis associated with the data points.
	*/
	protected
	int timeStampMode=0;  // consider time stamps for drawing
	/** minSamplesForAutoScale is the minimum number of samples on the scrollframe before autoscaling the frame   
	*/
	protected
	int minSamplesForAutoScale=100;  // minimum number of data points to draw the scroll frame axes
	/**
	 * This is overwritten with the largest dataset size at the start of each rescaleFrame call.
	 */
	protected
	int scrollFrameUpdateCount=0;  // counts number of objects/samples added to scrollframe which will cause screen updates
	/** scrollRescaleMargin supplies some additional buffer (margin) on the axes when autoscaling   
	*/
	protected
	double scrollRescaleMargin=0.95;  // margin of update and history to allow for minimizing rescaling, fraction of total y axis extent
	/** frameExtent is the default range in time (y axis) to display all the data points
	*/
	protected
	double frameExtent=100.0;  // default frame extent
	/**
	 * This holds the y range chosen by the last rescaleFrame call and is what setScaleY receives.
	 */
	protected
	double timeMax=100.0,  // maximum time to draw the scroll frame axes
	       timeMin=0.0;  // minimum time to draw the scroll frame axes
	protected
	boolean autoRescaleFrame=true;  // flag if to automatically rescale current x and y axes on each draw
	/**
	 * The no-argument constructor leaves this at 0.0, so in that case only a zero-width x range is
	 * widened.
	 */
	double autoScaleMinimumXRange=0.0; // minimum x range after rescaleing on frame
	
	///////////////////////////////////////////////////////////////////////////
	void initDefaults()
	///////////////////////////////////////////////////////////////////////////
	{        
		chartObjType= 5351;
		timeStampMode=0;
		setZOrder(20);
		// The default Cartesian scale gives getChartObjScale a value even when no scale has been
		// supplied yet.
		setChartObjScale(new CartesianCoordinates());
	}

	
	///////////////////////////////////////////////////////////////////////////
	public void copy(RTVerticalScrollFrame source)
	///////////////////////////////////////////////////////////////////////////
	{
		if (source != null)
		{
			// Fields not assigned in this method keep the destination's current values.
			super.copy(source); // update attributes common to all ChartObjs
			maxDisplayHistory=source.maxDisplayHistory;
			scrollScaleModeX=source.scrollScaleModeX;
			scrollScaleModeY=source.scrollScaleModeY;
			autoScaleRoundXMode=source.autoScaleRoundXMode;
			autoScaleRoundYMode=source.autoScaleRoundYMode;
			frameExtent=source.frameExtent;
			timeMax=source.timeMax;
			timeMin=source.timeMin;
			timeStampMode=source.timeStampMode;
			autoScaleMinimumXRange=source.autoScaleMinimumXRange;
			chartObjComponent=source.chartObjComponent;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	public Object clone()
	///////////////////////////////////////////////////////////////////////////
	{
		// The copy starts from the no-argument defaults before the source's fields are applied.
		RTVerticalScrollFrame result=new RTVerticalScrollFrame();
		result.copy(this);
		return result;
	}


	/** RTVerticalScrollFrame constructor. The scale maybe set at a later time, however
	* frameExtent will be set to 100 and timeMax and timeMin set to their default values.  
	*/ 
	///////////////////////////////////////////////////////////////////////////
	public RTVerticalScrollFrame()
	///////////////////////////////////////////////////////////////////////////
	{
		initDefaults();

	}

	/** RTVerticalScrollFrame constructor - creates a vertical scroll frame which scrolls along the vertical axis. 
	* frameExtent is set to the y range of the initial scale.
	* @param component 		ChartView object where frame data will be drawn.
	* @param processvar RTProcessVar object holding process variable data  
	* @param initialscale 	PhysicalCoordinates defining the initial scaling.
	* @param scrollmode  scroll scale mode of the y axis.	
	* 
	*/ 
	///////////////////////////////////////////////////////////////////////////
	public RTVerticalScrollFrame(ChartView component,RTProcessVar processvar,
							PhysicalCoordinates initialscale,int scrollmode)
	///////////////////////////////////////////////////////////////////////////
	{
		initDefaults();
		setRTDataSource(processvar);
		setChartObjComponent(component);
		addProcessVar(processvar);
		setChartObjScale(initialscale);
		// The scale must be set before this line because the extent is read back from it. For
		// example, a y range of 0 to 100 gives an extent of 100.
		frameExtent=calcFrameExtent(getChartObjScale());
		scrollScaleModeY=scrollmode;
		// The minimum x width defaults to 1/100000 of the initial x working range, for example
		// 0.001 for a range of 100. initialscale must not be null.
		autoScaleMinimumXRange = initialscale.getWorkingRangeX()/100000.0;
	}
	
	/** RTVerticalScrollFrame constructor - creates a vertical scroll frame which scrolls along the vertical axis. 
	* frameExtent is set to the y range of the initial scale.
	* @param component 		ChartView object where frame data will be drawn.
	* @param processvar RTProcessVar object holding process variable data  
	* @param initialscale 	PhysicalCoordinates defining the initial scaling.
	* @param autoscalexmode scroll scale mode of the horizontal direction.
	* @param scrollymode  scroll scale mode of the y axis.	
	* 
	*/ 
	///////////////////////////////////////////////////////////////////////////
	public RTVerticalScrollFrame(ChartView component,RTProcessVar processvar,
							PhysicalCoordinates initialscale,int autoscalexmode,int scrollymode)
	///////////////////////////////////////////////////////////////////////////
	{
		initDefaults();
		setRTDataSource(processvar);
		setChartObjComponent(component);
		addProcessVar(processvar);
		setChartObjScale(initialscale);
		frameExtent=calcFrameExtent(getChartObjScale());
		scrollScaleModeX=autoscalexmode;
		scrollScaleModeY=scrollymode;
		autoScaleMinimumXRange = initialscale.getWorkingRangeX()/100000.0;
	}
	
	/** RTVerticalScrollFrame constructor - creates a vertical scroll frame which scrolls along the vertical axis. 
	* frameExtent is set to the y range of the initial scale.
	* @param component 		ChartView object where frame data will be drawn.
	* @param initialscale 	PhysicalCoordinates defining the initial scaling.
	* @param scrollmode  scroll scale mode of the y axis.	
	* 
	*/ 
	///////////////////////////////////////////////////////////////////////////
	public RTVerticalScrollFrame(ChartView component,
							PhysicalCoordinates initialscale,int scrollmode)
	///////////////////////////////////////////////////////////////////////////
	{
		initDefaults();
		setChartObjComponent(component);
		setChartObjScale(initialscale);
		frameExtent=calcFrameExtent(getChartObjScale());
		scrollScaleModeY=scrollmode;
		autoScaleMinimumXRange = initialscale.getWorkingRangeX()/100000.0;
	}
	
	
	/** RTVerticalScrollFrame constructor - creates a vertical scroll frame which scrolls along the vertical axis. 
	* frameExtent is set to the y range of the initial scale.
	* @param component 		ChartView object where frame data will be drawn.
	* @param initialscale 	PhysicalCoordinates defining the initial scaling.
	* @param autoscalexmode scroll scale mode of the horizontal direction.
	* @param scrollymode  scroll scale mode of the y axis.	
	* 
	*/ 
	///////////////////////////////////////////////////////////////////////////
	public RTVerticalScrollFrame(ChartView component,
							PhysicalCoordinates initialscale,int autoscalexmode,int scrollymode)
	///////////////////////////////////////////////////////////////////////////
	{
		initDefaults();
		setChartObjComponent(component);
		setChartObjScale(initialscale);
		frameExtent=calcFrameExtent(getChartObjScale());
		scrollScaleModeY = scrollymode;
		scrollScaleModeX = autoscalexmode;
		autoScaleMinimumXRange = initialscale.getWorkingRangeX()/100000.0;
	}

	
	/** Calculates the frame range as the y range of the transform.
	     *  @param transform 	PhysicalCoordinates defining the scale.
	     */
	///////////////////////////////////////////////////////////////////////////
	public double calcFrameExtent(PhysicalCoordinates transform)
	///////////////////////////////////////////////////////////////////////////
	{
		double result=1.0;

		// The extent is the span of the y scale limits. It is negative if the maximum is below the
		// minimum.
		result = transform.getScaleMaxY() - transform.getScaleMinY();
		return result;
	}

	/** Rescale the graph axes which use the current transform.
	*/
	///////////////////////////////////////////////////////////////////////////
	public void rescaleAxesToCurrentTransform()
	///////////////////////////////////////////////////////////////////////////
	{
		rescaleAxesToTransform(getChartObjScale());
	}

	/** Rescale the graph axes which use the transform
	param transform is PhysicalCoordinates which the axes will be rescaled to.  
	*/
	///////////////////////////////////////////////////////////////////////////
	public void rescaleAxesToTransform(PhysicalCoordinates transform)
	///////////////////////////////////////////////////////////////////////////
	{
		// This requires a chart component. Without one, the loop fails on the first line.
		int n=chartObjComponent.getChartObjectsVector().size();
		GraphObj achartobj=null;
		int i,enableflag;
		Axis axisobj;

		for(i=0;i < n;i++)
		{
			achartobj=(GraphObj)getChartObjComponent().getChartObjectsVector().get(i);
			// object types 100-104 are the axis types
			if(achartobj != null &&
			   (achartobj.getChartObjType()==100||
			    achartobj.getChartObjType()==101||
			    achartobj.getChartObjType()==104||
			    achartobj.getChartObjType()==102||
			    achartobj.getChartObjType()==103) &&
			   achartobj.getChartObjScale()==transform)
			{
				axisobj=(Axis)achartobj;

				// Type 1 axes keep their current ticks while y scaling is mode 0, and type 0 axes
				// while x scaling is mode 0. All other matching axes recompute their ticks.
				if((axisobj.getAxisType()!=1 || scrollScaleModeY!=0) &&
					(axisobj.getAxisType()!=0 || scrollScaleModeX!=0))
					axisobj.calcAutoAxis();
				axisobj.restoreAxisNormIntercept(); //apply old frame intercept to new frame scale
				enableflag=axisobj.getChartObjEnable();
				// The axis is drawn with a null Graphics2D under enable value 2. The caller's
				// enable value is then put back, so the axis's own setting is unchanged
				// afterwards.
				axisobj.setChartObjEnable(2);
				axisobj.draw(null);
				axisobj.setChartObjEnable(enableflag);
			}
		}
	}

	/** Saves the previous axes intercepts so any changes in order of magnitude can be accounted for.
	*/
	///////////////////////////////////////////////////////////////////////////
	public void saveAxesIntercepts(PhysicalCoordinates transform)
	///////////////////////////////////////////////////////////////////////////
	{
		int n=chartObjComponent.getChartObjectsVector().size();
		GraphObj achartobj=null;
		int i;
		Axis axisobj;

		for(i=0;i < n;i++)
		{
			achartobj=(GraphObj)chartObjComponent.getChartObjectsVector().get(i);
			// This uses the same axis selection as rescaleAxesToTransform, so that exactly the
			// axes that are later restored have saved intercepts.
			if(achartobj != null &&
			   (achartobj.getChartObjType()==100||
			    achartobj.getChartObjType()==101||
			    achartobj.getChartObjType()==104||
			    achartobj.getChartObjType()==102||
			    achartobj.getChartObjType()==103) &&
			   achartobj.getChartObjScale()==transform)
			{
				axisobj=(Axis)achartobj;
				axisobj.calcAxisNormIntercept();
			}
		}
	}


	///////////////////////////////////////////////////////////////////////////
	protected Vector<RTProcessVar> getProcessVarShortList()
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> result=new Vector<RTProcessVar>();
		RTProcessVar pv;
		int i;
		
		for(i=0;i < rtDataSource.getCount();i++)
		{
			pv=(RTProcessVar)rtDataSource.getProcessVar(i);

			// Only variables with the autoscale flag set and a dataset take part in autoscaling.
			// If none qualify, every min/max helper below returns 0.0 and the counts return 0.
			if(pv!=null && pv.getAutoScaleFlag() && pv.processVarDataset!=null)
				result.add(pv);
		}
		 
		return result;
	}


	///////////////////////////////////////////////////////////////////////////
	protected int getProcessVarMaxCount()
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> datasource;
		
		int maxcount=0,count=0,i;
		RTProcessVar pv;
		
		datasource=getProcessVarShortList();
		if(datasource.size() > 0)
		{
			pv=(RTProcessVar)datasource.get(0);
			// Returns the largest number of points among the autoscaled datasets, or 0 when none
			// qualify.
			maxcount=count=pv.getProcessVarDataset().getNumberDatapoints();
			for(i=1;i < datasource.size();i++)
			{
				pv=(RTProcessVar)datasource.get(i);
				count=pv.getProcessVarDataset().getNumberDatapoints();
				if(count>maxcount)
					maxcount=count;
			}
			return maxcount;
		}
		else
			return maxcount;
	}

	///////////////////////////////////////////////////////////////////////////
	protected int getProcessVarMinCount()
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> datasource;
		
		int mincount=0,count=0,i;
		RTProcessVar pv;
		
		datasource=getProcessVarShortList();
		if(datasource.size() > 0)
		{
			pv=(RTProcessVar)datasource.get(0);
			// Returns the smallest number of points among the autoscaled datasets, or 0 when none
			// qualify.
			mincount=count=pv.getProcessVarDataset().getNumberDatapoints();
			for(i=1;i < datasource.size();i++)
			{
				pv=(RTProcessVar)datasource.get(i);
				count=pv.getProcessVarDataset().getNumberDatapoints();
				if(count<mincount)
					mincount=count;
			}
			return mincount;
		}
		else
			return mincount;
	}

	///////////////////////////////////////////////////////////////////////////
	protected double getProcessVarTimeValue(int backcount)
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> datasource;
		
		double temp=0.0,result=0.0;
		int count=0,i,adjbackcount=0;
		RTProcessVar pv;

		datasource=getProcessVarShortList();
		if(datasource.size() > 0)
		{
			pv=(RTProcessVar)datasource.get(0);
			count=pv.getProcessVarDataset().getNumberDatapoints();
			adjbackcount=Math.min(backcount,count);
			// Index count-backcount-1 is the sample backcount places before the newest one. For
			// example, with 500 points and backcount 300 it is index 199. The smallest such time
			// across the variables is returned.
			result=pv.getProcessVarDataset().getXDataValue(count-adjbackcount-1);
			for(i=1;i < datasource.size();i++)
			{
				pv=(RTProcessVar)datasource.get(i);
				count=pv.getProcessVarDataset().getNumberDatapoints();
				adjbackcount=Math.min(backcount,count);
				temp=pv.getProcessVarDataset().getXDataValue(count-adjbackcount-1);
				if(temp < result)
					result=temp;
			}
			return result;
		}
		else
			return result;
	}
	
	///////////////////////////////////////////////////////////////////////////
	protected double getMaxProcessVarTimeValue(int backcount)
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> datasource;
		
		double temp=0.0,result=0.0;
		int i;
		RTProcessVar pv;
		
		datasource=getProcessVarShortList();
		if(datasource.size() > 0)
		{
			pv=(RTProcessVar)datasource.get(0);
			// Returns the largest timestamp over the last backcount samples of each autoscaled
			// variable.
			result=pv.getMaxTimeStampValue(backcount);
			for(i=1;i < datasource.size();i++)
			{
				pv=(RTProcessVar)datasource.get(i);
				temp=pv.getMaxTimeStampValue(backcount);
				if(temp>result)
					result=temp;
			}
			return result;
		}
		else
			return result;
	}

	///////////////////////////////////////////////////////////////////////////
	protected double getMinProcessVarTimeValue(int backcount)
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> datasource;
		
		double temp=0.0,result=0.0;
		int i;
		RTProcessVar pv;

		datasource=getProcessVarShortList();
		if(datasource.size() > 0)
		{
			pv=(RTProcessVar)datasource.get(0);
			// Returns the smallest timestamp over the last backcount samples of each autoscaled
			// variable.
			result=pv.getMinTimeStampValue(backcount);
			for(i=1;i < datasource.size();i++)
			{
				pv=(RTProcessVar)datasource.get(i);
				temp=pv.getMinTimeStampValue(backcount);
				if(temp<result)
					result=temp;
			}
			return result;
		}
		else
			return result;
	}

	///////////////////////////////////////////////////////////////////////////
	protected double getMaxProcessVarTimeValue()
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> datasource;
		
		double result=0.0;
		int i;
		RTProcessVar pv;

		datasource=getProcessVarShortList();
		if(datasource.size() > 0)
		{
			pv=(RTProcessVar)datasource.get(0);
			// Returns the newest current timestamp among the autoscaled variables.
			result=pv.getTimeStamp();
			for(i=1;i < datasource.size();i++)
			{
				pv=(RTProcessVar)datasource.get(i);
				if(pv.getTimeStamp()>result)
					result=pv.getTimeStamp();
			}
			return result;
		}
		else
			return result;
	}

	///////////////////////////////////////////////////////////////////////////
	protected double getMinProcessVarTimeValue()
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> datasource;
		
		double result=0.0;
		int i;
		RTProcessVar pv;
	
		datasource=getProcessVarShortList();
		if(datasource.size() > 0)
		{
			pv=(RTProcessVar)datasource.get(0);
			result=pv.getTimeStamp();
			for(i=1;i < datasource.size();i++)
			{
				pv=(RTProcessVar)datasource.get(i);
				if(pv.getTimeStamp()<result)
					result=pv.getTimeStamp();
			}
			return result;
		}
		else
			return result;
	}


	///////////////////////////////////////////////////////////////////////////
	protected double getMaxProcessVarValue(double starty)
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> datasource;
		
		double temp=0.0,result=0.0;
		int i;
		RTProcessVar pv;

		datasource=getProcessVarShortList();
		if(datasource.size() > 0)
		{
			pv=(RTProcessVar)datasource.get(0);
			// The starty overload takes the maximum value from the given y position onward. The
			// int overload below counts samples back instead.
			result=pv.getMaxHistoryValue(starty);
			for(i=1;i < datasource.size();i++)
			{
				pv=(RTProcessVar)datasource.get(i);
				temp=pv.getMaxHistoryValue(starty);
				if(temp>result)
					result=temp;
			}
			return result;
		}
		else
			return result;
	}

	///////////////////////////////////////////////////////////////////////////
	protected double getMaxProcessVarValue(int backcount)
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> datasource;
		
		double temp=0.0,result=0.0;
		int i;
		RTProcessVar pv;

		datasource=getProcessVarShortList();
		if(datasource.size() > 0)
		{
			pv=(RTProcessVar)datasource.get(0);
			result=pv.getMaxHistoryValue(backcount);
			for(i=1;i < datasource.size();i++)
			{
				pv=(RTProcessVar)datasource.get(i);
				temp=pv.getMaxHistoryValue(backcount);
				if(temp>result)
					result=temp;
			}
			return result;
		}
		else
			return result;
	}

	///////////////////////////////////////////////////////////////////////////
	protected double getMinProcessVarValue(double starty)
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> datasource;
		
		double temp=0.0,result=0.0;
		int i;
		RTProcessVar pv;

		datasource=getProcessVarShortList();
		if(datasource.size() > 0)
		{
			pv=(RTProcessVar)datasource.get(0);
			result=pv.getMinHistoryValue(starty);
			for(i=1;i < datasource.size();i++)
			{
				pv=(RTProcessVar)datasource.get(i);
				temp=pv.getMinHistoryValue(starty);
				if(temp<result)
					result=temp;
			}
			return result;
		}
		else
			return result;
	}


	///////////////////////////////////////////////////////////////////////////
	protected double getMinProcessVarValue(int backcount)
	///////////////////////////////////////////////////////////////////////////
	{
		Vector<RTProcessVar> datasource;
		
		double temp=0.0,result=0.0;
		int i;
		RTProcessVar pv;

		datasource=getProcessVarShortList();
		if(datasource.size() > 0)
		{
			pv=(RTProcessVar)datasource.get(0);
			result=pv.getMinHistoryValue(backcount);
			for(i=1;i < datasource.size();i++)
			{
				pv=(RTProcessVar)datasource.get(i);
				temp=pv.getMinHistoryValue(backcount);
				if(temp<result)
					result=temp;
			}
			return result;
		}
		else
			return result;
	}
	
	
	/** This routine rescales the frame to minx,miny,maxx,maxy
	@return true if frame has been modified 
	*/
	///////////////////////////////////////////////////////////////////////////
	public boolean rescaleFrame(double minx,double miny,double maxx,double maxy)
	///////////////////////////////////////////////////////////////////////////
	{
		int autoscalex=0;
		int autoscaley=0;

		saveAxesIntercepts(getChartObjScale()); //must set the axes intercepts before modifying the scale
		getChartObjScale().setScaleX(minx,maxx);
		getChartObjScale().setScaleY(miny,maxy);
		// autoScale(0, 0) applies no rounding, so the frame gets exactly the requested limits.
		// This overload always reports a change.
		getChartObjScale().autoScale(autoscalex,autoscaley);
		
		rescaleAxesToTransform(getChartObjScale()); 

		scrollFrameUpdateCount++;
		return true;
	}

	/** This routine handles rescaling of the frame.
	* Checks if scrollframe needs to be resized/scrolled along x or y direction
	* and, if so, adjusts the scaling function and the axes using it.
	* @return true if frame has been modified 
	*/ 
	///////////////////////////////////////////////////////////////////////////
	public boolean rescaleFrame()
	///////////////////////////////////////////////////////////////////////////
	{
		int count=rtDataSource.getCount(),autoscalex,autoscaley;
		double miny=0.0,maxy=100.0,minx=0.0,maxx=100.0,newmaxy;
		boolean result=false,rescalex=false,rescaley=false,xinvertflag,yinvertflag;
		// This caps the look-back at the shortest autoscaled history. For example, with
		// maxDisplayHistory 300 and datasets of 120 and 500 points, 120 samples are used. If any
		// autoscaled dataset is empty, this is 0.
		int maxhistorycount=Math.min(maxDisplayHistory,getProcessVarMinCount()); //choose smallest history as default

		// The intercepts must be captured while the old scale is still in place.
		// rescaleAxesToTransform calls restoreAxisNormIntercept, which reapplies them to the new
		// scale, so moving this below the setScale calls would restore intercepts taken from the
		// new scale.
		saveAxesIntercepts(getChartObjScale()); //must set the axes intercepts before modifying the scale
		
		miny=getChartObjScale().getScaleMinY();
		newmaxy=maxy=getChartObjScale().getScaleMaxY();
		minx=getChartObjScale().getScaleMinX();
		maxx=getChartObjScale().getScaleMaxX();
		
		// timeMin and timeMax start from the current y range. When there are no process variables,
		// or the y mode leaves them alone, the setScaleY call below reapplies the existing range.
		timeMax=maxy;//save value before rescaling so we can detect change later
		timeMin=miny;
		
		// The count is recomputed here from the largest dataset on every call, so the increment at
		// the end of the method does not carry into the next comparison with
		// minSamplesForAutoScale.
		scrollFrameUpdateCount=getProcessVarMaxCount(); // get count from all process variable, use largest
		//if update point count is below minSamplesForAutoScale, 
		//can't autoscale, not enough points yet

		if(count > 0) // check if more than 0 process variables
		{
			// check if scrolling window needs rescaling
			switch(scrollScaleModeX)
			{
				case 1: //full rescaling
					if(scrollFrameUpdateCount>=minSamplesForAutoScale)
					{
						if(timeStampMode == 0)
						{
							// timeMin is a double, so this picks the getMinHistoryValue(double
							// starty) overload. The timestamp branch passes the int
							// maxhistorycount and gets the sample-count overload. Changing either
							// argument's type would silently switch overloads.
							minx=getMinProcessVarValue(timeMin);//no timestamps
							maxx=getMaxProcessVarValue(timeMin);
						}
						else
						{    
							minx=getMinProcessVarValue(maxhistorycount);
							maxx=getMaxProcessVarValue(maxhistorycount);
						}
						// The x range is kept at least autoScaleMinimumXRange wide, centred on the
						// data, so a flat or single-valued signal does not produce a zero-width
						// scale. With min = max = 5 and a minimum range of 0.001, the result is
						// 4.9995 to 5.0005.
						if(Math.abs((maxx-minx))<=autoScaleMinimumXRange)
						{
							double midpoint=(minx+maxx)/2.0;
							minx=midpoint-autoScaleMinimumXRange/2.0;
							maxx=midpoint+autoScaleMinimumXRange/2.0;
						}
						rescalex=true;
					}
					break;

				case 2 : //scale min only
					if(scrollFrameUpdateCount>=minSamplesForAutoScale)
					{
						if(timeStampMode == 0)
							minx=getMinProcessVarValue(timeMin);//no timestamps
						else
							minx=getMinProcessVarValue(maxhistorycount);
						// Only the min end moves in this mode, so a range that is too narrow is
						// widened downward from the unchanged maxx.
						if(Math.abs((maxx-minx))<=autoScaleMinimumXRange)
							minx=maxx-autoScaleMinimumXRange;
						rescalex=true;
					}
					break;
				
				case 3 :  //scale max only
					if(scrollFrameUpdateCount>=minSamplesForAutoScale)
					{
						if(timeStampMode == 0)
							maxx=getMaxProcessVarValue(timeMin);//no timestamps
						else
							maxx=getMaxProcessVarValue(maxhistorycount);
						// Only the max end moves in this mode, so a range that is too narrow is
						// widened upward from the unchanged minx.
						if(Math.abs((maxx-minx))<=autoScaleMinimumXRange)
							maxx=minx+autoScaleMinimumXRange;
						rescalex=true;
					}
					break;

				// Mode 16 keeps the current x limits but still marks x for rescaling, so they are
				// set again and rounded with autoScaleRoundXMode.
				case 16: //fixed scale no auto x adjustment
					rescalex=true;
					break;
			}
			
			// check if scrolling window needs rescaling
			switch(scrollScaleModeY)
			{
				case 1: //full rescaling
					if(scrollFrameUpdateCount>=minSamplesForAutoScale)
					{
						miny=getMinProcessVarTimeValue(maxhistorycount);
						maxy=getMaxProcessVarTimeValue(maxhistorycount);

						rescaley=true;
					}
					break;
				
				case 2 : //scale min only
					if(scrollFrameUpdateCount>=minSamplesForAutoScale)
					{
						miny=getMinProcessVarTimeValue(maxhistorycount);
						rescaley=true;
					}
					break;
				
				case 3 :  //scale max only
					if(scrollFrameUpdateCount>=minSamplesForAutoScale)
					{
						maxy=getMaxProcessVarTimeValue(maxhistorycount);
						rescaley=true;
					}
					break;
				
				case 12://fixed extent, scroll window
					// get top time value and check if over timeMax
					if(timeStampMode == 0)
						newmaxy=getMaxProcessVarTimeValue();//no timestamps
					else
						newmaxy=getMaxProcessVarTimeValue(maxhistorycount);

					if(newmaxy>maxy) // if scaling fixed height window,
						//max time is moved up by at least frameExtent * margin
					{
						// The window top never advances by less than frameExtent *
						// scrollRescaleMargin, so the axes are rebuilt only occasionally rather
						// than on every new sample. With frameExtent 100, margin 0.95, current top
						// 100 and newest time 101, the top becomes max(101, 195) = 195 and the
						// bottom 95.
						maxy=Math.max(newmaxy,maxy+frameExtent*scrollRescaleMargin);
						rescaley=true;
					}
					// This runs whether or not the top moved, so in mode 12 the window is always
					// exactly frameExtent tall, measured down from the top.
					miny=maxy-frameExtent;
					break;
				
				case 16: //fixed scale no auto y adjustment
					rescaley=true;
					break;
				
				case 13 : //set maximum time to most recent sample only
					if(timeStampMode == 0)
						maxy=getMaxProcessVarTimeValue();//no timestamps
					else
						maxy=getMaxProcessVarTimeValue(maxhistorycount);
					
					rescaley=true;
					break;
					
				case 14 : //moving window, no fixed extent or scrolling, drop old points, show new
					if(timeStampMode == 0)
					{
						// Without timestamps, the top is at least frameExtent. For example, with
						// frameExtent 100 and a newest time of 30, the top is 100.
						maxy=getMaxProcessVarTimeValue();//no timestamps
						//need to set a minimum window length (windows is vertical window in axis coords)
						maxy=Math.max(maxy,frameExtent);
						// The bottom is the earliest time found maxhistorycount samples back
						// across all autoscaled variables.
						miny=getProcessVarTimeValue(maxhistorycount);
					}
					else
					{
						maxy=getMaxProcessVarTimeValue(maxhistorycount);
						miny=getMinProcessVarTimeValue(maxhistorycount);
					}
					
					rescaley=true;
					break;
					
			}
			timeMax=maxy;// update scroll frame scale object 
			timeMin=miny;

		}
		// With no process variables, neither flag can be set, so the scale is left untouched and
		// false is returned. The counter still increments.
		result = (rescalex || rescaley);
		if(result)
		{
			xinvertflag=false;
			yinvertflag=false;
			autoscalex=0;
			autoscaley=0;

			// The inversion state is read before the scale is reset. It is used after autoScale to
			// invert an axis again if it was inverted before and no longer is.
			xinvertflag=getChartObjScale().scaleInverted(0);
			yinvertflag=getChartObjScale().scaleInverted(1);
			
			// The y range is always written from timeMin and timeMax, even when only x triggered
			// the rescale.
			getChartObjScale().setScaleY(timeMin,timeMax);
			autoscaley=autoScaleRoundYMode;

			// When x was not rescaled, or its mode is 0, the x limits stay as they are and
			// autoscalex stays 0, so they are not rounded.
			if(rescalex && scrollScaleModeX!=0) 
			{
				getChartObjScale().setScaleX(minx,maxx);
				autoscalex=autoScaleRoundXMode;
			}

			getChartObjScale().autoScale(autoscalex,autoscaley);

			if(xinvertflag && !getChartObjScale().scaleInverted(0))
				getChartObjScale().invertScaleX();
			if(yinvertflag && !getChartObjScale().scaleInverted(1))
				getChartObjScale().invertScaleY();

			// After rounding, the exact start (mode 3) or stop (mode 2) is written back. Whether
			// minx or maxx is used depends on whether the x scale is currently inverted.
			if(scrollScaleModeX == 3)
				getChartObjScale().setScaleStartX(((getChartObjScale().scaleInverted(0))?maxx:minx));
			else if(scrollScaleModeX == 2)
				getChartObjScale().setScaleStopX(((getChartObjScale().scaleInverted(0))?minx:maxx));
			
			rescaleAxesToTransform(getChartObjScale()); 
		}  
		
		scrollFrameUpdateCount++;
		return result;
	}

	
	///////////////////////////////////////////////////////////////////////////
	public void draw(Graphics2D g2)
	///////////////////////////////////////////////////////////////////////////
	{
		// Drawing only updates the scale. Rescaling happens here at draw time, and only when the
		// enable value is 1 and the error check returns 0.
		if(getChartObjEnable()!=1) return;
		
		if(errorCheck(0)!=0) return;
		
		if(autoRescaleFrame)
		{
			rescaleFrame();
		}
		
	}
	
	///////////////////////////////////////////////////////////////////////////
	/// Help Methods
	///////////////////////////////////////////////////////////////////////////

	
	///////////////////////////////////////////////////////////////////////////
	public boolean calcNearestPoint(ChartPoint2D testpoint,int nmode,NearestPointData nearestpoint)
	///////////////////////////////////////////////////////////////////////////
	{
		// This frame has no hit area, so nearest-point queries never match it.
		return false;
	}
	
	///////////////////////////////////////////////////////////////////////////
	public boolean checkIntersection(ChartPoint2D testpoint,NearestPointData np)
	///////////////////////////////////////////////////////////////////////////
	{
		// This frame never reports an intersection.
		boolean result=false;

		return result;
	}
	
	
	/** See {@link #setScrollRescaleMargin}.
	 */
	public
	///////////////////////////////////////////////////////////////////////////
	double getScrollRescaleMargin(){return scrollRescaleMargin;}
	///////////////////////////////////////////////////////////////////////////


	/** scrollRescaleMargin is the fraction of the frame extent which will used as a buffer 
	* to prevent continous rescaling of the frame when a new value exceeds the range of the frame
	* @param value double value
	*/
	///////////////////////////////////////////////////////////////////////////
	public void setScrollRescaleMargin(double value){scrollRescaleMargin=value;}
	///////////////////////////////////////////////////////////////////////////

	
	/** See {@link #setScrollScaleModeX}.
	*/
	///////////////////////////////////////////////////////////////////////////
	public int getScrollScaleModeX(){return scrollScaleModeX;}
	///////////////////////////////////////////////////////////////////////////

	/** 
     * Sets the criteria for rescaling the x axis. scrollScaleMode determines which locations of the min and max
     *  value will be scaled to if the range of the data exceeds the current bounds of the axis. 
	* @param value int value
	*/
	///////////////////////////////////////////////////////////////////////////
	public void setScrollScaleModeX(int value){scrollScaleModeX=value;}
	///////////////////////////////////////////////////////////////////////////

	/** See {@link #setScrollScaleModeY}.
	*/
	///////////////////////////////////////////////////////////////////////////
	public int getScrollScaleModeY(){return scrollScaleModeY;}
	///////////////////////////////////////////////////////////////////////////


	/** 
     * Sets the criteria for rescaling the y axis. scrollScaleMode determines which locations of the min and max
     *  value will be scaled to if the range of the data exceeds the current bounds of the axis. 
	* @param value int value
	*/
	///////////////////////////////////////////////////////////////////////////
	public void setScrollScaleModeY(int value){scrollScaleModeY=value;}
	///////////////////////////////////////////////////////////////////////////
	

	/** See {@link #setAutoScaleRoundXMode}.
	*/
	///////////////////////////////////////////////////////////////////////////
	public int getAutoScaleRoundXMode(){return autoScaleRoundXMode;}
	///////////////////////////////////////////////////////////////////////////


	/** Sets the X axis auto scaling rounding mode.
	* @param value int value
	*/
	///////////////////////////////////////////////////////////////////////////
	public void setAutoScaleRoundXMode(int value){autoScaleRoundXMode=value;}
	///////////////////////////////////////////////////////////////////////////
	
	/** See {@link #setAutoScaleRoundYMode}.
	*/
	///////////////////////////////////////////////////////////////////////////
	public int getAutoScaleRoundYMode(){return autoScaleRoundYMode;}
	///////////////////////////////////////////////////////////////////////////


	/** Sets the Y axis auto scaling rounding mode.
	* @param value int value
	*/
	///////////////////////////////////////////////////////////////////////////
	public void setAutoScaleRoundYMode(int value){autoScaleRoundYMode=value;}
	///////////////////////////////////////////////////////////////////////////
	
	
	/** See {@link #setTimeStampMode}.
	*/
	///////////////////////////////////////////////////////////////////////////
	public int getTimeStampMode(){return timeStampMode;}
	///////////////////////////////////////////////////////////////////////////

	/** Sets the mode indicating if time stamp values are used for the frame dimensions (0 = no timestamps).
	* @param value int value
	*/
	///////////////////////////////////////////////////////////////////////////
	public void setTimeStampMode(int value){timeStampMode=value;}
	///////////////////////////////////////////////////////////////////////////
	
	
	/** See {@link #setMinSamplesForAutoScale}.
	*/
	///////////////////////////////////////////////////////////////////////////
	public int getMinSamplesForAutoScale(){return minSamplesForAutoScale;}
	///////////////////////////////////////////////////////////////////////////


	/** Sets the minimum number of samples which are required before frame is autoscaled.
	* @param value int value
	*/
	///////////////////////////////////////////////////////////////////////////
	public void setMinSamplesForAutoScale(int value){minSamplesForAutoScale=value;}
	///////////////////////////////////////////////////////////////////////////

	/** See {@link #setMaxDisplayHistory}.
	*@return The max number of samples used from each process variable.
	* 
	*/
	///////////////////////////////////////////////////////////////////////////
	public int getMaxDisplayHistory(){return maxDisplayHistory;}
	///////////////////////////////////////////////////////////////////////////

	/**  Sets the number of samples from each process variable.
	This method sets the max number of samples from each process variable.
	* @param value int value
	*/
	///////////////////////////////////////////////////////////////////////////
	public void setMaxDisplayHistory(int value){maxDisplayHistory=value;}
	///////////////////////////////////////////////////////////////////////////
	

	/** See {@link #setAutoRescaleFrame}.
	* @return true if frame will be scaled
	*/
	///////////////////////////////////////////////////////////////////////////
	public boolean getAutoRescaleFrame(){return autoRescaleFrame;}
	///////////////////////////////////////////////////////////////////////////
	
	/** Sets flag to set auto rescaling.
	Setting this flag to true results in the frame being rescaled each time it is drawn.
	if False, the axes are not rescaled and the user must manage the scale.
	* @param value boolean value
	*/
	///////////////////////////////////////////////////////////////////////////
	public void setAutoRescaleFrame(boolean value){autoRescaleFrame=value;}
	///////////////////////////////////////////////////////////////////////////
	
	/** See {@link #setFrameExtent}.
	*@return The value of the extent.
	* 
	*/
	///////////////////////////////////////////////////////////////////////////
	public double getFrameExtent(){return frameExtent;}
	///////////////////////////////////////////////////////////////////////////

	/** Sets the extent (maximum range in milliseconds) of the data frame 
	This method sets the max range of the frame.
	* @param value double value
	*/
	///////////////////////////////////////////////////////////////////////////
	public void setFrameExtent(double value){frameExtent=value;}
	///////////////////////////////////////////////////////////////////////////

	/** Returns the frame extent in seconds. 
	     * @see #setFrameExtent(double)
	* @return The value of the extent in seconds.
	* 
	*/
	///////////////////////////////////////////////////////////////////////////
	public double getFrameExtentSeconds(){return frameExtent/1000.0;}
	///////////////////////////////////////////////////////////////////////////

	/** Sets the frame extent. 
     * method is identical to setFrameExtent but uses units of seconds.
     * @see #setFrameExtent(double)
    * @param value double value.
	*/
	///////////////////////////////////////////////////////////////////////////
	public void setFrameExtentSeconds(double value){frameExtent=value*1000.0;}
	///////////////////////////////////////////////////////////////////////////
	
    
    /** setAutoScaleMinimumXRange, sets the minimum x range after autoscale           
     * @param value
     */
    ///////////////////////////////////////////////////////////////////////////
	public void setAutoScaleMinimumXRange(double value)
	///////////////////////////////////////////////////////////////////////////
	{
		// Values of 0 or less switch off widening except for a zero-width range, because the check
		// uses <=.
		autoScaleMinimumXRange = value;
	}
	///////////////////////////////////////////////////////////////////////////
	/** getAutoScaleMinimumXRange   
     * @return double
     */
    ///////////////////////////////////////////////////////////////////////////
	public double getAutoScaleMinimumXRange()
	///////////////////////////////////////////////////////////////////////////
	{
		return autoScaleMinimumXRange;
	}
	///////////////////////////////////////////////////////////////////////////
	

}
