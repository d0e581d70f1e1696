/*
 * Checks what application start leaves behind, using the app and stub server from SiteTestSupport,
 * and that the activity counter kept by TordelorApplication releases open connections when its
 * last activity ends.
 */
package com.welbemex.tordelor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbemex.tordelor.core.application.TordelorApplication;
import com.welbemex.tordelor.core.utils.FileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ConnectionManager;
import unnamed.DataController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends SiteTestSupport {

    @Test
    public void appStartSetsUpCacheCookiesFileSyncAndDataController() throws Exception {
        assertNotNull(TordelorApplication.getDatabaseHelper().getWritableDatabase());
        assertNotNull(DataController.getInstance());
        assertTrue(app.getUserAgent().length() > 0);

        // The first started service is the file sync, with the extra value the start passes.
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(FileService.class.getName(), sync.getComponent().getClassName());
        assertEquals(99, sync.getIntExtra("FileService", -1));

        // cookies set through java.net land in WebKit's store and come back from it
        URI site = new URI(server.url());
        // Stores a cookie for the stub server through the default java.net handler.
        CookieHandler.getDefault().put(site, Collections.singletonMap("Set-Cookie", Collections.singletonList("session=abc; Path=/")));
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(server.url()).contains("session=abc"));
        // Asking the handler again returns the cookie as a request Cookie header.
        Map<String, List<String>> sent = CookieHandler.getDefault().get(site, Collections.emptyMap());
        assertEquals("session=abc", sent.get("Cookie").get(0));
    }

    @Test
    public void lastActivityEndReleasesOpenConnections() throws Exception {
        ConnectionManager connections = ConnectionManager.getInstance();
        // Ends activities until none is active, so the count starts from zero whatever ran before.
        while (TordelorApplication.hasActive()) {
            TordelorApplication.endActivity();
        }
        TordelorApplication.beginActivity();
        connections.open(server.url() + "home.html").connect();
        // A nested begin and end keeps the count above zero, so the connection stays open.
        TordelorApplication.beginActivity();
        TordelorApplication.endActivity();
        assertEquals(1, connections.openConnections.size());
        // Ending the last activity empties the open connections.
        TordelorApplication.endActivity();
        assertTrue(connections.openConnections.isEmpty());
    }
}
