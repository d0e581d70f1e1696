/*
 * Holds the suspended state of AppLinkHandler.getTabIndex. On resumption, invokeSuspend stores the
 * result and re-enters getTabIndex with this object as its continuation.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.tordelor.content.AppLinkHandler", f = "AppLinkHandler.kt", l = {52}, m = "getTabIndex")
public final class AppLinkTabIndexContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AppLinkHandler appLinkHandler;

    public AppLinkTabIndexContinuation(AppLinkHandler appLinkHandler,
                                       Continuation continuation) {
        super(continuation);
        this.appLinkHandler = appLinkHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumed call rather than a fresh one, the
        // usual Kotlin coroutine convention.
        this.label |= Integer.MIN_VALUE;
        return AppLinkHandler.getTabIndex(appLinkHandler, null, this);
    }
}
