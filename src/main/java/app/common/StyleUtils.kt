/*
 * Exposes a toolbar style's dark flag as a static call for Java callers.
 */
package app.common

import app.style.ToolbarStyle

object StyleUtils {
    @JvmStatic
    fun isDark(toolbarStyle: ToolbarStyle): Boolean = toolbarStyle.dark
}
