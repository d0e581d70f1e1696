/*
 * Continuation that, when resumed, stores the result and re-enters
 * ContentPipelineController.runPipelineRequest with itself; the other public fields are left for
 * that method.
 */
package app.content;

import app.viewmodel.ViewModelWithLiveData;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "welbemex.tordelor.content.Multi2",
   f = "Multi2.kt",
   l = {201, 205},
   m = "handleContentRequest"
)
public final class HandleContentRequestContinuation extends ContinuationImpl {
   public ContentPipelineController controller;
   public ContentPipelineController.State state;
   public Object request;
   public ViewModelWithLiveData viewModel;
   public Object result;
   public int label;
   public final ContentPipelineController owner;

   public HandleContentRequestContinuation(ContentPipelineController owner, Continuation<? super HandleContentRequestContinuation> completion) {
      super((Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label before re-entry and leaves the lower bits as they were.
      this.label |= 0x80000000;
      // Null arguments are passed; whatever comes back, a suspension marker included, is returned
      // unchanged.
      return ContentPipelineController.runPipelineRequest(owner, null, null, this);
   }
}
