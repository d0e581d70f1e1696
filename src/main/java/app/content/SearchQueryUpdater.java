/*
 * Suspend function run with a search query. It writes the query to the current toolbar's
 * searchQuery. Then, if the active pipeline has a content stack, it runs SearchQuerySubmit with
 * the toolbar and stack and suspends until that finishes.
 */
package app.content;

import app.pipeline.ActivePipeline;
import app.toolbar.ModuleToolbarViewModel;
import app.web.ContentStack;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class SearchQueryUpdater extends j9.j_2 implements Function2 {

   public SearchQueryUpdater(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object first, Object second) {
      String query = (String) first;
      Continuation continuation = (Continuation) second;
      ContentPipelineController controller = (ContentPipelineController) e;
      ModuleToolbarViewModel toolbar = controller.toolbarProvider.getToolbar();
      Object result;
      // No toolbar means the query is not stored and Unit is returned.
      if (toolbar == null) {
         result = Unit.INSTANCE;
      } else {
         toolbar.searchQuery.k(query);
         ActivePipeline pipeline = oa.c_2.D((PipelineState) controller.pipelineStore.state.getValue());
         if (pipeline != null) {
            ContentStack contentStack = pipeline.contentStack;
            if (contentStack != null) {
               result = oa.c_2.b0(w9.s_2.a, new SearchQuerySubmit(toolbar, contentStack, null), continuation);
               // A suspension marker is passed back so the caller resumes later; a direct
               // completion yields Unit.
               if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                  return result;
               }
               return Unit.INSTANCE;
            }
         }
         // The query is already stored, but no submit runs when there is no active pipeline or it
         // has no content stack.
         result = Unit.INSTANCE;
      }
      return result;
   }
}
