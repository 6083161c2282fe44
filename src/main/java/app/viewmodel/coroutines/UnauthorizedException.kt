package app.viewmodel.coroutines

/** The session cannot be restored: neither the refresh token nor the stored phone and SMS code work. */
class UnauthorizedException : Exception()
