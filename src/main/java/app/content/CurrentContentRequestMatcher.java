/*
 * Predicate answering whether a given ActivePipeline equals the one derived from the controller's
 * current pipeline store state.
 */
package app.content;

import app.pipeline.ActivePipeline;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CurrentContentRequestMatcher extends j9.j_2 implements Function1 {

   public CurrentContentRequestMatcher(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object o) {
      ActivePipeline pipeline = (ActivePipeline) o;
      // The store state is read on every call, so the answer follows the latest state; two nulls
      // count as a match.
      return Intrinsics.areEqual(oa.c_2.D((PipelineState) ((ContentPipelineController) e).pipelineStore.state.getValue()), pipeline);
   }
}
