/*
 * Downloads a web page with Jsoup and fills a LinkPreview from its meta and link tags. Each field
 * takes the first non-empty value from a fixed fallback order of tags. Relative image and icon
 * hrefs are resolved against the requested url through UrlUtils. Any Exception during fetching or
 * parsing is printed and turns the result into null.
 */
package app.preview

import app.preview.model.LinkPreview
import app.preview.util.UrlUtils
import org.jsoup.Jsoup

class JsoupPreviewFetcher(private val timeoutMillis: Int = 15000) : LinkPreviewSource {

    override suspend fun fetchPreview(url: String): LinkPreview? {
        return try {
            val linkPreview = LinkPreview(url)
            // The og:url loop below may replace this value, and the normalize fallback at the end
            // runs only when the final value is empty.
            linkPreview.url = url // Set URL default

            // Jsoup throws on connection failures, timeouts and, by default, on non-success HTTP
            // status codes; the catch below turns all of these into null.
            val doc = Jsoup.connect(url)
                .timeout(timeoutMillis)
                .get()

            // Collected once here and walked only by the og:url and og:site_name loop at the end.
            val metaElements = doc.getElementsByTag("meta")

            // Extract Title
            var title = doc.select("meta[property=og:title]").attr("content")
            // attr on an empty selection gives "", so this falls back to the title element when
            // the og:title tag is missing or blank.
            if (title.isNullOrEmpty()) {
                title = doc.title()
            }
            linkPreview.title = title

            // Extract Description
            var description = doc.select("meta[name=description]").attr("content")
            if (description.isNullOrEmpty()) {
                description = doc.select("meta[name=Description]").attr("content")
            }
            if (description.isNullOrEmpty()) {
                description = doc.select("meta[property=og:description]").attr("content")
            }
            linkPreview.description = description

            // Extract Image
            val ogImageElm = doc.select("meta[property=og:image]")
            if (ogImageElm.size > 0) {
                val image = ogImageElm.attr("content")
                if (image.isNotEmpty()) {
                    linkPreview.image = UrlUtils.resolve(url, image)
                }
            }
            // The fallback order is image_src, then apple-touch-icon, then icon. The two icon
            // cases also set favicon, which the favicon section below sets again from the same
            // tags in the same order.
            if (linkPreview.image.isNullOrEmpty()) {
                var image = doc.select("link[rel=image_src]").attr("href")
                if (image.isNotEmpty()) {
                    linkPreview.image = UrlUtils.resolve(url, image)
                } else {
                    image = doc.select("link[rel=apple-touch-icon]").attr("href")
                    if (image.isNotEmpty()) {
                        linkPreview.image = UrlUtils.resolve(url, image)
                        linkPreview.favicon = UrlUtils.resolve(url, image)
                    } else {
                        image = doc.select("link[rel=icon]").attr("href")
                        if (image.isNotEmpty()) {
                            linkPreview.image = UrlUtils.resolve(url, image)
                            linkPreview.favicon = UrlUtils.resolve(url, image)
                        }
                    }
                }
            }

            // Extract Type
            var type = ""
            val mediumElm = doc.select("meta[name=medium]")
            // If a medium tag exists, og:type is never consulted, even when the medium content is
            // empty; "image" is reported as "photo".
            if (mediumElm.size > 0) {
                type = mediumElm.attr("content")
                if (type == "image") {
                    type = "photo"
                }
            } else {
                type = doc.select("meta[property=og:type]").attr("content")
            }
            linkPreview.type = type

            // Favicon
            var icon = doc.select("link[rel=apple-touch-icon]").attr("href")
            if (icon.isNotEmpty()) {
                linkPreview.favicon = UrlUtils.resolve(url, icon)
            } else {
                icon = doc.select("link[rel=icon]").attr("href")
                if (icon.isNotEmpty()) {
                    linkPreview.favicon = UrlUtils.resolve(url, icon)
                }
            }

            // Meta properties: og:url, og:site_name
            for (e in metaElements) {
                // For repeated og:url or og:site_name tags the last one wins; an og:url with empty
                // content leaves the url empty for the normalize fallback below.
                if (e.hasAttr("property")) {
                    val content = e.attr("property").trim()
                    if (content == "og:url") {
                        linkPreview.url = e.attr("content")
                    }
                    if (content == "og:site_name") {
                        linkPreview.siteName = e.attr("content")
                    }
                }
            }

            // If url is still empty, use the normalized original url
            if (linkPreview.url.isNullOrEmpty()) {
                linkPreview.url = UrlUtils.normalize(url)
            }

            linkPreview
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {

    }
}
