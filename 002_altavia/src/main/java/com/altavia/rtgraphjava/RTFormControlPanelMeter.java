/*
 * Embeds one or more Swing form controls (sliders, scroll bars, buttons, radio buttons and the RT
 * track bar and scroll bar types) in a panel meter, places and sizes them on each draw, and feeds
 * their values into the meter's process variables. Each constructor wraps its JComponents in
 * RTFormControl objects, stores them in formControlList and then calls installEventHandlers to
 * register this object as their listener. A draw runs draw, then prePlot, then drawRTPanelMeter,
 * which picks the control for the meter's channel, positions it with two passes of
 * calcFormControlPosition, sizes it by controlSizeMode, draws it and refreshes the indicator
 * strings through updatePanelMeter. Listener callbacks go to trackBar_ValueChanged or
 * scrollBar_ValueChanged, which write the control's value into the RTProcessVar at the same list
 * index. These paths share barOrient, panelMeterRectangle and formDeviceSize.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartLabel;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.GeneralPath;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTFormControlPanelMeter extends RTPanelMeter implements ChangeListener, AdjustmentListener, MouseListener
 {
  /**
   * Wrapped controls in construction order; a control's position here is also the index used for
   * getRTProcessVar and for the meter channel in drawRTPanelMeter.
   */
  protected Vector<RTFormControl> formControlList = new Vector<RTFormControl>();
  /**
   * Eight width/height pairs indexed by RTFormControl.getControlIndexValue, so that value must lie
   * in 0..7; a vertical slider or RT track bar uses the entry with width and height swapped.
   */
  protected ChartDimension [] recommendedMinimumSizes = { new ChartDimension(40.0,40.0),new ChartDimension(100.0,42.0),
                                      new ChartDimension(100.0,40.0), new ChartDimension(40.0,100.0),
		                              new ChartDimension(40.0,40.0), new ChartDimension(40.0,40.0),
		                              new ChartDimension(40.0,40.0), new ChartDimension(100.0,100.0)};

  /**
   * Size handed to the first positioning pass in drawRTPanelMeter; that pass aliases it, so after
   * a draw it holds the size of the last computed panelMeterRectangle.
   */
  protected ChartDimension formDeviceSize = new ChartDimension(40.0,40.0);
  /**
   * Width and height of the indicatorRect built at the meter's location on every draw.
   */
  protected ChartDimension formControlSize = new ChartDimension(1.0,1.0);
  /**
   * 1 applies the recommended sizes, 2 stretches the control to panelMeterRectangle, and any other
   * value fits panelMeterRectangle to the control's own size.
   */
  protected  int controlSizeMode = 2;

  /**
   * When false, installEventHandlers registers no listeners and drawRTPanelMeter skips
   * updatePanelMeter.
   */
  boolean internalAction = true;

  /**
   * Scroll bar adjustments from both scroll bar types arrive here.
   */
  public void adjustmentValueChanged(AdjustmentEvent e) {scrollBar_ValueChanged(e.getSource(),e);}

  /**
   * Changes from JSlider and RTControlTrackBar arrive here.
   */
  public void stateChanged(ChangeEvent e) {trackBar_ValueChanged(e.getSource(),e);}

  /**
   * Only clicks are forwarded; press, release, enter and exit are ignored.
   */
  public void mouseClicked(MouseEvent e) {button_Click(e.getSource(),e);}

  /**
   * The remaining MouseListener methods are required by the interface and do nothing.
   */
  public void mouseEntered(MouseEvent e)
   {
   }

  public void mouseExited(MouseEvent e)
   {
   }

  public void mousePressed(MouseEvent e)
      {
      }

  public void mouseReleased(MouseEvent e)
      {
      }

  	/**
  	 * Always returns 0, so the error check in draw never stops a draw.
  	 */
  	public int errorCheck(int nerror)
	  	{
		int result = 0;  // assume no errors
		return result;
		}	     		

  /**
   * Shared by every constructor; position 100 selects the custom-position branch of
   * calcFormControlPosition, which keeps the control at the indicator rectangle's origin.
   */
  private void initDefaults()
  {
   chartObjType = 5551;
   chartObjClipping   = 1;
   panelMeterPosition = 100;
   positionType       = 1;
   setFrame3DEnable(true);
   compositeGraphObj = true;
   }

  /**
   * Builds a meter with no controls and no listeners, so drawRTPanelMeter returns at once for any
   * channel.
   */
  public RTFormControlPanelMeter()
   {
   initDefaults();
   }

  /**
   * Copies only state held by RTPanelMeter; the control list, sizes, size mode and internalAction
   * of this object keep their own values.
   */
  public void copy(RTFormControlPanelMeter source)
   {
   if (source != null)
    {
    super.copy(source);
    }
   }

  /**
   * The result starts with an empty control list, because copy transfers only base class state.
   */
  public Object clone()
   {
   RTFormControlPanelMeter result = new RTFormControlPanelMeter();
   result.copy(this);
   return result;
   }

  /**
   * Walks formControlList once, registers this object with each control according to its type
   * code, and adjusts formDeviceSize for vertical controls. Swing listener lists accept
   * duplicates, so a second call would make every event reach the handlers twice.
   */
  void installEventHandlers()
     {
	        // 5500 is the code the update and event handlers treat as a control with nothing to
	        // do.
	        int objtype = 5500;    
            if (internalAction == true)
         {
			 for(int i = 0; i < formControlList.size(); i++)
				{
            RTFormControl rtformcontrol = (RTFormControl) formControlList.get(i);
            JComponent formcontrol = rtformcontrol.getFormControl();
            objtype = rtformcontrol.getControlType(formcontrol);
            // In mode 1 formDeviceSize becomes the array entry itself, not a copy.
            if(controlSizeMode == 1)
         {
         formDeviceSize = recommendedMinimumSizes[RTFormControl.getControlIndexValue(formcontrol)];
         }



            if (objtype == 5501)
         {
         JSlider trackbar = (JSlider) formcontrol; 
         trackbar.addChangeListener(this);
         // A vertical slider takes the recommended entry with its sides swapped, e.g. a 100 by 42
         // entry gives a size 42 wide and 100 high.
         if(trackbar.getOrientation() == JSlider.VERTICAL)
            {
           formDeviceSize.setSize(recommendedMinimumSizes[RTFormControl.getControlIndexValue(formcontrol)].getHeight(),
            recommendedMinimumSizes[RTFormControl.getControlIndexValue(formcontrol)].getWidth());
               }
         }
         else if (objtype == 5502)
         {
         JScrollBar trackbar = (JScrollBar) formcontrol; 
         trackbar.addAdjustmentListener(this); 
         }

         else if (objtype == 5504)
      {
      // Both button types get mouse listeners, so their clicks reach button_Click through
      // mouseClicked.
      JButton button =  (JButton) formcontrol; 
      button.addMouseListener(this); 
    }
         else if (objtype == 5505)
      {
      JRadioButton radiobutton = (JRadioButton) formcontrol; 
      radiobutton.addMouseListener(this);
    }
else if (objtype == 5507)
         {
         RTControlTrackBar trackbar = (RTControlTrackBar) formcontrol; 
         trackbar.addChangeListener(this);
         // An RTControlTrackBar orientation of 1 is treated like a vertical JSlider and takes the
         // same swap.
         if(trackbar.getOrientation() == 1)
            {
          formDeviceSize.setSize(recommendedMinimumSizes[RTFormControl.getControlIndexValue(formcontrol)].getHeight(),
              recommendedMinimumSizes[RTFormControl.getControlIndexValue(formcontrol)].getWidth());
              }
      }
else if (objtype == 5508)
         {
         RTControlScrollBar trackbar = (RTControlScrollBar) formcontrol; 
         trackbar.addAdjustmentListener(this); 
		    // RTControlScrollBar also swaps sides when its orientation is 1; a plain JScrollBar
		    // gets no swap.
		    if(trackbar.getOrientation() == 1)
            {
            formDeviceSize.setSize(recommendedMinimumSizes[RTFormControl.getControlIndexValue(formcontrol)].getHeight(),
            recommendedMinimumSizes[RTFormControl.getControlIndexValue(formcontrol)].getWidth());
               }
         }

	    
				}
			}
	 }

  /**
   * Creates a form control panel meter without any form controls.
   *
   * @param transform the coordinate system used to scale the panelmeter display panel within a particular graphics context and world coordinate system.
   */
  public RTFormControlPanelMeter(PhysicalCoordinates transform)
   {
   // Without controls no listeners are installed, and drawing returns before doing any work.
   initDefaults();
   setChartObjScale(transform);
   }



  /**
   * Creates a form control panel meter for a single form control.
   *
   * @param formcontrol the form control for the panelmeter display panel
   * @param attrib the ChartAttribute object for the panelmeter display panel
   * @param transform the coordinate system used to scale the panelmeter display panel within a particular graphics context and world coordinate system.
   * 
   */
  public RTFormControlPanelMeter(PhysicalCoordinates transform, JComponent formcontrol, ChartAttribute attrib)
  {

    RTFormControl rtformcontrol = new RTFormControl(transform, formcontrol, attrib);
    // installEventHandlers only visits controls already in formControlList, so the add has to come
    // first.
    formControlList.add(rtformcontrol);

    initDefaults();
    installEventHandlers();


    setChartObjScale(transform);
    setChartObjAttributes(attrib);

}


