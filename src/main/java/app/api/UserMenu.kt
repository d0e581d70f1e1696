/*
 * Models the user menu that the sequencer parses: a repository flow holds the latest menu response
 * with its container style, and a separate list holds the entries.
 */
package app.api

import app.style.ContainerStyle
import kotlinx.coroutines.flow.MutableStateFlow

/** The user menu as the site describes it: its id, label and icon. */
class UserMenuApiResponse(@JvmField val id: String, @JvmField val label: String?, @JvmField val icon: String?)

/** The entries of the user menu. */
class MenuState(val entries: List<MenuEntry>)

/** One entry of the user menu: a title and the link it opens. */
class MenuEntry(val title: String, val url: String)

/** The user menu with the style of the screen it shows on. */
class UserMenuData(val response: UserMenuApiResponse, @JvmField val containerStyle: ContainerStyle?)

/** The user menu of the site loaded last (null before). */
class UserMenuRepository {
    /**
     * Null until a payload with a userMenu loads; later loads without one keep the last value.
     */
    @JvmField
    val flow = MutableStateFlow<UserMenuData?>(null)
}
