/*
 * Lays out a list of Swing form controls as a rows-by-columns grid inside a chart. It draws one
 * shared panel meter template into each cell, with optional column headers above the top row and
 * row headers beside the first column. Each control is paired by its list index with a process
 * variable. Slider, scroll bar and button events come in through the listener methods. These find
 * the control by reference in the template's list, copy its value into the matching process
 * variable and, for sliders, redraw that cell's indicator strings. Drawing goes from draw to
 * createFormControlGrid, which computes each cell's normalized rectangle and, while internalAction
 * is set, refreshes each cell through updateGridCell.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;
import com.altavia.chart2djava.StringLabel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JSlider;

//-----------------------------------------------------------------------
public class RTFormControlGrid extends RTMultiValueIndicator implements
        javax.swing.event.ChangeListener, java.awt.event.AdjustmentListener,
        java.awt.event.MouseListener {
    /**
     * One panel meter shared by every cell: createFormControlGrid moves it, resizes it and points
     * it at a new channel before each draw, so its state at any moment reflects the last cell
     * drawn.
     */
    RTFormControlPanelMeter formControlTemplate = new RTFormControlPanelMeter();
    int numberRows = 1;
    int numberColumns = 1;
    /**
     * Total fraction of the unit height given to gaps; createFormControlGrid divides it by
     * numberRows to get the gap between rows.
     */
    double cellRowMargin = 0.05;
    double cellColumnMargin = 0.05;
    /**
     * Index in the template's control list of the currently selected radio-style button, or -1
     * while none is recorded.
     */
    int radioButtonChecked = -1;
    /**
     * Starts true, so the event-wiring loops in the constructors always run; it also decides
     * whether each drawn cell is refreshed through updateGridCell.
     */
    boolean internalAction = true;
    StringLabel headersTemplate = new StringLabel();
    String[] rowHeaders = null;
    String[] columnHeaders = null;

    public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) {
        scrollBar_ValueChanged(e.getSource(), e);
    }

    public void stateChanged(javax.swing.event.ChangeEvent e) {
        trackBar_ValueChanged(e.getSource(), e);
    }

    /**
     * Clicks are the only mouse event handled; the other MouseListener methods are empty because
     * the interface requires them.
     */
    public void mouseClicked(java.awt.event.MouseEvent e) {
        button_Click(e.getSource(), e);
    }

    public void mouseEntered(java.awt.event.MouseEvent e) {

    }

    public void mouseExited(java.awt.event.MouseEvent e) {

    }

    public void mousePressed(java.awt.event.MouseEvent e) {

    }

    public void mouseReleased(java.awt.event.MouseEvent e) {

    }

    //--------------------------------------------------------------------------------
    private void initDefaults() {
        // Called by every constructor; it leaves the row, column and margin fields untouched, so
        // callers may set those before or after it.
        chartObjType = 5552;
        chartObjClipping = 1;
        formControlTemplate.setPanelMeterPosition(100);
        formControlTemplate.setPositionType(1);
        compositeGraphObj = true;
    }

    //---------------------------------------------------------------------------------
    public void copy(RTFormControlGrid source) {
        // Copies the inherited state plus the grid size and margins; a null source leaves this
        // object unchanged.
        if (source != null) {
            super.copy(source);
            this.numberRows = source.numberRows;
            this.numberColumns = source.numberColumns;
            this.cellRowMargin = source.cellRowMargin;
            this.cellColumnMargin = source.cellColumnMargin;
        }
    }

    public Object clone() {
        // The clone starts from the no-argument constructor and then takes the source's state
        // through copy.
        RTFormControlGrid result = new RTFormControlGrid();
        result.copy(this);
        return result;
    }

    //-----------------------------------------------------------------------
    public RTFormControlGrid() {
        super();
        initDefaults();
    }

    //-----------------------------------------------------------------------
    public RTFormControlGrid(PhysicalCoordinates transform) {


        super();

        initDefaults();
        // Replaces the default template with one bound to the given scale, with its own internal
        // action switched off so the grid handles control events.
        formControlTemplate = new RTFormControlPanelMeter(transform);
        formControlTemplate.setInternalAction(false);
        this.setChartObjScale(transform);
    }

    //---------------------------------------------------------------------------------------
    RTProcessVar[] MakeDefaultDatasource(int size) {
        // Builds one fresh process variable per control and registers the array before filling it,
        // so the data source holds the same array object that is returned.
        RTProcessVar[] dsource = new RTProcessVar[size];
        this.setRTDataSource(dsource);
        for (int i = 0; i < size; i++) {
            RTProcessVar pv = new RTProcessVar();
            dsource[i] = pv;
        }
        return dsource;

    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public RTFormControlGrid(PhysicalCoordinates transform,
                             RTProcessVar[] datasource,
                             java.util.Vector<JComponent> formcontrolarray,
                             ChartAttribute attrib) {
        super();

        // With no data source, one default process variable is made for each control, keeping
        // channel i paired with control i.
        if (datasource == null)
            datasource = MakeDefaultDatasource(formcontrolarray.size());
        this.setRTDataSource(datasource);
        initDefaults();
        // Built after initDefaults, so the panel meter position settings made there apply to the
        // earlier template, not this one.
        formControlTemplate = new RTFormControlPanelMeter(transform, formcontrolarray,
                                                          attrib);

        formControlTemplate.setInternalAction(false);

        this.setChartObjScale(transform);

        this.setChartObjAttributes(attrib);

        // widen the grid until every channel has a cell
        do {

            // numChannels is inherited and read after setRTDataSource; with one row the loop adds
            // columns until rows times columns covers it, so 5 channels give a 1 by 5 grid, and 0
            // or 1 channel leaves one column.
            if ((numberRows * numberColumns) < numChannels) {
                numberColumns++;
            }
        } while ((numberRows * numberColumns) < numChannels);


    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public RTFormControlGrid(PhysicalCoordinates transform,
                             RTProcessVar[] datasource,
                             java.util.Vector<JComponent> formcontrolarray, int numcols,
                             int numrows,
                             ChartAttribute attrib) {
        super();

        if (datasource == null)
            datasource = MakeDefaultDatasource(formcontrolarray.size());
        this.setRTDataSource(datasource);
        formControlTemplate = new RTFormControlPanelMeter(transform, formcontrolarray,
                                                          attrib);
        formControlTemplate.setInternalAction(false);

        // internalAction still holds its initial true here, so every control gets a listener for
        // its type.
        if (internalAction == true) {
            for (int i = 0; i < formcontrolarray.size(); i++) {
                setEventHandler(formcontrolarray.elementAt(i));
            }
        }
        numberColumns = numcols;
        numberRows = numrows;

        // Called after the template is built, so the position settings in initDefaults apply to
        // this template.
        initDefaults();
        this.setChartObjScale(transform);
        this.setChartObjAttributes(attrib);

        // Runs after the template exists because it walks the template's control list.
        this.initializeRadioButtons();

    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public RTFormControlGrid(PhysicalCoordinates transform,
                             RTProcessVar[] datasource,
                             java.util.Vector<javax.swing.JComponent> formcontrolarray, int numcols, int numrows,
                             String[] colheads, String[] rowheads,
                             ChartAttribute attrib) {
        super();

        if (datasource == null)
            datasource = MakeDefaultDatasource(formcontrolarray.size());
        this.setRTDataSource(datasource);
        formControlTemplate = new RTFormControlPanelMeter(transform, formcontrolarray,
                                                          attrib);
        formControlTemplate.setInternalAction(false);
        if (internalAction == true) {
            for (int i = 0; i < formcontrolarray.size(); i++) {
                setEventHandler(formcontrolarray.elementAt(i));
            }
        }
        numberColumns = numcols;
        numberRows = numrows;
        // The header arrays are cloned, so later edits to the caller's arrays do not change the
        // labels; a null argument here throws NullPointerException.
        columnHeaders = colheads.clone();
        rowHeaders = rowheads.clone();

        initDefaults();
        this.setChartObjScale(transform);
        this.setChartObjAttributes(attrib);
        this.initializeRadioButtons();

    }

    //-----------------------------------------------------------------------
    private void setEventHandler(javax.swing.JComponent ctrlobj) {
        // The type code comes from RTFormControl.getControlType; each case casts to the class that
        // code is used with and attaches this object as the matching listener, and unlisted codes
        // get no listener.
        int objtype = 5500;
        objtype = RTFormControl.getControlType(ctrlobj);
        switch (objtype) {

        case 5501:
            JSlider trackbar = (JSlider) ctrlobj;
            trackbar.addChangeListener(this);
            break;

        case 5502:
            JScrollBar scrollbar = (JScrollBar) ctrlobj;
            scrollbar.addAdjustmentListener(this);
            break;

        case 5504:
            javax.swing.JButton button = (javax.swing.JButton) ctrlobj;
            button.addMouseListener(this);
            break;

        case 5505:
            javax.swing.JRadioButton radiobutton = (javax.swing.JRadioButton) ctrlobj;
            radiobutton.addMouseListener(this);
            break;

        case 5506:
            RTControlButton rtradiobutton = (RTControlButton) ctrlobj;
            rtradiobutton.addMouseListener(this);
            break;

        case 5507:
            RTControlTrackBar rttrackbar = (RTControlTrackBar) ctrlobj;
            rttrackbar.addChangeListener(this);
            break;

        case 5508:
            RTControlScrollBar rtscrollbar = (RTControlScrollBar) ctrlobj;
            rtscrollbar.addAdjustmentListener(this);
            break;


        }

    }

    //-----------------------------------------------------------------------
    private void initializeRadioButtons() {
        RTFormControl formcontrol;
        int i;
        // Holds the previously recorded checked index so it can be unchecked when a later checked
        // button is found.
        int lastbutton = -1;
        int objtype = 5500;

        java.util.Vector<RTFormControl> formcontrolarray = formControlTemplate.getFormControlList();

        for (i = 0; i < formcontrolarray.size(); i++) {
            formcontrol = (RTFormControl) (formControlTemplate.getFormControlList().elementAt(i));
            objtype = RTFormControl.getControlType(formcontrol.getFormControl());

            // Only RTControlButton controls of subtype 2 take part in the single-selection group.
            if (objtype == 5506) {
                RTControlButton radiobutton = (RTControlButton) (formcontrol.
                        getFormControl());
                if (radiobutton.getButtonSubtype() == 2) {
                    if (radiobutton.getButtonChecked() == true) {
                        // Each checked button found unchecks the one recorded before it, so after
                        // the scan only the last checked button stays checked: with buttons 1 and
                        // 3 checked, button 1 is cleared and radioButtonChecked becomes 3; with
                        // none checked it keeps its prior value.
                        lastbutton = radioButtonChecked;
                        radioButtonChecked = i;
                        if (lastbutton != -1) {
                            formcontrol = (RTFormControl) (formControlTemplate.getFormControlList().
                                    elementAt(lastbutton));
                            radiobutton = (RTControlButton) (formcontrol.getFormControl());
                            radiobutton.setButtonChecked(false);
                        }

                    }

                }
            }
        }
    }

    //-----------------------------------------------------------------------
    public void checkRadioButton(RTControlButton button) {
        int i;
        int objtype = 5500;
        RTFormControl formcontrol;
        java.util.Vector<RTFormControl> formcontrolarray = formControlTemplate.getFormControlList();

        for (i = 0; i < formcontrolarray.size(); i++) {
            formcontrol = (RTFormControl) (formControlTemplate.getFormControlList().elementAt(i));
            objtype = RTFormControl.getControlType(formcontrol.getFormControl());

            if (objtype == 5506) {
                RTControlButton radiobutton = (RTControlButton) (formcontrol.
                        getFormControl());
                if (radiobutton.getButtonSubtype() == 2) {
                    // Matching is by reference: the given button is checked and every other
                    // subtype-2 button is cleared; a button not in the list leaves all of them
                    // cleared and radioButtonChecked unchanged.
                    if (button == radiobutton) {
                        radioButtonChecked = i;
                        radiobutton.setButtonChecked(true);
                    }
                    else
                        radiobutton.setButtonChecked(false);

                }
            }
        }


    }


    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    protected void createFormControlGrid(Graphics2D g2, GeneralPath path) {
        RTFormControl formcontrol;
        ChartRectangle2D gridcellpos;
        ChartDimension gridcellsize;

        int rowcounter = 0, colcounter = 0;
        int i = 0;
        double x = 0, y = 0;
        // Headers are drawn from a clone, so the justification and text set here never alter
        // headersTemplate.
        StringLabel title = (StringLabel) headersTemplate.clone();
        // Only cells that have both a control and a grid slot are drawn; with zero rows or columns
        // this is 0, so the loop never reaches the integer division and modulo below.
        int maxupdateindex = Math.min(formControlTemplate.getFormControlList().size(),
                                      numberRows * numberColumns);

        // Each margin is shared out across the cells: with cellColumnMargin 0.05 and 2 columns,
        // colmargin is 0.025 and cellwidth is 0.975 / 2 - 0.025 = 0.4625, so the cells start at
        // 0.025 and 0.5125 and the right one ends at 0.975.
        double colmargin = cellColumnMargin / (double) numberColumns;
        double rowmargin = cellRowMargin / (double) numberRows;
        double cellwidth = ((1.0 - colmargin) /
                            (double) numberColumns) - colmargin;
        double cellheight = ((1.0 - rowmargin) / (double) numberRows) - rowmargin;
        double cellx = 0;
        double celly = 0;

        ChartDimension cellDimPhys, cellDimDev;

        cellDimPhys = new ChartDimension(cellwidth, cellheight);
        // The cell size is converted through the chart scale once, since every cell has the same
        // size.
        cellDimDev = this.chartObjScale.convertDimension(0,
                cellDimPhys, 1);

        // Absolute values keep the converted size positive whatever sign the conversion yields.
        cellDimDev.setHeight(Math.abs(cellDimDev.getHeight()));
        cellDimDev.setWidth(Math.abs(cellDimDev.getWidth()));

        gridcellpos = new ChartRectangle2D(0, 0, 1.0, 1.0);

        formControlTemplate.setControlSizeMode(2);

        title.setXJust(0);
        title.setYJust(1);

        gridcellsize = new ChartDimension(cellwidth, cellheight);
        formControlTemplate.setResizeMultiplier(resizeMultiplier);
        title.setResizeMultiplier(resizeMultiplier);
        // first make the template apear in each cell
        for (i = 0; i < maxupdateindex; i++) {

            // Cells fill row by row: with 3 columns, index 5 lands in row 1, column 2.
            rowcounter = i / numberColumns;
            colcounter = i % numberColumns;
            cellx = colmargin + colcounter * (cellwidth + colmargin);
            celly = rowmargin + rowcounter * (cellheight + rowmargin);
            // Flips the row position so row 0 sits at the top of the unit square; with one row and
            // margin 0.05, cellheight is 0.9 and celly stays 0.05.
            celly = 1.0 - celly - cellheight;
            gridcellpos = new ChartRectangle2D(cellx, celly, cellwidth, cellheight);

            formcontrol = (RTFormControl) formControlTemplate.getFormControlList().elementAt(
                    i);
            if (formcontrol != null) {

                // These setters must all precede draw, because the one template carries the
                // position, size and channel of the cell being drawn.
                formControlTemplate.setIndicatorRect(gridcellpos);
                formControlTemplate.setLocation(cellx, celly);
                formControlTemplate.setFormControlSize(gridcellsize);
                formcontrol.setControlSize(cellDimDev);
                formControlTemplate.setPanelMeterChannel(i);
                formControlTemplate.setChartObjComponent(this.getChartObjComponent());
                formControlTemplate.draw(g2);
            }


            // Column headers go only on the top row, centred above each cell; columns beyond the
            // header array get no label.
            if ((columnHeaders != null) && (rowcounter == 0) &&
                (colcounter < columnHeaders.length)) {
                title.setXJust(1);
                title.setYJust(0);
                title.setChartObjScale(getChartObjScale());
                title.setTextString(columnHeaders[colcounter]);
                // celly + cellheight is the cell's top edge after the flip above, so the label
                // sits just above the grid.
                y = celly + cellheight;
                x = cellx + cellwidth / 2.0;
                title.setLocation(x, y);
                title.draw(g2);
            }

            // Row headers go only in the first column, right-aligned against the cell's left edge
            // at its vertical centre.
            if ((rowHeaders != null) && (colcounter == 0) &&
                (rowcounter < rowHeaders.length)) {
                title.setXJust(2);
                title.setYJust(1);
                title.setChartObjScale(getChartObjScale());
                title.setTextString(rowHeaders[rowcounter]);
                y = celly + cellheight / 2.0;
                x = cellx;
                title.setLocation(x, y);
                title.draw(g2);
            }

            if (internalAction == true) {
                updateGridCell(g2, formcontrol.getFormControl());
            }
        }
    }

    //--------------------------------------------------------------------------
    public void draw(Graphics2D g2) {

        // Nothing is drawn unless the object is enabled and the inherited error check returns 0.
        if (this.getChartObjEnable() != 1)
            return;

        if (this.errorCheck(0) != 0)
            return;


        // prePlot runs first so the inherited drawing state is ready before the grid uses thePath.
        this.prePlot(g2);
        createFormControlGrid(g2, thePath);
    }

    //-----------------------------------------------------------------------
    int findControlIndex(JComponent obj) {
        // Linear scan by reference; if a control appears twice the last index wins, and -1 means
        // the control is not in the list.
        int result = -1;

        for (int i = 0; i < formControlTemplate.getFormControlList().size(); i++) {
            RTFormControl formcontrol = (RTFormControl) formControlTemplate.getFormControlList().elementAt(
                    i);
            JComponent controlobj = formcontrol.getFormControl();
            if (controlobj == obj)
                result = i;
        }
        return result;

    }

    //--------------------------------------------------------------------------
    void updateGridCell(Graphics2D g2, JComponent cntrl) {
        Graphics2D localgraphics = null;
        int objtype = RTFormControl.getControlType(cntrl);

        ChartRectangle2D posrect = new ChartRectangle2D();

        // Type code 5500 gets no refresh.
        if (objtype == 5500)
            return;

        // The control's list index doubles as its process variable channel.
        int controlindex = findControlIndex(cntrl);
        RTProcessVar pv = this.getRTProcessVar(controlindex);
        // Sliders and scroll bars copy their value into the process variable and record their
        // orientation in the inherited barOrient before the strings are redrawn.
        if (objtype == 5501) {
            JSlider trackbar = (JSlider) cntrl;
            if (trackbar.getOrientation() == JSlider.VERTICAL)
                barOrient = 1;
            else // default to horizontal if not one of the defined values
                barOrient = 0;

            posrect = new ChartRectangle2D(trackbar.getBounds());
            if (pv != null)
                pv.setCurrentValue(trackbar.getValue());

        }
        else if (objtype == 5502) {
            JScrollBar trackbar = (JScrollBar) cntrl;
            barOrient = trackbar.getOrientation();
            posrect = new ChartRectangle2D(trackbar.getBounds());
            if (pv != null)
                pv.setCurrentValue(trackbar.getValue());

        }

        else if (objtype == 5505) {
            javax.swing.JRadioButton abutton = (javax.swing.JRadioButton) cntrl;
            RTFormControl formcontrol = (RTFormControl) formControlTemplate.getFormControlList().
                                        elementAt(controlindex);
            Color backcolor = formcontrol.getChartObjAttributes().getFillColor();


            // A selected radio button gets the shadow shade of its fill colour and becomes the
            // recorded selection; an unselected one goes back to the plain fill colour.
            if (abutton.isSelected()) {

                abutton.setBackground(RT3DFrame.calcShadowColor(backcolor));
                radioButtonChecked = controlindex;
            }
            else
                abutton.setBackground(backcolor);
        }

        else if (objtype == 5506) {
            RTControlButton abutton = (RTControlButton) cntrl;
            abutton.getButtonChecked();
        }

        else if (objtype == 5507) {
            RTFormControl formcontrol = (RTFormControl) formControlTemplate.getFormControlList().
                                        elementAt(controlindex);
            RTControlTrackBar trackbar = (RTControlTrackBar) cntrl;
            if (trackbar.getOrientation() == 1)
                barOrient = 1;
            else // default to horizontal if not one of the defined values
                barOrient = 0;

            // The RT track bar's rectangle comes from its form control frame rather than from the
            // Swing bounds.
            posrect = new ChartRectangle2D(formcontrol.getFrameRect());
            if (pv != null)
                pv.setCurrentValue(trackbar.getRTValue());

        }

        else if (objtype == 5508) {
            RTFormControl formcontrol = (RTFormControl) formControlTemplate.getFormControlList().
                                        elementAt(controlindex);
            RTControlScrollBar trackbar = (RTControlScrollBar) cntrl;

            // Both branches leave barOrient equal to the scroll bar's orientation value.
            if (trackbar.getOrientation() == 1)
                barOrient = 1;
            else
                barOrient = trackbar.getOrientation();


            posrect = new ChartRectangle2D(formcontrol.getFrameRect());
            if (pv != null)
                pv.setCurrentValue(trackbar.getRTValue());
        }


        if (this.getChartObjComponent() != null) {
            // With no graphics passed in, the component's own graphics are borrowed and disposed
            // after use; a passed-in context stays open because the caller owns it.
            if (g2 == null)
                localgraphics = (Graphics2D) this.getChartObjComponent().getGraphics();
            else
                localgraphics = g2;

            if (localgraphics != null) {
                posrect = this.getChartObjScale().convertRect(1,
                        posrect, 0);
                // The clipping bounds are set to a fixed 2000 by 2000 rectangle at the origin
                // before the indicator strings are drawn at the converted cell rectangle.
                Rectangle cliprect = new Rectangle(0, 0, 2000, 2000);
                this.getChartObjScale().setClippingBounds(new ChartRectangle2D(cliprect));
                this.drawRTIndicatorStrings(localgraphics, controlindex, posrect);
                if (g2 == null)
                    localgraphics.dispose();

            }
        }

    }

    //-----------------------------------------------------------------------
    private void scrollBar_ValueChanged(Object sender, java.awt.event.AdjustmentEvent e) {

        // The sender is cast to JComponent, so this handler expects the event to come from a
        // control registered in setEventHandler.
        int objtype = RTFormControl.getControlType((JComponent) sender);


        ChartRectangle2D posrect = new ChartRectangle2D();

        if (objtype == 5500)
            return;

        int trackbarindex = findControlIndex((JComponent) sender);
        RTProcessVar pv = this.getRTProcessVar(trackbarindex);
        // Plain and RT scroll bars both push their current value into the process variable at the
        // control's index, skipping it when no process variable is returned.
        if (objtype == 5502) {
            JScrollBar trackbar = (JScrollBar) sender;
            barOrient = trackbar.getOrientation();
            posrect = new ChartRectangle2D(trackbar.getBounds());
            if (pv != null)
                pv.setCurrentValue(trackbar.getValue());

        }
        else if (objtype == 5508) {
            RTControlScrollBar trackbar = (RTControlScrollBar) sender;
            barOrient = trackbar.getOrientation();
            posrect = new ChartRectangle2D(trackbar.getBounds());
            if (pv != null)
                pv.setCurrentValue(trackbar.getRTValue());
        }


        if (this.getChartObjComponent() != null) {
            Graphics2D g2 = (Graphics2D) this.getChartObjComponent().getGraphics();
            if (g2 != null) {
                posrect = this.getChartObjScale().convertRect(1,
                        posrect, 0);
            }
        }

    }

    //-----------------------------------------------------------------------
    private void trackBar_ValueChanged(Object sender, javax.swing.event.ChangeEvent e) {

        int objtype = RTFormControl.getControlType((JComponent) sender);


        ChartRectangle2D posrect = new ChartRectangle2D();

        if (objtype == 5500)
            return;

        // The control's position in the list picks the process variable channel to update.
        int trackbarindex = findControlIndex((JComponent) sender);
        RTProcessVar pv = this.getRTProcessVar(trackbarindex);
        if (objtype == 5501) {
            JSlider trackbar = (JSlider) sender;
            if (trackbar.getOrientation() == JSlider.VERTICAL)
                barOrient = 1;
            else // default to horizontal if not one of the defined values
                barOrient = 0;

            posrect = new ChartRectangle2D(trackbar.getBounds());
            if (pv != null)
                pv.setCurrentValue(trackbar.getValue());

        }

        else if (objtype == 5507) {
            // RT track bars report their value through getRTValue and their position through the
            // form control frame, unlike JSlider, which uses getValue and getBounds.
            RTControlTrackBar trackbar = (RTControlTrackBar) sender;
            RTFormControl formcontrol = (RTFormControl) formControlTemplate.getFormControlList().
                                        elementAt(trackbarindex);
            if (trackbar.getOrientation() == 1)
                barOrient = 1;
            else // default to horizontal if not one of the defined values
                barOrient = 0;

            posrect = new ChartRectangle2D(formcontrol.getFrameRect());
            if (pv != null)
                pv.setCurrentValue(trackbar.getRTValue());
        }

        if (this.getChartObjComponent() != null) {
            // The component's graphics are fetched for each event so the changed cell's strings
            // redraw at once, outside a full draw pass.
            Graphics2D g2 = (Graphics2D) this.getChartObjComponent().getGraphics();
            if (g2 != null) {
                posrect = this.getChartObjScale().convertRect(1,
                        posrect, 0);
                this.drawRTIndicatorStrings(g2, trackbarindex, posrect);

            }
        }


    }

    //-----------------------------------------------------------------------// button mouse click handler

    private void button_Click(Object sender, java.awt.event.MouseEvent e) {
        int objtype = RTFormControl.getControlType((JComponent) sender);
        if (objtype == 5500)
            return;

        int buttonindex = findControlIndex((JComponent) sender);

        // For plain radio buttons the clicked button is shaded by its selected state, then the
        // previously recorded one is restyled with the clicked button's fill colour before the new
        // index is stored.
        if (objtype == 5505) {
            javax.swing.JRadioButton abutton = (javax.swing.JRadioButton) sender;
            RTFormControl formcontrol = (RTFormControl) formControlTemplate.getFormControlList().
                                        elementAt(buttonindex);

            Color backcolor = formcontrol.getChartObjAttributes().getFillColor();
            if (abutton.isSelected()) {
                abutton.setBackground(RT3DFrame.calcShadowColor(backcolor));

            }
            else
                abutton.setBackground(backcolor);

            if (radioButtonChecked != -1) {
                formcontrol = (RTFormControl) formControlTemplate.getFormControlList().
                              elementAt(radioButtonChecked);
                abutton = (javax.swing.JRadioButton) formcontrol.getFormControl();

                if (abutton.isSelected()) {
                    abutton.setBackground(RT3DFrame.calcShadowColor(backcolor));

                }
                else
                    abutton.setBackground(backcolor);
            }
            radioButtonChecked = buttonindex;
        }

        else if (objtype == 5506) {
            RTControlButton abutton = (RTControlButton) sender;
            RTFormControl formcontrol = (RTFormControl) formControlTemplate.getFormControlList().
                                        elementAt(buttonindex);

            // Subtype 2 buttons act as one group: the clicked one is checked and the earlier
            // recorded one cleared, unless it is the same button.
            if (abutton.getButtonSubtype() == 2) {
                abutton.setButtonChecked(true);

                if ((radioButtonChecked != -1) && (radioButtonChecked != buttonindex)) {
                    formcontrol = (RTFormControl) formControlTemplate.getFormControlList().
                                  elementAt(radioButtonChecked);
                    abutton = (RTControlButton) formcontrol.getFormControl();
                    abutton.setButtonChecked(false);
                }
                radioButtonChecked = buttonindex;


            }
            else if (abutton.getButtonSubtype() != 0) {
                abutton.getButtonSubtype();
            }

        }


    }

    //-----------------------------------------------------------------------
    // Adds every form control to the chart's component.
    public void addInternalObjects() {
        // The loop walks the template's list, so it sees whatever controls the current template
        // holds.
        for (int i = 0; i < formControlTemplate.getFormControlList().size();
             i++) {
            RTFormControl formcontrol = (RTFormControl) formControlTemplate.
                                        getFormControlList().
                                        elementAt(i);
            formcontrol.addFormControlToContainer(this.getChartObjComponent());
        }

    }

    public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode,
            NearestPointData nearestpoint) {
        // Always false, so the grid never reports a nearest point.
        boolean result = false;


        return result;
    }

    //-------------------------------------------------------------------
    public boolean checkIntersection(ChartPoint2D testpoint,
            NearestPointData np) {
        // Always false, so hit tests never select this grid.
        boolean result = false;
        return result;
    }

    public int getNumberRows() {
        return numberRows;
    }

    /**
     * Layout reads the counts at each draw; a count of zero makes maxupdateindex 0, so nothing is
     * drawn.
     */
    public void setNumberRows(int value) {
        this.numberRows = value;
    }

    public int getNumberColumns() {
        return numberColumns;
    }

    public void setNumberColumns(int value) {
        this.numberColumns = value;
    }

    public double getCellRowMargin() {
        return cellRowMargin;
    }

    public void setCellRowMargin(double value) {
        this.cellRowMargin = value;
    }

    public double getCellColumnMargin() {
        return cellColumnMargin;
    }

    public void setCellColumnMargin(double value) {
        this.cellColumnMargin = value;
    }

    /**
     * Returns the live template, so changes made through it show at the next draw.
     */
    public StringLabel getHeadersTemplate() {
        return headersTemplate;
    }

    public void setHeadersTemplate(StringLabel value) {
        // Copies into the existing label rather than keeping the caller's object.
        this.headersTemplate.copy(value);
    }

    public String[] getColumnHeaders() {
        // Returns the internal array itself, not a copy.
        return columnHeaders;
    }

    public void setColumnHeaders(String[] value) {
        // At most numberColumns headers are taken: with 3 columns and 5 values only the first 3
        // are stored, and a null argument throws NullPointerException.
        int count = Math.min(value.length, numberColumns);
        // The array grows only when it is missing or too short, padding with nulls; it never
        // shrinks, so entries past count keep their older text.
        if (count > 0 && (columnHeaders == null || columnHeaders.length < count))
            this.columnHeaders = (columnHeaders == null) ? new String[count]
                    : java.util.Arrays.copyOf(columnHeaders, count);
        for (int i = 0; i < count; i++)
            this.columnHeaders[i] = value[i];
    }

    public String[] getRowHeaders() {
        return rowHeaders;
    }

    void setRowHeaders(String[] value) {
        // Same rules as setColumnHeaders, bounded by numberRows instead of the column count.
        int count = Math.min(value.length, numberRows);
        if (count > 0 && (rowHeaders == null || rowHeaders.length < count))
            this.rowHeaders = (rowHeaders == null) ? new String[count]
                    : java.util.Arrays.copyOf(rowHeaders, count);
        for (int i = 0; i < count; i++)
            this.rowHeaders[i] = value[i];
    }

    boolean getInternalAction() {
        return internalAction;
    }

    /**
     * Also governs whether createFormControlGrid calls updateGridCell for each cell on the next
     * draw.
     */
    public void setInternalAction(boolean value) {
        internalAction = value;
    }

    public RTFormControlPanelMeter getFormControlTemplate() {
        return formControlTemplate;
    }

    public void setFormControlTemplate(RTFormControlPanelMeter value) {
        // Copies into the existing template, then turns its internal action off again so control
        // events stay with this grid.
        this.formControlTemplate.copy(value);
        formControlTemplate.setInternalAction(false);
    }

    public int getRadioButtonChecked() {
        return radioButtonChecked;
    }

    public void setRadioButtonChecked(int value) {
        // No check is made that the index lies in the control list; click and refresh handlers
        // later use it to look up a control.
        this.radioButtonChecked = value;
    }


}
