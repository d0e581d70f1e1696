/*
 * A three-argument suspend lambda that turns a toolbar image result and a fallback image URL into
 * a list of URLs. On success it passes every item's URL, in item order, through the same
 * conversion used for the fallback; for any other result it returns a list built from the
 * converted fallback URL. invoke stores both arguments on a fresh instance and runs the body at
 * once.
 */
package app.content;

import java.util.ArrayList;
import java.util.List;

import app.model.ToolbarImageItem;
import app.model.ToolbarImageResult;
import app.model.ToolbarImageSuccess;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(
        c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$toolbarImageUrls$2",
        f = "Modo4ContentInitializer.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ToolbarImageUrlsSuspend extends SuspendLambda implements Function3 {
    public ToolbarImageResult result;
    public String imageUrl;

    public ToolbarImageUrlsSuspend(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        ToolbarImageResult result = (ToolbarImageResult) first;
        String imageUrl = (String) second;
        Continuation continuation = (Continuation) third;
        ToolbarImageUrlsSuspend lambda = new ToolbarImageUrlsSuspend(3, continuation);
        lambda.result = result;
        lambda.imageUrl = imageUrl;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        ToolbarImageResult result = this.result;
        String imageUrl = this.imageUrl;

        List toolbarImageUrls;
        // Any result that is not a success, including null, takes the fallback branch.
        if (result instanceof ToolbarImageSuccess) {
            Iterable<ToolbarImageItem> items = (Iterable) ((ToolbarImageSuccess) result).items;
            ArrayList urls = new ArrayList<>(z8.i_2.y(items));
            toolbarImageUrls = urls;
            // Example: a success with two items gives a two-entry list in item order, and the
            // fallback URL is not used at all.
            for (ToolbarImageItem item : items) {
                urls.add(r9.h0_2.e(item.url));
            }
        } else {
            toolbarImageUrls = c0.g_2.r(r9.h0_2.e(imageUrl));
        }

        return toolbarImageUrls;
    }
}
