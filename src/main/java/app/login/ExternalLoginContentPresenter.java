/*
 * Owns the showing flag and the coroutine scope used for external login content, and clears that
 * flag from two flow subscriptions started in the constructor.
 * ExternalLoginKgoUrlContentRequestHandler sets the flag under this object's lock before launching
 * a login in coroutineScope. Each non-null login API response, and each non-null activity result
 * passed through ActivityResultTrigger, sets the flag back to false so a later login url can be
 * shown.
 */
package app.login;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import welbemex.tordelor.activity.ActivityLifecycleMonitor;

import dependencies.LoginFlowAction;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;

/**
 * Holds the state for showing external login content. Only one external login is shown at a
 * time; the showing flag is cleared when a login API response or an activity result arrives.
 */
public final class ExternalLoginContentPresenter {
    public final CoroutineScope coroutineScope;
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final kotlin.jvm.functions.Function1<Continuation<? super Unit>, Object> loginFlowAction;

    /**
     * Flag to prevent multiple externalLoginFlows at once.
     */
    public boolean showing;

    public ExternalLoginContentPresenter(
            final CoroutineScope coroutineScope,
            final ActivityLifecycleMonitor activityLifecycleMonitor,
            final SharedFlow<?> loginApiResponse,
            final MutableSharedFlow<?> activityResult,
            final LoginFlowAction loginFlowAction
    ) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.checkNotNullParameter(loginApiResponse, "loginApiResponse");
        Intrinsics.checkNotNullParameter(activityResult, "activityResult");

        this.coroutineScope = coroutineScope;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.loginFlowAction = loginFlowAction;

        // Both subscriptions start as soon as the object is constructed and run as long as
        // coroutineScope lives. Null values are filtered out first, so only real events reset the
        // flag.
        FlowKt.launchIn(
                FlowKt.onEach(FlowKt.filterNotNull(loginApiResponse),
                        new ExternalLoginResetOnceCoroutine(this, null)),
                coroutineScope);
        FlowKt.launchIn(FlowKt.onEach(
                new ActivityResultTrigger(FlowKt.filterNotNull(activityResult)),
                new ExternalLoginResetOnEventCoroutine(this, null)),
                coroutineScope);

    }
}
