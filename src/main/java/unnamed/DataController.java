/*
 * Loads the site on the caller's thread and delivers the result on the main thread. loadSite
 * registers the callback, fetches the site JSON, may wait for a location, then fills AppConfig and
 * ThemeConfig and loads the menus. deliver hands the result to the callback only if it is still
 * registered, so unregister cancels a pending delivery. reset clears AppConfig and ThemeConfig,
 * and getDataPath makes folders under the app's files.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welbemex.tordelor.core.application.TordelorApplication;
import com.welbemex.tordelor.core.error.TordelorConnectionError;
import com.welbemex.tordelor.core.error.TordelorError;
import com.welbemex.tordelor.core.error.TordelorLocationError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the site from the site server (site data, theme, home URL, menus) and keeps the app's
 * data folder. Results go to the registered callbacks on the main thread.
 */
public final class DataController {

    /** Something that takes part in loading the site; it needs no methods. */
    public interface Client {}

    private static DataController instance;

    private final Context context;
    /**
     * Holds the callbacks still waiting. The set is concurrent because loadSite adds from a
     * background thread while deliver removes on the main thread.
     */
    private final Set<Object> clients = ConcurrentHashMap.newKeySet();
    /**
     * Posts results to the main looper, whatever thread loadSite ran on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DataController(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        instance = new DataController(context);
        reset();
    }

    /** The app's controller; made on first use, which may come before initialize. */
    public static DataController getInstance() {
        // A controller built with a context other than the application is replaced by one on the
        // application context.
        if (instance == null || instance.context != TordelorApplication.getInstance()) {
            instance = new DataController(TordelorApplication.getInstance());
        }
        return instance;
    }

    /** Forgets the loaded site, so the next loadSite starts afresh. */
    public static void reset() {
        AppConfig.clear();
        ThemeConfig.set(null);
    }

    /** True when the client was still waiting for a result, which is then dropped. */
    public static boolean unregister(Client client) {
        return getInstance().clients.remove(client);
    }

    /** A folder under the app's files, made if missing. */
    public String getDataPath(String... segments) {
        // Paths nest under the app's files folder, e.g. getDataPath("files") gives <files
        // dir>/kgo/files, created if missing.
        File dir = new File(context.getFilesDir(), "kgo");
        for (String segment : segments) {
            dir = new File(dir, segment);
        }
        dir.mkdirs();
        return dir.getPath();
    }

    public String getSiteUrl() {
        return AppInfo.getSiteUrl(context);
    }

    /**
     * Loads site and menus on the calling (background) thread, then tells the callback, unless
     * it was unregistered meanwhile.
     */
    public static void loadSite(RequestTask.Callback callback, Object options) {
        DataController controller = getInstance();
        // Registered before any work, so an unregister during the load drops the later result.
        controller.clients.add(callback);
        TordelorError error = null;
        JSONObject site = null;
        try {
            String siteUrl = controller.getSiteUrl();
            RequestTask task = new RequestTask(new KurogoRequest(siteUrl + "rest/app/site"));
            // A null body skips parsing and delivers task.error with a null site.
            String body = task.run(callback);
            error = task.error;
            if (body != null) {
                site = new JSONObject(body);
                // If the site needs a location and none arrives within locationTimeout seconds (10
                // when the key is absent), the load ends with a location timeout error and
                // AppConfig is not filled.
                if (site.optBoolean("requiresLocation") && !controller.awaitLocation(callback, site.optInt("locationTimeout", 10))) {
                    error = TordelorLocationError.createTimeout();
                } else {
                    AppConfig config = AppConfig.get();
                    config.load(siteUrl, site);
                    ThemeConfig.set(ThemeConfig.parse(site.optJSONObject("theme")));
                    // Menus load here on the same thread, so menuData is set, or null, before the
                    // callback runs.
                    config.menuData = controller.loadMenus();
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is reported as a connection error.
            error = TordelorConnectionError.fromException(e);
        }
        controller.deliver(callback, site, error);
    }

    private boolean awaitLocation(RequestTask.Callback callback, int timeoutSeconds) {
        AppInfo.getPreferences().edit().putBoolean("AppRequiresGeolocation", true).apply();
        callback.onLocationRequested();
        LocationService locationService = LocationService.getInstance();
        locationService.start();
        // e.g. a 10-second timeout ends 10000 ms from now; polled every 50 ms, that is about 200
        // checks.
        long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
        while (locationService.lastLocation == null && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interruption counts as no location.
                return false;
            }
        }
        return locationService.lastLocation != null;
    }

    /** The site's menus, or null when they cannot be loaded. */
    public MenuData loadMenus() {
        AppConfig config = AppConfig.get();
        // No menus URL, as before AppConfig.load or when the site gives none, means no menus.
        if (config.menusUrl == null) {
            return null;
        }
        String body = new RequestTask(new KurogoRequest(config.menusUrl)).run(null);
        try {
            return body == null ? null : MenuData.parse(new JSONObject(body), config.getServerURL());
        } catch (JSONException e) {
            return null;
        }
    }

    private void deliver(final RequestTask.Callback callback, final Object result, final TordelorError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // remove succeeds only once, so the callback runs at most once and never after
                // unregister.
                if (clients.remove(callback)) {
                    callback.onRequestComplete(result, error);
                }
            }
        });
    }
}
