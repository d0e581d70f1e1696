package app.toolbar

import app.bottomnav.BadgeState

/** An action of the toolbar: its label, icon and badge, and what a tap on it does. */
class ToolbarItem(val label: String, val icon: Icon, val badge: BadgeState, val action: () -> Unit) {
    /** A drawable, and the URL of an image that may replace it. */
    class Icon(val iconRes: Int, val iconUrl: String?)
}
