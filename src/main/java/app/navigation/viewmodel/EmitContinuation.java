/*
 * Holds the resume state for ReloadDialogCollector's suspending emit. When the awaited work
 * finishes, it stores the result, marks the label, and calls emit again with itself so emit can
 * carry on from where it paused.
 */
package app.navigation.viewmodel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "example.tordelor.content.viewmodel.WebViewViewModel$2$1", f = "WebViewViewModel.kt", l = {140}, m = "emit")
public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public app.navigation.viewmodel.WebViewViewModel viewModel;
    public java.lang.Object result;
    public int label;
    public final app.navigation.viewmodel.ReloadDialogCollector<java.lang.Object> reloadDialogCollector;

    public EmitContinuation(app.navigation.viewmodel.ReloadDialogCollector<java.lang.Object> reloadDialogCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.reloadDialogCollector = reloadDialogCollector;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        // Setting the sign bit flags this call as a resumption, so emit reuses this continuation
        // instead of treating the call as a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.reloadDialogCollector.emit(this);
    }
}
