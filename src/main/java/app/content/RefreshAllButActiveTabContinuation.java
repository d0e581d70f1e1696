/*
 * Refreshes every pipeline except the active one, passing true to Multi.refresh. The pipelines
 * come from the current PipelineState in multi.pipelineStore. The whole pass runs within one call
 * of invokeSuspend, without suspending.
 */
package app.content;

import java.util.Iterator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import pipeline.ContentPipeline;

@DebugMetadata(c = "welbemex.tordelor.content.Multi$refreshAllButActiveTab$1", f = "Multi.kt", l = {}, m = "invokeSuspend")
public final class RefreshAllButActiveTabContinuation extends SuspendLambda implements Function2 {
    public final Multi multi;

    public RefreshAllButActiveTabContinuation(Multi multi,
                                              Continuation continuation) {
        super(2, continuation);
        this.multi = multi;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RefreshAllButActiveTabContinuation(multi, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RefreshAllButActiveTabContinuation) (Object) create((r9.e0_2) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Multi multi = this.multi;
        // The pipeline list is taken once from the state at the start; later state changes do not
        // add or remove pipelines from this pass.
        Iterator it = ((PipelineState) multi.pipelineStore.state.getValue()).pipelines.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                return Unit.INSTANCE;
            }
            Object next = it.next();
            int nextIndex = i + 1;
            // The index only goes negative after an int overflow.
            if (i < 0) {
                c0.g_2.w();
                throw null;
            }
            ContentPipeline pipeline = (ContentPipeline)next;
            // The active index is re-read on every iteration. For example, with three pipelines
            // and the active index at 1, pipelines 0 and 2 are refreshed and pipeline 1 is
            // skipped.
            if (i != ((PipelineState) multi.pipelineStore.state.getValue()).activePipelineIndex) {
                Multi.refresh(pipeline, true);
            }
            i = nextIndex;
        }
    }
}
