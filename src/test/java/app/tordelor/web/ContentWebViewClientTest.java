/*
 * Launches the app with its first tab loaded, takes the web view client the launcher installed on
 * that page, and calls its callbacks directly with hand-built requests and web views. Each test
 * checks what the client publishes (its page data flow, the toolbar title, intercepted responses)
 * or what the chrome client shows, answering dialogs and runtime permission requests through
 * Robolectric shadows.
 */
package app.tordelor.web;

import static app.content.LauncherSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.bridge.Bridge;
import app.content.LauncherSupport;
import edu.mit.mitmobile2.R;

/** The web view client of a tab's page, in the running launcher. */
@RunWith(RobolectricTestRunner.class)
public class ContentWebViewClientTest {
    private LauncherSupport app;
    private WebView page;
    private ContentWebViewClient client;

    @Before
    public void start() throws Exception {
        app = new LauncherSupport();
        // notifications were allowed before, so the launcher asks for no permission of its own
        shadowOf(app.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        page = app.launch();
        // Read back from the shadow, so it is the same client instance the tab uses.
        client = (ContentWebViewClient) shadowOf(page).getWebViewClient();
    }

    @After
    public void stop() {
        app.site.stop();
    }

    @Test
    public void linkClickBecomesContentRequestAndCommittedPagePublishesItsData() {
        String events = app.site.url() + "tordelor/events.html";
        // True means the client took the link itself and turned it into a content request, which
        // then loads the page.
        assertTrue(client.shouldOverrideUrlLoading(page, request("GET", events)));
        waitFor(() -> app.loaded(events));

        // A subclass fixes getTitle, so the committed page has a known title.
        WebView shown = new WebView(app.activity) {
            @Override
            public String getTitle() {
                return "Events";
            }
        };
        client.onPageCommitVisible(shown, events);
        PageData data = (PageData) client.pageDataFlow.getValue();
        assertEquals(events, data.url);
        assertEquals("Events", data.title);
        // The view passed in has no history, so its navigation cannot go back.
        assertFalse(data.webViewNavigation.canGoBack());
        Toolbar toolbar = app.activity.findViewById(R.id.module_toolbar);
        // String.valueOf turns a null title into text, so the check simply fails until the toolbar
        // shows Events.
        waitFor(() -> "Events".equals(String.valueOf(toolbar.getTitle())) ? toolbar : null);

        client.onPageStarted(page, events, null);
        // A new page load clears the published data.
        assertNull(client.pageDataFlow.getValue());
    }

    @Test
    public void linkBetweenSitePagesLoadsInThePageAndErrorTitlesAreDropped() {
        String events = app.site.url() + "tordelor/events.html";
        client.shouldOverrideUrlLoading(page, request("GET", events));
        waitFor(() -> app.loaded(events));

        // from site content to site content the web view loads the link itself
        assertFalse(client.shouldOverrideUrlLoading(page, request("GET", app.site.url() + "tordelor/news.html")));
        // a link out of the site is opened as content of the tab (here: outside the app)
        assertTrue(client.shouldOverrideUrlLoading(page, request("GET", "https://elsewhere.example.org/")));

        // A page whose title reads as an HTTP error is published with that title dropped.
        WebView failed = new WebView(app.activity) {
            @Override
            public String getTitle() {
                return "Error 404";
            }
        };
        client.onPageCommitVisible(failed, events);
        assertEquals("", ((PageData) client.pageDataFlow.getValue()).title);
    }

    @Test
    public void backGoesBackInThePageBeforeLeavingIt() {
        shadowOf(page).setCanGoBack(true);
        // Committing a page whose web view can go back publishes navigation that the back press
        // then uses.
        client.onPageCommitVisible(page, app.site.url() + "tordelor/news.html");

        app.activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Back reaches the page's history once and the activity stays open.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(app.activity.isFinishing());
    }

    @Test
    public void formPostAnnouncedByThePageBecomesContentRequestOnce() {
        String search = app.site.url() + "tordelor/events.html";
        // The Bridge object the page's JavaScript calls is read back from the web view under its
        // registered name.
        Bridge bridge = (Bridge) shadowOf(page).getJavascriptInterface(Bridge.NAME);
        // The page announces a form POST, with its body as JSON, before the web view sends it.
        bridge.request("{\"method\":\"POST\",\"url\":\"" + search + "\",\"contentType\":\"application/x-www-form-urlencoded\","
                + "\"json\":\"{\\\"q\\\":\\\"lecture\\\"}\",\"containsFile\":false}");

        // The first matching POST gets a placeholder text/html response.
        WebResourceResponse empty = client.shouldInterceptRequest(page, request("POST", search));
        assertNotNull(empty);
        assertEquals("text/html", empty.getMimeType());
        // The announcement is used up by that first match, so a repeat passes through with null.
        assertNull(client.shouldInterceptRequest(page, request("POST", search)));
        // the tab runs it: the web view posts it (not recorded by Robolectric) and the toolbar names it
        Toolbar toolbar = app.activity.findViewById(R.id.module_toolbar);
        waitFor(() -> search.equals(String.valueOf(toolbar.getTitle())) ? toolbar : null);
    }

    @Test
    public void pageAsksLocationAndCameraInDialogsAndShowsItsFullScreenView() {
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        List<Boolean> answers = new ArrayList<>();
        // Each answer the page receives is appended, so the list records the order of decisions.
        chrome.onGeolocationPermissionsShowPrompt(app.site.url(), (origin, allow, retain) -> answers.add(allow));
        // Denying in the dialog answers false without asking for the system permission.
        click(DialogInterface.BUTTON_NEGATIVE);
        chrome.onGeolocationPermissionsShowPrompt(app.site.url(), (origin, allow, retain) -> answers.add(allow));
        click(DialogInterface.BUTTON_POSITIVE);
        // Allowing leads to a location permission request; granting it completes the answer as
        // true.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        chrome.onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(app.site.url()); }
            @Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            // Counts as true only if the granted resources are exactly the ones asked for.
            @Override public void grant(String[] resources) { answers.add(Arrays.equals(getResources(), resources)); }
            @Override public void deny() { answers.add(false); }
        });
        click(DialogInterface.BUTTON_POSITIVE);
        grant(Manifest.permission.CAMERA);
        assertEquals(Arrays.asList(false, true, true), answers);

        View video = new View(app.activity);
        ViewGroup container = app.activity.findViewById(R.id.screen_view_model_custom_view);
        chrome.onShowCustomView(video, () -> { });
        // The full-screen view is placed into the container, which becomes visible.
        assertEquals(video, container.getChildAt(0));
        assertTrue(container.isShown());
        chrome.onHideCustomView();
        // Hiding removes it again.
        assertEquals(0, container.getChildCount());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idle so work posted by the click runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user allows the permission the app asked for last. */
    private void grant(String permission) {
        // Fails unless the expected permission was the last one asked for.
        assertEquals(permission, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric delivers permission requests as an activity result; the extras carry the
        // requested names and their results in the form the activity reads.
        shadowOf(app.activity).receiveResult(shadowOf(app.application).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_GRANTED}));
    }

    /**
     * Describes a main-frame request with the given method, started by a user gesture, not a
     * redirect, with no headers.
     */
    private static WebResourceRequest request(String method, String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return method; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