/**
 * Creates a form control panel meter for a single form control linked to a process variable.
   *
   * @param formcontrol the form control for the panelmeter display panel
   * @param attrib the ChartAttribute object for the panelmeter display panel
   * @param transform the coordinate system used to scale the panelmeter display panel within a particular graphics context and world coordinate system.
   * @param datasource the RTProcessVar object that contains the current display value
 */
  public RTFormControlPanelMeter(PhysicalCoordinates transform, RTProcessVar datasource, JComponent formcontrol, ChartAttribute attrib)
   {
   // The process variable is bound before the control is wrapped; it is later read back by index
   // 0, the position of the only control.
   initRTPanelMeter(datasource, attrib);
   RTFormControl rtformcontrol = new RTFormControl(transform, formcontrol, attrib);
   formControlList.add(rtformcontrol);
   initDefaults();
   installEventHandlers();
   setChartObjScale(transform);
   }

/**
 * Creates a form control panel meter for a group of form controls.
   *
   * @param formcontrolarray the Vector of JComponent form controls for the panelmeter display panel
   * @param attrib the ChartAttribute object for the panelmeter display panel
   * @param transform the coordinate system used to scale the panelmeter display panel within a particular graphics context and world coordinate system.
   * 
   */
  public RTFormControlPanelMeter(PhysicalCoordinates transform, Vector<JComponent> formcontrolarray, ChartAttribute attrib)
  {
    // Every control shares the same transform and attributes; the vector's order fixes each
    // control's channel and process variable index.
    for(int i = 0; i < formcontrolarray.size(); i++)
    	{
        RTFormControl rtformcontrol = new RTFormControl(transform, formcontrolarray.get(i), attrib);
   		formControlList.add(rtformcontrol);
    	}

    initDefaults();
    installEventHandlers();

    setChartObjScale(transform);
    setChartObjAttributes(attrib);

}

  /**
   * Returns 100 unless bars are vertical and the graph width split per channel is smaller; e.g. a
   * 300 wide graph with 4 channels gives 75. Math.max keeps a channel count of 0 from dividing by
   * zero.
   */
  protected double calcValueFrameMinWidth(Graphics2D g2, double minvalue, double maxvalue)
 {
 	double result = 100.0;
 	double altwidth = result * 2.0;       		
 	if (barOrient == 1)
		 altwidth = (chartObjScale.getGraphRect().getWidth()/Math.max(1,numChannels));
 	result = Math.min(result, altwidth);		    
 	return result;
 }  

