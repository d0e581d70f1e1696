/*
 * Claims requests whose URL scheme is data and, on handle, only logs the request and returns a
 * pass-through result, so nothing is done with the data URL here.
 */
package app.urlscheme;

import app.content.ContentRequest;

import app.handler.ContentRequestHandler;

import kotlin.jvm.internal.Intrinsics;

import logging.DebugLog;

import logtag.Logger;

import result.ContentRequestResult;

import tracing.RequestLogger;

import util.ContentRequestUtils;

public final class DataUrlSchemeContentRequestHandler implements ContentRequestHandler {
    static {
        Logger.createTag(23, "DataUrlSchemeContentRequestHandler");
    }

    @Override
    public ContentRequestResult handle(ContentRequest contentRequest) {
        RequestLogger.logRequest(this, contentRequest);
        return ContentRequestResult.PassThrough.INSTANCE;
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // The match decision is written to the debug log before it is returned, so each routing
        // check on a data URL can be followed in the logs.
        boolean canHandle = ContentRequestUtils.matchesScheme(this, contentRequest, "data");
        DebugLog.log("canHandleContentRequest: " + canHandle);
        return canHandle;
    }
}
