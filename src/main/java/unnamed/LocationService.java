/*
 * Keeps one shared listener. Once start has found a location permission, it seeds lastLocation
 * from each enabled provider's last known fix and registers for updates on the main looper.
 * onLocationChanged then overwrites lastLocation with each new fix; the field is volatile so
 * readers on other threads see the latest one.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.welbemex.tordelor.core.application.TordelorApplication;

/**
 * Follows the device location while the app may use it; keeps the last fix.
 */
public final class LocationService implements LocationListener {

    private static final LocationService instance = new LocationService();

    public volatile Location lastLocation;
    /**
     * Set only by start once a provider has been registered; this class never clears it.
     */
    private boolean active;

    public static LocationService getInstance() {
        return instance;
    }

    public boolean isActive() {
        return active;
    }

    /** Asks the network and GPS providers for updates, when the app holds a location permission. */
    public void start() {
        Context context = TordelorApplication.getInstance();
        // Either fine or coarse permission is enough. Without both, start returns before touching
        // LocationManager and leaves active unchanged.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed. With none enabled, nothing is registered and active
        // is not set.
        for (String provider : manager.getProviders(true)) {
            // A later provider's cached fix replaces an earlier one's, whatever their ages.
            Location known = manager.getLastKnownLocation(provider);
            if (known != null) {
                lastLocation = known;
            }
            // Updates come at most every 60000 ms and after a move of 50 m, delivered on the main
            // thread.
            manager.requestLocationUpdates(provider, 60000, 50, this, Looper.getMainLooper());
            active = true;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }
}
