/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** A plain polyline through the values, in the data set's colour. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void drawDataSet(Canvas canvas, IDataSet set, float[] ys) {
        Path path = new Path();
        for (Entry e : set.getEntries()) {
            if (path.isEmpty()) {
                path.moveTo(xPixel(e.getX()), yPixel(e.getY(), ys));
            } else {
                path.lineTo(xPixel(e.getX()), yPixel(e.getY(), ys));
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor(0));
        canvas.drawPath(path, mRenderPaint);
    }
}
