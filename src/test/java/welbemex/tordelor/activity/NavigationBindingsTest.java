/*
 * Each test points site_url at a path prefix on the SiteServer, either messaging/, single/, six/
 * or none, and launches ModuleActivity. It then waits for the drawer, bottom tabs or toolbar to
 * reflect that site's data. slide advances the drawer's animation by hand, and commit injects a
 * page title by calling a tab's WebViewClient directly. loadedPage and waitForTitle are the
 * polling conditions.
 */
package welbemex.tordelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.content.LauncherSupport.waitFor;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.content.ContentViewModel;
import app.toolbar.ModuleToolbarViewModel;
import di.AppComponentProvider;
import edu.mit.mitmobile2.R;
import sitestub.SiteServer;

/** The launcher screen's drawer menu, bottom navigation and toolbar with the stub site. */
@RunWith(RobolectricTestRunner.class)
public class NavigationBindingsTest {
    private SiteServer site;
    private Application application;

    @Before
    public void startSite() throws Exception {
        // site_url is not set here but in launch, since each test picks its own path on the
        // server.
        site = new SiteServer(new File("stubs/site"), 0);
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void drawerListsSiteMenuAndRowTapLoadsItsUrl() {
        ModuleActivity activity = launch("");
        waitFor(() -> loadedPage(activity, "tordelor/news.html"));
        Toolbar toolbar = activity.findViewById(R.id.module_toolbar);
        // The navigation icon appears only once the menu is bound, so the test waits for it before
        // reading its description.
        waitFor(() -> toolbar.getNavigationIcon());
        assertEquals(activity.getString(R.string.open_drawer), toolbar.getNavigationContentDescription().toString());

        // The toolbar's navigation button is an ImageButton child, so clicking every such child
        // opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawer = activity.findViewById(R.id.screen_view_model_drawer);
        // The open animation is run to its end before the drawer's state is read.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.screen_view_model_menu)));
        // Once the drawer is open, the toggle's description switches to the close text.
        assertEquals(activity.getString(R.string.close_drawer), toolbar.getNavigationContentDescription().toString());
        ViewGroup rows = activity.findViewById(R.id.navigation_menu_items);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        // The row texts are read in child order and must match the site menu exactly.
        assertEquals(List.of("Campus news and events", "Campus", "Events", "All news"), texts);

        // Index 2 is the Events row. Tapping it loads that URL and closes the drawer, and the
        // close again needs slide to finish.
        rows.getChildAt(2).performClick();
        waitFor(() -> loadedPage(activity, "tordelor/events.html"));
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.screen_view_model_menu)));
    }

    /**
     * Twenty steps of 50 ms give one second of looper time, enough for an open or a close to
     * settle.
     */
    private void slide(DrawerLayout drawer) {
        for (int frame = 0; frame < 20; frame++) {
            // no frames are drawn here: the drawer's slide goes on at each computeScroll
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void tabsShowTitlesAndMessagingBadgeHideWithKeyboardAndReselectResetsTab() {
        ModuleActivity activity = launch("messaging/");
        BottomNavigationView tabs = waitFor(() -> activity.findViewById(R.id.bottom_navigation_view));
        // The badge is attached after the items, so waiting for it also means the menu is
        // complete.
        waitFor(() -> tabs.getBadge(1));
        assertEquals("News", tabs.getMenu().getItem(0).getTitle().toString());
        assertEquals("Messages", tabs.getMenu().getItem(1).getTitle().toString());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The messaging site gives the second tab a count of 2 and leaves the first tab with no
        // badge at all.
        assertEquals(2, tabs.getBadge(1).getNumber());
        assertNull(tabs.getBadge(0));
        // keyboardVisible is the app-wide LiveData the bar follows: true hides the bar with GONE,
        // and false brings it back.
        AppComponentProvider.get(application).keyboardVisible().setValue(true);
        waitFor(() -> tabs.getVisibility() == View.GONE ? tabs : null);
        AppComponentProvider.get(application).keyboardVisible().setValue(false);
        waitFor(() -> tabs.getVisibility() == View.VISIBLE ? tabs : null);

        // The first tab's root page, which should come back after the tab is reselected.
        String root = site.url() + "messaging/tordelor/news.html";
        waitFor(() -> loadedPage(activity, "messaging/tordelor/news.html"));
        // An intent with a url extra moves the first tab away from its root.
        activity.onNewIntent(new Intent().putExtra("url", site.url() + "messaging/tordelor/events.html"));
        waitFor(() -> loadedPage(activity, "messaging/tordelor/events.html"));
        // Selecting the already selected first tab, id 0, resets it to its root page rather than
        // leaving it where it is.
        tabs.setSelectedItemId(0);
        WebView page = waitFor(() -> loadedPage(activity, "messaging/tordelor/news.html"));
        assertEquals(root, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void oneTabHidesTheBar() {
        ModuleActivity activity = launch("single/");
        waitFor(() -> loadedPage(activity, "single/tordelor/news.html"));
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation_view);
        // A one-tab site keeps its single menu item but hides the whole bar.
        assertEquals(1, tabs.getMenu().size());
        assertEquals(View.GONE, tabs.getVisibility());
    }

    @Test
    public void sixTabsShowTheFirstFive() {
        ModuleActivity activity = launch("six/");
        BottomNavigationView tabs = waitFor(() -> activity.findViewById(R.id.bottom_navigation_view));
        // the badges come once the items are in, so not after a crash on the sixth item
        waitFor(() -> tabs.getBadge(1));
        // BottomNavigationView holds at most five items, so a six-tab site shows its first five.
        assertEquals(5, tabs.getMenu().size());
    }

    @Test
    public void userMenuIconGivenAsSitePathLoadsFromTheSite() {
        ModuleActivity activity = launch("single/");
        Toolbar toolbar = activity.findViewById(R.id.module_toolbar);
        // The icon is given as a path on the site. It counts as loaded once the menu item's icon
        // is a BitmapDrawable.
        waitFor(() -> {
            // the image loader hands its images over in batches, 200 ms apart
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return toolbar.getMenu().size() > 0 && toolbar.getMenu().getItem(0).getIcon() instanceof BitmapDrawable ? toolbar : null;
        });
    }

    @Test
    public void toolbarTitleFollowsTheTab() {
        ModuleActivity activity = launch("");
        waitFor(() -> loadedPage(activity, "tordelor/news.html"));
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation_view);
        Toolbar toolbar = activity.findViewById(R.id.module_toolbar);
        // Tab 0's page commits with a title, and the toolbar shows it.
        commit(activity, 0, "Campus page");
        waitForTitle(toolbar, "Campus page");
        // Tab 1 has committed no title, so the toolbar falls back to the URL it loaded.
        tabs.setSelectedItemId(1);
        waitForTitle(toolbar, site.url() + "tordelor/events.html");
        commit(activity, 1, "Inbox page");
        waitForTitle(toolbar, "Inbox page");
        // Going back to tab 0 restores its own title, so each tab keeps its title separately.
        tabs.setSelectedItemId(0);
        waitForTitle(toolbar, "Campus page");
    }

    @Test
    public void toolbarShowsPageTitleAndUserMenuBadge() {
        ModuleActivity activity = launch("");
        waitFor(() -> loadedPage(activity, "tordelor/news.html"));
        Toolbar toolbar = activity.findViewById(R.id.module_toolbar);
        // The current value of the screen view model's toolbar LiveData is cast to
        // ModuleToolbarViewModel, and its title LiveData feeds the toolbar.
        ModuleToolbarViewModel toolbarViewModel = (ModuleToolbarViewModel) AppComponentProvider.get(application).screenViewModel().toolbar.getValue();
        toolbarViewModel.title.setValue("Campus News");
        // the badge is stored under its tag and drawn over its item (attached, so with a callback)
        BadgeDrawable badge = waitFor(() -> {
            BadgeDrawable current = (BadgeDrawable) toolbar.getTag(R.id.user_menu_badge_drawable);
            return current != null && current.getCallback() != null ? current : null;
        });
        assertEquals("Campus News", toolbar.getTitle().toString());
        // The base site's user menu carries a badge count of 3.
        assertEquals(3, badge.getNumber());
        assertEquals("Account", toolbar.getMenu().getItem(0).getTitle().toString());
        // The user menu item carries a nonzero id.
        assertFalse(toolbar.getMenu().getItem(0).getItemId() == 0);
    }

    private ModuleActivity launch(String variant) {
        // variant is appended to the server URL, so each test reads a different site from the same
        // server.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("site_url", site.url() + variant).commit();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(application, ModuleActivity.class);
        return Robolectric.buildActivity(ModuleActivity.class, intent).setup().get();
    }

    /** The page of [tab] commits, with [title]. */
    private void commit(ModuleActivity activity, int tab, String title) {
        // The tab's view model is picked by index from the pipeline view models. Its WebViewClient
        // is set later, hence the wait.
        ContentViewModel page = AppComponentProvider.get(application).appStateCoordinator().pipelineController.getPipelineViewModels().get(tab).getContentViewModel();
        WebViewClient client = waitFor(() -> page.getItem().getWebViewModel().getWebViewClient().getValue());
        // onPageCommitVisible is handed an anonymous WebView whose getTitle returns the given
        // title, together with the server URL. That makes the title come from the WebView
        // argument.
        client.onPageCommitVisible(new WebView(activity) {
            @Override
            public String getTitle() {
                return title;
            }
        }, site.url());
    }

    private static void waitForTitle(Toolbar toolbar, String title) {
        // String.valueOf turns a null title into the text "null", so the comparison never throws
        // while no title is set.
        waitFor(() -> title.equals(String.valueOf(toolbar.getTitle())) ? toolbar : null);
    }

    private WebView loadedPage(ModuleActivity activity, String path) {
        // The page is returned when the web view exists and last loaded the server URL plus path,
        // and null otherwise.
        WebView page = activity.findViewById(R.id.web_content_view);
        return page != null && (site.url() + path).equals(shadowOf(page).getLastLoadedUrl()) ? page : null;
    }
}
