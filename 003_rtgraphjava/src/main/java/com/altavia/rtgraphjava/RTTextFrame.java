/*
 * Draws a chart text label inside a 3D frame sized to fit the text. Text settings are copied in
 * from a ChartText, and the owned RT3DFrame gets the same coordinate scale plus either the text's
 * attributes or a given attribute set. At draw time the frame rectangle is worked out from the
 * text extents, justification and nudge. The frame is drawn first and the text on top, using a
 * temporarily changed location, justification, nudge and background modes that are all restored
 * before returning. The reported bounding box is the frame's.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartText;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Graphics2D;

public class RTTextFrame extends ChartText {
    public double minTextBoxWidth = 30.0;
    /**
     * Frame drawn behind the text; the setChartObjScale override keeps its scale in step with the
     * text's.
     */
    public RT3DFrame frame3d = new RT3DFrame();
    public boolean tightenTextBox = false;
    /**
     * When false, draw renders plain text and only records the text's bounding box on the frame.
     */
    public boolean frame3DEnable = true;

    @Override
    public int errorCheck(int nerror) {
        int result = 0;
        result = super.errorCheck(nerror);
        return result;
    }

    /**
     * A null source does nothing. frame3d is replaced by a clone of the source's frame, so the two
     * objects do not share one frame; it is kept as is when the source has none.
     */
    public void copy(RTTextFrame source) {
        if (source != null) {
            super.copy(source);
            minTextBoxWidth = source.minTextBoxWidth;
            if (source.frame3d != null)
                frame3d = (RT3DFrame) source.frame3d.clone();
            tightenTextBox = source.tightenTextBox;
        }
    }

    @Override
    public Object clone() {
        RTTextFrame result = new RTTextFrame();
        result.copy(this);
        return result;
    }
    private void initDefaults() {
        chartObjType = 5351;
    }
    public RTTextFrame() {

        initDefaults();
    }

    /**
     * Performs the same setup as the three-argument constructor, so an existing instance can be
     * reused.
     */
    public void initTextFrame(PhysicalCoordinates transform, ChartText text, ChartAttribute frameattrib) {
        copy(text);

        setChartObjScale(transform);
        frame3d.setChartObjAttributes(frameattrib);
        frame3d.setChartObjScale(getChartObjScale());

    }
    public RTTextFrame(ChartText text) {

        copy(text);

        frame3d.setChartObjAttributes(getChartObjAttributes());
        frame3d.setChartObjScale(getChartObjScale());

    }

    public RTTextFrame(PhysicalCoordinates transform, ChartText text) {

        copy(text);

        setChartObjScale(transform);
        frame3d.setChartObjAttributes(getChartObjAttributes());
        frame3d.setChartObjScale(getChartObjScale());

    }

    public RTTextFrame(PhysicalCoordinates transform, ChartText text, ChartAttribute frameattrib) {
        copy(text);

        setChartObjScale(transform);
        frame3d.setChartObjAttributes(frameattrib);
        frame3d.setChartObjScale(getChartObjScale());

    }

    /**
     * Measures the text via preCalcTextBoundingBox and returns its width, floored at 10; for
     * example, width 7 gives 10 and width 42 gives 42.
     */
    protected double calcFrameMinWidth(Graphics2D g2) {
        double result = 10.0;
        double minvalwidth = 10.0;

        preCalcTextBoundingBox(g2);
        minvalwidth = getTextBox().getWidth();

        if (minvalwidth > result)
            result = minvalwidth;

        return result;

    }

    @Override
    public void setChartObjScale(PhysicalCoordinates transform) {
        super.setChartObjScale(transform);
        frame3d.setChartObjScale(transform);

    }

    @Override
    public void draw(Graphics2D g2) {
        ChartRectangle2D framebox;
        ChartPoint2D devpos, textnudge, orignudge;
        int xjustify, yjustify;
        double minwidth, frameboxadjust;
        double textobjx, textobjy;
        boolean textbgmode, textboxmode;
        double framelinewidth;
        double boxw, boxh;
        double decent = 0.0;

        int origpostype = getPositionType();
        ChartPoint2D origpos = getLocation();

        // 1 = object enabled for normal plotting
        if (getChartObjEnable() != 1)
            return;

        // Plain path: the frame's rectangle is still set, so getBoundingBox stays meaningful.
        if (!frame3DEnable) {
            super.draw(g2);
            frame3d.setFrameRect(super.getBoundingBox());
            return;
        }

        textbgmode = getTextBgMode();
        textboxmode = getTextBoxMode();

        prePlot(g2);

        // Turned off so that only the 3D frame appears behind the text; the saved modes are put
        // back at the end.
        setTextBgMode(false);
        setTextBoxMode(false);

        // decide overall box position,size based on anchor,align,and justify

        minwidth = calcFrameMinWidth(g2);

        ChartRectangle2D textbox = (ChartRectangle2D) getTextBox().clone();

        framelinewidth = frame3d.getLineWidth() * resizeMultiplier;

        // Example: minTextBoxWidth 30 and text width 20 give 30; with line width 2 and multiplier
        // 1, boxw is 30 + 4 + 4 = 38.
        minwidth = Math.max(minTextBoxWidth, minwidth);

        boxw = minwidth + 2.0 * framelinewidth + 4.0;

        // Example: text height 12 with line width 2 gives 12 + 4 + 2 = 18.
        boxh = textbox.getHeight() + 2.0 * framelinewidth + 2.0;

        // position in device coordinates
        devpos = getLocation(0);
        textobjx = devpos.getX();
        textobjy = devpos.getY();

        orignudge = new ChartPoint2D(getTextNudge().getX(), getTextNudge().getY());

        textnudge = new ChartPoint2D(resizeMultiplier * getTextNudge().getX(), resizeMultiplier
                * getTextNudge().getY());

        // Frame origin is the device anchor plus the scaled nudge; the text is then positioned
        // relative to this box, not nudged again.
        framebox = new ChartRectangle2D(textobjx + textnudge.getX(), textobjy + textnudge.getY(), boxw,
                boxh);

        setTextNudge(new ChartPoint2D()); // disable text nudge, back it out
                                          // before plotting text

        xjustify = getXJust();
        yjustify = getYJust();
        frameboxadjust = 2.0 * resizeMultiplier;

        if (tightenTextBox) {
            decent = resizeMultiplier * chartObjScale.getStringDescent(g2, "jg");
            decent=0.0;
            framebox.setHeight(framebox.getHeight() - decent);
        }

        // Example: anchor x 100, no nudge, width 38 and adjust 2 give a box x of 100 - 38 - 2 =
        // 60, and the text is placed at the inner right edge 60 + 38 - 2 = 96.
        if (xjustify == 2) {
            setXJust(2);
            framebox.setX(framebox.getX() - framebox.getWidth());
            framebox.setX(framebox.getX() - frameboxadjust);
            textobjx = framebox.getX() + framebox.getWidth() - framelinewidth;

        } else if (xjustify == 1) {
            setXJust(2);
            setXJust(1);
            // Centres the box horizontally on the anchor, shifted by one more unit.
            framebox.setX(framebox.getX() - (framebox.getWidth() / 2.0) - 1.0);
            textobjx = textobjx + textnudge.getX();
        } else {
            // Box starts frameboxadjust past the anchor, and the text sits at its inner right
            // edge.
            setXJust(2);
            framebox.setX(framebox.getX() + frameboxadjust);
            textobjx = framebox.getX() + framebox.getWidth() - framelinewidth;

        }

        // Each y case offsets the box from the anchor by 0, half or all of its height plus
        // frameboxadjust, then sets the text one line width inside the box's y edge.
        if (yjustify == 2) {
            framebox.setY(framebox.getY() + frameboxadjust);
            textobjy = framebox.getY() + framelinewidth;

        } else if (yjustify == 1) {
            setYJust(2);
            framebox.setY(framebox.getY() - ((framebox.getHeight() / 2.0) + frameboxadjust));
            textobjy = framebox.getY() + framelinewidth;

        } else {
            setYJust(2);
            framebox.setY(framebox.getY() - (framebox.getHeight() + frameboxadjust));
            textobjy = framebox.getY() + framelinewidth;

        }

        // Position type 0 matches the device coordinates read with getLocation(0).
        setLocation(textobjx, textobjy, 0);

        // The frame is drawn before the text so the text is painted over it.
        frame3d.setRect(framebox);
        frame3d.setResizeMultiplier(resizeMultiplier);
        frame3d.setChartObjEnable(getChartObjEnable());
        frame3d.draw(g2);

        super.draw(g2);

        // Restores everything changed above, so each draw starts from the caller's settings.
        setLocation(origpos, origpostype);

        setTextBgMode(textbgmode);
        setTextBoxMode(textboxmode);
        setXJust(xjustify);
        setYJust(yjustify);
        setTextNudge(orignudge);
    }

    @Override
    public ChartRectangle2D getBoundingBox() {
        // Returns the frame's box, which draw sets on both paths, so it reflects the last draw.
        ChartRectangle2D result = frame3d.getBoundingBox();

        return result;
    }

    public double getMinTextBoxWidth() {
        return minTextBoxWidth;
    }

    public void setMinTextBoxWidth(double value) {
        minTextBoxWidth = value;
    }

    public boolean getTightenTextBox() {
        return tightenTextBox;
    }

    public void setTightenTextBox(boolean value) {
        tightenTextBox = value;
    }

    public RT3DFrame getTextFrame() {
        return frame3d;
    }

    public void setTextFrame(RT3DFrame value) {
        frame3d = value;
    }

    public boolean getFrame3DEnable() {
        return frame3DEnable;
    }

    public void setFrame3DEnable(boolean value) {
        frame3DEnable = value;
    }
}
