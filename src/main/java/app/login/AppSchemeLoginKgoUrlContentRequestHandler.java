package app.login;

import app.common.KgoUrlExtensions;

import app.config.UrlConstants;

import j9.l_2;

import app.content.ContentBase;
import app.content.ContentRequest;
import app.content.handler.ContentRequestHandler;
import app.content.result.ContentRequestResult;

import app.kgourl.AbstractKgoUrl;
import app.kgourl.KgoUrl;

import app.loginparams.LoginParams;
import app.loginparams.LoginParamsHandler;

import p9.p_2;

/**
 * Handles login urls that start with the app's own url prefix. Login params are built from the
 * url and the url of the current content, and handed to the login params handler.
 */
public final class AppSchemeLoginKgoUrlContentRequestHandler implements ContentRequestHandler {

    private static final String TAG =  p_2.e0(23, "AppPackageSchemeLoginKgoUrlContentRequestHandler");

    public final LoginParamsHandler loginParamsHandler;

    public AppSchemeLoginKgoUrlContentRequestHandler(LoginParamsHandler loginParamsHandler) {
        l_2.e(loginParamsHandler, "loginParamsHandler");
        this.loginParamsHandler = loginParamsHandler;
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        l_2.e(contentRequest, "contentRequest");

        // The result stays true only when the url is valid, non-null and passes the check against
        // UrlConstants.PLAIN_URL_NO_TABS. An invalid url never reaches that check.
        boolean result = true;

        final AbstractKgoUrl kgoUrl = contentRequest.kgoUrl;
        if(!kgoUrl.isValid()) {
            result = false;
        } else {
            final String url = kgoUrl.getUrl();
            if(url == null || !p9.j_2.G(url, UrlConstants.PLAIN_URL_NO_TABS, false)) {
                result = false;
            }
        }

        vc.a_2.a(("canHandleContentRequest: " + result));

        return result;

    }

    @Override
    public ContentRequestResult handleRequest(ContentRequest contentRequest) {

        // With no base, or a base without an item, the login params are built with a null current
        // item.
        final ContentBase base = contentRequest.base;
        final KgoUrl item = base != null ? base.getItem() : null;

        final LoginParams params = LoginParams.Factory.create(
                KgoUrlExtensions.getQueryParameters(contentRequest.kgoUrl), item);
        loginParamsHandler.handleLoginParams(params);

        // This is reported as handled whatever the login params handler then does with the params.
        return ContentRequestResult.Handled.INSTANCE;
    }
}