/**
 * Picks an anchor point from panelMeterPosition relative to barrect, a reference object's
 * rectangle, the scale limits or the world limits, adds the scaled nudge, moves the meter there
 * and rebuilds panelMeterRectangle with barrect's size. controlsize only shifts the anchor, for
 * centering.
 */
protected void calcFormControlPosition(Graphics2D g2, ChartPoint2D datapointpos,
	                          ChartRectangle2D barrect, ChartDimension controlsize)
      {
      double x = datapointpos.getX();  
      double y = datapointpos.getY();  
      double xpos = 0.0;
 	  double ypos = 0.0;
 	  ChartRectangle2D posRect = new ChartRectangle2D(0.0, 0.0, 1.0, 1.0);
 	  ChartRectangle2D posrect = new ChartRectangle2D(0.0, 0.0, 1.0, 1.0);
 	  // Multiplied by 0.0, this is always zero, so the per-case nudges below add nothing and only
 	  // panelMeterNudge moves the control.
 	  double smalloffset = 0.0*resizeMultiplier;
      ChartDimension nudge = new ChartDimension(0.0,0.0);
      ChartDimension tbdevdim = controlsize;
      int orient = 1;
      double fillbasevalue = 0.0;
      // Without a plot object the orientation defaults to 1 and the fill base value to 0.
      if (rtPlotObj != null)
        {
        orient          = rtPlotObj.getBarOrient();
        fillbasevalue   = rtPlotObj.getFillBaseValue();
        }
      // Positions 35 to 38 anchor to another object: a panel meter reference wins over a text
      // reference, and with neither available posrect stays the unit rectangle at the origin.
      if ((panelMeterPosition == 38)||
          (panelMeterPosition == 37)||
          (panelMeterPosition == 35)||
          (panelMeterPosition == 36))
        {
      	if (panelMeterPositionReference != null)
      		{
      		if (panelMeterPositionReference.getPanelMeterRectangle() != null)
      			posrect = panelMeterPositionReference.getPanelMeterRectangle();
      		}
      	else
      		{
      	    if ((chartTextPositionReference  != null)&&
      	    	(chartTextPositionReference.getBoundingBox() !=null))
      	    	{
      	        posrect = chartTextPositionReference.getBoundingBox();
      	        }
      	    }	    
      	}

      // tbwidth and tbheight are the control size after the same conversion the nudge gets below;
      // the cases subtract them to center the control on an edge or a midpoint.
      ChartDimension tbphysdim = getChartObjScale().convertDimension(1,tbdevdim, 0);
      double tbwidth = tbphysdim.getWidth();
      double tbheight = tbphysdim.getHeight();

    // posRect keeps the reference rectangle because posrect is reassigned by the conversions in
    // cases 35 to 38.
    posRect.setFrame(posrect); 

 int bardatalabelpos = panelMeterPosition;

// custom position: use the current location of the panel meter
	if (bardatalabelpos==100) 
  		{
        xpos = barrect.getX();
        ypos = barrect.getY();
    	}

	else if(bardatalabelpos==7)
  		{
        xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  barrect.getY() + barrect.getHeight()/2.0 - tbheight/2.0;
        }
else if(bardatalabelpos ==43)
  		{
        xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  barrect.getY();
        }
else if(bardatalabelpos ==44)
  		{
        xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  barrect.getY() + barrect.getHeight();
        }
else if(bardatalabelpos ==45)
  		{
        xpos =  barrect.getX();
        ypos =  barrect.getY() + barrect.getHeight()/2.0;
        }
else if(bardatalabelpos ==46)
  		{
        xpos =  barrect.getX() + barrect.getWidth();
        ypos =  barrect.getY() + barrect.getHeight()/2.0;
        }
else if(bardatalabelpos ==47)
  		{
        xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  barrect.getY() + barrect.getHeight()/2.0;
        }
else if(bardatalabelpos ==30)
  		{
        nudge.setSize(0.0,smalloffset);
        xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  barrect.getY();
        }
else if(bardatalabelpos ==31)
        {
        nudge.setSize(0.0, 0.0);
        xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  barrect.getY();
        }
else if(bardatalabelpos ==40)
        {
        nudge.setSize(0.0, 0.0);
        xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  barrect.getY();
        }
else if(bardatalabelpos ==32)
  		{
        nudge.setSize(0.0,-smalloffset);
        xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  barrect.getY() + barrect.getHeight();
        }
else if(bardatalabelpos ==33)
  		{
        nudge.setSize(0.0,smalloffset);
        xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  barrect.getY() + barrect.getHeight();
        }
else if(bardatalabelpos ==39)
  		{
        xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  barrect.getY() + barrect.getHeight();
        }
else if(bardatalabelpos ==35)
  		{
        nudge.setSize(0.0,smalloffset);
        posrect = chartObjScale.convertRect(1,posRect,0);
        xpos =  posrect.getX() + posrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  posrect.getY();
        }
else if(bardatalabelpos ==36)
  		{
        nudge.setSize(0.0,-smalloffset);
        posrect = chartObjScale.convertRect(1,posRect,0);
        xpos =  posrect.getX() + posrect.getWidth()/2.0 - tbwidth/2.0;
        ypos =  posrect.getY() + posrect.getHeight() - tbheight;
        }
else if(bardatalabelpos ==38)
  		{
        nudge.setSize(smalloffset,0.0);
        posrect = chartObjScale.convertRect(1,posRect,0);
        xpos =  posrect.getX() + posrect.getWidth();
        ypos =  posrect.getY() + posrect.getHeight();
        }
else if(bardatalabelpos ==37)
  		{
        nudge.setSize(-smalloffset,0.0);
        posrect = chartObjScale.convertRect(1,posRect,0);
        xpos =  posrect.getX()-tbwidth;
        ypos =  posrect.getY() + posrect.getHeight();
        }

else if(bardatalabelpos ==48)
  		{
        nudge.setSize(0.0,smalloffset);
        xpos = chartObjScale.getScaleStartX()
                + (chartObjScale.getScaleStopX() - chartObjScale.getScaleStartX())/2.0 - tbwidth/2.0;
        ypos = chartObjScale.getScaleStartY();
        }
else if(bardatalabelpos ==49)
  		{
        nudge.setSize(0.0,-smalloffset);
        xpos = chartObjScale.getScaleStartX()
                + (chartObjScale.getScaleStopX() - chartObjScale.getScaleStartX())/2.0 - tbwidth/2.0;
        ypos = chartObjScale.getScaleStopY();
        }
else if(bardatalabelpos ==50)
  		{
        nudge.setSize(-smalloffset,0.0);
        xpos = chartObjScale.getScaleStartX() - tbwidth;
        ypos = chartObjScale.getScaleStartY() +
                (chartObjScale.getScaleStopY() - chartObjScale.getScaleStartY())/2.0;
        }
else if(bardatalabelpos ==51)
  		{
        nudge.setSize(smalloffset,0.0);
        xpos = chartObjScale.getScaleStopX();
        ypos = chartObjScale.getScaleStartY() +
                (chartObjScale.getScaleStopY() - chartObjScale.getScaleStartY())/2.0;
        }
else if(bardatalabelpos ==13)
  		{
        nudge.setSize(0.0,smalloffset);
        xpos = chartObjScale.getWorldX1()
                + (chartObjScale.getWorldX2() - chartObjScale.getWorldX1())/2.0 - tbwidth/2.0;
        ypos = chartObjScale.getWorldY2();
        }
else if(bardatalabelpos ==12)
  		{
        nudge.setSize(0.0,-smalloffset);
        xpos = (chartObjScale.getWorldX1() + (chartObjScale.getWorldX2() - chartObjScale.getWorldX1())/2.0) - tbwidth/2.0;
        ypos = chartObjScale.getWorldY1();
        }
else if(bardatalabelpos ==14)
  		{
        nudge.setSize(smalloffset,0.0);
        ypos = getChartObjScale().getWorldY1() +
                (getChartObjScale().getWorldY2() - getChartObjScale().getWorldY1())/2.0 - tbheight/2.0;
        xpos = getChartObjScale().getWorldX1();
        }
else if(bardatalabelpos ==15)
  		{
        nudge.setSize(-smalloffset,0.0);
        ypos = getChartObjScale().getWorldY1() +
                (getChartObjScale().getWorldY2() - getChartObjScale().getWorldY1())/2.0 - tbheight/2.0;
        xpos = getChartObjScale().getWorldX2();
        }

   else
   {
    // Orientation 1 lays positions along the vertical value axis while keeping the control
    // centered on the bar horizontally.
    if (orient == 1)
      {
		 if (bardatalabelpos ==20)
  		 {
   	     nudge.setSize(0.0, 0.0);
         xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
         ypos = chartObjScale.getScaleStartY() +
                (chartObjScale.getScaleStopY() - chartObjScale.getScaleStartY())/2.0;
   		 }
		 else if(bardatalabelpos ==8)
  		 {
         nudge.setSize(0.0,smalloffset);
         xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
         ypos =  chartObjScale.getScaleStartY();
  		 }
		 else if(bardatalabelpos ==9)
  		 {
         nudge.setSize(0.0,-smalloffset);
         xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
         ypos =  chartObjScale.getScaleStartY();
  		 }
		 else if(bardatalabelpos ==10)
  		 {
         nudge.setSize(0.0,-smalloffset);
         xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
         ypos =  chartObjScale.getScaleStopY();
  		 }
		 else if(bardatalabelpos ==11)
  		 {
         nudge.setSize(0.0,smalloffset);
         xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
         ypos =  chartObjScale.getScaleStopY();
   		 }				
   		
		else
   		{
   		// Positions 5, 6, 18 and 19 depend on which side of the fill base the data Y lies, e.g. y
   		// 3 with base 0 and position 5 takes this branch. Both branches only change the nudge
   		// direction; 18 and 19 anchor at barrect's y and the others at y plus height.
   		if(((y < fillbasevalue)&&(bardatalabelpos ==6)||
       		(y >= fillbasevalue)&&(bardatalabelpos==5))||
		   ((y < fillbasevalue)&&(bardatalabelpos ==18)||
       		(y >= fillbasevalue)&&(bardatalabelpos==19)))
        {
        
        if (chartObjScale.scaleInverted(1))
            nudge.setSize(0.0,-smalloffset);
        else
            nudge.setSize(0.0,smalloffset);
        
        xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
        if ((bardatalabelpos == 19)||(bardatalabelpos == 18))
            ypos =  barrect.getY();
        else
            ypos =  barrect.getY() + barrect.getHeight();
        }
        else
        {
       if (chartObjScale.scaleInverted(1))
         {
              
         nudge.setSize(0.0,smalloffset);
        }
       else
        {
         nudge.setSize(0.0,-smalloffset);
         }   
        
        if ((bardatalabelpos == 19)||(bardatalabelpos == 18))
            ypos =  barrect.getY();
        else
            ypos =  barrect.getY() + barrect.getHeight();            
        }

      
       // Every value-dependent case ends centered on the bar horizontally, whichever branch ran.
       xpos =  barrect.getX() + barrect.getWidth()/2.0 - tbwidth/2.0;
	   } 
       }
    else
      {
		// For other orientations the same position codes act along X, with the control centered on
		// the bar's mid height.
		if(bardatalabelpos ==20)
   		{
   	    nudge.setSize(0.0, 0.0);
         xpos = chartObjScale.getScaleStartX() +
                (chartObjScale.getScaleStopX() - chartObjScale.getScaleStartX())/2.0 - tbwidth/2.0;
         ypos =  barrect.getY() + barrect.getHeight()/2.0;
   		}
        else if(bardatalabelpos ==8)
   		{
         nudge.setSize(-smalloffset,0.0);
         // Positions 8 and 11 sit one control width before the scale start or stop; 9 and 10 start
         // at them.
         xpos  = chartObjScale.getScaleStartX() - tbwidth;
         ypos = barrect.getY() + barrect.getHeight()/2.0;
   		}
		else if(bardatalabelpos ==9)
   		{
         nudge.setSize(smalloffset,0.0);
         xpos = chartObjScale.getScaleStartX();
         ypos = barrect.getY() + barrect.getHeight()/2.0;
   		}
		else if(bardatalabelpos ==10)
   		{
         nudge.setSize(smalloffset,0.0);
         xpos = chartObjScale.getScaleStopX();
         ypos = barrect.getY() + barrect.getHeight()/2.0;
   		}
		else if(bardatalabelpos ==11)
   		{
         nudge.setSize(-smalloffset,0.0);
         xpos = chartObjScale.getScaleStopX() - tbwidth;
         ypos = barrect.getY() + barrect.getHeight()/2.0;
   		}
		else
   		{
   		// Same value test on X: 18 and 19 anchor on barrect's left edge and the others on its
   		// right edge, then shift left by half the control width to center on that edge.
   		if(((x < fillbasevalue)&&(bardatalabelpos == 6)||
         (x >= fillbasevalue)&&(bardatalabelpos == 5)) ||
		   ((x < fillbasevalue)&&(bardatalabelpos ==18)||
       		(x >= fillbasevalue)&&(bardatalabelpos==19)))
        {
        if (chartObjScale.scaleInverted(0))
            nudge.setSize(smalloffset,0.0);
        else
            nudge.setSize(-smalloffset,0.0);	 
            
        if ((bardatalabelpos == 19)||(bardatalabelpos == 18))
            xpos =  barrect.getX();
        else
            xpos =  barrect.getX() + barrect.getWidth();
            
        xpos -= tbwidth/2.0;
        }
        else
        {
        if (chartObjScale.scaleInverted(0))
            nudge.setSize(-smalloffset,0.0);
        else
            nudge.setSize(smalloffset,0.0);
        if ((bardatalabelpos == 19)||(bardatalabelpos == 18))
            xpos =  barrect.getX();
        else
            xpos =  barrect.getX() + barrect.getWidth();    
        xpos -= tbwidth/2.0; 
        }
        ypos =  barrect.getY() + barrect.getHeight()/2.0;
   		}
   	  }
   }
	// The user nudge scales with resizeMultiplier; e.g. a nudge of (5, -2) with multiplier 2 adds
	// (10, -4) before conversion.
	ChartDimension devdim = new ChartDimension(resizeMultiplier*panelMeterNudge.getX()+nudge.getWidth(),
	                                           resizeMultiplier*panelMeterNudge.getY()+nudge.getHeight());		
	ChartDimension physdim = getChartObjScale().convertDimension(1,devdim, 0);
	
	// barrect's size is converted in the opposite direction, and its height is negated so ptb
	// becomes the lower-left corner of the panelMeterRectangle built below.
	ChartDimension pbphysdim = new ChartDimension(barrect.getWidth(),barrect.getHeight());		
	ChartDimension pbdevdim = getChartObjScale().convertDimension(0,pbphysdim, 1);
	pbdevdim.setHeight(-pbdevdim.getHeight());		
	xpos += physdim.getWidth();
	ypos += physdim.getHeight();
	ChartPoint2D physpos = new ChartPoint2D(xpos,ypos);
	ChartPoint2D ptb = getChartObjScale().convertCoord(0, physpos, 1);
	// Moves the meter itself; for the custom position drawRTPanelMeter puts the old location back
	// after drawing.
	setLocation(physpos, 1);
    panelMeterRectangle = new ChartRectangle2D(ptb.getX(),
    										   ptb.getY()-pbdevdim.getHeight(),
    										   pbdevdim.getWidth(),
    										   pbdevdim.getHeight());

	
    }  /* calcFormControlPosition */

 /**
  * Draws the control for the meter's channel only, so each channel of a multi-control meter needs
  * its own draw with that channel set.
  */
 public void drawRTPanelMeter(Graphics2D g2, GeneralPath path)
 {
  // nothing to draw if the channel has no form control
 int channel = getPanelMeterChannel();
 RTFormControl rtformcontrol = null;
 if(channel >= formControlList.size())
 	return;

 // The control draws into the plot object's component when there is one, otherwise into this
 // meter's.
 rtformcontrol = (RTFormControl) formControlList.get(channel);
  if (rtPlotObj != null)
  	   rtformcontrol.setChartObjComponent(rtPlotObj.getChartObjComponent());  
  else	  
     	rtformcontrol.setChartObjComponent(getChartObjComponent());

 ChartPoint2D datapointpos = new ChartPoint2D();
 
 ChartDimension controlsize = getChartObjScale().convertDimension(1,rtformcontrol.getFrame3D().getFrameSize(), getPositionType());
 
 ChartPoint2D indloc = getLocation(1);

if(rtformcontrol != null)
	rtformcontrol.setResizeMultiplier(resizeMultiplier);

// Built from the current location before positioning, since the custom position takes its origin
// from this rectangle.
indicatorRect = new ChartRectangle2D(indloc.getX(),indloc.getY(),formControlSize.getWidth(),formControlSize.getHeight());

// controlsize refers to formDeviceSize itself, so the setSize two lines down also stores the
// rectangle's size there for the next draw. The second pass repeats the placement with that size,
// so centering uses the final size.
controlsize = formDeviceSize;
calcFormControlPosition(g2, datapointpos, getIndicatorRect(), controlsize);
controlsize.setSize(panelMeterRectangle.getWidth(), panelMeterRectangle.getHeight());
calcFormControlPosition(g2, datapointpos, getIndicatorRect(), controlsize);

// The control's own location is the device position minus the control height.
ChartPoint2D p2 = getLocation(0);
p2.setY(p2.getY()-controlsize.getHeight());

int objtype = rtformcontrol.getControlType(rtformcontrol.getFormControl());  

// Mode 1 applies the recommended size, mode 2 stretches the control to panelMeterRectangle, and
// other modes resize the rectangle to the control.
if(controlSizeMode == 1)
         {
         rtformcontrol.setControlSize(recommendedMinimumSizes[RTFormControl.getControlIndexValue(rtformcontrol.getFormControl())]);
         }
      else if(controlSizeMode == 2)     
    {
    if (objtype == 5501)
         {
         JSlider trackbar = (JSlider) rtformcontrol.getFormControl(); 
         }
       else if (objtype == 5507)
         {
         RTControlTrackBar trackbar = (RTControlTrackBar) rtformcontrol.getFormControl(); 
         }
    rtformcontrol.setControlSize(panelMeterRectangle.getWidth(), panelMeterRectangle.getHeight());
    }
      else
      {
      // Fit panelMeterRectangle to the size of the control
      panelMeterRectangle.setWidth(rtformcontrol.getControlSize().getWidth());
      panelMeterRectangle.setHeight(rtformcontrol.getControlSize().getHeight());
      }

// The control inherits this meter's 3D frame setting on every draw.
rtformcontrol.setLocation(p2, 0);
rtformcontrol.setFrame3DEnable(frame3DEnable);
rtformcontrol.draw(g2);
// update panelmeter display to match current form control settings
if(internalAction == true)
    updatePanelMeter(g2, rtformcontrol.getFormControl());
// The custom position keeps its own location; the nudged one was only for this draw.
if (panelMeterPosition == 100)
    setLocation(indloc, 1);

}

    /**
     * Draws nothing while the object is disabled; prePlot runs before the control is placed.
     */
    public void draw(Graphics2D g2)
    {
        	
        if (getChartObjEnable() != 1)
            return;
        if (errorCheck(0) != 0 )
            return;
        
		prePlot(g2);
           
	    drawRTPanelMeter(g2, thePath);
         
   }


