package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Background;
import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartColors;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartTitle;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * This class serves as a base class for the indicator view classes
 * and is derived from the ChartView class.
 * The class contains a default set of objects, that may appear in the view, 
 * RTProcessVar objects, and a list of RTAlarm objects.
 * The graph objects include a graph background object, a plot background 
 * object, a cartesian coordinate object, object attribute fields, and 
 * fonts used for various text elements.
 */
public abstract class RTAutoIndicator extends ChartView
{
    // default font name used for all charts
    protected static String defaultFontString="Default";
    /**
     * Built once when the class loads, so setDefaultFontString affects none of these default
     * fonts; only the setDefault...Font setters replace them.
     */
    protected static Font defaultDataValueFont = new Font(defaultFontString, Font.BOLD, 16);

    protected static Font defaultAxisLabelsFont = new Font(defaultFontString, Font.BOLD, 12);

    protected static Font defaultMainTitleFont = new Font(defaultFontString, Font.BOLD, 14);

    protected static Font defaultTagFont =  new Font(defaultFontString, Font.BOLD, 12);

    protected static Font defaultAlarmFont =  new Font(defaultFontString, Font.BOLD, 12);

    protected static Font defaultUnitsFont =  new Font(defaultFontString, Font.BOLD, 12);
    
    protected PhysicalCoordinates coordinateSystem=new CartesianCoordinates(0.0,0.0,1.0,100.0);
    protected Background graphBackground = new Background(null, 0, Color.white);
    protected Background plotBackground = new Background(null, 1, Color.white);
    protected ChartAttribute plotAttrib = new ChartAttribute(Color.black, 0.0, 0, Color.black);

    protected double minIndicatorValue=0.0; // min value of indicator range
    protected double maxIndicatorValue=100.0; // max value of indicator range
    
    // Borders are specified in normalized pixel coordinates
    protected ChartRectangle2D graphBorder=new ChartRectangle2D(0.30,0.20,0.40,0.50); // location and size of graph border
    /**
     * When true, the PhysicalCoordinates width and height are reset on each draw to match the
     * actual drawing device.
     */
    protected boolean resetOnDraw=true; /* true resets PhysicalCoordinates width
    	and height to correspond to the actual drawing device whenever 
    	a draw call is received */

    protected boolean buildFlag=false; // used in auto build chart logic
    /**
     * Starts at 100 by 100, so the first objectResized call with any other size reports a resize.
     */
    Dimension frameSize = new Dimension(100, 100); // stores last size of frame window
    
    protected String unitsString = "Deg.";
    protected String tagString = "PV1";
    protected ChartTitle mainTitle = new ChartTitle();
    protected boolean defaultConstructor=false;
    
    protected RTProcessVar processVariable;
    protected Vector<RTProcessVar> processVariableArray=new Vector<RTProcessVar>();
    protected RTAlarm lowAlarm;
    protected RTAlarm highAlarm;
    protected RTAlarm setpointAlarm;
    protected ChartAttribute panelMeterAttribute = new ChartAttribute(ChartColors.STEELBLUE, 2.0, 0, Color.black);
    protected ChartAttribute tagAttribute = new ChartAttribute(Color.black, 2.0, 0, Color.white);
    protected ChartAttribute unitsAttribute = new ChartAttribute(Color.black, 1.0, 0, Color.white);
    
    protected RTNumericPanelMeter numericPanelMeter;
    protected RTAlarmPanelMeter alarmPanelMeter;
    protected RTStringPanelMeter tagPanelMeter;
    protected RTStringPanelMeter unitsPanelMeter;
    protected Vector<RTAlarm> alarmList=new Vector<RTAlarm> (); // list of alarms

    protected int graphFormat=0;
    
    protected boolean faceplateBackground=false;

  	int updateCount=0;

    /**
     * Initializes the chartObjType.
     */
    void initDefaults() {
    	// Also set by the field initializer; both give the same value.
    	chartObjType=5460;
    }
 
    /**
     * Constructor
     */
    public RTAutoIndicator()
    {
        defaultConstructor=true;
        // Re-creates the coordinate system from the current min/max indicator values, so the y
        // range matches the indicator range at construction time.
        coordinateSystem=new CartesianCoordinates(0.0, minIndicatorValue, 1.0, maxIndicatorValue);
        // A clone is handed over, so later edits to graphBorder through getGraphBorder() do not
        // move the border already given to the coordinate system.
        coordinateSystem.setGraphBorderFrame((ChartRectangle2D) graphBorder.clone());
    }
 
