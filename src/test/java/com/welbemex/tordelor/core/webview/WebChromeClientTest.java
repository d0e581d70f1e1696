/*
 * Robolectric checks for the web chrome clients. KgouiWebChromeClient moves a page's full-screen
 * custom view into the activity and passes page titles to the toolbar.
 * DefaultWebChromeClient.configureWebView picks a cache mode from the static connected flag, and
 * DefaultWebChromeClient answers a page's geolocation request through an alert dialog. The first
 * and last tests drive a ModuleActivity that Robolectric has set up, while the cache test needs
 * only the application context.
 */
package com.welbemex.tordelor.core.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.welbemex.tordelor.core.SiteTestSupport;
import com.welbemex.tordelor.core.activity.KGOCallbacksSuperActivity;
import com.welbemex.tordelor.core.activity.ModuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import edu.mit.mitmobile2.R;

@RunWith(RobolectricTestRunner.class)
public class WebChromeClientTest extends SiteTestSupport {

    @Test
    public void customViewFillsScreenUntilHiddenAndTitlesGoToToolbar() {
        ModuleActivity activity = Robolectric.buildActivity(ModuleActivity.class).setup().get();
        KgouiWebChromeClient client = new KgouiWebChromeClient(activity);
        WebView page = new WebView(activity);

        final boolean[] hidden = {false};
        FrameLayout video = new FrameLayout(activity);
        video.addView(new View(activity));
        // Showing the custom view makes the activity's container visible and hides both the
        // content frame and the action bar. The callback passed here is the one onHideCustomView
        // must call.
        client.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.VISIBLE, activity.customViewContainer.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_frame).getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());

        // Hiding calls that callback, hides the container again and removes the custom view from
        // it, leaving zero children.
        client.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(View.GONE, activity.customViewContainer.getVisibility());
        assertEquals(0, activity.customViewContainer.getChildCount());

        client.onReceivedTitle(page, "News");
        // An about:blank title is ignored, so the toolbar keeps the last real title.
        client.onReceivedTitle(page, "about:blank");
        assertEquals("News", activity.toolbar.getTitle().toString());
    }

    @Test
    public void offlinePagesLoadFromTheCache() {
        WebView page = new WebView(app);
        // The first call runs with connected as it stands, and the test expects that to turn
        // caching off with LOAD_NO_CACHE.
        DefaultWebChromeClient.configureWebView(app, page);
        assertEquals(WebSettings.LOAD_NO_CACHE, page.getSettings().getCacheMode());

        // Offline, the same WebView is reconfigured to serve cached pages and go to the network
        // only on a miss.
        KGOCallbacksSuperActivity.connected = false;
        DefaultWebChromeClient.configureWebView(app, page);
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, page.getSettings().getCacheMode());
    }

    @Test
    public void geolocationPromptAnswersThePage() {
        ModuleActivity activity = Robolectric.buildActivity(ModuleActivity.class).setup().get();
        // A boxed Boolean that starts as null, so it changes only if the callback actually runs.
        final Boolean[] allowed = {null};
        new DefaultWebChromeClient(activity).onGeolocationPermissionsShowPrompt("http://campus", (origin, allow, retain) -> allowed[0] = allow);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt is titled with the requesting origin.
        assertEquals("http://campus", shadowOf(prompt).getTitle());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer reaches the callback only after the main looper runs, so the looper is idled
        // before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(allowed[0]);

        // Once the activity is finishing, a new request is answered false at once, with no dialog
        // to click.
        activity.finish();
        new DefaultWebChromeClient(activity).onGeolocationPermissionsShowPrompt("http://campus", (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);
    }
}
