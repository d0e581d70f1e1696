/*
 * Sets up process-wide state when the app starts and keeps it in static fields. onCreate publishes
 * the instance, registers the activity lifecycle monitor and builds the URL cache database helper.
 * It then routes java.net cookies through a webkit-backed store after clearing session cookies,
 * caches the WebView user agent, starts FileService and initializes DataController last.
 * Activities report start and stop through beginActivity and endActivity, and ConnectionManager is
 * released once the stops catch up with the starts.
 */
package com.welbemex.tordelor.core.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.welbemex.tordelor.core.activity.KGOCallbacksSuperActivity;
import com.welbemex.tordelor.core.kgourl.URLCacheProvider;
import com.welbemex.tordelor.core.utils.FileService;

import java.net.CookieHandler;
import java.net.CookiePolicy;

import actions.Actions;
import di.AppComponentProvider;
import links.KgoUrlCreator;
import unnamed.AppInitializer;
import unnamed.ConnectionManager;
import unnamed.DataController;
import unnamed.WebkitCookieHandler;
import unnamed.WebkitCookieStore;

public class TordelorApplication extends Application implements DataController.Client
{
    /**
     * Set first in onCreate; static helpers such as getDatabaseHelper and the error classes read
     * it and need it non-null.
     */
    public static TordelorApplication instance;
    /**
     * The push sender whose messages are shown; when empty, the manifest meta-data GCMSenderId.
     */
    public static String senderId;
    /**
     * The actions that push messages can carry (none yet).
     */
    public final Actions actions = new Actions();
    /**
     * The application context, for the newer screens.
     */
    public static Context appContext;
    private static String userAgent;
    /**
     * Normally assigned in onCreate from URLCacheProvider.createDatabaseHelper; getDatabaseHelper
     * builds one only if it is still null.
     */
    private static volatile SQLiteOpenHelper databaseHelper;
    /**
     * Both counters only grow, and hasActive compares them. Example: two beginActivity calls and
     * one endActivity give 1 < 2, so an activity is active; a second endActivity makes 2 >= 2 and
     * releases ConnectionManager.
     */
    private static int startCount = 0;
    private static int stopCount = 0;

    public static TordelorApplication getInstance()
    {
        return instance;
    }

    /**
     * The notification channel of push messages.
     */
    public static String channelId() {
        return "messages";
    }

    /**
     * The activity on screen, or null.
     */
    public Activity getActivity() {
        // Works once onCreate has registered this same monitor as the lifecycle callbacks.
        return AppComponentProvider.get(this).getActivityLifecycleMonitor().getCurrentActivity();
    }

    public static void clearWebViewCache(Context context)
    {
        // A throwaway WebView is made only to reach clearCache, and passing true also deletes the
        // disk cache files.
        WebView wv = new WebView(context);
        wv.clearCache(true);
    }

    public static SQLiteOpenHelper getDatabaseHelper() {
        if(databaseHelper == null) {
            databaseHelper = new URLCacheProvider.CacheDatabaseHelper(instance, DataController.getInstance());
        }
        return databaseHelper;
    }

    public static void beginActivity() {
        startCount ++;
    }

    public static void endActivity() {
        stopCount ++;
        if(stopCount >= startCount) {
            ConnectionManager.getInstance().release();
        }
    }

    public static boolean hasActive(){
        return stopCount < startCount;
    }


    /**
     * The WebView default user agent string is read once and reused; onCreate calls this early so
     * that later calls return the cached value.
     */
    public final String getUserAgent()
    {
        if(userAgent == null)
            userAgent = new WebView(this).getSettings().getUserAgentString();

        return userAgent;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        appContext = this;
        // the newer screens: their links, and the activity tracking of their component
        KgoUrlCreator.init(this);
        registerActivityLifecycleCallbacks(AppComponentProvider.get(this).getActivityLifecycleMonitor());


        AppInitializer.initialize();
        // initialize the database helper for url cache
        databaseHelper = URLCacheProvider.createDatabaseHelper(this);

        // createInstance must run before the CookieSyncManager.getInstance().sync() call below.
        CookieSyncManager.createInstance(this);

        WebkitCookieStore nativeCookieStore = new WebkitCookieStore();
        // HttpURLConnection and other java.net clients consult the default handler;
        // ACCEPT_ORIGINAL_SERVER accepts a cookie only from the server that sent it.
        CookieHandler
                .setDefault(new WebkitCookieHandler(nativeCookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER));

        // Session cookies are dropped at every start; removeSessionCookies exists from Lollipop
        // on, and older systems use the older call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            nativeCookieStore.cookieManager.removeSessionCookies(null);
        }
        else {
            nativeCookieStore.cookieManager.removeSessionCookie();
        }

        CookieSyncManager.getInstance().sync();

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
        {
            // Remote WebView debugging follows the debuggable flag of the installed build.
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // Initialize user agent
        getUserAgent();

        Intent fileServiceIntent = new Intent(this, FileService.class);
        fileServiceIntent.putExtra("FileService", 99);
        startService(fileServiceIntent);

        // Initialize data controller
        DataController.initialize(this);

    }

    /**
     * Android calls onTerminate only in emulated process environments, so this cleanup does not
     * run on real devices.
     */
    @Override
    public void onTerminate()
    {
        super.onTerminate();
        clearWebViewCache(this);
        KGOCallbacksSuperActivity.currentActivity = null;

        if (databaseHelper != null) {
            databaseHelper.close();
        }

        ConnectionManager.getInstance().release();

    }
}
