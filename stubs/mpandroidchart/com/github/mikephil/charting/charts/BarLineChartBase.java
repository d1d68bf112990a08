/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart of values at x = 0, 1, 2, ...: each gets an equal slot of the width, the values are
 * scaled between the zero line and the largest one, the x labels are drawn under them through the
 * x-axis renderer, and a tap selects the value whose slot it hits. No grid, zoom, animation or
 * legend.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends View {
    protected T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mTransformer = new Transformer();
    private XAxisRenderer mXAxisRenderer;
    private OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mExtraTopOffset;
    private float mExtraBottomOffset;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setColor(Color.DKGRAY);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * The axis argument is ignored and one transformer serves both sides; MPAndroidChart keeps
     * separate left and right transformers.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
    }

    /** In dp. */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset * getResources().getDisplayMetrics().density;
    }

    /** In dp. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset * getResources().getDisplayMetrics().density;
    }

    /**
     * Does nothing here; in MPAndroidChart it turns the grey grid background on or off.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Ignored here; MPAndroidChart stops drawing value labels once more entries than this count
     * are visible.
     */
    public void setMaxVisibleValueCount(int count) {
    }

    /**
     * Pinch zoom, scaling and double-tap zoom are all no-ops here; in MPAndroidChart they enable
     * or disable the chart's zoom gestures.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * Both animate calls draw nothing extra here; MPAndroidChart animates the values in along the
     * axis over the given milliseconds.
     */
    public void animateX(int durationMillis) {
    }

    public void animateY(int durationMillis) {
    }

    /** The number of x slots: one past the largest x of any entry. */
    private int slotCount() {
        int count = 0;
        if (mData != null) {
            for (IDataSet set : mData.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    count = Math.max(count, (int) e.getX() + 1);
                }
            }
        }
        return count;
    }

    protected float slotWidth() {
        return (float) getWidth() / slotCount();
    }

    protected float xPixel(float x) {
        return (x + 0.5f) * slotWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int slots = slotCount();
        if (slots == 0) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float min = 0;
        float max = 0;
        for (IDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        if (max == min) {
            max = min + 1;
        }
        float top = mExtraTopOffset + mTextPaint.getTextSize() * 1.5f;
        float labelTop = getHeight() - mExtraBottomOffset - mXAxis.getTextSize() * 2;
        float[] ys = {top, labelTop - mXAxis.getTextSize() / 2, min, max};
        float[] xs = new float[slots];
        for (int i = 0; i < slots; i++) {
            xs[i] = xPixel(i);
        }
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTypeface(mData.getValueTypeface());
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            IDataSet set = mData.getDataSets().get(i);
            drawDataSet(canvas, set, ys);
            IValueFormatter formatter = set.getValueFormatter();
            if (set.isDrawValuesEnabled() && formatter != null) {
                for (Entry e : set.getEntries()) {
                    canvas.drawText(formatter.getFormattedValue(e.getY(), e, i, mViewPortHandler),
                            xPixel(e.getX()), yPixel(e.getY(), ys) - mTextPaint.getTextSize() / 2, mTextPaint);
                }
            }
        }
        mXAxisRenderer.renderAxisLabels(canvas, xs, labelTop);
    }

    /** ys holds the top and bottom pixels of the plot and the smallest and largest value. */
    protected float yPixel(float value, float[] ys) {
        return ys[0] + (ys[3] - value) / (ys[3] - ys[2]) * (ys[1] - ys[0]);
    }

    protected abstract void drawDataSet(Canvas canvas, IDataSet set, float[] ys);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectAt(event.getX());
            performClick();
        }
        return true;
    }

    /** Hands the listener the entry whose slot holds pixel x, or tells it nothing was hit. */
    private void selectAt(float x) {
        if (mSelectionListener == null) {
            return;
        }
        if (mData != null) {
            for (int i = 0; i < mData.getDataSets().size(); i++) {
                for (Entry e : mData.getDataSets().get(i).getEntries()) {
                    if (Math.abs(xPixel(e.getX()) - x) <= slotWidth() / 2) {
                        mSelectionListener.onValueSelected(e, new Highlight(e.getX(), i));
                        return;
                    }
                }
            }
        }
        mSelectionListener.onNothingSelected();
    }
}
