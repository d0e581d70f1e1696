/*
 * Continuation for ContentRequestRunner.handleWebRequest. Resuming it saves the result, sets the
 * top bit of label and calls handleWebRequest again with null arguments and itself.
 */
package app.content;

import app.pipeline.ActivePipeline;
import app.viewmodel.ViewModelWithLiveData;
import app.web.WebRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "welbemex.tordelor.content.ContentRequestRunner",
   f = "ContentRequestRunner.kt",
   l = {114, 115},
   m = "handleWebRequest"
)
public final class HandleWebRequestContinuation extends ContinuationImpl {
   public ContentRequestRunner savedRunner;
   public WebRequest webRequest;
   public ViewModelWithLiveData viewModel;
   public ActivePipeline pipeline;
   public Function1 mapper;
   public Function0 onComplete;
   public Function2 responseHandler;
   public ContentRequest request;
   public Object result;
   public int label;
   // Fixed at construction and used for re-entry, unlike savedRunner, which is a plain writable
   // field.
   public final ContentRequestRunner runner;

   public HandleWebRequestContinuation(ContentRequestRunner runner, Continuation<? super HandleWebRequestContinuation> completion) {
      super((Continuation) completion);
      this.runner = runner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      // All six request arguments are null; the result, a suspension marker included, goes
      // straight back.
      return this.runner.handleWebRequest(null, null, null, null, null, null, this);
   }
}
