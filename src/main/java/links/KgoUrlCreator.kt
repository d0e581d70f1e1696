/*
 * Holds three lambdas that init sets from the application context, and builds KgoUrl objects with
 * them. create throws until init has run. The app and base URLs are computed on every call, not
 * cached, so a changed site_url preference takes effect at once. siteUrl reads the preference and
 * falls back to the manifest meta-data.
 */
package links

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.preference.PreferenceManager
import url.KgoUrl

/**
 * Makes the app's links; [init] gives it the app URL, base URL and application id it needs.
 * The app URL is the site's URL: the default preference `site_url`, else the manifest meta-data
 * `SiteUrl`; the base URL is its origin.
 */
object KgoUrlCreator {
    /**
     * Null until init. The three fields are also public and writable, so they can be set directly
     * instead.
     */
    @JvmField
    var getAppUrl: (() -> String)? = null

    @JvmField
    var getBaseUrl: (() -> String)? = null

    @JvmField
    var getApplicationId: (() -> String)? = null

    @JvmStatic
    fun init(context: Context) {
        // The application context is kept so the lambdas do not hold on to an activity passed in
        // as context.
        val appContext = context.applicationContext
        getAppUrl = { siteUrl(appContext) }
        getBaseUrl = { Uri.parse(siteUrl(appContext)).run { "$scheme://$encodedAuthority/" } }
        getApplicationId = { appContext.packageName }
    }

    /** A link to [url], or null for a blank one. */
    @JvmStatic
    fun create(url: String): KgoUrl? {
        val appUrl = getAppUrl
        val baseUrl = getBaseUrl
        val applicationId = getApplicationId
        // Checks all three fields, so a partial assignment of the fields also fails here.
        if (appUrl == null || baseUrl == null || applicationId == null) {
            throw Exception("KgoUrlCreator.init() must be called before calling create()")
        }
        // A whitespace-only url counts as blank and also gives null.
        return if (url.isBlank()) null else KgoUrl(url, appUrl, baseUrl, applicationId)
    }

    @Suppress("DEPRECATION")
    private fun siteUrl(context: Context): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString("site_url", null)
            ?: context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData.getString("SiteUrl")!!
}
