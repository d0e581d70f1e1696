package login

/** Keeps the login tokens of persistent logins (none is kept yet). */
class LoginTokenHandler
