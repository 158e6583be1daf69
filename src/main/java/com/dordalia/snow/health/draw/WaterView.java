package com.dordalia.snow.health.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving water waves filling the lower half of the view: a back wave at half strength and a front
 * wave in the wave colour, drifting while the view is attached.
 */
public class WaterView extends View {

    private static final long FRAME = 40;
    /** Milliseconds for a wave to drift by one wavelength. */
    private static final float PERIOD = 2000f;

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWaveColor(0xFF3F9FFF);
    }

    public void setWaveColor(int color) {
        frontPaint.setColor(color);
        backPaint.setColor(color);
        backPaint.setAlpha(Color.alpha(color) / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float phase = (float) (2 * Math.PI * (SystemClock.uptimeMillis() % (long) PERIOD) / PERIOD);
        drawWave(canvas, backPaint, phase + (float) Math.PI / 2);
        drawWave(canvas, frontPaint, phase);
        if (isAttachedToWindow()) {
            postInvalidateDelayed(FRAME);
        }
    }

    private void drawWave(Canvas canvas, Paint paint, float phase) {
        int w = getWidth();
        int h = getHeight();
        float level = h / 2f;
        float amplitude = h / 16f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(w, 1) + phase));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
