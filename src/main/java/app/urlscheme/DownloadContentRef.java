/*
 * Adapts ContentDownloadLauncher.downloadContent into a one-argument function value, so a handler
 * can call it without knowing the launcher type. AppComponent builds it with the launcher as
 * receiver.
 */
package app.urlscheme;

import app.content.ContentDownloadLauncher;
import app.content.ContentRequest;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference that forwards to ContentDownloadLauncher.downloadContent. The receiver must
 * be a ContentDownloadLauncher, or the cast in invoke throws.
 */
public final class DownloadContentRef extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object o) {
        ContentRequest contentRequest = (ContentRequest) o;
        // A null argument gets past the cast and fails here with a NullPointerException that names
        // p0.
        Intrinsics.checkNotNullParameter(contentRequest, "p0");
        return ((ContentDownloadLauncher) receiver).downloadContent(contentRequest);
    }

    public DownloadContentRef(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
