/*
 * Turns axis positions into text by using each value as an index into a fixed list of labels.
 */
package com.renlatia.eezyplus.custom;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class DailyData implements IAxisValueFormatter {
    List<String> labels;

    public DailyData(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates, so 2.7 reads index 2. An index outside the list, or a null list,
        // gives an empty label.
        int position = (int) value;
        try {
            return labels.get(position);
        } catch (Exception e) {
            return "";
        }
    }
}
