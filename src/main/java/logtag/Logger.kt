/*
 * Truncates names to a length limit; shorter names pass unchanged.
 */
package logtag

object Logger {
    /** A log tag: [name] cut to [maxLength] characters, the most Android logs take. */
    @JvmStatic
    fun createTag(maxLength: Int, name: String): String = name.take(maxLength)
}
