/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet {
    List<? extends Entry> getEntries();

    int getColor(int index);

    IValueFormatter getValueFormatter();

    boolean isDrawValuesEnabled();
}
