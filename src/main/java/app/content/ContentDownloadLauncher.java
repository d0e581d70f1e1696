package app.content;

import android.content.Context;
import download.DownloadManagerFacade;
import download.DownloadResultHandler;
import snackbar.SnackbarHelper;
import util.ContentRequestUtils;
import kotlinx.coroutines.CoroutineScope;

/**
 * Starts downloads for content requests. It keeps the application context rather than the one
 * passed in.
 */
public final class ContentDownloadLauncher {
   public final CoroutineScope coroutineScope;
   public final DownloadManagerFacade downloadManagerFacade;
   public final DownloadResultHandler downloadResultHandler;
   public final SnackbarHelper snackbarHelper;
   public final Context context;

   public ContentDownloadLauncher(Context context, CoroutineScope coroutineScope, DownloadManagerFacade downloadManagerFacade, DownloadResultHandler downloadResultHandler,
         SnackbarHelper snackbarHelper) {
      this.coroutineScope = coroutineScope;
      this.downloadManagerFacade = downloadManagerFacade;
      this.downloadResultHandler = downloadResultHandler;
      this.snackbarHelper = snackbarHelper;
      Context applicationContext = context.getApplicationContext();
      this.context = applicationContext;
   }

   /**
    * Returns false and starts nothing when the request has no URL. True means a download was
    * launched, not that it finished or succeeded.
    */
   public final boolean downloadContent(ContentRequest contentRequest) {
      String url = contentRequest.getTargetUrl().getUrl();
      if (url != null) {
         ContentRequestUtils.launch(this.coroutineScope, null, null, new DownloadOpener(this, url, null), 3);
         return true;
      } else {
         return false;
      }
   }
}
