/*
 * Starts the launcher activity against a stub site server and gives the tests their shared steps:
 * sending a URL through the content router, checking what the tab's web view last loaded, and
 * taking started intents. waitFor is the common polling loop; the getters return null until their
 * condition holds, so they can be passed to it directly.
 */
package app.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.Supplier;

import di.AppComponentProvider;
import edu.mit.mitmobile2.R;
import links.KgoUrlCreator;
import result.ContentRequestResult;
import sitestub.SiteServer;
import ui.ScreenHeader;
import url.KgoUrl;
import welbemex.tordelor.activity.ModuleActivity;

/** The launcher started with the stub site server, its first tab loaded, and requests sent to it. */
public final class LauncherSupport {
    public final SiteServer site;
    public final Application application = RuntimeEnvironment.getApplication();
    public ActivityController<ModuleActivity> controller;
    public ModuleActivity activity;

    public LauncherSupport() throws Exception {
        // Serves files from stubs/site on a port the system picks.
        site = new SiteServer(new File("stubs/site"), 0);
        // FileProvider keeps each authority's roots for the JVM's life; each test has its own files directory
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // commit writes synchronously, so the stub server's URL is stored before the launcher
        // reads it at launch.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("site_url", site.url()).commit();
    }

    /** Starts the launcher and waits for the first tab's page. */
    public WebView launch() {
        controller = Robolectric.buildActivity(ModuleActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(application, ModuleActivity.class)).setup();
        activity = controller.get();
        WebView page = waitFor(() -> loaded(site.url() + "tordelor/news.html"));
        // Drops intents started during launch, so nextStarted sees only the test's own.
        shadowOf(application).clearNextStartedActivities();
        return page;
    }

    /** The tab's web view, once it has loaded [url]. */
    public WebView loaded(String url) {
        WebView page = activity.findViewById(R.id.web_content_view);
        // Also null while the view is not there yet, so waitFor keeps polling.
        return page != null && url.equals(shadowOf(page).getLastLoadedUrl()) ? page : null;
    }

    /** Sends [url] to the active tab, as a menu link or an intent URL is sent. */
    public ContentRequestResult send(String url) {
        KgoUrl link = KgoUrlCreator.create(url);
        // Goes through the app component's content router, so the result is the one the app itself
        // would get.
        return AppComponentProvider.get(application).contentRouter().sendRequest(link, new ContentRequest(link, new ScreenHeader("")));
    }

    /** The next activity the app starts, once there is one. */
    public Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's queue.
        return waitFor(() -> shadowOf(application).getNextStartedActivity());
    }

    public static <T> T waitFor(Supplier<T> found) {
        // At most 500 rounds with a 10 ms sleep, about five seconds plus the time the looper runs.
        for (int i = 0; i < 500; i++) {
            // Runs posted main-thread work first, so each check sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not found in time");
    }
}
