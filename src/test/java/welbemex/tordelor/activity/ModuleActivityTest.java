/*
 * End-to-end Robolectric tests of ModuleActivity against a SiteServer serving stubs/site. Each
 * test gets a fresh server, stores its URL as site_url and builds the activity through launch().
 * It then polls with waitFor until the expected page or view appears. loadedPage is the usual
 * condition: it matches the web view's last loaded URL against a path on the server. The tests
 * cover the launch sequence, incoming URLs, loss of connectivity, back handling, page lifecycle
 * events, login tokens and the toolbar's user menu.
 */
package welbemex.tordelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import api.LoginEvent;
import app.content.ContentInitializer;
import app.content.SplashViewModel;
import app.navigation.viewmodel.ContainerViewModel;
import di.AppComponentProvider;
import login.LoginTokenHandler;

import edu.mit.mitmobile2.R;
import sitestub.SiteServer;

import static app.content.LauncherSupport.waitFor;
import welbemex.tordelor.cookies.AppExitCookieCleanupService;

@RunWith(RobolectricTestRunner.class)
public class ModuleActivityTest {
    private SiteServer site;
    private Application application;

    @Before
    public void startSite() throws Exception {
        site = new SiteServer(new File("stubs/site"), 0);
        application = RuntimeEnvironment.getApplication();
        // The URL is stored before any test builds its activity, so the app reaches this run's
        // server.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("site_url", site.url()).commit();
    }

    @After
    public void stopSite() {
        // Runs after every test, whether it passed or failed.
        site.stop();
    }

