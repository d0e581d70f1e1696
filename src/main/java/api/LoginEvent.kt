/*
 * Carries one login or logout from the login links to the collectors of loginEvents; every field
 * is fixed at construction.
 */
package api

/**
 * A login or logout that happened: the account, its token and whether the login persists, the
 * page to open after it, and whether the biometric keys are reset.
 */
class LoginEvent(
    @JvmField val type: Type,
    @JvmField val account: String?,
    @JvmField val token: String?,
    @JvmField val loginUrl: String?,
    @JvmField val persistLogin: Boolean,
    @JvmField val resetBiometrics: Boolean
) {
    enum class Type { LOGIN, LOGOUT }
}
