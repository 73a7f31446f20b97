/*
 * Draws one bar indicator per process-variable channel, with the channels stacked along one axis
 * at a fixed pitch and each channel's current value measured along the other axis. Construction
 * stores the scale, the orientation and the data source. draw() then checks that the object is
 * enabled and error-free, calls prePlot, and hands the shared path to drawMultiBarIndicator. That
 * method picks a solid bar, a segmented bar or a pointer symbol from indicatorSubType, and can add
 * a background strip and an end bulb. checkIntersection rebuilds the same bar rectangles in device
 * space for hit testing, and calcNearestPoint relies on it.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartDimension;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartSymbol;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class RTMultiBarIndicator extends RTMultiValueIndicator {
    /**
     * Selects how each channel is drawn: 1 is a solid bar, 2 fills every segment up to the value,
     * 3 fills only the last such segment, and 4 draws a pointer symbol. Any other value draws no
     * bar shape, only the indicator strings.
     */
    int indicatorSubType = 1;
    double barOffset = 0;       // Offset of bar in scale coordinates

    /**
     * Segment k is drawn starting at fillBaseValue plus k times segmentSpacing, and it is
     * segmentWidth long along the value axis. A width smaller than the spacing leaves a gap
     * between segments.
     */
    protected double segmentWidth = 8.0;    // For Segmented bar mode
    protected double segmentSpacing = 10.0; // For Segmented bar mode
    /**
     * Used for the full-scale strip or the unlit segments behind each bar whenever
     * indicatorBackgroundEnable is true. copy() shares this object by reference rather than
     * duplicating it.
     */
    protected ChartAttribute indicatorBackground = new ChartAttribute(Color.black, 1.0, 0, Color.black); // Background color
    protected boolean indicatorBackgroundEnable = true;
    /**
     * Passed unchanged to getNumSegments on every segment count, both for the value and for the
     * background extents.
     */
    protected int segmentValueRoundMode = 2;

    /**
     * Passed as the corner radius to every wRoundedRectangle call in segmented modes 2 and 3.
     */
    protected double segmentCornerRadius = 0.0;
    /**
     * Only consulted in solid-bar mode 1, where the bulb is drawn before the background and the
     * bar.
     */
    protected boolean barEndBulb = false;
    /**
     * The scale factor multiplies the bar thickness in device units to give the bulb symbol size.
     * The offset is the fraction of that thickness, in physical units, by which the bulb is
     * shifted away from fillBaseValue.
     */
    protected double barEndBulbScaleFactor = 1.3;
    protected double barEndBulbOffset = 0.4;
    /**
     * Replaced by a fresh symbol from calcBulbSymbol on each mode-1 draw while barEndBulb is set,
     * so a value stored here is overwritten at the next such draw.
     */
    protected ChartSymbol barBulbSymbol = new ChartSymbol();
    /**
     * When zero, pointer mode uses symbol number 8 for horizontal bars and 5 for vertical bars.
     * Any other value is used for both orientations.
     */
    protected int pointerSymbolNum = 0;     // 0 Sets default


    /**
     * Returns the parent's error code as is. draw() skips all drawing when this is nonzero.
     */
    @Override
    public int errorCheck(int nerror) {
        int result = 0;
        result = super.errorCheck(nerror);
        return result;
    }

    /**
     * Every constructor calls this after super(), so these type and clipping values overwrite
     * whatever the parent constructor set.
     */
    private void initDefaults() {
        chartObjType = 5201;
        chartObjClipping = 2;
    }

    public RTMultiBarIndicator() {
        super();
        initDefaults();
    }

    /**
     * A null source is ignored and leaves this object unchanged. The parent's state is copied
     * first, then the fields held here.
     */
    public void copy(RTMultiBarIndicator source) {
        if (source != null) {
            super.copy(source);
            indicatorSubType = source.indicatorSubType;
            barOffset = source.barOffset;
            segmentWidth = source.segmentWidth;
            segmentSpacing = source.segmentSpacing;
            indicatorBackground = source.indicatorBackground;
            indicatorBackgroundEnable = source.indicatorBackgroundEnable;
            segmentValueRoundMode = source.segmentValueRoundMode;
            segmentCornerRadius = source.segmentCornerRadius;
            pointerSymbolNum = source.pointerSymbolNum;
            barEndBulb = source.barEndBulb;
            barEndBulbScaleFactor = source.barEndBulbScaleFactor;
            barEndBulbOffset = source.barEndBulbOffset;
            // The bulb symbol is cloned rather than shared. If the source has none, this object
            // keeps its own.
            if (source.barBulbSymbol != null) {
                barBulbSymbol = (ChartSymbol) source.barBulbSymbol.clone();
            }
        }
    }

    /**
     * Builds a default instance and fills it through copy(), so the copy carries the same shared
     * background attribute as copy() does.
     */
    @Override
    public Object clone() {
        RTMultiBarIndicator result = new RTMultiBarIndicator();
        result.copy(this);
        return result;
    }


    /**
     * Sets only the scale, leaving the data source, bar sizes and orientation at their defaults
     * until initRTMultiBarPlot and the setters are called.
     */
    public RTMultiBarIndicator(PhysicalCoordinates transform) {
        super();
        initDefaults();
        setChartObjScale(transform);

    }

    public RTMultiBarIndicator(PhysicalCoordinates transform,
                               RTProcessVar[] datasource,
                               double barwidth,
                               double barspacing,
                               double barbase,
                               ChartAttribute[] attribs,
                               int barjust,
                               int barorient) {
        super();
        initDefaults();
        setChartObjScale(transform);
        // The orientation is set before initRTMultiBarPlot, so both steps run with the final
        // orientation in place.
        setBarOrient(barorient);
        initRTMultiBarPlot(datasource, barwidth, barspacing, barbase, attribs, barjust);

    }

    public RTMultiBarIndicator(PhysicalCoordinates transform,
                               RTMultiProcessVar datasource,
                               double barwidth,
                               double barspacing,
                               double barbase,
                               ChartAttribute[] attribs,
                               int barjust,
                               int barorient) {
        super();
        initDefaults();
        setChartObjScale(transform);
        setBarOrient(barorient);
        // datasource must be non-null, because its process-variable array is read before anything
        // else is done with it.
        initRTMultiBarPlot(datasource.getProcessVarArray(), barwidth, barspacing, barbase, attribs, barjust);

    }


    /**
     * Stores the per-channel data source and the bar geometry used by every later draw and hit
     * test. barbase becomes fillBaseValue, which is the value where solid bars begin and where
     * segment counting starts.
     */
    public void initRTMultiBarPlot(RTProcessVar[] datasource,
                                   double barwidth,
                                   double barspacing,
                                   double barbase,
                                   ChartAttribute[] attribs,
                                   int barjust) {
        setRTDataSource(datasource);
        barSpacing = barspacing;
        barWidth = barwidth;
        fillBaseValue = barbase;// Base of bar
        barJust = barjust;
        // Called last, with numChannels as it stands after setRTDataSource, so the attribute array
        // is sized to match the channels just assigned.
        makeMultiValueAttribArray(attribs, numChannels);
    }

    /**
     * Builds the end-bulb symbol for one bar. The bulb is placed at fillBaseValue on the value
     * axis, not at the current value. Across the bar it sits at the bar's coordinate plus a shift
     * set by barJust. The symbol gets clipping 1 and a z-order one below the indicator.
     */
    protected ChartSymbol calcBulbSymbol(double x, double y, ChartAttribute attrib) {
        double roffset;
        // barJust 1 gives no shift, barJust 2 shifts by minus half the bar width, and any other
        // value shifts by plus half. For example, a bar width of 0.6 with barJust 2 gives a shift
        // of -0.3.
        if (getBarJust() == 1)
            roffset = 0.0;
        else if (getBarJust() == 2)
            roffset = -getBarWidth() / 2.0;
        else
            roffset = getBarWidth() / 2.0;

        double devsize = 8.0;
        // bar width in device units
        ChartDimension symdimdev = getChartObjScale().convertDimension(0,
                new ChartDimension(getBarWidth(), getBarWidth()),
                1);

        // Keeps only the device extent across the bar: the height for horizontal bars and the
        // width for vertical bars. Both axes of the bar-width dimension were converted, so the
        // right one must be chosen.
        if (getBarOrient() == 0)
            devsize = symdimdev.getHeight();
        else
            devsize = symdimdev.getWidth();
        // The square is converted back to physical units so the bulb offset can be measured along
        // the value axis in scale units. For example, with a thickness of 20 device units and an
        // offset of 0.4, the bulb moves by the physical length of 8 device units past the base.
        symdimdev.setSize(devsize, devsize);
        ChartDimension symdimphys = getChartObjScale().convertDimension(1, symdimdev, 0);

        double x1, y1, symsize = 8.0;
        // For horizontal bars the incoming x is not used. Here y comes from the bar and x comes
        // from the base, and the vertical branch mirrors this. With a scale factor of 1.3 and a
        // thickness of 20 device units, the symbol size is 26.
        if (getBarOrient() == 0) {
            y1 = y + roffset;
            symsize = barEndBulbScaleFactor * devsize;
            x1 = getFillBaseValue() + symdimphys.getWidth() * barEndBulbOffset;
        } else {
            y1 = getFillBaseValue() + symdimphys.getHeight() * barEndBulbOffset;
            symsize = barEndBulbScaleFactor * devsize;
            x1 = x + roffset;
        }

        ChartSymbol result = new ChartSymbol(getChartObjScale(), 11, attrib);
        result.setChartObjClipping(1);
        result.setSymbolSize(symsize);
        result.setLocation(x1, y1, 1);
        result.setZOrder(getZOrder() - 1);
        return result;
    }

    /**
     * Draws every channel in order into the one shared path. The path is reset after each fill, so
     * each shape starts empty and is not filled again with the next one. count always equals i. It
     * picks the segment attribute and the slot position, and the text for each channel is drawn
     * last, using that channel's bar rectangle.
     */
    void drawMultiBarIndicator(Graphics2D g2, GeneralPath path) {
        ChartRectangle2D barrect = new ChartRectangle2D();
        int count = 0;

        double processvalue = 0.0;
        for (int i = 0; i < numChannels; i++) {
            // The alarm recolouring is applied to the clone returned here, not to the attribute
            // that getSegmentAttributes hands back.
            ChartAttribute attrib = (ChartAttribute) getSegmentAttributes(count).clone();

            processvalue = getCurrentProcessValue(i);
            // In alarm colour mode 1, both the fill and the primary colour take the alarm colour
            // for this channel's current value.
            if (alarmIndicatorColorMode == 1) {
                attrib.setFillColor(getAlarmFillColor(i, processvalue));
                attrib.setPrimaryColor(attrib.getFillColor());
            }

            chartObjScale.setCurrentAttributes(attrib);

            if (barOrient == 0) {
                double x, y;
                x = processvalue;
                // Each channel's slot advances by barSpacing, with half of (barSpacing - barWidth)
                // added first. For example, barOffset 0, spacing 1.0, width 0.6 and channel 2 give
                // y = 0.2 + 2 = 2.2.
                y = barOffset + ((barSpacing - barWidth) / 2.0) + count * barSpacing;
                calcBarRect(x, y, barrect);
                {
                    // Pointer mode draws no bar. An optional background strip across the whole X
                    // scale is drawn at the slot, and then a symbol is drawn at (value, slot).
                    if (indicatorSubType == 4) {
                        if (indicatorBackgroundEnable) {
                            chartObjScale.setCurrentAttributes(indicatorBackground);
                            // The strip is barWidth thick and runs from the scale start to the
                            // scale stop, so it covers the full range whatever the value is.
                            chartObjScale.wRectangle(path, getChartObjScale().getScaleStartX(), y,
                                    (getChartObjScale().getScaleStopX() - getChartObjScale().getScaleStartX()), barWidth);
                            if (getChartObjEnable() == 1)
                                chartObjScale.drawFillPath(g2, path);
                            path.reset();
                        }

                        int symbolnum = 8;
                        if (pointerSymbolNum != 0)
                            symbolnum = pointerSymbolNum;

                        RTSymbol graphsymbol = new RTSymbol(chartObjScale, symbolnum, attrib);
                        graphsymbol.setLocation(x, y);
                        graphsymbol.setChartObjClipping(1);
                        graphsymbol.setChartObjEnable(getChartObjEnable());
                        // The symbol inherits this indicator's enable state and resize multiplier,
                        // so it follows the same on/off switch and scaling as the bars.
                        graphsymbol.setResizeMultiplier(resizeMultiplier);
                        graphsymbol.draw(g2);
                    } else if (indicatorSubType == 1) {
                        // The bulb is drawn before the background strip and the bar, both of which
                        // are filled after it.
                        if (barEndBulb) {
                            barBulbSymbol = calcBulbSymbol(barrect.getX(), barrect.getY(), attrib);
                            barBulbSymbol.draw(g2);
                        }

                        if (indicatorBackgroundEnable) {
                            chartObjScale.setCurrentAttributes(indicatorBackground);
                            // In solid mode the strip reuses the bar rectangle's Y and height but
                            // spans the whole X scale.
                            chartObjScale.wRectangle(path, getChartObjScale().getScaleStartX(), barrect.getY(),
                                    (getChartObjScale().getScaleStopX() - getChartObjScale().getScaleStartX()), barrect.getHeight());
                            if (getChartObjEnable() == 1)
                                chartObjScale.drawFillPath(g2, path);
                            path.reset();
                        }

                        // Restores the channel attribute, because the background step left
                        // indicatorBackground as the current attribute.
                        chartObjScale.setCurrentAttributes(attrib);
                        chartObjScale.wRectangle(path, barrect.getX(), barrect.getY(),
                                (barrect.getWidth()), barrect.getHeight());
                        if (getChartObjEnable() == 1)
                            chartObjScale.drawFillPath(g2, path);
                    } else if (indicatorSubType == 2 ||
                            indicatorSubType == 3) {
                        int numsegs = getNumSegments(fillBaseValue, x, segmentSpacing, segmentValueRoundMode);
                        double range = getChartObjScale().getScaleStopX() - getChartObjScale().getScaleStartX();
                        int totaltics = (int) Math.round(Math.abs(range / segmentSpacing));
                        double segmentincrement = segmentSpacing;
                        double segmentwidth = segmentWidth;
                        double xx = getChartObjScale().getScaleStartX();

                        // Background segments are laid out from fillBaseValue outward in both
                        // directions. The first loop steps forward toward the scale stop. The
                        // second loop steps backward toward the scale start with a negated width,
                        // so those segments extend below the base.
                        if (indicatorBackgroundEnable) {
                            chartObjScale.setCurrentAttributes(indicatorBackground);
                            numsegs =
                                    getNumSegments(fillBaseValue, getChartObjScale().getScaleStopX(), segmentSpacing, segmentValueRoundMode);
                            xx = fillBaseValue;
                            for (int j = 0; j < numsegs; j++) {
                                chartObjScale.wRoundedRectangle(path, xx, getCustomBarOffset(xx) + barrect.getY(),
                                        segmentwidth, getCustomBarWidth(xx), segmentCornerRadius);
                                if (getChartObjEnable() == 1)
                                    chartObjScale.drawFillPath(g2, path);
                                xx += segmentincrement;
                                path.reset();
                            }
                            numsegs =
                                    getNumSegments(fillBaseValue, getChartObjScale().getScaleStartX(), segmentSpacing, segmentValueRoundMode);
                            xx = fillBaseValue;
                            // A negative width makes each rectangle reach back from xx, so the
                            // segment just below the base ends at the base rather than overlapping
                            // the first forward segment.
                            segmentwidth = -segmentwidth;

                            for (int j = 0; j < numsegs; j++) {
                                chartObjScale.wRoundedRectangle(path, xx, getCustomBarOffset(xx) + barrect.getY(),
                                        segmentwidth, getCustomBarWidth(xx), segmentCornerRadius);
                                if (getChartObjEnable() == 1)
                                    chartObjScale.drawFillPath(g2, path);
                                xx -= segmentincrement;
                                path.reset();
                            }


                        }
                        // The foreground count is taken from the base to the channel's value, and
                        // drawing restarts at fillBaseValue.
                        numsegs = getNumSegments(fillBaseValue, x, segmentSpacing, segmentValueRoundMode);
                        range = getChartObjScale().getScaleStopX() - getChartObjScale().getScaleStartX();
                        totaltics = (int) Math.round(Math.abs(range / segmentSpacing));
                        segmentincrement = segmentSpacing;
                        segmentwidth = segmentWidth;
                        xx = fillBaseValue;
                        // Values below the base step and extend in the negative direction. For
                        // example, with base 50, value 20 and spacing 10, segments run back from
                        // 50 toward 20.
                        if (x < fillBaseValue) {
                            segmentincrement = -segmentincrement;
                            segmentwidth = -segmentwidth;
                        }
                        chartObjScale.setCurrentAttributes(attrib);
                        // The loop is capped at the number of spacings across the full scale and
                        // also stops at numsegs. With a scale of 0 to 100 and spacing 10, at most
                        // 10 segments are drawn.
                        for (int j = 0; j < totaltics; j++) {
                            boolean drawit = false;
                            if (j >= numsegs)
                                break;
                            // If getNumSegments returns 4 with base 0 and spacing 10, mode 2 fills
                            // the segments at 0, 10, 20 and 30, while mode 3 fills only the one at
                            // 30.
                            if (indicatorSubType == 2)
                                drawit = true;
                            else if (j == numsegs - 1)
                                drawit = true;
                            if (drawit) {
                                chartObjScale.wRoundedRectangle(path, xx, getCustomBarOffset(xx) + barrect.getY(),
                                        segmentwidth, getCustomBarWidth(xx), segmentCornerRadius);
                                if (getChartObjEnable() == 1)
                                    chartObjScale.drawFillPath(g2, path);
                            }
                            xx += segmentincrement;
                            if (getChartObjEnable() == 1)
                                chartObjScale.drawFillPath(g2, path);
                            // The path is cleared at every step, whether or not a segment was
                            // drawn, so a skipped step in mode 3 leaves nothing behind.
                            path.reset();
                        }
                    }
                }
            } // Horizontal bars

            else {
                double x, y;
                // In vertical bars the value runs along Y, and X takes the same slot formula that
                // the horizontal case uses for Y.
                y = processvalue;
                x = barOffset + ((barSpacing - barWidth) / 2.0) + count * barSpacing;
                calcBarRect(x, y, barrect);
                {
                    // Same as horizontal pointer mode with the axes swapped: the strip spans the
                    // whole Y scale at the slot's X, and the symbol is placed at (slot, value).
                    if (indicatorSubType == 4) {

                        if (indicatorBackgroundEnable) {
                            chartObjScale.setCurrentAttributes(indicatorBackground);
                            chartObjScale.wRectangle(path, x, getChartObjScale().getScaleStartY(),
                                    barWidth, (getChartObjScale().getScaleStopY() - getChartObjScale().getScaleStartY()));
                            if (getChartObjEnable() == 1)
                                chartObjScale.drawFillPath(g2, path);
                            path.reset();
                        }

                        int symbolnum = 5;
                        if (pointerSymbolNum != 0)
                            symbolnum = pointerSymbolNum;
                        RTSymbol graphsymbol = new RTSymbol(chartObjScale, symbolnum, attrib);
                        graphsymbol.setLocation(x, y);
                        graphsymbol.setChartObjClipping(1);
                        graphsymbol.setResizeMultiplier(resizeMultiplier);
                        graphsymbol.setChartObjEnable(getChartObjEnable());
                        graphsymbol.draw(g2);
                    } else if (indicatorSubType == 1) {
                        // As in the horizontal case, the bulb comes first. calcBulbSymbol then
                        // takes its position across the bar from x and uses the base for Y.
                        if (barEndBulb) {
                            barBulbSymbol = calcBulbSymbol(barrect.getX(), barrect.getY(), attrib);
                            barBulbSymbol.draw(g2);
                        }
                        // The background keeps the bar rectangle's X and width and spans the whole
                        // Y scale.
                        if (indicatorBackgroundEnable) {
                            chartObjScale.setCurrentAttributes(indicatorBackground);
                            chartObjScale.wRectangle(path, barrect.getX(), getChartObjScale().getScaleStartY(),
                                    (barrect.getWidth()), getChartObjScale().getScaleStopY() - getChartObjScale().getScaleStartY());
                            if (getChartObjEnable() == 1)
                                chartObjScale.drawFillPath(g2, path);
                            path.reset();
                        }
                        chartObjScale.setCurrentAttributes(attrib);
                        chartObjScale.wRectangle(path, barrect.getX(), barrect.getY(),
                                (barrect.getWidth()), barrect.getHeight());
                        if (getChartObjEnable() == 1)
                            chartObjScale.drawFillPath(g2, path);
                    } else if (indicatorSubType == 2 ||
                            indicatorSubType == 3) {
                        // In vertical segments the rectangle arguments swap roles.
                        // getCustomBarWidth gives the thickness along X, and the signed segment
                        // width gives the length along Y.
                        int numsegs = getNumSegments(fillBaseValue, y, segmentSpacing, segmentValueRoundMode);
                        double xx = barrect.getX();
                        double yy = getChartObjScale().getScaleStartY();
                        double range = getChartObjScale().getScaleStopY() - getChartObjScale().getScaleStartY();
                        int totaltics = (int) Math.round(Math.abs(range / segmentSpacing));
                        double segmentincrement = segmentSpacing;
                        double segmentwidth = segmentWidth;
                        // Background segments go up from the base to the scale stop, then down to
                        // the scale start with a negated length, just as in the horizontal case.
                        if (indicatorBackgroundEnable) {
                            chartObjScale.setCurrentAttributes(indicatorBackground);
                            numsegs =
                                    getNumSegments(fillBaseValue, getChartObjScale().getScaleStopY(), segmentSpacing, segmentValueRoundMode);
                            yy = fillBaseValue;
                            for (int j = 0; j < numsegs; j++) {
                                chartObjScale.wRoundedRectangle(path, getCustomBarOffset(yy) + xx, yy, getCustomBarWidth(yy), segmentwidth, segmentCornerRadius);
                                if (getChartObjEnable() == 1)
                                    chartObjScale.drawFillPath(g2, path);
                                yy += segmentincrement;
                                path.reset();
                            }
                            numsegs =
                                    getNumSegments(fillBaseValue, getChartObjScale().getScaleStartY(), segmentSpacing, segmentValueRoundMode);
                            yy = fillBaseValue;
                            segmentwidth = -segmentWidth;
                            for (int j = 0; j < numsegs; j++) {
                                chartObjScale.wRoundedRectangle(path, getCustomBarOffset(yy) + xx, yy, getCustomBarWidth(yy), segmentwidth, segmentCornerRadius);
                                if (getChartObjEnable() == 1)
                                    chartObjScale.drawFillPath(g2, path);
                                yy -= segmentincrement;
                                path.reset();
                            }

                        }
                        chartObjScale.setCurrentAttributes(attrib);
                        numsegs = getNumSegments(fillBaseValue, y, segmentSpacing, segmentValueRoundMode);
                        xx = barrect.getX();
                        yy = fillBaseValue;
                        // As in the horizontal case, the vertical cap counts pitches across the
                        // full Y scale. A start of 0, stop of 100 and spacing 10 give 10.
                        range = getChartObjScale().getScaleStopY() - getChartObjScale().getScaleStartY();
                        totaltics = (int) Math.round(Math.abs(range / segmentSpacing));
                        segmentincrement = segmentSpacing;
                        segmentwidth = segmentWidth;
                        // A value below the base turns both the step and the segment length
                        // negative, so segments grow downward from fillBaseValue.
                        if (y < fillBaseValue) {
                            segmentincrement = -segmentincrement;
                            segmentwidth = -segmentwidth;
                        }
                        for (int j = 0; j < totaltics; j++) {
                            boolean drawit = false;
                            if (j >= numsegs)
                                break;
                            // Mode 2 draws every counted segment and mode 3 draws only the last
                            // one, the one at index numsegs - 1.
                            if (indicatorSubType == 2)
                                drawit = true;
                            else if (j == numsegs - 1)
                                drawit = true;
                            if (drawit) {
                                chartObjScale.wRoundedRectangle(path, getCustomBarOffset(yy) + xx, yy, getCustomBarWidth(yy), segmentwidth, segmentCornerRadius);
                                if (getChartObjEnable() == 1)
                                    chartObjScale.drawFillPath(g2, path);
                            }
                            yy += segmentincrement;
                            path.reset();
                        }

                    }
                }
            } // Vertical bars
            // Incremented only here, once per channel, so it stays equal to i throughout the loop.
            count++;
            path.reset();
            // The strings are drawn after the shapes so they sit on top, and they receive this
            // channel's bar rectangle.
            drawRTIndicatorStrings(g2, i, barrect);
        } // for
    }

    @Override
    public void draw(Graphics2D g2) {
        // Nothing is drawn when the object is disabled or errorCheck reports a nonzero code.
        // Otherwise prePlot runs before any geometry is computed.
        if (getChartObjEnable() != 1)
            return; // don't draw if inactive
        if (errorCheck(0) != 0)
            return;
        // call prePlot to ensure the physical bounds are valid
        prePlot(g2);

        drawMultiBarIndicator(g2, thePath);
    }

    /**
     * Reports only whether the point lies inside some bar. If the caller passes no result holder,
     * a temporary one is filled and then discarded.
     */
    @Override
    public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode,
                                    NearestPointData nearestpoint) {
        boolean result = false;
        NearestPointData np = (nearestpoint != null) ? nearestpoint : new NearestPointData();

        if (checkIntersection(testpoint, np))
            result = true;

        return result;
    }

    /**
     * Rebuilds each bar rectangle exactly as the drawing code does, converts it to device units,
     * and tests the device-space point against it. The first channel whose bar contains the point
     * wins and fills in np, and the loop then stops.
     */
    @Override
    public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
        boolean result = false;
