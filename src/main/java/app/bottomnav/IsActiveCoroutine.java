/*
 * Computes the bottom bar's active flag for flow combine. It receives the multiple-tabs flag and
 * keyboard visibility, and returns true only when there are several tabs and the keyboard is
 * hidden.
 */
package app.bottomnav;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModel$isActive$2", f = "BottomNavigationViewModel.kt", l = {}, m = "invokeSuspend")
public final class IsActiveCoroutine extends SuspendLambda
    implements Function3<Object, Object, Object, Object> {
  public boolean hasMultipleTabs;
  public boolean keyboardVisible;

  public IsActiveCoroutine(int i, Continuation continuation) {
    super(i, continuation);
  }

  @Override
  public final Object invoke(
      Object multipleTabsValue, Object keyboardValue, Object continuation) {
    // Unboxing throws NullPointerException if either value is null.
    boolean multipleTabs = (Boolean) multipleTabsValue;
    boolean keyboardShown = (Boolean) keyboardValue;
    // Each call builds a fresh instance bound to the caller's continuation and stores the two
    // inputs in it, so the instance created in the view model holds no per-call values.
    IsActiveCoroutine isActiveCoroutine = new IsActiveCoroutine(3, (Continuation) continuation);
    isActiveCoroutine.hasMultipleTabs = multipleTabs;
    isActiveCoroutine.keyboardVisible = keyboardShown;
    return isActiveCoroutine.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    ResultKt.throwOnFailure(obj);
    boolean multipleTabs = this.hasMultipleTabs;
    boolean keyboardShown = this.keyboardVisible;
    return Boolean.valueOf(multipleTabs && !keyboardShown);
  }
}
