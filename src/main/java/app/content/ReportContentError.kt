/*
 * Hands an error to the controller's content request error handler, with null as its second
 * argument.
 */
package app.content

suspend fun reportContentError(controller: ContentPipelineController, error: Throwable) {
    controller.contentRequestErrorHandler.handleError(error, null)
}