    /**
     * Sets the left bottom and right top world coordinate values.
     * 
     * @param minx the minimum x or left coordinate value
     * @param miny	the minimum y or bottom coordinate value
     * @param maxx	the maximum x or right coordinate value
     * @param maxy	the maximum y or top top coordinate value
     */
    public void
        setScale(double minx, double miny,double maxx, double maxy)
    {
        // This changes the coordinate system bounds directly; minIndicatorValue and
        // maxIndicatorValue keep their old values.
        coordinateSystem.setCoordinateBounds(minx,miny,maxx,maxy);
    }

    /**
     * 
     * If faceplateBackground is true, a 3D frame is created and set to the specified 
     * coordinate system and border rectangle. Otherwise, the graph background object is
     * added.
     * 
     * @param chartVu the chart view object 
     */
    protected void buildBackground(ChartView chartVu) {
        if(faceplateBackground){
	        ChartRectangle2D normrect=new ChartRectangle2D(0.0,0.0,1.0,1.0);
	        ChartAttribute attrib=new ChartAttribute(graphBackground.getChartObjAttributes());
	        // The frame is drawn over the whole normalized area, from 0,0 to 1,1, and copies the
	        // attributes of graphBackground rather than sharing them.
	        RT3DFrame frame3d=new RT3DFrame(coordinateSystem, normrect, attrib, 3);
	        chartVu.addChartObject(frame3d);
        }else{
    	    // When the faceplate is off, the shared graphBackground object itself is added, so
    	    // later changes to it show up in the chart.
    	    chartVu.addChartObject(graphBackground);         	
        }
        
    }
    
 
    /**
     * Creates a RTProcessVar and sets default values for the coordinates and Alarms. 
     */
    protected void initRTProcessVar() {
       processVariable=new RTProcessVar(tagString, new ChartAttribute(Color.green, 1.0, 0, Color.green));
       processVariable.minimumValue=0.0;
       processVariable.maximumValue=200.0;
       processVariable.defaultMinimumDisplayValue=0.0;
       processVariable.defaultMaximumDisplayValue=100.0;
       // The alarm fields are added as they stand; if they have not been set before this call,
       // null entries are passed to addAlarm.
       processVariable.addAlarm(lowAlarm);
       processVariable.addAlarm(highAlarm);
       processVariable.addAlarm(setpointAlarm);
       processVariable.unitsString=unitsString;
    }
    
    protected void initRTProcessVar(int num) {
    	RTProcessVar pv=null;
    	// Earlier process variables are discarded, so repeated calls rebuild the array rather than
    	// appending to it.
    	processVariableArray.clear();
    	for(int i=0; i<num; i++){
    	   // Tags are generated from the index, giving PV0, PV1, ... for num entries; num of zero
    	   // or less leaves the array empty.
    	   pv=new RTProcessVar("PV"+Integer.toString(i), new ChartAttribute(Color.green, 1.0, 0, Color.green));
    	   pv.minimumValue=0.0;
    	   pv.maximumValue=200.0;
    	   pv.setDefaultMinimumDisplayValue(0.0);
    	   pv.setDefaultMaximumDisplayValue(100.0);
    	   pv.addAlarm(lowAlarm);
    	   pv.addAlarm(highAlarm);
    	   pv.addAlarm(setpointAlarm);
    	   pv.setUnitsString(unitsString);
    	   processVariableArray.add(pv); // add to process variable array
    	}
    	
    }
    
    
    /**
     * @param title  the title of the indicator
     * @param units  the measurement units. An example would be &quot;Pounds&quot;
     */
     
    public void initStrings(String title, String units){
        // The tag and units fields are also updated so that process variables created later pick
        // up the new strings.
        tagString=title;
        unitsString=units;
        // processVariable must already exist (initRTProcessVar called first), or this throws a
        // NullPointerException.
        processVariable.setTagName(title);
        processVariable.setUnitsString(units);
    }
    
    public void initStrings(String title, String units, String[] tags){
        mainTitle.setTextString(title);
        unitsString=units;

        // Only the shorter of tags and processVariableArray is used, so extra tags are ignored and
        // extra process variables keep their names; an empty array changes no tags.
        int num=Math.min(tags.length, processVariableArray.size());
    	for(int i=0; i<num; i++){
    		RTProcessVar pv=(RTProcessVar) processVariableArray.get(i);
    		pv.setTagName(tags[i]);
    	}
    }
    
    
    public abstract void buildChart();

    public abstract void formatOptions(int format);

    protected boolean objEnabled(GraphObj obj)
    {
        // Only an enable value of exactly 1 counts as enabled.
        if (obj.getChartObjEnable() == 1)
            return true;
        else
            return false;
    }

    
    /**
     * Sets the current value of the process variable.
     * @param value the new current value of the process variable.
     * @param updatedraw set true to redraw the indicator.
     */
   public void updateIndicator(double value, boolean updatedraw) {
	   processVariable.setCurrentValue(value);
       if (updatedraw) updateDraw();
       // Counted whether or not a redraw was requested.
       updateCount++;
    }
   
