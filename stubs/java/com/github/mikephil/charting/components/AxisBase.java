// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components): takes the axis
// settings the app makes (the stand-in chart draws no axes, so it keeps none of them).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    public void setLabelCount(int count, boolean force) {
    }

    public void setGranularity(float granularity) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
    }

    public void setAxisMinimum(float min) {
    }
}
