/*
 * Bundles what content view models share: a coroutine scope, resource and message helpers,
 * activity lifecycle and result streams, theme, cached-page and content-message streams, a link
 * callback, and two page loaders. It only stores what it is given. PageLoadFunction, for example,
 * reads pageLoader from it to start a page load in a scope the caller supplies.
 */
package app.navigation.viewmodel;

public final class ViewModelDependencies {
    public kotlinx.coroutines.flow.Flow<welbemex.tordelor.activity.LifecycleEventRecord> activityLifecycleEvents;
    public final kotlinx.coroutines.CoroutineScope coroutineScope;
    public final app.common.resources.ResourceProvider resourceProvider;
    public final welbemex.tordelor.activity.ActivityLifecycleMonitor activityLifecycleMonitor;
    public final kotlinx.coroutines.flow.Flow<welbemex.tordelor.activity.ActivityResultData> activityResult;
    public final app.common.message.MessageHelper transientMessageHelper;
    public final kotlinx.coroutines.flow.Flow<app.navigation.style.SiteTheme> siteTheme;
    public final kotlinx.coroutines.flow.Flow<app.tordelor.content.CachedPageUpdate> cachedPageUpdates;
    public final kotlinx.coroutines.flow.Flow<app.tordelor.content.ContentMessageRequest> updatedContentMessageRequests;
    public final kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> openLink;
    /**
     * Takes a scope and a block that configures a PageBuilder, and returns the PageLoadJob for
     * that load. PageLoadFunction passes a PageBuilderAction as the block.
     */
    public final kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.jvm.functions.Function1<? super app.tordelor.pageload.PageBuilder, kotlin.Unit>, app.tordelor.pageload.PageLoadJob> pageLoader;
    /**
     * A suspending function of one String, written as a Function2 whose second argument is the
     * continuation. It returns Unit, or the suspended marker while it is paused.
     */
    public final kotlin.jvm.functions.Function2<java.lang.String, kotlin.coroutines.Continuation<? super kotlin.Unit>, java.lang.Object> suspendLoader;

    public ViewModelDependencies(r9.e1_2 coroutineScope, app.common.resources.ResourceProvider resourceProvider, welbemex.tordelor.activity.ActivityLifecycleMonitor activityLifecycleMonitor,
            kotlinx.coroutines.flow.MutableSharedFlow activityResult, app.common.message.MessageHelper transientMessageHelper, kotlinx.coroutines.flow.Flow siteTheme, kotlinx.coroutines.flow.MutableSharedFlow cachedPageUpdates,
            kotlinx.coroutines.flow.MutableSharedFlow updatedContentMessageRequests, dependencies.LinkHandler openLink, dependencies.PageLoader pageLoader, dependencies.SuspendLoader suspendLoader, kotlinx.coroutines.flow.SharedFlow activityClassAndLifecycleEvent) {
        // Nine parameters are null-checked before any field is set. openLink, pageLoader and
        // suspendLoader are stored without a check, so a null value for any of them is not caught
        // here.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activityResult, "activityResult");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transientMessageHelper, "transientMessageHelper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(siteTheme, "siteTheme");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cachedPageUpdates, "cachedPageUpdates");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updatedContentMessageRequests, "updatedContentMessageRequests");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activityClassAndLifecycleEvent, "activityClassAndLifecycleEvent");
        this.coroutineScope = coroutineScope;
        this.resourceProvider = resourceProvider;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        // Mutable shared flows are stored under read-only Flow types, so code using these fields
        // through their declared types can collect from them but not emit.
        this.activityResult = activityResult;
        this.transientMessageHelper = transientMessageHelper;
        this.siteTheme = siteTheme;
        this.cachedPageUpdates = cachedPageUpdates;
        this.updatedContentMessageRequests = updatedContentMessageRequests;
        this.openLink = openLink;
        // The cast to Function2 is checked at run time, but its type arguments are not, so a
        // loader with other parameter types slips through here.
        this.pageLoader = (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.jvm.functions.Function1<? super app.tordelor.pageload.PageBuilder, kotlin.Unit>, app.tordelor.pageload.PageLoadJob>) (kotlin.jvm.functions.Function2) pageLoader;
        this.suspendLoader = suspendLoader;
    }
}
