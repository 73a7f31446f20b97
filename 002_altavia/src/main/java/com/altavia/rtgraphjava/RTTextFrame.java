/*
 * Draws a text label inside a 3D frame sized to fit the text. draw measures the text, makes the
 * box at least minTextBoxWidth wide plus room for the frame line and padding, and places the box
 * against the anchor according to the label's x and y justification. It then moves the text into
 * the box, draws the frame and then the text, and finally restores the location, modes,
 * justification and nudge it changed. The frame follows this object's scale through
 * setChartObjScale, and getBoundingBox reports the frame's bounds. With frame3DEnable false, only
 * the text is drawn, and the frame rectangle is set to the text's bounds.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Graphics2D;

public class RTTextFrame extends ChartText
{
    
    /**
     * A lower limit on the text width used to size the frame, before the frame line width and
     * padding are added.
     */
    public double minTextBoxWidth = 30.0; 
    public RT3DFrame frame3d = new RT3DFrame();
    public boolean tightenTextBox = false;
	public boolean frame3DEnable = true;
    
    
    public int errorCheck(int nerror)
    {
        int result = 0;

        result = super.errorCheck(nerror);
       

        return result;
    }

    public void copy(RTTextFrame source)
    {
        if(source != null)
        {
            super.copy(source);
            this.minTextBoxWidth = source.minTextBoxWidth;
 			if(source.frame3d != null)
 			{
 				// Cloned so the two objects do not share one frame, whose rectangle draw
 				// overwrites.
 				this.frame3d = (RT3DFrame)source.frame3d.clone();
 			}			
			this.tightenTextBox = source.tightenTextBox;
            
		}
    }
    
    public Object clone()
    {
        RTTextFrame result = new RTTextFrame();
        result.copy(this);
        return result;
    }

    private void initDefaults()
    {
        this.chartObjType = 5351;
 
    }

    public RTTextFrame()
    {
        super();   
        initDefaults();
    }

    /**
     * Reuses an existing object for new text. The scale is set after the copy, so the given
     * transform replaces whatever scale the copied text carried.
     */
    public void initTextFrame(PhysicalCoordinates transform, ChartText text, ChartAttribute frameattrib)
    {
        this.copy(text);
        setChartObjScale(transform);
        this.frame3d.setChartObjAttributes(frameattrib);
        this.frame3d.setChartObjScale(this.getChartObjScale());       
    }

    /**
     * With no frame attributes given, the frame uses the text's own attributes.
     */
    public RTTextFrame(ChartText text)
    {
        super();
        this.copy(text);
        this.frame3d.setChartObjAttributes(this.getChartObjAttributes());
        this.frame3d.setChartObjScale(this.getChartObjScale()); 
    }    

    public RTTextFrame(PhysicalCoordinates transform, ChartText text)
    {
        super();
        this.copy(text);
        setChartObjScale(transform);
        this.frame3d.setChartObjAttributes(this.getChartObjAttributes());
        this.frame3d.setChartObjScale(this.getChartObjScale()); 
    } 
 
    public RTTextFrame(PhysicalCoordinates transform, ChartText text, ChartAttribute frameattrib)
    {
        super();
        this.copy(text);
        setChartObjScale(transform);
        this.frame3d.setChartObjAttributes(frameattrib);
        this.frame3d.setChartObjScale(this.getChartObjScale());        
    }

    /**
     * Returns the measured text width with a floor of 10; a label 7 wide gives 10, and one 42 wide
     * gives 42.
     */
    protected double calcFrameMinWidth(Graphics2D g2)
    {
        double result = 10;
        double minvalwidth = 10;

            preCalcTextBoundingBox(g2);
                        
            
            minvalwidth = getTextBox().getWidth();
            if(minvalwidth > result) result = minvalwidth;               

        return result; 
    }
    
    /**
     * Overridden so the frame always draws in the same coordinate system as the text.
     */
    public void setChartObjScale(PhysicalCoordinates transform)
    {
        super.setChartObjScale(transform);
        this.frame3d.setChartObjScale(transform);        
    }
        
    public void draw(Graphics2D g2)
    {
    
    	// Captured before any change, so the original placement can be restored after drawing.
    	int origpostype = getPositionType();
		ChartPoint2D origpos = getLocation();
		
        if(getChartObjEnable()!=1)
            return;

		if(frame3DEnable ==false)
		{		
			super.draw(g2);
			this.frame3d.setFrameRect(super.getBoundingBox());
			return;
		}		
                
        // The text background and box modes are switched off while the frame is drawn, and both
        // values are put back at the end.
        boolean textbgmode = getTextBgMode();
        boolean textboxmode = getTextBoxMode();
  
		prePlot(g2);
		        
        setTextBgMode(false);
        setTextBoxMode(false);       
        
        double minwidth = calcFrameMinWidth(g2);
        // A snapshot is taken because the text box is measured again when the text itself is
        // drawn.
        ChartRectangle2D textbox = (ChartRectangle2D)getTextBox().clone();
        
 		double framelinewidth = frame3d.getLineWidth() * resizeMultiplier;
		
		minwidth = Math.max(minTextBoxWidth,minwidth);
		
		// For example, text 50 wide and 12 high, with minTextBoxWidth 30 and a frame line width of
		// 2, give a box 50+4+4 = 58 wide and 12+4+2 = 18 high.
		double boxw = minwidth + 2.0 *framelinewidth + 4.0;
		double boxh = textbox.getHeight() + 2.0 *framelinewidth + 2.0;			
		
		ChartPoint2D devpos = getLocation(0);
				
		double textobjx = devpos.getX();
		double textobjy = devpos.getY();   
	    ChartPoint2D orignudge = new ChartPoint2D(getTextNudge().getX(), getTextNudge().getY());
	    ChartPoint2D textnudge = new ChartPoint2D(resizeMultiplier  * getTextNudge().getX(),resizeMultiplier  * getTextNudge().getY()); 
 		// The nudge is scaled and folded into the box origin here, so it is cleared next to keep
 		// it from being applied a second time to the text; the original is restored at the end.
 		ChartRectangle2D framebox = new ChartRectangle2D(textobjx + textnudge.getX(),textobjy + textnudge.getY(),boxw,boxh);
		
	    setTextNudge(new ChartPoint2D()); 
		
        double decent;
		int xjustify = getXJust();
		int yjustify = getYJust();
		double frameboxadjust = 2.0 * resizeMultiplier;
		decent = 0;
		if(tightenTextBox == true)
		{
		
			decent = resizeMultiplier * chartObjScale.getStringDescent(g2,"jg");
			decent = 0;
			framebox.setHeight(framebox.getHeight()-decent);
		}
        
        // With the anchor at x = 200, no nudge, resizeMultiplier 1 and the 58-wide box:
        // justification 2 puts the box at 200-58-2 = 140, and the text x at 140+58-2 = 196;
        // justification 1 centres the box at 200-29-1 = 170; any other value puts the box at 202,
        // and the text x at 202+58-2 = 258.
        if(xjustify == 2)
   		{

			setXJust(2);
			framebox.setX(framebox.getX() - framebox.getWidth());
			framebox.setX(framebox.getX() - frameboxadjust);
			textobjx =  framebox.getX() + framebox.getWidth() - framelinewidth;
		}
		else if(xjustify == 1)
		{
			setXJust(2);

			setXJust(1);
			framebox.setX(framebox.getX() - framebox.getWidth()/2.0- 1.0);
			textobjx = textobjx + textnudge.getX();
		}
		else
		{	
			setXJust(2);
			framebox.setX(framebox.getX() + frameboxadjust);
			textobjx =  framebox.getX() + framebox.getWidth() - framelinewidth;
		}

	    // Justification 2 places the box just past the anchor in y, 1 centres it on the anchor,
	    // and any other value places it on the other side; in each case the text y is one frame
	    // line width inside the box.
	    if(yjustify == 2)
   		{
			framebox.setY(framebox.getY() + frameboxadjust);
			textobjy =  framebox.getY() + framelinewidth;											
		}
		else if(yjustify == 1)
		{
			setYJust(2);
			framebox.setY(framebox.getY() - (framebox.getHeight()/2.0 + frameboxadjust));
			textobjy =  framebox.getY() + framelinewidth;											
		}
		else
		{
			setYJust(2);
			framebox.setY(framebox.getY() - (framebox.getHeight()+ frameboxadjust));
			textobjy =  framebox.getY() + framelinewidth;
		}

		
		
		// The text is moved into the box in device coordinates, the same system that
		// getLocation(0) read from.
		setLocation(textobjx,textobjy, 0);
		frame3d.setRect(framebox);
		frame3d.setResizeMultiplier(resizeMultiplier);		
		// The frame follows the text's enable flag, so the frame and the text appear or vanish
		// together.
		frame3d.setChartObjEnable(getChartObjEnable());
		frame3d.draw(g2);
	

 		super.draw(g2);
 		
		// Restoring these values leaves the object as it was, so repeated draws don't accumulate
		// offsets.
		setLocation(origpos, origpostype);
		setTextBgMode(textbgmode);
		setTextBoxMode(textboxmode);
		setXJust(xjustify);
		setYJust(yjustify);
		setTextNudge(orignudge); 
        
    }

    /**
     * Reports the frame's bounds rather than the text's, so callers see the whole framed area.
     */
    public ChartRectangle2D getBoundingBox()
    {
    	ChartRectangle2D result;
    	result = frame3d.getBoundingBox();
		return result;    	
    }

    
    public double getMinTextBoxWidth() {
        return minTextBoxWidth;
    }

    
    public void setMinTextBoxWidth(double value) {
        this.minTextBoxWidth = value;
    }

    
    public boolean getTightenTextBox() {
        return tightenTextBox;
    }

    
    public void setTightenTextBox(boolean value) {
        this.tightenTextBox = value;
    }

    
    public RT3DFrame getTextFrame() {
        return frame3d;
    }

    
    public void setTextFrame(RT3DFrame value) {
        this.frame3d = value;
    }

	public boolean getFrame3DEnable() {
		return frame3DEnable;
	}
	
	public void setFrame3DEnable(boolean value) {
		this.frame3DEnable = value;
	}

}
