/*
 * View model for a connectivity snackbar layout. It keeps the network status flow and scope it is
 * given, and starts offlineState as false. It builds offlineStatus as a coroutine LiveData driven
 * by AwaitFirstConnection, reads the offline-content message once, and creates a refresh shared
 * flow.
 */
package app.content;

import app.connectivity.ConnectivityStatus;
import app.common.viewmodel.BaseViewModel;
import app.resources.ResourceProvider;
import edu.mit.mitmobile2.R;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ConnectivityMessageViewModel extends BaseViewModel {
   public final Flow<ConnectivityStatus> networkStatus;
   public final CoroutineScope scope;
   public final MutableLiveData<Boolean> offlineState;
   public final LiveData<Boolean> offlineStatus;
   public final String showingOfflineContent;
   public final MutableSharedFlow<Unit> refreshChannel;

   public ConnectivityMessageViewModel(Flow<ConnectivityStatus> networkStatus, ResourceProvider resourceProvider, CoroutineScope scope) {
      super(R.layout.connectivity_snackbar);
      this.networkStatus = networkStatus;
      this.scope = scope;
      this.offlineState = new MutableLiveData<>(Boolean.FALSE);
      // The liveData builder runs the AwaitFirstConnection block, which receives this view model,
      // when the LiveData gains an active observer. It is cancelled after the default timeout once
      // no observer remains.
      this.offlineStatus = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, CoroutineLiveDataKt.DEFAULT_TIMEOUT, new AwaitFirstConnection(this, null));
      // Resolved once at construction, so the text does not follow later resource configuration
      // changes.
      this.showingOfflineContent = resourceProvider.getString(R.string.showing_offline_content);
      // No replay, no extra buffer and SUSPEND overflow: emit waits until every current subscriber
      // takes the value, and an emit with no subscribers is simply lost.
      this.refreshChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
   }
}
