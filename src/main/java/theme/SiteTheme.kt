package theme

/** The site's theme. */
class SiteTheme
