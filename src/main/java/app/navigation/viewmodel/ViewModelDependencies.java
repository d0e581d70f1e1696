package app.navigation.viewmodel;

/**
 * Bundles the collaborators that page view models share, so each view model takes one argument
 * instead of a dozen.
 */
public final class ViewModelDependencies {
    public u9.f_2<welbemex.tordelor.activity.LifecycleEventRecord> activityLifecycleEvents;
    public final kotlinx.coroutines.CoroutineScope coroutineScope;
    public final app.common.resources.ResourceProvider resourceProvider;
    public final welbemex.tordelor.activity.ActivityLifecycleMonitor activityLifecycleMonitor;
    public final u9.f_2<welbemex.tordelor.activity.ActivityResultData> activityResult;
    public final app.common.message.MessageHelper transientMessageHelper;
    public final u9.f_2<app.navigation.style.SiteTheme> siteTheme;
    public final u9.f_2<app.tordelor.content.CachedPageUpdate> cachedPageUpdates;
    public final u9.f_2<app.tordelor.content.ContentMessageRequest> updatedContentMessageRequests;
    public final kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> openLink;
    public final kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.jvm.functions.Function1<? super app.tordelor.pageload.PageBuilder, kotlin.Unit>, app.tordelor.pageload.PageLoadJob> pageLoader;
    public final kotlin.jvm.functions.Function2<java.lang.String, kotlin.coroutines.Continuation<? super kotlin.Unit>, java.lang.Object> suspendLoader;

    /**
     * Nine arguments are null-checked before any field is set, so a null among them fails here
     * rather than at first use. activityClassAndLifecycleEvent is checked but not stored.
     */
    public ViewModelDependencies(r9.e1_2 coroutineScope, app.common.resources.ResourceProvider resourceProvider, welbemex.tordelor.activity.ActivityLifecycleMonitor activityLifecycleMonitor,
            u9.y0_2 activityResult, app.common.message.MessageHelper transientMessageHelper, u9.f_2 siteTheme, u9.y0_2 cachedPageUpdates,
            u9.y0_2 updatedContentMessageRequests, dependencies.LinkHandler openLink, dependencies.PageLoader pageLoader, dependencies.SuspendLoader suspendLoader, u9.u0_2 activityClassAndLifecycleEvent) {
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
        this.activityResult = activityResult;
        this.transientMessageHelper = transientMessageHelper;
        this.siteTheme = siteTheme;
        this.cachedPageUpdates = cachedPageUpdates;
        this.updatedContentMessageRequests = updatedContentMessageRequests;
        this.openLink = openLink;
        // The cast is unchecked. The loader must accept a scope plus a PageBuilder callback and
        // return a PageLoadJob, or the mismatch surfaces only when PageLoadFunction invokes it.
        this.pageLoader = (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.jvm.functions.Function1<? super app.tordelor.pageload.PageBuilder, kotlin.Unit>, app.tordelor.pageload.PageLoadJob>) (kotlin.jvm.functions.Function2) pageLoader;
        this.suspendLoader = suspendLoader;
    }
}
