package com.renlatia.eezyplus;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** Reads a chart's values and taps its bars or points as a finger would. */
public final class ChartTaps {
    private ChartTaps() {
    }

    public static List<? extends Entry> entries(BarLineChartBase<?> chart) {
        return chart.getData().getDataSets().get(0).getEntries();
    }

    /** Taps the middle of the slot of value index. */
    public static void tap(BarLineChartBase<?> chart, int index) {
        if (chart.getWidth() == 0) {
            chart.layout(0, 0, 600, 300);
        }
        float x = (index + 0.5f) * chart.getWidth() / entries(chart).size();
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        AppTest.settle();
    }
}
