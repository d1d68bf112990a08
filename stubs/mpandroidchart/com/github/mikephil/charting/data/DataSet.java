/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The entries of one data set with the colours, value formatter and value switch it draws with. */
public abstract class DataSet<T extends Entry> implements IDataSet {
    private final List<T> mEntries;
    private final List<Integer> mColors = new ArrayList<>();
    private IValueFormatter mValueFormatter;
    private boolean mDrawValues = true;

    /**
     * The label is ignored here; the library keeps it as the data set's label.
     */
    public DataSet(List<T> entries, String label) {
        mEntries = entries;
        mColors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public List<T> getEntries() {
        return mEntries;
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public void setColors(List<Integer> colors) {
        mColors.clear();
        mColors.addAll(colors);
    }

    public void setColor(int color) {
        setColors(color);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /**
     * Ignored here; the library stores it as the size of drawn values.
     */
    public void setValueTextSize(float size) {
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormSize(float size) {
    }
}
