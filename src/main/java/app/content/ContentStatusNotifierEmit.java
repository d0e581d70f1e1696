/*
 * Coroutine body that sets the owner's bottom-navigation selectedTab to an index fixed at
 * construction.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$13$1",
   f = "Modo4ContentInitializer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ContentStatusNotifierEmit extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ContentInitializer owner;
   // Tab position captured by ContentStatusNotifier from PipelineState.activePipelineIndex.
   public final int index;

   public ContentStatusNotifierEmit(ContentInitializer owner, int index, Continuation<? super ContentStatusNotifierEmit> completion) {
      super(2, (Continuation) completion);
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final Continuation create(Object value, Continuation<?> completion) {
      // create ignores the CoroutineScope value and copies owner and index into a new instance.
      return new ContentStatusNotifierEmit(owner, index, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ContentStatusNotifierEmit) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The index is written as given, with no range check against the number of tabs.
      owner.contentTabBottomNavigationViewModel.selectedTab.setValue(Integer.valueOf(index));
      return Unit.INSTANCE;
   }
}
