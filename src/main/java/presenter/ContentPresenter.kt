package presenter

/** Presents content over the tabs (a modal page, the login page). */
class ContentPresenter
