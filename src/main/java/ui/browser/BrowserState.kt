package ui.browser

/**
 * What the browser screen shows: the url in the field, the load status and progress, and whether
 * the page is bookmarked.
 */
data class BrowserState(
    val url: String,
    val status: LoadStatus,
    val progress: Int,
    val isBookmarked: Boolean
) {
    /** The browser asks this to choose between removing and adding the page's bookmark. */
    fun isLoading(): Boolean = isBookmarked

    /** The page finished: the progress is cleared. */
    fun dismiss(): BrowserState = copy(status = LoadStatus.LOADED, progress = 0)

    /** A requested page moves on to loading, so it is not requested again. */
    fun withProgress(progress: Int): BrowserState = copy(
        status = if (status == LoadStatus.REQUEST) LoadStatus.LOADING else status,
        progress = progress
    )

    companion object {
        fun initial(): BrowserState = BrowserState("", LoadStatus.NONE, 0, false)

        fun fromUrl(url: String, bookmarked: Boolean): BrowserState =
            BrowserState(url, LoadStatus.REQUEST, 0, bookmarked)
    }
}
