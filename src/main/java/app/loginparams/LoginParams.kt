/*
 * Turns a login link's query into a LoginEvent and emits that event on a shared flow.
 */
package app.loginparams

import api.LoginEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import url.KgoUrl

/**
 * What an app-scheme login link tells: log in or out (`_kgologin_action`), the account and its
 * token, whether the login persists, and the content to show next.
 */
class LoginParams(val event: LoginEvent) {
    object Factory {
        @JvmStatic
        fun create(query: Map<String, List<String>>, currentItem: KgoUrl?): LoginParams {
            // Only the first value of each name counts, and a name with no values gives null.
            fun value(name: String) = query[name]?.firstOrNull()
            // Only the exact text logout logs out; any other action, or a missing one, logs in.
            val type = if (value("_kgologin_action") == "logout") LoginEvent.Type.LOGOUT else LoginEvent.Type.LOGIN
            // persist is true only for "1", so "true" gives false. resetBiometrics is always false
            // here, and the page falls back to the current item when url is absent.
            return LoginParams(
                LoginEvent(type, value("account"), value("token"), value("url") ?: currentItem?.build(), value("persist") == "1", false)
            )
        }
    }
}

/** Hands login params to the app's login events, as the login API does. */
class LoginParamsHandler(private val loginEvents: MutableSharedFlow<LoginEvent>) {
    fun handleLoginParams(params: LoginParams) {
        loginEvents.tryEmit(params.event)
    }
}
