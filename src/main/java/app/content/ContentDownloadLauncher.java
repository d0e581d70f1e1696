/*
 * Starts a download for a content request. downloadContent reads the request's target URL and,
 * when there is one, launches DownloadOpener on the injected scope; the boolean result tells
 * whether anything was started. The facade, result handler, snackbar helper and context stay as
 * fields, and DownloadOpener receives this launcher.
 */
package app.content;

import android.content.Context;
import download.DownloadManagerFacade;
import download.DownloadResultHandler;
import snackbar.SnackbarHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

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
      // Only the application context is kept, so the launcher never holds an activity context.
      this.context = context.getApplicationContext();
   }

   public final boolean downloadContent(ContentRequest contentRequest) {
      String url = contentRequest.getTargetUrl().getUrl();
      if (url != null) {
         // launch returns at once: true means the coroutine was started, not that the download
         // succeeded.
         BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadOpener(this, url, null));
         return true;
      } else {
         // A null URL starts nothing and reports false.
         return false;
      }
   }
}
