package extensions;

/**
 * Each state has a single shared instance.
 */
public abstract class LockState {

    public static final class IdleState extends LockState {
        public static final IdleState instance = new IdleState();
    }

    public static final class ActiveState extends LockState {
        public static final ActiveState instance = new ActiveState();
    }
}
