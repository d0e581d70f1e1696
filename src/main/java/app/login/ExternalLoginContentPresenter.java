package app.login;

import welbemex.tordelor.activity2.ActivityLifecycleMonitor;

import dependencies.LoginFlowAction;

import r9.e0_2;
import r9.e1_2;

import u9.k0_2;
import u9.l0_2;
import u9.v0_2;
import u9.y0_2;

/**
 * Holds the state for showing external login content. Only one external login is shown at a
 * time; the showing flag is cleared when a login API response or an activity result arrives.
 */
public final class ExternalLoginContentPresenter {
    public final e0_2 coroutineScope;
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final i9.l_2<b9.d_2<? super y8.i_2>, Object> loginFlowAction;

    /**
     * Flag to prevent multiple externalLoginFlows at once.
     */
    public boolean showing;

    public ExternalLoginContentPresenter(
            final e1_2 coroutineScope,
            final ActivityLifecycleMonitor activityLifecycleMonitor,
            final v0_2 loginApiResponse,
            final y0_2 activityResult,
            final LoginFlowAction loginFlowAction
    ) {
        j9.l_2.e(coroutineScope, "coroutineScope");
        j9.l_2.e(activityLifecycleMonitor, "activityLifecycleMonitor");
        j9.l_2.e(loginApiResponse, "loginApiResponse");
        j9.l_2.e(activityResult, "activityResult");

        this.coroutineScope = coroutineScope;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.loginFlowAction = loginFlowAction;

        // The flag is reset from two independent sources. A login API response or an activity
        // result, whichever comes, frees the presenter for the next external login.
        oa.c_2.N(
                new l0_2(new k0_2(loginApiResponse),
                        new ExternalLoginResetOnceCoroutine(this, null)),
                coroutineScope);
        // Activity results pass through ActivityResultTrigger before they reset the flag. Login
        // API responses reset it directly.
        oa.c_2.N(new l0_2(
                new ActivityResultTrigger(new k0_2(activityResult)),
                new ExternalLoginResetOnEventCoroutine(this, null)),
                coroutineScope);

    }
}
