/*
 * Stores each account's login token in a private preferences file, keyed by the account key from
 * Keys.keyOf. save and clearToken write and remove single entries. savedKeys is a live view of the
 * keys present in the file. SaveTokenTask wraps save as a suspend function that takes a scope and
 * ignores it.
 */
package login

import android.content.Context
import api.LoginEvent
import kotlinx.coroutines.CoroutineScope
import util.Keys

/**
 * Keeps the login tokens of persistent logins, one per account key, in the app's token
 * preferences.
 */
class LoginTokenHandler(@JvmField val context: Context, @JvmField val scope: CoroutineScope) {
    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private val tokens = context.getSharedPreferences(TOKENS, Context.MODE_PRIVATE)

    /** The account keys that have a saved token. */
    @JvmField
    val savedKeys: Set<String> = object : AbstractSet<String>() {
        override val size: Int get() = tokens.all.size
        override fun iterator(): Iterator<String> = tokens.all.keys.iterator()
    }

    fun save(event: LoginEvent) {
        // A second save for the same account key overwrites the first token. apply writes to disk
        // in the background.
        tokens.edit().putString(Keys.keyOf(event.account), event.token).apply()
    }

    companion object {
        /** The preferences file of the tokens. */
        const val TOKENS = "login_tokens"

        @JvmStatic
        fun clearToken(handler: LoginTokenHandler, event: LoginEvent) {
            // Removes only this account's entry. An absent key is a no-op.
            handler.tokens.edit().remove(Keys.keyOf(event.account)).apply()
        }
    }
}

/** Saves the token of a persistent login. */
class SaveTokenTask(
    private val event: LoginEvent,
    private val handler: LoginTokenHandler,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the save runs directly on the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        handler.save(event)
    }
}
