/*
 * A WebChromeClient for a ModuleActivity's WebView that handles fullscreen video, file uploads
 * with an optional camera capture, geolocation prompts, page titles and console messages. The
 * activity is held by WeakReference, and callbacks do nothing or decline once it has been
 * collected. A fullscreen VideoView is tracked so that completion, playback errors and
 * onHideCustomView all stop it through stopVideoPlayback. File choosers store the WebView's
 * callback in a public field and launch under request code 512; the chosen Uri has to be passed
 * back to that callback from the activity's result. configureWebView is a static helper that works
 * without any instance.
 */
package com.welbemex.tordelor.core.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.welbemex.tordelor.core.activity.KGOCallbacksSuperActivity;
import com.welbemex.tordelor.core.activity.ModuleActivity;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.AppInfo;
import edu.mit.mitmobile2.R;

public class DefaultWebChromeClient 
    extends WebChromeClient
    implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    
    /**
     * Callback from the pre-Lollipop openFileChooser path. It is public so the activity can answer
     * it when the chooser returns.
     */
    public ValueCallback<Uri> fileUploadCallback;
    /**
     * Callback from the Lollipop onShowFileChooser path; it takes an array of Uris.
     */
    public ValueCallback<Uri[]> fileUploadCallbackLollipop;
    protected CustomViewCallback customViewCallback;
    /**
     * Weak references let this client outlive its activity without keeping it in memory, so each
     * use checks get() for null.
     */
    protected WeakReference<ModuleActivity> activityRef;
    /**
     * Set only when onShowCustomView finds a focused VideoView; stopVideoPlayback clears it to
     * null.
     */
    protected WeakReference<VideoView> videoView;
    /**
     * Replaced each time the chooser offers the camera, and holds the FileProvider uri the camera
     * writes to. It is public so it can be read once the chooser returns.
     */
    public Uri cameraImageUri;
    
    public DefaultWebChromeClient(ModuleActivity activity)
    {
        activityRef = new WeakReference<ModuleActivity>(activity);
    }

    /**
     * Handles both a reference that was never set and one whose VideoView has been collected, and
     * always clears the reference afterwards.
     */
    private void stopVideoPlayback() {
        if(videoView != null && videoView.get() != null) {
            videoView.get().stopPlayback();
        }
        videoView = null;
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(Context context, WebView webView) {
        final WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadsImagesAutomatically(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        settings.setNeedInitialFocus(true);
        settings.setSaveFormData(true);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Content and file access are turned off, including access from file: urls to other files
        // and other origins.
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        // KGOCallbacksSuperActivity.connected is read once per call, so the settings reflect
        // connectivity at the time configureWebView runs.
        if (KGOCallbacksSuperActivity.connected) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setDatabaseEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setPluginState(WebSettings.PluginState.ON);        
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat, the web database directory is set under the app's files directory as
            // files/<app name>/databases/.
            settings.setDatabasePath(context.getFilesDir().getPath() + "/" + AppInfo.getAppName() + "/databases/");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the WebView load some insecure content on secure pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setUserAgentString(AppInfo.getUserAgent());
        // Set last, so while connected this mode replaces the one chosen above; offline the
        // cache stays in use.
        if (KGOCallbacksSuperActivity.connected) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    private void launchFileChooser(String acceptType) {        
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);

        if (acceptType == null || acceptType.length() == 0) {
            acceptType = "*/*";
        }        
        
        contentSelectionIntent.setType(acceptType);

        // If the activity has been collected, no chooser starts and cameraImageUri is left
        // unchanged.
        ModuleActivity activity = activityRef.get();
        if (activity != null) {
            Intent chooserIntent = Intent.createChooser(contentSelectionIntent,
                    activity.getString(R.string.file_chooser_upload_image));

            if (acceptType.startsWith("image/") || acceptType.startsWith("*/")) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority is the package name plus ".camerafiles", which has to match a
                // FileProvider the app declares; getUriForFile throws IllegalArgumentException if
                // the file's path is not covered. The file name is "camera_" plus the current time
                // in milliseconds.
                cameraImageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".camerafiles", new File(Environment.getExternalStorageDirectory(),
                        "camera_" + System.currentTimeMillis() + ".jpg"));
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { takePictureIntent });
            }

            activity.startActivityForResult(chooserIntent, 512);
        }
    }

    /** Shows a progress bar while a video is loading. */
    @Override
    public View getVideoLoadingProgressView() {
        ModuleActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        // A new ProgressBar is built on the activity context for each call.
        return new ProgressBar(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopVideoPlayback();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
        // Errors are logged with their line and source. Returning true marks every console message
        // as handled, so the WebView does not log it itself.
        if (messageLevel == ConsoleMessage.MessageLevel.ERROR) {
            Log.e("TordelorWebBridge", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
        } else if (messageLevel == ConsoleMessage.MessageLevel.WARNING) {
            StringBuilder sb = new StringBuilder();
            sb.append(consoleMessage.message());
            sb.append(" -- From line ");
            sb.append(consoleMessage.lineNumber());
            sb.append(" of ");
            sb.append(consoleMessage.sourceId());
        }
        return true;
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopVideoPlayback();
        // Returning false tells MediaPlayer the error was not handled, which in turn leads it to
        // call the completion listener.
        return false;
    }
    
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        ModuleActivity activity = activityRef.get();
        // With no live activity a dialog cannot be shown, so the origin is denied. Retain is
        // false, so the origin is asked again next time.
        if (activity == null || activity.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        // Each way out of the dialog answers the callback once: OK grants, Cancel denies, and back
        // or outside-touch cancellation denies. None of these answers is retained.
        new AlertDialog.Builder(activity)
            .setTitle(origin)
            .setMessage("This page wants to use your location.")
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, true, false);
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, false, false);
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.invoke(origin, false, false);
                }
            })
            .show();
    }

    @Override
    public void onHideCustomView() {
        stopVideoPlayback();

        // customViewCallback is set only once onShowCustomView has run. It tells the WebView the
        // fullscreen view is gone.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // Null or empty titles leave the toolbar unchanged.
        if (!TextUtils.isEmpty(title)) {
            ModuleActivity activity = activityRef.get();
            if (activity != null) {
                activity.toolbar.setTitle(title);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // The callback is stored before the activity check, so onHideCustomView can still notify
        // the WebView even if the activity is gone.
        customViewCallback = callback;

        if (view instanceof FrameLayout
                && activityRef != null && activityRef.get() != null) {

            activityRef.get().getSupportActionBar().hide();

            FrameLayout frameLayout = (FrameLayout) view;
            // A focused VideoView child is played directly, and its completion and errors are
            // routed back to this client.
            if (frameLayout.getFocusedChild() instanceof VideoView) {                
                VideoView videoView = (VideoView) frameLayout.getFocusedChild();
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
                videoView.start();
                this.videoView = new WeakReference<VideoView>(videoView);
            } else {
                View target = frameLayout.getFocusedChild();
                // Falls back to the first child when nothing has focus.
                if (target == null && frameLayout.getChildCount() > 0) {
                    target = frameLayout.getChildAt(0);                    
                }                
                if (target != null) {
                    target.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            return false;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // This orientation-taking variant ignores requestedOrientation and uses the two-argument
        // path.
        onShowCustomView(view, callback);
    }

    // API >= 21 (Lollipop)
    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        fileUploadCallbackLollipop = filePathCallback;
        boolean captureEnabled = fileChooserParams.isCaptureEnabled();
        String[] acceptTypesArray = fileChooserParams.getAcceptTypes();
        String acceptType = acceptTypesArray.length > 0 ? acceptTypesArray[0] : null;
        launchFileChooser(acceptType);
        
        return true;
    }
    
    /**
     * capture is not used, and acceptType gets the same fallback as on the Lollipop path.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        fileUploadCallback = uploadMsg;

        launchFileChooser(acceptType);
    }
}
