/*
 * Continuation for ContentRequestRunner.handleResponse: resuming it saves the result, sets the top
 * bit of label and calls handleResponse again with null arguments and itself.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;

@DebugMetadata(
   c = "welbemex.tordelor.content.ContentRequestRunner",
   f = "ContentRequestRunner.kt",
   l = {199},
   m = "handleResponse"
)
public final class HandleResponseContinuation extends ContinuationImpl {
   public Function0 onComplete;
   public Object result;
   public int label;
   public final ContentRequestRunner runner;

   public HandleResponseContinuation(ContentRequestRunner runner, Continuation<? super HandleResponseContinuation> completion) {
      super((Continuation) completion);
      this.runner = runner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      // Returns whatever handleResponse returns, including a suspension marker, straight to the
      // resumer.
      return this.runner.handleResponse(null, null, null, null, this);
   }
}
