package app.preview.model

/**
 * What a page says about itself: starts from the url it was asked for, and the fetcher fills the
 * rest from the page's meta and link tags.
 */
class LinkPreview(var url: String?) {
    var title: String? = null
    var description: String? = null
    var image: String? = null
    var type: String? = null
    var favicon: String? = null
    var siteName: String? = null
}
