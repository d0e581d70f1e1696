/*
 * Base activity that keeps app-wide state in static fields shared by every subclass instance: the
 * activity last resumed, its bottom bar indicator view, and a connectivity flag. One static
 * receiver listens for connectivity broadcasts while an activity is in the foreground. It is
 * registered in onResume and unregistered in onPause, and a static flag prevents double
 * registration. Start and stop are reported to the application, and resume and pause to a
 * visibility tracker.
 */
package com.welbemex.tordelor.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.welbemex.tordelor.core.application.TordelorApplication;
import com.welbemex.tordelor.core.views.BottomBarLoader;

import edu.mit.mitmobile2.R;

import unnamed.ActivityTracker;
import unnamed.AppInfo;
import unnamed.AppVisibility;
import unnamed.LocationService;

public class KGOCallbacksSuperActivity extends AppCompatActivity {
    
    /**
     * Because this flag is static, the pause of one activity and the resume of the next share it,
     * so registration follows the foreground activity.
     */
    private static boolean receiverRegistered = false;
    /**
     * Starts true and changes only when a broadcast arrives, so it reads true until the first
     * no-connectivity broadcast.
     */
    public static boolean connected = true;
    /**
     * Refreshed on each resume from the current layout, and null when that layout has no view with
     * this id, in which case the indicator code does nothing.
     */
    public static BottomBarLoader bottomBarLoader;
    public static AppCompatActivity currentActivity;

    private static final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        
        @Override
        public final void onReceive(Context context, Intent intent) {

            // A broadcast without extras is treated as connected, and only an explicit
            // no-connectivity flag marks the app offline.
            if (intent.getExtras() != null &&
                    intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY)) {
                // we're not connected
                KGOCallbacksSuperActivity.connected = false;
                showOfflineIndicator();
            } else {
                // we're connected
                KGOCallbacksSuperActivity.connected = true;
                // On reconnect the bar is hidden only if it is shown, and its mode is left as it
                // was.
                if (bottomBarLoader != null && bottomBarLoader.getVisibility() == View.VISIBLE) {
                    bottomBarLoader.setVisibility(View.GONE);
                }
            }
        }
    };

    static void showOfflineIndicator() {
        // Because of the visibility check, a bar that is already visible keeps its current mode
        // instead of being switched to offline.
        if (bottomBarLoader != null && (bottomBarLoader.getVisibility() != View.VISIBLE)) {
            bottomBarLoader.setVisibility(View.VISIBLE);
            bottomBarLoader.setIndicatorMode(BottomBarLoader.IndicatorMode.OFFLINE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the status bar to black
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version guard.
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        
        AppVisibility.markPaused();
        // unregisterReceiver throws if the receiver is not registered, so the flag guards the
        // call.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        currentActivity = this;
        // This lookup needs the subclass to have set its content view before resuming, or the bar
        // is not found.
        bottomBarLoader = (BottomBarLoader) findViewById(R.id.bottomBarLoader);

        if (!receiverRegistered) {
            registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }

        AppVisibility.markResumed();
        
        // The preference defaults to false, so the service starts only when the flag is stored as
        // true and the service is not already active.
        if (AppInfo.getPreferences().getBoolean("AppRequiresGeolocation", false)
                && !LocationService.getInstance().isActive()) {
            // Start the location service if geolocation is required and it isn't running
            LocationService.getInstance().start();
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        TordelorApplication.beginActivity();
        ActivityTracker.attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TordelorApplication.endActivity();
    }
}
