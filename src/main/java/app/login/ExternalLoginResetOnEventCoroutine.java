/*
 * Coroutine body that FlowKt.onEach runs for each non-null activity result in
 * ExternalLoginContentPresenter. It ignores the emitted value and sets the presenter's showing
 * flag to false, so the next external login url can be handled. create builds a fresh instance
 * bound to the same presenter. invoke runs that instance straight away, which completes in one
 * step because the body never suspends.
 */
package app.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Clears the presenter's showing flag when an activity result arrives.
 */
@DebugMetadata(
        c = "welbemex.tordelor.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$3",
        f = "ExternalLoginContentPresenter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ExternalLoginResetOnEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ExternalLoginContentPresenter presenter;

    public ExternalLoginResetOnEventCoroutine(ExternalLoginContentPresenter presenter,
            Continuation<? super ExternalLoginResetOnEventCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ExternalLoginResetOnEventCoroutine(presenter,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ExternalLoginResetOnEventCoroutine) (Object) this
                .create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine is resumed with a failure; in that case showing keeps its
        // current value.
        ResultKt.throwOnFailure(result);
        presenter.showing = false;
        return Unit.INSTANCE;
    }
}
