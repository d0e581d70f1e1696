/*
 * Walks one lock store through saving, removing and clearing authority entries, checking the
 * published lock state after each resetState and the values the store computes directly.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import extensions.LockState;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockStoreTest {

    @Test
    public void savedAndRemovedEntriesChangeStateAndEarliestTimeout() {
        AppLockStore store = new AppLockStore();
        assertSame(LockState.IdleState.instance, store.getState().getValue());
        assertNull(store.getEarliestTimeoutMillis());

        store.saveEntry(new AppLockSource.AuthorityEntry("b", 300, false, true));
        store.saveEntry(new AppLockSource.AuthorityEntry("a", 60, true, false));
        // An entry whose second argument is 0 is left out of the active authorities.
        store.saveEntry(new AppLockSource.AuthorityEntry("off", 0, true, true));
        // The active state is checked after resetState; after a removal, the timeout and biometric
        // answers change without it.
        store.resetState();

        LockState.ActiveState active = (LockState.ActiveState) store.getState().getValue();
        assertEquals(Arrays.asList("a", "b"), active.authorities);
        assertTrue(active.biometricRequired);
        assertTrue(active.invalidateOnBiometricChange);
        // The second argument times 1000: the earliest is 60, giving 60000; once a is removed, 300
        // gives 300000.
        assertEquals(Long.valueOf(60000), store.getEarliestTimeoutMillis());
        assertTrue(store.requiresBiometric());

        store.removeAuthority("a");
        assertEquals(Long.valueOf(300000), store.getEarliestTimeoutMillis());
        assertFalse(store.requiresBiometric());
        store.resetState();
        assertEquals(Arrays.asList("b"), ((LockState.ActiveState) store.getState().getValue()).authorities);

        // clearState returns to idle; removing the last authority and resetting keeps it idle.
        store.clearState();
        assertSame(LockState.IdleState.instance, store.getState().getValue());
        store.removeAuthority("b");
        store.resetState();
        assertSame(LockState.IdleState.instance, store.getState().getValue());
    }
}
