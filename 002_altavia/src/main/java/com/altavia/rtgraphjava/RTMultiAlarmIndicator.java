/*
 * Draws alarm-limit markers over a multi-bar value indicator as symbols, lines or shaded areas,
 * chosen by alarmIndicatorMode, for either the primary channel or every channel, chosen by
 * alarmDisplayMode. draw checks the enable flag and errorCheck, calls prePlot, then
 * drawAlarmIndicators, which dispatches to one of six builder methods. Each builder fetches a
 * channel's RTProcessVar from multiBarPlot, sorts its alarm list by limit value, and places each
 * limit on the bar's value axis using chartObjScale. Symbol mode rebuilds alarmLimitSymbols on
 * every draw and then draws the list, while line and area modes draw straight into the inherited
 * thePath and reset it after each alarm.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.NearestPointData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * This object adds support for displaying Alarm Limits on an RTMultiValueIndicator.
 */
public class RTMultiAlarmIndicator extends GraphObj {
    /**
     * Axis whose minimum and maximum close off the first and last alarm areas; the two-argument
     * constructor also adopts its scale as this object's chartObjScale.
     */
    Axis primaryAxis = null;

    /**
     * Indicator that supplies the channels, their alarm lists, the bar orientation and the bar
     * spacing and width read by every builder method.
     */
    RTMultiValueIndicator multiBarPlot = null;

    /**
     * Symbols built by the symbol builders; each build clears it first, so the list only holds the
     * latest pass.
     */
    Vector<RTSymbol> alarmLimitSymbols = new Vector<RTSymbol>(4);

    /**
     * Stored as given and clamped to 0..255 only when an area colour is made, so 300 acts as 255
     * and -5 as 0.
     */
    int alarmColorBackgroundAlpha = 127; //alpha value for fill in bargraphs defined by alarm areas

    /**
     * 2 covers every channel; 1 covers only the primary channel. Line and area modes treat any
     * value other than 2 as primary-only, while symbol mode builds nothing for values other than 1
     * or 2.
     */
    int alarmDisplayMode = 2; //display all alarm limits or just primary variable

    /**
     * 1 draws symbols, 2 lines, 3 filled areas; 0 or any other value draws nothing.
     */
    int alarmIndicatorMode = 1; //display symbols, lines indicators for alarms

    /**
     * Adds no checks of its own and returns whatever the superclass check reports; a non-zero
     * result makes draw skip the object.
     */
    @Override
    public int errorCheck(int nerror) {
        int result = 0;
        result = super.errorCheck(nerror);
        if (result != 0) {
            return result;
        }
        return 0;
    }

    // Core constructor support
    private void initDefaults() {
        // Sets the inherited object-type code; both constructors call this before anything else.
        chartObjType = 5210;

    }

    /**
     * Leaves primaryAxis and multiBarPlot null; clone uses this and then fills them through copy.
     */
    public RTMultiAlarmIndicator() {
        super();
        initDefaults();

    }

    /**
     * Shares the axis and indicator references rather than duplicating them. alarmLimitSymbols is
     * not copied, since symbol mode rebuilds it at each draw; a null source leaves this object
     * unchanged.
     */
    public  void copy(RTMultiAlarmIndicator source)
    {
        if (source != null)
        {


            primaryAxis=source.primaryAxis;
            multiBarPlot=source.multiBarPlot;

            alarmColorBackgroundAlpha=source.alarmColorBackgroundAlpha;
            alarmDisplayMode=source.alarmDisplayMode;
            alarmIndicatorMode=source.alarmIndicatorMode;

            super.copy(source);
        }
    }

    /**
     * The clone shares primaryAxis and multiBarPlot with this object through copy.
     */
    public Object clone() {
        RTMultiAlarmIndicator result = new RTMultiAlarmIndicator();
        result.copy(this);
        return result;
    }

