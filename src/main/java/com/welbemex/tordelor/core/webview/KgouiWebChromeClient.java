/*
 * A subclass of DefaultWebChromeClient that shows fullscreen custom views in the activity's
 * customViewContainer while hiding content_frame. Video completion, playback errors and
 * onHideCustomView each also call the activity's hideCustomView after the parent's handling. A
 * page title of exactly "about:blank" is blanked before the parent sees it.
 */
package com.welbemex.tordelor.core.webview;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.welbemex.tordelor.core.activity.ModuleActivity;

import edu.mit.mitmobile2.R;

public class KgouiWebChromeClient extends DefaultWebChromeClient {

    public KgouiWebChromeClient(ModuleActivity activity) {
        super(activity);
    }
    
    /**
     * Checks both the reference and its target, because the activity may have been collected.
     */
    private void hideActivityCustomView() {
        if (activityRef != null && activityRef.get() != null) {
            ModuleActivity activity = activityRef.get();
            activity.hideCustomView();
        }
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        hideActivityCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Passes the parent's result through unchanged, so the error still counts as unhandled.
        boolean handled = super.onError(mp, what, extra);
        hideActivityCustomView();
        return handled;
    }
    
    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (activityRef != null && activityRef.get() != null) {
            ModuleActivity activity = activityRef.get();
            activity.hideCustomView();
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // Any title other than "about:blank" is passed through. That exact title becomes "", which
        // the parent ignores, so the toolbar keeps its previous title.
        if (TextUtils.isEmpty(title) || !title.equals("about:blank")) {
            super.onReceivedTitle(webView, title);
        } else {
            super.onReceivedTitle(webView, "");
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The parent runs first, storing the callback, hiding the action bar and starting any
        // video before the view is added here.
        super.onShowCustomView(view, callback);
        if (activityRef != null && activityRef.get() != null) {            
            ModuleActivity activity = activityRef.get();
            activity.customViewContainer.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.content_frame).setVisibility(View.GONE);            
            // The view fills the container. Nothing in this class removes it; exit relies on the
            // activity's hideCustomView.
            activity.customViewContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

}
