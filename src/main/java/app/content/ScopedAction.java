/*
 * Pairs a coroutine scope with a suspending action that produces content settings; the scope is
 * checked for null on construction, while the action is stored as given.
 */
package app.content;

import app.fragment.ContentSettings;
import app.settings.ContentSettingsLoader;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ScopedAction {
    public final CoroutineScope coroutineScope;
    public final Function1<Continuation<? super ContentSettings>, Object> action;

    public ScopedAction(r9.e1_2 coroutineScope, ContentSettingsLoader action) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.action = action;
    }
}
