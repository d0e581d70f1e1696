package app.login;

import app.functions.p_2;

/**
 * Clears the presenter's showing flag when a login API response arrives.
 */
@d9.e_2(
        c = "welbemex.tordelor.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$1",
        f = "ExternalLoginContentPresenter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ExternalLoginResetOnceCoroutine extends d9.h_2 implements p_2 {

    public final ExternalLoginContentPresenter presenter;

    public ExternalLoginResetOnceCoroutine(ExternalLoginContentPresenter presenter,
            b9.d_2<? super ExternalLoginResetOnceCoroutine> continuation) {
        this.presenter = presenter;
        super(2, (b9.d_2) continuation);
    }

    @Override
    public final b9.d_2<y8.i_2> create(Object value, b9.d_2<?> completion) {
        // Each run gets a new instance bound to the same presenter.
        return (b9.d_2<y8.i_2>) (b9.d_2) new ExternalLoginResetOnceCoroutine(presenter,
                (b9.d_2) completion);
    }

    @Override
    public final Object g(Object value, Object completion) {
        return ((ExternalLoginResetOnceCoroutine) (Object) this.create(value,
                (b9.d_2) completion)).invokeSuspend(y8.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c9.a_2 suspended = c9.a_2.COROUTINE_SUSPENDED;
        y8.f_2.b(result);
        // Clearing the flag lets the next external login url be accepted. Until then
        // ExternalLoginKgoUrlContentRequestHandler turns new ones away.
        presenter.showing = false;
        return y8.i_2.a;
    }
}
