/*
 * Checks whether a login URL is internal and rewrites its scheme.
 */
package app.loginurl

import url.KgoUrl

/**
 * For example, scheme https gives the same URL with https, while ftp or null gives null.
 */
object LoginUrls {
    /** Whether the login page is the site's own, shown in the app. */
    @JvmStatic
    fun isInternalLogin(url: KgoUrl): Boolean = url.isInternal()

    /** The login page's URL under [scheme] (http or https, that of the current content), or null. */
    @JvmStatic
    fun createHttpUrlString(url: KgoUrl, scheme: String?): String? =
        scheme?.takeIf { it == "http" || it == "https" }?.let { url.toUri().buildUpon().scheme(it).build().toString() }
}
