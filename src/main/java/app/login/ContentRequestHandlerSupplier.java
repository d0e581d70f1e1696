package app.login;

import app.handler.ContentRequestHandler;

import kotlin.jvm.internal.Lambda;

/**
 * Creates the wrapped content request handler when the lazy value is first read.
 */
public final class ContentRequestHandlerSupplier extends Lambda implements i9.a_2 {

    public final i9.a_2<ContentRequestHandler> handlerFactory;

    public ContentRequestHandlerSupplier(i9.a_2<? extends ContentRequestHandler> handlerFactory) {
        super(0);
        this.handlerFactory = (i9.a_2<ContentRequestHandler>) handlerFactory;
    }

    @Override
    public final Object o() {
        // The cast fails with ClassCastException if the factory returns anything other than a
        // ContentRequestHandler.
        return (ContentRequestHandler) this.handlerFactory.o();
    }
}
