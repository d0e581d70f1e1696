package app.style

/** The style of a screen: its toolbar's. */
class ContainerStyle(@JvmField val toolbarStyle: ToolbarStyle?)

/**
 * The style of a toolbar: dark (dark title and icons on a light bar) or light, and its colours (by
 * default those of its kind).
 */
class ToolbarStyle @JvmOverloads constructor(
    val dark: Boolean,
    @JvmField val backgroundColor: Int = if (dark) 0xFFFFFFFF.toInt() else 0xFF1F3A5F.toInt(),
    @JvmField val titleColor: Int = if (dark) 0xFF202020.toInt() else 0xFFFFFFFF.toInt(),
    @JvmField val navigationTint: Int = titleColor
)
