/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications, or forwards them as
 * local broadcasts. onMessageReceived first makes sure the notification channel exists and passes
 * any data keys the application registered in its actions to their dispatcher. It then compares
 * the message's sender with the configured sender id and checks its "source" field. Matching
 * messages become notifications whose ids come from NotificationIdHelper, and all of them share
 * group "1". Once four or more are active, a group summary with fixed id 1 is added. Every other
 * message is rebroadcast locally, and onNewToken stores the refreshed token.
 */
package welbemex.tordelor.notifications

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.BigPictureStyle
import androidx.core.app.NotificationCompat.BigTextStyle

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.widget.RemoteViews

import com.google.firebase.messaging.FirebaseMessagingService

import edu.mit.mitmobile2.R

import java.io.IOException
import java.util.zip.CRC32

import com.welbemex.tordelor.core.activity.NotificationActivity
import com.welbemex.tordelor.core.application.TordelorApplication

import com.google.firebase.messaging.RemoteMessage

import links.KgoUrlCreator

import com.squareup.picasso.Picasso

import url.KgoUrl

import java.util.AbstractMap.SimpleEntry

import logging.DebugLog

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import prefs.AppPreferences

import messages.NotificationTypes

/**
 * Extends FirebaseMessagingService, so the Firebase library calls onMessageReceived for each
 * incoming message and onNewToken when the registration token changes.
 */
