/*
 * Defines the menu rows as view models that share one link-item layout, and the function objects
 * rows hold to open a link. Each function object forwards the URL to the navigation view model's
 * openLink and returns Unit. The three reference subclasses add nothing but their type.
 */
package app.navigation.viewmodel

import app.common.viewmodel.BaseViewModel
import app.navigation.model.MenuItemData
import app.navigation.model.SiteData
import app.navigation.model.Subtitle
import app.navigation.model.Url
import app.navigation.style.MenuState
import edu.mit.mitmobile2.R
import kotlin.jvm.internal.FunctionReferenceImpl
import url.KgoUrl

/** Whether the site's menu has a title. */
object TitleSelector : (SiteData?) -> Boolean {
    /**
     * A null menu and a menu without a title both give false.
     */
    override fun invoke(siteData: SiteData?): Boolean = siteData?.title != null
}

/** The colours of a link row. */
class LinkStyle(val background: Int, val text: Int, val accent: Int)

/**
 * Pairs the site's own link with the colours its row uses.
 */
class UrlItemModel(val url: Url, val style: LinkStyle)

/** A menu row: the subtitle link. */
class SubtitleMenuItem(val subtitle: Subtitle, val menuState: MenuState, val open: (KgoUrl) -> Any?) :
    BaseViewModel(R.layout.menu_link_item)

/** A menu row: the site's own link. */
class UrlMenuItem(val model: UrlItemModel, val open: (KgoUrl) -> Any?) : BaseViewModel(R.layout.menu_link_item)

/** A menu row: a section title. */
class SectionHeaderItem(val title: String, val menuState: MenuState) : BaseViewModel(R.layout.menu_link_item)

/** A menu row: a link of a section. */
class MenuLinkItem(val item: MenuItemData, val menuState: MenuState, val open: (KgoUrl) -> Any?) :
    BaseViewModel(R.layout.menu_link_item)

/** NavigationMenuViewModel.openLink of its receiver, for a menu row. */
open class OpenLinkReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (KgoUrl) -> Any? {
    /**
     * A receiver that is not a NavigationMenuViewModel throws ClassCastException here.
     */
    override fun invoke(url: KgoUrl): Any? {
        (receiver as NavigationMenuViewModel).openLink(url)
        // Returns Unit whatever openLink does, so rows get no result back.
        return Unit
    }
}

/**
 * Behaves exactly like its parent; only the type differs.
 */
class SubtitleLinkReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    OpenLinkReference(arity, receiver, owner, name, signature, flags)

class UrlLinkReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    OpenLinkReference(arity, receiver, owner, name, signature, flags)

class ItemLinkReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    OpenLinkReference(arity, receiver, owner, name, signature, flags)
