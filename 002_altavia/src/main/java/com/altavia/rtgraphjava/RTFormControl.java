/*
 * Hosts a Swing component as a chart graph object and draws it with a 3D frame around it. A
 * constructor stores the component, scale and colors. Each draw converts controlSize to screen
 * pixels, places and sizes the component just inside the frame border, and adds it to the chart
 * view the first time only. It then draws the frame around the component's actual size and
 * rescales the font of RTControlButton components.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Dimension;
import java.awt.Graphics2D;

public class RTFormControl extends com.altavia.chart2djava.GraphObj
{

    /**
     * Set by addFormControlToContainer so the component is added to the view only once;
     * drawRTFormControl reads it beforehand to detect the first draw.
     */
    protected boolean controlAdded = false;
    /**
     * Size in the units of the position type, converted to pixels on every draw.
     */
    protected ChartDimension controlSize=new ChartDimension(25,25);
    protected boolean controlBackground=true;
    public RT3DFrame frame3D= new RT3DFrame();
    protected javax.swing.JComponent formControl;
    protected boolean frame3DEnable=true;
    /**
     * Used only to scale the button font in resizeControlFont; it never draws text.
     */
    protected ChartText controltext=new ChartText();

    public int errorCheck(int nerror)
    {
        // Always 0, so draw never stops at this check.
        int result=0;
        return result;
    }

    /**
     * Every constructor calls this, and position type 0 is what drawRTFormControl later passes to
     * convertDimension.
     */
    private void initDefaults()
    {
        chartObjType=5550;
        chartObjClipping=1;
        positionType=0;
        frame3DEnable=true;
    }

    public RTFormControl()
    {
        initDefaults();

    }

    /**
     * Copies only what GraphObj.copy handles; a null source does nothing.
     */
    public void copy(RTFormControl source)
    {
        if(source != null)
        {
            super.copy((com.altavia.chart2djava.GraphObj) source);

        }
    }

    public Object clone()
    {
        // Built with the default constructor, so the clone's component, frame and size are not
        // taken from this object.
        RTFormControl result=new RTFormControl();
        result.copy(this);
        return result;
    }

    public static int getControlIndexValue(javax.swing.JComponent obj)
    {
        // Checks run in order and the first match wins; null or an unlisted type returns 0.
        int result=0;
        if(obj instanceof javax.swing.JScrollBar)
        {
            result=2;
        }
        else if(obj instanceof javax.swing.JSlider)
        {
            result=3;
        }
        else if(obj instanceof javax.swing.JButton)
        {
            result=4;
        }
        else if(obj instanceof javax.swing.JRadioButton)
        {
            result=5;
        }
        else if(obj instanceof com.altavia.rtgraphjava.RTControlButton)
        {
            result=6;
        }
        else if(obj instanceof com.altavia.rtgraphjava.RTControlTrackBar)
        {
            result=7;
        }
        else if(obj instanceof com.altavia.rtgraphjava.RTControlScrollBar)
        {
            result=8;
        }
        return result;
    }

    public static int getControlType(javax.swing.JComponent obj)
    {
        // The first isType match wins; 5500 is returned when nothing matches.
        int result=5500;
        if(com.altavia.chart2djava.ChartSupport.isType(obj, "javax.swing.JButton"))
        {
            result=5504;
        }
        else if(com.altavia.chart2djava.ChartSupport.isType(obj, "javax.swing.JSlider"))
        {
            result=5501;
        }
        else if(com.altavia.chart2djava.ChartSupport.isType(obj, "javax.swing.JRadioButton"))
        {
            result=5505;
        }
        else if(com.altavia.chart2djava.ChartSupport.isType(obj, "javax.swing.JScrollBar"))
        {
            result=5502;
        }
        else if(com.altavia.chart2djava.ChartSupport.isType(obj, "com.altavia.rtgraphjava.RTControlTrackBar"))
        {
            result=5507;
        }
        else if(com.altavia.chart2djava.ChartSupport.isType(obj, "com.altavia.rtgraphjava.RTControlButton"))
        {
            result=5506;
        }
        else if(com.altavia.chart2djava.ChartSupport.isType(obj, "com.altavia.rtgraphjava.RTControlScrollBar"))
        {
            result=5508;
        }
        return result;
    }

    void setControlDefaultColors(javax.swing.JComponent cntrl)
    {
        if(getControlType(cntrl)==5506 )
        {
            com.altavia.rtgraphjava.RTControlButton button=(com.altavia.rtgraphjava.RTControlButton)cntrl;
            button.setButtonUncheckedColor(getChartObjAttributes().getFillColor());
            button.setButtonUncheckedTextColor(getChartObjAttributes().getPrimaryColor());
            // The checked color is replaced only while it is still transparent, so one set earlier
            // is kept and the default is derived from the fill color.
            if(button.buttonCheckedColor==com.altavia.chart2djava.ChartConstants.TransparentColor)
            {
                button.setButtonCheckedColor(com.altavia.rtgraphjava.RT3DFrame.calcShadowColor(getChartObjAttributes().getFillColor()));
            }
            button.setButtonCheckedTextColor(getChartObjAttributes().getPrimaryColor());
            // Passes the current checked state back to its own setter so it runs again after the
            // colors change.
            button.setButtonChecked(button.getButtonChecked());
        }
        else
        {
            // Components other than RTControlButton only get background and foreground from the
            // fill and primary colors.
            cntrl.setBackground(getChartObjAttributes().getFillColor());
            cntrl.setForeground(getChartObjAttributes().getPrimaryColor());
        }
    }

    protected void resizeControlFont(javax.swing.JComponent cntrl)
    {
        if(getControlType(cntrl)==5506 )
        {
            RTControlButton controlbutton=(RTControlButton)cntrl;
            // The button's font is scaled with the chart scale and resizeMultiplier, then set on
            // the component.
            controltext.setChartObjScale(getChartObjScale());
            controltext.setTextFont(controlbutton.getButtonFont());
            controltext.setResizeMultiplier(resizeMultiplier);
            controlbutton.setFont(controltext.getResizedTextFont());
        }
    }





    public RTFormControl(PhysicalCoordinates transform, javax.swing.JComponent cntrl)
    {
        // The attributes are read before initDefaults runs and are handed to the frame.
        ChartAttribute attrib=getChartObjAttributes();
        formControl=cntrl;
        initDefaults();
        setChartObjScale(transform);
        frame3D.setChartObjAttributes(attrib);
        frame3D.setChartObjScale(getChartObjScale());
        // need to give the inner panel the default color scheme

        if(controlBackground)
        {
            setControlDefaultColors(formControl);
        }
    }

    public RTFormControl(PhysicalCoordinates transform,javax.swing.JComponent cntrl, ChartAttribute attrib)
    {
        // The frame gets the fill color in both color arguments, with the line width and style
        // from attrib.
        com.altavia.chart2djava.ChartAttribute frameattrib = new com.altavia.chart2djava.ChartAttribute(attrib.getFillColor(),  attrib.getLineWidth(), attrib.getLineStyle(),attrib.getFillColor());
        formControl=cntrl;
        initDefaults();
        setChartObjScale(transform);
        setChartObjAttributes(attrib);
        frame3D.setChartObjAttributes(frameattrib);
        frame3D.setChartObjScale(getChartObjScale());
        if(controlBackground)
        {
            setControlDefaultColors(formControl);
        }
    }

    void addFormControlToContainer(ChartView chartVu)
    {
        if(controlAdded == false)
        {
            (chartVu).add(formControl);
            (chartVu).setLayout(null);
            // A null layout lets the setLocation and setSize calls in drawRTFormControl position
            // the component directly.
            controlAdded=true;
        }

    }

    protected void drawFormControl(Graphics2D g2)
    {
        resizeControlFont(formControl);
    }

    protected void drawRTFormControl(Graphics2D g2)
    {
        // Border width in pixels; with line width 2 and resizeMultiplier 1.5 it is 3.
        double framelinewidth = frame3D.getLineWidth()*resizeMultiplier;

        ChartPoint2D p2=getLocation(0);
        // find the size of the control in screen coordinates
        ChartDimension d2=getChartObjScale().convertDimension( 0, controlSize, getPositionType());
        // A negative converted height is flipped and the top edge moved up, so a height of -40 at
        // y 200 becomes height 40 at y 160.
        if(d2.getHeight()<0)
        {
            d2.setHeight(-d2.getHeight());
            p2.setY(p2.getY()-d2.getHeight());
        }
        ChartRectangle2D frame3drect=new ChartRectangle2D(p2.getX(),p2.getY(),d2.getWidth(),d2.getHeight());
        // The component sits inside the border: a 100x40 pixel area at (10,160) with border 3
        // places it at (13,163) with size 94x34.
        formControl.setLocation((int)(p2.getX()+framelinewidth),(int)(p2.getY()+framelinewidth));
        // control size inside the frame border
        int pbwidth =(int) Math.round (frame3drect.getWidth() -(2.0* framelinewidth));
        int pbheight=(int) Math.round (frame3drect.getHeight()-(2.0* framelinewidth));
        formControl.setSize(pbwidth, pbheight);
        // Read before the add call, because addFormControlToContainer sets controlAdded to true.
        boolean firstupdate=!controlAdded ;
        addFormControlToContainer(getChartObjComponent());

        // on the first draw, force the component to paint once
        if(firstupdate)
        {
            // On the first draw the component is hidden, painted into g2 with paintAll, then shown
            // again.
            formControl.setVisible(false);
            formControl.paintAll(g2);
            formControl.setVisible(true);
        }


        // The frame is sized from the size the component reports, so the border surrounds it by
        // framelinewidth on each side.
        Dimension formdim=formControl.getSize();
        frame3drect.setWidth( formdim.getWidth()+(2.0* framelinewidth) );
        frame3drect.setHeight(formdim.getHeight()+(2.0* framelinewidth) );

        if( frame3DEnable)
        {
            frame3D.setResizeMultiplier(resizeMultiplier);
            frame3D.setRect(frame3drect);
            frame3D.setChartObjEnable(getChartObjEnable());
            // The frame is drawn without fill so it does not paint over the component.
            frame3D.getChartObjAttributes().setFillFlag(false);
            frame3D.draw(g2);
        }

        drawFormControl(g2);
    }


    public void draw(Graphics2D g2)
    {
        // Drawing happens only when the enable flag is exactly 1 and errorCheck returns 0; prePlot
        // runs first.
        if(getChartObjEnable()!=1) return;
        if(errorCheck(0)!=0 ) return;
        prePlot(g2);
        drawRTFormControl(g2);
    }

    public boolean checkIntersection( ChartPoint2D testpoint, NearestPointData np)
    {
        boolean result=false;
        // The frame rectangle is converted with the frame's position type, and the test point is
        // truncated to int before the containment test.
        ChartRectangle2D controlrect=frame3D.getFrameRect();
        chartObjScale.convertRect( controlrect,0,getFrameRect(), frame3D.getPositionType() );
        if(controlrect.contains((int)testpoint.getX(),(int)testpoint.getY()) )
        {
            result=true;
        }
        return result;
    }

    public javax.swing.JComponent getFormControl()
    {
        return formControl;
    }

    public void setFormControl(javax.swing.JComponent value)
    {
        // Replacing the component does not reset controlAdded, so drawRTFormControl will not add
        // the new component to the view unless setControlAdded(false) is called.
        formControl=value;
    }

    public RT3DFrame getFrame3D()
    {
        return frame3D;
    }

    public void setFrame3D(RT3DFrame value)
    {
        frame3D=value;
    }

    public boolean getFrame3DEnable()
    {
        return frame3DEnable;
    }

    public void setFrame3DEnable(boolean value)
    {
        frame3DEnable=value;
    }

    public boolean getControlBackground()
    {
        return controlBackground;
    }

    public void setControlBackground(boolean value)
    {
        controlBackground=value;
    }


    public ChartDimension getControlSize()
    {
        // Returns the stored object itself, so changing it changes the size used on the next draw.
        return controlSize;
    }

    public void  setControlSize(double  w,double h)
    {
        // Both setters copy the values into the existing controlSize rather than replacing it.
        controlSize.setSize(w,h);
    }

    public void setControlSize(ChartDimension size)
    {
        controlSize.setSize(size.getWidth(),size.getHeight());
    }
    public ChartRectangle2D getFrameRect()
    {
        return frame3D.getFrameRect();
    }

    public boolean getControlAdded()
    {
        return controlAdded;
    }

    public void setControlAdded(boolean value)
    {
        // Setting this to false makes the next draw add the component to the view again.
        controlAdded=value;
    }

}
