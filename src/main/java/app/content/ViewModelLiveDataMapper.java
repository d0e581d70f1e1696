/*
 * Maps an item to a LiveData. A ViewModelWithLiveData yields its own liveData, and any other
 * BaseItem gets one built around an empty MultiWebContentObserver block.
 */
package app.content;

import app.item.BaseItem;
import app.viewmodel.ViewModelWithLiveData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewModelLiveDataMapper extends Lambda implements Function1 {
   public static final ViewModelLiveDataMapper INSTANCE = new ViewModelLiveDataMapper(1);

   public ViewModelLiveDataMapper(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object o) {
      // An argument that is not a BaseItem throws ClassCastException.
      BaseItem item = (BaseItem) o;
      return item instanceof ViewModelWithLiveData ? ((ViewModelWithLiveData) item).liveData : androidx.lifecycle.i_2.b(new MultiWebContentObserver(2, null));
   }
}
