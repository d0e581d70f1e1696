/*
 * Reacts to each PipelineState by reading its active pipeline index. It then launches
 * ContentStatusNotifierEmit on the main dispatcher in the initializer's scope, and that coroutine
 * writes the index to the bottom-navigation selected tab. The launch returns immediately, so this
 * lambda finishes without waiting for the tab update.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(
   c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$13",
   f = "Modo4ContentInitializer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ContentStatusNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object state;
   public final ContentInitializer owner;

   public ContentStatusNotifier(ContentInitializer owner, Continuation<? super ContentStatusNotifier> completion) {
      super(2, (Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation<?> completion) {
      ContentStatusNotifier instance = new ContentStatusNotifier(owner, (Continuation) completion);
      instance.state = value;
      return instance;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ContentStatusNotifier) create((PipelineState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The index is read now and passed as an int, so the later main-thread write uses this
      // state's value even if newer states arrive first.
      int index = ((PipelineState) state).activePipelineIndex;
      ContentInitializer initializer = owner;
      CoroutineScope scope = initializer.coroutineScope;
      // The main dispatcher makes the selected-tab write happen on the main thread; this lambda
      // itself may run elsewhere.
      BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ContentStatusNotifierEmit(initializer, index, null));
      return Unit.INSTANCE;
   }
}
