/*
 * Wraps a suspend action; invoke runs it and returns when it finishes.
 */
package dependencies

/** What follows an external login once its page is shown. */
class LoginFlowAction(private val action: suspend () -> Unit) : suspend () -> Unit {
    override suspend fun invoke() = action()
}
