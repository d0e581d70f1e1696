/*
 * Wraps each pipeline in a view model with its own content page, publishes them on the controller,
 * then loads every pipeline's current request and reloads on later ones. Loading runs in a
 * launched coroutine, so the tab pages and active selection are set without waiting for it.
 */
package app.content

import app.content.ContentPipelineController.PipelineViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PipelineUpdater(
    private val owner: ContentPipelineController,
    private val pipelines: PipelineState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val entries = pipelines.pipelines.map { content ->
            PipelineViewModel(content, ContentViewModel())
        }

        owner.pipelineViewModels = entries

        scope.launch {
            // The first pipeline finishes loading before the next ones are started.
            val firstLoads = entries.mapIndexed { index, entry ->
                val request = entry.pipeline.source.state.first()
                val task = async {
                    owner.runPipelineRequest(request, entry)
                }
                if (index == 0) {
                    task.await()
                }
                request to task
            }

            entries.forEachIndexed { index, entry ->
                val state = entry.pipeline.source.state
                val initial = firstLoads[index].first
                // Reload on every request that follows the one already loaded.
                launch {
                    // dropWhile skips only the leading emissions equal to the request already
                    // loaded, so it is not run twice. collectLatest cancels an unfinished run when
                    // a newer request arrives.
                    state
                        .dropWhile { it == initial }
                        .collectLatest { owner.runPipelineRequest(it, entry) }
                }
            }

            firstLoads.map { it.second }.awaitAll()
        }

        owner.tabbedContentViewModel.let {
            it.pages.value = entries.map { it.contentViewModel }
            it.selectedPage.value = 0
            it.selectedPage.value = pipelines.activePipelineIndex
        }
    }
}
