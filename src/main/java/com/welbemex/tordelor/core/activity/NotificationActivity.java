package com.welbemex.tordelor.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.welbemex.tordelor.core.application.TordelorApplication;

import unnamed.Link;
import unnamed.Navigator;

/**
 * Finishes immediately after routing a notification's url. If no activity of the app is active,
 * the url is handed to StartUpActivity; otherwise it is opened directly.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // A missing url extra becomes "", and nothing is opened for it; so does a link that the
        // screens can't show (not http) and that no app takes.
        String urlFromNotification = extras != null ? extras.getString("url", "") : "";
        if (!URLUtil.isNetworkUrl(urlFromNotification)
                && new Intent(Intent.ACTION_VIEW, Uri.parse(urlFromNotification)).resolveActivity(getPackageManager()) == null) {
            urlFromNotification = "";
        }

        if (!TordelorApplication.hasActive()) {
            // not running
            Intent intentStartup = StartUpActivity.createIntent(NotificationActivity.this);

            if (!TextUtils.isEmpty(urlFromNotification)) {
                intentStartup.putExtra("url", urlFromNotification);
            }

            startActivity(intentStartup);
        } else if (!TextUtils.isEmpty(urlFromNotification)) {
            // running now, so trigger url
            Link link = Link.fromUrl(urlFromNotification);
            Navigator.open(this, link);
        }

        finish();
    }
}