   /**
    * Sets the current values of the process variables in the array.
    * @param values the new current values, one per process variable.
    * @param updatedraw set true to redraw the indicator.
    */
  public void updateIndicator(double values[], boolean updatedraw) {
	  
	  // Extra values beyond the number of process variables are dropped, and process variables
	  // with no matching value keep their old current value.
	  int num=Math.min(values.length, processVariableArray.size());
	  for(int i=0; i<num; i++) {
	    RTProcessVar pv= (RTProcessVar) processVariableArray.get(i);
	    pv.setCurrentValue(values[i]);
     
	  }
	  
	  if (updatedraw) updateDraw();
      updateCount++;
   }
   
    protected boolean objectResized(int width, int height) {
        boolean result = false;
            
        // Reports a change only against the size passed on the previous call; the stored size is
        // updated either way, so a second call with the same size returns false.
        if ((frameSize.getWidth() != width) ||
             (frameSize.getHeight() != height)) {
           result = true;
        }
        
        frameSize.setSize(width, height);
        return result;
    }

    /**
     * This is the base draw method for the indicator and overrides the draw method in ChartView.
     * If the chart has not been built yet, the buildChart method is called first.
     * @param g the graphics context to draw into
     */
    public void draw(Graphics2D g)
    {
        // buildChart runs on every draw until buildFlag turns true, so a buildChart that never
        // sets buildFlag would rebuild the chart each time.
        if (!buildFlag) { // Build graph elements
           buildChart();
        }
        super.draw(g); // Call the standard method
    }

    public static void setDefaultAxisLabelsFont(Font value)
    {
        // A null font is ignored, so the current default is kept.
        if (value != null) 
           RTAutoIndicator.defaultAxisLabelsFont=value;
    }

    public static Font getDefaultAxisLabelsFont()
    {
        return RTAutoIndicator.defaultAxisLabelsFont;
    }

    public static void setDefaultDataValueFont(Font value)
    {
        if (value != null) 
           RTAutoIndicator.defaultDataValueFont=value;
    }

    public static Font getDefaultDataValueFont()
    {
        return RTAutoIndicator.defaultDataValueFont;
    }


    /**
     * Returns the foreground plot graph attribute
     * @return the ChartAttribute 
     */
    public ChartAttribute getPlotAttrib()
    {
        return plotAttrib;
    }
    
    /**
     * Returns the coordinate system
     * @return the PhysicalCoordinates
     */

    public PhysicalCoordinates getCoordinateSystem()
    {
        return coordinateSystem;
    }

    /**
     * Returns the graph background object
     * @return the Background
     */
    public Background getGraphBackground()
    {
        return graphBackground;
    }

    /**
     * Returns the plot background object
     * @return the Background
     */
    public Background getPlotBackground()
    {
        return plotBackground;
    }


    public static Font getDefaultTagFont() {
        return defaultTagFont;
    }

    public static void setDefaultAlarmFont(Font value)
    {
        if (value != null) 
           RTAutoIndicator.defaultAlarmFont=value;
    }

    public static Font getDefaultAlarmFont() {
        return defaultAlarmFont;
    }

    public void setTagString(String value) {
        this.tagString = value;
    }
    public String getTagString() {
        return tagString;
    }

    public ChartTitle getMainTitle() {
        return mainTitle;
    }
    
    public static void setDefaultUnitsFont(Font value)
    {
        if (value != null) 
           RTAutoIndicator.defaultUnitsFont=value;
    }

    public static Font getDefaultUnitsFont() {
        return defaultUnitsFont;
    }
    

    /**
     * Sets the graph border object. 
     * The graph border represents the edges of the chart drawing area.
     * @param value the ChartRectangle2D
     */
    public void setGraphBorder(ChartRectangle2D value)
    {
        // Replacing the border after construction does not change the copy already given to the
        // coordinate system.
        graphBorder = value;
    }

    /**
     * Returns the graph border object. 
     * The graph border represents the edges of the chart drawing area.
     * @return the ChartRectangle2D
     */
    public ChartRectangle2D getGraphBorder()
    {
        return graphBorder;
    }

    /**
     * When set to true, the physical coordinates of the chart are reset when a draw call is received. This flag is typically set to true for pie charts.
     * @param value A boolean. The default value is true.
     */
    public void setResetOnDraw(boolean value)
    {
        resetOnDraw = value;
    }

