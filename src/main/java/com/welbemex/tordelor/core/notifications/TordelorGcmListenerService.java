/*
 * Turns each incoming GCM message into a system notification that opens NotificationActivity with
 * the message's url. The bundle supplies title, body, sound, url and an optional id. A missing id
 * is replaced by a CRC32 of body plus url, so a repeat of the same content replaces one
 * notification instead of stacking. The same id serves as both the notification id and the
 * PendingIntent request code.
 */
package com.welbemex.tordelor.core.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.welbemex.tordelor.core.activity.NotificationActivity;

import java.util.zip.CRC32;

import androidx.core.app.NotificationCompat;

import unnamed.AppInfo;
import edu.mit.mitmobile2.R;

public class TordelorGcmListenerService extends GcmListenerService {
    @Override
    public final void onMessageReceived(String from, Bundle bundle) {
        String title = bundle.getString("title");
        String body = bundle.getString("body");
        String sound = bundle.getString("sound");
        String url = bundle.getString("url");
        int notificationId = bundle.getInt("id", -1);

        // -1 is getInt's default here, so a message that explicitly sends id -1 is treated as
        // having no id.
        if(notificationId == -1) {
            // derive the id from the message content
            String hashString = (body != null ? body : "") + (url != null ? url : "");
            CRC32 crc32 = new CRC32();
            crc32.update(hashString.getBytes());
            // getValue returns a long from 0 to 4294967295. The cast keeps the low 32 bits, so a
            // checksum above 2147483647 becomes a negative id, which notify accepts.
            notificationId = (int)crc32.getValue();
        }

        String tickerText = String.format(getResources().getString(R.string.new_message_from), AppInfo.getAppName());

        Intent intent = new Intent(this, NotificationActivity.class);
        intent.putExtra("url", url);

        // The notification id is the request code, so each notification has its own PendingIntent;
        // FLAG_UPDATE_CURRENT gives a repeat of the same id this message's url.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The content text falls back to body when there is no title. The content title is always
        // the ticker text.
        if(title == null) {
            title = body;
        }

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this)
            .setContentTitle(tickerText)
            .setContentText(title);

        int notificationIcon = getResources().getIdentifier("notification_icon", "drawable", AppInfo.getPackageName());

        // The app's own notification_icon drawable is used only from Lollipop on. On older
        // versions, or when getIdentifier returns 0 because the resource is missing, the launcher
        // icon is used.
        boolean hasNotificationIcon = false;
        if (notificationIcon != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                hasNotificationIcon = true;
            }
        }

        if(!hasNotificationIcon) {
            notificationIcon = R.drawable.ic_launcher;
        }

        notification.setSmallIcon(notificationIcon)
            .setTicker(tickerText);
        notification.setContentIntent(pendingIntent);
        notification.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        notification.setPriority(NotificationCompat.PRIORITY_MAX);

        notification.setAutoCancel(true);
        // The sound string is parsed as a URI. When it is absent, no sound is set on the builder.
        if(sound != null) {
            notification.setSound(Uri.parse(sound));
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(
            notificationId,
            notification.build());
    }
}