    // Initialize alarm symbols for the primary channel
    void autoInitRTAlarmSymbols() {
        ChartAttribute attrib;
        RTSymbol graphsymbol = null;

        // Cleared so symbols from the previous draw do not pile up, as this runs on every
        // symbol-mode draw.
        alarmLimitSymbols.clear();
        // Only the primary channel's alarms are read here; its list is sorted by limit value
        // before the loop walks it.
        RTProcessVar pv = multiBarPlot.getRTProcessVar(multiBarPlot.getPrimaryChannel());   //all alarm objects stored in primary channel
        pv.sortAlarmObjectsByValue();
        Vector<RTAlarm> alarmvector = pv.getAlarmList();
        for (int i = 0; i < alarmvector.size(); i++) {
            RTAlarm alarm = alarmvector.get(i);
            if (alarm != null) {
                // Orientation 0 puts the alarm value on the x axis, so the symbol moves along x
                // and sits at a fixed y.
                if (multiBarPlot.getBarOrient() == 0)   //horizontal bar graph (horizontal bars, x axis range)
                {
                    int symbolnum = 0;
                    double alarmvalue = alarm.getAlarmLimitValue();
                    attrib = new ChartAttribute();
                    attrib.setColor(alarm.getAlarmSymbolColor());
                    attrib.setFillFlag(true);
                    attrib.setFillColor(alarm.getAlarmSymbolColor());

                    // Types map to symbol numbers 1→7, 2→9, 3→8; any other type reaches continue
                    // and gets no symbol.
                    if (alarm.getAlarmType() == 1) {
                        symbolnum = 7;
                    } else if (alarm.getAlarmType() == 2) {
                        symbolnum = 9;
                    } else if (alarm.getAlarmType() == 3) {
                        symbolnum = 8;
                    } else {
                        symbolnum = 0;
                        continue;
                    }
                    // The symbol is tied to this object's scale, so its location is given in data
                    // units, not pixels.
                    graphsymbol = new RTSymbol(chartObjScale, symbolnum, attrib);
                    graphsymbol.setLocation(alarmvalue, chartObjScale.getStop(1));    //bottom of vertical axis (for horizontal bargraph) x value, y bottom
                    graphsymbol.setChartObjClipping(1);  //no clipping items near bottom axis
                    alarmLimitSymbols.add(graphsymbol);
                } else {
                    int symbolnum = 0;
                    double alarmvalue = alarm.getAlarmLimitValue();
                    attrib = new ChartAttribute();
                    attrib.setColor(alarm.getAlarmSymbolColor());
                    attrib.setFillFlag(true);
                    attrib.setFillColor(alarm.getAlarmSymbolColor());

                    // For vertical bars the type mapping is 1→4, 2→6, 3→5; other types are skipped
                    // as above.
                    if (alarm.getAlarmType() == 1) {
                        symbolnum = 4;
                    } else if (alarm.getAlarmType() == 2) {
                        symbolnum = 6;
                    } else if (alarm.getAlarmType() == 3) {
                        symbolnum = 5;
                    } else {
                        symbolnum = 0;
                        continue;
                    }
                    graphsymbol = new RTSymbol(chartObjScale, symbolnum, attrib);
                    // Value goes on y while x is pinned to the scale's stop on the horizontal
                    // axis.
                    graphsymbol.setLocation(chartObjScale.getStop(0), alarmvalue);    //bottom of horizontal axis (for vertical bargraph) x value, y bottom
                    graphsymbol.setChartObjClipping(1);  //no clipping items near bottom axis
                    alarmLimitSymbols.add(graphsymbol);
                }
            }
        }
    }

