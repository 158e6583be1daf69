// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data): the lines a chart
// shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Only holds the line sets, unlike MPAndroidChart's LineData, which also computes their value
 * ranges.
 */
public class LineData {

    private final List<ILineDataSet> mDataSets;

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<ILineDataSet>();
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }
}
