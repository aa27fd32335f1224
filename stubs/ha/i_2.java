/*
 * Stand-in for DecoView's series item (com.hookedonplay:decoviewlib, not served), under the names
 * the battery screens call: a range, a position that events move, and listeners told of each move.
 */
package ha;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    /** a: the whole move's progress from 0 to 1; b: the current position and its percent of the range. */
    public interface d_2 {
        void a(float percentComplete);

        void b(float currentPosition, float percentFilled);
    }

    public final int color;
    public final float min, max;
    public final boolean initialVisibility;
    public final float lineWidth;
    private float position;
    private final List<d_2> listeners = new ArrayList<>();

    i_2(b_2 builder) {
        color = builder.color;
        min = builder.min;
        max = builder.max;
        position = builder.initial;
        initialVisibility = builder.initialVisibility;
        lineWidth = builder.lineWidth;
    }

    /** Adds a listener to this series' moves. */
    public void a(d_2 listener) {
        listeners.add(listener);
    }

    public float getPosition() {
        return position;
    }

    /** Sets the position, percentComplete of the way through a move, and tells the listeners. */
    public void moveTo(float newPosition, float percentComplete) {
        position = newPosition;
        float percent = max == min ? 100f : (newPosition - min) / (max - min) * 100f;
        for (d_2 listener : listeners) {
            listener.a(percentComplete);
            listener.b(newPosition, percent);
        }
    }

    public static class b_2 {
        final int color;
        float min = 0, max = 100, initial = 0, lineWidth = 10;
        boolean initialVisibility = true;

        public b_2(int color) {
            this.color = color;
        }

        /** The range and the initial position. */
        public b_2 w(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        public b_2 u(boolean initialVisibility) {
            this.initialVisibility = initialVisibility;
            return this;
        }

        public b_2 v(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public i_2 t() {
            return new i_2(this);
        }
    }
}
