// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components): keeps the axis
// settings the app makes (the stand-in chart draws no axes).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected float mGranularity = 1f;
    protected IAxisValueFormatter mAxisValueFormatter;
    protected Float mAxisMinimum;

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }
}
