/*
 * Handles http and https requests that are not plugin URLs and decides whether navigation is let
 * through or intercepted. Before deciding, handle updates the POST-tracking flags on the shared
 * NavigationRequestHandler, and the resulting hasPendingPost value is carried in every Intercepted
 * result. A request passes through only when the current content and the new target are both
 * internal, neither asks for the external browser, and the request did not come from the menu.
 */
package app.urlscheme;

import app.content.ContentRequest;
import app.content.NavigationRequestHandler;

import app.handler.ContentRequestHandler;

import kotlin.jvm.internal.Intrinsics;

import logging.DebugLog;

import logtag.Logger;

import result.ContentRequestResult;

import stack.ContentStack;
import stack.ContentState;

import tracing.RequestLogger;

import url.KgoUrlState;

import util.ContentRequestUtils;

public final class WebContentHttpUrlSchemeContentRequestHandler implements ContentRequestHandler {
    public final ContentStack contentStack;

    /**
     * handle writes hasPendingPost and clears isGet on this helper each time it runs, so the
     * helper's flags reflect the most recently handled request.
     */
    public final NavigationRequestHandler javaScriptPostInterceptHelper;

    static {
        Logger.createTag(23, "WebContentHttpUrlSchemeContentRequestHandler");
    }

    public WebContentHttpUrlSchemeContentRequestHandler(
            ContentStack contentStack,
            NavigationRequestHandler javaScriptPostInterceptHelper) {
        Intrinsics.checkNotNullParameter(contentStack, "contentStack");
        Intrinsics.checkNotNullParameter(javaScriptPostInterceptHelper, "javaScriptPostInterceptHelper");
        this.contentStack = contentStack;
        this.javaScriptPostInterceptHelper = javaScriptPostInterceptHelper;
    }

    @Override
    public ContentRequestResult handle(ContentRequest contentRequest) {
        RequestLogger.logRequest(this, contentRequest);

        NavigationRequestHandler helper = this.javaScriptPostInterceptHelper;
        // getClass() throws NullPointerException here if the helper is null, before any flag is
        // touched.
        helper.getClass();
        KgoUrlState kgoUrl = contentRequest.kgoUrl;
        // hasPendingPost is true if isGet was set since the last request, or if the new URL equals
        // resolvedUrl. For example, isGet false with a matching URL gives true.
        helper.hasPendingPost = helper.isGet || Intrinsics.areEqual(kgoUrl.getUrl(), helper.resolvedUrl);
        // isGet is cleared so that once set, it counts for only one handled request.
        helper.isGet = false;

        // Internal links opened from internal content, not from the menu, are passed through
        ContentState contentState = contentStack.currentContent.getValue();
        ContentRequestResult result;
        // With no current content there is nothing to compare against, so the request is
        // intercepted.
        if (contentState != null) {
            KgoUrlState currentTarget = contentState.request.getTargetUrl();
            // Only the exact value 1 for _kgourl_externalbrowser marks a target for the external
            // browser; a value of 0 or no parameter at all still allows pass-through.
            if (currentTarget.isInternal() && !Intrinsics.areEqual(currentTarget.getQueryParameter("_kgourl_externalbrowser"), "1")) {
                KgoUrlState newTarget = contentRequest.getTargetUrl();
                if (newTarget.isInternal() && !Intrinsics.areEqual(newTarget.getQueryParameter("_kgourl_externalbrowser"), "1") &&
                        contentRequest.source != ContentRequest.Source.MENU) {
                    result = ContentRequestResult.PassThrough.INSTANCE;
                } else {
                    result = new ContentRequestResult.Intercepted(contentRequest, helper.hasPendingPost);
                }
            } else {
                result = new ContentRequestResult.Intercepted(contentRequest, helper.hasPendingPost);
            }
        } else {
            result = new ContentRequestResult.Intercepted(contentRequest, helper.hasPendingPost);
        }
        return result;
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // This is the plugin handler's test with isPluginUrl negated.
        boolean canHandle = ContentRequestUtils.matchesScheme(this, contentRequest, "http", "https") && !contentRequest.kgoUrl.isPluginUrl();
        DebugLog.log("canHandleContentRequest: " + canHandle);
        return canHandle;
    }
}
