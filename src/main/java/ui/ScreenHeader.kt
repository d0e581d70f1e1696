package ui

/**
 * What a content request tells the screen that shows it.
 */
data class ScreenHeader(val title: String)