    // Initialize alarm symbols for every channel of the multi value indicator
    void autoInitAllRTAlarmSymbols() {
        ChartAttribute attrib;

        double x = 0.0;
        double y = 0.0;

        RTSymbol graphsymbol = null;

        alarmLimitSymbols.clear();

        Vector<RTAlarm> alarmvector = null;
        RTProcessVar pv = null;

        // Every channel contributes its own sorted alarm list, and all symbols land in one shared
        // list.
        for (int j = 0; j < multiBarPlot.getNumChannels(); j++) {
            pv = multiBarPlot.getRTProcessVar(j);
            pv.sortAlarmObjectsByValue();
            alarmvector = pv.getAlarmList();
            for (int i = 0; i < alarmvector.size(); i++) {
                RTAlarm alarm = alarmvector.get(i);
                if (alarm != null) {
                    if (multiBarPlot.getBarOrient() == 0)   //horizontal bar graph (horizontal bars, x axis range)
                    {
                        int symbolnum = 0;
                        double alarmvalue = alarm.getAlarmLimitValue();
                        attrib = new ChartAttribute();
                        attrib.setColor(alarm.getAlarmSymbolColor());
                        attrib.setFillFlag(true);
                        attrib.setFillColor(alarm.getAlarmSymbolColor());

                        if (alarm.getAlarmType() == 1) {
                            symbolnum = 7;
                        } else if (alarm.getAlarmType() == 2) {
                            symbolnum = 9;
                        } else if (alarm.getAlarmType() == 3) {
                            symbolnum = 8;
                        } else {
                            symbolnum = 0;
                            continue;
                        }
                        graphsymbol = new RTSymbol(chartObjScale, symbolnum, attrib);
                        // Channel j's bar sits centred in a slot of width barSpacing, so this is
                        // the bar's far edge; with spacing 1.0, width 0.6 and j = 2 the bar spans
                        // 2.2..2.8 and y = 0.2 + 2.0 + 0.6 = 2.8.
                        y = (multiBarPlot.getBarSpacing() - multiBarPlot.getBarWidth()) / 2d
                                + j * multiBarPlot.getBarSpacing() + multiBarPlot.getBarWidth();

                        graphsymbol.setLocation(alarmvalue, y);    //edge of the channel's bar
                        graphsymbol.setChartObjClipping(1);  //no clipping items near bottom axis
                        alarmLimitSymbols.add(graphsymbol);
                    } else {
                        int symbolnum = 0;
                        double alarmvalue = alarm.getAlarmLimitValue();
                        attrib = new ChartAttribute();
                        attrib.setColor(alarm.getAlarmSymbolColor());
                        attrib.setFillFlag(true);
                        attrib.setFillColor(alarm.getAlarmSymbolColor());

                        if (alarm.getAlarmType() == 1) {
                            symbolnum = 4;
                        } else if (alarm.getAlarmType() == 2) {
                            symbolnum = 6;
                        } else if (alarm.getAlarmType() == 3) {
                            symbolnum = 5;
                        } else {
                            symbolnum = 0;
                            continue;
                        }
                        graphsymbol = new RTSymbol(chartObjScale, symbolnum, attrib);
                        // Same far-edge formula as the horizontal case, applied on x because the
                        // bars stand vertically.
                        x = (multiBarPlot.getBarSpacing() - multiBarPlot.getBarWidth()) / 2d
                                + j * multiBarPlot.getBarSpacing() + multiBarPlot.getBarWidth();
                        graphsymbol.setLocation(x, alarmvalue);    //edge of the channel's bar
                        graphsymbol.setChartObjClipping(1);  //no clipping items near bottom axis
                        alarmLimitSymbols.add(graphsymbol);
                    }
                }
            }
        }
    }


    /**
     * Borrows the axis's scale so every symbol, line and rectangle this object makes is mapped in
     * that axis's coordinates.
     */
    public RTMultiAlarmIndicator(Axis sourceaxis, RTMultiValueIndicator multibar) {
        super();
        initDefaults();

        primaryAxis = sourceaxis;
        setChartObjScale(sourceaxis.getChartObjScale());
        multiBarPlot = multibar;
    }

