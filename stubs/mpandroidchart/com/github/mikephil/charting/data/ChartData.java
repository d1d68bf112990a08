/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class ChartData<T extends IDataSet> {
    private final List<T> mDataSets;
    private Typeface mValueTypeface;
    private int mValueTextColor = Color.BLACK;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /**
     * The library pushes these value settings into each data set; this stub only keeps them.
     */
    public void setValueTypeface(Typeface typeface) {
        mValueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
