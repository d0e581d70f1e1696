/*
 * Builds the preferences key that holds an account's login token.
 */
package util

object Keys {
    /** The key of an account's saved login token. */
    @JvmStatic
    fun keyOf(account: String?): String = "token_" + (account ?: "")
}
