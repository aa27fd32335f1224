/*
 * Stand-in for DecoView's event (com.hookedonplay:decoviewlib, not served), under the names the
 * battery screens call: after its delay, it shows the view or moves one series to a position over
 * its duration, telling its listener when it starts and ends.
 */
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {
    public enum EventType {
        EVENT_SHOW, EVENT_MOVE
    }

    public interface ExecuteEventListener {
        void onEventStart(DecoEvent event);

        void onEventEnd(DecoEvent event);
    }

    public final EventType type;
    public final float position;
    public final int index;
    public final long delay, duration;
    public final ExecuteEventListener listener;

    DecoEvent(Builder builder) {
        type = builder.type;
        position = builder.position;
        index = builder.index;
        delay = builder.delay;
        duration = builder.duration;
        listener = builder.listener;
    }

    public static class Builder {
        final EventType type;
        final float position;
        int index;
        long delay;
        long duration = 1000;
        ExecuteEventListener listener;

        public Builder(EventType type, boolean show) {
            this.type = type;
            this.position = 0;
        }

        public Builder(float position) {
            this.type = EventType.EVENT_MOVE;
            this.position = position;
        }

        /** The series the event moves. */
        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setListener(ExecuteEventListener listener) {
            this.listener = listener;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
