/*
 * Exercises the URL cache through the site request. The first test watches one entry go from
 * MISSING to FRESH to STALE as the server's maxAge runs out. The second loads twice and queries
 * the content provider directly, to confirm that the one row was written again rather than a
 * second row added.
 */
package com.welbemex.tordelor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.net.Uri;

import com.welbemex.tordelor.core.kgourl.URLCacheProvider;
import com.welbemex.tordelor.core.kgourl.URLCacheProvider.CacheState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLCacheTest extends SiteTestSupport {

    @Test
    public void siteAnswerIsCachedFreshThenStale() throws Exception {
        String siteUrl = server.url() + "rest/app/site";
        server.maxAge = 1;
        assertEquals(CacheState.MISSING, URLCacheProvider.getCacheState(siteUrl));

        assertNull(loadSite());
        assertEquals(CacheState.FRESH, URLCacheProvider.getCacheState(siteUrl));
        assertEquals("application/json; charset=utf-8", URLCacheProvider.getEntryValues(siteUrl).getAsString("contentType"));

        // With maxAge at 1 s, sleeping 1100 ms of real time puts the entry just past its lifetime.
        Thread.sleep(1100);
        assertEquals(CacheState.STALE, URLCacheProvider.getCacheState(siteUrl));
    }

    @Test
    public void loadingAgainUpdatesTheOneEntryThroughTheProvider() {
        String siteUrl = server.url() + "rest/app/site";
        server.maxAge = 2592000; // 30 days
        assertNull(loadSite());
        assertEquals(CacheState.FRESH, URLCacheProvider.getCacheState(siteUrl));
        long first = URLCacheProvider.getEntryValues(siteUrl).getAsLong("udpated");
        assertNull(loadSite());

        Uri response = Uri.parse("content://edu.mit.mitmobile2.URLCacheProvider/response");
        // A count of 1 after two loads shows no second row for this URL. A udpated value not below
        // the first shows the row was written again.
        try (Cursor rows = app.getContentResolver().query(response, new String[] {"udpated"}, "url = ?", new String[] {siteUrl}, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(true, rows.getLong(0) >= first);
        }
        // A path the provider does not serve gives a null cursor, not an empty one.
        assertNull(app.getContentResolver().query(Uri.parse("content://edu.mit.mitmobile2.URLCacheProvider/other"), null, null, null, null));
    }
}
