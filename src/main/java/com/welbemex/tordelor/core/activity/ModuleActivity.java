/*
 * Hosts the app's page fragments in a drawer layout with a toolbar, a left navigation drawer and a
 * user popup menu, all built from the MenuData that AppConfig hands to onMenuData. onCreate
 * applies ThemeConfig colors and then either shows the start page, when the caller extra is
 * "StartUpActivity", or opens the requested url through Navigator. onResume registers the activity
 * as AppConfig's menu listener and replays any menu data already loaded. refreshDrawerState
 * decides from showsStartPage and currentPage whether the toolbar shows and the drawer unlocks,
 * and hideCustomView, onMenuData and onBackPressed rerun it after they change the screen. Activity
 * results go to registered callbacks, to url navigation or to the web view's file chooser, and
 * native API results are passed back to the page's JavaScript.
 */
package com.welbemex.tordelor.core.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welbemex.tordelor.core.error.TordelorError;
import com.welbemex.tordelor.core.views.BottomBarLoader;
import com.welbemex.tordelor.core.webview.DefaultWebChromeClient;
import com.welbemex.tordelor.core.webview.KgouiWebView;

import edu.mit.mitmobile2.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityCallback;
import unnamed.AppConfig;
import unnamed.FooterInfo;
import unnamed.HomePage;
import unnamed.Link;
import unnamed.MenuAdapter;
import unnamed.MenuData;
import unnamed.MenuListener;
import unnamed.MenuSection;
import unnamed.ModulePage;
import unnamed.Navigator;
import unnamed.Page;
import unnamed.SearchInfo;
import unnamed.ThemeConfig;
import unnamed.WebViewUtils;

/**
 * Implements MenuListener so AppConfig can push MenuData, and ThemeConfig.Listener so
 * onThemeChanged can recolor the toolbar, drawer and user popup.
 */
public class ModuleActivity extends KGOCallbacksSuperActivity implements MenuListener, ThemeConfig.Listener {

    /**
     * Set as the support action bar in onCreate when the layout has one; refreshDrawerState then
     * decides whether it shows.
     */
    public Toolbar toolbar;
    protected DrawerLayout drawerLayout;
    protected View leftDrawer;
    protected ListView leftDrawerList;
    /**
     * Created once by applyMenuSection for a user section and anchored to the anchor view; its
     * list adapter is set each time the profile item is selected.
     */
    protected ListPopupWindow userMenuPopup;

    /**
     * Added once as the drawer list's header when a navigation section has search info, and reused
     * by later menu data while the list still has a header.
     */
    private SearchView headerSearchView;
    /**
     * Added once as the drawer list's footer when a navigation section has footer HTML, and hidden
     * rather than removed when a later section has none.
     */
    private WebView footerWebView;

    /**
     * Ties the toolbar's navigation icon to the left drawer; its drawer callbacks also fetch
     * missing menu data and rebuild the options menu.
     */
    ActionBarDrawerToggle drawerToggle;
    /**
     * Re-read from item 0 of the menu on every onPrepareOptionsMenu.
     */
    private MenuItem profileMenuItem;

    /**
     * Maps request codes to callbacks registered by startActivityWithCallback; created on first
     * use, entries removed when their result arrives, and dropped entirely in onDestroy.
     */
    private SparseArray<ActivityCallback> pendingActivityCallbacks;

    // is current page home page?
    public boolean showsStartPage = false;

    /**
     * The page fragment now shown, assigned in onCreate, onActivityResult and menuClick; whether
     * it is a HomePage or a ModulePage root page drives back handling and drawer state.
     */
    public Page currentPage = null;

    /**
     * Full-screen container for custom views; hideCustomView empties and hides it, and
     * onBackPressed checks it before leaving the page.
     */
    public FrameLayout customViewContainer;

    // null when no theme config is available
    private Boolean darkTheme;

