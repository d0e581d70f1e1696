/*
 * Drives the splash screen against the stub site. The splash requests /rest/app/site, stores the
 * home URL, starts ModuleActivity with caller "StartUpActivity" and then finishes. Other tests
 * cover a url handed on to the module screen, and the locating text and retry dialog for a site
 * that needs a position. They also cover a load whose result arrives while the splash is paused,
 * and a 410 answer that opens the error screen.
 */
package com.welbemex.tordelor.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welbemex.tordelor.core.SiteTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowAlertDialog;

import edu.mit.mitmobile2.R;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest extends SiteTestSupport {

    private Intent nextStarted(StartUpActivity splash) {
        final Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it rather than
        // calling the shadow twice.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void splashLoadsSiteThenOpensModuleScreenOnHomePage() {
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();

        Intent next = nextStarted(splash);
        assertEquals(ModuleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("StartUpActivity", next.getStringExtra("caller"));
        assertFalse(next.hasExtra("url"));
        assertTrue(splash.isFinishing());
        assertEquals(server.url() + "home.html", AppConfig.get().homeUrl);
        assertEquals("/rest/app/site", server.requests.get(0).path);

        // focus with a busy box that has no background, as onCreate allows
        splash.findViewById(R.id.splashBusyBox).setBackground(null);
        splash.onWindowFocusChanged(true);
    }

    @Test
    public void urlGivenToSplashOpensWithSiteAsBackTarget() {
        Intent start = StartUpActivity.createIntent(app).putExtra("url", server.url() + "news.html");
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class, start).setup().get();

        Intent next = nextStarted(splash);
        // A url given to the splash gets _kgourl_navigationparent=site appended before it reaches
        // the module screen.
        assertEquals(server.url() + "news.html?_kgourl_navigationparent=site", next.getStringExtra("url"));
    }

    @Test
    public void locationTextWhileLocatingThenFailureOffersRetry() {
        useSite(server.url() + "located/");
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        TextView text = splash.findViewById(R.id.splashTextView);
        // The located/ stub makes the splash wait for a position, and the location text is shown
        // meanwhile.
        waitFor(() -> text.getText().toString().equals(splash.getString(R.string.splashscreen_location)));

        // no location comes within the site's timeout: the error dialog offers a retry
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.error_site_switch_failed), shadowOf(dialog).getTitle());
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);

        // Pointing the site back at the plain stub before retry lets the retried load succeed.
        useSite(server.url());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ModuleActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashLeftDuringTheLoadLoadsAgainWhenBack() {
        PausedExecutorService loads = new PausedExecutorService();
        // Loads queued on this executor run only on runAll, so the test controls when a load
        // finishes relative to pause and resume.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ActivityController<StartUpActivity> controller = Robolectric.buildActivity(StartUpActivity.class).setup();
        // the site loads while the user is away (Home pressed): its result is dropped
        loads.runAll();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.resume();
        // Resuming starts a new load, and running it does open the module screen.
        loads.runAll();
        assertEquals(ModuleActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
    }

    @Test
    public void goneSiteOpensErrorScreenInPlaceOfRetryDialog() {
        // With the server answering 410, the splash passes the gone page's HTML in the error_html
        // extra and shows no retry dialog.
        server.status = 410;
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();

        Intent next = nextStarted(splash);
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("error_html").contains("kgonative://resetserver"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
