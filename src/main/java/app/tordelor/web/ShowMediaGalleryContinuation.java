/*
 * Carries owner plus public fields for a file-path callback, a client, a result and a label.
 * invokeSuspend re-enters ContentWebChromeClient.showMediaGallery with this object as its last
 * argument.
 */
package app.tordelor.web;

import android.webkit.ValueCallback;

@d9.e_2(c = "welbemex.tordelor.content.web.TordelorContentWebChromeClient", f = "TordelorContentWebChromeClient.kt", l = 283, m = "showMediaGallery")
public final class ShowMediaGalleryContinuation extends d9.c_2 {
    public ValueCallback filePathCallback;
    public ContentWebChromeClient client;
    public Object result;
    public int label;
    public final ContentWebChromeClient owner;

    public ShowMediaGalleryContinuation(ContentWebChromeClient owner, b9.d_2<? super ShowMediaGalleryContinuation> continuation) {
        super((b9.d_2) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE has only the sign bit set, so this sets that bit and keeps the lower
        // bits of label.
        this.label |= Integer.MIN_VALUE;
        return ContentWebChromeClient.showMediaGallery(this.owner, null, null, this);
    }
}
