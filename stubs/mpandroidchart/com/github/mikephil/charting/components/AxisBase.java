/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Keeps the value formatter it is given; the other settings are styling and are ignored. */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter mAxisValueFormatter;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setGridColor(int color) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
    }
}
