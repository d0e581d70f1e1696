/*
 * Shows the splash screen while the site loads in the background, then moves on according to how
 * the load ends. onCreate starts the busy animation and a BackgroundInitTask that calls
 * DataController.loadSite with this activity. The outcome arrives in onRequestComplete, which
 * opens ModuleActivity, hands a server-gone error to ErrorActivity, or shows a dialog whose button
 * resets DataController and loads again. onPause unregisters the activity from DataController and
 * records whether a load was dropped, and onResume starts that load anew.
 */
package com.welbemex.tordelor.core.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbemex.tordelor.core.error.TordelorError;

import unnamed.DataController;
import unnamed.DialogUtils;
import unnamed.KurogoRequest;
import unnamed.KurogoUrl;
import edu.mit.mitmobile2.R;
import unnamed.RequestTask;
import unnamed.TransitionOptions;

@SuppressLint("Registered")
public class StartUpActivity extends KGOCallbacksSuperActivity implements RequestTask.Callback, DataController.Client
{
    /**
     * Returns a bare intent; onRequestComplete opens a specific page only when the starting intent
     * carries a "url" string extra.
     */
    public static Intent createIntent(Context context)
    {
        return new Intent(context, StartUpActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_startup);

        View busyBox = this.findViewById(R.id.splashBusyBox);

        // The background is cast to AnimationDrawable, so when the busy box has a background it
        // must be an animation list.
        if (busyBox != null && busyBox.getBackground() != null) {
            AnimationDrawable splashAnimation = (AnimationDrawable) busyBox.getBackground();
            splashAnimation.start();
        }

        // The connected flag is inherited; when it is false the offline indicator is shown, and
        // the load below still starts.
        if(!connected)
            showOfflineIndicator();

        final BackgroundInitTask bgTask = new BackgroundInitTask();
        bgTask.execute();
    }

    /**
     * A fresh instance is created for each load because an AsyncTask can execute only once.
     */
    final class BackgroundInitTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object[] params)
        {
            DataController.loadSite(StartUpActivity.this, null);
            return null;
        }
    }

    @Override
    public final void onRequestComplete(Object result, TordelorError error) {
        if (error == null) {
            Intent intent;
            // Make sure we have a intent to module activity

            if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("url"))
            {
                // The url extra is parsed and tagged with _kgourl_navigationparent=site before
                // ModuleActivity receives it.
                KurogoUrl launchUrl = KurogoUrl.parse(getIntent().getStringExtra("url"));
                launchUrl.parameters.put("_kgourl_navigationparent", "site");
                intent = ModuleActivity.createIntent(this,launchUrl, "StartUpActivity");
            }
            else
            {
                // For normal start up
                intent = ModuleActivity.createIntent(this,null, "StartUpActivity");
            }

            // With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing ModuleActivity in the
            // task are closed rather than stacked on.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = TransitionOptions.create(this).toBundle();

            // The startActivity overload that takes an options Bundle exists from Jelly Bean on;
            // older systems start without the transition options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent, bundle);
            } else {
                startActivity(intent);
            }
            finish();

        } else if (ErrorActivity.isServerGone(error)) {
            // a site that is gone gets the error screen with its reset-server link
            startActivity(ErrorActivity.createIntent(this, error));
            // Finishing keeps the splash out of the back stack, and the overridden finish adds the
            // fade transition.
            finish();
        } else {
            // The dialog is posted to the UI thread, whichever thread delivered this callback.
            runOnUiThread(new Runnable() {
                public void run() {
                    DialogUtils.showErrorDialog(StartUpActivity.this, StartUpActivity.this.getString(R.string.error_site_switch_failed), StartUpActivity.this.getString(R.string.error_site_switch_failed_description), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Reset comes before the new task so that the retry starts from a
                            // cleared DataController.
                            DataController.reset();
                            new BackgroundInitTask().execute();
                        }
                    });
                }

            });
        }
    }

    @Override
    public final void onRequestRedirected(KurogoRequest request, String actualUrl, String cachedUrl)
    {
    }

    @Override
    public final void onLocationRequested() {
        // update the splash text to show that we are getting the location
        runOnUiThread(new Runnable() {
            public void run() {
                // The splash layout must contain splashTextView, because setText is called without
                // a null check.
                TextView mainText = (TextView) StartUpActivity.this.findViewById(R.id.splashTextView);
                mainText.setText(R.string.splashscreen_location);
            }
        });
    }

    @Override
    public void finish() {
        // The fade pair is set right after super.finish, so both branches of onRequestComplete
        // that call finish leave this screen with a fade.
        super.finish();
        // set animations for transition
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // a load whose result was dropped in onPause
    private boolean loadDropped;

    /**
     * Removes this client from DataController once the splash leaves the foreground; a load then
     * still running is started again in onResume.
     */
    @Override
    public void onPause() {
        loadDropped = DataController.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the load starts, so a later resume does not start the load a
        // second time.
        if (loadDropped) {
            loadDropped = false;
            new BackgroundInitTask().execute();
        }
    }


    /**
     * Starts the busy animation again each time the window gains focus; losing focus leaves it
     * running.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Get the background, which has been compiled to an AnimationDrawable object.
        if(hasFocus && findViewById(R.id.splashBusyBox) != null && findViewById(R.id.splashBusyBox).getBackground() != null) {
            AnimationDrawable frameAnimation = (AnimationDrawable) findViewById(R.id.splashBusyBox)
                    .getBackground();
            // Start the animation.
            frameAnimation.start();
        }
    }
}
