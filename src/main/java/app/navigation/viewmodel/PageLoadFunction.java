/*
 * Maps a WebViewViewModel to a PageLoadJob. It wraps the view model in a PageBuilderAction, passes
 * that and the scope captured at construction to the pageLoader in ViewModelDependencies, and
 * returns the job the loader gives back.
 */
package app.navigation.viewmodel;

public final class PageLoadFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1<app.navigation.viewmodel.WebViewViewModel, app.tordelor.pageload.PageLoadJob> {
    public final app.navigation.viewmodel.ViewModelDependencies dependencies;
    public final kotlinx.coroutines.CoroutineScope scope;

    public PageLoadFunction(app.navigation.viewmodel.ViewModelDependencies viewModelDependencies, kotlinx.coroutines.CoroutineScope coroutineScope) {
        super(1);
        this.dependencies = viewModelDependencies;
        this.scope = coroutineScope;
    }

    @Override
    public final app.tordelor.pageload.PageLoadJob invoke(app.navigation.viewmodel.WebViewViewModel webViewViewModel) {
        // A null view model fails here, before any PageBuilderAction is made or the loader is
        // called.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webViewViewModel, "it");
        app.navigation.viewmodel.ViewModelDependencies dependencies = this.dependencies;
        app.navigation.viewmodel.PageBuilderAction pageBuilderAction = new app.navigation.viewmodel.PageBuilderAction(webViewViewModel);
        return dependencies.pageLoader.invoke(this.scope, pageBuilderAction);
    }
}
