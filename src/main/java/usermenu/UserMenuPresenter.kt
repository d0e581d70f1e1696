package usermenu

/** Presents the user menu. */
class UserMenuPresenter
