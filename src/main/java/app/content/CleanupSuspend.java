/*
 * A two-argument suspend lambda that, when fired with a Unit value, tells the owner's currently
 * active web view model to open its page again. create builds a fresh instance bound to the same
 * owner, invoke runs it at once, and the body never suspends.
 */
package app.content;

import app.navigation.viewmodel.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "welbemex.tordelor.content.Multi2$init$4",
        f = "Multi2.kt",
        l = {},
        m = "invokeSuspend"
)
public final class CleanupSuspend extends SuspendLambda implements Function2 {
    public final ContentPipelineController owner;

    public CleanupSuspend(ContentPipelineController owner, Continuation<? super CleanupSuspend> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        return new CleanupSuspend(this.owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The first argument is cast to Unit, so callers must pass Unit or null; the result is the
        // body's Unit.
        return ((CleanupSuspend) this.create((Unit) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        // Reads the current value of the owner's active web view flow; when no model is active,
        // the event is ignored.
        WebViewViewModel webViewModel = (WebViewViewModel) this.owner.activePipelines.flow.getValue();
        if (webViewModel != null) {
            webViewModel.openPage();
        }

        return Unit.INSTANCE;
    }
}
