package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSupport;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.NumericAxisLabels;
import com.altavia.chart2djava.NumericLabel;
import com.altavia.chart2djava.TickMark;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Axis labels for a meter. Each label sits at the outer end of its tick and is justified by the
 * tick's angle on the arc.
 */
public class RTMeterAxisLabels extends NumericAxisLabels
	{
		 
		 public RTMeterAxisLabels()
		  {
		   initDefaults();
		  }

		/**
		 * Shared by both constructors and by copy, so every instance gets the same object type and
		 * default font.
		 */
		private void initDefaults()
		  {
		   chartObjType = 5320;
		   setTextFont(defaultChartFont);
		  }
		
/**
 * Checks that the inputs field values are ok before the axis labels are
 * drawn. This is used to catch programming errors.
 * 
 * @return Error index; 0 if everything ok.
 * 
 */
public int errorCheck(int nerror)
 {
  int result = 0;

  result = super.errorCheck(nerror);

  return (result);

 }
		
/**
 * initDefaults runs before super.copy so the copied fields from the source win over the defaults.
 * A null source leaves this object unchanged.
 */
public void copy(RTMeterAxisLabels source)
		{
		 if(source!=null)
		  {
		   initDefaults();
		   super.copy(source);
		  }
		}
public Object clone()
{
 RTMeterAxisLabels result = new RTMeterAxisLabels();
 result.copy(this);
 return ((Object) result);
}

		/**
		 * The label direction and the scale both come from the axis, so the labels match its tick
		 * direction and its meter frame.
		 */
		public RTMeterAxisLabels(RTMeterAxis baseaxis)
		{
		 initDefaults();
		 baseAxis=baseaxis;
		 if(baseAxis!=null)
		  {
		   setAxisLabelsDir(baseAxis.getAxisTickDir());
		   setChartObjScale(baseAxis.getChartObjScale());
		  }
		}

/**
 * Maps the angle of a tick to a text justification for labels placed outside the arc. The label
 * then grows away from the arc at that angle. For example, at 90 degrees it is centered
 * horizontally and anchored at the bottom, and nudged 2 up.
 */
void setOuterLabelsTextJust(ChartText text,double rangle)
 {

  // Folds the angle into 0 to 360 for inputs down to -360. For example, -30 becomes 330. Java's %
  // keeps the sign of the left operand.
  rangle=(rangle+360)%360;
  if( (rangle>=0) && (rangle<37.5))   // top of where tics are placed
   {
    text.setXJust(0);
    text.setYJust(1);
    text.setTextNudge(4.,0.);
   } 
  else if( (rangle>=37.5) && (rangle<67.5))  // area above top of where tics are placed
   {
    text.setXJust(0);
    text.setYJust(0);
    text.setTextNudge(2.,-2.);
   } 
  else if( (rangle>=67.5) && (rangle<112.5)) // area above top of where tics are placed
   {
    text.setXJust(1);
    text.setYJust(0);
    text.setTextNudge(0.,-2.);
   } 
  else if( (rangle>=112.5) && (rangle<142.5)) // area above top of where tics are placed
   {
    text.setXJust(2);
    text.setYJust(0);
    text.setTextNudge(-2.,-2.);
   } 
  else if( (rangle>=142.5) && (rangle<217.5)) // bottom of where tics are placed
   {
    text.setXJust(2);
    text.setYJust(1);
    text.setTextNudge(-2.,0.);
   } 
  else if( (rangle>=217.5) && (rangle<247.5)) // area below of where tics are placed
   {
    text.setXJust(2);
    text.setYJust(2);
    text.setTextNudge(-2.,2.);
   } 
  else if( (rangle>=247.5) && (rangle<292.5)) // area below of where tics are placed
   {
    text.setXJust(1);
    text.setYJust(2);
    text.setTextNudge(0.,2.);
   }
  else if( (rangle>=292) && (rangle<322.5))  // area below tics
   {
    text.setXJust(0);
    text.setYJust(2);
    text.setTextNudge(2.,2.);
   }
  else if(rangle>=322.5) // area below tics
   {
    text.setXJust(0);
    text.setYJust(1);
    text.setTextNudge(4.,0.);
   }      

 }

/**
 * The mirror of the outer case. Labels inside the arc are justified toward the center, so each
 * sector uses the opposite X or Y justification.
 */
void setInnerLabelsTextJust(ChartText text,double rangle)
 {
  // Same folding as the outer case. For example, -30 becomes 330.
  rangle=(rangle+360)%360;
  if( (rangle>=0) && (rangle<20)) // bottom of where tics are placed
   {
    text.setXJust(2);
    text.setYJust(1);
    text.setTextNudge(-2.,0.);
   } 
   
  if( (rangle>=20) && (rangle<37.5))   // bottom side of where tics are placed
   {
    text.setXJust(2);
    text.setYJust(2);
    text.setTextNudge(-2.,0.);
   } 
  
  else if( (rangle>=37.5) && (rangle<67.5))  // area below
   {
    text.setXJust(2);
    text.setYJust(2);
    text.setTextNudge(-2.,2.);
   } 
  else if( (rangle>=67.5) && (rangle<112.5)) // area below
   {
    text.setXJust(1);
    text.setYJust(2);
    text.setTextNudge(0.,2.);
   } 
  else if( (rangle>=112.5) && (rangle<142.5)) // area below
   {
    text.setXJust(0);
    text.setYJust(2);
    text.setTextNudge(2.,2.);
   } 
   
  else if( (rangle>=142.5) && (rangle<160))   // bottom side of where tics are placed
   {
    text.setXJust(0);
    text.setYJust(2);
    text.setTextNudge(2.,0.);
   } 
  
  else if( (rangle>=160) && (rangle<200)) // left side of where tics are placed
   {
    text.setXJust(0);
    text.setYJust(1);
    text.setTextNudge(2.,0.);
   } 
   
  else if( (rangle>=200) && (rangle<217.5))   // top side of where tics are placed
   {
    text.setXJust(0);
    text.setYJust(0);
    text.setTextNudge(2.,0.);
   } 
  else if( (rangle>=217.5) && (rangle<247.5))  // area below of where tics are placed
   {
    text.setXJust(0);
    text.setYJust(0);
    text.setTextNudge(2.,-2.);
   } 
  else if( (rangle>=247.5) && (rangle<292.5)) // area below of where tics are placed
   {
    text.setXJust(1);
    text.setYJust(0);
    text.setTextNudge(0.,-2.);
   }
  else if( (rangle>=292) && (rangle<322.5))  // area below tics
   {
    text.setXJust(2);
    text.setYJust(0);
    text.setTextNudge(-2.,-2.);
   }
   
  else if( (rangle>=322.5) && (rangle<340))   // top side of tics are placed
   {
    text.setXJust(2);
    text.setYJust(0);
    text.setTextNudge(-2.,0.);
   } 
   
  else if( (rangle>=340)) // right side of where tics are placed
   {
    text.setXJust(2);
    text.setYJust(1);
    text.setTextNudge(-2.,0.);
   } 
 }
void setMeterLabelsTextJust(ChartText text,double rangle)
 {
  // 2 = labels placed outside the meter arc
  if(axisLabelsDir==2)
   setOuterLabelsTextJust(text,rangle);
  else setInnerLabelsTextJust(text,rangle);
 }

/**
 * Computes, justifies and draws one label per tick that has its label flag set. The labels are
 * drawn here directly rather than collected.
 */
void calcMeterAxisLabels(Graphics2D g2)
 {
  int ticcntr=0;

  NumericLabel  numobj=new NumericLabel();
  // numobj is reused for every label, so its font and format are copied from these axis labels
  // once.
  numobj.copy((NumericAxisLabels) this);

  ChartPoint2D p1=new ChartPoint2D();
  RTMeterCoordinates meterFrame=(RTMeterCoordinates) getChartObjScale();
  // Without a base axis there are no ticks to label.
  if(baseAxis==null)
   return;
  // A tolerance for matching a tick to the axis ends. For example, an axis range of 10 gives 0.01.
  double closevalue=baseAxis.getAxisRange()/1000.;
  boolean dolab=true;
    
  // Reset on every pass, so overlap checking never compares against a label from an earlier draw.
  lastLabelBoundingBox=new ChartRectangle2D();

  int nnumtics=baseAxis.getAxisTicksArrayList().size();

  numobj.setChartObjScale(getChartObjScale());
  numobj.setColor(getColor());
  numobj.setChartObjClipping(1);
  numobj.setTextBgMode(getTextBgMode());
  numobj.setTextBgColor(getTextBgColor());
  numobj.setTextRotation(textRotation);
  for(int i=0;(i<nnumtics);i++)
   {
    TickMark ticmark=(TickMark) baseAxis.getAxisTicksArrayList().get(i);
    if(ticmark.getTickLabelFlag())
    {
     p1=ticmark.getTickStop();
     double ploc= ticmark.getTickLocation();
     dolab=true;
     // bit 1 enables the label at the minimum end, bit 4 at the maximum end
     if( (ChartSupport.nearTest(ploc,baseAxis.getAxisMin(),closevalue))&&((axisLabelsEnds&1)!=1))
      dolab=false;
     if( (ChartSupport.nearTest(ploc,baseAxis.getAxisMax(),closevalue))&&((axisLabelsEnds&4)!=4))
      dolab=false;
     if(dolab)
      {
       // The tick value is mapped to its arc angle the same way as
       // RTMeterCoordinates.valuetoDegrees.
       double scalerange=meterFrame.endArcScale-meterFrame.getStartArcScale();
       double degrees=ticmark.getTickLocation();
       degrees=(degrees-meterFrame.getStartArcScale())/scalerange;
       if(meterFrame.getArcDirectionPositive())
        degrees=meterFrame.getStartArcAngle()+(meterFrame.getArcExtent()*degrees);
       else degrees=meterFrame.getStartArcAngle()-(meterFrame.getArcExtent()*degrees);
       FormatAxisLabel(numobj,ticmark);  
       numobj.setLocation(p1.getX(),p1.getY(),0);
       setMeterLabelsTextJust(numobj,degrees);
       // The text box has to be computed after location and justification are set, because the
       // overlap test uses it.
       numobj.preCalcTextBoundingBox(g2);
       ChartRectangle2D boundbox=(ChartRectangle2D) numobj.getTextBox();
       // if true then following label would intersect with previous one
       // so don't display the following label. If false then ok to display
       // the label
       if( ( overlapLabelMode!=0) && boundbox.intersectsWith(lastLabelBoundingBox) )
        {
        }
        else
         { // display the label
          numobj.draw(g2);
          // A copy is stored, because numobj's box changes on the next label.
          lastLabelBoundingBox=new ChartRectangle2D(boundbox);
         } // end else
       ticcntr++;
      }
    }
   } // end numtics for loop 

 }
 
 public void setAxisLabels(Font font,int decimalpos,Color labcolor)
  {
   setTextFont(font);
   axisLabelsDecimalPos=decimalpos;
   chartObjAttributes.setPrimaryColor(labcolor); 
  }

/**
 * The drawing order matters. The transform and the resized font must be in place before
 * calcMeterAxisLabels measures text boxes.
 */
public void draw(Graphics2D g2)
 {
  if(getChartObjEnable()!=1)
   return;

  if(errorCheck(0)!=0) // if required fields are undefined then return
   return;

  prePlot(g2);
  chartObjScale.chartTransform(g2);
  chartObjScale.setCurrentFont(getResizedTextFont());	
  boundingBox.reset();
  calcMeterAxisLabels(g2);
 }
  public RTMeterAxis getMeterAxis()
	{
		return ((RTMeterAxis) baseAxis);
	}

	public void setMeterAxis(RTMeterAxis value)
	{
		baseAxis = value;
	}


		
	}
