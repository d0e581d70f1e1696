/*
 * Covers ModuleActivity after the stub site has loaded. It checks the home page fragment and the
 * drawer built from the site's navigation, and how link taps, menu rows and search move between
 * pages. It also covers back navigation through those pages, a dark site theme, the user menu
 * popup, and the path from native code into the page's JavaScript. The last test follows a file
 * chooser result into the page's upload callback. Every test opens the screen through
 * openModuleScreen, with "StartUpActivity" as the caller.
 */
package com.welbemex.tordelor.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welbemex.tordelor.core.SiteTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import edu.mit.mitmobile2.R;
import unnamed.ModulePage;

@RunWith(RobolectricTestRunner.class)
public class ModuleActivityTest extends SiteTestSupport {

    private ModuleActivity openModuleScreen() {
        // The screen's home page and menu come from the site answer, so loadSite must succeed
        // before the activity is built.
        assertNull(loadSite());
        Intent intent = ModuleActivity.createIntent(app, null, "StartUpActivity");
        return Robolectric.buildActivity(ModuleActivity.class, intent).setup().get();
    }

    private TextView row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // The adapter builds a new unattached view for the position. Positions count the header,
        // so row 0 is the search box.
        return (TextView) adapter.getView(position, null, list);
    }

    @Test
    public void moduleScreenShowsHomePageAndSiteMenuInDrawer() {
        ModuleActivity activity = openModuleScreen();

        assertTrue(activity.currentPage instanceof ModulePage);
        assertSame(activity.currentPage, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertEquals(server.url() + "home.html", shadowOf(activity.currentPage.webView).getLastLoadedUrl());
        assertEquals(0xFF3F51B5, ((ColorDrawable) activity.toolbar.getBackground()).getColor());

        // search box header, the navigation section's three links, html footer
        ListView drawer = activity.leftDrawerList;
        assertEquals(1, drawer.getHeaderViewsCount());
        assertEquals(1, drawer.getFooterViewsCount());
        // The list's adapter includes the header and footer, so its 5 rows are the search box at
        // 0, the three links at 1 to 3, and the footer at 4.
        assertEquals(5, drawer.getAdapter().getCount());
        assertEquals("News", row(drawer, 1).getText().toString());
        assertEquals("Map", row(drawer, 3).getText().toString());
        // the search box shows open, with the site's hint
        SearchView search = (SearchView) drawer.getAdapter().getView(0, null, drawer);
        assertFalse(search.isIconified());
        assertEquals("Search campus", ((TextView) search.findViewById(R.id.search_src_text)).getHint().toString());
    }

    @Test
    public void pageFollowedFromStartPageShowsToolbarAndUnlocksDrawer() {
        ModuleActivity activity = openModuleScreen();
        // On the start page the toolbar is hidden. Following a link through the web view client
        // shows the toolbar and unlocks the drawer.
        assertEquals(View.GONE, activity.toolbar.getVisibility());

        WebView page = activity.currentPage.webView;
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.url() + "news.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.url() + "news.html", activity.currentPage.url);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.drawerLayout.getDrawerLockMode(activity.leftDrawer));
    }

    @Test
    public void menuRowsAndSearchOpenPagesAndBackFollowsThePages() {
        ModuleActivity activity = openModuleScreen();
        ListView drawer = activity.leftDrawerList;

        // a link to another host leaves the app
        row(drawer, 3).performClick();
        // Tapping row 3 starts an ACTION_VIEW intent and leaves the current page on home.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(server.url() + "home.html", activity.currentPage.url);

        row(drawer, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ModulePage news = (ModulePage) activity.currentPage;
        assertEquals(server.url() + "news.html", news.url);
        // A page opened from a menu row is a root page, and a search result is not. Back from the
        // search result returns to news, and back from that root page finishes the activity.
        assertTrue(news.isRootPage());

        SearchView search = (SearchView) drawer.getAdapter().getView(0, null, drawer);
        search.setQuery("library hours", true);
        shadowOf(Looper.getMainLooper()).idle();
        // The query is sent as the q parameter, with its space encoded as %20.
        assertEquals(server.url() + "search.html?q=library%20hours", activity.currentPage.url);
        assertFalse(((ModulePage) activity.currentPage).isRootPage());

        activity.onBackPressed();
        assertEquals(news.url, activity.currentPage.url);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void darkSiteThemeRestylesOpenScreenAndDarkensNewOnes() {
        ModuleActivity open = openModuleScreen();
        // Pointing the site at the dark/ stub and loading it again restyles the toolbar of the
        // screen already open. A screen built afterwards resolves isLightTheme to 0 and gets a
        // dark drawer background.
        useSite(server.url() + "dark/");
        assertNull(loadSite());
        assertEquals(0xFF212121, ((ColorDrawable) open.toolbar.getBackground()).getColor());

        ModuleActivity dark = Robolectric.buildActivity(ModuleActivity.class).setup().get();
        TypedValue light = new TypedValue();
        dark.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        assertEquals(0, light.data);
        assertEquals(0xFF424242, ((ColorDrawable) dark.leftDrawerList.getBackground()).getColor());
    }

    @Test
    public void userMenuShowsProfileIconAndItsPopupClosesOnBack() {
        ModuleActivity activity = openModuleScreen();
        // The profile menu is used only once the drawer layout carries a tag under the
        // drawer_layout id. That tag appears some time after setup, so the test polls for it.
        waitFor(() -> activity.drawerLayout.getTag(R.id.drawer_layout) != null);

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_profile)));
        assertTrue(activity.userMenuPopup.isShowing());
        ListView list = activity.userMenuPopup.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("My profile", row(list, 0).getText().toString());

        // Back first closes the open popup instead of finishing the activity.
        activity.onBackPressed();
        assertFalse(activity.userMenuPopup.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void javascriptCallbackAndFileChooserResultReachThePage() throws Exception {
        ModuleActivity activity = openModuleScreen();

        // The script passes the id first, then the third argument's null, then the JSON result.
        activity.sendNativeApiCallback(7, new JSONObject("{\"a\":1}"), null);
        assertEquals("tordelor.nativeAPICallback(7, null, {\"a\":1})",
                shadowOf(activity.currentPage.webView).getLastEvaluatedJavascript());

        final Uri[][] chosen = {null};
        activity.currentPage.webChromeClient.openFileChooser(null, "image/*", null);
        // The upload callback is replaced after the chooser has started, so the picked URI lands
        // in the local array.
        activity.currentPage.webChromeClient.fileUploadCallbackLollipop = value -> chosen[0] = value;
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(512, chooser.requestCode);
        Uri picked = Uri.parse("content://media/1");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, chosen[0][0]);
        // Delivering the result hands the callback a one-element array with the picked URI, then
        // clears the callback to null.
        assertNull(activity.currentPage.webChromeClient.fileUploadCallbackLollipop);
    }
}
