/*
 * Robolectric tests that feed the Firebase listener service messages and a new token, then check
 * what it leaves behind: the posted notifications (channel, text, layouts, tap intent), a group
 * summary after several messages, a local broadcast instead of a notification for a sender other
 * than SENDER, and the stored token. message builds a data-only RemoteMessage, receive delivers it
 * to a freshly created service on a worker thread and waits, and posted and tapUrl read the
 * results from the shadow NotificationManager and each PendingIntent's saved intent. The app and
 * server fields they use come from SiteTestSupport.
 */
package welbemex.tordelor.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.welbemex.tordelor.core.SiteTestSupport;
import com.welbemex.tordelor.core.activity.NotificationActivity;
import com.welbemex.tordelor.core.application.TordelorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import edu.mit.mitmobile2.R;
import unnamed.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class TordelorFirebaseListenerServiceTest extends SiteTestSupport {
    /** The manifest's GCMSenderId. */
    private static final String SENDER = "placeholder-sender-id";

    /**
     * Every message carries the source modo-communicate and the from, title and body data keys;
     * tests chain url or image_url onto the builder before build().
     */
    private RemoteMessage.Builder message(String from, String title, String body) {
        return new RemoteMessage.Builder("app@fcm.googleapis.com").addData("from", from)
                .addData("source", "modo-communicate").addData("title", title).addData("body", body);
    }

    /** Hands the message to the service off the main thread, as Firebase does. */
    private void receive(RemoteMessage message) throws Exception {
        TordelorFirebaseListenerService service = Robolectric.buildService(TordelorFirebaseListenerService.class).create().get();
        // get() blocks until onMessageReceived returns and rethrows any failure wrapped in
        // ExecutionException, so the assertions that follow see the service's full effect.
        Executors.newSingleThreadExecutor().submit(() -> service.onMessageReceived(message)).get();
    }

    private List<Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private Notification posted(String title) {
        // Matches on the shown EXTRA_TITLE text; findFirst().get() throws NoSuchElementException
        // when no posted notification has that title, which fails the test.
        return posted().stream().filter(n -> title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                .findFirst().get();
    }

    private static String tapUrl(Notification notification) {
        // getSavedIntent gives the Intent the PendingIntent was built from, so every tap checked
        // here must target NotificationActivity and carry its destination in the url extra.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        return tap.getStringExtra("url");
    }

    @Test
    public void messagePostsNotificationOnChannelWhoseTapOpensItsUrl() throws Exception {
        // With a url and no image_url, the result is a plain text notification whose body is shown
        // as big text and whose tap opens that url.
        receive(message(SENDER, "Exam moved", "Now in room 4").addData("url", server.url() + "news.html").build());
        Notification text = posted("Exam moved");
        assertEquals(TordelorApplication.channelId(), text.getChannelId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(text.getChannelId()));
        assertEquals("Now in room 4", text.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(server.url() + "news.html", tapUrl(text));

        // With image_url the service must fetch the picture from the loopback server (seen in its
        // request log) and use the custom big-picture layouts for both the compact and the
        // expanded views.
        receive(message(SENDER, "New map", "See the campus").addData("image_url", server.url() + "icons/nav.png")
                .addData("url", server.url() + "home.html").build());
        Notification picture = posted("New map");
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/icons/nav.png")));
        assertEquals(R.layout.notification_big_picture_and_text_expanded, picture.bigContentView.getLayoutId());
        assertEquals(R.layout.notification_big_picture_and_text_compact, picture.contentView.getLayoutId());
        assertEquals(server.url() + "home.html", tapUrl(picture));
    }

    @Test
    public void messagesWithoutUrlOpenMessageCenterAndFourGetSummary() throws Exception {
        for (int i = 1; i <= 4; i++) {
            receive(message(SENDER, "Message " + i, "Body " + i).build());
        }
        List<Notification> posted = posted();
        // Four messages give five notifications: the four themselves plus one group summary.
        assertEquals(5, posted.size());
        assertEquals("kgo://web/tordelor_message_center", tapUrl(posted("Message 1")));
        // The summary is looked up by notification id 1 and must carry FLAG_GROUP_SUMMARY with
        // group key 1; like a message with no url, its tap opens the message center address.
        Notification summary = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertTrue((summary.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        assertEquals("1", summary.getGroup());
        assertEquals("Tordelor", summary.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("kgo://web/tordelor_message_center", tapUrl(summary));
    }

    @Test
    public void otherSenderIsBroadcastLocallyToTheActivityOnScreen() throws Exception {
        // An activity is set up so that one is on screen, and the receiver listens for an action
        // equal to the sender name, which is what the service must broadcast.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("plugin-sender"));

        receive(message("plugin-sender", "Bus late", "Line 1").build());
        // LocalBroadcastManager delivers on the main looper while the message arrived from a
        // worker thread, so the looper must be idled before the received list is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("Bus late", received.get(0).getStringExtra("title"));
        // A message from a sender other than SENDER must post no notification at all.
        assertTrue(posted().isEmpty());
    }

    @Test
    public void newTokenIsStored() {
        Robolectric.buildService(TordelorFirebaseListenerService.class).create().get().onNewToken("token-2");
        // The token must be saved in the app preferences under notifications.gcm.token.
        assertEquals("token-2", AppInfo.getPreferences().getString("notifications.gcm.token", null));
    }
}