/**
 * Get current Vector of form controls
 */
   public Vector<RTFormControl> getFormControlList()
  {
  // Returns the list itself; controls added to it later are drawn but get no listeners, because
  // handlers are only installed in the constructors.
  return formControlList;
  }

public ChartDimension getFormControlSize()
  {
  return formControlSize;
  }
/**
 * Stores the given object, so later changes the caller makes to it change the indicator size.
 */
public void setFormControlSize(ChartDimension value)
  {
  formControlSize = value;
  }
public void setFormControlSize(double width, double height)
  {
  formControlSize.setWidth(width);
  formControlSize.setHeight(height);
  }
  
//  Updates the form control panelmeter display with the actual value of the given form control
  void updatePanelMeter(Graphics2D g2, JComponent cntrl)
    {
  	Graphics2D localgraphics = null;
  	int objtype = RTFormControl.getControlType(cntrl);
  	ChartRectangle2D posrect = new ChartRectangle2D();
  	if(objtype != 5500)
  		{
   	    int controlindex = findControlIndex(cntrl);
      	RTProcessVar pv = getRTProcessVar(controlindex);
  		if(objtype == 5501)
   			{
            JSlider trackbar = (JSlider)cntrl;
	     	RTFormControl formcontrol = formControlList.get(controlindex);
	     	if(trackbar.getOrientation() == JSlider.VERTICAL)
	     		{
	     		barOrient = 1;
	     		}
	     	else
	     		{
	     		barOrient = 0;
	     		}
	 		posrect = new ChartRectangle2D(formcontrol.getFrameRect());

	 	 	// Update RTProcessVar object to current value of trackbar
			if(pv != null)
				pv.setCurrentValue(trackbar.getValue());
			}
	    else if(objtype == 5502)
   			{
            JScrollBar trackbar = (JScrollBar)cntrl;
	     	// Swing's scroll bar orientation constants are 0 for horizontal and 1 for vertical,
	     	// matching the barOrient values the slider cases assign.
	     	barOrient = trackbar.getOrientation();
	 		posrect = new ChartRectangle2D(trackbar.getBounds());

	 	 	// Update RTProcessVar object to current value of trackbar
			if(pv != null)
				pv.setCurrentValue(trackbar.getValue());
			}
	    else if(objtype == 5508)
   			{
            RTControlScrollBar trackbar = (RTControlScrollBar)cntrl;
	     	barOrient = trackbar.getOrientation();
	 		posrect = new ChartRectangle2D(trackbar.getBounds());

	 	 	// Update RTProcessVar object to current value of trackbar
			if(pv != null)
				pv.setCurrentValue(trackbar.getRTValue());
			}
	      else if(objtype == 5504)
   			{
        // buttons have no value to update
			}
	 	else if(objtype == 5505)
			{
            // A radio button shows a shadowed fill color while selected and the plain fill color
            // otherwise, giving visible state without a process variable.
            JRadioButton abutton = (JRadioButton)cntrl;
    	    RTFormControl formcontrol = formControlList.get(controlindex);
    	    Color backcolor = formcontrol.getChartObjAttributes().getFillColor();
	    	if (abutton.isSelected())
		    	abutton.setBackground(RT3DFrame.calcShadowColor(backcolor));
	    	else
		    	abutton.setBackground(backcolor);
		    }
  		else if(objtype == 5507)
   			{
            RTControlTrackBar trackbar = (RTControlTrackBar)cntrl;
	     	RTFormControl formcontrol = formControlList.get(controlindex);
	     	if(trackbar.getOrientation() == 1)
            	{
               barOrient = 1;
               }
                else
                 {
               barOrient = 0;
               }
	 		posrect = new ChartRectangle2D(formcontrol.getFrameRect());

	 	 	// Update RTProcessVar object to current value of trackbar
			if(pv != null)
				pv.setCurrentValue(trackbar.getRTValue());
			}
	    if(getChartObjComponent() != null)
	        {
	        if(g2 == null)
	           {
	           // With no caller graphics the component's own Graphics is borrowed and disposed
	           // after drawing; a caller's g2 is never disposed.
	           localgraphics = (Graphics2D)getChartObjComponent().getGraphics();
	           }
	        else
	           {
	           localgraphics = g2;
	           }
	        posrect = getChartObjScale().convertRect(1,posrect, 0);
		    // The scale's clipping bounds are replaced by a fixed 2000 by 2000 rectangle before
		    // the strings are drawn.
		    Rectangle cliprect = new Rectangle(0,0,2000,2000);
		    getChartObjScale().setClippingBounds(new ChartRectangle2D(cliprect));
		    drawRTIndicatorStrings(localgraphics, controlindex, posrect);
		    if(g2 == null)
                localgraphics.dispose();
            }
     	}
    }

