/*
 * Logs each login event's type, then runs its action at once on the caller's thread.
 */
package login

import api.LoginEvent
import logging.DebugLog

/** Handles login events, one at a time as they come. */
object LoginEvents {
    fun handle(event: LoginEvent, action: () -> Unit) {
        DebugLog.log("Login event ${event.type}")
        action()
    }
}
