/*
 * Keeps per-authority app-lock settings in the shared preferences and publishes a LockState
 * summary of them as a StateFlow. saveEntry and removeAuthority write three keys per authority
 * plus the authority set. loadEntries reads them back, keeping only authorities with a positive
 * timeout, and buildState folds those entries into IdleState or ActiveState. Writes do not touch
 * the flow: it changes only through resetState, which rebuilds from preferences, or clearState,
 * which forces IdleState. requiresBiometric and getEarliestTimeoutMillis skip the flow and read
 * preferences on each call.
 */
package applock;

import android.content.SharedPreferences;

import dependencies.AppDependencies;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import extensions.LockState;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AppLockStore implements AppLockSource {
    /**
     * Holds the current LockState; in this class it is replaced only through the compareAndSet
     * loops in resetState and clearState.
     */
    public final MutableStateFlow state;
    /**
     * The same object as state, not a read-only view, and it is what getState hands out.
     */
    public final MutableStateFlow stateView;

    public AppLockStore() {
        // The first value is read from preferences at construction, so a store with no saved
        // authorities starts as IdleState.
        state = StateFlowKt.MutableStateFlow(buildState());
        stateView = state;
    }

    /**
     * Substitutes modId into the key pattern, so modId "mail" gives
     * "app-lock-isBiometricRequired-mail"; reads and writes must build keys the same way or saved
     * values are not found.
     */
    public static String biometricRequiredKey(String modId) {
        Object[] args = new Object[]{modId};
        String format = String.format("app-lock-isBiometricRequired-%s", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    
    /**
     * Same scheme as biometricRequiredKey, e.g. "app-lock-invalidate-on-biometric-change-mail" for
     * modId "mail".
     */
    public static String biometricInvalidationKey(String modId) {
        Object[] args = new Object[]{modId};
        String format = String.format("app-lock-invalidate-on-biometric-change-%s", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Same scheme, e.g. "app-lock-timeout-mail"; loadEntries reads this key to decide whether an
     * authority counts at all.
     */
    public static String timeoutKey(String modId) {
        Object[] args = new Object[]{modId};
        String format = String.format("app-lock-timeout-%s", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    @Override
    public final MutableStateFlow getState() {
        return stateView;
    }

    @Override
    public final void resetState() {
        MutableStateFlow stateFlow;
        Object value;
        Object next;
        // Compare-and-set loop; nulls are stored as the flow's null marker.
        do {
            stateFlow = state;
            value = stateFlow.getValue();
            // buildState rereads preferences on every retry, so a write that lands during the loop
            // is reflected in the value finally set.
            next = buildState();
        } while (!stateFlow.compareAndSet(value, next));
    }

    @Override
    public final void removeAuthority(String authority) {
        // The three setting keys and the set rewrite go through one editor, so apply publishes
        // them together; the flow keeps its earlier LockState until resetState runs. An unknown
        // authority removes nothing and writes the set back unchanged.
        SharedPreferences prefs = AppDependencies.instance.getPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.remove(timeoutKey(authority));
        edit.remove(biometricRequiredKey(authority));
        edit.remove(biometricInvalidationKey(authority));
        Set<String> set = getAuthorities();
        set.remove(authority);
        edit.putStringSet("app-lock-kgoAuthorities", set);
        edit.apply();
    }

    /**
     * Reads preferences directly, not the cached state. The result is true only when some entry
     * with a positive timeout has biometricRequired set.
     */
    @Override
    public final boolean requiresBiometric() {
        LockState state = buildState();
        LockState.ActiveState activeState = null;
        if (state instanceof LockState.ActiveState) {
            activeState = (LockState.ActiveState) state;
        }
        return activeState != null && activeState.biometricRequired;
    }

    @Override
    public final synchronized void clearState() {
        MutableStateFlow stateFlow = this.state;
        Object value;
        Object next;
        // Sets IdleState whatever is stored; a later resetState rebuilds the state from
        // preferences again.
        do {
            value = stateFlow.getValue();
            next = LockState.IdleState.instance;
        } while (!stateFlow.compareAndSet(value, next));
    }

    @Override
    public final Long getEarliestTimeoutMillis() {
        // Takes the smallest timeout among entries with a positive timeout and multiplies it by
        // 1000: timeouts 300 and 60 give 60000. With no such entry the result is null.
        Iterator it = loadEntries().iterator();
        Long earliest = null;
        if (!it.hasNext()) {
            earliest = null;
        } else {
            earliest = ((AppLockSource.AuthorityEntry) it.next()).timeout;
            while (it.hasNext()) {
                Long timeout = ((AppLockSource.AuthorityEntry) it.next()).timeout;
                // A positive compareTo means the current earliest is larger, so the smaller one
                // replaces it; on a tie the first seen is kept.
                if (earliest.compareTo(timeout) > 0) {
                    earliest = timeout;
                }
            }
        }
        return earliest != null ? Long.valueOf(earliest.longValue() * 1000) : earliest;
    }

    @Override
    public final void saveEntry(AppLockSource.AuthorityEntry entry) {
        SharedPreferences prefs = AppDependencies.instance.getPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        String modId = entry.authority;
        // A timeout of zero or less is still written, but loadEntries then skips this authority,
        // so it no longer counts as locked.
        edit.putLong(timeoutKey(modId), entry.timeout);
        edit.putBoolean(biometricRequiredKey(modId), entry.biometricRequired);
        edit.putBoolean(biometricInvalidationKey(modId), entry.invalidateOnBiometricChange);
        // Adding an authority that is already present leaves the set as it was, while its three
        // keys are overwritten.
        Set<String> set = getAuthorities();
        set.add(modId);
        edit.putStringSet("app-lock-kgoAuthorities", set);
        edit.apply();
    }

    
    /**
     * Names come from a set, so each appears once; they are sorted in natural String order.
     * Example: entries "b" (biometric required) and "a" give ActiveState(["a", "b"], true, false).
     */
    public final LockState buildState() {
        ArrayList<AppLockSource.AuthorityEntry> authorities = loadEntries();
        List<String> authorityStrings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(authorities, 10));
        for (AppLockSource.AuthorityEntry authorityEntry : authorities) {
            authorityStrings.add(authorityEntry.authority);
        }
        int size = authorityStrings.size();
        List sortedAuthorities;
        // Zero or one name needs no sorting and is only copied.
        if (size <= 1) {
            sortedAuthorities = CollectionsKt.toList(authorityStrings);
        } else {
            Comparable[] sorted = authorityStrings.toArray(new Comparable[0]);
            Intrinsics.checkNotNullParameter(sorted, "<this>");
            if (sorted.length > 1) {
                Arrays.sort(sorted);
            }
            sortedAuthorities = ArraysKt.asList(sorted);
        }
        List distinctAuthorities = CollectionsKt.toList(sortedAuthorities);
        // No entry with a positive timeout means nothing is locked.
        if (distinctAuthorities.isEmpty()) {
            return LockState.IdleState.instance;
        }
        // Each flag is true if any single entry sets it.
        boolean anyBiometricRequired = false;
        for (AppLockSource.AuthorityEntry authorityEntry : authorities) {
            if (authorityEntry.biometricRequired) {
                anyBiometricRequired = true;
                break;
            }
        }
        boolean anyInvalidateOnBiometricChange = false;
        for (AppLockSource.AuthorityEntry authorityEntry : authorities) {
            if (authorityEntry.invalidateOnBiometricChange) {
                anyInvalidateOnBiometricChange = true;
                break;
            }
        }
        LockState buildState = new LockState.ActiveState(distinctAuthorities, anyBiometricRequired, anyInvalidateOnBiometricChange);
        return buildState;
    }

    /**
     * Reads each authority's timeout with default 0, so an authority with no timeout key or a
     * timeout of zero or less yields no entry. Entries follow the set's iteration order.
     */
    public final ArrayList<AppLockSource.AuthorityEntry> loadEntries() {
        Set<String> authorities = getAuthorities();
        ArrayList<AppLockSource.AuthorityEntry> entries = new ArrayList<>();
        for (String authority : authorities) {
            AppDependencies dependencies = AppDependencies.instance;
            SharedPreferences prefs = dependencies.getPreferences();
            Number value = prefs.getLong(timeoutKey(authority), 0L);
            Long timeout = Long.valueOf(value.longValue());
            if (!(timeout.longValue() > 0)) {
                timeout = null;
            }
            AppLockSource.AuthorityEntry entry = null;
            if (timeout != null) {
                long longValue = timeout.longValue();
                SharedPreferences prefs2 = dependencies.getPreferences();
                // Missing flag keys read as false.
                boolean biometricRequired = prefs2.getBoolean(biometricRequiredKey(authority), false);
                SharedPreferences prefs3 = dependencies.getPreferences();
                boolean invalidateOnBiometricChange = prefs3.getBoolean(biometricInvalidationKey(authority), false);
                entry = new AppLockSource.AuthorityEntry(authority, longValue, biometricRequired, invalidateOnBiometricChange);
            }
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * A missing set gives an empty set; callers may change the result and write it back with
     * putStringSet.
     */
    public final Set<String> getAuthorities() {
        SharedPreferences prefs = AppDependencies.instance.getPreferences();
        Set<String> authorities = prefs.getStringSet("app-lock-kgoAuthorities", null);
        // The set returned by SharedPreferences must not be modified, so hand out a copy.
        return authorities == null ? new LinkedHashSet<>() : new LinkedHashSet<>(authorities);
    }
}