    @Test
    public void launcherShowsSplashThenSiteTabsWithFirstTabPage() {
        List<Object> screens = new ArrayList<>();
        // Every value the screen view model's content takes is recorded, so the test can check
        // that the splash screen came first and the tab container second.
        AppComponentProvider.get(application).screenViewModel().content.observeForever(screens::add);
        ModuleActivity activity = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Launching starts the cookie cleanup service, which is found among the started services
        // by class name.
        assertTrue(shadowOf(application).getAllStartedServices().stream()
                .anyMatch(service -> AppExitCookieCleanupService.class.getName().equals(service.getComponent().getClassName())));

        WebView page = waitFor(() -> loadedPage(activity, "tordelor/news.html"));
        assertEquals(Arrays.asList(SplashViewModel.class, ContainerViewModel.class),
                screens.stream().map(Object::getClass).collect(Collectors.toList()));
        // The splash logo is removed from the hierarchy, not just hidden, so findViewById gives
        // null.
        assertNull(activity.findViewById(R.id.splashLogo));
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation_view);
        assertEquals(2, tabs.getMenu().size());
        assertEquals("News", tabs.getMenu().getItem(0).getTitle().toString());
        assertEquals("Events", tabs.getMenu().getItem(1).getTitle().toString());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertTrue(page.isShown());
        Toolbar toolbar = activity.findViewById(R.id.module_toolbar);
        // The toolbar title ends up as the page's full URL. It can arrive after the page itself,
        // hence the separate wait.
        waitFor(() -> (site.url() + "tordelor/news.html").equals(String.valueOf(toolbar.getTitle())) ? toolbar : null);
    }

    @Test
    public void intentUrlOpensInTheActiveTab() {
        // A VIEW intent's data URL opens instead of the first tab's default page.
        ModuleActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(site.url() + "tordelor/events.html")));
        waitFor(() -> loadedPage(activity, "tordelor/events.html"));

        // A later intent with a url extra reaches the running activity and loads in the same tab.
        activity.onNewIntent(new Intent().putExtra("url", site.url() + "tordelor/news.html"));
        waitFor(() -> loadedPage(activity, "tordelor/news.html"));
    }

    @Test
    public void launchUrlIsRoutedThroughTheHandlers() {
        // A mailto launch URL is not loaded in the web view. The first tab still shows news, and
        // the URI is passed on as a started activity.
        ModuleActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:ada@example.edu")));
        waitFor(() -> loadedPage(activity, "tordelor/news.html"));
        assertEquals(Uri.parse("mailto:ada@example.edu"), shadowOf(application).getNextStartedActivity().getData());
    }

    @Test
    public void offlineShowsMessageBarUntilOnlineAgain() {
        ModuleActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);

        // Every registered network callback is told that network 1 is lost, as happens on going
        // offline.
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onLost(ShadowNetwork.newInstance(1)));
        View message = waitFor(() -> activity.findViewById(R.id.connectivity_snackbar_message));
        assertEquals(activity.getString(R.string.showing_offline_content), ((android.widget.TextView) message).getText().toString());

        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(ShadowNetwork.newInstance(1)));
        // The message is removed by delayed main-looper work, so two seconds of looper time are
        // run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.findViewById(R.id.connectivity_snackbar_message));
    }

    @Test
    public void backRemovesShownCustomViewFirst() {
        ModuleActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(site.url() + "tordelor/events.html")));
        WebView page = waitFor(() -> loadedPage(activity, "tordelor/events.html"));
        ViewGroup customView = activity.findViewById(R.id.screen_view_model_custom_view);
        // A child is added and the container is shown by hand, as if a page had gone full screen.
        customView.addView(new View(activity));
        customView.setVisibility(View.VISIBLE);

        // The first back press only clears and hides the custom view; the page keeps its URL.
        activity.onBackPressed();
        assertEquals(0, customView.getChildCount());
        assertEquals(View.GONE, customView.getVisibility());
        assertEquals(site.url() + "tordelor/events.html", shadowOf(page).getLastLoadedUrl());

        // The next back press reaches the page and brings back the news page without finishing the
        // activity.
        activity.onBackPressed();
        waitFor(() -> loadedPage(activity, "tordelor/news.html"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageHearsPagehideAndPageshowWhenScreenLeavesAndComesBack() {
        ActivityController<ModuleActivity> controller = Robolectric.buildActivity(ModuleActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(application, ModuleActivity.class)).setup();
        // The controller is kept so that the same activity can be paused and resumed.
        WebView page = waitFor(() -> loadedPage(controller.get(), "tordelor/news.html"));
        controller.pause();
        // Pausing must make the app evaluate script mentioning 'pagehide', and resuming must make
        // it evaluate script mentioning 'pageshow'. The shadow keeps only the last script
        // evaluated.
        waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("'pagehide'") ? page : null);
        controller.resume();
        waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("'pageshow'") ? page : null);
    }

    @Test
    public void loginEventsKeepPersistentTokenAndOpenLoginUrlNext() {
        ModuleActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        waitFor(() -> loadedPage(activity, "tordelor/news.html"));
        // The device reports a secure lock screen before the login, which is the case in which the
        // token is expected in the tokens preferences.
        shadowOf(application.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ContentInitializer content = AppComponentProvider.get(application).appStateCoordinator();
        SharedPreferences tokens = application.getSharedPreferences(LoginTokenHandler.TOKENS, Context.MODE_PRIVATE);

        // The LOGIN event carries a user, a token and the URL to open next. The token lands under
        // token_ followed by the user name.
        content.apiSequencer.loginEvents.tryEmit(new LoginEvent(LoginEvent.Type.LOGIN, "ada", "t0k3n", site.url() + "tordelor/events.html", true, false));
        waitFor(() -> tokens.getString("token_ada", null));
        waitFor(() -> loadedPage(activity, "tordelor/events.html"));
        // By this point the server's request log must hold exactly two requests for site.json.
        assertEquals(2, site.requests.stream().filter(r -> r.path.equals("/tordelor/site.json")).count());

        // LOGOUT for the same user removes that key; a single idle is enough, with no polling.
        content.apiSequencer.loginEvents.tryEmit(new LoginEvent(LoginEvent.Type.LOGOUT, "ada", null, null, false, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tokens.contains("token_ada"));
    }

    @Test
    public void userMenuInToolbarOpensChosenEntry() {
        ModuleActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        waitFor(() -> loadedPage(activity, "tordelor/news.html"));
        Toolbar toolbar = activity.findViewById(R.id.module_toolbar);
        // The user menu appears only once the site's data is bound, so the test polls for its
        // first item.
        MenuItem userMenu = waitFor(() -> toolbar.getMenu().size() > 0 ? toolbar.getMenu().getItem(0) : null);
        assertEquals("Account", userMenu.getTitle().toString());

        toolbar.getMenu().performIdentifierAction(userMenu.getItemId(), 0);
        // The menu opens a list dialog, and its second entry leads to the events page.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> loadedPage(activity, "tordelor/events.html"));
    }

    /**
     * setup() creates, starts and resumes the activity and makes it visible. The class is set here
     * because callers pass intents carrying only an action or data.
     */
    private ModuleActivity launch(Intent intent) {
        ActivityController<ModuleActivity> controller =
                Robolectric.buildActivity(ModuleActivity.class, intent.setClass(application, ModuleActivity.class));
        return controller.setup().get();
    }

    private WebView loadedPage(ModuleActivity activity, String path) {
        // The page is returned only when the web view exists and last loaded exactly the server
        // URL plus path, and null otherwise, which is the condition form used with waitFor
        // throughout.
        WebView page = activity.findViewById(R.id.web_content_view);
        return page != null && (site.url() + path).equals(shadowOf(page).getLastLoadedUrl()) ? page : null;
    }
}
