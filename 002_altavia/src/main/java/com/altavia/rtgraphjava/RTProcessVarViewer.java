/*
 * Shows the datasets of one or more RTProcessVar objects in a DatasetViewer table and grows the
 * table as new samples arrive. Each constructor and init method enables dataset updates and
 * auto-truncation on the variable, sets up the viewer on its dataset, and subscribes this viewer
 * to the variable's update events. The constructors also add the viewer to the ChartView; the init
 * methods do not. addProcessVar adds further datasets. ProcessVarUpdateChanged writes each sample
 * into the data array, and the order of processVarList decides which row or column a variable's
 * value lands in.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.DatasetViewer;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.util.Vector;

/**********************************************************************************
* RTProcessVarViewer
* Displays a dataset data in a table
**********************************************************************************/
public class RTProcessVarViewer extends DatasetViewer implements RTProcessVarUpdateListener {
	static final long serialVersionUID = -254726419986726127L;
	/**
	 * The variable registered most recently; addProcessVar overwrites it.
	 */
	protected RTProcessVar sourceProcessVar = null;
    /**
     * When false, update events leave the table data unchanged.
     */
    protected boolean autoUpdateData = true;
    protected boolean autoRedrawTable = true;
    /**
     * When true, each update scrolls the table so that the newest column or row is in view.
     */
    protected boolean displayMostRecentData = true;
    /**
     * Registration order: on each update the first entry creates the new column or row, and later
     * entries fill the slots after the timestamp and first value.
     */
    protected Vector<RTProcessVar> processVarList = new Vector<RTProcessVar>();

    /******************************
    * Class constructor
    ******************************/
    public RTProcessVarViewer() {
    }

    /******************************
    * Class constructor
    ******************************/
    public RTProcessVarViewer(ChartView chartvu, PhysicalCoordinates transform, ChartRectangle2D posrect, RTProcessVar pv, int rows, int cols, int start) {
    	// pv must not be null, because it is dereferenced before anything else is set up.
    	sourceProcessVar = pv;
    	processVarList.add(pv);
    	pv.setDatasetEnableUpdate(true);
    	pv.setAutoTruncateDataset(true);
    		
    	initDatasetViewer(chartvu, transform, posrect, pv.getProcessVarDataset(), rows, cols, start);
        setArrayFormat(0, 5);
        
        pv.addProcessVarUpdateEventListener(this);
        chartvu.add(this);

    }
    
    /******************************
     * Class constructor, without a coordinate transform
     ******************************/
     public RTProcessVarViewer(ChartView chartvu, ChartRectangle2D posrect, RTProcessVar pv, int rows, int cols, int start) {
     	sourceProcessVar = pv;
     	processVarList.add(pv);
     	pv.setDatasetEnableUpdate(true);
     	pv.setAutoTruncateDataset(true);
     		
     	initDatasetViewer(chartvu, null, posrect, pv.getProcessVarDataset(), rows, cols, start);
        setArrayFormat(0, 5);
        
        pv.addProcessVarUpdateEventListener(this);
        chartvu.add(this);
     }
     
     /******************************
      * Class constructor, without a coordinate transform, with dataset orientation
      ******************************/
      public RTProcessVarViewer(ChartView chartvu, ChartRectangle2D posrect, RTProcessVar pv, int rows, int cols, int start, int orient) {
    	  sourceProcessVar = pv;
    	  processVarList.add(pv);
      	pv.setDatasetEnableUpdate(true);
      	pv.setAutoTruncateDataset(true);
      		
      	initDatasetViewer(chartvu, null, posrect, pv.getProcessVarDataset(), rows, cols, start, orient);
         setArrayFormat(0, 5);
         
         pv.addProcessVarUpdateEventListener(this);
         chartvu.add(this);
      }
      
      /******************************
       * Class constructor, with dataset orientation
       ******************************/
       public RTProcessVarViewer(ChartView chartvu, PhysicalCoordinates transform, ChartRectangle2D posrect, RTProcessVar pv, int rows, int cols, int start, int orient) {
      	sourceProcessVar = pv;
      	processVarList.add(pv);
      	pv.setDatasetEnableUpdate(true);
      	pv.setAutoTruncateDataset(true);
      		
      	initDatasetViewer(chartvu, transform, posrect, pv.getProcessVarDataset(), rows, cols, start, orient);
         setArrayFormat(0, 5);
         
         pv.addProcessVarUpdateEventListener(this);
         chartvu.add(this);
       }

    /******************************
    * initRTProcessVarViewer, used to initialize an object created with the default constructor
    ******************************/
    public void initRTProcessVarViewer(ChartView chartvu, PhysicalCoordinates transform, ChartRectangle2D posrect, RTProcessVar pv, int rows, int cols, int start) {
    	sourceProcessVar = pv;
    	processVarList.add(pv);
    	pv.setDatasetEnableUpdate(true);
    	pv.setAutoTruncateDataset(true);
    		
    	initDatasetViewer(chartvu, transform, posrect, pv.getProcessVarDataset(), rows, cols, start);
        setArrayFormat(0, 5);
        pv.addProcessVarUpdateEventListener(this);
    }
    
