package app.content

suspend fun reportContentError(multi: ContentPipelineController, error: Throwable) {
    // Forwards the error to the response handler, with null as the second argument.
    multi.contentRequestErrorHandler.handleError(error, null)
}
