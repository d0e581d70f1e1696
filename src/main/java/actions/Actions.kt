/*
 * Routes a push message's data to handlers: dispatch walks each key and calls the handler mapped
 * to that key with the key's value.
 */
package actions

/**
 * The actions a push message can carry: each data key that names one is handed, with its value,
 * to that action's handler.
 */
class Actions(private val handlers: Map<String, (String) -> Unit> = emptyMap()) {

    /** The data keys that name an action. */
    val keys: Set<String>
        get() = handlers.keys

    val dispatcher = Dispatcher()

    inner class Dispatcher {
        /** Runs the handler of each key of [action] with its value. */
        fun dispatch(action: Map<String, String>) {
            // Keys with no handler are skipped, so {open=x, foo=y} runs only open(x).
            action.forEach { (key, value) -> handlers[key]?.invoke(value) }
        }
    }
}
