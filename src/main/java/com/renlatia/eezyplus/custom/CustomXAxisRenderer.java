/*
 * Draws X-axis labels for MPAndroidChart charts, splitting each formatted label on newlines so it
 * can show as two stacked lines instead of one.
 */
package com.renlatia.eezyplus.custom;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X-axis renderer that draws labels over up to two lines, split on newlines.
 * A second line containing ":" is cut at the first colon.
 */

public class CustomXAxisRenderer extends XAxisRenderer {
    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        // split drops trailing empty strings, so "Mon\n" counts as one line. A label with three or
        // more lines matches no case and draws nothing.
        String[] lines = formattedLabel.split("\n");
        switch (lines.length) {
            case 1: {
                Utils.drawXAxisValue(c, lines[0], x, y, mAxisLabelPaint, anchor, angleDegrees);
            }
            break;
            case 2: {
                Utils.drawXAxisValue(c, lines[0], x, y, mAxisLabelPaint, anchor, angleDegrees);
                if (lines[1].contains(":")) {
                    // The second line is drawn one text size lower and keeps only what comes
                    // before the first colon, so "Mon\n10:30" draws "Mon" above "10".
                    Utils.drawXAxisValue(c, lines[1].split(":")[0], x, y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint, anchor, angleDegrees);
                } else {
                    Utils.drawXAxisValue(c, lines[1], x, y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint, anchor, angleDegrees);
                }
            }
            break;
        }
    }
}
