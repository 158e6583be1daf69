/*
 * Draws a countdown bar in onDraw: a grey track across the full size, an orange fill from the left
 * whose width follows progress, and the time centred on top. setTime and setProgress clamp their
 * value and call invalidate, so the next draw shows it.
 */
package com.dordalia.snow.health.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Recording countdown: a rounded bar filled from the left by the progress percentage, with the
 * seconds left written over its middle as mm:ss.
 */
public class ProgressBar extends View {

    /**
     * Each paint has one colour, set in the constructor; the text paint's size is set again in
     * every draw from the height.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int time;
    private int progress;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.rgb(0xe6, 0xe6, 0xe6));
        progressPaint.setColor(Color.rgb(0xf5, 0xa6, 0x23));
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Seconds left; a negative value shows as 0. */
    public void setTime(int time) {
        this.time = Math.max(0, time);
        invalidate();
    }

    /** Percent done, kept within 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height makes both ends of the bar fully round.
        float radius = h / 2;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The fill width scales with progress: for a width of 300 px and progress 40 it is 300 *
        // 40 / 100 = 120 px.
        rect.set(0, 0, w * progress / 100, h);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        textPaint.setTextSize(h * 0.5f);
        // Seconds split into minutes and seconds, so 125 shows as 02:05.
        String text = String.format(Locale.US, "%02d:%02d", time / 60, time % 60);
        // ascent is negative, so this shifts the baseline down by half the text's height and
        // centres the digits vertically.
        float baseline = h / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(text, w / 2, baseline, textPaint);
    }
}