    // Initialize alarm areas for bargraph
    void autoInitRTBarAlarmAreas(Graphics2D g2) {
        Color alarmcolor = Color.green;
        double startvalue = 0.0;
        double endvalue = 0.0;

        // Mode 0 draws nothing; the dispatcher only calls this in area mode anyway.
        if (alarmIndicatorMode == 0) {
            return;
        }

        RTProcessVar pv = multiBarPlot.getRTProcessVar(multiBarPlot.getPrimaryChannel());
        pv.sortAlarmObjectsByValue();
        Vector<RTAlarm> alarmvector = pv.getAlarmList();
        for (int i = 0; i < alarmvector.size(); i++) {

            RTAlarm alarm = alarmvector.get(i);
            if (alarm != null) {
                double alarmvalue = alarm.getAlarmLimitValue();
                alarmcolor = alarm.getAlarmSymbolColor();
                // Fill keeps the alarm's RGB with the clamped alpha, so the default 127 gives a
                // roughly half-transparent band while the outline below keeps the opaque alarm
                // colour.
                alarmcolor = new Color(alarmcolor.getRed(), alarmcolor.getGreen(), alarmcolor.getBlue(),
                        Math.max(0, Math.min(255, alarmColorBackgroundAlpha)));

                ChartAttribute attrib = new ChartAttribute();

                attrib.setColor(alarm.getAlarmSymbolColor());
                attrib.setFillFlag(true);
                attrib.setFillColor(alarmcolor);
                // Span rules: a type 1 band runs from the previous band's end (axis min for the
                // first alarm) up to its limit; type 2 runs from its limit up to the next limit
                // (axis max for the last); other types run from the previous limit to the next.
                // With sorted limits 10 and 20 (type 1), 80 and 90 (type 2) on a 0..100 axis, the
                // bands are 0–10, 10–20, 80–90 and 90–100.
                if (alarm.getAlarmType() == 1) {
                    if (i == 0) {
                        startvalue = primaryAxis.getAxisMin();
                    } else {
                        // endvalue carries over from the previous iteration, which is why it is
                        // declared outside the loop.
                        startvalue = endvalue;
                    }
                    endvalue = alarmvalue;
                } else if (alarm.getAlarmType() == 2) {
                    startvalue = alarmvalue;
                    if (i == (alarmvector.size() - 1)) {
                        endvalue = primaryAxis.getAxisMax();
                    } else {
                        endvalue = alarmvector.get(i + 1).getAlarmLimitValue();
                    }
                }
                else  //any other alarm type
                {
                    if (i == 0) {
                        startvalue = primaryAxis.getAxisMin();
                    } else {
                        startvalue =  alarmvector.get(i - 1).getAlarmLimitValue();
                    }
                    if (i == (alarmvector.size() - 1)) {
                        endvalue = primaryAxis.getAxisMax();
                    } else {
                        endvalue = alarmvector.get(i + 1).getAlarmLimitValue();
                    }
                }

                chartObjScale.setCurrentAttributes(attrib);

                ChartRectangle2D barrect = new ChartRectangle2D();
                // The band covers the full cross range of the scale and only the alarm span along
                // the value axis.
                if (multiBarPlot.getBarOrient() == 0) {
                    barrect.setFrameFromDiagonal(startvalue, chartObjScale.getScaleStartY(), endvalue, chartObjScale.getScaleStopY());
                } else {
                    barrect.setFrameFromDiagonal(chartObjScale.getScaleStartX(), startvalue, chartObjScale.getScaleStopX(), endvalue);
                }
                // The rectangle is added to the inherited thePath in world units, filled, and the
                // path is reset so the next alarm starts from an empty path.
                chartObjScale.wRectangle(thePath, barrect.getX(), barrect.getY(), barrect.getWidth(), barrect.getHeight());

                chartObjScale.setClippingArea(2);    //clip to charting area
                chartObjScale.drawFillPath(g2, thePath);
                thePath.reset();
            }

        }

    }

    // Initialize alarm areas for every channel of the multi value indicator
    void autoInitAllRTAlarmAreas(Graphics2D g2) {
        Color alarmcolor = Color.green;
        double startvalue = 0.0;
        double endvalue = 0.0;

        double x = 0.0;
        double y = 0.0;

        double alarmvalue;

        if (alarmIndicatorMode == 0) {
            return;
        }

        Vector<RTAlarm> alarmvector = null;
        RTProcessVar pv = null;
        // Every channel uses the same primaryAxis bounds for its first and last bands; startvalue
        // and endvalue also carry across channels, though index 0 always restarts from the axis
        // minimum.
        for (int j = 0; j < multiBarPlot.getNumChannels(); j++) {
            pv = multiBarPlot.getRTProcessVar(j);
            pv.sortAlarmObjectsByValue();
            alarmvector = pv.getAlarmList();
            for (int i = 0; i < alarmvector.size(); i++) {

                RTAlarm alarm = alarmvector.get(i);
                if (alarm != null) {
                    alarmvalue = alarm.getAlarmLimitValue();
                    alarmcolor = alarm.getAlarmSymbolColor();
                    alarmcolor = new Color(alarmcolor.getRed(), alarmcolor.getGreen(), alarmcolor.getBlue(),
                            Math.max(0, Math.min(255, alarmColorBackgroundAlpha)));

                    ChartAttribute attrib = new ChartAttribute();
                    attrib.setColor(alarm.getAlarmSymbolColor());
                    attrib.setFillFlag(true);
                    attrib.setFillColor(alarmcolor);
                    if (alarm.getAlarmType() == 1) {
                        if (i == 0) {
                            startvalue = primaryAxis.getAxisMin();
                        } else {
                            startvalue = endvalue;
                        }
                        endvalue = alarmvalue;
                    } else if (alarm.getAlarmType() == 2) {
                        startvalue = alarmvalue;
                        if (i == (alarmvector.size() - 1)) {
                            endvalue = primaryAxis.getAxisMax();
                        } else {
                            endvalue = alarmvector.get(i + 1).getAlarmLimitValue();
                        }
                    }
                    else  //any other alarm type
                    {
                        if (i == 0) {
                            startvalue = primaryAxis.getAxisMin();
                        } else {
                            startvalue =  alarmvector.get(i - 1).getAlarmLimitValue();
                        }
                        if (i == (alarmvector.size() - 1)) {
                            endvalue = primaryAxis.getAxisMax();
                        } else {
                            endvalue = alarmvector.get(i + 1).getAlarmLimitValue();
                        }
                    }

                    chartObjScale.setCurrentAttributes(attrib);

                    ChartRectangle2D barrect = new ChartRectangle2D();
                    if (multiBarPlot.getBarOrient() == 0) {
                        // Each channel's band fills its whole slot from j*spacing to
                        // (j+1)*spacing, wider than the bar itself; with spacing 1.0 and j = 2 it
                        // spans 2.0..3.0.
                        y = j * multiBarPlot.getBarSpacing();

                        barrect.setFrameFromDiagonal(startvalue, y, endvalue, y + multiBarPlot.getBarSpacing());
                    }
                    else
                    {
                        x = j * multiBarPlot.getBarSpacing();
                        barrect.setFrameFromDiagonal(x, startvalue, x + multiBarPlot.getBarSpacing(), endvalue);
                    }
                    // Clipping is set before the fill so bands reaching the axis limits stay
                    // inside the chart area.
                    chartObjScale.setClippingArea(2);    //clip to charting area
                    chartObjScale.wRectangle(thePath, barrect.getX(), barrect.getY(), barrect.getWidth(), barrect.getHeight());
                    chartObjScale.drawFillPath(g2, thePath);
                    thePath.reset();
                }

            }
        }
    }

