package app.navigation.style

/** The menu's colours. */
class MenuState(@JvmField val backgroundColor: Int, @JvmField val textColor: Int, @JvmField val accentColor: Int)
