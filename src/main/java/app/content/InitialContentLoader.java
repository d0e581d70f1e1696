/*
 * For each PipelineState, walks its pipelines in order and inserts a ContentRequest into
 * owner.multi at each pipeline's position whose UrlInfo has a URL. The request's state is Empty
 * when the target is "none" and Idle otherwise. Items without a URL are skipped, but the position
 * still advances past them.
 */
package app.content;

import app.common.RequestParams;
import app.pipeline.PipelineItem;
import app.url.UrlInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
   c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$11",
   f = "Modo4ContentInitializer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class InitialContentLoader extends SuspendLambda implements Function2 {
   public Object state;
   public final Multi owner;

   public InitialContentLoader(Multi owner, Continuation<? super InitialContentLoader> completion) {
      super(2, (Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      InitialContentLoader instance = new InitialContentLoader(owner, (Continuation) completion);
      instance.state = value;
      return (Continuation<Unit>) (Continuation) instance;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((InitialContentLoader) create((PipelineState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      int index = 0;
      for (Object item : ((PipelineState) state).pipelines) {
         int nextIndex = index + 1;
         ContentRequest request = null;
         // The index stays non-negative for any list shorter than Integer.MAX_VALUE, so this
         // branch is not taken for normal sizes.
         if (index < 0) {
            c0.g_2.w();
            throw null;
         }
         UrlInfo url = ((PipelineItem) item).url;
         // A missing UrlInfo or a null address leaves request null, so that item inserts nothing.
         if (url != null) {
            String address = url.getUrl();
            if (address != null) {
               RequestParams params = new RequestParams(address, null, null, false, 30);
               // Example: target "none" gives ContentState.Empty; any other target, null included,
               // gives Idle.
               ContentState contentState = Intrinsics.areEqual(url.getTarget(), "none") ? ContentState.Empty.INSTANCE : ContentState.Idle.INSTANCE;
               request = new ContentRequest(url, params, contentState, null, null, 120);
            }
         }
         if (request != null) {
            // The index is the item's position in pipelines, not a count of inserted requests, so
            // a skipped item leaves its position unused.
            owner.multi.insert(index, request, true);
         }
         index = nextIndex;
      }
      return Unit.INSTANCE;
   }
}
