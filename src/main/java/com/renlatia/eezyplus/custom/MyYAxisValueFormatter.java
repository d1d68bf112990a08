/*
 * Formats Y-axis values with grouping in threes and up to two decimals, so 12345.678 gives
 * "12,345.68" and 500.0 gives "500".
 */
package com.renlatia.eezyplus.custom;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyYAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyYAxisValueFormatter() {
      mFormat = new DecimalFormat("##,##,###.##");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
