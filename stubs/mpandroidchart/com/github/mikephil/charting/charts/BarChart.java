/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Plain bars from the zero line, each in its data set's colour for its index. */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    @Override
    protected void drawDataSet(Canvas canvas, IDataSet set, float[] ys) {
        float half = mData.getBarWidth() * slotWidth() / 2;
        float zero = yPixel(0, ys);
        for (int i = 0; i < set.getEntries().size(); i++) {
            Entry e = set.getEntries().get(i);
            float x = xPixel(e.getX());
            float y = yPixel(e.getY(), ys);
            mRenderPaint.setColor(set.getColor(i));
            canvas.drawRect(x - half, Math.min(y, zero), x + half, Math.max(y, zero), mRenderPaint);
        }
    }
}
