/*
 * Fetches the site JSON on the IO dispatcher each time load runs, and spreads it over state flows:
 * login state, user menu, menu colours, navigation menu, unread count and, last, the content
 * payload. A reload first clears sourceFlow, so a null there means loading. A failed fetch or
 * parse leaves it null because the catch only logs.
 */
package api

import android.graphics.Color
import app.api.MenuEntry
import app.api.MenuState as UserMenuState
import app.api.UserMenuApiResponse
import app.api.UserMenuData
import app.api.UserMenuRepository
import app.style.ContainerStyle
import app.style.ToolbarStyle
import app.navigation.model.MenuItemData
import app.navigation.model.MenuSection
import app.navigation.model.SiteData
import app.navigation.model.Subtitle
import app.navigation.model.Url
import app.navigation.style.MenuState
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import links.KgoUrlCreator
import logging.DebugLog
import model.ContentPayload
import model.SingleTab
import model.TabConfig
import model.TabList
import model.TabResult
import java.net.HttpURLConnection
import java.net.URL

/**
 * Loads the site from the site server: its payload (tabs, home URL), whether the user is logged in,
 * the user menu and the navigation menu with its colours. [sourceFlow] is null until the payload has loaded, and again while it reloads.
 */
class ApiSequencer(private val scope: CoroutineScope) {

    /**
     * Cleared at the start of each load and set last, after every other flow of that load has been
     * updated.
     */
    val sourceFlow = MutableStateFlow<ContentPayload?>(null)

    @JvmField
    val loginState = MutableStateFlow(false)

    @JvmField
    val userMenu = UserMenuRepository()

    /** The user menu's response, once the site has one. */
    @JvmField
    val userMenuResponses = userMenu.flow.mapNotNull { it?.response }

    /**
     * Replaced only by a payload that has a userMenu; otherwise the previous entries stay.
     */
    @JvmField
    val userMenuState = MutableStateFlow(UserMenuState(emptyList()))

    /** The logins and logouts, as the login pages report them. */
    @JvmField
    val loginEvents = MutableSharedFlow<LoginEvent>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Null until a payload with a menu loads, and null again after a payload without one.
     */
    val menu = MutableStateFlow<SiteData?>(null)

    val menuState = MutableStateFlow(MenuState(Color.WHITE, Color.BLACK, Color.BLUE))

    /** The user's unread messages, when the site counts them. */
    val unreadMessages = MutableStateFlow<Int?>(null)

    fun load() {
        sourceFlow.value = null
        scope.launch(Dispatchers.IO) {
            try {
                // Any network, HTTP-status or JSON error jumps to the catch, so flows after the
                // failing step keep their old values.
                val site = ObjectMapper().readTree(fetch(PAYLOAD_PATH))
                loginState.value = site.path("loggedIn").asBoolean(false)
                site.get("userMenu")?.let {
                    // A missing title or url reads as an empty string, because path gives a
                    // missing node whose text is empty.
                    userMenuState.value = UserMenuState(it.path("entries").map { entry -> MenuEntry(entry.path("title").asText(), entry.path("url").asText()) })
                    // Only the toolbar text dark makes a dark toolbar; a payload with no style
                    // gives a null container style.
                    val style = site.get("style")?.let { s -> ContainerStyle(ToolbarStyle(s.path("toolbar").asText() == "dark")) }
                    userMenu.flow.value = UserMenuData(UserMenuApiResponse(it.path("id").asText(), it.textOf("label"), it.textOf("icon")), style)
                }
                site.get("menuStyle")?.let {
                    // A colour that Color.parseColor cannot read throws, which ends the whole load
                    // through the catch.
                    menuState.value = MenuState(it.colorOf("background"), it.colorOf("text"), it.colorOf("accent"))
                }
                menu.value = site.get("menu")?.let { menuOf(it) }
                // Null when the key is absent; a JSON null reads as 0 through asInt.
                unreadMessages.value = site.get("unreadMessages")?.asInt()
                // Set last, so collectors of the payload already see this load's login state and
                // menus.
                sourceFlow.value = payloadOf(site)
            } catch (e: Exception) {
                DebugLog.log("Site not loaded: $e")
            }
        }
    }

    private fun fetch(path: String): String {
        val connection = URL(KgoUrlCreator.create(path)!!.build()).openConnection() as HttpURLConnection
        try {
            // Reads the whole body as one string; an error status makes HttpURLConnection throw
            // here, and load catches it.
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    private fun payloadOf(site: JsonNode): ContentPayload {
        val tabs = site.get("tabs")
        val tabConfig = site.get("tabConfig")
        // Absent text fields become null. A tabs value that is absent or not an array gives
        // SingleTab, while an empty array gives an empty TabList.
        return ContentPayload(
            site.textOf("lastAppUrl"),
            site.textOf("homeUrl"),
            site.get("pageData"),
            tabConfig?.let { TabConfig(it.path("enabled").asBoolean(), it.path("dismissed").asBoolean(), it.textOf("tabUrl")) },
            if (tabs == null || !tabs.isArray) SingleTab
            else TabList(tabs.map { TabResult(it.textOf("id"), it.textOf("title"), it.textOf("url"), it.textOf("icon")) })
        )
    }

    /**
     * A missing subtitle or url gives null, and missing sections give an empty list.
     */
    private fun menuOf(menu: JsonNode): SiteData = SiteData(
        menu.textOf("title"),
        menu.get("subtitle")?.let { Subtitle(it.path("text").asText(), link(it)) },
        menu.path("sections").map { section ->
            MenuSection(section.path("title").asText(), section.path("items").map { MenuItemData(it.path("title").asText(), link(it)) })
        },
        menu.get("url")?.let { Url(it.path("title").asText(), link(it)) }
    )

    private fun link(node: JsonNode) = KgoUrlCreator.create(node.path("url").asText())!!

    private fun JsonNode.colorOf(field: String): Int = Color.parseColor(path(field).asText())

    /**
     * An absent field and a JSON null both give null; any other value gives its text, so 5 gives
     * "5".
     */
    private fun JsonNode.textOf(field: String): String? = get(field)?.takeUnless { it.isNull }?.asText()

    companion object {
        /** The payload's path under the site URL. */
        const val PAYLOAD_PATH = "tordelor/site.json"
    }
}
