package app.navigation.model

/** What a tab page shows. */
interface ContentItem
