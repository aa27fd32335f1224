package app.preview

import app.preview.model.LinkPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Fetches a page's preview off the main thread; await the result, null when the page failed.
 */
object PageFetcher {
    private val source: LinkPreviewSource = JsoupPreviewFetcher()

    fun fetch(url: String): Deferred<LinkPreview?> {
        return CoroutineScope(Dispatchers.IO).async { source.fetchPreview(url) }
    }
}