    /**
     * Builds an intent that starts this activity as the root of a new task. A link whose url is
     * null still puts an empty url extra, which onCreate treats like no url; a null link or an
     * empty caller adds no extra at all.
     */
    public static Intent createIntent(Context context, Link link, String fromCaller) {
        Intent i = new Intent(context, ModuleActivity.class);
        // clear all previous activities of the task
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (link != null) {
            i.putExtra("url", link.getUrl() == null ? "" : link.getUrl());
        }

        if (!TextUtils.isEmpty(fromCaller)) {
            i.putExtra("caller", fromCaller);
        }

        return i;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Pixel height of the default user icon, later used as the square size that Picasso
        // resizes loaded menu icons to.
        menuIconHeight = getResources().getDrawable(R.drawable.menu_user).getIntrinsicHeight();

        // apply theme config
        ThemeConfig themeConfig = ThemeConfig.get();
        ThemeConfig.apply(this);

        // set theme to be dark or not, in case
        // the theme preference is unset on initialization
        if (themeConfig == null) {
            darkTheme = null;
        } else if (!TextUtils.isEmpty(themeConfig.themeName) && themeConfig.themeName.toLowerCase().contains("dark")) {
            setTheme(R.style.DarkAppTheme); // sets default theme to be dark
            darkTheme = true;
        } else {
            darkTheme = false;
        }

        // Inflated after setTheme so that the chosen style applies to the layout's views.
        setContentView(R.layout.activity_module);

        customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);

