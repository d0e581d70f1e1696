/*
 * onCreate sets the shared isRunning flag and onDestroy clears it, so callers can tell whether an
 * instance is alive; removing the task clears session cookies and stops the service.
 */
package welbemex.tordelor.cookies

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.webkit.CookieManager

/**
 * Runs while the app is in use and drops the session cookies when the user removes the app's task,
 * so a session does not outlive the app.
 */
class AppExitCookieCleanupService : Service() {

    companion object {
        @JvmStatic
        var isRunning = false
            private set
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
    }

    /**
     * START_NOT_STICKY: a service killed by the system is not recreated on its own.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        CookieManager.getInstance().run {
            removeSessionCookies(null)
            // flush writes the cookie store to storage before the process may end.
            flush()
        }
        stopSelf()
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }
}
