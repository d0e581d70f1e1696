/*
 * Tests push handling. A received message posts one notification whose tap intent opens
 * NotificationActivity with the message's url. A token refresh starts RegistrationIntentService.
 * That service stores a new token and POSTs it to /rest/notifications/register. Registrations are
 * counted from the stub server's request log.
 */
package com.welbemex.tordelor.core.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.welbemex.tordelor.core.SiteTestSupport;
import com.welbemex.tordelor.core.activity.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends SiteTestSupport {

    @Test
    public void messagePostsNotificationWhoseTapOpensItsUrl() {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Exam moved").putExtra("body", "Now in room 4").putExtra("url", server.url() + "news.html");
        Robolectric.buildService(TordelorGcmListenerService.class, message).create().startCommand(0, 1);

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The title is fixed. The message title becomes the notification text, and the body its
        // expanded big text.
        assertEquals("New message from Tordelor", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Exam moved", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Now in room 4", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(server.url() + "news.html", tap.getStringExtra("url"));

        message.putExtra("body", "Now in room 5").putExtra("url", server.url() + "events.html");
        Robolectric.buildService(TordelorGcmListenerService.class, message).create().startCommand(0, 1);
        // After a second message, the first notification's pending intent still carries news.html.
        assertEquals(server.url() + "news.html", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("url"));
    }

    private List<String> registeredTokens() {
        return server.requests.stream().filter(r -> r.method.equals("POST") && r.path.equals("/rest/notifications/register"))
                .map(r -> Uri.parse("?" + r.body).getQueryParameter("token")).collect(Collectors.toList());
    }

    private void runRegistration(Intent intent, int registrations) {
        Robolectric.buildService(RegistrationIntentService.class, intent).create().startCommand(0, 1);
        // Registration may finish after startCommand returns, so completion is taken as the server
        // having seen that many register POSTs.
        waitFor(() -> registeredTokens().size() == registrations);
    }

    @Test
    public void tokenRefreshRegistersNewTokenThenKeepsIt() {
        SharedPreferences preferences = AppInfo.getPreferences();
        preferences.edit().putBoolean("YOUR_GCM_SENDER_ID", true).putString("notifications.gcm.token", "old-token").commit();

        Robolectric.buildService(TordelorInstanceIDListenerService.class, new Intent("com.google.android.gms.iid.InstanceID"))
                .create().startCommand(0, 1);
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The refresh listener starts the registration service rather than registering itself. The
        // last started service is that intent.
        Intent registration = started.get(started.size() - 1);
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());

        runRegistration(registration, 1);
        String token = preferences.getString("notifications.gcm.token", null);
        assertNotEquals("old-token", token);
        assertEquals(token, registeredTokens().get(0));
        assertTrue(preferences.getBoolean("YOUR_GCM_SENDER_ID", false));

        // without a refresh the stored token is registered again
        runRegistration(registration, 2);
        assertEquals(token, registeredTokens().get(1));
    }
}
