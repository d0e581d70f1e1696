/*
 * The subtypes differ only by type and carry the action for a tap, so a view tells them apart with
 * type checks. ToolbarStateNone is one shared instance whose action does nothing.
 */
package app.toolbar

/**
 * What the toolbar's navigation button shows and does: open the menu, close it, go back, close the
 * screen, or nothing (no button).
 */
sealed class ToolbarState(val action: () -> Unit)

class ToolbarStateShow(action: () -> Unit) : ToolbarState(action)

class ToolbarStateHide(action: () -> Unit) : ToolbarState(action)

class ToolbarStateBack(action: () -> Unit) : ToolbarState(action)

class ToolbarStateClose(action: () -> Unit) : ToolbarState(action)

object ToolbarStateNone : ToolbarState({})
