package ui.browser

/**
 * NONE: nothing asked yet; REQUEST: the page is to be loaded; LOADING: the WebView reports
 * progress; LOADED: the page finished.
 */
enum class LoadStatus {
    NONE, REQUEST, LOADING, LOADED
}
