package app.toolbar

import app.bottomnav.BadgeState

/** An action of the toolbar: its label, icon and badge, how it shows, and what a tap on it does. */
class ToolbarItem @JvmOverloads constructor(
    val label: String,
    val icon: Icon,
    val badge: BadgeState,
    val action: () -> Unit,
    val showAs: ShowAs = ShowAs.ALWAYS
) {
    /** A drawable, and the URL of an image that may replace it. */
    class Icon(val iconRes: Int, val iconUrl: String?)

    /** Whether the item shows as an action always, if there is room, or only in the overflow. */
    enum class ShowAs { ALWAYS, IF_ROOM, NEVER }
}