class TordelorFirebaseListenerService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // This runs before any notify call so that, on Android O and newer, the channel id given
        // to the builders below already names a real channel.
        createNotificationChannels()

        val from = message.from

        val actions = TordelorApplication.instance.actions
        // Each data key that is also a registered action is dispatched on its own as a one-entry
        // map. For example, data {a: "1", b: "2"} with keys {a} dispatches only {a to "1"}.
        actions.keys.filter {
            message.data.containsKey(it)
        }.map {
            SimpleEntry(it, message.data[it] ?: "")
        }.forEach {
            actions.dispatcher.dispatch(mapOf(it.key to it.value))
        }
        val source = if (message.data.containsKey("source")) message.data["source"] else null
        // TextUtils.isEmpty covers both null and "". The configured id is trimmed of spaces and
        // control characters (every char <= ' '). The manifest fallback yields null if the package
        // lookup fails or the "GCMSenderId" key is absent.
        val senderId =
            if (TextUtils.isEmpty(TordelorApplication.senderId)) {
                // Falls back to the sender id declared in the manifest meta-data
                val metaData = try {
                    TordelorApplication.instance.packageManager.getApplicationInfo(
                        TordelorApplication.instance.packageName,
                        PackageManager.GET_META_DATA
                    ).metaData
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                metaData?.getString("GCMSenderId")
            }
            else TordelorApplication.senderId.trim { it <= ' ' }
        // Kotlin == is null-safe, so a null sender id matches only a null sender. Anything that
        // fails this test, including a wrong source, goes to the broadcast branch.
        if (senderId == from && source != null && source == "modo-communicate") {
            DebugLog.log("Received Firebase notification")
            // When the payload has no "id", computeId hashes the current time, so this value and
            // the request code computed again below can differ.
            val notificationId = NotificationIdHelper.computeId(message)
            val builder = NotificationCompat.Builder(this, TordelorApplication.channelId())
            if (NotificationTypes.isTordelorMessage(message)) {
                DebugLog.log("MessageNotificationHandler handling notification")
                val title = message.data["title"]
                val body = message.data["body"]
                val url = message.data["url"]
                val intent = Intent(this, NotificationActivity::class.java)
                // Tapping the notification clears the app's existing task and starts
                // NotificationActivity as the root of a new one.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // An empty or missing url opens the message center. If KgoUrlCreator isn't
                // initialised, the exception escapes onMessageReceived and nothing is posted.
                if (TextUtils.isEmpty(url)) {
                    val getBaseUrl = KgoUrlCreator.getBaseUrl
                    val getAppUrl = KgoUrlCreator.getAppUrl
                    if (getBaseUrl == null || getAppUrl == null) {
                        throw Exception("KgoUrlCreator.init() must be called before calling create()")
                    }
                    intent.putExtra(
                        "url",
                        KgoUrl(
                            "kgo://web/tordelor_message_center",
                            getBaseUrl,
                            getAppUrl,
                            KgoUrlCreator.getApplicationId!!
                        ).build()
                    )
                }
                // A distinct request code keeps PendingIntents apart. With FLAG_UPDATE_CURRENT,
                // two intents for the same activity and the same code would otherwise share one
                // PendingIntent, and the later url extra would replace the earlier one.
                val requestCode = NotificationIdHelper.computeId(message)
                // This is the complement of the empty-url branch above, so exactly one "url" extra
                // is set.
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("url", url)
                }
                // Android 12 and newer require an explicit mutability flag on PendingIntents.
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                builder.setContentTitle(title)
                builder.setContentText(body)
                builder.setSmallIcon(R.drawable.notification_icon)
                builder.setTicker(title)
                builder.setContentIntent(pendingIntent)
                builder.setPriority(NotificationCompat.PRIORITY_MAX)
                builder.setAutoCancel(true)
                // The same group key is used by the summary notification below, which is what
                // bundles these together.
                builder.setGroup("1")
                val imageUrl = message.data["image_url"]
                val bitmap: Bitmap? = if (imageUrl != null) {
                    try {
                        // Picasso's get() loads synchronously; it is allowed here because
                        // onMessageReceived is called off the main thread. A failed load gives
                        // null, and the text-only style is used instead.
                        Picasso.with(this).load(imageUrl).get()
                    } catch (e: IOException) {
                        DebugLog.log("Exception retrieving notification image: $e")
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                // When there is a bitmap, custom compact and expanded layouts carry the title,
                // body and picture. BigPictureStyle is set without its own picture because the
                // expanded view supplies the image.
                if (bitmap != null) {
                    val compactView = RemoteViews(
                        packageName,
                        R.layout.notification_big_picture_and_text_compact
                    )
                    val expandedView = RemoteViews(
                        packageName,
                        R.layout.notification_big_picture_and_text_expanded
                    )
                    compactView.setTextViewText(R.id.body, body)
                    compactView.setTextViewText(R.id.title, title)
                    expandedView.setTextViewText(R.id.body, body)
                    expandedView.setTextViewText(R.id.title, title)
                    expandedView.setImageViewBitmap(R.id.big_picture, bitmap)
                    builder.setStyle(BigPictureStyle())
                    builder.setCustomContentView(compactView)
                    builder.setCustomBigContentView(expandedView)
                } else if (body != null) {
                    val style = BigTextStyle()
                    style.bigText(body)
                    builder.setStyle(style)
                }
            }
            // For messages that aren't Tordelor messages, the builder is posted with only its
            // constructor settings.
            try {
                // A failure while posting is only logged, so the summary step below still runs.
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(notificationId, builder.build())
            } catch (e: Exception) {
                DebugLog.log("Exception handling notification: $e")
            }

            if (NotificationTypes.isTordelorMessage(message)) {
                DebugLog.log("SummaryNotificationHandler handling notification")
                val notificationManager = TordelorApplication.instance
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                // Adds a group summary once four or more notifications are showing
                if (notificationManager != null && notificationManager.activeNotifications.size >= 4) {
                    val intent = Intent(this, NotificationActivity::class.java)
                    val getBaseUrl = KgoUrlCreator.getBaseUrl
                    val getAppUrl = KgoUrlCreator.getAppUrl
                    if (getBaseUrl == null || getAppUrl == null) {
                        throw Exception("KgoUrlCreator.init() must be called before calling create()")
                    }
                    intent.putExtra(
                        "url",
                        KgoUrl(
                            "kgo://web/tordelor_message_center",
                            getBaseUrl,
                            getAppUrl,
                            KgoUrlCreator.getApplicationId!!
                        ).build()
                    )
                    DebugLog.log("Summary notification intent URL: " + intent.getStringExtra("url"))
                    // The fixed request code 1 means every summary reuses one PendingIntent, whose
                    // extras are refreshed by FLAG_UPDATE_CURRENT.
                    val pendingIntent = PendingIntent.getActivity(
                        this,
                        1,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val summaryBuilder =
                        NotificationCompat.Builder(TordelorApplication.instance, TordelorApplication.channelId())
                    summaryBuilder.setContentTitle(
                        TordelorApplication.instance.resources.getString(R.string.app_name)
                    )
                    summaryBuilder.setSmallIcon(R.drawable.notification_icon)
                    summaryBuilder.setContentIntent(pendingIntent)
                    summaryBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
                    summaryBuilder.setAutoCancel(true)
                    summaryBuilder.setGroup("1")
                    summaryBuilder.setGroupSummary(true)
                    try {
                        // The fixed id 1 makes each repeat replace the existing summary rather
                        // than add another.
                        notificationManager.notify(1, summaryBuilder.build())
                    } catch (e: Exception) {
                        DebugLog.log("Exception handling summary notification: $e")
                    }
                }
            }
        } else {
            DebugLog.log("Received plugin notification")
            // The sender string becomes the intent action, so local receivers must register for
            // that sender's action to get the payload.
            val intent = Intent(from)
            if (!message.data.isEmpty()) {
                DebugLog.log("PluginNotificationHandler handling notification")
                val data = message.data
                if (!data.isEmpty()) {
                    val extras = Bundle()
                    // Every data entry is copied as a String extra under its own key.
                    for ((key, value) in data) {
                        extras.putString(key, value)
                    }
                    intent.putExtras(extras)
                }
            }
            // The broadcast is sent only while the application holds an activity; otherwise the
            // message is dropped.
            val activity = TordelorApplication.instance.activity
            if (activity != null) {
                LocalBroadcastManager
                    .getInstance(activity)
                    .sendBroadcast(intent)
            }
        }
    }

    override fun onNewToken(newToken: String) {
        DebugLog.log("Refreshed token")
        // The token is saved under a fixed preferences key, overwriting any earlier token.
        AppPreferences.putString("notifications.gcm.token", newToken)
        createNotificationChannels()
    }

    object NotificationIdHelper {
        /**
         * A non-empty "id" in the payload is used as given, so "42" gives 42. A non-numeric id
         * throws NumberFormatException out of onMessageReceived.
         */
        fun computeId(message: RemoteMessage): Int {
            var id: String? = message.data["id"]
            if (id != null && !TextUtils.isEmpty(id)) {
                return id.toInt()
            }

            // Without an explicit id, a CRC of body, url and the current time is used
            val body: String? = message.data["body"]
            val deepLink: String? = message.data["url"]

            id = ""
            // Missing or empty parts add nothing, so body "Hi", no url and time 1000 give
            // "Hi1000".
            id += if (TextUtils.isEmpty(body)) "" else body
            id += if (TextUtils.isEmpty(deepLink)) "" else deepLink
            // Appending the current time makes two identical payloads arriving at different
            // milliseconds get different ids.
            id += System.currentTimeMillis()

            val crc = CRC32()
            crc.update(id.toByteArray(Charsets.UTF_8))
            // crc.value is a Long from 0 to 2^32−1, and toInt keeps its low 32 bits, so values of
            // 2^31 and above turn negative. For example, 0xFFFFFFFF becomes -1.
            return crc.value.toInt()
        }
    }

    /**
     * It is called on every message and every token refresh, so it must be idempotent: it creates
     * the channel only when none with this id exists. Before Android O it does nothing, because
     * channels don't exist there.
     */
    fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        DebugLog.log("Creating notification channels (Android Oreo and newer only)")
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = TordelorApplication.channelId()
        val channel = notificationManager.getNotificationChannel(channelId)
        // An existing channel is left as it is; Android does not let an app change a created
        // channel's importance or sound, so edits below only take effect where the channel is new.
        if (channel == null) {
            val name = getString(R.string.channel_name)
            // IMPORTANCE_HIGH lets notifications on this channel make a sound and appear as
            // heads-up alerts.
            NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH).apply {
                enableLights(true)
                lightColor = getColor(R.color.notification_light)
                enableVibration(true)
                setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                description = getString(R.string.channel_description)
            }.also {
                notificationManager.createNotificationChannel(it)
                DebugLog.log("Created notification channel with ID '$channelId'")
            }
        } else {
            DebugLog.log("Notification channel with ID '$channelId' already exists")
        }
    }

}
