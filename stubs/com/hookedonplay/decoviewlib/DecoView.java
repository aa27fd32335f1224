/*
 * Stand-in for DecoView (com.hookedonplay:decoviewlib, not served): an arc chart whose series
 * events move. Events run one after another on the main looper; each waits its delay, then moves
 * its series to its position in steps over its duration.
 */
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

public class DecoView extends View {
    private static final long STEP_MS = 50;

    private final List<SeriesItem> series = new ArrayList<>();
    private final ArrayDeque<DecoEvent> events = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public void addEvent(DecoEvent event) {
        events.add(event);
        if (!running) {
            next();
        }
    }

    private void next() {
        final DecoEvent event = events.poll();
        running = event != null;
        if (event == null) {
            return;
        }
        handler.postDelayed(() -> {
            if (event.listener != null) {
                event.listener.onEventStart(event);
            }
            if (event.type == DecoEvent.EventType.EVENT_SHOW) {
                setVisibility(VISIBLE);
                finish(event);
            } else {
                step(event, series.get(event.index), series.get(event.index).getPosition(), 0);
            }
        }, event.delay);
    }

    private void step(final DecoEvent event, final SeriesItem item, final float from, final long elapsed) {
        // Moves advance linearly in fixed 50 ms steps, so a 1000 ms move gives 21 updates
        // (fractions 0, 0.05 up to 1); the library eases its moves with an interpolator instead.
        float fraction = event.duration <= 0 ? 1f : Math.min(1f, (float) elapsed / event.duration);
        item.moveTo(from + (event.position - from) * fraction, fraction);
        invalidate();
        if (fraction >= 1f) {
            finish(event);
        } else {
            handler.postDelayed(() -> step(event, item, from, elapsed + STEP_MS), STEP_MS);
        }
    }

    private void finish(DecoEvent event) {
        if (event.listener != null) {
            event.listener.onEventEnd(event);
        }
        next();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (SeriesItem item : series) {
            paint.setColor(item.color);
            paint.setStrokeWidth(item.lineWidth);
            float inset = item.lineWidth;
            RectF bounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
            float sweep = (item.getPosition() - item.min) / Math.max(1f, item.max - item.min) * 360f;
            canvas.drawArc(bounds, -90, sweep, false, paint);
        }
    }
}
