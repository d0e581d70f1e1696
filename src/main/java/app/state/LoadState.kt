package app.state

/** Whether some content is still loading. */
class LoadState(val isLoading: Boolean)
