/*
 * Holds a page's web view state: the URL, the client, the post body, scripts to run and a lookup
 * for the full-screen container. ContainerViewModel works out its shown page from its pages and
 * the selected index, and does so again whenever either changes.
 */
package app.navigation.viewmodel

import android.view.ViewGroup
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.flow.MutableSharedFlow
import app.common.viewmodel.BaseViewModel
import app.content.ContentViewModel
import app.navigation.model.ContentItem
import edu.mit.mitmobile2.R

/**
 * A web page: the URL its web view shows, and where the page may show a full-screen view.
 */
class WebViewViewModel {
    val page = MutableLiveData<String?>()

    /**
     * Returns null until a screen sets it, and ContentWebChromeClient shows no full-screen view
     * while it does.
     */
    var fullScreenViewContainer: () -> ViewGroup? = { null }

    /** The client of the page's web view, and the body of a page to post rather than get. */
    val webViewClient = MutableLiveData<android.webkit.WebViewClient?>()
    var postData: ByteArray? = null

    /** Scripts to run in the page. */
    val javaScriptRequests = MutableSharedFlow<String>()

    fun openPage(url: String) {
        page.value = url
    }
}

/** Web content in a tab page. */
class WebContentViewModel(val webViewModel: WebViewViewModel) : BaseViewModel(R.layout.web_content_view_model), ContentItem

/**
 * The tabbed content: one page per tab, and the page shown, which follows [selectedPage].
 */
class ContainerViewModel(val selectedPage: MutableLiveData<Int>) : BaseViewModel(R.layout.container_view_model) {
    val pages = MutableLiveData<List<ContentViewModel>>(emptyList())

    val selectedContent = MediatorLiveData<ContentViewModel>().apply {
        // Example: pages [a, b] with index 1 give b. A null index becomes -1 and, like an index
        // past the end, finds nothing, so the old value stays. The equality test keeps the same
        // page from being published twice.
        val update = Observer<Any?> { pages.value?.getOrNull(selectedPage.value ?: -1)?.let { if (it != value) value = it } }
        addSource(pages, update)
        addSource(selectedPage, update)
    }
}
