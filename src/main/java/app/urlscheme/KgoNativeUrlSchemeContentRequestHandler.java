/*
 * Handles kgonative scheme URLs by dispatching on the URL host: resetserver runs the stored reset
 * function at once, viewinsettings launches a ViewInSettingsTask in the given coroutine scope, and
 * any other host yields a Failed result. The constructor only null-checks the scope; the two
 * callables are stored as given and are used only on their host's path.
 */
package app.urlscheme;

import androidx.appcompat.app.AppCompatActivity;

import app.content.ContentRequest;

import dependencies.ServerController;

import app.handler.ContentRequestHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import logging.DebugLog;

import result.ContentRequestResult;

import util.ContentRequestUtils;

public final class KgoNativeUrlSchemeContentRequestHandler implements ContentRequestHandler {

    public final CoroutineScope coroutineScope;
    public final Function0<Unit> serverController;
    /**
     * Suspending lookup that takes a Continuation and yields an AppCompatActivity; kept here for
     * the task launched on the viewinsettings path.
     */
    public final Function1<Continuation<? super AppCompatActivity>, Object> viewInSettingsAction;

    public KgoNativeUrlSchemeContentRequestHandler(
            CoroutineScope coroutineScope,
            ServerController serverController,
            NativeContentLoaderRef viewInSettingsAction) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.serverController = serverController;
        this.viewInSettingsAction = viewInSettingsAction;
    }

    @Override
    public ContentRequestResult handle(ContentRequest contentRequest) {
        String host = contentRequest.kgoUrl.getHost();
        ContentRequestResult result;
        // areEqual compares the exact string, so a host differing only in letter case, such as
        // ResetServer, falls through to Failed.
        if (Intrinsics.areEqual(host, "resetserver")) {
            serverController.invoke();
            result = ContentRequestResult.Handled.INSTANCE;
        } else if (Intrinsics.areEqual(host, "viewinsettings")) {
            // Handled is returned as soon as this launch call returns, without the result of the
            // task that was launched.
            ContentRequestUtils.launch(coroutineScope, null, null, new ViewInSettingsTask(this, null), 3);
            result = ContentRequestResult.Handled.INSTANCE;
        } else {
            result = new ContentRequestResult.Failed(contentRequest, "KGO native scheme URLs are only handled when the host is 'resetserver'");
        }
        return result;
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean canHandle = ContentRequestUtils.matchesScheme(this, contentRequest, "kgonative");
        DebugLog.log("canHandleContentRequest: " + canHandle);
        return canHandle;
    }
}
