package cc

/** One bottom tab: its position, title, icons, and what a click on it does. */
class TabItem(
    @JvmField val index: Int,
    val title: String,
    val iconRes: Int?,
    val selectedIconRes: Int?,
    val onClick: (TabItem) -> Unit
)
