package app.content

suspend fun reportContentError(multi: Multi2, error: Throwable) {
    // Forwards the error to the response handler, with null as the second argument.
    multi.responseHandler.handleError(error, null)
}
