package app.bottomnav;

import b9.d_2;
import c9.a_2;
import d9.e_2;
import d9.h_2;
import app.functions.q_2;
import y8.f_2;
import y8.i_2;

@e_2(c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModel$isActive$2", f = "BottomNavigationViewModel.kt", l = {}, m = "invokeSuspend")
public final class IsActiveCoroutine extends h_2
    implements q_2 {
  public boolean hasMultipleTabs;
  public boolean keyboardVisible;

  public IsActiveCoroutine(int i, d_2 continuation) {
    super(i, continuation);
  }

  @Override
  public final Object f(
      Object multipleTabsValue, Object keyboardValue, Object continuation) {
    // Unboxing throws NullPointerException if either value is null.
    boolean multipleTabs = (Boolean) multipleTabsValue;
    boolean keyboardShown = (Boolean) keyboardValue;
    // A fresh instance per call keeps each input pair apart from earlier calls.
    IsActiveCoroutine isActiveCoroutine = new IsActiveCoroutine(3, (d_2) continuation);
    isActiveCoroutine.hasMultipleTabs = multipleTabs;
    isActiveCoroutine.keyboardVisible = keyboardShown;
    return isActiveCoroutine.invokeSuspend(i_2.a);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
    f_2.b(obj);
    boolean multipleTabs = this.hasMultipleTabs;
    boolean keyboardShown = this.keyboardVisible;
    // Active only when there is more than one tab and the keyboard is hidden.
    return Boolean.valueOf(multipleTabs && !keyboardShown);
  }
}
