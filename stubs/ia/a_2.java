/*
 * Stand-in for DecoView's event (com.hookedonplay:decoviewlib, not served), under the names the
 * battery screens call: after its delay, it shows the view or moves one series to a position over
 * its duration, telling its listener when it starts (a) and ends (b).
 */
package ia;

public class a_2 {
    public enum c_2 {
        EVENT_SHOW, EVENT_MOVE
    }

    public interface d_2 {
        void a(a_2 event);

        void b(a_2 event);
    }

    public final c_2 type;
    public final float position;
    public final int index;
    public final long delay, duration;
    public final d_2 listener;

    a_2(b_2 builder) {
        type = builder.type;
        position = builder.position;
        index = builder.index;
        delay = builder.delay;
        duration = builder.duration;
        listener = builder.listener;
    }

    public static class b_2 {
        final c_2 type;
        final float position;
        int index;
        long delay;
        long duration = 1000;
        d_2 listener;

        public b_2(c_2 type, boolean show) {
            this.type = type;
            this.position = 0;
        }

        public b_2(float position) {
            this.type = c_2.EVENT_MOVE;
            this.position = position;
        }

        /** The series the event moves. */
        public b_2 r(int index) {
            this.index = index;
            return this;
        }

        public b_2 p(long delay) {
            this.delay = delay;
            return this;
        }

        public b_2 q(long duration) {
            this.duration = duration;
            return this;
        }

        public b_2 s(d_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 o() {
            return new a_2(this);
        }
    }
}
