/*
 * Routes http and https requests that are plugin URLs to a lazily built UrlCreator. handle
 * rebuilds the request around the plugin content URL using the URL providers in UrlConfig, then
 * asks the UrlCreator whether it accepts the copy: if so, its result is returned; otherwise Failed
 * is returned with the original request. The UrlCreator is created on first use from this
 * handler's scope, native content source and plugin request function.
 */
package app.urlscheme;

import activity.Activity2;

import config.UrlConfig;

import app.content.ContentRequest;

import handler.ContentRequestHandler;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import logging.DebugLog;

import logtag.Logger;

import result.ContentRequestResult;

import tracing.RequestLogger;

import url.KgoUrl;

import util.ContentRequestUtils;

public final class PluginHttpUrlSchemeContentRequestHandler implements ContentRequestHandler {
    public final CoroutineScope coroutineScope;
    public final Function1<Continuation<? super Activity2>, Object> nativeContentSource;
    public final Function2<ContentRequest, Continuation<? super Unit>, Object> requestNativeContentFromPlugin;
    /**
     * Holds the UrlCreator built by UrlCreatorProvider on the first getValue(), so none is created
     * until a plugin request is handled, and later calls reuse that one instance.
     */
    public final Lazy pluginContentHandler;

    static {
        Logger.createTag(23, "PluginHttpUrlSchemeContentRequestHandler");
    }

    public PluginHttpUrlSchemeContentRequestHandler(CoroutineScope coroutineScope, NativeContentRequestRef nativeContentSource, Function2 requestNativeContentFromPlugin) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(requestNativeContentFromPlugin, "requestNativeContentFromPlugin");
        this.coroutineScope = coroutineScope;
        this.nativeContentSource = nativeContentSource;
        this.requestNativeContentFromPlugin = requestNativeContentFromPlugin;
        this.pluginContentHandler = kotlin.LazyKt.lazy(new UrlCreatorProvider(this));
    }

    @Override
    public ContentRequestResult handle(ContentRequest contentRequest) {
        RequestLogger.logRequest(this, contentRequest);
        String url = contentRequest.kgoUrl.getPluginContentUrl();
        // Both UrlConfig providers must be set before handle runs. If either is null, control
        // drops to the exception at the end of the method.
        Function0 getAppUrl = UrlConfig.getAppUrl;
        if (getAppUrl != null) {
            Function0 getBaseUrl = UrlConfig.getBaseUrl;
            if (getBaseUrl != null) {
                KgoUrl kgoUrl;
                // A null plugin content URL leaves kgoUrl null, and the checkNotNull below then
                // throws, so handle only succeeds when the request yields a plugin content URL.
                if (url == null) {
                    kgoUrl = null;
                } else {
                    Function0 getApplicationId = UrlConfig.getApplicationId;
                    if (getApplicationId == null) {
                        // This call always throws, so the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("getApplicationId");
                        throw null;
                    }
                    kgoUrl = new KgoUrl(url, getAppUrl, getBaseUrl, getApplicationId);
                }
                Intrinsics.checkNotNull(kgoUrl);
                // The UrlCreator checks and handles this copy, not the original. The Failed result
                // below still reports the original request.
                ContentRequest pluginRequest = ContentRequest.copy(contentRequest, kgoUrl, null, null, null, 126);
                ContentRequestResult result;
                if (((ContentRequestHandler) pluginContentHandler.getValue()).canHandle(pluginRequest)) {
                    result = ((ContentRequestHandler) pluginContentHandler.getValue()).handle(pluginRequest);
                } else {
                    result = new ContentRequestResult.Failed(contentRequest);
                }
                return result;
            }
        }
        // sneakyThrow lets a checked Exception leave handle, which declares no throws clause;
        // callers receive a plain Exception, not a RuntimeException.
        throw sneakyThrow(new Exception("KgoUrlCreator.init() must be called before calling create()"));
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean canHandle;
        // The web-content handler uses the same scheme test with the plugin check negated, so each
        // http or https request is accepted by exactly one of the two.
        if (ContentRequestUtils.matchesScheme(this, contentRequest, "http", "https") && contentRequest.kgoUrl.isPluginUrl()) {
            canHandle = true;
        } else {
            canHandle = false;
        }
        DebugLog.log("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the given Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