    /**
     * 
     * @return true when the physical coordinates of the chart are reset when a draw call 
     * is received. This flag is typically set to true for pie charts.
     */
    public boolean getResetOnDraw()
    {
        return resetOnDraw;
    }

    
    public static void setDefaultFontString(String value)
    {
        if(value!=null)
           RTAutoIndicator.defaultFontString=value;
    }

    public static String getDefaultFontString(){
    	return RTAutoIndicator.defaultFontString;
    }

    public void setBuildFlag(boolean value)
    {
        buildFlag = value;
    }

    /**
     * Returns false until the buildChart() routine is called and completed.
     * buildFlag is set to true at the end of the buildChart() method.
     */
    public boolean getBuildFlag()
    {
        return buildFlag;
    }
    

    /**
     * @return Returns the processVariable.
     */
    public RTProcessVar getProcessVariable() {
        return processVariable;
    }

    
    /**
     * @return Returns a process variable from the array.
     */
    public RTProcessVar getProcessVariable(int index) {
        // Throws ArrayIndexOutOfBoundsException when index is outside the array.
        return (RTProcessVar) processVariableArray.get(index);
    }
    
    /**
     * @return Returns the lowAlarm.
     */
    public RTAlarm getLowAlarm() {
        return lowAlarm;
    }
    
    /**
     * @return Returns the highAlarm.
     */
    public RTAlarm getHighAlarm() {
        return highAlarm;
    }
    
    /**
     * @return Returns the setpointAlarm.
     */
    public RTAlarm getSetpointAlarm() {
        return setpointAlarm;
    }
    
    /**
     * @return Returns the alarmList.
     */
    public Vector<RTAlarm>  getAlarmList() {
        return alarmList;
    }

	/**
	 * @param value The graphFormat to set.
	 */
	public void setGraphFormat(int value) {
		graphFormat = value;
		// Subclasses apply the format immediately, so the value stored here and the chart's
		// appearance stay in step.
		formatOptions(value);
	}

	/**
	 * @return Returns the graphFormat.
	 */
	public int getGraphFormat() {
		return graphFormat;
	}

	/**
	 * @param value The unitsString to set.
	 */
	public void setUnitsString(String value) {
		unitsString = value;
	}

	/**
	 * @return Returns the unitsString.
	 */
	public String getUnitsString() {
		return unitsString;
	}


	/**
	 * @param value The defaultMainTitleFont to set.
	 */
	public static void setDefaultMainTitleFont(Font value) {
		if(value!=null) RTAutoIndicator.defaultMainTitleFont = value;
	}


	/**
	 * @return Returns the defaultMainTitleFont.
	 */
	public static Font getDefaultMainTitleFont() {
		return defaultMainTitleFont;
	}

	
	/**
	 * @return Returns the numericPanelMeter.
	 */
	public RTNumericPanelMeter getNumericPanelMeter() {
		return numericPanelMeter;
	}
		
	/**
	 * @return Returns the alarmPanelMeter.
	 */
	public RTAlarmPanelMeter getAlarmPanelMeter() {
		return alarmPanelMeter;
	}
		
	/**
	 * @return Returns the unitsPanelMeter.
	 */
	public RTStringPanelMeter getUnitsPanelMeter() {
		return unitsPanelMeter;
	}
		
	/**
	 * @return Returns the tagPanelMeter.
	 */
	public RTStringPanelMeter getTagPanelMeter() {
		return tagPanelMeter;
	}

	/**
	 * Stored only; the coordinate system built in the constructor keeps its earlier y range.
	 */
	public void setMinIndicatorValue(double minIndicatorValue) {
		this.minIndicatorValue = minIndicatorValue;
	}

	public double getMinIndicatorValue() {
		return minIndicatorValue;
	}

	public void setMaxIndicatorValue(double maxIndicatorValue) {
		this.maxIndicatorValue = maxIndicatorValue;
	}

	public double getMaxIndicatorValue() {
		return maxIndicatorValue;
	}
	
	
	public void setFaceplateBackground(boolean value) {
		this.faceplateBackground = value;
	}

	
	public boolean getFaceplateBackground() {
		return faceplateBackground;
	}


    static public Color invertColor( Color c )
    {
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();
        int a=c.getAlpha();
        // Keeps only the low 8 bits of the complement, so each channel maps to 255 minus itself,
        // e.g. red 200 becomes 55; alpha is carried over unchanged.
        r = 0xff & ~r;
        g = 0xff & ~g;
        b = 0xff & ~b;
        Color result=new Color(r,g,b,a);
        return result;
    }

    protected int chartObjType=5460;
    public int getChartObjType() {
    	return chartObjType;
    }
    
    public void setChartObjType(int typenum) {
    	chartObjType=typenum;
    }
    

}
