package app.navigation.viewmodel;

/**
 * Maps a web view client to a source built from its page data flow.
 */
public final class FieldToLiveDataMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1<app.tordelor.web.TordelorWebViewClient, androidx.lifecycle.g_2> {
    public static final app.navigation.viewmodel.FieldToLiveDataMapper INSTANCE = new app.navigation.viewmodel.FieldToLiveDataMapper(1);

    public FieldToLiveDataMapper(int arity) {
        super(arity);
    }

    /**
     * Throws on a null client, because the flow is read directly from it.
     */
    @Override
    public final androidx.lifecycle.g_2 invoke(app.tordelor.web.TordelorWebViewClient tordelorWebViewClient) {
        return r9.h0_2.d(tordelorWebViewClient.pageDataFlow);
    }
}
