/*
 * Decides whether a content request carries a valid url that starts with
 * UrlConstants.PLAIN_URL_NO_TABS. When it does, it builds LoginParams from that url's query
 * parameters plus the item url of the request's base content, and passes them to the injected
 * LoginParamsHandler. canHandle only inspects the url, and handle does not repeat that check.
 */
package app.login;

import logging.DebugLog;
import app.config.UrlConstants;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import app.content.ContentBase;
import app.content.ContentRequest;
import app.handler.ContentRequestHandler;
import result.ContentRequestResult;

import url.KgoUrl;

import app.loginparams.LoginParams;
import app.loginparams.LoginParamsHandler;

import logtag.Logger;

/**
 * Handles login urls that start with the app's own url prefix. Login params are built from the
 * url and the url of the current content, and handed to the login params handler.
 */
public final class AppSchemeLoginKgoUrlContentRequestHandler implements ContentRequestHandler {

    private static final String TAG =  Logger.createTag(23, "AppPackageSchemeLoginKgoUrlContentRequestHandler");

    public final LoginParamsHandler loginParamsHandler;

    public AppSchemeLoginKgoUrlContentRequestHandler(LoginParamsHandler loginParamsHandler) {
        Intrinsics.checkNotNullParameter(loginParamsHandler, "loginParamsHandler");
        this.loginParamsHandler = loginParamsHandler;
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");

        boolean result = true;

        // The url must be valid before getUrl is read. A null url string, or one with a different
        // prefix, yields false. The prefix test is case-sensitive because ignoreCase is passed as
        // false.
        final KgoUrl kgoUrl = contentRequest.kgoUrl;
        if(!kgoUrl.isValid()) {
            result = false;
        } else {
            final String url = kgoUrl.getUrl();
            if(url == null || !StringsKt.startsWith(url, UrlConstants.PLAIN_URL_NO_TABS, false)) {
                result = false;
            }
        }

        DebugLog.log(("canHandleContentRequest: " + result));

        return result;

    }

    @Override
    public ContentRequestResult handle(ContentRequest contentRequest) {

        final ContentBase base = contentRequest.base;
        // With no base content, or a base without an item, the params are built from the query
        // parameters alone with a null item.
        final KgoUrl item = base != null ? base.getItem() : null;

        final LoginParams params = LoginParams.Factory.create(
                contentRequest.kgoUrl.queryParameters(), item);
        loginParamsHandler.handleLoginParams(params);

        // Handled is returned once handleLoginParams returns, whatever it did with the params; an
        // exception thrown inside it propagates out of handle.
        return ContentRequestResult.Handled.INSTANCE;
    }
}
