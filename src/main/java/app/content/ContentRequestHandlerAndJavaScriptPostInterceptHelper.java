/*
 * Value pair bundling a ContentRequestHandler with a NavigationRequestHandler. Equality, hash and
 * string forms are all built from these two fields.
 */
package app.content;

import app.handler.ContentRequestHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ContentRequestHandlerAndJavaScriptPostInterceptHelper {
   public final ContentRequestHandler contentRequestHandler;
   public final NavigationRequestHandler javaScriptPostInterceptHelper;

   public ContentRequestHandlerAndJavaScriptPostInterceptHelper(ContentRequestHandler contentRequestHandler, NavigationRequestHandler javaScriptPostInterceptHelper) {
      this.contentRequestHandler = contentRequestHandler;
      this.javaScriptPostInterceptHelper = javaScriptPostInterceptHelper;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ContentRequestHandlerAndJavaScriptPostInterceptHelper)) {
         return false;
      }
      ContentRequestHandlerAndJavaScriptPostInterceptHelper that = (ContentRequestHandlerAndJavaScriptPostInterceptHelper) other;
      ContentRequestHandler otherHandler = that.contentRequestHandler;
      // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals, so null
      // fields compare without throwing.
      if (!Intrinsics.areEqual(this.contentRequestHandler, otherHandler)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.javaScriptPostInterceptHelper, that.javaScriptPostInterceptHelper)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // The hash is handlerHash * 31 + helperHash; for example, hashes 2 and 5 give 2 * 31 + 5 =
      // 67. hashCode is called on each field directly, so a null field throws NullPointerException
      // here.
      int result = this.contentRequestHandler.hashCode() * 31;
      return this.javaScriptPostInterceptHelper.hashCode() + result;
   }

   @Override
   public final String toString() {
      // Each field is rendered through string concatenation, so a null field prints as "null".
      return "ContentRequestHandlerAndJavaScriptPostInterceptHelper(contentRequestHandler=" + this.contentRequestHandler + ", javaScriptPostInterceptHelper=" + this.javaScriptPostInterceptHelper + ")";
   }
}
