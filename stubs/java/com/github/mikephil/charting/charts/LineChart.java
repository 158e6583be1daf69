// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), a chart renderer
// which no registry serves here and which is not rebuilt. Written from the app's caller
// (ChartActivity): a plain view that keeps the LineData and the axis/description settings it is
// given, draws only a placeholder (each line's label and number of points), and on a tap tells the
// selection listener the point of the first line nearest the tap across the view's width.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private OnChartValueSelectedListener mSelectionListener;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Ignored here, whereas MPAndroidChart turns pinch and drag zooming on or off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setData(LineData data) {
        mData = data;
    }

    public LineData getData() {
        return mData;
    }

    /**
     * Only each line's label and point count are drawn, one row per set, where MPAndroidChart
     * draws the lines and axes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float y = getPaddingTop() - mPaint.ascent();
        for (ILineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            canvas.drawText(set.getLabel() + "  " + set.getEntryCount(), getPaddingLeft(), y, mPaint);
            y += mPaint.getFontSpacing();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            select(event.getX());
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes the first set's entry at the tap's share of the width and passes an empty Highlight,
     * ignoring x values; with 5 entries, a tap at 0.6 gives round(2.4) = 2.
     */
    private void select(float touchX) {
        if (mSelectionListener == null) {
            return;
        }
        if (mData == null || mData.getDataSets().isEmpty() || mData.getDataSets().get(0).getEntryCount() == 0 || getWidth() == 0) {
            mSelectionListener.onNothingSelected();
            return;
        }
        ILineDataSet set = mData.getDataSets().get(0);
        int count = set.getEntryCount();
        float fraction = Math.max(0f, Math.min(1f, touchX / getWidth()));
        Entry entry = set.getEntryForIndex(Math.round(fraction * (count - 1)));
        mSelectionListener.onValueSelected(entry, new Highlight());
    }
}