    /******************************
     * initRTProcessVarViewer, used to initialize an object created with the default constructor
     ******************************/
     public void initRTProcessVarViewer(ChartView chartvu, PhysicalCoordinates transform, ChartRectangle2D posrect, RTProcessVar pv, int rows, int cols, int start, int orient) {
    	 sourceProcessVar = pv;
    	 processVarList.add(pv);
     	pv.setDatasetEnableUpdate(true);
     	pv.setAutoTruncateDataset(true);
     		
     	initDatasetViewer(chartvu, transform, posrect, pv.getProcessVarDataset(), rows, cols, start, orient);
         setArrayFormat(0, 5);
         pv.addProcessVarUpdateEventListener(this);
     }
     
     /**
      * Makes pv the source variable and appends its dataset after the existing ones. It joins
      * processVarList last, so its values go into the slot after those of the earlier variables.
      */
     public void addProcessVar(RTProcessVar pv) {
    	 sourceProcessVar = pv;
    	 pv.setDatasetEnableUpdate(true);
     	pv.setAutoTruncateDataset(true);
     	addDataset(pv.getProcessVarDataset());
     	processVarList.add(pv);
     	pv.addProcessVarUpdateEventListener(this);
     	}
     
     /**
      * Runs for each sample from any registered variable. closeEdit(true) is called on every
      * event, even when autoUpdateData is false. Dataset orientation 0 stores samples as columns,
      * and any other orientation stores them as rows.
      */
     public void ProcessVarUpdateChanged(RTProcessVar pv, RTProcessVarUpdateArgs e) {
     	
     	
     	double timestamp=e.getTimeStamp();
     	double cv=e.getCurrentValue();
     
         closeEdit(true);	   
         
         
         if (getDatasetOrient() == 0)
       	  {
       	  
       	  
       	       
           	   int numrows = getDataArray().getNumRows();
           	   if ((autoUpdateData) && (numrows > 0)) {
           		   
              	   double[] coldata = new double[getDataArray().getNumRows()];
              	   // indexOf returns the first match, so a variable registered twice always writes
              	   // to the same place. Example with three variables: index 0 appends a new column
              	   // with the timestamp in row 0 and the value in row 1, and index 2 writes its
              	   // value into row 3 of the last column.
              	   int row = processVarList.indexOf(pv);
              	   
              	   // the first process variable starts a new column, the others fill in the last one
              	   if (row == 0)
              	   {
              		coldata[0] =  timestamp;
              	    coldata[1] =  cv; 
              		getDataArray().addColumn(coldata);   
              	   }
              	   else
              	   {
              		    row = row + 1; 
              		    int col=getDataArray().getNumColumns() - 1;
              			getDataArray().setElement(row, col, cv);
              		   
              	   }
               	   
                   if (displayMostRecentData) {
                       // fill from current end point
                       int nc = getDataArray().getNumColumns();
                       // Example: 50 columns with 10 visible gives start column 40, and 6 columns
                       // gives 0.
                       nc  = nc - getNumCols();
                       setStartCol(Math.max(0, nc));
                    
                   }
                   if (autoRedrawTable) {
                       invalidate();
                   }
             
           	   }
       	  }
       	  else
       	  {
       		int numcols = getDataArray().getNumColumns(); 
           	   if ((autoUpdateData) &&  (numcols > 0)) {
           		   double[] rowdata = new double[getDataArray().getNumColumns()];
              	   // Same scheme transposed: the first variable appends a row with the timestamp
              	   // in column 0 and the value in column 1, and the variable at index k writes
              	   // column k+1 of the last row.
              	   int col = processVarList.indexOf(pv);
              	   // the first process variable starts a new row, the others fill in the last one
              	   if (col == 0)
              	   {
              		rowdata[0] =  timestamp;
              	    rowdata[1] =  cv; 
              		getDataArray().addRow(rowdata);   
              	   }
              	   else
              	   {
              		    col = col + 1; 
              		    int row=getDataArray().getNumRows() - 1;
              			getDataArray().setElement(row, col, cv);
              		   
              	   }
               	  
                   
                   if (displayMostRecentData) {
                       // fill from current end point
                       int nr = getDataArray().getNumRows();
                       // Scrolls so that the last getNumRows() rows are visible, never starting
                       // below row 0.
                       nr  = nr - getNumRows();
                       setStartRow(Math.max(0, nr));
                    
                   }
                   if (autoRedrawTable) {
                       invalidate();
                   }
             
           	   }
       	  }


     }
     
     public void setAutoUpdateData(boolean value)
     {
      autoUpdateData = value;
     }
     public boolean getAutoUpdateData()
     {
      return autoUpdateData;
     }
     
     public void setAutoRedrawTable(boolean value)
     {
      autoRedrawTable = value;
     }
     
     public boolean getAutoRedrawTable()
     {
      return autoRedrawTable;
     }
     
     public void setDisplayMostRecentData(boolean value)
     {
      displayMostRecentData = value;
     }
     
     public boolean getDisplayMostRecentData()
     {
      return displayMostRecentData;
     }

};
