package app.content;

import app.connectivity.ConnectivityStatus;
import app.item.BaseItem;
import app.resources.ResourceProvider;
import edu.mit.mitmobile2.R;
import kotlinx.coroutines.CoroutineScope;

/**
 * Connectivity banner state. The banner starts as not offline until a status says otherwise.
 */
public final class ConnectivityMessageViewModel extends BaseItem {
   public final u9.f_2<ConnectivityStatus> networkStatus;
   public final CoroutineScope scope;
   public final androidx.lifecycle.o0_2<Boolean> offlineState;
   public final androidx.lifecycle.g_2 offlineStatus;
   public final String showingOfflineContent;
   public final u9.y0_2 refreshChannel;

   public ConnectivityMessageViewModel(u9.c_2 networkStatus, ResourceProvider resourceProvider, w9.f_2 scope) {
      super(R.layout.connectivity_snackbar);
      this.networkStatus = networkStatus;
      this.scope = scope;
      this.offlineState = new androidx.lifecycle.o0_2<>(Boolean.FALSE);
      this.offlineStatus = androidx.lifecycle.i_2.b(new AwaitFirstConnection(this, null));
      // This text is resolved once, at construction, so a later resource change does not update
      // it.
      this.showingOfflineContent = resourceProvider.getString(R.string.showing_offline_content);
      this.refreshChannel = u9.a1_2.b(0, 0, 7);
   }
}
