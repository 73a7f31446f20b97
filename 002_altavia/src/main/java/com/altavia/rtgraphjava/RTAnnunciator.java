/*
 * Draws an annunciator cell: a rectangle filled with the alarm color for the current value, with
 * an optional 3D border and the indicator strings drawn inset within it. annunciatorRect is shared
 * state used by drawing and by hit testing. For a hit test it is converted to device coordinates
 * and matched against a device-space point, and a hit fills the nearest-point record with the data
 * source's current point. copy and initRTAnnunciatorPlot clone the rectangle, while
 * setAnnunciatorRect keeps the caller's reference.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartDataset;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////
// RTAnnunciator - data annunciator component                                            //
//                                                                        //
/////////////////////////////////////////////////////////////////////////////
public class RTAnnunciator extends RTSingleValueIndicator {
	////////////// RTAnnunciator properties///////////////////
	ChartRectangle2D       annunciatorRect =new ChartRectangle2D(0.,0.,1.,1.);  // indicator rectangle parameter
	protected boolean    	frame3DEnable=true;					// draw 3d frame around each cell
	/**
	 * Builds a shallow copy: the new Vector holds the same element references in the same order.
	 */
	public static Vector<RTAnnunciator> TypeSafeVectorCopy(java.util.AbstractList<RTAnnunciator> source){
	    Vector<RTAnnunciator> result = new Vector<RTAnnunciator>(source.size());
	    for(int i=0;i<source.size();i++){
	    	result.add(i,source.get(i));
	    }
	    return result;
	}
	public int errorCheck(int nerror)
	{
	    int result = 0;
	    // Error 2010 is substituted only when no earlier error was passed in and the rectangle is
	    // missing; the superclass decides the final result.
	    if((nerror==0)&&(annunciatorRect==null))
	        nerror=2010;
		result = super.errorCheck(nerror);
	    return(result);
	}
	// init defaults
	private void initDefaults(){
	    chartObjType=5360;
	    chartObjClipping=1;
	}
	// constructor
	public RTAnnunciator() {
	    initDefaults();
	}
	public void copy(RTAnnunciator source) {
		if(source==null) return;
		super.copy(source);
	    // The rectangle is cloned so the copy and the source never share one mutable rectangle.
	    this.annunciatorRect=(ChartRectangle2D)source.annunciatorRect.clone();
	}
	public Object clone() {
		RTAnnunciator result = new RTAnnunciator();
		result.copy(this);
		return result;
	}
	// constructor
	public RTAnnunciator(PhysicalCoordinates transform) {
	    initDefaults();
	    setChartObjScale(transform);
	}
	// constructor
	public RTAnnunciator(PhysicalCoordinates transform, RTProcessVar datasource, ChartRectangle2D annunpos, ChartAttribute attrib) {
		initDefaults();
	    setChartObjScale(transform);
	    initRTAnnunciatorPlot(datasource, annunpos, attrib);
	}
	public void initRTAnnunciatorPlot(RTProcessVar datasource, ChartRectangle2D annunpos, ChartAttribute attrib) {
	    setRTDataSource(datasource);
	    // The position is cloned and its Y becomes the fill base value, and attrib is copied into
	    // the existing attributes object rather than replacing it.
	    this.annunciatorRect=(ChartRectangle2D)annunpos.clone();
	    setFillBaseValue(annunpos.getY());
	    chartObjAttributes.copy(attrib);
	}
	void drawRTAnnunciatorPlot(Graphics2D g2, GeneralPath path){
	    RTProcessVar datasource=getRTProcessVar();
	    if(annunciatorRect!=null){
	    	// The cell color depends on the data source's current value, so a data source must be
	    	// set before drawing.
	    	Color cellcolor =getAlarmSymbolColor(primaryChannel,datasource.getCurrentValue());
	        // A cloned attribute carries the alarm fill, so chartObjAttributes keeps its own fill
	        // color.
	        ChartAttribute alarmattribute=(ChartAttribute)chartObjAttributes.clone();
	        alarmattribute.setFillColor(cellcolor);
	        alarmattribute.setFillFlag(true);
			chartObjScale.setCurrentAttributes(alarmattribute);
	   		chartObjScale.wRectangle(path,annunciatorRect.getX(),annunciatorRect.getY(),annunciatorRect.getWidth(),annunciatorRect.getHeight());
	   		// The world rectangle is converted to device coordinates because the 3D frame is built
	   		// in device space.
	   		ChartRectangle2D devrect=chartObjScale.convertRect(0,annunciatorRect,getPositionType());
	   		RT3DFrame annunciatorBorder=new RT3DFrame(getChartObjScale(),devrect,alarmattribute);
	   		annunciatorBorder.setResizeMultiplier(this.resizeMultiplier);
	        if(frame3DEnable) annunciatorBorder.draw(g2);
	 		chartObjScale.setCurrentAttributes(chartObjAttributes);
	        // The inset is the line width plus 2 device units, converted back to world units;
	        // height is negated because device Y grows downward. With a line width of 1, a 3-unit
	        // margin is removed from each side.
	        ChartDimension borderdev=chartObjScale.convertDimension(1,
	               new ChartDimension(chartObjAttributes.getLineWidth()+2., -chartObjAttributes.getLineWidth()-2.),0);
	        ChartRectangle2D posrect = new ChartRectangle2D(annunciatorRect.getX()+borderdev.getWidth(),annunciatorRect.getY()+borderdev.getHeight(),
	        		annunciatorRect.getWidth()-2.*borderdev.getWidth(),annunciatorRect.getHeight()-2.*borderdev.getHeight());
	        drawRTIndicatorStrings(g2,primaryChannel,posrect);
	    }
	}
	public void draw(Graphics2D g2) {
		if(getChartObjEnable()!=1) return;
		if(errorCheck(0) != 0) return;
		prePlot(g2);
	    drawRTAnnunciatorPlot(g2,thePath);
	}
	// calcNearestPoint
	// returns true if the testpoint lies within the annunciator component.
	// testpoint is specified in device coordinates
	public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode, NearestPointData nearestpoint ) {
		boolean result=false;
	    // A temporary record is used when none is passed, so callers may pass null and just read
	    // the boolean.
	    NearestPointData np = (nearestpoint != null) ? nearestpoint : new NearestPointData();
	    if(checkIntersection(testpoint,np)) {
	    	np.nearestPointValid=true;
	    	// checkIntersection already fills these fields; they are set again here with the same
	    	// values.
	    	np.actualPoint=getRTDataSource().getCurrentPointValue();
	    	np.nearestPoint=getRTDataSource().getCurrentPointValue();
	    	np.nearestPointMinDistance=0.;
	    	np.nearestPointIndex=0;
	    	result=true;
	    }
	    return(result);
	}
	// checkIntersection
	// Determine whether point p falls within annunciator component. The passed in
	// point 'testpoint' is in device coordinates.
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np){
		boolean result=false;
		ChartRectangle2D barrect=chartObjScale.convertRect(0,annunciatorRect,getPositionType());
	    // Test coordinates are truncated to int before the containment test, so fractional
	    // positions round toward zero.
	    if(barrect.contains((int)testpoint.getX(), (int)testpoint.getY())) {
	    	result=true;
	    	np.nearestPointValid=true;
	    	np.nearestPoint=getRTDataSource().getCurrentPointValue();
	    	np.actualPoint=getRTDataSource().getCurrentPointValue();
	    	np.nearestPointMinDistance=0.;
	    	np.nearestPointIndex=0;
	    }
	    return(result);
	}
	public RTProcessVar getRTProcessVar() {
		return rtDataSource;
	}
    /**
     * The channel argument is ignored because the component has a single data source.
     */
    public RTProcessVar getRTProcessVar(int channel)
    {   return rtDataSource;     
    }
	public ChartDataset getDataset() {
		return rtDataSource.getProcessVarDataset();
	}
	// annunciatorRect
	void getAnnunciatorRect(ChartRectangle2D value){
		value = annunciatorRect;
	}
	public void setAnnunciatorRect(ChartRectangle2D value){
		// Stores the reference without cloning, so later changes by the caller move the cell.
		annunciatorRect = value;
	}
	public boolean getFrame3DEnable(){
		return frame3DEnable;
	}
	public void setFrame3DEnable(boolean value){
		frame3DEnable=value;
	}
}
