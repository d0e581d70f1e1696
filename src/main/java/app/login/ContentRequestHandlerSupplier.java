/*
 * Adapts a Function0 that builds a ContentRequestHandler into the zero-argument Lambda that
 * kotlin.LazyKt.lazy accepts. The factory then runs only when the lazy value is first read, and
 * the same handler is returned on later reads.
 */
package app.login;

import app.handler.ContentRequestHandler;

import kotlin.jvm.internal.Lambda;

/**
 * Creates the wrapped content request handler when the lazy value is first read.
 */
public final class ContentRequestHandlerSupplier extends Lambda implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function0<ContentRequestHandler> handlerFactory;

    public ContentRequestHandlerSupplier(kotlin.jvm.functions.Function0<? extends ContentRequestHandler> handlerFactory) {
        super(0);
        this.handlerFactory = (kotlin.jvm.functions.Function0<ContentRequestHandler>) handlerFactory;
    }

    @Override
    public final Object invoke() {
        return (ContentRequestHandler) this.handlerFactory.invoke();
    }
}
