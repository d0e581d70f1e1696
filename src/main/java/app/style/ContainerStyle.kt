package app.style

/** The style of a screen: its toolbar's. */
class ContainerStyle(@JvmField val toolbarStyle: ToolbarStyle?)

/** The style of a toolbar: dark or light. */
class ToolbarStyle(val dark: Boolean)
