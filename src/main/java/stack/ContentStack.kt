package stack

import app.content.ContentRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The requests opened in a tab over its root content, the last one on top.
 */
class ContentStack {
    private val state = MutableStateFlow<List<ContentRequest>>(emptyList())

    @JvmField
    val stackState: StateFlow<List<ContentRequest>> = state

    fun push(request: ContentRequest) {
        state.value = state.value + request
    }

    /** Removes every request, back to the root content. */
    fun clear() {
        state.value = emptyList()
    }

    /** Removes the top request; false when there was none. */
    fun pop(): Boolean {
        val requests = state.value
        if (requests.isEmpty()) return false
        state.value = requests.dropLast(1)
        return true
    }
}
