/*
 * Declares a lock store keyed by authority. Entries are saved and removed one authority at a time,
 * and the lock state is exposed as a raw MutableStateFlow, which readers can also write.
 */
package applock;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Per-authority app-lock settings and the lock state published from them.
 */
public interface AppLockSource {
    MutableStateFlow getState();

    void resetState();

    void removeAuthority(String authority);

    boolean requiresBiometric();

    void clearState();

    /**
     * Returns a boxed Long, so an implementation may answer null.
     */
    Long getEarliestTimeoutMillis();

    void saveEntry(AuthorityEntry entry);

    /**
     * All fields are final, so an entry cannot change after it is made.
     */
    final class AuthorityEntry {
        public final String authority;
        public final long timeout;
        public final boolean biometricRequired;
        public final boolean invalidateOnBiometricChange;

        public AuthorityEntry(String authority, long timeout, boolean biometricRequired, boolean invalidateOnBiometricChange) {
            this.authority = authority;
            this.timeout = timeout;
            this.biometricRequired = biometricRequired;
            this.invalidateOnBiometricChange = invalidateOnBiometricChange;
        }
    }
}
