/*
 * Two-case lock status: IdleState when nothing is locked, ActiveState carrying the locked
 * authority names and the two biometric flags.
 */
package extensions;

public abstract class LockState {

    public static final class IdleState extends LockState {
        public static final IdleState instance = new IdleState();
    }

    public static final class ActiveState extends LockState {
        /**
         * An ActiveState with no authorities and both flags false; AppLockStore builds its own
         * ActiveState values rather than using this one.
         */
        public static final ActiveState instance = new ActiveState(java.util.Collections.emptyList(), false, false);

        public final java.util.List<String> authorities;
        public final boolean biometricRequired;
        public final boolean invalidateOnBiometricChange;

        /**
         * The constructor keeps the list reference it is given.
         */
        public ActiveState(java.util.List<String> authorities, boolean biometricRequired, boolean invalidateOnBiometricChange) {
            this.authorities = authorities;
            this.biometricRequired = biometricRequired;
            this.invalidateOnBiometricChange = invalidateOnBiometricChange;
        }
    }
}