// Check if the test point intersects any
// of the bars in the multibar data structure.
// If true, then fill out the NearestPointData class
// with the relevant information and return true.
        double processvalue = 0.0;
        double x = 0, y = 0;

        ChartRectangle2D barrect = new ChartRectangle2D();

        // Holds the test point in physical units, and is only used to report actualPoint.
        ChartPoint2D physcoord = chartObjScale.convertCoord(1, testpoint, 0);
        for (int i = 0; i < getNumChannels(); i++) {
            processvalue = getCurrentProcessValue(i);

            if (barOrient == 0) {
                x = processvalue;
                // Uses i in place of count, which gives the same slot because count always tracks
                // i during drawing.
                y = barOffset + ((barSpacing - barWidth) / 2.0) + i * barSpacing;

            } else {
                y = processvalue;
                x = barOffset + ((barSpacing - barWidth) / 2.0) + i * barSpacing;
            }
            calcBarRect(x, y, barrect);

            // The rectangle is converted from physical units to device units in place, so it can
            // be compared with the device-space test point.
            chartObjScale.convertRect(barrect, 0, barrect, 1);
            ChartRectangle2D objectarea = new ChartRectangle2D(barrect);
            // The test point coordinates are truncated to int before the containment check.
            if (objectarea.contains((int) testpoint.getX(), (int) testpoint.getY())) {
                result = true;
                np.nearestPointValid = true;
                // The nearest point reported is the bar's (x, y) pair, meaning its value and slot,
                // and the distance is recorded as zero.
                np.nearestPoint.setLocation(x, y);
                np.actualPoint.setLocation(physcoord);
                np.nearestPointMinDistance = 0;
                np.nearestGroupIndex = i;
                np.nearestPointIndex = 0;
                break;
            }
        }
        return result;
    }

    /**
     * This is a hook that returns a per-value offset. Segmented drawing calls it at each segment
     * position, so a subclass can vary the offset along the bar. Here it is 0, because the bar
     * rectangle it is added to already holds barOffset.
     */
    public double getCustomBarOffset(double v) {
        return 0.0;
    }

    /**
     * Segmented drawing calls this at each segment position to get the thickness across the bar.
     * Here it always returns barWidth, so every segment is as thick as the bar.
     */
    public double getCustomBarWidth(double v) {
        return barWidth;
    }

    public double getSegmentWidth() {
        return segmentWidth;
    }

    public void setSegmentWidth(double value) {
        segmentWidth = value;
    }

    public double getSegmentSpacing() {
        return segmentSpacing;
    }

    public void setSegmentSpacing(double value) {
        segmentSpacing = value;
    }

    public ChartAttribute getIndicatorBackground() {
        return indicatorBackground;
    }

    /**
     * A null value is ignored, so the background attribute is never set to null through this
     * setter.
     */
    public void setIndicatorBackground(ChartAttribute value) {
        if (value != null)
            indicatorBackground = value;
    }

    public boolean getIndicatorBackgroundEnable() {
        return indicatorBackgroundEnable;
    }

    public void setIndicatorBackgroundEnable(boolean value) {
        indicatorBackgroundEnable = value;
    }

    public int getSegmentValueRoundMode() {
        return segmentValueRoundMode;
    }

    public void setSegmentValueRoundMode(int value) {
        segmentValueRoundMode = value;
    }

    public double getBarOffset() {
        return barOffset;
    }

    /**
     * Moves every channel's slot by the same amount in scale units, because barOffset is added
     * before the per-channel pitch.
     */
    public void setBarOffset(double value) {
        barOffset = value;
    }

    public int getIndicatorSubType() {
        return indicatorSubType;
    }

    /**
     * Takes effect at the next draw. Values other than 1 to 4 leave only the indicator strings.
     */
    public void setIndicatorSubType(int value) {
        indicatorSubType = value;
    }


    public int getPointerSymbolNum() {
        return pointerSymbolNum;
    }

    /**
     * Zero restores the defaults, 8 for horizontal and 5 for vertical. Any nonzero value is used
     * for both orientations.
     */
    public void setPointerSymbolNum(int value) {
        pointerSymbolNum = value;
    }

    public double getSegmentCornerRadius() {
        return segmentCornerRadius;
    }

    public void setSegmentCornerRadius(double value) {
        segmentCornerRadius = value;
    }

    /**
     * Returns null when no data source is set or when primaryChannel is not below the source's
     * count.
     */
    @Override
    public RTProcessVar getRTProcessVar() {
        RTProcessVar result = null;
        if ((rtDataSource != null) && primaryChannel < rtDataSource.getCount())
            result = rtDataSource.getProcessVar(primaryChannel);
        return result;
    }

    /**
     * Returns null when no data source is set or when channel is not below the source's count.
     */
    @Override
    public RTProcessVar getRTProcessVar(int channel) {
        RTProcessVar result = null;
        if ((rtDataSource != null) && channel < rtDataSource.getCount())
            result = rtDataSource.getProcessVar(channel);
        return result;
    }

    public void setBarEndBulb(boolean value) {
        barEndBulb = value;
    }

    public boolean getBarEndBulb() {
        return barEndBulb;
    }

    public double getBarEndBulbScaleFactor() {
        return barEndBulbScaleFactor;
    }

    public void setBarEndBulbScaleFactor(double value) {
        barEndBulbScaleFactor = value;
    }

    public double getBarEndBulbOffset() {
        return barEndBulbOffset;
    }

    public void setBarEndBulbOffset(double value) {
        barEndBulbOffset = value;
    }

    /**
     * A symbol set here is replaced by calcBulbSymbol's result on the next solid-mode draw while
     * barEndBulb is true.
     */
    public void setBarBulbSymbol(ChartSymbol value) {
        barBulbSymbol = value;
    }

    public ChartSymbol getBarBulbSymbol() {
        return barBulbSymbol;
    }


}
