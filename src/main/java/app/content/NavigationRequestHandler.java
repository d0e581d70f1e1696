/*
 * Collects the outcome of a bridge exchange into mutable fields that a caller reads afterwards. A
 * result string is parsed as JSON and, when it yields text, turned into a full app URL; a request
 * marks GET calls or, for POST, records target, body, content type and file flag along with a
 * navigation parent taken from the body. Failures change nothing, so the fields keep whatever
 * earlier calls set.
 */
package app.content;

import url.KgoUrl;
import links.KgoUrlCreator;
import app.bridge.Bridge;
import app.util.HashUtils;
import extensions.JsonExtensionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationRequestHandler implements Bridge.Callback {
    /**
     * URL built from the last result; null when that result yielded no text.
     */
    public String resolvedUrl;
    public boolean isGet;
    public NavigationRequestHandler.PostRequestInfo postRequest;
    public String navigationParent;
    public boolean hasPendingPost;

    @Override
    public final void onResult(String result) {
        try {
            // When no text comes back, resolvedUrl is set to null, replacing any URL from an
            // earlier result.
            String path = JsonExtensionsKt.parseTree(result).textValue();
            String url = null;
            if (path != null) {
                // The URL creator must be initialised first; otherwise a plain Exception is thrown
                // and passed on unchanged by the catch below.
                if (KgoUrlCreator.getAppUrl == null || KgoUrlCreator.getBaseUrl == null) {
                    throw new Exception("KgoUrlCreator.init() must be called before calling create()");
                }
                Function0 getAppUrl = KgoUrlCreator.getAppUrl;
                if (getAppUrl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getAppUrl");
                    throw null;
                }
                Function0 getBaseUrl = KgoUrlCreator.getBaseUrl;
                if (getBaseUrl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getBaseUrl");
                    throw null;
                }
                Function0 getApplicationId = KgoUrlCreator.getApplicationId;
                if (getApplicationId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getApplicationId");
                    throw null;
                }
                // The three suppliers are passed as functions rather than called here.
                url = new KgoUrl(path, getAppUrl, getBaseUrl, getApplicationId).build();
            }
            this.resolvedUrl = url;
        } catch (Throwable thrown) {
            // Rethrown unchanged, so a checked exception from parsing or building escapes onResult
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onFailure(Bridge.Failure failure) {
    }

    @Override
    public final void onRequest(Bridge.Request request) {
        String method = request.method;
        // Methods other than GET and POST leave every field untouched, and the comparison is
        // case-sensitive.
        if (Intrinsics.areEqual(method, "GET")) {
            this.isGet = true;
        } else if (Intrinsics.areEqual(method, "POST")) {
            String contentType = request.contentType;
            // A missing content type falls back to form encoding.
            String contentTypeHeader = contentType != null ? contentType : "application/x-www-form-urlencoded";
            String json = request.json;
            String url = request.url;
            // The POST record is stored only when both URL and body are present; otherwise any
            // earlier record stays in place.
            if (url != null && json != null) {
                this.postRequest = new NavigationRequestHandler.PostRequestInfo(url, json, contentTypeHeader, request.isContainsFile);
            }

            // Unlike postRequest, the navigation parent is overwritten on every POST: null without
            // a body, otherwise the body's _kgourl_navigationparent text.
            this.navigationParent = json != null ? JsonExtensionsKt.getText("_kgourl_navigationparent", JsonExtensionsKt.parseTree(json)) : null;
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Immutable record of one POST; equals, hashCode and toString all cover the same four fields.
     */
    public static final class PostRequestInfo {
        public final String url;
        public final String json;
        public final String contentType;
        public final boolean isContainsFile;

        public PostRequestInfo(String url, String json, String contentType, boolean isContainsFile) {
            this.url = url;
            this.json = json;
            this.contentType = contentType;
            this.isContainsFile = isContainsFile;
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PostRequestInfo) {
                    PostRequestInfo info = (PostRequestInfo) other;
                    if (Intrinsics.areEqual(this.url, info.url) && Intrinsics.areEqual(this.json, info.json) && Intrinsics.areEqual(this.contentType, info.contentType) && this.isContainsFile == info.isContainsFile) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public final int hashCode() {
            return HashUtils.combine(this.contentType, HashUtils.combine(this.json, this.url.hashCode() * 31, 31), 31) + Boolean.hashCode(this.isContainsFile);
        }

        @Override
        public final String toString() {
            return "PostRequestInfo(url=" + this.url + ", json=" + this.json + ", contentType=" + this.contentType + ", isContainsFile=" + this.isContainsFile + ')';
        }
    }
}
