/*
 * A suspend lambda run on each toolbar event that reopens the active web page when a refresh fits.
 * It reads the owner's pipeline state to find the active pipeline and its loading flag, then the
 * owner's active web view model and its site configuration; the event value itself is not used.
 * The body never suspends.
 */
package app.content;

import app.navigation.viewmodel.WebViewViewModel;
import app.viewmodel.ToolbarEvent;
import dependencies.SiteConfig;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "welbemex.tordelor.content.Multi2$init$5",
        f = "Multi2.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ToolbarRefreshSuspend extends SuspendLambda implements Function2 {
    public final ContentPipelineController owner;

    public ToolbarRefreshSuspend(ContentPipelineController owner, Continuation<? super ToolbarRefreshSuspend> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        return new ToolbarRefreshSuspend(this.owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((ToolbarRefreshSuspend) this.create((ToolbarEvent) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        // An active index outside the pipeline list gives null, which counts as not loading.
        ContentPipelineController.PipelineViewModel active = (ContentPipelineController.PipelineViewModel) CollectionsKt.getOrNull(this.owner.pipelines, ((PipelineState) this.owner.pipelineStateFlow.flow.getValue()).activePipelineIndex);
        boolean isLoading = active != null && active.isLoadingContent;
        WebViewViewModel webViewModel = (WebViewViewModel) this.owner.activePipelines.flow.getValue();
        if (webViewModel != null) {
            // Only reopen the page when nothing is loading and the site asks for a refresh.
            SiteConfig config;
            // Example: an idle pipeline and a site config with requiresRefresh true reopen the
            // page; a null config is treated like one that does not ask for a refresh.
            if (isLoading || (config = webViewModel.siteKey.config) == null || !config.requiresRefresh) {
                webViewModel = null;
            }

            if (webViewModel != null) {
                webViewModel.openPage();
            }
        }

        return Unit.INSTANCE;
    }
}
