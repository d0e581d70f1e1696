package app.navigation.model

import kotlinx.coroutines.flow.Flow
import url.KgoUrl

/** The site's menu: its title, subtitle link, sections and a link of its own. */
class SiteData(
    @JvmField val title: String?,
    @JvmField val subtitle: Subtitle?,
    @JvmField val sections: List<MenuSection>,
    @JvmField val url: Url?
)

/** The subtitle line of the menu, a link. */
class Subtitle(val text: String, val link: KgoUrl)

/** A link shown on its own at the end of the menu. */
class Url(val title: String, val link: KgoUrl)

/** A titled section of menu links. */
class MenuSection(@JvmField val title: String, @JvmField val items: List<MenuItemData>)

/** One link of a menu section. */
class MenuItemData(val title: String, val link: KgoUrl)

/** The site's menu, on each change. */
class NavigationMenuFlow(source: Flow<SiteData?>) : Flow<SiteData?> by source
