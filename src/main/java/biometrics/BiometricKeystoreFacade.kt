/*
 * Only reset(true) acts: it empties the token preferences file.
 */
package biometrics

import android.content.Context
import login.LoginTokenHandler

/**
 * The keys of biometric logins; resetting them invalidates the saved login tokens they protect.
 */
class BiometricKeystoreFacade(private val context: Context) {
    fun reset(invalidate: Boolean) {
        if (invalidate) {
            // apply updates memory at once and writes to disk in the background.
            context.getSharedPreferences(LoginTokenHandler.TOKENS, Context.MODE_PRIVATE).edit().clear().apply()
        }
    }
}