//event handler for slider and trackbar changes
  private void trackBar_ValueChanged(Object sender, ChangeEvent e)
    {
	int objtype = RTFormControl.getControlType((JComponent) sender);
	
    ChartRectangle2D posrect = new ChartRectangle2D();
 	int trackbarindex = 0;
    if(objtype != 5500)
  		{
   	    trackbarindex = findControlIndex((JComponent) sender);
      	RTProcessVar pv = getRTProcessVar(trackbarindex);
  		if(objtype == 5501)
   			{
            JSlider trackbar = (JSlider)sender;
	     	if(trackbar.getOrientation() == JSlider.VERTICAL)
	     		{
	     		barOrient = 1;
	     		}
	     	else
	     		{
	     		barOrient = 0;
	     		}
	 		posrect = new ChartRectangle2D(trackbar.getBounds());

	 	 	// Update RTProcessVar object to current value of trackbar
			if(pv != null)
				pv.setCurrentValue(trackbar.getValue());
			}
	 	else if(objtype == 5507)
   			{
            RTControlTrackBar trackbar = (RTControlTrackBar)sender;
	     	RTFormControl formcontrol = formControlList.get(trackbarindex);
	     	if(trackbar.getOrientation() == 1)
            	{
               barOrient = 1;
               }
                else
                 {
               barOrient = 0;
               }
	 		posrect = new ChartRectangle2D(formcontrol.getFrameRect());

	 	 	// Update RTProcessVar object to current value of trackbar
			if(pv != null)
				pv.setCurrentValue(trackbar.getRTValue());
			}
	    if(getChartObjComponent() != null)
	        {
	        // getGraphics returns null for a component that is not displayable, in which case the
	        // value is still stored but nothing is drawn.
	        Graphics2D g2 = (Graphics2D)getChartObjComponent().getGraphics();
	        posrect = getChartObjScale().convertRect(1,posrect, 0);
		    Rectangle cliprect = new Rectangle(0,0,2000,2000);
		    getChartObjScale().setClippingBounds(new ChartRectangle2D(cliprect));
		    if (g2 != null)
		        {
		        drawRTIndicatorStrings(g2, trackbarindex, posrect);
                g2.dispose();
                }
            }
     	}
    }

  //event handler for control Scrollbar Changed
  private void scrollBar_ValueChanged(Object sender, AdjustmentEvent e)
    {
	int objtype = RTFormControl.getControlType((JComponent) sender);
	
 	int trackbarindex = 0;
    if(objtype != 5500)
  		{
   	    trackbarindex = findControlIndex((JComponent) sender);
      	RTProcessVar pv = getRTProcessVar(trackbarindex);
  		if(objtype == 5502)
   			{
            JScrollBar trackbar = (JScrollBar)sender;
	     	barOrient = trackbar.getOrientation();

	 	 	// Update RTProcessVar object to current value of trackbar
			if(pv != null)
				pv.setCurrentValue(trackbar.getValue());
			}
  			// A plain if is enough here because one type code cannot match both checks.
  			if(objtype == 5508)
   			{
            RTControlScrollBar trackbar = (RTControlScrollBar)sender;
	     	barOrient = trackbar.getOrientation();

	 	 	// Update RTProcessVar object to current value of trackbar
			if(pv != null)
				pv.setCurrentValue(trackbar.getRTValue());
			}
        }
    }

