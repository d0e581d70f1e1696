package app.login;

import app.content.handler.ContentRequestHandler;

import j9.m_2;

/**
 * Creates the wrapped content request handler when the lazy value is first read.
 */
public final class ContentRequestHandlerSupplier extends m_2 implements i9.a_2 {

    public final i9.a_2<ContentRequestHandler> handlerFactory;

    public ContentRequestHandlerSupplier(i9.a_2<? extends ContentRequestHandler> handlerFactory) {
        this.handlerFactory = (i9.a_2<ContentRequestHandler>) handlerFactory;
        super(0);
    }

    @Override
    public final Object o() {
        // The cast fails with ClassCastException if the factory returns anything other than a
        // ContentRequestHandler.
        return (ContentRequestHandler) this.handlerFactory.o();
    }
}
