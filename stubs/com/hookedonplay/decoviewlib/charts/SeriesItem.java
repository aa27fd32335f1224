/*
 * Stand-in for DecoView's series item (com.hookedonplay:decoviewlib, not served), under the names
 * the battery screens call: a range, a position that events move, and listeners told of each move.
 */
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

public class SeriesItem {
    /**
     * Display progress: the whole move's progress from 0 to 1. Animation progress: the current
     * position and its percent of the range.
     */
    public interface SeriesItemListener {
        void onSeriesItemDisplayProgress(float percentComplete);

        void onSeriesItemAnimationProgress(float currentPosition, float percentFilled);
    }

    public final int color;
    public final float min, max;
    public final boolean initialVisibility;
    public final float lineWidth;
    private float position;
    private final List<SeriesItemListener> listeners = new ArrayList<>();

    SeriesItem(Builder builder) {
        color = builder.color;
        min = builder.min;
        max = builder.max;
        position = builder.initial;
        initialVisibility = builder.initialVisibility;
        lineWidth = builder.lineWidth;
    }

    /** Adds a listener to this series' moves. */
    public void addArcSeriesItemListener(SeriesItemListener listener) {
        listeners.add(listener);
    }

    public float getPosition() {
        return position;
    }

    /** Sets the position, percentComplete of the way through a move, and tells the listeners. */
    public void moveTo(float newPosition, float percentComplete) {
        position = newPosition;
        float percent = max == min ? 100f : (newPosition - min) / (max - min) * 100f;
        for (SeriesItemListener listener : listeners) {
            listener.onSeriesItemDisplayProgress(percentComplete);
            listener.onSeriesItemAnimationProgress(newPosition, percent);
        }
    }

    public static class Builder {
        final int color;
        float min = 0, max = 100, initial = 0, lineWidth = 10;
        boolean initialVisibility = true;

        public Builder(int color) {
            this.color = color;
        }

        /** The range and the initial position. */
        public Builder setRange(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        public Builder setInitialVisibility(boolean initialVisibility) {
            this.initialVisibility = initialVisibility;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
