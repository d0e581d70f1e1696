package app.login;

import app.functions.p_2;

/**
 * Clears the presenter's showing flag when an activity result arrives.
 */
@d9.e_2(
        c = "welbemex.tordelor.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$3",
        f = "ExternalLoginContentPresenter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ExternalLoginResetOnEventCoroutine extends d9.h_2 implements p_2 {

    public final ExternalLoginContentPresenter presenter;

    public ExternalLoginResetOnEventCoroutine(ExternalLoginContentPresenter presenter,
            b9.d_2<? super ExternalLoginResetOnEventCoroutine> continuation) {
        this.presenter = presenter;
        super(2, (b9.d_2) continuation);
    }

    @Override
    public final b9.d_2<y8.i_2> create(Object value, b9.d_2<?> completion) {
        // Each run gets a new instance bound to the same presenter.
        return (b9.d_2<y8.i_2>) (b9.d_2) new ExternalLoginResetOnEventCoroutine(presenter,
                (b9.d_2) completion);
    }

    @Override
    public final Object g(Object value, Object completion) {
        return ((ExternalLoginResetOnEventCoroutine) (Object) this
                .create(value, (b9.d_2) completion)).invokeSuspend(y8.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c9.a_2 suspended = c9.a_2.COROUTINE_SUSPENDED;
        y8.f_2.b(result);
        // Same reset as on a login API response. Either event alone is enough to allow the next
        // external login to be shown.
        presenter.showing = false;
        return y8.i_2.a;
    }
}
