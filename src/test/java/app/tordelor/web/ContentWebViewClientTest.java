package app.tordelor.web;

import static app.content.LauncherSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import app.bridge.Bridge;
import app.content.LauncherSupport;
import edu.mit.mitmobile2.R;

/** The web view client of a tab's page, in the running launcher (job N4). */
@RunWith(RobolectricTestRunner.class)
public class ContentWebViewClientTest {
    private LauncherSupport app;
    private WebView page;
    private ContentWebViewClient client;

    @Before
    public void start() throws Exception {
        app = new LauncherSupport();
        page = app.launch();
        client = (ContentWebViewClient) shadowOf(page).getWebViewClient();
    }

    @After
    public void stop() {
        app.site.stop();
    }

    @Test
    public void linkClickBecomesContentRequestAndCommittedPagePublishesItsData() {
        String events = app.site.url() + "tordelor/events.html";
        assertTrue(client.shouldOverrideUrlLoading(page, request("GET", events)));
        waitFor(() -> app.loaded(events));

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
        assertFalse(data.webViewNavigation.canGoBack());
        Toolbar toolbar = app.activity.findViewById(R.id.module_toolbar);
        waitFor(() -> "Events".equals(String.valueOf(toolbar.getTitle())) ? toolbar : null);

        client.onPageStarted(page, events, null);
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
        client.onPageCommitVisible(page, app.site.url() + "tordelor/news.html");

        app.activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(app.activity.isFinishing());
    }

    @Test
    public void formPostAnnouncedByThePageBecomesContentRequestOnce() {
        String search = app.site.url() + "tordelor/events.html";
        Bridge bridge = (Bridge) shadowOf(page).getJavascriptInterface(Bridge.NAME);
        bridge.request("{\"method\":\"POST\",\"url\":\"" + search + "\",\"contentType\":\"application/x-www-form-urlencoded\","
                + "\"json\":\"{\\\"q\\\":\\\"lecture\\\"}\",\"containsFile\":false}");

        WebResourceResponse empty = client.shouldInterceptRequest(page, request("POST", search));
        assertNotNull(empty);
        assertEquals("text/html", empty.getMimeType());
        assertNull(client.shouldInterceptRequest(page, request("POST", search)));
        // the tab runs it: the web view posts it (not recorded by Robolectric) and the toolbar names it
        Toolbar toolbar = app.activity.findViewById(R.id.module_toolbar);
        waitFor(() -> search.equals(String.valueOf(toolbar.getTitle())) ? toolbar : null);
    }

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
