/*
 * A no-argument callback bound to one WebViewViewModel. Each invoke calls openPage on that view
 * model and returns Unit, so it can be passed wherever a Function0 is expected.
 */
package app.navigation.viewmodel;

public final class ClearAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final app.navigation.viewmodel.WebViewViewModel viewModel;

    public ClearAction(app.navigation.viewmodel.WebViewViewModel webViewViewModel) {
        super(0);
        this.viewModel = webViewViewModel;
    }

    @Override
    public final kotlin.Unit invoke() {
        this.viewModel.openPage();
        return kotlin.Unit.INSTANCE;
    }
}
