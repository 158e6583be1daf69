// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /**
     * The side whose axis a data set is read against.
     */
    public enum AxisDependency {
        LEFT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    /**
     * Room above the highest value, in percent of the range.
     */
    public void setSpaceTop(float percent) {
    }
}
