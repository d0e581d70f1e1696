/*
 * Resolves string ids through the held Context, so an unknown id throws, as Context.getString
 * does.
 */
package app.resources

import android.content.Context

/**
 * Resolves app resources for view models, which hold no context.
 */
class ResourceProvider(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)
}
