/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws one x label under each value, in the axis's text style, through drawLabel. */
public class XAxisRenderer {
    protected XAxis mXAxis;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mXAxis = xAxis;
    }

    /** xs holds the pixel x of the values 0, 1, 2, ...; y is the top of the label row. */
    public void renderAxisLabels(Canvas c, float[] xs, float y) {
        IAxisValueFormatter formatter = mXAxis.getValueFormatter();
        if (formatter == null) {
            return;
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        MPPointF anchor = new MPPointF(0.5f, 0f);
        for (int i = 0; i < xs.length; i++) {
            drawLabel(c, formatter.getFormattedValue(i, mXAxis), xs[i], y, anchor, 0f);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
