/*
 * Catch-all handler that accepts every request and, on handle, opens the request's URL through
 * WebNavigator with a context captured once at construction, then reports the request as handled.
 */
package app.urlscheme;

import android.content.Context;

import app.content.ContentRequest;

import app.handler.ContentRequestHandler;

import kotlin.jvm.internal.Intrinsics;

import logging.DebugLog;

import logtag.Logger;

import result.ContentRequestResult;

import web.WebNavigator;

/**
 * Accepts content requests of any URL scheme and passes their URL to {@link WebNavigator}.
 */
public final class DefaultUrlSchemeContentRequestHandler implements ContentRequestHandler {

    public final Context appContext;

    static {
        Logger.createTag(23, "DefaultUrlSchemeContentRequestHandler");
    }

    public DefaultUrlSchemeContentRequestHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the application context is kept, so the handler never holds on to an Activity or
        // other short-lived context that was passed in.
        appContext = context.getApplicationContext();
    }

    @Override
    public ContentRequestResult handle(ContentRequest contentRequest) {
        // Unlike canHandle, handle does no null check of its own on the request.
        String url = contentRequest.kgoUrl.getUrl();
        WebNavigator.openUrl(appContext, url);
        return ContentRequestResult.Handled.INSTANCE;
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        DebugLog.log("canHandleContentRequest: true");
        // Returns true for every request, including schemes no other handler knows.
        return true;
    }
}