    // Draw alarm limit lines for the primary channel
    void autoInitRTBarAlarmLines(Graphics2D g2) {
        ChartAttribute attrib;

        Color alarmcolor = Color.green;

        // Mode 0 draws nothing; the dispatcher only calls this in line mode.
        if (alarmIndicatorMode == 0) {
            return;
        }

        // Only the primary channel's alarms are drawn, each as one line across the whole plot.
        RTProcessVar pv = multiBarPlot.getRTProcessVar(multiBarPlot.getPrimaryChannel());
        pv.sortAlarmObjectsByValue();
        Vector<RTAlarm> alarmvector = pv.getAlarmList();
        for (int i = 0; i < alarmvector.size(); i++) {

            RTAlarm alarm = alarmvector.get(i);
            if (alarm != null) {
                alarmcolor = alarm.getAlarmSymbolColor();
                // Cloning keeps this object's own line settings such as width and style and
                // changes only the colour, without altering the object's attributes.
                attrib = (ChartAttribute) getChartObjAttributes().clone();
                attrib.setColor(alarmcolor);
                attrib.setFillFlag(false);

                double alarmvalue = alarm.getAlarmLimitValue();
                chartObjScale.setCurrentAttributes(attrib);
                if (multiBarPlot.getBarOrient() == 0)   //horizontal bar graph (horizontal bars, x axis range)
                {
                    chartObjScale.wLineAbs(thePath, alarmvalue, chartObjScale.getScaleStartY(),
                            alarmvalue, chartObjScale.getScaleStopY());    //across the full vertical range (for horizontal bargraph)
                } else {
                    chartObjScale.wLineAbs(thePath, chartObjScale.getScaleStartX(), alarmvalue,
                            chartObjScale.getScaleStopX(), alarmvalue);    //across the full horizontal range (for vertical bargraph)

                }
                chartObjScale.setClippingArea(2);    //clip to charting area
                // The path is stroked with g2.draw, never filled, so only the line colour matters
                // here.
                g2.setColor(attrib.getLineColor());
                g2.draw(thePath);

                // Reset so each alarm's line is stroked on its own and not redrawn with the next
                // one.
                thePath.reset();
            }
        }
    }


