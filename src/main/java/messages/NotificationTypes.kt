package messages

import com.google.firebase.messaging.RemoteMessage

/**
 * Kinds of push messages.
 */
object NotificationTypes {
    /** A message of the site's message center: it has a title or a body to show. */
    @JvmStatic
    fun isTordelorMessage(message: RemoteMessage): Boolean =
        !message.data["title"].isNullOrEmpty() || !message.data["body"].isNullOrEmpty()
}
