/*
 * Carries owner plus public fields for a file-path callback, chooser parameters, a client, a
 * result and a label. invokeSuspend re-enters ContentWebChromeClient.showChooserForMediaOrCamera
 * with this object as its last argument.
 */
package app.tordelor.web;

import android.webkit.ValueCallback;

import j9.w_2;

@d9.e_2(c = "welbemex.tordelor.content.web.TordelorContentWebChromeClient", f = "TordelorContentWebChromeClient.kt", l = 326, m = "showChooserForMediaOrCamera")
public final class ShowChooserContinuation extends d9.c_2 {
    public ValueCallback filePathCallback;
    public w_2 fileChooserParams;
    public ContentWebChromeClient client;
    public Object result;
    public int label;
    public final ContentWebChromeClient owner;

    public ShowChooserContinuation(ContentWebChromeClient owner, b9.d_2<? super ShowChooserContinuation> continuation) {
        super((b9.d_2) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE has only the sign bit set, so this sets that bit and keeps the lower
        // bits of label.
        this.label |= Integer.MIN_VALUE;
        return ContentWebChromeClient.showChooserForMediaOrCamera(this.owner, null, null, this);
    }
}
