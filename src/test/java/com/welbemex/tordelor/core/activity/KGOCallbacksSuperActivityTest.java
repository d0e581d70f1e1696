/*
 * Tests the shared behaviour of the base activity through ErrorActivity and ModuleActivity
 * screens. It covers the current-activity and visibility tracking, and a connectivity receiver
 * that sets the static connected flag and shows or hides the bottom offline bar. It also covers
 * starting the location service on resume when the AppRequiresGeolocation preference is set, and
 * the bar's refresh button reloading the module page. Connectivity changes are sent as system
 * broadcasts.
 */
package com.welbemex.tordelor.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbemex.tordelor.core.SiteTestSupport;
import com.welbemex.tordelor.core.application.TordelorApplication;
import com.welbemex.tordelor.core.views.BottomBarLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import edu.mit.mitmobile2.R;
import unnamed.ActivityTracker;
import unnamed.AppInfo;
import unnamed.LocationService;
import unnamed.AppVisibility;

@RunWith(RobolectricTestRunner.class)
public class KGOCallbacksSuperActivityTest extends SiteTestSupport {

    private void connectivity(boolean lost) {
        // true marks a lost connection and false a restored one. sendBroadcast only queues
        // delivery, so the main looper is idled for the receiver to run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, lost));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lostConnectionShowsOfflineBarUntilConnectedAgain() {
        // The error's content does not matter here. The screen only has to register itself with
        // the base activity's statics.
        ActivityController<ErrorActivity> controller = Robolectric.buildActivity(ErrorActivity.class,
                ErrorActivity.createIntent(app, new com.welbemex.tordelor.core.error.TordelorError(1, "m", null))).setup();
        ErrorActivity activity = controller.get();
        assertSame(activity, KGOCallbacksSuperActivity.currentActivity);
        assertSame(activity, ActivityTracker.current());
        assertTrue(AppVisibility.isVisible());
        assertTrue(TordelorApplication.hasActive());

        BottomBarLoader bar = activity.findViewById(R.id.bottomBarLoader);
        connectivity(true);
        assertFalse(KGOCallbacksSuperActivity.connected);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(BottomBarLoader.IndicatorMode.OFFLINE, bar.getIndicatorMode());
        assertEquals(activity.getString(R.string.showing_offline_content),
                ((TextView) bar.findViewById(R.id.bottomBarLoaderText)).getText().toString());

        connectivity(false);
        assertTrue(KGOCallbacksSuperActivity.connected);
        assertEquals(View.GONE, bar.getVisibility());

        // once paused the activity no longer listens
        controller.pause();
        assertFalse(AppVisibility.isVisible());
        connectivity(true);
        // The paused activity's receiver no longer reacts, so the lost-connection broadcast leaves
        // connected at true.
        assertTrue(KGOCallbacksSuperActivity.connected);
    }

    @Test
    public void locationServiceStartsOnResumeOnlyWhenTheSiteNeedsLocation() throws Exception {
        // LocationService is a singleton whose active flag outlives a test, so it is forced false
        // by reflection here and again at the end.
        java.lang.reflect.Field active = LocationService.class.getDeclaredField("active");
        active.setAccessible(true);
        active.set(LocationService.getInstance(), false);
        // With the permission granted, the only input changed between the two checks is the
        // AppRequiresGeolocation preference.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<ErrorActivity> controller = Robolectric.buildActivity(ErrorActivity.class,
                ErrorActivity.createIntent(app, new com.welbemex.tordelor.core.error.TordelorError(1, "m", null))).setup();
        assertFalse(LocationService.getInstance().isActive());

        AppInfo.getPreferences().edit().putBoolean("AppRequiresGeolocation", true).commit();
        // The preference is read on resume, so pausing and resuming the same activity is enough to
        // start the service.
        controller.pause().resume();
        assertTrue(LocationService.getInstance().isActive());
        active.set(LocationService.getInstance(), false);
    }

    @Test
    public void offlineBarRefreshButtonShowsAndReloadsTheModulePage() {
        assertNull(loadSite());
        ModuleActivity activity = Robolectric.buildActivity(ModuleActivity.class,
                ModuleActivity.createIntent(app, null, "StartUpActivity")).setup().get();
        connectivity(true);

        // the icon stands out on the white page behind the bar
        ImageView refresh = activity.findViewById(R.id.bottomBarRefreshButton);
        // A luminance under 0.5 means the drawable's color is dark.
        assertTrue(Color.luminance(((GradientDrawable) refresh.getDrawable()).getColor().getDefaultColor()) < 0.5f);
        refresh.performClick();
        assertEquals(1, shadowOf(activity.currentPage.webView).getReloadInvocations());
    }
}
