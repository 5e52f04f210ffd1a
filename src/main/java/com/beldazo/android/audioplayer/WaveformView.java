/*
 * Draws the latest waveform capture as a connected line across the whole view. setWaveform stores
 * the bytes and invalidates the view. onDraw turns each pair of neighbouring samples into one line
 * segment, and reuses the points buffer while it is long enough. setAltColor switches the paint to
 * the next accent color.
 */
package com.beldazo.android.audioplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.beldazo.android.util.ThemeManager;

public final class WaveformView extends View {

    final VisualizerActivity activity;
    
    private Rect bounds = new Rect();
    private byte[] waveform = null;
    private float[] points;
    private Paint paint = new Paint();

    public WaveformView(VisualizerActivity activity, Context context) {
        super(context);
        this.activity = activity;
        paint.setStrokeWidth(4f);
        paint.setAntiAlias(true);
        paint.setColor(ThemeManager.getHighlightColor());
    }

    public final void setWaveform(byte[] waveform) {
        this.waveform = waveform;
        invalidate();
    }

    public final void setAltColor() {
        paint.setColor(ThemeManager.nextAccentColor());
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform != null) {
            if (points == null || points.length < waveform.length * 4)
                points = new float[waveform.length * 4];
            bounds.set(0, 0, getWidth(), getHeight());
            for (int i = 0; i < waveform.length - 1; i++) {
                // x is computed in integer math as width*i/(n-1). For example, width 1000 and n =
                // 5 give 0, 250, 500, 750 and 1000, so the line spans edge to edge.
                points[i * 4] = bounds.width() * i / (waveform.length - 1);
                // Samples are unsigned 8-bit values centred on 128. Adding 128 and casting to byte
                // recentres them on 0: 128 maps to mid-height, 0 maps to the top, and 255 maps
                // near the bottom.
                points[i * 4 + 1] = bounds.height() / 2 + (((byte) (waveform[i] + 128)) * (bounds.height() / 2) / 128);
                points[i * 4 + 2] = bounds.width() * (i + 1) / (waveform.length - 1);
                points[i * 4 + 3] = bounds.height() / 2 + (((byte) (waveform[i + 1] + 128)) * (bounds.height() / 2) / 128);
            }
            canvas.drawLines(points, paint);
        }
    }
}
