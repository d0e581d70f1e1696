package app.toolbar

/** What the toolbar's menu button does: show the menu, hide it, or nothing (no button). */
sealed class ToolbarState

class ToolbarStateShow(val action: () -> Unit) : ToolbarState()

class ToolbarStateHide(val action: () -> Unit) : ToolbarState()

object ToolbarStateNone : ToolbarState()
