/*
 * Badge state for a tab: either Empty, one shared INSTANCE meaning no badge, or Count carrying the
 * number to show.
 */
package app.bottomnav;

public abstract class BadgeState {
    public static final class Empty extends BadgeState {
        public static final Empty INSTANCE = new Empty();
    }

    public static final class Count extends BadgeState {
        public final int count;

        public Count(int count) {
            this.count = count;
        }
    }
}
