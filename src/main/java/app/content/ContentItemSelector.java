/*
 * Singleton function mapping a PipelineState to its activePipelineIndex, boxed as an Integer by
 * the Object return.
 */
package app.content;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContentItemSelector extends Lambda implements Function1 {
   public static final ContentItemSelector INSTANCE = new ContentItemSelector(1);

   public ContentItemSelector(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object o) {
      // Any argument that is not a PipelineState throws ClassCastException.
      PipelineState it = (PipelineState) o;
      return it.activePipelineIndex;
   }
}
