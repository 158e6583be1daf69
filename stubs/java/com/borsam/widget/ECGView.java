// Stand-in for the ECG device SDK's (com.borsam) live ECG trace view, written from the project's
// callers (activity_heart_date inflates it; HeartDateActivity calls setECGParams and addPoint). It
// keeps the last SECONDS seconds of samples and draws them as a sweeping trace, as a monitor does:
// each new sample overwrites the oldest one at the write position, with a short gap ahead of it.
// The vertical scale is 2 mV across the view's height, centred.
package com.borsam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.borsam.device.BorsamDevice;

public class ECGView extends View {

    private static final int SECONDS = 4;
    private static final float MV_PER_HEIGHT = 2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int unitsPerMv = 1000;
    private int[] points = new int[250 * SECONDS];
    /** How many samples were added since setECGParams. */
    private int count;

    public ECGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x2e, 0x9e, 0x4f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Takes the sample rate and scale of the device whose samples follow, and clears the trace. */
    public void setECGParams(BorsamDevice device) {
        unitsPerMv = device.getUnitsPerMv();
        points = new int[device.getSampleRate() * SECONDS];
        count = 0;
        invalidate();
    }

    /** value: one sample; total: the sample's number in the recording (1 for the first). */
    public void addPoint(int value, int total) {
        points[(total - 1) % points.length] = value;
        count = total;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = points.length;
        int shown = Math.min(count, n);
        if (shown < 2) {
            return;
        }
        float dx = getWidth() / (float) (n - 1);
        float mid = getHeight() / 2f;
        float dy = getHeight() / (MV_PER_HEIGHT * unitsPerMv);
        int cursor = count % n;
        int gap = n / 50;
        path.reset();
        boolean drawing = false;
        for (int i = 0; i < shown; i++) {
            // The few samples just ahead of the write position are left out, so the old sweep
            // and the new one stay apart.
            int ahead = (i - cursor + n) % n;
            if (count > n && ahead < gap) {
                drawing = false;
                continue;
            }
            float x = i * dx;
            float y = mid - points[i] * dy;
            if (drawing) {
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y);
                drawing = true;
            }
            if (i == cursor - 1) {
                drawing = false;
            }
        }
        canvas.drawPath(path, paint);
    }
}
