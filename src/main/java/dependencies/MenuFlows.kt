package dependencies

import app.navigation.style.MenuState
import kotlinx.coroutines.flow.Flow
import url.KgoUrl

/** The menu's colours, on each change. */
class MenuStateFlow(source: Flow<MenuState>) : Flow<MenuState> by source

/** Opens a menu link. */
class LinkOpener(private val open: (KgoUrl) -> Unit) : (KgoUrl) -> Unit by open