    // Draw alarm limit lines for every channel of the multi value indicator
    void autoInitAllRTAlarmLines(Graphics2D g2) {
        ChartAttribute attrib;

        double x = 0.0;
        double y = 0.0;

        // The symbol list is emptied here even though this method only draws lines.
        alarmLimitSymbols.clear();

        Color alarmcolor = Color.green;

        Vector<RTAlarm> alarmvector = null;
        RTProcessVar pv;
        // Every channel is walked, each with its own sorted alarm list.
        for (int j = 0; j < multiBarPlot.getNumChannels(); j++) {
            pv = multiBarPlot.getRTProcessVar(j);
            pv.sortAlarmObjectsByValue();
            alarmvector = pv.getAlarmList();

            for (int i = 0; i < alarmvector.size(); i++) {

                RTAlarm alarm = alarmvector.get(i);
                if (alarm != null) {
                    double alarmvalue = alarm.getAlarmLimitValue();
                    alarmcolor = alarm.getAlarmSymbolColor();
                    attrib = new ChartAttribute();
                    attrib = (ChartAttribute) getChartObjAttributes().clone();
                    attrib.setColor(alarmcolor);
                    attrib.setFillFlag(false);

                    if (multiBarPlot.getBarOrient() == 0)   //horizontal bar graph (horizontal bars, x axis range)
                    {
                        // The line runs from the bar's far edge back by one bar width, so it
                        // crosses only channel j's bar; with spacing 1.0, width 0.6 and j = 0 it
                        // spans y = 0.2..0.8.
                        y = (multiBarPlot.getBarSpacing() - multiBarPlot.getBarWidth()) / 2d
                                + j * multiBarPlot.getBarSpacing() + multiBarPlot.getBarWidth();
                        chartObjScale.wLineAbs(thePath, alarmvalue, y, alarmvalue, y - multiBarPlot.getBarWidth());    //spans the width of the channel's bar
                    } else {
                        x = (multiBarPlot.getBarSpacing() - multiBarPlot.getBarWidth()) / 2d
                                + j * multiBarPlot.getBarSpacing() + multiBarPlot.getBarWidth();
                        // Same span as the horizontal case, taken on x for vertical bars.
                        chartObjScale.wLineAbs(thePath, x, alarmvalue, x - multiBarPlot.getBarWidth(), alarmvalue);    //spans the width of the channel's bar
                    }
                    chartObjScale.setClippingArea(2);    //clip to charting area
                    g2.setColor(attrib.getLineColor());
                    g2.draw(thePath);
                    thePath.reset();
                }
            }
        }
    }

    /*
     * draws and initializes alarm indicator graph objects (as required)
     */
    void drawAlarmIndicators(Graphics2D g2) {
        RTSymbol symbol;

        // Symbol mode builds the list first and then draws it; line and area modes draw while they
        // build.
        switch (alarmIndicatorMode) {
            case 1: // alarm symbols
                // A display mode other than 1 or 2 skips the rebuild, so the list drawn is
                // whatever the last build left.
                if (alarmDisplayMode == 2) {
                    autoInitAllRTAlarmSymbols();
                } else if (alarmDisplayMode == 1) {
                    autoInitRTAlarmSymbols();
                }

                for (int i = 0; i < alarmLimitSymbols.size(); i++) {
                    symbol = alarmLimitSymbols.get(i);
                    // The inherited resize multiplier is handed to each symbol before it draws, so
                    // symbols scale along with the chart.
                    symbol.setResizeMultiplier(resizeMultiplier);
                    symbol.draw(g2);
                }
                break;
            case 2: // alarm lines
                if (alarmDisplayMode == 2) {
                    autoInitAllRTAlarmLines(g2);
                } else {
                    autoInitRTBarAlarmLines(g2);
                }
                break;
            case 3: // alarm areas
                if (alarmDisplayMode == 2) {
                    autoInitAllRTAlarmAreas(g2);
                } else {
                    autoInitRTBarAlarmAreas(g2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void draw(Graphics2D g2) {
        // Drawing happens only when the enable flag is exactly 1.
        if (getChartObjEnable() != 1) {
            return;
        }

        if (errorCheck(0) != 0) {
            return;
        }

        // prePlot runs before the indicators, and errorCheck has passed by this point.
        prePlot(g2);
        drawAlarmIndicators(g2);
    }

    /**
     * Always reports no hit, so selection by point never picks this object.
     */
    @Override
    public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
        boolean result = false;
        return result;
    }

    public int getAlarmDisplayMode()
    {
        return alarmDisplayMode;
    }
    /**
     * Read on each draw, so a change takes effect at the next repaint without a rebuild.
     */
    public void setAlarmDisplayMode(int value)
    {
        alarmDisplayMode=value;
    }

    public int getAlarmIndicatorMode()
    {
        return alarmIndicatorMode;
    }
    /**
     * Takes 1 for symbols, 2 for lines and 3 for areas; other values turn the indicators off.
     */
    public void setAlarmIndicatorMode(int value)
    {
        alarmIndicatorMode=value;
    }

    public int getAlarmColorBackgroundAlpha()
    {
        return alarmColorBackgroundAlpha;
    }
    /**
     * No range check here; the value is clamped to 0..255 when area colours are made.
     */
    public void setAlarmColorBackgroundAlpha(int value)
    {
        alarmColorBackgroundAlpha=value;
    }
}
