/*
 * Abstract base holding a fixed UrlInfo item and ContentState policy, set once in the constructor
 * and exposed through overridable getters.
 */
package app.content;

import app.url.UrlInfo;

public abstract class ContentRequestBase {
   public final UrlInfo item;
   public final ContentState policy;

   public ContentRequestBase(UrlInfo item, ContentState policy) {
      this.item = item;
      this.policy = policy;
   }

   public ContentState getPolicy() {
      return this.policy;
   }

   public UrlInfo getItem() {
      return this.item;
   }
}
