/*
 * Holds the URL prefix that marks the app's own scheme links.
 */
package app.config

object UrlConstants {
    /** The start of the app's own links (its package as the scheme), which open no tab. */
    const val PLAIN_URL_NO_TABS = "edu.mit.mitmobile2://"
}
