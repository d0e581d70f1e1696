/*
 * Builds a WebContentData from a response inside a coroutine: it decides the MIME type, the
 * encoding and the body text, and copies the headers through HeaderMaps.from. When startsWithImage
 * is set, the body is replaced by an img tag whose source is baseUrl, and the default type and
 * encoding are kept. Anything thrown while reading leaves the method unchanged through
 * sneakyThrow.
 */
package extensions;

import androidx.activity.l_2;

import b9.Continuation;

import c9.CoroutineSingletons;

import d9.DebugMetadata;

import gc.b0_2;
import gc.d0_2;
import gc.v_2;

import headers.HeaderMaps;

import app.functions.p_2;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

import r9.CoroutineScope;

import app.tordelor.web.WebContentData;

import y8.Unit;

@DebugMetadata(c = "welbemex.tordelor.extensions.OkHttpResponseExtensionsKt$toWebContentData$2", f = "OkHttpResponseExtensions.kt", l={}, m="invokeSuspend")
public final class WebContentDataBuilder extends d9.h_2 implements p_2 {
    public final b0_2 response;

    @Override
    public final Object g(Object object, Object object2) {
        // Creates a fresh instance bound to the same response and runs its body at once with Unit.
        return ((WebContentDataBuilder) (Object) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            String encoding;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            y8.f_2.b(object);
            b0_2 response = this.response;
            String contentType = l_2.j(response);
            boolean startsWithImage = contentType != null ? p9.j_2.G(contentType, "image", false) : false;
            // encoding2 holds the fallback encoding name, used for images and whenever no charset
            // is found.
            String encoding2 = p9.a_2.b.name();
            String data = null;
            // Stays text/html for images and when no content type is present.
            String mimeType = "text/html";
            if (!startsWithImage) {
                String string = l_2.j(response);
                if (string != null) {
                    mimeType = string;
                }
                d0_2 body = response.j;
                if (body != null) {
                    v_2 mediaType = body.g();
                    if (mediaType != null) {
                        Pattern pattern = v_2.e;
                        Charset charset = mediaType.a(null);
                        encoding = charset != null ? charset.name() : null;
                    }
                    else {
                        encoding = null;
                    }
                } else {
                    encoding = null;
                }
                // A charset found on the body wins over the fallback name.
                encoding2 = encoding != null ? encoding : encoding2;
            }
            String baseUrl = response.d.a.i;
            d0_2 responseBody = response.j;
            // With no body, data stays null, even for an image.
            if (responseBody != null) {
                data = (!startsWithImage) ? responseBody.j()
                        : androidx.activity.k_2.d("<img src=\"", baseUrl, "\" />");
            }
            return new WebContentData(
                baseUrl,
                data,
                mimeType,
                encoding2,
                HeaderMaps.from(response.i.d())
            );
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Arity 2 matches g, which takes a scope and a continuation.
    public WebContentDataBuilder(b0_2 response, Continuation<? super WebContentDataBuilder> continuation) {
        super(2, (Continuation) continuation);
        this.response = response;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // The scope argument is not used; the new instance shares only the response.
        return (Continuation<Unit>) (Continuation) new WebContentDataBuilder(this.response, (Continuation) continuation);
    }

    // Rethrows checked exceptions from reading the body without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