        // the offline bar's refresh button reloads the current page
        ((BottomBarLoader) findViewById(R.id.bottomBarLoader)).setRefreshButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.reloadModule(ModuleActivity.this);
            }
        });

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = findViewById(R.id.left_drawer);
        leftDrawerList = (ListView) findViewById(R.id.left_drawer_list);
        // The empty view shows while the list has no items, for example before any navigation
        // section has been applied.
        leftDrawerList.setEmptyView(findViewById(R.id.left_drawer_empty));

        if (themeConfig != null) {
            leftDrawer.setBackgroundColor(themeConfig.leftDrawerColor);
            leftDrawerList.setBackgroundColor(themeConfig.backgroundColor);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            // temporarily hide until AppConfig is loaded
            toolbar.setVisibility(View.INVISIBLE);

            // use the toolbar as action bar, hidden at first
            setSupportActionBar(toolbar);
            getSupportActionBar().hide();

            if (themeConfig != null) {
                toolbar.setBackgroundColor(themeConfig.toolbarColor);
                toolbar.setTitleTextColor(themeConfig.toolbarTitleColor);
            }
        }

        // The toolbar is passed in so its navigation icon opens the drawer; the overridden
        // callbacks add work on top of the toggle's own icon handling.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.open_drawer,
                R.string.close_drawer
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Opening the drawer before menu data exists starts a background fetch; the data
                // comes back through onMenuData, because onResume made this activity the menu
                // listener.
                if (AppConfig.get().menuData == null) {
                    AppConfig.get().getMenusInBackground();
                }

                // hide usermenu on opening leftNav
                if (userMenuPopup != null && userMenuPopup.isShowing()) {
                    userMenuPopup.dismiss();
                }

                // Rebuilds the options menu so that onPrepareOptionsMenu re-evaluates the profile
                // item.
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                supportInvalidateOptionsMenu();
            }
        };

        // set on drawer listener for left menu
        drawerLayout.setDrawerListener(drawerToggle);

        // all module pages starts locked since we assume all will have their own drawer
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Bundle extras = getIntent().getExtras();

        // Intents flagged with webbridge.plugin.did_invoke skip page setup entirely; otherwise the
        // caller extra picks between showing the start page and opening a url.
        if (extras != null && !extras.getBoolean("webbridge.plugin.did_invoke", false)) {

            String fromCaller = extras.getString("caller");

            if ("StartUpActivity".equals(fromCaller)) {
                String homeUrl = extras.getString("url");

                // An empty url from the start-up screen means the home page; setting
                // showsStartPage makes refreshDrawerState hide the toolbar and keep the drawer
                // locked.
                if (TextUtils.isEmpty(homeUrl)) {
                    showsStartPage = true;
                    homeUrl = AppConfig.get().homeUrl;
                }

                // The url serves as both the fragment tag and the back stack entry name.
                currentPage = ModulePage.createInstance(homeUrl);

                getSupportFragmentManager().beginTransaction().setTransition(android.R.anim.fade_out)
                                .replace(R.id.content_frame, currentPage, homeUrl)
                                .addToBackStack(homeUrl)
                                .commit();

            } else {
                // started from elsewhere, open the requested url if any
                String moduleURL = extras.getString("url");
                if (!TextUtils.isEmpty(moduleURL)) {
                    Navigator.open(this, Link.fromUrl(moduleURL));
                }
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (drawerToggle != null) {
            // Syncing after the activity's state is restored makes the toggle's icon match whether
            // the drawer is open.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawerToggle != null) {
            // reload the up indicator from the theme unless one was set explicitly
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_module_activity, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // Item 0 is taken as the profile item, so the menu resource must keep that item first.
            profileMenuItem = menu.getItem(0);

            View anchor = findViewById(R.id.anchor);
            // The anchor view's tag holds the user MenuSection that applyMenuSection stored;
            // without one the profile item stays disabled.
            MenuSection userSection = (MenuSection) anchor.getTag();

            if (userSection != null) {
                profileMenuItem.setEnabled(true);
                if (!TextUtils.isEmpty(userSection.getTitle())) {
                    profileMenuItem.setTitle(userSection.getTitle());
                }

                // A profile image loaded by userMenuImageCallback and kept as a tag on
                // drawerLayout wins; otherwise the dark or light default icon is chosen by
                // darkTheme, and a null darkTheme (no theme config) gets the light one.
                if (drawerLayout.getTag(R.id.drawer_layout) != null) {
                    profileMenuItem.setIcon((Drawable) drawerLayout.getTag(R.id.drawer_layout));
                } else if (darkTheme != null && darkTheme == true) {
                    profileMenuItem.setIcon(R.drawable.menu_user_dark);
                } else {
                    profileMenuItem.setIcon(R.drawable.menu_user);
                }
            } else {
                profileMenuItem.setEnabled(false);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and replaying the cached menu data lets a resumed activity rebuild its
        // menus without waiting for a new fetch.
        AppConfig appConfig = AppConfig.get();
        appConfig.menuListener = this;
        if (appConfig.menuListener != null && appConfig.menuData != null) {
            appConfig.menuListener.onMenuData(appConfig.menuData);
        }

        refreshDrawerState();

        // notify the page upon return to this activity
        if (currentPage != null) {
            currentPage.onPageResumed();

        }
    }

    /**
     * Start page and module root page both hide the action bar and lock the drawer closed; any
     * other page shows the action bar, applies toolbar colors and unlocks the drawer. It relies on
     * onCreate having set the toolbar as the action bar.
     */
    public void refreshDrawerState() {
        if (showsStartPage) {
            getSupportActionBar().hide();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            // check from the menu data whether a module page is shown
            MenuData menuData = AppConfig.get().menuData;
            if (isModuleShowing(menuData)) {
                // is module page
                getSupportActionBar().hide();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                toolbar.setTitle(""); // make sure the title is indeed hidden
            } else {
                // not a module page
                if (leftDrawerList == null || leftDrawerList.getAdapter() == null) {
                    // in case the list view is empty, reloading
                    AppConfig.get();
                    onMenuData(menuData);
                }

                ThemeConfig themeConfig = ThemeConfig.get();
                if (themeConfig != null) {
                    toolbar.setBackgroundColor(themeConfig.toolbarColor);
                    toolbar.setTitleTextColor(themeConfig.toolbarTitleColor);
                }
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                getSupportActionBar().show();
            }
        }
    }

    /**
     * hide custom view occupying the entire screen
     */
    public boolean hideCustomView() {
        // Runs for a VISIBLE or INVISIBLE container, and returns true only when a custom view was
        // hidden, so callers know the event was handled.
        if (customViewContainer != null && customViewContainer.getVisibility() != View.GONE) {

            customViewContainer.removeAllViews();
            customViewContainer.setVisibility(View.GONE);

            // The content frame comes back only when the page reports its content as visible.
            if (currentPage != null && currentPage.isContentVisible()) {
                findViewById(R.id.content_frame).setVisibility(View.VISIBLE);
            }

            // hide/show drawer toggle based on the module page, if any of course
            refreshDrawerState();

            return true;
        }

        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        // a url to open was returned
        if (resultCode == 111) {
            String url = data.getStringExtra("url");

            if (!TextUtils.isEmpty(url)) {
                Link link = Link.fromUrl(url);

                boolean containsCallback = (pendingActivityCallbacks != null && pendingActivityCallbacks.size() > 0 && pendingActivityCallbacks.indexOfKey(requestCode) >= 0);

                if (containsCallback) {
                    pendingActivityCallbacks.remove(requestCode);
                }

                currentPage = Navigator.openLink(
                                this,
                                link,
                                !"external".equals(link.type)
                        );

                return;
            }
        }

        // look for callback before activity deletes it
        if (pendingActivityCallbacks != null && pendingActivityCallbacks.size() > 0 && pendingActivityCallbacks.indexOfKey(requestCode) >= 0) {
            ActivityCallback callback = pendingActivityCallbacks.get(requestCode);
            callback.onResult(resultCode, data);
            pendingActivityCallbacks.remove(requestCode);
        } else if (requestCode  == 512) {
            // file chooser result for the web view

            DefaultWebChromeClient webChromeClient = currentPage.webChromeClient;

            // return is Lollipop+ or not
            Uri result = null;
            Uri[] results = null;

            // Both forms are filled: a single Uri for the older callback and an array for the
            // Lollipop one. A picked file gives result = uri and results = [uri]; no data but a
            // camera uri gives the camera uri in both; a cancelled result leaves both null, which
            // is still delivered so the page's chooser finishes.
            if (resultCode == RESULT_OK) {
                if (data == null || data.getData() == null) {

                    if (webChromeClient.cameraImageUri != null) {
                        // camera image taken
                        result = webChromeClient.cameraImageUri;
                        results = new Uri[]{
                                webChromeClient.cameraImageUri
                        };
                    }
                } else {
                    result = data.getData();
                    results = new Uri[]{
                            result
                    };
                }
            }

            if (webChromeClient.fileUploadCallbackLollipop != null) {
                webChromeClient.fileUploadCallbackLollipop.onReceiveValue(results);
                // Cleared after use so one chooser callback can't receive a second result.
                webChromeClient.fileUploadCallbackLollipop = null;
            }

            if (webChromeClient.fileUploadCallback != null) {
                webChromeClient.fileUploadCallback.onReceiveValue(result);
                webChromeClient.fileUploadCallback = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending Picasso loads so their targets don't touch this activity's views after
        // it is destroyed.
        Picasso.with(this).cancelRequest(userMenuImageCallback);
        Picasso.with(this).cancelRequest(navIconCallback);

        pendingActivityCallbacks = null;
        // The listener is cleared only if it is still this instance, since a newer activity may
        // already have registered itself in onResume.
        if (AppConfig.get().menuListener == this) {
            AppConfig.get().menuListener = null;
        }

        super.onDestroy();
    }

    /**
     * Stores the callback before starting the activity so onActivityResult can find it by
     * requestCode; a second call with the same code replaces the earlier callback.
     */
    public void startActivityWithCallback(Intent intent, ActivityCallback callback, int requestCode) {
        if (pendingActivityCallbacks == null) {
            pendingActivityCallbacks = new SparseArray<>();
        }

        pendingActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    /**
     * passes the result of a native API call to the javascript of the current page
     */
    public final void sendNativeApiCallback(int callbackId, JSONObject result, TordelorError error) {
        // The script is tordelor.nativeAPICallback(id, error, result). For example, id 7 with no
        // error and result {"a":1} gives tordelor.nativeAPICallback(7, null, {"a":1}). A missing
        // result is sent as the JSON literal null.
        String resultJson = result == null ? "null" : result.toString();
        String errorJson = "null";

        if (error != null) {
            // The error object always has code and gets title and message only when they are
            // non-null, e.g. {"code":3,"title":"Denied"}.
            JSONObject errorObject = new JSONObject();
            try {
                errorObject.put("code", error.code);

                String title = error.title;
                if (title != null) {
                    errorObject.put("title", title);
                }

                String message = error.getErrorMessage();
                if (message != null) {
                    errorObject.put("message", message);
                }

                // Assigned only after every put succeeds; if a JSONException is thrown, the error
                // is sent as null.
                errorJson = errorObject.toString();
            } catch (JSONException e) {
            }
        }

        String script = "tordelor.nativeAPICallback(" + callbackId + ", " + errorJson + ", " + resultJson + ")";
        ((KgouiWebView) currentPage.webView).runJavascript(script);
    }

    /**
     * Kept as a field so onMenuData can post the same instance to the UI thread every time.
     */
    private final Runnable hideActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            getSupportActionBar().hide();
        }
    };

    /**
     * All view work is posted with runOnUiThread, which runs at once when the caller is already on
     * the UI thread, so this method works when called from any thread.
     */
    @Override
    public void onMenuData(MenuData menuData) {
        if (menuData == null) {
            return;
        }

        // While a module root page is shown, the menus aren't built at all; only the action bar is
        // hidden.
        if (currentPage != null && isModuleShowing(menuData)) {
            // running on UI thread
            runOnUiThread(hideActionBarRunnable);
            return;
        }

        // Only "navigation" sections (left drawer) and "user" sections (profile popup) are
        // applied, and other types are ignored; when several share a type, each one is applied in
        // turn and the last one's adapter or tag remains.
        for (MenuSection section : menuData.sections) {
            switch (section.getType()) {
                case "navigation":
                    applyMenuSection(section, true);
                    break;
                case "user":
                    applyMenuSection(section, false);
                    break;
            }
        }

        // Posted after the section runnables, so the drawer state is refreshed once the menus are
        // in place.
        runOnUiThread(refreshDrawerRunnable);
    }

    // true when the current page is the root page of a module
    private boolean isModuleShowing(MenuData menuData) {
        // True only when the menu data exists and is not marked module root, and the current page
        // is a ModulePage that is its own root page.
        return menuData != null && !menuData.isModuleRoot && currentPage instanceof ModulePage && ((ModulePage)currentPage).isRootPage();
    }

    public final Runnable refreshDrawerRunnable = new Runnable() {
        @Override
        public void run() {
            refreshDrawerState();
        }
    };

    /**
     * Square pixel size that loaded menu icons are resized to; set in onCreate.
     */
    int menuIconHeight;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target; the loaded image is
     * stored as a tag on drawerLayout, where onPrepareOptionsMenu picks it up as the profile icon.
     */
    private Target userMenuImageCallback = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            drawerLayout.setTag(R.id.drawer_layout, drawable);

            supportInvalidateOptionsMenu();

            // invalidate menu to displays change
            invalidateOptionsMenu();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Log.e("TordelorActivity", "picasso profile usermenu callback fail");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Sets the loaded image as the toolbar's navigation icon; applyMenuSection uses it only when
     * there was no theme config at onCreate.
     */
    private Target navIconCallback = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            toolbar.setNavigationIcon(drawable);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Log.e("TordelorActivity", "picasso profile usermenu callback fail");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Values that need resources or ThemeConfig are computed on the calling thread and captured as
     * finals, and all view changes run in a UI-thread runnable. A left drawer section builds the
     * search header, footer web view and list adapter; a user section loads the profile icon and
     * prepares the popup; a null user section drops the popup.
     */
    private void applyMenuSection(final MenuSection section, final boolean isLeftDrawer) {

        if (isLeftDrawer) {

            final ThemeConfig themeConfig = ThemeConfig.get();

            final FooterInfo footerInfo = section.getFooter();
            final SearchInfo searchInfo = section.getSearch();

            // search hint, only if search is available
            final SpannableStringBuilder builder = searchInfo != null ? new SpannableStringBuilder(searchInfo.hint) : null;

            // Footer height is given in dp and converted to pixels, e.g. 60 dp at density 2.0
            // gives 120 px; with no footer the height is 0.
            final float heightDp = footerInfo != null ? footerInfo.height : 0;
            float density = getResources().getDisplayMetrics().density;
            final float height = density * heightDp;
            final ListView.LayoutParams params = new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, (int) height);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // left drawer of navigation entries
                    // show search only if information is available
                    if (searchInfo != null) {
                        // A new search view is inflated only when none exists or the list has lost
                        // its header, so repeated menu data doesn't stack headers.
                        if (headerSearchView == null || leftDrawerList.getHeaderViewsCount() <= 0) {
                            headerSearchView = (SearchView) LayoutInflater.from(ModuleActivity.this).inflate(R.layout.navmenu_search_view, null);
                            leftDrawerList.addHeaderView(headerSearchView);
                        }

                        EditText searchInput = ((EditText) headerSearchView.findViewById(R.id.search_src_text));

                        if (themeConfig != null) {
                            searchInput.setBackgroundColor(themeConfig.backgroundColor);
                            searchInput.setTextColor(themeConfig.searchTextColor);
                            
                            ((ImageView) headerSearchView.findViewById(R.id.search_close_btn))
                                    .getDrawable()
                                    .setColorFilter(new PorterDuffColorFilter(ThemeConfig.get().searchTextColor, PorterDuff.Mode.MULTIPLY));

                            searchInput.setHintTextColor(themeConfig.searchTextColor);
                            searchInput.setTextSize(themeConfig.searchTextSize);

                            headerSearchView.setBackground(new ColorDrawable(themeConfig.backgroundColor));
                            // The span covers the whole hint, so the hint takes the theme's hint
                            // color; the builder exists here because searchInfo is non-null.
                            builder.setSpan(new ForegroundColorSpan(themeConfig.searchHintColor), 0, searchInfo.hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        headerSearchView.setQueryHint(builder);
                        headerSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                // An empty submission does nothing but still returns true, so the
                                // SearchView's own submit handling doesn't run.
                                if (query != null && query.length() > 0) {
                                    // hide drawer first
                                    drawerLayout.closeDrawer(leftDrawer);
                                    // build up url to search
                                    String url = Uri.parse(searchInfo.url).buildUpon().appendQueryParameter(searchInfo.queryParameter, query).toString();
                                    // For example, a search url "/search" with query parameter "q"
                                    // and the query "map" yields "/search?q=map";
                                    // appendQueryParameter encodes the query.
                                    Link link = Link.fromUrl(url);
                                    Navigator.open(ModuleActivity.this, link);
                                }

                                return true;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                return false;
                            }
                        });

                        headerSearchView.setVisibility(View.VISIBLE);
                    } else if (leftDrawerList.getHeaderViewsCount() > 0) {
                        headerSearchView.setVisibility(View.GONE);
                    }

                    if (footerInfo == null || TextUtils.isEmpty(footerInfo.html)) {
                        if (footerWebView != null) {
                            footerWebView.setVisibility(View.GONE);
                        }
                    } else {
                        // Like the header, the footer is added once and reused afterwards, and is
                        // shown again if a previous section hid it.
                        if (footerWebView == null || leftDrawerList.getFooterViewsCount() <= 0) {
                            footerWebView = (WebView) LayoutInflater.from(ModuleActivity.this).inflate(R.layout.navmenu_footer, null);
                            WebViewUtils.configure(footerWebView);
                            leftDrawerList.addFooterView(footerWebView);
                        } else {
                            footerWebView.setVisibility(View.VISIBLE);
                        }

                        if (themeConfig != null) {
                            footerWebView.setBackgroundColor(themeConfig.backgroundColor);
                        }

                        footerWebView.setLayoutParams(params);
                        // The server URL is the base, so relative links and resources in the
                        // footer HTML resolve against the server.
                        footerWebView.loadDataWithBaseURL(AppConfig.get().getServerURL(), footerInfo.html, "text/html", "utf-8", null);
                    }

                    // darkTheme is null only when there was no theme config at onCreate.
                    if (darkTheme == null) {
                        // no theme config: load the menu icon as navigation icon
                        Picasso.with(ModuleActivity.this).load(section.getIcon().imageUrl).resize(menuIconHeight, menuIconHeight).into(navIconCallback);
                    }

                    // Set after the header and footer are added, since older ListView versions
                    // require headers and footers to be added before an adapter.
                    leftDrawerList.setAdapter(new MenuAdapter(section, true));

                    drawerToggle.syncState();

                    // always show navigation view
                    getSupportActionBar().show();

                    supportInvalidateOptionsMenu();

                    // The search header is made at least one action bar tall, read from the
                    // theme's actionBarSize; the TypedArray is recycled after reading.
                    if (headerSearchView != null) {
                        int[] abSizeAttr = new int[]{android.R.attr.actionBarSize};
                        TypedArray styledAttrs = getTheme().obtainStyledAttributes(abSizeAttr);
                        int actionbarSize = (int) styledAttrs.getDimension(0, 0);
                        headerSearchView.setMinimumHeight(actionbarSize);
                        styledAttrs.recycle();
                    }
                }
            });
        } else if (section != null) {
            // The popup background is tinted by MULTIPLY with the theme background color; without
            // a theme config it keeps its own colors.
            final Drawable userMenuDrawable = getResources().getDrawable(R.drawable.bg_usermenu);

            if (ThemeConfig.get() != null) {

                userMenuDrawable.setColorFilter(new PorterDuffColorFilter(ThemeConfig.get().backgroundColor, PorterDuff.Mode.MULTIPLY));
            }

            // Popup width is 280 dp converted to pixels, e.g. 840 px at density 3.0.
            float popupMenuWidthInDp = 280;
            final float popupMenuWidth = popupMenuWidthInDp * getResources().getDisplayMetrics().density;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // the entry for user profile menu
                    RequestCreator request = Picasso.with(ModuleActivity.this).load(section.getIcon().imageUrl).resize(menuIconHeight, menuIconHeight);

                    // default image shown until the profile image is loaded
                    int placeholderResId = R.drawable.menu_user;
                    // The default user icon shows until the section icon loads; if the load fails,
                    // onBitmapFailed only logs.
                    request.placeholder(placeholderResId);

                    request.into(userMenuImageCallback);

                    // The popup is created once and reused, so later user sections only change its
                    // background and the anchor's tag.
                    if (userMenuPopup == null) {
                        userMenuPopup = new ListPopupWindow(ModuleActivity.this);

                        userMenuPopup.setModal(true);
                        userMenuPopup.setAnchorView(findViewById(R.id.anchor));
                        userMenuPopup.setContentWidth((int) popupMenuWidth);
                    }

                    userMenuPopup.setBackgroundDrawable(userMenuDrawable);
                    // This tag is what enables the profile item and sets its title in
                    // onPrepareOptionsMenu.
                    findViewById(R.id.anchor).setTag(section);
                }
            });
        } else if (userMenuPopup != null) {
            // Dropping the popup means selecting the profile item no longer opens anything.
            userMenuPopup = null;
        }
    }

    /**
     * Re-applies ThemeConfig colors to the toolbar, drawer and popup, and does nothing when there
     * is no toolbar or no theme config.
     */
    @Override
    public void onThemeChanged() {
        ThemeConfig themeConfig = ThemeConfig.get();
        if (toolbar == null || themeConfig == null) {
            return;
        }

        toolbar.setBackgroundColor(themeConfig.toolbarColor);
        toolbar.setTitleTextColor(themeConfig.toolbarTitleColor);

        // On Lollipop and later, the recents entry gets the launcher icon, the activity title and
        // the toolbar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.ic_launcher);

            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(
                            getTitle() == null ? "" : getTitle().toString(),
                            icon,
                            themeConfig.toolbarColor);
            setTaskDescription(taskDescription);
        }

        drawerLayout.setBackgroundColor(themeConfig.backgroundColor);
        leftDrawer.setBackgroundColor(themeConfig.backgroundColor);
        leftDrawerList.setBackgroundColor(themeConfig.backgroundColor);
        if (leftDrawerList != null) {
            ListAdapter adapter = leftDrawerList.getAdapter();
            // Setting the same adapter again makes the list rebuild its rows, so the items pick up
            // the new colors.
            leftDrawerList.setAdapter(adapter);
        }

        if (userMenuPopup != null) {
            Drawable userMenuDrawable = getResources().getDrawable(R.drawable.bg_usermenu);
            userMenuDrawable.setColorFilter(new PorterDuffColorFilter(themeConfig.backgroundColor, PorterDuff.Mode.MULTIPLY));

            userMenuPopup.setBackgroundDrawable(userMenuDrawable);
            ListView listView = userMenuPopup.getListView();

            ListAdapter adapter = null;
            if (listView != null) {
                adapter = listView.getAdapter();
            }

            if (adapter != null) {
                // The popup's list is re-bound the same way, but only when it has both a list and
                // an adapter.
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * Each menu entry emits menu click event which is listened here by the compatActivity
     */
    public void menuClick(View v) {

        // Closes the drawer or popup that held the clicked row and takes the Link from it.
        Link link = getItemFromView(v);

        Navigator.resetNavigation(this);

        // Resetting navigation and then flushing queued fragment transactions lets those
        // transactions finish before the new page is opened.
        getSupportFragmentManager().executePendingTransactions();



        // links of type "external" are not opened inside the app
        currentPage = Navigator.openLink(
            this,
            link,
            !"external".equals(link.type)
        );
    }

    /**
     * return Link object retrieved from view click from LeftDrawer and popupMenu
     */
    public Link getItemFromView(View v) {

        Link link;

        // A view with no plain tag is a left drawer row, whose Link sits under the
        // left_drawer_list key; a tagged view is a popup row holding its Link directly.
        if (v.getTag() == null) {
            drawerLayout.closeDrawer(leftDrawer);
            // left drawer click
            link = (Link) v.getTag(R.id.left_drawer_list);
        } else {
            userMenuPopup.dismiss();
            // userMenu click
            link = (Link) v.getTag();
        }

        return link;
    }

    @Override
    public void onBackPressed() {

        // Back is handled in this order: close the drawer, dismiss the popup, hide a custom view,
        // return to the home page, finish on a root page, and otherwise step back within the
        // module according to the page url's action.
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            drawerLayout.closeDrawer(leftDrawer);
            return;
        } else if (userMenuPopup != null && userMenuPopup.isShowing()) {
            userMenuPopup.dismiss();
            return;
        } else if (customViewContainer != null && customViewContainer.getVisibility() == View.VISIBLE) {
            this.hideCustomView();
            return;
        } else if (currentPage instanceof HomePage) {
            // back to home page
            currentPage.contentView.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            Navigator.popBack(this);
            refreshDrawerState();
            Navigator.popping = false;
        } else if (currentPage == null || ((ModulePage) currentPage).isRootPage()) {
            // bye bye!
            finish();
            return;
        } else if (currentPage instanceof ModulePage) {
            // The flag is raised only while the Navigator calls below run and is lowered right
            // after them.
            Navigator.popping = true;

            // not in root page, pop back
            ((ModulePage) currentPage).setRootPage(false);

            // The page url's action picks the back target: "current" or "module" reloads the
            // module, "none" finishes, "site" opens the site, and any other value is url-decoded
            // and followed as a link (e.g. "%2Fnews" becomes "/news"); no action pops the back
            // stack.
            String action = Link.fromUrl(((ModulePage) currentPage).url).getAction();

            if (!TextUtils.isEmpty(action)) {
                if (action.equals("current") || action.equals("module")) {
                    Navigator.reloadModule(this);
                } else if (action.equals("none")) {
                    finish();
                } else if (action.equals("site")) {
                    Navigator.openSite(this);
                } else if (!TextUtils.isEmpty(action)) {
                    Link link = Link.fromUrl(Uri.decode(action));

                    if (link != null) {
                        Navigator.navigateTo(this, link);
                    } else {
                        Navigator.popBack(this);
                    }
                }
            } else {
                Navigator.popBack(this);
            }

            Navigator.popping = false;

            if (currentPage != null) {
                // Whichever page is current after the back step gets a "pageshow" event.
                currentPage.dispatchPageEvent("pageshow");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is ignored; only the profile item and the drawer's home button are
        // reported as handled.
        super.onOptionsItemSelected(item);

        boolean returnValue = false;

        if (item.getItemId() == R.id.menu_profile) {
            if (drawerLayout.isDrawerOpen(leftDrawer)) {
                drawerLayout.closeDrawer(leftDrawer);
            }

            if (userMenuPopup != null) {

                // show() comes before getListView because the popup's list exists only while it is
                // showing; the second show() after the adapter is set lets the popup resize to its
                // new content.
                userMenuPopup.show();

                ListView list = userMenuPopup.getListView();

                MenuData data = AppConfig.get().menuData;
                if (data != null) {
                    for (MenuSection section : data.sections ) {
                        if (section.getType().equals("user")) {
                            list.setAdapter(new MenuAdapter(section, false));
                            // Padding is in pixels, 6 above and 6 below.
                            list.setPadding(0, 6, 0, 6);
                        }
                    }
                } else {
                    // Without menu data, a fetch is started and the popup opens with whatever list
                    // it already has.
                    AppConfig.get().getMenusInBackground();
                }
                userMenuPopup.show();

                returnValue = true;
            }
        } else if (item != null && item.getItemId() == android.R.id.home && drawerToggle.isDrawerIndicatorEnabled()) {
            // home button toggles the drawer
            drawerToggle.onOptionsItemSelected(item);
            returnValue = true;
        }

        return returnValue;
    }

}
