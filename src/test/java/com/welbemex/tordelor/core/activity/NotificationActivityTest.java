/*
 * Checks how NotificationActivity handles a url extra from a tapped notification. When no activity
 * is running, it starts the splash and passes the url on. When a module screen is running, it
 * loads the url there and starts nothing. In every case it finishes itself. A link that no
 * activity can open counts as no url.
 */
package com.welbemex.tordelor.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbemex.tordelor.core.SiteTestSupport;
import com.welbemex.tordelor.core.application.TordelorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest extends SiteTestSupport {

    private NotificationActivity tap(String url) {
        Intent intent = new Intent(app, NotificationActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(NotificationActivity.class, intent).create().get();
    }

    @Test
    public void urlStartsSplashWhenAppIsNotRunning() {
        // Ending every tracked activity makes TordelorApplication report no active screen, so the
        // tap takes the not-running path.
        while (TordelorApplication.hasActive()) {
            TordelorApplication.endActivity();
        }
        NotificationActivity activity = tap(server.url() + "news.html");

        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartUpActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(server.url() + "news.html", splash.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void urlOpensInRunningModuleScreen() {
        assertNull(loadSite());
        ModuleActivity module = Robolectric.buildActivity(ModuleActivity.class,
                ModuleActivity.createIntent(app, null, "StartUpActivity")).setup().get();

        NotificationActivity activity = tap(server.url() + "events.html");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(server.url() + "events.html", module.currentPage.url);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkNoAppTakesCountsAsNoUrl() {
        assertNull(loadSite());
        Robolectric.buildActivity(ModuleActivity.class, ModuleActivity.createIntent(app, null, "StartUpActivity")).setup();
        shadowOf(app).checkActivities(true);
        assertTrue(tap("kgo://web/tordelor_message_center").isFinishing());

        while (TordelorApplication.hasActive()) {
            TordelorApplication.endActivity();
        }
        // Once nothing is running, the same link reaches the splash with no url extra, exactly
        // like a bare tap.
        assertFalse(shadowOf(tap("kgo://web/tordelor_message_center")).getNextStartedActivity().hasExtra("url"));
        // so does a tap with no extras at all
        NotificationActivity bare = Robolectric.buildActivity(NotificationActivity.class).create().get();
        assertFalse(shadowOf(bare).getNextStartedActivity().hasExtra("url"));
    }
}
