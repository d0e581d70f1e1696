/*
 * A shared, stateless function that exposes a ContentWebViewClient's pageDataFlow as LiveData
 * through asLiveData. Each call creates a new LiveData, so a caller that wants one stream should
 * keep the result.
 */
package app.navigation.viewmodel;

public final class FieldToLiveDataMapper extends kotlin.jvm.internal.Lambda<androidx.lifecycle.LiveData> implements kotlin.jvm.functions.Function1<app.tordelor.web.ContentWebViewClient, androidx.lifecycle.LiveData> {
    public static final app.navigation.viewmodel.FieldToLiveDataMapper INSTANCE = new app.navigation.viewmodel.FieldToLiveDataMapper(1);

    public FieldToLiveDataMapper(int arity) {
        super(arity);
    }

    @Override
    public final androidx.lifecycle.LiveData invoke(app.tordelor.web.ContentWebViewClient webViewClient) {
        return androidx.lifecycle.FlowLiveDataConversions.asLiveData(webViewClient.pageDataFlow);
    }
}