/**
 * Places each wrapped control into the chart's component; controls appear there only after this
 * call.
 */
public void addInternalObjects()
	{
	   for(int i = 0; i < formControlList.size(); i++)
    	{
  		RTFormControl formcontrol = (RTFormControl) formControlList.get(i);
    	formcontrol.addFormControlToContainer(getChartObjComponent());
    	}
	}

/**
 * Matches by identity and returns -1 when absent; the scan runs to the end, so a component listed
 * twice yields its last index.
 */
public int findControlIndex(JComponent obj)
	{
	int result = -1;
	for(int i = 0; i < formControlList.size(); i++)
	    {
      	RTFormControl formcontrol =  formControlList.get(i);
      	JComponent controlobj = formcontrol.getFormControl();
      	if(controlobj == obj)
      		{
      		result = i;
      		}
		}
	return result;
	}


private void button_Click(Object sender, MouseEvent e)
        {
	    int objtype = RTFormControl.getControlType((JComponent) sender);
    	}

    /**
     * Changing this after construction adds or removes no listeners; it only switches the
     * indicator refresh in drawRTPanelMeter.
     */
    public boolean getInternalAction() {return internalAction;}
    public void setInternalAction(boolean value) {internalAction=value;}

    /**
     * Read on every draw, and by installEventHandlers in the constructors.
     */
    public int getControlSizeMode() {return controlSizeMode;}
    public void setControlSizeMode(int value) {controlSizeMode = value;}
    
    /**
     * This meter has no label template.
     */
    public ChartLabel getPanelMeterTemplate() {return null;}

}
