/*
 * Keeps a tab's opened requests as an immutable list in a StateFlow that is replaced whole on each
 * push, pop or clear, so collectors see every change. push and pop also keep currentContent on the
 * top request.
 */
package stack

import app.content.ContentBase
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

    /** What the stack shows: its top request, or null when it is empty. */
    @JvmField
    val currentContent = MutableStateFlow<ContentState?>(null)

    fun push(request: ContentRequest) {
        // Builds a new list rather than mutating the old one, so the StateFlow value changes and
        // collectors are notified.
        state.value = state.value + request
        currentContent.value = ContentState(request)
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
        // Points at the new top: popping C from [A, B, C] shows B, and popping from [A] gives
        // null.
        currentContent.value = state.value.lastOrNull()?.let(::ContentState)
        return true
    }
}

/** The content of a request shown by a stack. */
class ContentState(@JvmField val request: ContentRequest) : ContentBase {
    override fun getItem() = request.url
}
