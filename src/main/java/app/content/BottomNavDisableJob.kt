/*
 * Disables every bottom-navigation tab while the host's auth state is Busy or Waiting, and
 * re-enables them on any other state, once for each state that run() collects.
 */
package app.content

import app.auth.AuthState

class BottomNavDisableJob(
    private val controller: ContentInitializer
) {
    suspend fun run() {
        controller.host.stateFlow.collect { stateValue ->
            BottomNavDisableAction(controller, stateValue).perform()
        }
    }

    private class BottomNavDisableAction(
        private val controller: ContentInitializer,
        private val stateValue: AuthState
    ) {
        fun perform() {
            val isLoading = stateValue is AuthState.Busy || stateValue is AuthState.Waiting
            val vm = controller.bottomNavigationViewModel
            synchronized(vm) {
                // When the tab list has no value, that state emission changes nothing.
                vm.tabs.value?.forEach { tab ->
                    tab.disabled = isLoading
                }
            }
        }
    }
}
