/*
 * A suspend lambda that receives a JavaScript string and, if a web view model is currently active,
 * builds an evaluation coroutine for that model and script and passes it, with the model's scope,
 * to another call. create stores the script on a fresh instance bound to the same owner, and
 * invoke then runs that instance's body at once.
 */
package app.content;

import app.navigation.viewmodel.EvaluateJavaScriptCoroutine;
import app.navigation.viewmodel.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "welbemex.tordelor.content.Multi2$init$6",
        f = "Multi2.kt",
        l = {},
        m = "invokeSuspend"
)
public final class JsEvaluateSuspend extends SuspendLambda implements Function2 {
    public final ContentPipelineController owner;

    public JsEvaluateSuspend(ContentPipelineController owner, Continuation<? super JsEvaluateSuspend> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object script, Continuation<?> completion) {
        JsEvaluateSuspend lambda = new JsEvaluateSuspend(this.owner, (Continuation) completion);
        lambda.script = script;
        return lambda;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The first argument must be a String or null; any other type fails the cast.
        return ((JsEvaluateSuspend) this.create((String) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        String script = (String) this.script;
        WebViewViewModel webViewModel = (WebViewViewModel) this.owner.activePipelines.flow.getValue();
        if (webViewModel != null) {
            // A null script throws here, but only once a web view model exists; with no active
            // model the script is simply dropped.
            Intrinsics.checkNotNullParameter(script, "js");
            EvaluateJavaScriptCoroutine block = new EvaluateJavaScriptCoroutine(webViewModel, script, null);
            oa.c_2.M(webViewModel.scope, null, null, block, 3);
        }

        return Unit.INSTANCE;
    }

    // Set by create and read back in the body as a String.
    public Object script;
}
