/*
 * Suspends the caller by awaiting the runner's response handler.
 */
package app.content

suspend fun waitForContentResponse(runner: ContentRequestRunner) {
    runner.responseHandler.await()
}
