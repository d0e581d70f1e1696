/*
 * Coroutine body that ExternalLoginContentPresenter runs for each non-null login API response. The
 * response itself is ignored; only the presenter's showing flag is reset to false, which lets
 * ExternalLoginKgoUrlContentRequestHandler start another external login. create makes a new
 * instance over the same presenter, and invoke runs it directly with Unit as its result.
 */
package app.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Clears the presenter's showing flag when a login API response arrives.
 */
@DebugMetadata(
        c = "welbemex.tordelor.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$1",
        f = "ExternalLoginContentPresenter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ExternalLoginResetOnceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ExternalLoginContentPresenter presenter;

    public ExternalLoginResetOnceCoroutine(ExternalLoginContentPresenter presenter,
            Continuation<? super ExternalLoginResetOnceCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ExternalLoginResetOnceCoroutine(presenter,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ExternalLoginResetOnceCoroutine) (Object) this.create(value,
                (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown here before the flag is touched, so showing is left
        // unchanged on that path.
        ResultKt.throwOnFailure(result);
        presenter.showing = false;
        return Unit.INSTANCE;
    }
}
