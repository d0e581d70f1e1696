package app.navigation.viewmodel;

/**
 * Coroutine body that ends the loading indicator once page data is present.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "example.tordelor.content.viewmodel.WebViewViewModel$1$1$1", f = "WebViewViewModel.kt", l = {}, m = "invokeSuspend")
public final class WebViewLoadingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, java.lang.Object> {
    public final app.tordelor.web.PageData pageData;
    public final app.navigation.viewmodel.WebViewViewModel viewModel;

    public WebViewLoadingCoroutine(app.tordelor.web.PageData pageData, app.navigation.viewmodel.WebViewViewModel webViewViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.pageData = pageData;
        this.viewModel = webViewViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(java.lang.Object obj, kotlin.coroutines.Continuation continuation) {
        return new app.navigation.viewmodel.WebViewLoadingCoroutine(this.pageData, this.viewModel, continuation);
    }

    @Override
    public final java.lang.Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return ((app.navigation.viewmodel.WebViewLoadingCoroutine) create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    // Any failure passed in is rethrown before the flag is touched. The body has no suspension
    // points, so it always completes in one call. A null pageData leaves loading unchanged, so the
    // indicator stays on until a page with data arrives.
    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.pageData != null) {
            this.viewModel.loading.setValue(java.lang.Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
