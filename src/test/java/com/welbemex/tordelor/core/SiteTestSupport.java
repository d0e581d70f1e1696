/*
 * Base for the Robolectric tests. Before each test it builds a SiteServer over the stubs/site
 * folder and stores the server's address as the app's site_url preference. After each test it
 * stops the server and resets static state that would otherwise carry into the next test.
 * Subclasses call loadSite to run the splash's site request to completion, and waitFor to poll any
 * condition while the main looper keeps running.
 */
package com.welbemex.tordelor.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welbemex.tordelor.core.activity.KGOCallbacksSuperActivity;
import com.welbemex.tordelor.core.application.TordelorApplication;
import com.welbemex.tordelor.core.error.TordelorError;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import sitestub.SiteServer;
import unnamed.AppInfo;
import unnamed.DataController;
import unnamed.KurogoRequest;
import unnamed.RequestTask;

/** Starts the stub site server on loopback and points the app at it. */
public abstract class SiteTestSupport {
    protected SiteServer server;
    protected TordelorApplication app;

    @Before
    public void startSite() throws Exception {
        server = new SiteServer(new File("stubs/site"), 0);
        app = (TordelorApplication) RuntimeEnvironment.getApplication();
        useSite(server.url());
    }

    @After
    public void stopSite() throws Exception {
        server.stop();
        // the base activity keeps its receiver state in statics, which outlive the test's activities
        java.lang.reflect.Field registered = KGOCallbacksSuperActivity.class.getDeclaredField("receiverRegistered");
        registered.setAccessible(true);
        // connected goes back to true so a test that ended offline does not make the next one
        // start offline.
        registered.set(null, false);
        KGOCallbacksSuperActivity.connected = true;
        KGOCallbacksSuperActivity.currentActivity = null;
        // Picasso's singleton keeps the first test's application and threads
        java.lang.reflect.Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    protected void useSite(String url) {
        // commit writes synchronously, unlike apply, so the new URL is in place before any code
        // under test reads it.
        AppInfo.getPreferences().edit().putString("site_url", url).commit();
    }

    /** Loads the site as the splash does, and waits for the answer. */
    protected TordelorError loadSite() {
        // One-element arrays let the anonymous callback and the waitFor lambda share results,
        // since they can only capture effectively final locals. A null return means the site
        // loaded without error.
        final TordelorError[] result = {null};
        final boolean[] done = {false};
        DataController.loadSite(new RequestTask.Callback() {
            public void onRequestComplete(Object site, TordelorError error) {
                result[0] = error;
                done[0] = true;
            }

            public void onRequestRedirected(KurogoRequest request, String actualUrl, String cachedUrl) {}

            public void onLocationRequested() {}
        }, null);
        waitFor(() -> done[0]);
        return result[0];
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            // Each pass idles the main looper for 50 ms of simulated time so posted and delayed
            // messages run, then sleeps 20 ms of real time for background threads. The 10000 ms
            // deadline is real time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
