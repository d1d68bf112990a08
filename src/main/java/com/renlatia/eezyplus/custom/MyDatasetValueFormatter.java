/*
 * Turns chart data-set values into label text through one DecimalFormat built when the formatter
 * is made.
 */
package com.renlatia.eezyplus.custom;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Formats data set values as whole numbers with digit grouping.
 */
public class MyDatasetValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyDatasetValueFormatter() {
        // Only the last grouping interval counts, so digits group in threes and fractions round
        // half-even: 1234567.0 gives "1,234,567".
        mFormat = new DecimalFormat("##,##,###");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
      return mFormat.format(value);
    }
}
