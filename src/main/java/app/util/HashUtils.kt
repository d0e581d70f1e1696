package app.util

/**
 * Folds one string into a running hash. Example: combine("a", 0, 31) is (0 + 97) * 31 = 3007, and
 * larger values wrap around in Int arithmetic.
 */
object HashUtils {
    /** Adds the hash of [value] to [hash] and multiplies by [multiplier], as a data class hash does. */
    @JvmStatic
    fun combine(value: String, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
